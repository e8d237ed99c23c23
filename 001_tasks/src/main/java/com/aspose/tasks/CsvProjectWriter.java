/*
 * Turns a project into delimited text, writing one line per task, resource or resource assignment
 * to a byte stream. write stores the project and stream in fields, builds a default column view
 * when the options carry none, and looks up the delimiter from a static table filled when the
 * class loads. writeRecords then emits an optional header line and the rows for the category
 * chosen by options.getDataCategory(). Each row asks every view column for its text, joins the
 * cells with the delimiter, drops the trailing delimiter, appends the platform newline, encodes
 * with the options' encoding and writes the bytes. The column converters rely on the shared
 * helpers and on the currencyFormat and delimiter fields, so they give proper text only after
 * write has set those fields.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.collections.ViewColumnList;
import com.aspose.tasks.private_.io.ByteOutputStream;
import com.aspose.tasks.private_.collections.KeyValueMap;
import com.aspose.tasks.private_.ms.System.SystemArray;
import com.aspose.tasks.private_.ms.System.DateTime;
import com.aspose.tasks.private_.ms.System.DurationSpan;
import com.aspose.tasks.private_.ms.System.StreamRef;
import com.aspose.tasks.private_.ms.System.NumberFormat;
import com.aspose.tasks.private_.ms.System.EnumFormatter;
import com.aspose.tasks.private_.ms.System.Environment;
import com.aspose.tasks.private_.ms.System.Globalization.CultureInfo;
import com.aspose.tasks.private_.ms.System.Int32Formatter;
import com.aspose.tasks.private_.ms.System.StringExtensions;
import com.aspose.tasks.private_.ms.lang.Cast;

/**
 * Row order comes from the project's collections and cell order comes from the view's column list,
 * so changing either one changes the output layout.
 */
class CsvProjectWriter implements DocumentWriter {

    /**
     * Never null after construction, because the constructor substitutes defaults.
     * createDefaultView stores its view back into this object, so that view stays in place for any
     * later write that uses the same options.
     */
    private CsvOptions options;

    /**
     * Set on every write from delimiterMap using the options' text delimiter code: 0 gives a
     * comma, 1 a semicolon, 2 a space and 3 a tab. quoteValue and all three row builders read it,
     * so it must be set before any cell is produced.
     */
    private String delimiter;

    /**
     * Supplied by the caller on each write. This class writes each line's bytes to it as soon as
     * they are built and never closes it.
     */
    private ByteOutputStream output;

    // Maps text delimiter codes to the delimiter characters
    private static KeyValueMap<Integer, String> delimiterMap = null;

    /**
     * When options is null, a fresh CsvOptions is used instead, so no other method here needs a
     * null check on options.
     */
    public CsvProjectWriter(CsvOptions options) {
        this.options = options;
        if (this.options == null) {

            this.options = new CsvOptions();
        }

    }

    /**
     * Assigned at the start of write. writeTasks, writeResources and writeAssignments read their
     * records from it.
     */
    private Project project;

    /**
     * Composite format string taken from the project on each write. The cost and rate helpers pass
     * it to StringExtensions.format with the formatted number as argument {0}, which adds the
     * currency decoration around the figure.
     */
    private String currencyFormat;

    /**
     * The order of steps matters: a view must exist before any header or row is built, and the
     * delimiter and currency format must be set before the first cell is formatted. A null project
     * returns at once, so the stream receives nothing and the fields keep their previous values.
     */
    @Override
    public void write(Project projIn, ByteOutputStream streamIn) {

        if (projIn == null) {
            return;
        }
        project = projIn;
        output = streamIn;
        // Only a missing view triggers creation of a default one. A view the caller supplied is
        // used as is, even if its column types do not match the data category.
        if (this.options.getView() == null) {
            createDefaultView();
        }
        currencyFormat = projIn.getCurrencyFormat();
        // The Integer key must match the boxed keys that initDelimiters stored, which are 0 to 3.
        delimiter = delimiterMap.get(Integer.valueOf(this.options.getTextDelimiter()));
        writeRecords();
    }

    /**
     * The header line, when enabled, is written first. Category 0 then writes tasks, 1 writes
     * resources and 2 writes assignments. Any other value writes no records.
     */
    private void writeRecords() {

        if (options.getIncludeHeaders()) {
            writeHeaders();
        }

        switch (options.getDataCategory()) {
            case 0:

                writeTasks();
                break;
            case 1:

                writeResources();
                break;
            case 2:

                writeAssignments();
                break;
            default:
                break;
        }

    }

    /**
     * Passing null as the data object makes formatColumnCell return each column's name instead of
     * cell text. Header names go through no quoting, unlike the Name and Group cells.
     */
    private void writeHeaders() {

        StringBuilder text = new StringBuilder();

        // Columns are typed as plain Column here, so the header works for task, resource and
        // assignment views alike.
        for (Object col : options.getView().getColumnList()) {

            text.append(formatColumnCell((Column) col, null));
            text.append(delimiter);
        }

        byte[] b = encodeText(finishLine(text));
        // SystemArray.wrap(b).getLength() is the array length, so the whole encoded line is
        // written in one call.
        output.write(b, 0, SystemArray.wrap(b).getLength());
    }

    /**
     * Writes the tasks collected under the project's root task. When a filter is set, only tasks
     * for which check returns true are written; with no filter every collected task is written.
     */
    private void writeTasks() {

        for (Task tn : Task.getChildTasksCollected(project.getRootTask())) {
            if (this.options.getFilter() != null && !this.options.getFilter().check(tn)) {
                continue;
            }

            byte[] b = encodeText(formatTaskRow(tn));
            output.write(b, 0, SystemArray.wrap(b).getLength());
        }

    }

    private void writeResources() {

        // Resources are filtered in two steps: marker resources are dropped first, and the
        // optional filter is applied to the rest.
        for (Resource resrs : project.getResourceList()) {

            // Because && binds tighter than ||, this reads as (uid 0 and id 0) or isNull(). A
            // resource is skipped when both identifiers are zero, or whenever isNull() reports
            // true.
            if (resrs.getUid() == 0 && resrs.getId() == 0 || resrs.isNull()) {
                continue;

            }

            if (this.options.getFilter() != null && !this.options.getFilter().check(resrs)) {
                continue;
            }

            byte[] b = encodeText(formatResourceRow(resrs));
            output.write(b, 0, SystemArray.wrap(b).getLength());
        }

    }

