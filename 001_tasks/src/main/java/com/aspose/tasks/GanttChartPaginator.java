/*
 * Splits a project's tasks and their resource assignments into Gantt chart pages. reset builds the
 * first page to take its bounds and bottom, makes sure the view starts with a Gantt column, and
 * adds further pages. measure counts the pages the rows need and records each row's height.
 * layoutRows places each column's cells, moving to a later block of pageCount pages when columns
 * pass the right edge, and then layoutTimescale adds pages for later date ranges. layoutSegments
 * fills every page's grid from a reference page, so each step relies on the pageLimit, heights,
 * pageCount, pageIndex and page task lists left by earlier ones.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.collections.ObjectList;
import com.aspose.tasks.private_.ms.System.DateTime;
import com.aspose.tasks.private_.ms.System.DayOfWeek;
import com.aspose.tasks.private_.ms.System.EnumFormatter;
import com.aspose.tasks.private_.ms.System.Guid;
import com.aspose.tasks.private_.collections.KeyValueMap;
import com.aspose.tasks.private_.ms.System.DurationMath;
import com.aspose.tasks.private_.ms.System.StringConcat;

class GanttChartPaginator extends TimelineLayout<Task> {

    /**
     * Style for assignment rows: the settings' style of type 6, or createDefaultStyle when there
     * is none.
     */
    private TextStyle textStyle;

    /**
     * Bottom of the page area of a page; rows must end above it.
     */
    private int pageLimit;

    /**
     * Sum of all measured row heights; a row retried on a new page is counted only once.
     */
    private int totalHeight;

    /**
     * Row height of each task (keyed by its GUID) and assignment (keyed by its pending date GUID).
     */
    private final KeyValueMap<String, Integer> heights = new KeyValueMap<String, Integer>();

    /**
     * The inherited context, page size and text layout under the names this layout uses; each
     * holds the same object as its inherited field.
     */
    private final ViewContext viewContext;
    private final com.aspose.tasks.private_.drawing.SizeF sizeProvider;
    private final TimescaleHeaderLayout layoutOptions;

    public GanttChartPaginator(Project project, final ViewContext pageBounds, final SaveOptions settings) {
        super(project, pageBounds, settings);
        viewContext = context;
        sizeProvider = pageSize;
        layoutOptions = textLayout;
        // Tasks are collected below the root, and the root goes first only when the project
        // summary task is shown. layoutRows matches this by numbering ids from 0 in that case
        // instead of from 1.
        items = Task.getChildTasksCollected(project.getRootTask());
        if (settings.getShowProjectSummaryTask()) {
            items.insertItem(0, project.getRootTask());
        }

        TextStyle t = TextStyle.findByType(settings.getTextStyleList(), 6);
        textStyle = t != null ? t : createDefaultStyle();
    }

    @Override
    protected void measure() {
        // Rows may end at most at pageLimit - top, the same limit layoutRows uses, so both break
        // pages at the same rows. With top 40, header 60 and pageLimit 800, rows start at 100 and
        // may end at 760.
        int pageTotalHeight = pageLimit - bounds.getTop();
        int currentHeight = bounds.getTop() + layoutOptions.getHeaderHeight();

        pageCount = 1;
        for (int i = 0; i < items.size(); i++) {
            Task task = items.getItem(i);
            // A task with no GUID or the empty GUID gets a new one, because its height is stored
            // under that text.
            if (task.getGUID() == null || StringConcat.areEqual(task.getGUID(), Guid.EMPTY.toString())) {
                task.setGUID(Guid.newGuid().toString());
            }

            int taskHeight = measureTaskHeight(task);
            totalHeight += taskHeight;
            currentHeight += taskHeight;
            if (currentHeight > pageTotalHeight) {
                // start a new page and measure the same task again
                pageCount++;
                currentHeight = bounds.getTop() + layoutOptions.getHeaderHeight();

                // The height is taken back out so that the retried row adds to the total only
                // once.
                totalHeight -= taskHeight;
                i--;
                continue;
            }

            heights.addEntry(task.getGUID(), taskHeight);
            ObjectList assignments = project.getTaskAssignments(task);
            for (int j = 0; j < assignments.size(); j++) {
                ResourceAssignment ra = (ResourceAssignment) assignments.getItem(j);
                if (ra.pending || ra.getResource() == null) {
                    continue;
                }

                // An assignment with an empty pendingDate gets a new one, because its height is
                // keyed by that value's text.
                if (Guid.EMPTY.equals(ra.pendingDate)) {
                    Guid.newGuid().copyTo(ra.pendingDate);
                }

                int assignmentHeight = measureAssignmentHeight(ra);
                totalHeight += assignmentHeight;
                currentHeight += assignmentHeight;
                // An overflowing assignment starts a new page and is retried like a task, while
                // its task stays on the earlier page.
                if (currentHeight > pageTotalHeight) {
                    pageCount++;
                    currentHeight = bounds.getTop() + layoutOptions.getHeaderHeight();

                    totalHeight -= assignmentHeight;
                    j--;
                    continue;
                }

                heights.addEntry(ra.pendingDate.toString(), assignmentHeight);
            }
        }
    }

    @Override
    protected void reset() {
        // The first page is built here so that its bounds and bottom set the layout's bounds and
        // pageLimit, which measure reads.
        GanttChartPage defaultPage = new GanttChartPage(viewContext, sizeProvider.copy(), saveOptions, layoutOptions);

        bounds = defaultPage.getBounds();
        pageLimit = textAlignment = defaultPage.getBottom();

        super.reset();
        // The view is replaced when it is missing or when its first column is not a
        // GanttChartColumn; a view with no columns is kept. The replacement default Gantt view
        // gets an extra " Work" column, 50 wide, whose text comes from getWorkText.
        if (saveOptions.getView() == null || (saveOptions.getView().getColumnList().size() > 0 &&
                !(saveOptions.getView().getColumnList().getItem(0) instanceof GanttChartColumn))) {
            saveOptions.setView(ProjectView.getDefaultGanttChartView());
            saveOptions.getView().getColumnList().add(new GanttChartColumn(" Work", 50, new TaskToColumnTextConverter() {
                @Override
                public String invoke(Task t) {
                    return getWorkText(t);
                }
            }));
        }

        pages.addItem(defaultPage);
        // The index is raised before each use, so pages 2 to total are added. For total 3 this
        // adds pages 2 and 3; for total 1 or less only the first page exists.
        for (int i = 1, total = computeRowCount(); i < total;) {
            pages.addItem(new GanttChartPage(viewContext, ++i, sizeProvider.copy(), saveOptions, layoutOptions));
        }
    }

    @Override
    protected void layoutRows() {
        // Each column is laid out down all rows before moving right. X grows by the column width
        // and wraps to the left edge at the right bound, and each wrap sends the next column to
        // the next block of pageCount pages.
        currentX = bounds.getLeft();
        int nColumn = 0;
        boolean bFirstColumn = true;
        Task.IdComparator idComparer = new Task.IdComparator();
        int bodyHeight = pageLimit - bounds.getTop();
        for (GanttChartColumn column : (Iterable<GanttChartColumn>) (Iterable) saveOptions.getView().getColumnList()) {
            currentY = bounds.getTop() + layoutOptions.getHeaderHeight();
            pageIndex = nColumn * pageCount;
            int nRow = 0;
            // The item position i becomes a task id: i - 1 when the summary task is shown,
            // otherwise i. The task is then found by binary search on the task list with the id
            // comparer.
            for (int i = 1; i <= items.size(); i++) {
                Task taskKey = new Task();
                taskKey.setId(saveOptions.getShowProjectSummaryTask() ? i - 1 : i);
                Task t = project.getTaskList().getItem(project.getTaskList().binarySearch(taskKey, idComparer));
                // A row that would pass the body limit moves to the next page and resets the row
                // counter to 0. The loop index is stepped back so the same task is retried there.
                if (currentY + (int) heights.getItem(t.getGUID()) > bodyHeight) {
                    pageIndex++;
                    i--;
                    currentY = bounds.getTop() + layoutOptions.getHeaderHeight();
                    nRow = 0;
                    continue;
                }

                nRow++;
                GanttChartPage page = com.aspose.tasks.private_.ms.lang.Cast.as(pages.getItem(pageIndex), GanttChartPage.class);
                CellBox cell = page.getCell(nRow);
                if (cell == null) {
                    cell = new CellBox(nRow);
                }

                cell.setHeight((int) heights.getItem(t.getGUID()));
                // The row number travels in a one-element array so drawTaskColumn can hand back an
                // updated value.
                int[] val = new int[]{nRow};
                drawTaskColumn(page, cell, column, t, val);
                nRow = val[0];
                // Tasks and assignments are recorded on pages during the first column only, so
                // each appears once per page however many columns follow.
                if (bFirstColumn) {
                    page.getTasks().addItem(t);
                }

                ObjectList assignments = project.getTaskAssignments(t);
                for (int j = 0; j < assignments.size(); j++) {
                    ResourceAssignment ra = (ResourceAssignment) assignments.getItem(j);
                    if (ra.pending || ra.getResource() == null) {
                        continue;
                    }

                    // Assignments break pages the same way as tasks, using the height measured
                    // under their pendingDate text.
                    if (currentY + (int) heights.getItem(ra.pendingDate.toString()) > bodyHeight) {
                        pageIndex++;
                        j--;
                        currentY = bounds.getTop() + layoutOptions.getHeaderHeight();
                        nRow = 0;
                        continue;
                    }

                    nRow++;
                    page = com.aspose.tasks.private_.ms.lang.Cast.as(pages.getItem(pageIndex), GanttChartPage.class);
                    cell = page.getCell(nRow);
                    if (cell == null) {
                        cell = new CellBox(nRow);
                    }

                    cell.setHeight((int) heights.getItem(ra.pendingDate.toString()));
                    val[0] = nRow;
                    int columnWidth = columnWidth(column);
                    // Assignment cells show getAssignmentText for this column, wrapped to the
                    // column's width.
                    drawText(page, cell, getAssignmentText(ra, column), textStyle, columnWidth, val,
                            column.getStringAlignment());
                    nRow = val[0];
                    if (bFirstColumn) {
                        page.getAssignments().addItem(ra);
                    }
                }
            }

            currentX += column.getWidth();

            if (currentX >= bounds.getRight()) {
                nColumn++;
                currentX = bounds.getLeft();
            }

            bFirstColumn = false;
        }
    }

    @Override
    protected void layoutTimescale(boolean forceNonWorking) {
        super.layoutTimescale(forceNonWorking);

        // After the base step, date ranges are laid out until the cursor reaches timelineEnd. Each
        // range takes pageCount pages, one per row page, in order from the current pageIndex.
        while (DateTime.lessThan(cursor, timelineEnd)) {
            DateTime startAligned = cursor.getDate();
            for (int i = 0; i < pageCount; i++) {
                // A missing page is created and given the content top of the i-th page, so its
                // grid starts where that row page's grid starts.
                if (pageIndex >= pages.size()) {
                    pages.addItem(new GanttChartPage(viewContext, pages.size() + 1, sizeProvider.copy(), saveOptions,
                            layoutOptions));
                    com.aspose.tasks.private_.ms.lang.Cast.as(pages.getItem(pages.size() - 1), GanttChartPage.class).setContentTop(
                            com.aspose.tasks.private_.ms.lang.Cast.as(
                                    pages.getItem(i), GanttChartPage.class).getContentTop());
                }

                // Only the first row page's result moves the cursor, so every row page of one
                // range starts at the same date.
                if (i == 0) {
                    layoutDays(startAligned.getDate(), currentX, com.aspose.tasks.private_.ms.lang.Cast.as(pages.getItem(pageIndex++),
                            GanttChartPage.class),
                            forceNonWorking).CloneTo(cursor);
                } else {
                    layoutDays(startAligned.getDate(), currentX, com.aspose.tasks.private_.ms.lang.Cast.as(pages.getItem(pageIndex++),
                            GanttChartPage.class), forceNonWorking);
                }
            }
        }
    }

    @Override
    protected void layoutSegments() {
        // Pages added for later date ranges have no tasks, assignments or rows of their own. Each
        // one borrows them from a reference page chosen by its page number and pageCount.
        for (EvaluationPage ep : pages) {
            GanttChartPage currentPage = (GanttChartPage) ep;
            int[] referencePageIndex = new int[]{0};
            DurationMath.computeIndex(currentPage.getPageNumber(), pageCount, referencePageIndex);
            // A zero result is replaced by pageCount, and the value is then used as a 1-based page
            // number into pages.
            referencePageIndex[0] = referencePageIndex[0] == 0 ? pageCount : referencePageIndex[0];

            GanttChartPage referencePage = com.aspose.tasks.private_.ms.lang.Cast.as(pages.getItem(referencePageIndex[0] - 1),
                    GanttChartPage.class);
            // A baseline is drawn only for timescale 1 with non-working time drawing switched on.
            if (saveOptions.getTimescale() == 1 && saveOptions.getDrawNonWorkingTime()) {
                drawBaseline(currentPage);
            }

            ObjectList tasks = referencePage.getTasks();
            ObjectList assignments = referencePage.getAssignments();
            if (currentPage.getTasks().size() == 0) {
                currentPage.setTasks(tasks);
            }

            if (currentPage.getAssignments().size() == 0) {
                currentPage.setAssignments(assignments);
            }

            if (currentPage.getRows().size() == 0) {
                // Borrowed rows are copied as new CellBoxes with the same index and height,
                // passing true as the third argument.
                for (CellBox b : referencePage.getRows()) {
                    currentPage.getRows().addItem(new CellBox(b.getIndex(), b.getHeight(), true));
                }
            }

            drawGridlines(currentPage);
            // Only assignments that pass NonOverlapCondition for this page's dates are filled, but
            // every counted assignment still takes a row.
            ObjectList pageAssignments = ValueUtils.filter(assignments,
                    new ResourceAssignment.NonOverlapCondition(currentPage.getStartDate().copy(), currentPage.getFinishDate().copy()));

            int assignmentPageIndex = 0;
            // Assignments whose task is on the page's task list are skipped here, since they are
            // placed under their task below. The rest are numbered from 1 at the top.
            for (ResourceAssignment ra : (ObjectList<ResourceAssignment>) assignments) {
                if (tasks.contains(ra.getTask())) {
                    continue;
                }

                assignmentPageIndex++;
                if (pageAssignments.contains(ra)) {
                    currentPage.fillAssignment(ra, assignmentPageIndex, 0);
                }
            }

            // Each task takes the row after the last one used, and placeTask moves the counter
            // past its assignments. Starting from 0, a task with two assignments uses rows 1 to 3,
            // and the next task starts at 4.
            for (Task t : (ObjectList<Task>) tasks) {
                referencePageIndex = new int[]{assignmentPageIndex + 1};
                currentPage.placeTask(t, referencePageIndex);
                assignmentPageIndex = referencePageIndex[0];
            }

            currentPage.buildLabels(saveOptions.getGridlineList());
            drawRowLine(currentPage);
        }
    }

    /**
     * Text for the added " Work" column: the task's work in the project's work format, or an empty
     * string for a null task.
     */
    private String getWorkText(Task t) {
        if (t.isNull()) {
            return "";
        }

        return ProjectView.formatDuration(t.workBuffer().toTimeSpan(), this.project.getWorkFormat());
    }

    private String getAssignmentText(ResourceAssignment ra, Column column) {
        // Text is chosen by substring matches on the upper-cased column name. Date matches return
        // at once. Name, work and cost matches append to one builder, so a name holding several
        // keywords can combine their texts.
        String columnText = StringConcat.toUpper(column.getName());
        StringBuilder text = new StringBuilder("");

        if (StringConcat.indexOf(columnText, "NAME") > -1) {
            // Names are indented four spaces per outline level above 1, plus four more; outline
            // level 3 gives 12 spaces before the resource name.
            for (int i = 1; i < ra.getTask().getOutlineLevel(); i++) {
                text.append("    ");
            }

            text.append("    ");
            text.append(ra.getResource().getName());
        }

        if (StringConcat.indexOf(columnText, "START") > -1 && StringConcat.indexOf(columnText, "ACTUAL") == -1) {
            // A start equal to a default DateTime shows as NA. Otherwise it shows the first three
            // letters of the local weekday name, a space, and the local date in M/d/yyyy.
            if (DateTime.areEqual(ra.startBuffer(), new DateTime())) {
                return "NA";
            }
            return StringConcat.concat(new String[]{StringConcat
                    .substring(EnumFormatter.getEnumName(DayOfWeek.class, ra.startBuffer().toLocalTime().getDayOfWeek()), 0, 3), " ",
                    ra.startBuffer().toLocalTime().toString("M/d/yyyy")});
        }

        if (StringConcat.indexOf(columnText, "START") > -1 && StringConcat.indexOf(columnText, "ACTUAL") > -1) {
            if (DateTime.areEqual(ra.actualStartBuffer(), new DateTime())) {
                return "NA";
            }
            return StringConcat.concat(new String[]{StringConcat
                    .substring(EnumFormatter.getEnumName(DayOfWeek.class,
                            ra.actualStartBuffer().toLocalTime().getDayOfWeek()), 0, 3), " ",
                    ra.actualStartBuffer().toLocalTime().toString("M/d/yyyy")});
        }

        if (StringConcat.indexOf(columnText, "FINISH") > -1 && StringConcat.indexOf(columnText, "ACTUAL") == -1) {
            if (DateTime.areEqual(ra.finishBuffer(), new DateTime())) {
                return "NA";
            }
            return StringConcat.concat(new String[]{StringConcat
                    .substring(EnumFormatter.getEnumName(DayOfWeek.class, ra.finishBuffer().toLocalTime().getDayOfWeek()), 0, 3), " ",
                    ra.finishBuffer().toLocalTime().toString("M/d/yyyy")});
        }

        if (StringConcat.indexOf(columnText, "FINISH") > -1 && StringConcat.indexOf(columnText, "ACTUAL") > -1) {
            if (DateTime.areEqual(ra.actualFinishBuffer(), new DateTime())) {
                return "NA";
            }
            return StringConcat.concat(new String[]{StringConcat
                    .substring(EnumFormatter.getEnumName(DayOfWeek.class,
                            ra.actualFinishBuffer().toLocalTime().getDayOfWeek()), 0, 3), " ",
                    ra.actualFinishBuffer().toLocalTime().toString("M/d/yyyy")});
        }

        if (StringConcat.indexOf(columnText, "WORK") > -1 && StringConcat.indexOf(columnText, "ACTUAL") == -1 &&
                StringConcat.indexOf(columnText, "REMAINING") == -1) {
            // Resources of type 1 get the project's work format; others show the raw TimeSpan
            // text.
            if (ra.getResource().getType() == 1) {
                text.append(ProjectView.formatDuration(ra.workBuffer().toTimeSpan(), this.project.getWorkFormat()));
            } else {
                text.append(ra.workBuffer().toTimeSpan());
            }
        }

        if (StringConcat.indexOf(columnText, "WORK") > -1 && StringConcat.indexOf(columnText, "ACTUAL") > -1) {
            if (ra.getResource().getType() == 1) {
                text.append(ProjectView.formatDuration(ra.actualWorkBuffer().toTimeSpan(), this.project.getWorkFormat()));
            } else {
                text.append(ra.actualWorkBuffer().toTimeSpan());
            }
        }

        if (StringConcat.indexOf(columnText, "WORK") > -1 && StringConcat.indexOf(columnText, "REMAINING") > -1) {
            if (ra.getResource().getType() == 1) {
                text.append(ProjectView.formatDuration(ra.remainingWorkBuffer().toTimeSpan(), this.project.getWorkFormat()));
            } else {
                text.append(ra.remainingWorkBuffer().toTimeSpan());
            }
        }

        if (StringConcat.indexOf(columnText, "COST") > -1 && StringConcat.indexOf(columnText, "ACTUAL") == -1 &&
                StringConcat.indexOf(columnText, "REMAINING") == -1) {
            // A cost is its value followed directly by the currency symbol, with no space between.
            text.append(StringConcat.concat(new String[]{ra.costBuffer().toString(), this.project.getCurrencySymbol()}));
        }

        if (StringConcat.indexOf(columnText, "COST") > -1 && StringConcat.indexOf(columnText, "ACTUAL") > -1) {
            text.append(StringConcat.concat(new String[]{ra.actualCostBuffer().toString(), this.project.getCurrencySymbol()}));
        }

        if (StringConcat.indexOf(columnText, "COST") > -1 && StringConcat.indexOf(columnText, "ACTUAL") == -1 &&
                StringConcat.indexOf(columnText, "REMAINING") > -1) {
            text.append(StringConcat.concat(new String[]{ra.remainingCostBuffer().toString(), this.project.getCurrencySymbol()}));
        }

        return text.toString();
    }

    /**
     * Height starts at twice the task style's point size, so 10 points give 20. With fit content
     * on, it rises to the tallest wrapped text over all view columns, capped as below.
     */
    private int measureTaskHeight(Task task) {
        TextStyle textStyle = getTaskStyle(task);

        int textHeight = (int) (textStyle.getSizeInPoints() * 2.0f);
        if (!saveOptions.getFitContent()) {
            return textHeight;
        }

        // maxHeight is measure's limit (pageLimit - top) minus where rows start (top + header).
        // With pageLimit 800, top 40 and header 60 it is 660; a taller row is cut to 659 and,
        // starting at 100, ends at 759.
        int maxHeight = pageLimit - bounds.getTop() - (bounds.getTop() + layoutOptions.getHeaderHeight());

        for (GanttChartColumn column : (Iterable<GanttChartColumn>) (Iterable) saveOptions.getView().getColumnList()) {
            String text = column.getColumnText(task);
            int height = measureText(text, textStyle, column.getWidth());
            if (height > textHeight) {
                textHeight = height;
            }
        }

        // The height is capped one below the page body space left under the top offset and
        // header, so a single row always fits on an empty page.
        if (textHeight > maxHeight) {
            textHeight = maxHeight - 1;
        }

        return textHeight;
    }

    /**
     * Same rule as measureTaskHeight, but using the layout's assignment text style and
     * getAssignmentText for each column.
     */
    private int measureAssignmentHeight(ResourceAssignment assignment) {
        int textHeight = (int) (textStyle.getSizeInPoints() * 2.0f);
        if (!saveOptions.getFitContent()) {
            return textHeight;
        }

        int maxHeight = pageLimit - bounds.getTop() - (bounds.getTop() + layoutOptions.getHeaderHeight());
        for (GanttChartColumn column : (Iterable<GanttChartColumn>) (Iterable) saveOptions.getView().getColumnList()) {
            String text = getAssignmentText(assignment, column);
            int height = measureText(text, textStyle, column.getWidth());
            if (height > textHeight) {
                textHeight = height;
            }
        }
        if (textHeight > maxHeight) {
            textHeight = maxHeight - 1;
        }

        return textHeight;
    }

    /**
     * Fallback style with font style 2, used when the settings hold no style of type 6.
     */
    private TextStyle createDefaultStyle() {
        TextStyle g = TextStyle.createDefault();
        g.setFontStyle(2);
        return g;
    }
}
