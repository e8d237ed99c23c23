/*
 * Levels the tasks of a project around a chosen task, moving start and finish dates forward or
 * backward depending on whether the project schedules from its start. initialize must run first:
 * it takes the project from the task, swaps the calculation engine for a ForwardingStep around the
 * current one, collects every subtask and asks TaskLinkResolver for the task ids to walk. execute
 * then runs one pass. The pass seeds early (or late) dates for each id, rolls summaries up, lets
 * ScheduleCalculator schedule, moves selected tasks onto their late (or early) dates, recalculates
 * the rest and rolls up again. Finally execute applies the engine, which puts the earlier engine
 * back.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.ms.System.ICondition;

import com.aspose.tasks.private_.collections.ObjectList;
import com.aspose.tasks.private_.collections.ValueSource;
import com.aspose.tasks.private_.ms.System.Duration;
import com.aspose.tasks.private_.ms.System.DurationSpan;
import com.aspose.tasks.private_.ms.System.StringConcat;
import com.aspose.tasks.private_.ms.lang.Cast;

class ProjectLeveler implements ProjectProcessor {
    /**
     * The task passed to initialize; its start date anchors start-anchored tasks and its finish
     * date anchors finish-anchored ones.
     */
    private Task currentTask;
    private Project project;
    /**
     * Fallback calendar, taken from currentTask, for tasks that have no calendar of their own.
     */
    private Calendar calendar;
    private TaskLinkResolver levelingHelper;

    /**
     * Every subtask under the project's root; execute does nothing when it is empty, and both
     * leveling passes filter it for their starting sets.
     */
    private ObjectList<Task> tasksToLevel;
    private boolean includeManual;
    /**
     * Tasks that already have final dates in the current forward pass; levelEarlyTask skips them
     * and hasLeveledPredecessor looks them up. It is cleared at the start of each pass.
     */
    private final ObjectList<Task> leveledForward = new ObjectList<>();
    /**
     * Backward counterpart of leveledForward, read by levelLateTask and hasLeveledSuccessor.
     */
    private ObjectList<Task> leveledBackward = new ObjectList<>();

    /**
     * When true, forEachTask also visits manually scheduled tasks; otherwise every pass skips
     * them.
     */
    boolean isIncludeManual() {
        return includeManual;
    }

    void setIncludeManual(boolean value) {
        includeManual = value;
    }

    @Override
    public void initialize(Object projectEntity) {
        // On a fresh instance, if the cast yields null or the task has no parent project, the
        // method returns with project still null and a later execute throws.
        currentTask = Cast.tryCast(projectEntity, Task.class);
        if (currentTask == null || currentTask.getParentProject() == null)
            return;

        project = currentTask.getParentProject();
        // The current engine is wrapped, not discarded; execute ends by applying the engine, and
        // ForwardingStep.apply installs the wrapped one again.
        project.setCalculationEngine(new ForwardingStep(project.getCalculationEngine()));

        // A start date equal to the default Duration counts as unset and is replaced by a copy of
        // the project start.
        if (Duration.areEqual(currentTask.getStartDate(), new Duration())) {
            currentTask.setStartDate(currentTask.getParentProject().getProjectStart().copy());
        }

        calendar = currentTask.getCalendar();
        
        tasksToLevel = new ObjectList<>(Task.collectSubtasks(project.getRootTask()));

        // calculate must run before any pass reads getIds; the helper's id order sets the order in
        // which tasks are visited.
        levelingHelper = new TaskLinkResolver();
        levelingHelper.setTask(currentTask);
        levelingHelper.calculate();
    }

    @Override
    public void execute() {
        // Reached when initialize was skipped or found no project.
        if (project == null)
            throw new TasksException("Project cannot be null. Project.UpdateReferences may be needed.");

        if (tasksToLevel == null || tasksToLevel.size() == 0)
            return;

        // Forward leveling sets the project finish from the root task; backward leveling sets the
        // project start.
        if (project.isScheduleFromStart()) {
            levelForward();
            project.setFinishDateRaw(project.getRootTask().getFinishDate().copy());
        } else {
            levelBackward();
            project.setStartDateRaw(project.getRootTask().getStartDate().copy());
        }

        project.getCalculationEngine().apply();
    }

    /**
     * Order matters: early dates are seeded before ScheduleCalculator runs, and
     * applyForwardLeveling reads the late dates held on the tasks after it. Links are updated and
     * summaries rolled up last, and that final roll-up touches no raw fields.
     */
    private void levelForward() {
        prepareForward();

        ScheduleCalculator scheduleCalculator = new ScheduleCalculator();
        scheduleCalculator.setProject(project);
        scheduleCalculator.setTaskIds(new ObjectList<Integer>(levelingHelper.getIds()));
        scheduleCalculator.scheduleForward();

        applyForwardLeveling();
        levelingHelper.updateLinks();
        rollUpSummary(project.getRootTask(), false, false);
    }

    private void prepareForward() {
        // forEachTask removes entries from the list it receives, so each pass hands over a new
        // ObjectList built from the ids instead of the helper's own list.
        forEachTask(new ObjectList<Integer>(levelingHelper.getIds()), new TaskAction() {
                    @Override
                    public void accept(Task task) {
                        ProjectLeveler.this.scheduleEarly(task);
                    }
                }
        );

        // setStart is true here, so summary tasks also get their early start and finish fields
        // from their children.
        rollUpSummary(project.getRootTask(), true, false);
    }

    private void applyForwardLeveling() {
        // Cleared so that a second execute starts with no leveled tasks.
        leveledForward.clear();
        final ObjectList<Task> possibleRoot = new ObjectList<>(tasksToLevel);
        // First set: tasks matching Task.NoSuccessorCondition. Started work (percent complete
        // above 0) keeps its dates and is marked leveled. Otherwise the task moves to its late
        // dates when LateConstraintFilter keeps any of its predecessor links or its own constraint
        // type is 1. Other tasks in this set are left for levelEarlyTask.
        for (Task task : ValueUtils.filter(possibleRoot, new Task.NoSuccessorCondition())) {
            if (task.getPercentComplete() > 0) {
                leveledForward.addItem(task);
                continue;
            }

            if (ValueUtils.filter(task.getPredecessorLinks(), new LateConstraintFilter()).size() > 0 || task.getConstraintType() == 1) {
                task.setStartDate(task.getLateStartRaw().copy());
                task.setFinishDate(task.getLateFinishRaw().copy());
                leveledForward.addItem(task);
            }
        }

        // Second set: active tasks with constraint type 1 that match Task.NoPredecessorCondition.
        // Each is marked leveled, but only tasks with zero percent complete move to their late
        // dates.
        for (Task task : ValueUtils.filter(ValueUtils.filter(possibleRoot, new LateConstraintFilter()), new Task.NoPredecessorCondition())) {
            if (task.getPercentComplete() == 0) {
                task.setStartDate(task.getLateStartRaw().copy());
                task.setFinishDate(task.getLateFinishRaw().copy());
            }

            leveledForward.addItem(task);
        }

        // Tasks not yet marked go through levelEarlyTask in helper id order, so a task can see
        // predecessors leveled earlier in this same loop.
        forEachTask(new ObjectList<Integer>(levelingHelper.getIds()), new TaskAction() {
                    @Override
                    public void accept(Task task) {
                        ProjectLeveler.this.levelEarlyTask(task);
                    }
                }
        );
    }

    /**
     * Writes both the early fields and the visible dates; a task with an actual start is left
     * alone.
     */
    private void scheduleEarly(Task task) {

        if (Duration.notEqual(task.getActualStartDate(), Duration.MIN_VALUE)) {
            return;
        }

        // A zero-length non-milestone gets the default duration before any date is computed;
        // milestones keep zero.
        if (DurationSpan.areEqual(task.getDurationSpan(), new DurationSpan()) && !task.isMilestone()) {
            task.applyDefaultDuration();
        }

        Calendar taskCalendar = task.getCalendar();
        if (taskCalendar == null) {
            taskCalendar = calendar;
        }

        // Start-anchored tasks start at currentTask's start, aligned and shifted by the leveling
        // delay. The finish is computed through the calendar from that already-delayed start, so
        // the delay is not added a second time. Example: a stored delay of 600 moves the start by
        // 60 minutes and the finish follows it.
        if (task.isStartAnchored()) {
            Duration start = WorkCalculator.alignStart(task, currentTask.getStartDate().copy()).addMinutes(delayMinutes(task));
            task.setEarlyStartRaw(start.copy());
            task.setStartDate(start.copy());

            Duration end = WorkCalculator.alignFinish(task, taskCalendar.computeTaskFinishFrom(task, task.getStartDate().copy(), task.getDurationSpan().copy()).copy().copy());
            task.setEarlyFinishRaw(end.copy());
            task.setFinishDate(end.copy());
            return;
        }

        // For other tasks WorkCalculator derives the range, and the delay is added to start and
        // finish separately.
        WorkCalculator.DateRange calc = WorkCalculator.calculateForward(task);

        Duration start = calc.getStart().addMinutes(delayMinutes(task));
        task.setEarlyStartRaw(start.copy());
        task.setStartDate(start.copy());

        Duration end = calc.getFinish().addMinutes(delayMinutes(task));
        task.setEarlyFinishRaw(end.copy());
        task.setFinishDate(end.copy());
    }

    /**
     * Decides a task's final forward dates. With no predecessor link kept by LateConstraintFilter,
     * constraint type 1 moves the task to its late dates. Otherwise the task is recalculated only
     * if some predecessor is already leveled, and left as is if none is. With such a link, the
     * task is recalculated.
     */
    private void levelEarlyTask(Task task) {
        if (leveledForward.contains(task)) {
            return;
        }

        // A task with an actual start keeps its dates and is not added to leveledForward.
        if (Duration.notEqual(task.getActualStartDate(), Duration.MIN_VALUE)) {
            return;
        }

        if (ValueUtils.filter(task.getPredecessorLinks(), new LateConstraintFilter()).size() == 0) {
            if (task.getConstraintType() == 1 || hasLeveledPredecessor(task)) {
                if (task.getConstraintType() == 1) {
                    task.setStartDate(task.getLateStartRaw().copy());
                    task.setFinishDate(task.getLateFinishRaw().copy());
                    leveledForward.addItem(task);
                    return;
                }
            } else {
                return;
            }
        }

        // Recalculation shifts WorkCalculator's forward range by the delay and marks the task
        // leveled.
        WorkCalculator.DateRange r = WorkCalculator.calculateForward(task);
        task.setStartDate(r.getStart().addMinutes(delayMinutes(task)).copy());
        task.setFinishDate(r.getFinish().addMinutes(delayMinutes(task)).copy());
        leveledForward.addItem(task);
    }

    /**
     * Mirror of levelForward that seeds late dates, calls scheduleBackward and snaps selected
     * tasks to their early dates.
     */
    private void levelBackward() {
        prepareBackward();

        ScheduleCalculator scheduleCalculator = new ScheduleCalculator();
        scheduleCalculator.setProject(project);
        scheduleCalculator.setTaskIds(new ObjectList<Integer>(levelingHelper.getIds()));
        scheduleCalculator.scheduleBackward();

        applyBackwardLeveling();
        levelingHelper.updateLinks();

        rollUpSummary(project.getRootTask(), false, false);
    }

    private void prepareBackward() {

        ObjectList<Integer> tree = new ObjectList<>(levelingHelper.getIds());

        // Late dates are seeded in reverse helper order; the later levelLateTask loop walks the
        // ids in their original order.
        tree.reverse();

        forEachTask(tree, new TaskAction() {
                    @Override
                    public void accept(Task task) {
                        ProjectLeveler.this.scheduleLate(task);
                    }
                }
        );

        // setFinish is true here, so summaries also take their late start and finish from their
        // children.
        rollUpSummary(project.getRootTask(), false, true);
    }

    private void applyBackwardLeveling() {
        leveledBackward.clear();
        final ObjectList<Task> tree = new ObjectList<>(tasksToLevel);
        // First set: tasks matching Task.NoPredecessorCondition. Those with an actual start are
        // kept and marked. Others move to their early dates when AsSoonAsPossibleFilter keeps any
        // successor link or their own constraint type is 0.
        for (Task task : ValueUtils.filter(tree, new Task.NoPredecessorCondition())) {
            if (Duration.notEqual(task.getActualStartDate(), Duration.MIN_VALUE)) {
                leveledBackward.addItem(task);
                continue;
            }

            if (ValueUtils.filter(task.getSuccessorLinks(), new AsSoonAsPossibleFilter()).size() > 0 || task.getConstraintType() == 0) {
                task.setStartDate(task.getEarlyStartRaw().copy());
                task.setFinishDate(task.getEarlyFinishRaw().copy());
                leveledBackward.addItem(task);
            }
        }

        // Second set: active tasks with constraint type 0 that match Task.NoSuccessorCondition.
        // All are marked leveled, and those without an actual start move to their early dates.
        for (Task task : ValueUtils.filter(ValueUtils.filter(tree, new AsSoonAsPossibleFilter()), new Task.NoSuccessorCondition())) {
            if (Duration.areEqual(task.getActualStartDate(), Duration.MIN_VALUE)) {
                task.setStartDate(task.getEarlyStartRaw().copy());
                task.setFinishDate(task.getEarlyFinishRaw().copy());
            }

            leveledBackward.addItem(task);
        }

        forEachTask(new ObjectList<Integer>(levelingHelper.getIds()), new TaskAction() {
                    @Override
                    public void accept(Task task) {
                        ProjectLeveler.this.levelLateTask(task);
                    }
                }
        );
    }

    /**
     * Backward twin of scheduleEarly that writes the late fields; a task with an actual start is
     * left alone.
     */
    private void scheduleLate(Task task) {

        if (Duration.notEqual(task.getActualStartDate(), Duration.MIN_VALUE)) {
            return;
        }

        if (DurationSpan.areEqual(task.getDurationSpan(), new DurationSpan()) && !task.isMilestone()) {
            task.applyDefaultDuration();
        }

        Calendar taskCalendar = task.getCalendar();
        if (taskCalendar == null) {
            taskCalendar = calendar;
        }

        // Finish-anchored tasks end at currentTask's finish, aligned and delayed; their start is
        // computed back from that finish through the calendar, so the delay is applied once.
        if (task.isFinishAnchored()) {
            Duration finish = WorkCalculator.alignFinish(task, currentTask.getFinishDate().copy()).addMinutes(delayMinutes(task));
            task.setLateFinishRaw(finish.copy());
            task.setFinishDate(finish.copy());

            Duration start = WorkCalculator.alignStart(task, taskCalendar.computeTaskStartFrom(task, task.getFinishDate().copy(), task.getDurationSpan().copy()).copy().copy());
            task.setLateStartRaw(start.copy());
            task.setStartDate(start.copy());
            return;
        }

        // For other tasks both ends of the backward range are shifted by the same delay.
        WorkCalculator.DateRange calc = WorkCalculator.calculateBackward(task);

        Duration start = calc.getStart().addMinutes(delayMinutes(task));
        task.setLateStartRaw(start.copy());
        task.setStartDate(start.copy());

        Duration end = calc.getFinish().addMinutes(delayMinutes(task));
        task.setLateFinishRaw(end.copy());
        task.setFinishDate(end.copy());
    }

    /**
     * Same decision as levelEarlyTask with the roles swapped: successor links go through
     * AsSoonAsPossibleFilter, constraint type 0 snaps to early dates, and hasLeveledSuccessor
     * allows recalculation.
     */
    private void levelLateTask(Task task) {
        if (leveledBackward.contains(task)) {
            return;
        }

        if (Duration.notEqual(task.getActualStartDate(), Duration.MIN_VALUE)) {
            return;
        }

        if (ValueUtils.filter(task.getSuccessorLinks(), new AsSoonAsPossibleFilter()).size() == 0) {
            if (task.getConstraintType() == 0 || hasLeveledSuccessor(task)) {
                if (task.getConstraintType() == 0) {
                    task.setStartDate(task.getEarlyStartRaw().copy());
                    task.setFinishDate(task.getEarlyFinishRaw().copy());
                    leveledBackward.addItem(task);
                    return;
                }
            } else {
                return;
            }
        }

        WorkCalculator.DateRange r = WorkCalculator.calculateBackward(task);
        task.setStartDate(r.getStart().addMinutes(delayMinutes(task)).copy());
        task.setFinishDate(r.getFinish().addMinutes(delayMinutes(task)).copy());
        leveledBackward.addItem(task);
    }

    /**
     * Consumes the list from the front until it is empty. The manual check reduces to visiting a
     * task when it is not manual or includeManual is set. Example: ids [3, 5] with task 5 manual
     * and includeManual false run the action on task 3 only, and the list ends empty.
     */
    private void forEachTask(ObjectList<Integer> tasks, TaskAction action) {
        while (tasks.size() > 0) {
            int currentIndex = tasks.getItem(0);
            Task task = project.getTaskById(currentIndex);
            if (!task.isManual() || (task.isManual() && isIncludeManual())) {
                action.accept(task);
            }

            tasks.removeAt(0);
        }
    }

    /**
     * Recomputes summary dates bottom-up; non-summary tasks and manual summaries are left
     * unchanged, which ends the recursion.
     */
    private void rollUpSummary(Task task, boolean setStart, boolean setFinish) {
        if (!task.isSummary() || task.isManual()) {
            return;
        }

        // Children are rolled up first so that a nested summary already holds its new dates when
        // its parent reads them.
        for (Task t : task.getSubtasks()) {
            rollUpSummary(t, setStart, setFinish);
        }

        ObjectList<Task> children = new ObjectList<>(task.getSubtasks());
        // Start comes from the first active child in StartParentComparator order, or from the
        // first child in that order if none is active. Example: inactive A sorted before active B
        // gives B's start.
        children.sortBy(new Task.StartParentComparator());
        Task dateSource = firstActiveTask(children);
        task.setStartDate(dateSource != null ? dateSource.getStartDate() : children.getItem(0).getStartDate().copy());

        if (setStart) {
            task.setEarlyStartRaw(task.getStartDate().copy());
        }

        if (setFinish) {
            task.setLateStartRaw(task.getStartDate().copy());
        }

        // A start still equal to Duration.MIN_VALUE after the roll-up stops leveling with an error
        // naming the first subtask's id and name.
        if (Duration.areEqual(task.getStartDate(), Duration.MIN_VALUE)) {
            throw new TasksException(StringConcat.concat(new Object[]{"Task.Start is DateTime.MinValue ",
                    task.getSubtasks().getItem(0).getId(), " ", task.getSubtasks().getItem(0).getName()}));
        }

        // Finish is chosen the same way, using FinishParentComparator order.
        children.sortBy(new Task.FinishParentComparator());
        dateSource = firstActiveTask(children);
        task.setFinishDate(dateSource != null ? dateSource.getFinishDate() : children.getItem(0).getFinishDate().copy());

        if (setStart) {
            task.setEarlyFinishRaw(task.getFinishDate().copy());
        }

        if (setFinish) {
            task.setLateFinishRaw(task.getFinishDate().copy());
        }

        task.updateScheduleFromCalendar();
    }

    /**
     * Returns the first active task in iteration order, or null when none is active or the source
     * is empty.
     */
    private Task firstActiveTask(ValueSource<Task> tasks) {

        for (Task task : tasks) {
            if (task.isActive()) {
                return task;
            }
        }

        return null;
    }

    /**
     * The leveling delay in minutes (it is held in tenths of minutes); an unset delay counts as
     * none.
     */
    static double delayMinutes(Task task) {
        // Example: a stored delay of 4800 gives 480.0 minutes.
        return task.getLevelingDelay() == Integer.MIN_VALUE ? 0 : task.getLevelingDelay() / 10.0;
    }

    /**
     * True as soon as any predecessor link points at a task already in leveledForward; a task with
     * no links gives false.
     */
    private boolean hasLeveledPredecessor(Task task) {
        for (TaskLink predecessorLink : task.getPredecessorLinks()) {
            if (leveledForward.contains(predecessorLink.getPredTask())) {
                return true;
            }
        }

        return false;
    }

    /**
     * True as soon as any successor link points at a task already in leveledBackward; a task with
     * no links gives false.
     */
    private boolean hasLeveledSuccessor(Task task) {
        for (TaskLink successorLink : task.getSuccessorLinks()) {
            if (leveledBackward.contains(successorLink.getSuccTask())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Callback for forEachTask; each pass implements it inline to run one per-task step.
     */
    private interface TaskAction {
        void accept(final Task task);
    }

    /**
     * Keeps only active Task objects whose constraint type is 0; anything that is not a Task, or
     * is inactive, is rejected.
     */
    private static class AsSoonAsPossibleFilter implements ICondition {
        @Override
        public boolean check(Object obj) {
            Task task = Cast.tryCast(obj, Task.class);
            if (task == null || !task.isActive())
                return false;

            return task.getConstraintType() == 0;
        }
    }

    /**
     * Same test as AsSoonAsPossibleFilter, but for constraint type 1.
     */
    private static class LateConstraintFilter implements ICondition {
        @Override
        public boolean check(Object obj) {
            Task task = Cast.tryCast(obj, Task.class);
            if (task == null || !task.isActive())
                return false;

            return task.getConstraintType() == 1;
        }
    }
}
