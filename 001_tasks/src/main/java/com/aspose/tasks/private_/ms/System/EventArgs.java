package com.aspose.tasks.private_.ms.System;

/**
 * Provides information about the event arguments. 
 */
public class EventArgs
{
    /**
     * A shared instance for events that carry no data.
     */
    public static final EventArgs EMPTY = new EventArgs();
}