    /**
     * Assignments that are pending, or that have no resource, are dropped before the filter runs.
     * The filter's check is therefore only called for assignments that could be written.
     */
    private void writeAssignments() {

        for (ResourceAssignment rass : project.getResourceAssignmentList()) {

            if (!rass.pending && rass.getResource() != null) {

                // This test is the inverse of the skip test used for tasks and resources: a null
                // filter accepts everything, and otherwise check must return true.
                if (options.getFilter() == null || this.options.getFilter().check(rass)) {

                    byte[] b = encodeText(formatAssignmentRow(rass));
                    output.write(b, 0, SystemArray.wrap(b).getLength());
                }
            }
        }

    }

    /**
     * Each column is cast to GanttChartColumn, so a task view must hold only that column type; any
     * other type makes the cast throw before the line is written.
     */
    private String formatTaskRow(Task task) {

        StringBuilder text = new StringBuilder();

        for (Object col : options.getView().getColumnList()) {
            text.append(formatColumnCell((GanttChartColumn) col, task));
            text.append(delimiter);
        }
        return finishLine(text);
    }

    /**
     * Same join as formatTaskRow, but every column must be a ResourceViewColumn.
     */
    private String formatResourceRow(Resource res) {

        StringBuilder sb = new StringBuilder();

        for (Object col : options.getView().getColumnList()) {

            sb.append(formatColumnCell((ResourceViewColumn) col, res));
            sb.append(delimiter);
        }

        return finishLine(sb);
    }

    /**
     * Same join as formatTaskRow, but every column must be an AssignmentViewColumn.
     */
    private String formatAssignmentRow(ResourceAssignment ras) {

        StringBuilder sb = new StringBuilder();

        for (Object col : options.getView().getColumnList()) {

            sb.append(formatColumnCell((AssignmentViewColumn) col, ras));
            sb.append(delimiter);
        }
        return finishLine(sb);
    }

    /**
     * A null data object selects the header text, which is the column name; any other object
     * selects the column's converted text. A null result in either case becomes an empty cell, so
     * a converter such as Outline_Number can return null without breaking the line.
     */
    private String formatColumnCell(Column col, Object dataObject) {

        if (dataObject == null) {
            return StringExtensions.orEmpty(col.getName());

        } else {
            return StringExtensions.orEmpty(col.getText(dataObject));
        }
    }

    // Removes the last character (the trailing delimiter) and terminates the line
    private String finishLine(StringBuilder line) {

        // Exactly one character is removed, which works because every delimiter in delimiterMap is
        // a single character. For example "1,Design,1," becomes "1,Design,1" plus the newline. A
        // view with no columns leaves the builder empty, so the line is just a newline.
        if (line.getLength() > 0) {
            line.remove(line.getLength() - 1, 1);
        }

        line.append(Environment.getNewLine());

        return line.toString();
    }

    /**
     * Text becomes bytes using the encoding from the options, so the same view can produce
     * different byte output depending on that setting.
     */
    private byte[] encodeText(String str) {
        return options.getEncoding().getBytes(str);
    }

    /*
    Doubles embedded quotes; if the value contains the field delimiter it is surrounded with quotes
    */
    private String quoteValue(String str) {
        // Every double quote is doubled first, and the result is wrapped in quotes only if it
        // contains the delimiter. With a comma delimiter, Say "hi", ok becomes "Say ""hi"", ok". A
        // value with quotes but no comma, such as a"b, becomes a""b and stays unwrapped.
        String quote = "\"";
        String result = StringExtensions.replace(str, quote, StringExtensions.concat(new String[]{quote, quote}));

        if (StringExtensions.contains(result, delimiter)) {
            // {0} appears twice in the pattern, so the same quote character is placed before and
            // after the escaped text.
            result = StringExtensions.format("{0}{1}{0}", new Object[]{quote, result});
        }

        return result;
    }

    /**
     * Fills the code-to-delimiter table that write uses. It runs once, from the static block at
     * the end of the class.
     */
    private static void initDelimiters() {

        delimiterMap = new KeyValueMap<Integer, String>();
        delimiterMap.setItem(Integer.valueOf(0), ",");
        delimiterMap.setItem(Integer.valueOf(1), ";");
        delimiterMap.setItem(Integer.valueOf(2), " ");
        delimiterMap.setItem(Integer.valueOf(3), "\t");
    }

    /**
     * The view created here is stored back into options, not kept in a field of this writer. Tasks
     * get the basic nine-column view, resources the view from createResourceView, and assignments
     * ProjectView's default assignment view. Any other category leaves the view unset.
     */
    private void createDefaultView() {

        switch (options.getDataCategory()) {
            case 0:
                options.setView(createDataView());
                break;
            case 1:
                options.setView(createResourceView());
                break;
            case 2:
                options.setView(ProjectView.getDefaultAssignmentView());
                break;
            default:
                break;
        }
    }

    /**
     * Builds a view from a new list holding the basic task columns only.
     */
    ProjectView createDataView() {

        ViewColumnList basicTaskColumns = createBasicTaskColumns();
        return new ProjectView(basicTaskColumns);
    }

