package com.aspose.tasks.private_.collections;

import java.util.LinkedList;

/**
 * A short list of recently used entries: new ones are added at the end and the oldest is
 * dropped from the front.
 */
public class CacheList extends LinkedList<Object>
{
}
