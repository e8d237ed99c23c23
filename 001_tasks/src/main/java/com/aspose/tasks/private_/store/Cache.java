package com.aspose.tasks.private_.store;

import java.util.HashMap;

/**
 * Remembers computed values by key, so they are worked out only once.
 */
public class Cache extends HashMap<Object, Object>
{
}