    /**
     * Starts with the nine basic task columns and appends the extended ones in the order listed,
     * which becomes the column order in the output. Every call builds new column objects.
     */
    ProjectView createFullTaskView() {

        ViewColumnList columns = new ViewColumnList();
        columns.addAll(createBasicTaskColumns());

        columns.add(taskPercentWorkCompleteColumn());
        columns.add(taskActiveColumn());
        columns.add(taskActualCostColumn());
        columns.add(taskActualDurationColumn());
        columns.add(taskActualFinishColumn());
        columns.add(taskActualOvertimeCostColumn());
        columns.add(taskActualOvertimeWorkColumn());
        columns.add(taskActualStartColumn());
        columns.add(taskActualWorkColumn());
        columns.add(taskAcwpColumn());
        columns.add(taskBaselineCostColumn());
        columns.add(taskBaselineDurationColumn());
        columns.add(taskBaselineFinishColumn());
        columns.add(taskBaselineFixedCostColumn());
        columns.add(taskBaselineStartColumn());
        columns.add(taskBaselineWorkColumn());
        columns.add(taskBcwpColumn());
        columns.add(taskBcwsColumn());
        columns.add(taskBudgetWorkColumn());
        columns.add(taskBudgetCostColumn());
        columns.add(taskConstraintDateColumn());
        columns.add(taskConstraintTypeColumn());
        columns.add(taskContactColumn());
        columns.add(taskCostVarianceColumn());
        columns.add(taskCreatedColumn());
        columns.add(taskCvColumn());
        columns.add(taskDeadlineColumn());
        columns.add(taskEarlyFinishColumn());
        columns.add(taskEarlyStartColumn());
        columns.add(taskEffortDrivenColumn());
        columns.add(taskExternalTaskColumn());
        columns.add(taskFinishSlackColumn());
        columns.add(taskFixedCostColumn());
        columns.add(taskFixedCostAccrualColumn());
        columns.add(taskFreeSlackColumn());
        columns.add(taskGuidColumn());
        columns.add(taskHideBarColumn());
        columns.add(taskIgnoreResourceCalendarColumn());
        columns.add(taskIgnoreWarningsColumn());
        columns.add(taskLateFinishColumn());
        columns.add(taskLateStartColumn());
        columns.add(taskLevelAssignmentsColumn());
        columns.add(taskLevelingCanSplitColumn());
        columns.add(taskLevelingDelayColumn());
        columns.add(taskMarkedColumn());
        columns.add(taskMilestoneColumn());
        columns.add(taskOutlineLevelColumn());
        columns.add(taskOutlineNumberColumn());
        columns.add(taskOverallocatedColumn());
        columns.add(taskOvertimeCostColumn());
        columns.add(taskOvertimeWorkColumn());
        columns.add(taskPreleveledFinishColumn());
        columns.add(taskPreleveledStartColumn());
        columns.add(taskRecurringColumn());
        columns.add(taskRegularWorkColumn());
        columns.add(taskRemainingCostColumn());
        columns.add(taskRemainingDurationColumn());
        columns.add(taskRemainingOvertimeCostColumn());
        columns.add(taskRemainingOvertimeWorkColumn());
        columns.add(taskRemainingWorkColumn());
        columns.add(taskResumeColumn());
        columns.add(taskRollupColumn());
        columns.add(taskStartSlackColumn());
        columns.add(taskSummaryColumn());
        columns.add(taskTotalSlackColumn());
        columns.add(taskTypeColumn());
        columns.add(taskWbsColumn());

        return new ProjectView(columns);
    }

    /**
     * Returns a new list on each call, so views built from it never share one list. The order set
     * here is the order of the header and cells: ID, name, outline level, duration, start, finish,
     * percent complete, cost, work.
     */
    private ViewColumnList createBasicTaskColumns() {

        ViewColumnList columns = new ViewColumnList();
        columns.add(taskIdColumn());
        columns.add(taskNameColumn());
        columns.add(taskOutlineLevelColumn());
        columns.add(taskDurationColumn());
        columns.add(taskStartDateColumn());
        columns.add(taskFinishDateColumn());
        columns.add(taskPercentCompleteColumn());
        columns.add(taskCostColumn());
        columns.add(taskWorkColumn());

        return columns;
    }

    private GanttChartColumn taskIdColumn() {
        return new GanttChartColumn("ID", 0, new TaskToColumnTextConverter() {
            @Override
            public String invoke(Task task) {
                // The integer ID is formatted with the current culture's number rules.
                return Int32Formatter.format(task.getId(), CultureInfo.current());
            }
        });
    }

    private GanttChartColumn taskNameColumn() {
        return new GanttChartColumn("Task_Name", 0, new TaskToColumnTextConverter() {
            @Override
            public String invoke(Task task) {
                // A null name becomes empty, and the text is then escaped and quoted by quoteValue
                // because names may contain the delimiter.
                return quoteValue(Cast.firstNonNull(task.getName(), ""));
            }
        });
    }

    private GanttChartColumn taskDurationColumn() {
        return new GanttChartColumn("Duration", 0, new TaskToColumnTextConverter() {
            @Override
            public String invoke(Task task) {
                // The duration is read in the task's own duration format, formatted with the
                // general "G" pattern, and given that format's unit by
                // ProjectView.appendDurationUnit.
                return ProjectView.appendDurationUnit(NumberFormat.format(task.getDuration(task.getDurationFormat()), "G", CultureInfo.current()), task.getDurationFormat());
            }
        });
    }

    private GanttChartColumn taskStartDateColumn() {
        return new GanttChartColumn("Start_Date", 0, new TaskToColumnTextConverter() {
            @Override
            public String invoke(Task task) {
                // The raw start value is used, so an unset start shows "NA" instead of a computed
                // date.
                return formatDateOrNa(task.getStartRaw().getValue());
            }
        });
    }

    private GanttChartColumn taskFinishDateColumn() {
        return new GanttChartColumn("Finish_Date", 0, new TaskToColumnTextConverter() {
            @Override
            public String invoke(Task task) {
                return formatDateOrNa(task.getFinishRaw().getValue());
            }
        });
    }

    private GanttChartColumn taskPercentCompleteColumn() {
        return new GanttChartColumn("Percent_Comp", 0, new TaskToColumnTextConverter() {
            @Override
            public String invoke(Task task) {
                // The integer percentage is followed by a percent sign, so 50 becomes "50%". There
                // is no unset check here, unlike the Percent_Work_Complete column.
                return StringExtensions.concat(new String[]{Int32Formatter.format(task.getPercentComplete(), CultureInfo.current()), "%"});
            }
        });
    }

    private GanttChartColumn taskCostColumn() {
        return new GanttChartColumn("Cost", 0, new TaskToColumnTextConverter() {
            @Override
            public String invoke(Task task) {
                // An unset cost gives an empty cell; any other cost is formatted into
                // currencyFormat.
                return formatCost(task.getCostRaw());
            }
        });
    }

    private GanttChartColumn taskWorkColumn() {
        return new GanttChartColumn("Work", 0, new TaskToColumnTextConverter() {
            @Override
            public String invoke(Task task) {
                // The raw work value is passed to ProjectView.formatDuration together with the
                // constant 2 that every work-style column here uses.
                return ProjectView.formatDuration(
                        task.getWorkRaw(), 2);
            }
        });
    }

