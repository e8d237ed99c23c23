package com.aspose.tasks.private_.collections;

/**
 * A last-in first-out stack of objects.
 */
public class StateStack extends Stack<Object>
{
}
