/*
 * Builds, once at construction, a chain of tasks reached from a start task by following links to
 * successors that share its parent, then hands the chain out through a cursor that is also its own
 * iterable. The static helpers list a task's same-parent predecessors or successors and return an
 * empty list for a task with no parent.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.Exceptions.ArgumentNullException;
import com.aspose.tasks.private_.io.ElementCursor;
import com.aspose.tasks.private_.io.IEnumerable;
import com.aspose.tasks.private_.collections.ViewColumnList;

class SiblingTaskIterator implements IEnumerable, ElementCursor {
  private final Task startTask;
  private final ViewColumnList chain = new ViewColumnList();
  private int chainSize;

  public int getChainSize() {
    return chainSize;
  }

  @Override
  public void remove() {
    throw new UnsupportedOperationException();
  }

  private int index = -1;

  public SiblingTaskIterator(Task startTask) {
    if (startTask == null)
      throw new ArgumentNullException("firstTask");

    this.startTask = startTask;
    chain.add(this.startTask);
    buildChain();
  }

  /**
   * Each pass scans every project link and may advance several steps, since task changes during
   * the scan; passes repeat while the current task still has same-parent successors.
   */
  private void buildChain() {
    Task task = startTask;
    while (getSuccessorsOfSameParent(task).size() > 0) {
      for (int i = 0; i < startTask.getParentProject().getTaskLinkList().size(); i++) {
        TaskLink link = startTask.getParentProject().getTaskLinkList().get(i);
        if (link.getPredTask().equals(task)) {
          if (task.getParentTask().equals(link.getSuccTask().getParentTask())) {
            task = link.getSuccTask();
            chain.add(task);
          }
        }
      }
    }

    chainSize = chain.size();
  }

  @Override
  public boolean hasNext() {
    // hasNext itself advances the cursor, so each next must follow exactly one hasNext call; since
    // iterator returns this and index is never reset, the chain can be walked only once.
    index++;
    if (index < chain.size())
      return true;
    return false;
  }

  @Override
  public Object next() {
    return chain.get(index);
  }

  @Override
  public ElementCursor iterator() {
    return this;
  }

  static ViewColumnList getPredecessorsOfSameParent(Task task) {
    ViewColumnList predecessors = new ViewColumnList();
    if (task.getParentTask() == null)
      return predecessors;

    for (TaskLink link : task.getPredecessorLinks()) {
      if (!(link.getPredTask().getParentTask() == null))
        if (link.getPredTask().getParentTask().equals(task.getParentTask()))
          predecessors.add(link.getPredTask());
    }


    return predecessors;
  }

  static ViewColumnList getSuccessorsOfSameParent(Task task) {
    ViewColumnList successors = new ViewColumnList();
    if (task.getParentTask() == null)
      return successors;

    for (TaskLink link : task.getSuccessorLinks()) {
      if (!(link.getSuccTask().getParentTask() == null))
        if (link.getSuccTask().getParentTask().equals(task.getParentTask()))
          successors.add(link.getSuccTask());
    }

    return successors;
  }
}