    private GanttChartColumn taskPercentWorkCompleteColumn() {
        return new GanttChartColumn("Percent_Work_Complete", 0, new TaskToColumnTextConverter() {
            @Override
            public String invoke(Task task) {
                // An unset value, marked by Integer.MIN_VALUE, gives an empty cell; otherwise 75
                // becomes "75%".
                return formatNumber(task.getPercentWorkComplete(), "%");
            }
        });
    }

    private GanttChartColumn taskActiveColumn() {
        return new GanttChartColumn("Active", 0, new TaskToColumnTextConverter() {
            @Override
            public String invoke(Task task) {
                // Boolean columns in this view all print "Yes" or "No" through formatBoolean.
                return formatBoolean(task.isActive());
            }
        });
    }

    private GanttChartColumn taskActualCostColumn() {
        return new GanttChartColumn("Actual_Cost", 0, new TaskToColumnTextConverter() {
            @Override
            public String invoke(Task task) {
                return formatCost(task.getActualCostRaw());
            }
        });
    }

    private GanttChartColumn taskActualDurationColumn() {
        return new GanttChartColumn("Actual_Duration", 0, new TaskToColumnTextConverter() {
            @Override
            public String invoke(Task task) {
                // Goes through the local formatDuration, which converts the value to the task's
                // duration format and leaves the cell empty when the value is unset.
                return formatDuration(task, task.getActualDurationRaw());
            }
        });
    }

    private GanttChartColumn taskActualFinishColumn() {
        return new GanttChartColumn("Actual_Finish", 0, new TaskToColumnTextConverter() {
            @Override
            public String invoke(Task task) {
                return formatDateOrNa(task.getActualFinishRaw().getValue());
            }
        });
    }

    private GanttChartColumn taskActualOvertimeCostColumn() {
        return new GanttChartColumn("Actual_Overtime_Cost", 0, new TaskToColumnTextConverter() {
            @Override
            public String invoke(Task task) {
                return formatCost(task.getActualOvertimeCostRaw());
            }
        });
    }

    private GanttChartColumn taskActualOvertimeWorkColumn() {
        return new GanttChartColumn("Actual_Overtime_Work", 0, new TaskToColumnTextConverter() {
            @Override
            public String invoke(Task task) {
                return ProjectView.formatDuration(task.getActualOvertimeWorkRaw(), 2);
            }
        });
    }

    private GanttChartColumn taskActualStartColumn() {
        return new GanttChartColumn("Actual_Start", 0, new TaskToColumnTextConverter() {
            @Override
            public String invoke(Task task) {
                return formatDateOrNa(task.getActualStartRaw().getValue());
            }
        });
    }

    private GanttChartColumn taskActualWorkColumn() {
        return new GanttChartColumn("Actual_Work", 0, new TaskToColumnTextConverter() {
            @Override
            public String invoke(Task task) {
                return ProjectView.formatDuration(task.getActualWorkRaw(), 2);
            }
        });
    }

    private GanttChartColumn taskAcwpColumn() {
        return new GanttChartColumn("ACWP", 0, new TaskToColumnTextConverter() {
            @Override
            public String invoke(Task task) {
                // ACWP is a double, so the NaN check in formatCost(double, String) decides whether
                // the cell is empty; "G" selects general number formatting.
                return formatCost(task.getAcwp(), "G");
            }
        });
    }

    private GanttChartColumn taskBaselineCostColumn() {
        return new GanttChartColumn("Baseline_Cost", 0, new TaskToColumnTextConverter() {
            @Override
            public String invoke(Task task) {
                // Baseline number 0 is looked up among the task's baselines. If there is none, a
                // newly constructed TaskBaseline supplies its default values, so the cell shows
                // those defaults instead of failing on null. The other baseline columns below
                // follow the same pattern.
                TaskBaseline baseline = ValueUtils.findFirst(task.getBaselinesRaw(),
                        new Baseline.BaselineNumberCondition(0), TaskBaseline.class);
                if (baseline == null)
                    baseline = new TaskBaseline();
                return formatCost(baseline.getCostRaw());
            }
        });
    }

    private GanttChartColumn taskBaselineDurationColumn() {
        return new GanttChartColumn("Baseline_Duration", 0, new TaskToColumnTextConverter() {
            @Override
            public String invoke(Task task) {
                TaskBaseline baseline = ValueUtils.findFirst(task.getBaselinesRaw(),
                        new Baseline.BaselineNumberCondition(0), TaskBaseline.class);
                if (baseline == null)
                    baseline = new TaskBaseline();

                // The baseline's duration is converted with the baseline's own format, not the
                // task's, and that same format's unit is appended afterwards.
                double durationValue = task.getDurationByType(baseline.getDurationValue(),
                        baseline.getDurationFormat());

                String durationRaw = NumberFormat.format(durationValue, "G", CultureInfo.current());

                return ProjectView.appendDurationUnit(durationRaw, baseline.getDurationFormat());
            }
        });
    }

    private GanttChartColumn taskBaselineFinishColumn() {
        return new GanttChartColumn("Baseline_Finish", 0, new TaskToColumnTextConverter() {
            @Override
            public String invoke(Task task) {
                TaskBaseline baseline = ValueUtils.findFirst(task.getBaselinesRaw(),
                        new Baseline.BaselineNumberCondition(0), TaskBaseline.class);
                if (baseline == null)
                    baseline = new TaskBaseline();
                // Baseline dates go through the same NA rule as the task dates.
                return formatDateOrNa(baseline.getFinishValue().getValue());
            }
        });
    }

    private GanttChartColumn taskBaselineFixedCostColumn() {
        return new GanttChartColumn("Baseline_Fixed_Cost", 0, new TaskToColumnTextConverter() {
            @Override
            public String invoke(Task task) {
                TaskBaseline baseline = ValueUtils.findFirst(task.getBaselinesRaw(),
                        new Baseline.BaselineNumberCondition(0), TaskBaseline.class);
                if (baseline == null)
                    baseline = new TaskBaseline();
                // Baseline fixed cost is a double, so only NaN leaves the cell empty.
                return formatCost(baseline.getFixedCost(), "G");
            }
        });
    }

