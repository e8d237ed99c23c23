package com.aspose.tasks.private_.collections;

/**
 * A last-in first-out stack of objects.
 */
public class ObjectStack extends Stack<Object>
{
}
