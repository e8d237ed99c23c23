/*
 * Lays out the resource usage view over a grid of pages: a text table with one row per resource
 * and per assignment, beside a timescale. reset builds the first page, takes its margins and
 * bottom, makes sure the view has resource columns, and adds pages. measure then sizes every row
 * and counts the pages the rows need in pageCount. layoutRows writes column text into page cells,
 * and layoutTimescale adds pages for the dates. layoutSegments lets each page borrow rows and
 * lists from the page at the same position in the first group of pageCount pages, then fills its
 * assignment rows. measure needs the margins set by reset, and layoutRows reads the row heights
 * that measure stores.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.ms.System.Duration;
import com.aspose.tasks.private_.ms.System.DurationMath;
import com.aspose.tasks.private_.ms.System.EnumFormatter;
import com.aspose.tasks.private_.ms.System.Guid;
import com.aspose.tasks.private_.ms.System.StringConcat;
import com.aspose.tasks.private_.ms.System.DayOfWeek;
import com.aspose.tasks.private_.ms.lang.Cast;
import com.aspose.tasks.private_.collections.ObjectList;
import com.aspose.tasks.private_.collections.KeyValueMap;
import com.aspose.tasks.private_.ms.System.DateTime;

import java.util.Iterator;

/**
 * @summary Draws a text table representing resource usage.
 */
class ResourceUsageTable extends TimelineLayout<Resource> {
    /**
     * Style for assignment rows: the saved text style of type 6 when present, otherwise the
     * default style with font style 2. Resource rows use the plain default style.
     */
    private TextStyle labelStyle;

    /**
     * Bottom of the page area of a page; rows must end above it.
     */
    private int contentWidth;

    /**
     * Sum of the heights of rows placed by measure. A row that overflows a page is subtracted
     * again before it is retried.
     */
    private int totalHeight;

    /**
     * Row height of each resource (keyed by its GUID) and assignment (keyed by its pending date
     * GUID).
     */
    private final KeyValueMap<String, Integer> heights = new KeyValueMap<String, Integer>();

    /**
     * The inherited context, text layout and page margins under the names this table uses; each
     * is set together with its inherited field and holds the same object.
     */
    private final ViewContext viewContext;
    private final TimescaleHeaderLayout layoutOptions;
    private PageBorder layout;

    public ResourceUsageTable(Project project, ViewContext viewContext, SaveOptions saveOptions) {
        super(project, viewContext, saveOptions);
        this.viewContext = viewContext;
        layoutOptions = textLayout;
        // The table rows come from the project's resource list, and measure and layoutRows walk it
        // by index.
        items = project.getResourceList();
        // When no saved style of type 6 exists, createDefaultStyle supplies one.
        TextStyle style = TextStyle.findByType(saveOptions.getTextStyleList(), 6);
        if (style == null) {
            style = createDefaultStyle();
        }
        labelStyle = style;
    }