    private GanttChartColumn taskBaselineStartColumn() {
        return new GanttChartColumn("Baseline_Start", 0, new TaskToColumnTextConverter() {
            @Override
            public String invoke(Task task) {
                TaskBaseline baseline = ValueUtils.findFirst(task.getBaselinesRaw(),
                        new Baseline.BaselineNumberCondition(0), TaskBaseline.class);
                if (baseline == null)
                    baseline = new TaskBaseline();
                return formatDateOrNa(baseline.getStartValue().getValue());
            }
        });
    }

    private GanttChartColumn taskBaselineWorkColumn() {
        return new GanttChartColumn("Baseline_Work", 0, new TaskToColumnTextConverter() {
            @Override
            public String invoke(Task task) {
                TaskBaseline baseline = ValueUtils.findFirst(task.getBaselinesRaw(),
                        new Baseline.BaselineNumberCondition(0), TaskBaseline.class);
                if (baseline == null)
                    baseline = new TaskBaseline();
                // The baseline work uses the same duration formatting as the task work column.
                return ProjectView.formatDuration(baseline.getWorkRaw(), 2);
            }
        });
    }

    private GanttChartColumn taskBcwpColumn() {
        return new GanttChartColumn("BCWP", 0, new TaskToColumnTextConverter() {
            @Override
            public String invoke(Task task) {
                return formatCost(task.getBcwp(), "G");
            }
        });
    }

    private GanttChartColumn taskBcwsColumn() {
        return new GanttChartColumn("BCWS", 0, new TaskToColumnTextConverter() {
            @Override
            public String invoke(Task task) {
                return formatCost(task.getBcws(), "G");
            }
        });
    }

    private GanttChartColumn taskBudgetWorkColumn() {
        return new GanttChartColumn("Budget_Work", 0, new TaskToColumnTextConverter() {
            @Override
            public String invoke(Task task) {
                return ProjectView.formatDuration(task.getBudgetWorkRaw(), 2);
            }
        });
    }

    private GanttChartColumn taskBudgetCostColumn() {
        return new GanttChartColumn("Budget_Cost", 0, new TaskToColumnTextConverter() {
            @Override
            public String invoke(Task task) {
                // Always formatted with "0.00" and put into currencyFormat. There is no unset
                // check here, unlike the columns that go through formatCost.
                return StringExtensions.format(currencyFormat, new Object[]{task.getBudgetCostRaw().formatWith("0.00")});
            }
        });
    }

    private GanttChartColumn taskConstraintDateColumn() {
        return new GanttChartColumn("Constraint_Date", 0, new TaskToColumnTextConverter() {
            @Override
            public String invoke(Task task) {
                return formatDateOrNa(task.getConstraintDateRaw().getValue());
            }
        });
    }

    private GanttChartColumn taskConstraintTypeColumn() {
        return new GanttChartColumn("Constraint_Type", 0, new TaskToColumnTextConverter() {
            @Override
            public String invoke(Task task) {
                return EnumFormatter.getEnumName(ConstraintType.class, task.getConstraintType());
            }
        });
    }

    private GanttChartColumn taskContactColumn() {
        return new GanttChartColumn("Contact", 0, new TaskToColumnTextConverter() {
            @Override
            public String invoke(Task task) {
                return Cast.firstNonNull(task.getContact(), "");
            }
        });
    }

    private GanttChartColumn taskCostVarianceColumn() {
        return new GanttChartColumn("Cost_Variance", 0, new TaskToColumnTextConverter() {
            @Override
            public String invoke(Task task) {
                TaskBaseline baseline = ValueUtils.findFirst(task.getBaselinesRaw(),
                        new Baseline.BaselineNumberCondition(0), TaskBaseline.class);
                if (baseline == null)
                    baseline = new TaskBaseline();

                // Cost variance is the task cost minus the baseline 0 cost. When no baseline
                // exists, the default baseline cost is used, so the variance equals the plain
                // cost. An unset task cost gives an empty cell.
                if (StreamRef.areEqual(task.getCostRaw(), StreamRef.MIN_VALUE)) {
                    return "";
                }
                // The difference uses StreamRef.subtract and a fixed "0.00" pattern. For example,
                // a cost of 150 against a baseline cost of 100 places "50.00" into currencyFormat.
                return StringExtensions.format(currencyFormat,
                        new Object[]{StreamRef.subtract(task.getCostRaw(), baseline.getCostRaw()).formatWith("0.00")});
            }
        });
    }

    private GanttChartColumn taskCreatedColumn() {
        return new GanttChartColumn("Created", 0, new TaskToColumnTextConverter() {
            @Override
            public String invoke(Task task) {
                // Uses the fixed date pattern directly, without the "NA" substitution that
                // formatDateOrNa applies to the other date columns.
                return task.getCreateDateRaw().format("ddd dd.MM.yy HH:mm", CultureInfo.current());
            }
        });
    }

    private GanttChartColumn taskCvColumn() {
        return new GanttChartColumn("CV", 0, new TaskToColumnTextConverter() {
            @Override
            public String invoke(Task task) {
                // CV uses the fixed "0.00" pattern instead of "G", so the cell always shows two
                // decimals unless the value is NaN.
                return formatCost(task.getCv(), "0.00");
            }
        });
    }

    private GanttChartColumn taskDeadlineColumn() {
        return new GanttChartColumn("Deadline", 0, new TaskToColumnTextConverter() {
            @Override
            public String invoke(Task task) {
                return formatDateOrNa(task.getDeadlineRaw().getValue());
            }
        });
    }

    private GanttChartColumn taskEarlyFinishColumn() {
        return new GanttChartColumn("Early_Finish", 0, new TaskToColumnTextConverter() {
            @Override
            public String invoke(Task task) {
                return formatDateOrNa(task.getEarlyFinishRaw().getValue());
            }
        });
    }

    private GanttChartColumn taskEarlyStartColumn() {
        return new GanttChartColumn("Early_Start", 0, new TaskToColumnTextConverter() {
            @Override
            public String invoke(Task task) {
                return formatDateOrNa(task.getEarlyStartRaw().getValue());
            }
        });
    }

    private GanttChartColumn taskEffortDrivenColumn() {
        return new GanttChartColumn("Effort_Driven", 0, new TaskToColumnTextConverter() {
            @Override
            public String invoke(Task task) {
                return formatBoolean(task.isEffortDriven());
            }
        });
    }

