/*
 * Writes a project as a spreadsheet with three worksheets, tasks, resources and assignments, each
 * a header row of column names followed by one row per item, with columns taken from the views in
 * the options. write stores the project and both styles in fields before the table builders run,
 * since they all read them. Document properties come from the project, with the name used as title
 * when the title is null.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.collections.ObjectList;
import com.aspose.tasks.private_.io.ByteOutputStream;
import com.aspose.tasks.private_.ms.System.Func;
import com.aspose.tasks.private_.ms.System.Predicate;
import com.aspose.tasks.private_.collections.ViewColumnList;

class XlsxProjectWriter implements DocumentWriter {
    public XlsxProjectWriter(XlsxOptions options) {
        _options = options;
    }

    /**
     * Supplies the task, resource and assignment views whose column lists shape each worksheet.
     */
    private XlsxOptions _options;
    private Project _project;
    private XlsxStyle _headerStyle;
    private XlsxStyle _bodyStyle;

    @Override
    public void write(final Project project, final ByteOutputStream stream) {
        _project = project;
        _headerStyle = createHeaderStyle();
        _bodyStyle = createBodyStyle();

        XlsxWorkbook workBook = new XlsxWorkbook();
        workBook.getStyles().add(_bodyStyle); // Style[0x00]
        workBook.getStyles().add(_headerStyle); // Style[0x01]

        workBook.getWorksheets().add(taskTable());
        workBook.getWorksheets().add(resourceTable());
        workBook.getWorksheets().add(assignmentTable());
        // Runs only after all three worksheets are added.
        workBook.prepare();

        XlsxDocument document = new XlsxDocument();
        document.setWorkbook(workBook);
        document.getAppProperties().setManager(_project.getManager());
        document.getCoreProperties().setAuthor(_project.getAuthor());

        String title = _project.getTitle();
        if (title == null) title = _project.getName();
        document.getCoreProperties().setTitle(title);

        document.getCoreProperties().setSubject(_project.getSubject());

        XlsxDocumentWriter writer = new XlsxDocumentWriter(document, stream);
        writer.write();
    }

    private XlsxWorksheet taskTable() {
        // Rows follow the order of the tasks collected under the root task; the root task itself
        // is left out.
        ObjectList<Object> tasks = Task.getChildTasksCollected(_project.getRootTask()).select(new Func<Task, Object>() {
            @Override
            public Object invoke(Task item) {
                return item;
            }
        });
        return buildTable(tasks, _options.getView().getColumnList(), "Task_Table");
    }

    private XlsxWorksheet resourceTable() {
        // Resources are written in project list order; the identity select only retypes the list
        // to ObjectList<Object> for buildTable.
        ObjectList<Object> resources = _project.getResourceList().select(new Func<Resource, Object>() {
            @Override
            public Object invoke(Resource item) {
                return item;
            }
        });

        return buildTable(resources, _options.getResourceView().getColumnList(), "Resource_Table");
    }

    private XlsxWorksheet assignmentTable() {
        // A copy, so the project's own list keeps every assignment.
        ObjectList<ResourceAssignment> assignments = new ObjectList<ResourceAssignment>(_project.getAssignmentList());
        // assignments without a resource are left out
        assignments.removeAllMatching(new Predicate<ResourceAssignment>() {
            @Override
            public boolean test(ResourceAssignment item) {
                return item.getResource() == null;
            }
        });

        ObjectList<Object> items = assignments.select(new Func<ResourceAssignment, Object>() {
            @Override
            public Object invoke(ResourceAssignment item) {
                return item;
            }
        });

        return buildTable(items, _options.getAssignmentView().getColumnList(), "Assignment_Table");
    }

    /**
     * Each row has one cell per view column, in column order, filled by that column's getText for
     * the item; an empty items list gives a sheet with just the header row.
     */
    private XlsxWorksheet buildTable(ObjectList<Object> items, ViewColumnList columns, String tableName) {
        XlsxWorksheet table = new XlsxWorksheet();
        table.setName(tableName);
        table.getColumns().addRange(buildColumns(columns));
        table.getRows().add(buildHeaderRow(columns));

        for (Object item : items) {
            XlsxRow row = new XlsxRow();
            // The double cast lets the view column list be iterated as Column.
            for (Column col : (Iterable<Column>) (Iterable<?>) columns) {
                XlsxCell cell = new XlsxCell();
                cell.setValue(col.getText(item));
                cell.setStyle(_bodyStyle);
                row.getCells().add(cell);
            }
            table.getRows().add(row);
        }

        return table;
    }

    /**
     * Bold 12-point text, used only for the header row.
     */
    private XlsxStyle createHeaderStyle() {
        XlsxStyle style = new XlsxStyle();
        style.setCellFormat(new XlsxCellFormat());
        style.getFont().setBold(true);
        style.getFont().setSize(12);
        return style;
    }

    private XlsxStyle createBodyStyle() {
        XlsxStyle style = new XlsxStyle();
        style.setCellFormat(new XlsxCellFormat());
        return style;
    }

    /**
     * Each spreadsheet column covers exactly one 1-based position, min equal to max, and its width
     * is the view width divided by 5; e.g. the second view column of width 100 becomes column 2 to
     * 2 with width 20.
     */
    private ObjectList<XlsxColumn> buildColumns(ViewColumnList columns) {
        ObjectList<XlsxColumn> cols = new ObjectList<XlsxColumn>();

        int i = 1;
        for (Column col : (Iterable<Column>) (Iterable<?>) columns) {
            XlsxColumn xlCol = new XlsxColumn();
            xlCol.setWidth(col.getWidth() / 5.0f);
            xlCol.setMin(i);
            xlCol.setMax(i);
            i++;

            cols.add(xlCol);
        }

        return cols;
    }

    /**
     * Header cells hold the column names in the same order buildTable uses for body cells.
     */
    private XlsxRow buildHeaderRow(ViewColumnList columns) {
        XlsxRow row = new XlsxRow();
        for (Column col : (Iterable<Column>) (Iterable<?>) columns) {
            XlsxCell cell = new XlsxCell();
            cell.setValue(col.getName());
            cell.setStyle(_headerStyle);
            row.getCells().add(cell);
        }

        return row;
    }
}
