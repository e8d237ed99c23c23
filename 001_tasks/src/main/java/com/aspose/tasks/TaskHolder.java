/*
 * Pairs a task with its bounding rectangle, copied into bounds.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.drawing.Rect;

class TaskHolder
{
    protected Rect bounds = new Rect();
    protected Task task;

    public TaskHolder(Rect rect, Task task)
    {
        rect.copyTo(bounds);
        this.task = task;
    }
}