    private GanttChartColumn taskExternalTaskColumn() {
        return new GanttChartColumn("External_Task", 0, new TaskToColumnTextConverter() {
            @Override
            public String invoke(Task task) {
                return formatBoolean(task.isExternalTask());
            }
        });
    }

    private GanttChartColumn taskFinishSlackColumn() {
        return new GanttChartColumn("Finish_Slack", 0, new TaskToColumnTextConverter() {
            @Override
            public String invoke(Task task) {
                // The finish slack is formatted as a plain integer with no unset check.
                return Int32Formatter.format(task.getFinishSlack(), CultureInfo.current());
            }
        });
    }

    private GanttChartColumn taskFixedCostColumn() {
        return new GanttChartColumn("Fixed_Cost", 0, new TaskToColumnTextConverter() {
            @Override
            public String invoke(Task task) {
                return formatCost(task.getFixedCost(), "G");
            }
        });
    }

    private GanttChartColumn taskFixedCostAccrualColumn() {
        return new GanttChartColumn("Fixed_Cost_Accrual", 0, new TaskToColumnTextConverter() {
            @Override
            public String invoke(Task task) {
                // The cell shows the enum constant's name as returned by EnumFormatter.
                return EnumFormatter.getEnumName(CostAccrualType.class, task.getFixedCostAccrual());
            }
        });
    }

    private GanttChartColumn taskFreeSlackColumn() {
        return new GanttChartColumn("Free_Slack", 0, new TaskToColumnTextConverter() {
            @Override
            public String invoke(Task task) {
                // An empty unit means only the number is printed, or an empty cell when the value
                // is Integer.MIN_VALUE.
                return formatNumber(task.getFreeSlack(), "");
            }
        });
    }

    private GanttChartColumn taskGuidColumn() {
        return new GanttChartColumn("GUID", 0, new TaskToColumnTextConverter() {
            @Override
            public String invoke(Task task) {
                // The GUID is converted to its string form by StringExtensions.valueOf.
                return StringExtensions.valueOf(task.getGUID());
            }
        });
    }

    private GanttChartColumn taskHideBarColumn() {
        return new GanttChartColumn("Hide_Bar", 0, new TaskToColumnTextConverter() {
            @Override
            public String invoke(Task task) {
                return formatBoolean(task.getHideBar());
            }
        });
    }

    private GanttChartColumn taskIgnoreResourceCalendarColumn() {
        return new GanttChartColumn("Ignore_Resource_Calendar", 0, new TaskToColumnTextConverter() {
            @Override
            public String invoke(Task task) {
                return formatBoolean(task.getIgnoreResourceCalendar());
            }
        });
    }

    private GanttChartColumn taskIgnoreWarningsColumn() {
        return new GanttChartColumn("Ignore_Warnings", 0, new TaskToColumnTextConverter() {
            @Override
            public String invoke(Task task) {
                return formatBoolean(task.getIgnoreWarnings());
            }
        });
    }

    private GanttChartColumn taskLateFinishColumn() {
        return new GanttChartColumn("Late_Finish", 0, new TaskToColumnTextConverter() {
            @Override
            public String invoke(Task task) {
                return formatDateOrNa(task.getLateFinishRaw().getValue());
            }
        });
    }

    private GanttChartColumn taskLateStartColumn() {
        return new GanttChartColumn("Late_Start", 0, new TaskToColumnTextConverter() {
            @Override
            public String invoke(Task task) {
                return formatDateOrNa(task.getLateStartRaw().getValue());
            }
        });
    }

    private GanttChartColumn taskLevelAssignmentsColumn() {
        return new GanttChartColumn("Level_Assignments", 0, new TaskToColumnTextConverter() {
            @Override
            public String invoke(Task task) {
                return formatBoolean(task.isLevelAssignments());
            }
        });
    }

    private GanttChartColumn taskLevelingCanSplitColumn() {
        return new GanttChartColumn("Leveling_Can_Split", 0, new TaskToColumnTextConverter() {
            @Override
            public String invoke(Task task) {
                return formatBoolean(task.canLevelingSplit());
            }
        });
    }

    private GanttChartColumn taskLevelingDelayColumn() {
        return new GanttChartColumn("Leveling_Delay", 0, new TaskToColumnTextConverter() {
            @Override
            public String invoke(Task task) {
                // Leveling delay follows the same rule as the slack columns that use formatNumber:
                // empty when unset, else a bare integer.
                return formatNumber(task.getLevelingDelay(), "");
            }
        });
    }

    private GanttChartColumn taskMarkedColumn() {
        return new GanttChartColumn("Marked", 0, new TaskToColumnTextConverter() {
            @Override
            public String invoke(Task task) {
                return formatBoolean(task.isMarked());
            }
        });
    }

    private GanttChartColumn taskMilestoneColumn() {
        return new GanttChartColumn("Milestone", 0, new TaskToColumnTextConverter() {
            @Override
            public String invoke(Task task) {
                return formatBoolean(task.isMilestone());
            }
        });
    }

    private GanttChartColumn taskOutlineLevelColumn() {
        return new GanttChartColumn("Outline_Level", 0, new TaskToColumnTextConverter() {
            @Override
            public String invoke(Task task) {
                // The outline level is formatted as a plain integer in the current culture.
                return Int32Formatter.format(task.getOutlineLevel(), CultureInfo.current());
            }
        });
    }

    private GanttChartColumn taskOutlineNumberColumn() {
        return new GanttChartColumn("Outline_Number", 0, new TaskToColumnTextConverter() {
            @Override
            public String invoke(Task task) {
                // Returned without conversion; a null value becomes an empty cell in
                // formatColumnCell.
                return task.getOutlineNumber();
            }
        });
    }

    private GanttChartColumn taskOverallocatedColumn() {
        return new GanttChartColumn("Overallocated", 0, new TaskToColumnTextConverter() {
            @Override
            public String invoke(Task task) {
                return formatBoolean(task.isOverAllocated());
            }
        });
    }

    private GanttChartColumn taskOvertimeCostColumn() {
        return new GanttChartColumn("Overtime_Cost", 0, new TaskToColumnTextConverter() {
            @Override
            public String invoke(Task task) {
                return formatCost(task.getOvertimeCostRaw());
            }
        });
    }

    private GanttChartColumn taskOvertimeWorkColumn() {
        return new GanttChartColumn("Overtime_Work", 0, new TaskToColumnTextConverter() {
            @Override
            public String invoke(Task task) {
                return ProjectView.formatDuration(task.getOvertimeWorkRaw(), 2);
            }
        });
    }

