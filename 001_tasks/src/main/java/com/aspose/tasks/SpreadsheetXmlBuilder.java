package com.aspose.tasks;

import com.aspose.tasks.private_.streams.ByteOutputStream;
import com.aspose.tasks.private_.ms.System.Projection;
import com.aspose.tasks.private_.ms.System.TypedPredicate;
import com.aspose.tasks.private_.collections.ObjectList;
import com.aspose.tasks.private_.collections.ValueSource;
import com.aspose.tasks.private_.io.ViewColumnList;

/**
 * Writes tasks, resources and assignments as three worksheets, in that order, with one text cell
 * per view column.
 */
class SpreadsheetXmlBuilder implements DocumentWriter {
	private Project project;
	private Spreadsheet2003SaveOptions options;

	public SpreadsheetXmlBuilder(Spreadsheet2003SaveOptions options) {
		this.options = options;
	}

	@Override
	public void write(Project project, ByteOutputStream stream) {
		// The build methods read project from this field, so it is set first.
		this.project = project;
		ObjectList worksheets = new ObjectList(4);
		worksheets.add(this.buildTaskSheet());
		worksheets.add(this.buildResourceSheet());
		worksheets.add(this.buildAssignmentSheet());
		ExcelXmlWriter.writeWorkbook(worksheets, stream);
	}

	private ExcelWorksheet buildTaskSheet() {
		// Rows are every child task collected from the root task, widened to Object for
		// buildSheet.
		return buildSheet(Task.getChildTasksCollected(project.getRootTask()).select(new Projection<Task, Object>() {
			@Override
			public Object apply(Task task) {
					return task;
		}

		}), this.options.getView().getColumns(), "Task_Table");
	}

	private ExcelWorksheet buildResourceSheet() {
		return buildSheet(project.getResourceList().select(new Projection<Resource, Object>() {
			@Override
			public Object apply(Resource resource) {
				return resource;
	}

		}), this.options.getResourceView().getColumns(), "Resource_Table");
	}

	private ExcelWorksheet buildAssignmentSheet() {
		ObjectList assignments = project.getResourceAssignmentList();

		// Assignments without a resource are removed from the list returned by
		// getResourceAssignmentList before any row is built.
		assignments.removeIf(new TypedPredicate<ResourceAssignment>() {
			@Override
			public boolean test(ResourceAssignment assignment) {
				return assignment.getResource() == null;
			}
		});

		return buildSheet(assignments.select(new Projection<ResourceAssignment, Object>() {
			@Override
			public Object apply(ResourceAssignment assignment) {
				return assignment;
	}

		}), this.options.getAssignmentView().getColumns(), "Assignment_Table");
	}

	/**
	 * Row 0 holds column names; each item then gives one row whose cells follow the same column
	 * order, all of type String.
	 */
	private ExcelWorksheet buildSheet(ValueSource<Object> rows, ViewColumnList columns, String name) {
		ExcelWorksheet worksheet = new ExcelWorksheet();
		worksheet.setName(name);
		worksheet.getColumns().addAll(buildColumns(columns));
		worksheet.getRows().add(buildNameRow(columns));

		for (Object row : rows) {
			ExcelRow excelRow = new ExcelRow();

			for (Column column : (Iterable<Column>) columns) {
				ExcelCell cell = new ExcelCell();
				cell.setValue(column.getText(row));
				cell.setType("String");
				excelRow.getCells().add(cell);
			}

			worksheet.getRows().add(excelRow);
		}

		return worksheet;
	}

	private ObjectList<ExcelColumn> buildColumns(ViewColumnList columns) {
		ObjectList<ExcelColumn> excelColumns = new ObjectList<ExcelColumn>();

		for (Column column : (Iterable<Column>) columns) {
			ExcelColumn excelColumn = new ExcelColumn();
			excelColumn.setWidth(column.getWidth());
			// styleId takes the column name.
			excelColumn.setStyleId(column.getName());
			excelColumns.add(excelColumn);
		}

		return excelColumns;
	}

	private ExcelRow buildNameRow(ViewColumnList columns) {
		ExcelRow row = new ExcelRow();

		for (Column column : (Iterable<Column>) columns) {
			ExcelCell cell = new ExcelCell();
			cell.setValue(column.getName());
			cell.setType("String");
			row.getCells().add(cell);
		}

		return row;
	}
}
