/*
 * Recomputes a summary task's totals from its children and then repeats for each ancestor, up to a
 * task without a parent. rollUp sums, over all of the parent's children, the leaf values that the
 * four sum helpers gather from nested summaries. It derives percent complete and percent work
 * complete from those sums, then rewrites the parent's actual and remaining values and its early
 * dates. The accumulators hold other fields than their names: durationSpan sums actual durations,
 * workSpan durations, remainingSpan remaining work and costSpan work.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.ms.System.DurationSpan;
import com.aspose.tasks.private_.ms.System.Duration;

class SummaryRollUp {

    /**
     * Rolls up the summary data for a given task and its ancestors.
     *
     * @param task The task for which to roll up summary data.
     */
    static void rollUp(Task task) {
        // A task without a parent ends the climb, which also stops the recursion at the end.
        if (task.getParentTask() == null)
            return;

        Task parent = task.getParentTask();

        DurationSpan workSpan = new DurationSpan();
        DurationSpan durationSpan = new DurationSpan();
        DurationSpan remainingSpan = new DurationSpan();
        DurationSpan costSpan = new DurationSpan();

        // Both minimums start at Duration.MAX; if no child has a smaller stop or resume value, the
        // parent's early start or finish is set to MAX.
        Duration minStartDate = Duration.MAX.getValue();
        Duration minFinishDate = Duration.MAX.getValue();

        // Iterates every child of the parent, so the task passed in is summed together with all
        // its siblings.
        for (Task current : parent.getChildren())
        {
            // A summary child contributes only the totals of the leaves below it, not its own
            // stored values.
            if (current.isSummary())
            {
                DurationSpan.add(durationSpan, sumDuration(current, DurationSpan.ZERO.copy())).storeInto(durationSpan);
                DurationSpan.add(workSpan, sumWork(current, DurationSpan.ZERO.copy())).storeInto(workSpan);
                DurationSpan.add(remainingSpan, sumRemaining(current, DurationSpan.ZERO.copy())).storeInto(remainingSpan);
                DurationSpan.add(costSpan, sumCost(current, DurationSpan.ZERO.copy())).storeInto(costSpan);
            }
            else
            {
                DurationSpan.add(durationSpan, current.getActualDurationRaw()).storeInto(durationSpan);
                DurationSpan.add(workSpan, current.getDurationRaw()).storeInto(workSpan);
                DurationSpan.add(remainingSpan, current.getRemainingWorkRaw()).storeInto(remainingSpan);
                DurationSpan.add(costSpan, current.getWorkRaw()).storeInto(costSpan);
            }

            // A date replaces the running value only when it is less
            // than it.
            if (Duration.isLessThan(current.getStopRaw(), minStartDate))
                current.getStopRaw().copyTo(minStartDate);

            if (Duration.isLessThan(current.getResumeRaw(), minFinishDate))
                current.getResumeRaw().copyTo(minFinishDate);
        }

        // The percent complete is recomputed only when the work total is not zero.
        if (!DurationSpan.isEqual(workSpan, new DurationSpan()))
            parent.setPercentComplete(ValueUtils.percentOfDuration(durationSpan.copy(), workSpan.copy()));

        // Once work has started, the old start raw is kept as the start date and the actual start
        // is then copied into both actual start and start raw.
        if (parent.getPercentComplete() > 0)
        {
            parent.setStartDate(parent.getStartRaw().getValue());
            final Duration summaryStart = parent.getActualStartRaw();
            parent.setActualStartRaw(summaryStart.getValue());
            parent.setStartRaw(summaryStart.getValue());
        }
        // Percent work complete is forced to 100 here, but it is recomputed below whenever the
        // work total is not zero.
        if (parent.getPercentComplete() == 100)
        {
            parent.setFinishDate(parent.getFinishRaw().getValue());
            parent.clearStartFinishFromManual();
            parent.setPercentWorkComplete(100);
        }
        // The work percent complete is recomputed only when the cost total is not zero.
        if (!DurationSpan.isEqual(costSpan, new DurationSpan()))
            parent.setPercentWorkComplete(ValueUtils.percentOfDuration(DurationSpan.subtract(costSpan, remainingSpan).copy(), costSpan.copy()));

        // Actual values scale the totals by the percentages; e.g. duration 40.0 at 25 percent
        // gives actual 10.0 and remaining 30.0.
        parent.setActualDurationRaw(DurationSpan.fromDouble(parent.getDurationRaw().toDouble() * parent.getPercentComplete() / 100.00).copy());
        parent.setRemainingDurationRaw(DurationSpan.subtract(parent.getDurationRaw(), parent.getActualDurationRaw()).copy());
        parent.setActualWorkRaw(DurationSpan.fromDouble(parent.getWorkRaw().toDouble() * parent.getPercentWorkComplete() / 100.00).copy());
        parent.setRemainingWorkRaw(DurationSpan.subtract(parent.getWorkRaw(), parent.getActualWorkRaw()).copy());
        parent.setEarlyStartRaw(minStartDate.getValue());
        parent.setEarlyFinishRaw(minFinishDate.getValue());

        // A parent with no progress has its early dates and its start and finish dates reset to
        // Duration.ZERO, overriding the minimums set just above.
        if (parent.getPercentComplete() == 0) {
            Duration d = Duration.ZERO;
            parent.setEarlyFinishRaw(d.getValue());
            parent.setEarlyStartRaw(d.getValue());
            d = Duration.ZERO;
            parent.setFinishDate(d.getValue());
            parent.setStartDate(d.getValue());
        }
        // Each level re-walks its whole subtree through the sum helpers, so a deep tree is summed
        // again at every ancestor.
        rollUp(parent);
    }

    /**
     * Each sum helper copies the seed first, so the span the caller passes in is left unchanged,
     * and recurses into summary children down to the leaves.
     */
    private static DurationSpan sumWork(Task task, DurationSpan work) {
        work = work.copy();
        for (Task current : task.getChildren()) {
            if (current.isSummary()) {
                DurationSpan.add(work, sumWork(current, DurationSpan.ZERO.copy())).storeInto(work);
            } else {
                DurationSpan.add(work, current.getDurationRaw()).storeInto(work);
            }
        }

        return work;
    }

    /**
     * Adds the actual duration of every leaf below task, going into nested summaries.
     */
    private static DurationSpan sumDuration(Task task, DurationSpan duration) {
        duration = duration.copy();
        for (Task current : task.getChildren()) {
            if (current.isSummary()) {
                DurationSpan.add(duration, sumDuration(current, DurationSpan.ZERO.copy())).storeInto(duration);
            } else {
                DurationSpan.add(duration, current.getActualDurationRaw()).storeInto(duration);
            }
        }

        return duration;
    }

    /**
     * Same walk as sumWork, adding each leaf's work.
     */
    private static DurationSpan sumCost(Task task, DurationSpan cost) {
        cost = cost.copy();
        for (Task current : task.getChildren()) {
            if (current.isSummary()) {
                DurationSpan.add(cost, sumCost(current, DurationSpan.ZERO.copy())).storeInto(cost);
            } else {
                DurationSpan.add(cost, current.getWorkRaw()).storeInto(cost);
            }
        }
        return cost;
    }

    /**
     * Same walk as sumWork, adding each leaf's remaining work.
     */
    private static DurationSpan sumRemaining(Task task, DurationSpan remaining) {
        remaining = remaining.copy();
        for (Task current : task.getChildren()) {
            if (current.isSummary()) {
                DurationSpan.add(remaining, sumRemaining(current, DurationSpan.ZERO.copy())).storeInto(remaining);
            } else {
                DurationSpan.add(remaining, current.getRemainingWorkRaw()).storeInto(remaining);
            }
        }
        return remaining;
    }
}
