package com.aspose.tasks.private_.store;

import com.aspose.tasks.private_.collections.Stack;

/**
 * A last-in first-out stack of values (boxed numbers, transforms) kept while walking a tree.
 */
public class ValueStack extends Stack<Object>
{
}
