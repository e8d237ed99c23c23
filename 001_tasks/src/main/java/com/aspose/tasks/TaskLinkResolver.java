/*
 * Orders a task's subtasks by their links using a queue-based topological sort. setTask (or
 * initialize) must run first: it collects the child tasks of the given task, or a clone of the
 * task itself when it has none. calculate (or execute) then clones the active tasks and rewires
 * links that touch summary tasks onto leaf subtasks. It then drops the summary tasks and any link
 * to summary or inactive tasks, and queues tasks with no predecessors. Each task taken from the
 * queue is appended to ids, and its successors are released as their last predecessor is removed.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.collections.ObjectList;
import com.aspose.tasks.private_.ms.lang.Cast;

class TaskLinkResolver implements ProjectProcessor
{
    /**
     * Task ids in the order the tasks leave the queue; cleared at the start of each sort.
     */
    private final ObjectList<Integer> ids = new ObjectList<Integer>();
    private final ObjectList<Task> readyTasks = new ObjectList<Task>();
    /**
     * Clones of the active child tasks; the summary clones are removed before the sort, so only
     * non-summary tasks are ordered.
     */
    private final ObjectList<Task> activeTasks = new ObjectList<Task>();
    private final java.util.ArrayDeque<Task> queue = new java.util.ArrayDeque<Task>();
    private ObjectList<Task> tasks;
    private Task task;
    /**
     * When true, the order runs from tasks without successors back through their predecessors
     * instead of forward.
     */
    private boolean reverse;

    public ObjectList<Integer> getIds()
    {
        return ids;
    }

    @Override
    public void initialize(Object value)
    {
        setTask(value);
    }

    @Override
    public void execute()
    {
        calculate();
    }

    public void setTask(Object value)
    {
        // A value that is not a Task leaves task null, so calculate returns at once and ids stays
        // as it was.
        task = (Cast.tryCast(value, Task.class));
        if (task != null)
            tasks = Task.getChildTasksCollected(task);
        // A task without children is ordered as a one-item list holding its own clone.
        if (task != null && tasks.size() == 0)
            tasks.addItem(task.cloneSubtree());
    }

    public void calculate()
    {
        if (task == null)
            return;

        // Links must be rewired and pruned before the ready set is chosen, since readiness depends
        // on the remaining predecessor links.
        collectActiveLinks();
        enqueueReadyTasks();
        propagateOrder();
    }

    private void collectActiveLinks()
    {
        activeTasks.clear();
        for (Task t : tasks)
        {
            if (t.isActive())
                activeTasks.addItem(t.cloneSubtree());
        }

        // Link the predecessors and successors of summary tasks through their subtasks.
        for (Task st : ValueUtils.filter(activeTasks,
                new Task.SummaryCondition()))
        {
            // filter returned a new list, so removing st from activeTasks below does not change
            // the list this loop walks.
            if (st.hasLinks())
            {
                for (TaskLink predLink : st.predecessorLinkList)
                    linkSummaryPredecessors(st, predLink.getPredTask(),
                        predLink);

                for (TaskLink succLink : st.successorLinkList)
                    linkSummarySuccessors(st, succLink.getSuccTask(), succLink);
            }

            // The summary is dropped only after its links have been copied onto subtasks, so its
            // ordering still constrains them.
            activeTasks.removeItem(st);
        }

        removeSummaryLinks();
    }

    /**
     * Recurses through summary predecessors until it reaches leaf tasks: for link type 1 into
     * subtasks without successors inside the summary, otherwise into subtasks without
     * predecessors. The loop below skips every summary, so at each level links are made only when
     * summaryPred is a leaf. Each leaf is then linked to every non-summary subtask of st that has
     * no predecessor within st.
     */
    static void linkSummaryPredecessors(Task st, Task summaryPred, TaskLink link)
    {
        if (summaryPred.isSummary())
        {
            ObjectList<Task> predSummaries = link.getLinkType() == 1
                ? ValueUtils.filter(summaryPred.getSubtasks(),
                    new Task.SuccessorFreeCondition(summaryPred))
                : ValueUtils.filter(summaryPred.getSubtasks(),
                    new Task.PredecessorFreeCondition(summaryPred));

            for (Task predSummary : predSummaries)
                linkSummaryPredecessors(st, predSummary, link);
        }

        for (Task p : ValueUtils.filter(st.getSubtasks(),
                new Task.PredecessorFreeCondition(st)))
        {
            if (p.isSummary() || summaryPred.isSummary())
                continue;

            if (summaryPred.isSummary() || p.isSummary())
                continue;

            createLink(summaryPred, p, link);
        }
    }

    /**
     * Mirror of linkSummaryPredecessors: recurses into the predecessor-free subtasks of a summary
     * successor, then links subtasks of st to each leaf successor. For link type 1 these are st's
     * subtasks without successors inside st, otherwise those without predecessors.
     */
    static void linkSummarySuccessors(Task st, Task summarySucc, TaskLink link)
    {
        if (summarySucc.isSummary())
        {

            // Process all of the summary task's children.
            for (Task succSummary : ValueUtils.filter(
                    summarySucc.getSubtasks(), new Task.PredecessorFreeCondition(summarySucc)))
                linkSummarySuccessors(st, succSummary, link);
        }

        ObjectList<Task> succSummaries = link.getLinkType() == 1
            ? ValueUtils.filter(st.getSubtasks(),
                new Task.SuccessorFreeCondition(st))
            : ValueUtils.filter(st.getSubtasks(),
                new Task.PredecessorFreeCondition(st));

        for (Task s : succSummaries)
        {
            if (s.isSummary())
                continue;

            if (s.isSummary() || summarySucc.isSummary())
                continue;

            createLink(s, summarySucc, link);
        }
    }


    /**
     * The new link copies the type and lag of the summary link it replaces.
     */
    private static void createLink(Task pred, Task succ, TaskLink link)
    {
        TaskLink newLink = new TaskLink(pred, succ, link.getLinkType(), true);
        newLink.setLinkLag(link.getLinkLag());
        newLink.register();
    }

    /** 
     Enqueues active tasks that have no active predecessors (no active successors when reversed).
     
    */
    private void enqueueReadyTasks()
    {
        // All three collections are cleared so that calculate can run again on the same resolver.
        queue.clear();
        readyTasks.clear();
        ids.clear();
        for (Task t : activeTasks)
        {
            if (reverse == false)
            {
                if (t.hasNoActivePredecessors())
                    queue.add(t);
            }
            else
            {
                if (t.hasNoActiveSuccessors())
                    queue.add(t);
            }
        }
    }

    /** 
     Dequeues tasks in dependency order and collects their ids.
     
    */
    private void propagateOrder()
    {
        while (queue.size() > 0)
        {
            Task succTask;
            Task task = queue.poll();
            readyTasks.addItem(task);
            ids.addItem(task.getId());
            if (reverse == false)
            {
                // Removing the link from the successor's predecessor list counts down its
                // remaining predecessors. For example, if C follows A and B, C is queued only
                // after both have been taken. Tasks in a link cycle never reach zero and are left
                // out of ids.
                for (TaskLink succToDelete : task.successorLinkList)
                {
                    succTask = succToDelete.getSuccTask();
                    succTask.predecessorLinkList.removeItem(succToDelete);
                    if (succTask.predecessorLinkList.size() == 0)
                        queue.add(succTask);
                }
            }
            else
            {
                for (TaskLink predToDelete : task.predecessorLinkList)
                {
                    Task predTask = predToDelete.getPredTask();
                    predTask.successorLinkList.removeItem(predToDelete);
                    if (predTask.successorLinkList.size() == 0)
                        queue.add(predTask);
                }
            }
        }
    }

    void updateLinks()
    {
        updateTaskLinks(tasks);
    }

    /**
     * Removes dummy links from the per-link-type lists in successorMap and predecessorMap.
     */
    static void updateTaskLinks(ObjectList<Task> tasks)
    {
        // remove dummy links.
        for (Task t : tasks)
        {
            for (TaskLink succLink : t.getSuccessorLinks())
            {
                ObjectList<TaskLink> taskLinks = t.successorMap.get(succLink.getLinkType());
                if (succLink.isDummy())
                    taskLinks.removeItem(succLink);
            }

            for (TaskLink predLink : t.getPredecessorLinks())
            {
                ObjectList<TaskLink> taskLinks = t.predecessorMap.get(predLink.getLinkType());
                if (predLink.isDummy())
                    taskLinks.removeItem(predLink);
            }
        }
    }

    /** 
     Removes links to/from summary tasks and inactive tasks.
     
    */
    private void removeSummaryLinks()
    {
        // Links are gathered first and removed afterwards, so the list being walked is not changed
        // while it is iterated.
        ObjectList<TaskLink> list;
        for (Task t : activeTasks)
        {
            list = new ObjectList<TaskLink>();
            for (TaskLink link : t.predecessorLinkList)
            {
                if (link.getPredTask().isSummary() || !link.getPredTask().isActive())
                    list.addItem(link);
            }

            for (TaskLink link : list)
                t.predecessorLinkList.removeItem(link);

            list = new ObjectList<TaskLink>();
            for (TaskLink link : t.successorLinkList)
            {
                if (link.getSuccTask().isSummary() || !link.getSuccTask().isActive())
                    list.addItem(link);
            }

            for (TaskLink link : list)
                t.successorLinkList.removeItem(link);
        }
    }
}