    @Override
    protected void measure() {
        // offset is the lowest Y a row may reach: the page bottom minus the top margin. Rows start
        // at the top margin plus the header height. Example: bottom 800, top 50 and header 40 give
        // an offset of 750 and a start of 90. Then 22 rows of 30 end exactly at 750 and fit, while
        // the 23rd would reach 780 and opens a second page.
        int offset = contentWidth - layout.getTop();
        int paintHeight = layout.getTop() + layoutOptions.getHeaderHeight();
        pageCount = 1;
        for (int i = 0; i < items.size(); i++) {
            Resource resource = items.get(i);
            // Heights are keyed by GUID, so a resource without one, or with the empty GUID, is
            // given a new GUID before it is measured.
            if (resource.getGuid() == null
                    || StringConcat.areEqual(resource.getGuid(), Guid.EMPTY.toString())) {
                resource.setGuid(Guid.newGuid().toString());
            }
            int height = resourceRowHeight(resource);
            totalHeight += height;
            paintHeight += height;
            // the row does not fit: start a new page and measure it again
            if (paintHeight > offset) {
                pageCount++;
                paintHeight = layout.getTop() + layoutOptions.getHeaderHeight();
                // totalHeight is rolled back so the row is counted once, on the page where it
                // finally fits.
                totalHeight -= height;
                i--;
            } else {
                // Only a row that fits is recorded. A resource's own row is measured before its
                // assignments, the same order layoutRows uses.
                heights.add(resource.getGuid(), height);
                ObjectList assignments = project.getAssignmentsOf(resource);
                for (int y = 0; y < assignments.size(); y++) {
                    ResourceAssignment assignment = (ResourceAssignment) assignments
                            .get(y);
                    // Pending assignments get no row and no height entry.
                    if (!assignment.pending) {
                        // pendingDate serves as the height key, so an empty one is replaced with a
                        // new GUID first.
                        if (Guid.EMPTY.equals(assignment.pendingDate)) {
                            Guid.newGuid().copyTo(assignment.pendingDate);
                        }
                        int rowHeight = assignmentRowHeight(assignment);
                        totalHeight += rowHeight;
                        paintHeight += rowHeight;
                        // An overflowing assignment row starts a new page the same way and is
                        // retried through y--. The resource row above it stays on the earlier
                        // page.
                        if (paintHeight > offset) {
                            pageCount++;
                            paintHeight = layout.getTop() + layoutOptions.getHeaderHeight();
                            totalHeight -= rowHeight;
                            y--;
                        } else {
                            heights.add(assignment.pendingDate.toString(),
                                    rowHeight);
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void reset() {
        // The first page, numbered 1, supplies the margins and bottom edge that later measurement
        // uses. bounds and layout get the same margins object, and contentWidth and textAlignment
        // both get the page bottom.
        ResourceUsagePage page = new ResourceUsagePage(viewContext,
                pageSize.copy(), saveOptions, layoutOptions);
        bounds = layout = page.getMargins();
        contentWidth = textAlignment = page.getBottom();
        super.reset();
        // layoutRows and the row height methods treat every column as a ResourceViewColumn. A
        // missing view, or one whose first column is another kind, is therefore replaced by the
        // default resource usage view. An existing view with no columns is kept.
        if (saveOptions.getView() == null
                || (saveOptions.getView().getColumnList().size() > 0 && !(saveOptions
                        .getView().getColumnList().get(0) instanceof ResourceViewColumn))) {
            saveOptions.setView(ProjectView.getDefaultResourceUsageView());
        }
        pages.add(page);
        // One more page is added for each row beyond the first that computeRowCount reports,
        // numbered from 2. A count of 3, for example, gives pages 1, 2 and 3.
        int rows = computeRowCount();
        for (int i = 1; i < rows; i++) {
            pages.add(new ResourceUsagePage(viewContext, i + 1, pageSize.copy(),
                    saveOptions, layoutOptions));
        }
    }

    @Override
    protected void layoutRows() {
        // Columns are placed left to right from the left margin. column counts the groups of pages
        // across the width, and each group owns pageCount consecutive pages. With pageCount 3, for
        // example, the second group starts at page index 3.
        currentX = layout.getLeft();
        // Only the first column records resources and assignments on the pages, so each is listed
        // once per page however many columns are drawn.
        boolean top = true;
        int column = 0;
        int offset = contentWidth - layout.getTop();
        for (ResourceViewColumn col : (Iterable<ResourceViewColumn>) (Iterable) saveOptions.getView().getColumnList()) {
            // Every column restarts at the first page of its group, with the same top and bottom
            // limits as measure.
            currentY = layout.getTop() + layoutOptions.getHeaderHeight();
            pageIndex = column * pageCount;
            int index = 0;
            TextStyle style = TextStyle.createDefault();
            for (int i = 0; i < items.size(); i++) {
                Resource resource = items.get(i);
                // Null resources and those with Uid 0 are skipped, unless the list holds just one
                // item.
                if ((resource.isNull() || resource.getUid() == 0) && items.size() > 1) {
                    continue;
                }
                // A row that does not fit moves to the next page of the group and is retried
                // through i--, with the cell index starting over at 0.
                if (currentY
                        + heights.get(resource.getGuid()).intValue() > offset) {
                    pageIndex++;
                    i--;
                    currentY = layout.getTop() + layoutOptions.getHeaderHeight();
                    index = 0;
                } else {
                    // index is the 1-based cell number within the current page. An existing cell
                    // is reused, and only missing ones are created.
                    index++;
                    ResourceUsagePage page = Cast
                            .tryCast(pages.get(pageIndex), ResourceUsagePage.class);
                    CellBox cell = page.getCell(index);
                    if (cell == null) {
                        cell = new CellBox(index);
                    }
                    cell.setHeight(heights.get(resource.getGuid()).intValue());
                    int[] indexRef = new int[] { index };
                    // Drawing may move the cell index forward; indexRef carries the updated value back
                    // into index.
                    drawResourceColumn(page, cell, col, resource, indexRef, style);
                    index = indexRef[0];
                    if (top) {
                        page.getResources().add(resource);
                    }
                    ObjectList assignments = project.getAssignmentsOf(resource);
                    for (int ii = 0; ii < assignments.size(); ii++) {
                        ResourceAssignment assignment = (ResourceAssignment) assignments
                                .get(ii);
                        // Pending assignments and those without a resource get no cell, as in
                        // arrangeResource.
                        if (assignment.pending
                                || assignment.getResource() == null) {
                            continue;
                        }
                        // Assignment rows break pages the same way and are retried through ii--.
                        // Their text comes from assignmentText in the label style, sized to the
                        // column width.
                        if (currentY
                                + heights
                                        .get(assignment.pendingDate.toString())
                                        .intValue() > offset) {
                            pageIndex++;
                            ii--;
                            currentY = layout.getTop()
                                    + layoutOptions.getHeaderHeight();
                            index = 0;
                        } else {
                            index++;
                            page = Cast
                                    .tryCast(pages.get(pageIndex),
                                            ResourceUsagePage.class);
                            cell = page.getCell(index);
                            if (cell == null) {
                                cell = new CellBox(index);
                            }
                            cell.setHeight(heights
                                    .get(assignment.pendingDate.toString())
                                    .intValue());
                            indexRef = new int[] { index };
                            drawText(page, cell, assignmentText(assignment, col),
                                    labelStyle, columnWidth(col), indexRef,
                                    col.getStringAlignment());
                            index = indexRef[0];
                            if (top) {
                                page.getAssignments().add(assignment);
                            }
                        }
                    }
                }
            }
            // After each column currentX moves right by its width. Reaching the right margin
            // starts the next group of pages, back at the left margin.
            currentX += col.getWidth();
            if (currentX >= layout.getRight()) {
                column++;
                currentX = layout.getLeft();
            }
            top = false;
        }
    }

    @Override
    protected void layoutTimescale(boolean top) {
        // After the base timescale layout, dates are laid out in bands until cursor reaches
        // timelineEnd. Each band covers pageCount pages, one per vertical page position, and all
        // of them start from the same date newX.
        super.layoutTimescale(top);
        while (Duration.isLessThan(cursor, timelineEnd)) {
            DateTime newX = cursor.Clone();
            for (int i = 0; i < pageCount; i++) {
                // Pages are created on demand. A new page copies the content top of page i, the
                // page at the same vertical position in the first group, so its rows start at the
                // same height.
                if (pageIndex >= pages.size()) {
                    pages.add(new ResourceUsagePage(viewContext, pages.size() + 1, pageSize.copy(),
                            saveOptions, layoutOptions));
                    Cast.tryCast(
                            pages.get(pages.size() - 1),
                            ResourceUsagePage.class).setContentTop(Cast.tryCast(
                            pages.get(i), ResourceUsagePage.class).getContentTop());
                }
                // Only the first page's result moves cursor forward; the other pages of the band
                // repeat the same dates. pageIndex rises by one per page, so bands fill
                // consecutive groups of pageCount pages. Example: pageCount 2 and pageIndex 4 fill
                // pages 4 and 5 from newX, and the next band starts at page 6.
                if (i == 0) {
                    layoutDays(newX.copy(), currentX,
                            Cast.tryCast(
                                    pages.get(pageIndex++),
                                    ResourceUsagePage.class), top).copyTo(cursor);
                } else {
                    layoutDays(newX.copy(), currentX,
                            Cast.tryCast(
                                    pages.get(pageIndex++),
                                    ResourceUsagePage.class), top);
                }
            }
        }
    }

    @Override
    protected void layoutSegments() {
        for (Iterator iterator = pages.iterator();
                iterator.hasNext(); ) {
            ResourceUsagePage page =
                    (ResourceUsagePage) iterator.next();
            // pages of one row share the resources and assignments of that row's first page
            int[] int32 = new int[] { 0 };
            // The remainder maps a page number to its position in the row, and a remainder of 0
            // means the last position. For example, with pageCount 3, page 6 maps to position 3
            // and so reads pages.get(2).
            DurationMath.computeIndex(page.getPageNumber(), pageCount, int32);
            int remainder = int32[0];
            if (remainder == 0) {
                remainder = pageCount;
            }
            ResourceUsagePage prevPage = Cast.tryCast(
                    pages.get(remainder - 1), ResourceUsagePage.class);
            if (saveOptions.getTimescale() == 1 && saveOptions.getDrawNonWorkingTime()) {
                drawBaseline(page);
            }
            // prevPage's resource and assignment lists are used for filling. A page with empty
            // lists takes them over, and setResources stores the list itself, so such a page
            // shares prevPage's resource list.
            ObjectList leveledResources = prevPage.getResources();
            ObjectList leveledAssignments = prevPage.getAssignments();
            if (page.getResources().size() == 0) {
                page.setResources(leveledResources);
            }
            if (page.getAssignments().size() == 0) {
                page.setAssignments(leveledAssignments);
            }
            // A page with no rows gets new cells with the same indices and heights as prevPage's
            // rows, so its rows line up with that page.
            if (page.getRows().size() == 0) {
                for (Iterator rowIterator =
                        prevPage.getRows().iterator();
                        rowIterator.hasNext(); ) {
                    CellBox cell = (CellBox) rowIterator
                            .next();
                    page.getRows().add(
                            new CellBox(cell.getIndex(), cell.getHeight(),
                                    true));
                }
            }
            drawGridlines(page);
            // Only assignments that pass NonOverlapCondition for this page's start and finish
            // dates are filled. The others still take their row number.
            ObjectList filteredAssignments = ValueUtils.filter(
                    leveledAssignments,
                    new ResourceAssignment.NonOverlapCondition(page.getStartDate()
                            .copy(), page.getFinishDate().copy()));
            // Row numbers are shared with arrangeResource. First comes one row per assignment
            // whose resource is not on the page, then each resource row followed by its
            // assignments. Example: with no such assignments, resource A with two assignments and
            // B with one use rows 1, 2, 3 and then 4, 5.
            int index = 0;
            for (Iterator assignmentIterator = leveledAssignments
                    .iterator(); assignmentIterator.hasNext(); ) {
                ResourceAssignment lev = (ResourceAssignment) assignmentIterator
                        .next();
                if (!leveledResources.contains(lev.getResource())) {
                    index++;
                    if (filteredAssignments.contains(lev)) {
                        page.fillAssignment(lev, index, 0);
                    }
                }
            }
            for (Iterator resourceIterator = leveledResources.iterator(); resourceIterator
                    .hasNext(); ) {
                Resource resource = (Resource) resourceIterator.next();
                index++;
                int[] indexRef = new int[] { index };
                // arrangeResource advances index past the resource's assignments, so the next
                // resource starts after them.
                page.arrangeResource(resource, indexRef);
                index = indexRef[0];
            }
            // Labels and the row line come last, after all rows are filled.
            page.buildLabels(saveOptions.getGridlineList());
            drawRowLine(page);
        }
    }

    /**
     * The column name is upper-cased and searched for keywords, so any name containing them
     * matches. A NAME match appends four spaces and the task name. The four date cases return at
     * once, dropping text already appended. They give NA when the date equals a new Duration, and
     * otherwise the first three letters of the day name, a space and the M/d/yyyy date.
     */
    private String assignmentText(ResourceAssignment assignment, Column col) {
        String columnTitle = StringConcat.toUpper(col.getName());
        StringBuilder result = new StringBuilder();
        if (StringConcat.indexOf(columnTitle, "NAME") > -1) {
            result.append("    ");
            result.append(assignment.getTask().getName());
        }
        if (StringConcat.indexOf(columnTitle, "START") > -1
                && StringConcat.indexOf(columnTitle, "ACTUAL") == -1) {
            if (Duration.areEqual(assignment.getStartValue(),
                    new Duration())) {
                return "NA";
            }
            return StringConcat.concat(new String[] {
                    StringConcat.substring(
                            EnumFormatter.getEnumName(DayOfWeek.class,
                                    assignment.getStartValue()
                                            .getDate().getDayOfWeek()), 0, 3),
                    " ",
                    assignment.getStartValue().getDate().toString("M/d/yyyy") });
        }
        if (StringConcat.indexOf(columnTitle, "START") > -1
                && StringConcat.indexOf(columnTitle, "ACTUAL") > -1) {
            if (Duration.areEqual(assignment.getActualStartValue(),
                    new Duration())) {
                return "NA";
            }
            return StringConcat.concat(new String[] {
                    StringConcat.substring(
                            EnumFormatter.getEnumName(DayOfWeek.class,
                                    assignment.getActualStartValue()
                                            .getDate().getDayOfWeek()), 0, 3),
                    " ",
                    assignment.getActualStartValue().getDate().toString("M/d/yyyy") });
        }
        if (StringConcat.indexOf(columnTitle, "FINISH") > -1
                && StringConcat.indexOf(columnTitle, "ACTUAL") == -1) {
            if (Duration.areEqual(assignment.getFinishValue(),
                    new Duration())) {
                return "NA";
            }
            return StringConcat.concat(new String[] {
                    StringConcat.substring(
                            EnumFormatter.getEnumName(DayOfWeek.class,
                                    assignment.getFinishValue()
                                            .getDate().getDayOfWeek()), 0, 3),
                    " ",
                    assignment.getFinishValue().getDate().toString("M/d/yyyy") });
        }
        if (StringConcat.indexOf(columnTitle, "FINISH") > -1
                && StringConcat.indexOf(columnTitle, "ACTUAL") > -1) {
            if (Duration.areEqual(assignment.getActualFinishValue(),
                    new Duration())) {
                return "NA";
            }
            return StringConcat.concat(new String[] {
                    StringConcat.substring(
                            EnumFormatter.getEnumName(DayOfWeek.class,
                                    assignment.getActualFinishValue()
                                            .getDate().getDayOfWeek()), 0, 3),
                    " ",
                    assignment.getActualFinishValue().getDate().toString("M/d/yyyy") });
        }
        // The work and cost cases append instead of returning, so a name matching several cases
        // gets several values. A name with WORK, ACTUAL and REMAINING, for example, gets actual
        // and remaining work together. A resource of type 1 has its work formatted with the
        // project's work format; other types append the raw value.
        if (StringConcat.indexOf(columnTitle, "WORK") > -1
                && StringConcat.indexOf(columnTitle, "ACTUAL") == -1
                && StringConcat.indexOf(columnTitle, "REMAINING") == -1) {
            if (assignment.getResource().getType()==1) {
                result.append(ProjectView.formatDuration(assignment.getWorkValue(), project.getWorkFormat()));
            } else {
                result.append(assignment.getWorkValue());
            }
        }
        if (StringConcat.indexOf(columnTitle, "WORK") > -1
                && StringConcat.indexOf(columnTitle, "ACTUAL") > -1) {
            if (assignment.getResource().getType()==1) {
                result.append(ProjectView.formatDuration(assignment.getActualWorkValue(), project.getWorkFormat()));
            } else {
                result.append(assignment.getActualWorkValue());
            }
        }
        if (StringConcat.indexOf(columnTitle, "WORK") > -1
                && StringConcat.indexOf(columnTitle, "REMAINING") > -1) {
            if (assignment.getResource().getType()==1) {
                result.append(ProjectView.formatDuration(assignment.getRemainingWorkValue(), project.getWorkFormat()));
            } else {
                result.append(assignment.getRemainingWorkValue());
            }
        }
        // Costs are written as the value followed directly by the currency symbol. A name with no
        // keyword gives an empty string.
        if (StringConcat.indexOf(columnTitle, "COST") > -1
                && StringConcat.indexOf(columnTitle, "ACTUAL") == -1
                && StringConcat.indexOf(columnTitle, "REMAINING") == -1) {
            result.append(StringConcat.concat(new Object[] {assignment.getCostValue(), project.getCurrencySymbol()}));
        }
        if (StringConcat.indexOf(columnTitle, "COST") > -1
                && StringConcat.indexOf(columnTitle, "ACTUAL") > -1) {
            result.append(StringConcat.concat(new Object[] {assignment.getActualCostValue(), project.getCurrencySymbol()}));
        }
        if (StringConcat.indexOf(columnTitle, "COST") > -1
                && StringConcat.indexOf(columnTitle, "ACTUAL") == -1
                && StringConcat.indexOf(columnTitle, "REMAINING") > -1) {
            result.append(StringConcat.concat(new Object[] {assignment.getRemainingCostValue(), project.getCurrencySymbol()}));
        }
        return result.toString();
    }

    /**
     * Without content fitting, a resource row is twice the default font size cut to an int: 8.5
     * points gives 17. With fitting, the tallest measured column text is used when it is larger,
     * and the result is then capped.
     */
    private int resourceRowHeight(Resource resource) {
        TextStyle style = TextStyle.createDefault();
        int height = (int) (style.getSizeInPoints() * 2.0F);
        if (!saveOptions.getFitContent()) {
            return height;
        }
        int offset = contentWidth - layout.getTop();
        for (ResourceViewColumn col : (Iterable<ResourceViewColumn>) (Iterable) saveOptions.getView().getColumnList()) {
            int h = measureText(col.getColumnText(resource), style,
                    col.getWidth());
            if (h > height) {
                height = h;
            }
        }
        // Capped to the space below the top margin and header so a row always fits on an empty
        // page; otherwise measure() would keep adding pages for it.
        int fit = offset - layout.getTop() - layoutOptions.getHeaderHeight();
        // Example: offset 750, top 50 and header 40 give a cap of 660. A 660 row starting at 90
        // ends exactly at 750 and passes the check in measure.
        if (height > fit) {
            height = fit;
        }
        return height;
    }

    private int assignmentRowHeight(ResourceAssignment assignment) {
        // Follows the same rules as resourceRowHeight, but uses labelStyle and each column's
        // assignment text.
        int height = (int) (labelStyle.getSizeInPoints() * 2.0F);
        if (!saveOptions.getFitContent()) {
            return height;
        }
        int offset = contentWidth - layout.getTop();
        for (ResourceViewColumn col : (Iterable<ResourceViewColumn>) (Iterable) saveOptions.getView().getColumnList()) {
            int h = measureText(assignmentText(assignment, col),
                    labelStyle, col.getWidth());
            if (h > height) {
                height = h;
            }
        }
        int fit = offset - layout.getTop() - layoutOptions.getHeaderHeight();
        if (height > fit) {
            height = fit;
        }
        return height;
    }

    private TextStyle createDefaultStyle() {
        // Font style 2 is set on a fresh default style, which is used only when no saved style of
        // type 6 exists.
        TextStyle style = TextStyle.createDefault();
        style.setFontStyle(2);
        return style;
    }
}