    private GanttChartColumn taskPreleveledFinishColumn() {
        return new GanttChartColumn("Preleveled_Finish", 0, new TaskToColumnTextConverter() {
            @Override
            public String invoke(Task task) {
                return formatDateOrNa(task.getPreLeveledFinishRaw().getValue());
            }
        });
    }

    private GanttChartColumn taskPreleveledStartColumn() {
        return new GanttChartColumn("Preleveled_Start", 0, new TaskToColumnTextConverter() {
            @Override
            public String invoke(Task task) {
                return formatDateOrNa(task.getPreLeveledStartRaw().getValue());
            }
        });
    }

    private GanttChartColumn taskRecurringColumn() {
        return new GanttChartColumn("Recurring", 0, new TaskToColumnTextConverter() {
            @Override
            public String invoke(Task task) {
                return formatBoolean(task.isRecurring());
            }
        });
    }

    private GanttChartColumn taskRegularWorkColumn() {
        return new GanttChartColumn("Regular_Work", 0, new TaskToColumnTextConverter() {
            @Override
            public String invoke(Task task) {
                return ProjectView.formatDuration(task.getRegularWorkRaw(), 2);
            }
        });
    }

    private GanttChartColumn taskRemainingCostColumn() {
        return new GanttChartColumn("Remaining_Cost", 0, new TaskToColumnTextConverter() {
            @Override
            public String invoke(Task task) {
                return formatCost(task.getRemainingCostRaw());
            }
        });
    }

    private GanttChartColumn taskRemainingDurationColumn() {
        return new GanttChartColumn("Remaining_Duration", 0, new TaskToColumnTextConverter() {
            @Override
            public String invoke(Task task) {
                // Remaining duration uses the same conversion to the task's duration format as
                // Actual_Duration.
                return formatDuration(task, task.getRemainingDurationRaw());
            }
        });
    }

    private GanttChartColumn taskRemainingOvertimeCostColumn() {
        return new GanttChartColumn("Remaining_Overtime_Cost", 0, new TaskToColumnTextConverter() {
            @Override
            public String invoke(Task task) {
                return formatCost(task.getRemainingOvertimeCostRaw());
            }
        });
    }

    private GanttChartColumn taskRemainingOvertimeWorkColumn() {
        return new GanttChartColumn("Remaining_Overtime_Work", 0, new TaskToColumnTextConverter() {
            @Override
            public String invoke(Task task) {
                return ProjectView.formatDuration(task.getRemainingOvertimeWorkRaw(), 2);
            }
        });
    }

    private GanttChartColumn taskRemainingWorkColumn() {
        return new GanttChartColumn("Remaining_Work", 0, new TaskToColumnTextConverter() {
            @Override
            public String invoke(Task task) {
                return ProjectView.formatDuration(task.getRemainingWorkRaw(), 2);
            }
        });
    }

    private GanttChartColumn taskResumeColumn() {
        return new GanttChartColumn("Resume", 0, new TaskToColumnTextConverter() {
            @Override
            public String invoke(Task task) {
                // Like Created, this uses the fixed pattern directly, so unset markers are not
                // replaced with "NA".
                return task.getResumeRaw().format("ddd dd.MM.yy HH:mm", CultureInfo.current());
            }
        });
    }

    private GanttChartColumn taskRollupColumn() {
        return new GanttChartColumn("Rollup", 0, new TaskToColumnTextConverter() {
            @Override
            public String invoke(Task task) {
                return formatBoolean(task.isRollup());
            }
        });
    }

    private GanttChartColumn taskStartSlackColumn() {
        return new GanttChartColumn("Start_Slack", 0, new TaskToColumnTextConverter() {
            @Override
            public String invoke(Task task) {
                // The start slack is formatted as a plain integer with no unset check.
                return Int32Formatter.format(task.getStartSlack(), CultureInfo.current());
            }
        });
    }

    private GanttChartColumn taskSummaryColumn() {
        return new GanttChartColumn("Summary", 0, new TaskToColumnTextConverter() {
            @Override
            public String invoke(Task task) {
                return formatBoolean(task.isSummary());
            }
        });
    }

    private GanttChartColumn taskTotalSlackColumn() {
        return new GanttChartColumn("Total_Slack", 0, new TaskToColumnTextConverter() {
            @Override
            public String invoke(Task task) {
                return formatNumber(task.getTotalSlack(), "");
            }
        });
    }

    private GanttChartColumn taskTypeColumn() {
        return new GanttChartColumn("Type", 0, new TaskToColumnTextConverter() {
            @Override
            public String invoke(Task task) {
                // The text comes from TaskTypeNames for the task's type value.
                return TaskTypeNames.getTypeName(task.getType());
            }
        });
    }

    private GanttChartColumn taskWbsColumn() {
        return new GanttChartColumn("WBS", 0, new TaskToColumnTextConverter() {
            @Override
            public String invoke(Task task) {
                // A null WBS becomes an empty cell. Unlike the name, it is not passed through
                // quoteValue.
                return Cast.firstNonNull(task.getWbs(), "");
            }
        });
    }

    /**
     * Builds the nine resource columns. formatPattern is final so the anonymous converters can use
     * it; it gives the rates and the cost two decimals.
     */
    ProjectView createResourceView() {

        final String formatPattern = "0.00";

        ViewColumnList columns = new ViewColumnList();
        columns.add(new ResourceViewColumn("ID", 0,
                new ResourceToColumnTextConverter() {
                    @Override
                    public String invoke(Resource resource) {
                        return Int32Formatter.format(resource.getId(), CultureInfo.current());
                    }
                }));

        columns.add(new ResourceViewColumn("Resource_Name", 0,
                new ResourceToColumnTextConverter() {
                    @Override
                    public String invoke(Resource resource) {
                        // Resource names are escaped and quoted the same way as task names.
                        return quoteValue(Cast.firstNonNull(resource.getName(), ""));
                    }
                }));

        columns.add(new ResourceViewColumn("Group_Name", 0,
                new ResourceToColumnTextConverter() {
                    @Override
                    public String invoke(Resource resource) {
                        // The group name is escaped and quoted the same way, and a null group
                        // becomes empty.
                        return quoteValue(Cast.firstNonNull(resource.getGroup(), ""));
                    }
                }));

        columns.add(new ResourceViewColumn("Max_Units", 0,
                new ResourceToColumnTextConverter() {
                    @Override
                    public String invoke(Resource resource) {
                        // Max units is stored as a fraction and printed as a percentage with at
                        // most two decimals: 1.0 gives "100%", 0.5 gives "50%" and 0.3333 gives
                        // "33.33%".
                        return StringExtensions.concat(new String[]{NumberFormat.format(resource.getMaxUnits() * 100.0, "0.##"), "%"});
                    }
                }));

        columns.add(new ResourceViewColumn("Peak", 0,
                new ResourceToColumnTextConverter() {
                    @Override
                    public String invoke(Resource resource) {
                        String peakValue = "";

                        // Resources with type 1 show peak units as a percentage, like Max_Units.
                        // All other types show the raw peak value, a slash and the resource's
                        // material label.
                        if (resource.getType() == 1) {
                            peakValue = StringExtensions.concat(new String[]{NumberFormat.format(resource.getPeakUnits() * 100.0, "0.##"), "%"});

                        } else {
                            peakValue = StringExtensions.format("{0}/{1}", new Object[]{Double.valueOf(resource.getPeakUnits()), resource.getMaterialLabel()});
                        }
                        return peakValue;
                    }
                }));

        columns.add(new ResourceViewColumn("Std_Rate", 0,
                new ResourceToColumnTextConverter() {
                    @Override
                    public String invoke(Resource resource) {
                        String suffix = "";
                        // Only type 1 resources get a rate suffix, taken from the rate's format by
                        // ProjectView.getRateSuffix. The number and suffix are joined before being
                        // placed into currencyFormat, so for a rate of 40 the argument is "40.00"
                        // followed by the suffix.
                        if (resource.getType() == 1) {
                            suffix = ProjectView.getRateSuffix(resource.getStandardRateFormat());
                        }

                        return StringExtensions.format(currencyFormat,
                                new Object[]{StringExtensions.concat(new String[]{resource.getStandardRateValue().formatWith(formatPattern, CultureInfo.current()), suffix})});
                    }
                }));

        columns.add(new ResourceViewColumn("Ovt_Rate", 0,
                new ResourceToColumnTextConverter() {
                    @Override
                    public String invoke(Resource resource) {
                        String suffix = "";
                        // The overtime rate follows the same rule as the standard rate, using the
                        // overtime rate's own format for the suffix.
                        if (resource.getType() == 1) {
                            suffix = ProjectView.getRateSuffix(resource.getOvertimeRateFormat());
                        }

                        return StringExtensions.format(currencyFormat,
                                new Object[]{StringExtensions.concat(new String[]{resource.getOvertimeRateValue().formatWith(formatPattern, CultureInfo.current()), suffix})});
                    }
                }));

        columns.add(new ResourceViewColumn("Cost", 0,
                new ResourceToColumnTextConverter() {
                    @Override
                    public String invoke(Resource resource) {

                        // The resource cost always gets two decimals in the current culture; no
                        // unset value is checked for.
                        return StringExtensions.format(currencyFormat, new Object[]{resource.getCostValue().formatWith(formatPattern, CultureInfo.current())});
                    }
                }));

        columns.add(new ResourceViewColumn("Work", 0,
                new ResourceToColumnTextConverter() {
                    @Override
                    public String invoke(Resource resource) {
                        // Resource work uses the same ProjectView duration formatting as the task
                        // work columns.
                        return ProjectView.formatDuration(resource.getWorkDuration(), 2);
                    }
                }));

        return new ProjectView(columns);
    }

    // Unset figures (the not-set markers) give an empty cell.
    private String formatCost(StreamRef value) {
        // Otherwise the value is formatted in the current culture and inserted as argument {0} of
        // currencyFormat.
        return StreamRef.areEqual(value, StreamRef.MIN_VALUE) ? "" : StringExtensions.format(currencyFormat, new Object[]{value.format(CultureInfo.current())});
    }

    /**
     * For double costs NaN marks an unset value and gives an empty cell. Otherwise the number is
     * formatted with the given pattern in the current culture and put into currencyFormat; with
     * "0.00", 12.5 gives "12.50".
     */
    private String formatCost(double value, String pattern) {
        return Double.isNaN(value) ? "" : StringExtensions.format(currencyFormat, new Object[]{NumberFormat.format(value, pattern, CultureInfo.current())});
    }

    /**
     * Integer.MIN_VALUE marks an unset value and gives an empty cell. Otherwise the integer is
     * formatted in the current culture and the unit is appended, so 3 with "%" gives "3%".
     */
    private String formatNumber(int value, String unit) {
        return value == Integer.MIN_VALUE ? "" : StringExtensions.concat(new String[]{Int32Formatter.format(value, CultureInfo.current()), unit});
    }

    // The duration is converted to the task's duration format before it is formatted.
    private String formatDuration(Task task, DurationSpan value) {
        // DurationSpan.MIN_VALUE marks an unset duration, so the cell is empty and no conversion
        // is tried.
        if (DurationSpan.areEqual(value, DurationSpan.MIN_VALUE)) {
            return "";
        }
        return ProjectView.appendDurationUnit(NumberFormat.format(task.getDurationByType(value, task.getDurationFormat()), "G", CultureInfo.current()), task.getDurationFormat());
    }

    /**
     * Every boolean column prints "Yes" or "No"; these words are fixed and do not follow the
     * culture.
     */
    private String formatBoolean(boolean value) {
        return value ? "Yes" : "No";
    }

    private String formatDateOrNa(DateTime value) {

        // Both the EMPTY and NONE markers print as "NA", whereas unset costs and numbers print as
        // empty cells. Any other date uses the fixed day-name, day, month, two-digit year and
        // 24-hour time pattern.
        if (DateTime.isEqual(value, DateTime.EMPTY) || DateTime.isEqual(value, DateTime.NONE)) {
            return "NA";
        }

        return value.format("ddd dd.MM.yy HH:mm", CultureInfo.current());
    }

    static {
        // Static initializers run in textual order, so the "= null" on the delimiterMap field runs
        // before this block. If this block were moved above that field, the null initializer would
        // overwrite the filled map.
        initDelimiters();

    }
}
