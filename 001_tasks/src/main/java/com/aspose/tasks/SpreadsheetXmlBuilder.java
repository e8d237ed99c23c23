/*
 * Exports a project as a SpreadsheetML workbook with three worksheets, in order: tasks, resources,
 * assignments. buildSheet turns a list of source objects and the column list of the matching view
 * in the save options into a sheet. The sheet gets one column definition per view column, a header
 * row of column names, then one row per object in which every cell is typed String and filled by
 * that column's getText. ExcelXmlWriter then encodes and writes the sheets.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.io.ByteOutputStream;
import com.aspose.tasks.private_.ms.System.Func;
import com.aspose.tasks.private_.ms.System.Predicate;
import com.aspose.tasks.private_.collections.ObjectList;
import com.aspose.tasks.private_.collections.ViewColumnList;

class SpreadsheetXmlBuilder implements DocumentWriter {
	/**
	 * Set at the start of write and read by the sheet builders, so they depend on write having
	 * stored it.
	 */
	private Project project;
	private Spreadsheet2003SaveOptions options;

	public SpreadsheetXmlBuilder(Spreadsheet2003SaveOptions options) {
		this.options = options;
	}

	@Override
	public void write(Project project, ByteOutputStream stream) {
		this.project = project;
		ObjectList worksheets = new ObjectList(4);
		worksheets.add(this.buildTaskSheet());
		worksheets.add(this.buildResourceSheet());
		worksheets.add(this.buildAssignmentSheet());
		ExcelXmlWriter.writeWorkbook(worksheets, stream);
	}

	private ExcelWorksheet buildTaskSheet() {
		// Tasks are collected from the root task; the identity select only retypes the list to
		// Object elements.
		return buildSheet(Task.getChildTasksCollected(project.getRootTask()).select(new Func<Task, Object>() {
			@Override
			public Object invoke(Task task) {
					return task;
		}

		}), this.options.getView().getColumnList(), "Task_Table");
	}

	private ExcelWorksheet buildResourceSheet() {
		// Resources keep the project's list order.
		return buildSheet(project.getResourceList().select(new Func<Resource, Object>() {
			@Override
			public Object invoke(Resource resource) {
				return resource;
	}

		}), this.options.getResourceView().getColumnList(), "Resource_Table");
	}

	private ExcelWorksheet buildAssignmentSheet() {
		// A copy, so the project's own list keeps every assignment.
		ObjectList<ResourceAssignment> assignments = new ObjectList<ResourceAssignment>(project.getResourceAssignmentList());

		// Assignments without a resource are removed from the copy before any row is built.
		assignments.removeAllMatching(new Predicate<ResourceAssignment>() {
			@Override
			public boolean test(ResourceAssignment assignment) {
				return assignment.getResource() == null;
			}
		});

		return buildSheet(assignments.select(new Func<ResourceAssignment, Object>() {
			@Override
			public Object invoke(ResourceAssignment assignment) {
				return assignment;
	}

		}), this.options.getAssignmentView().getColumnList(), "Assignment_Table");
	}

	/**
	 * The header row always comes first, so a sheet with no objects still has one row.
	 */
	private ExcelWorksheet buildSheet(ObjectList<Object> rows, ViewColumnList columns, String name) {
		ExcelWorksheet worksheet = new ExcelWorksheet();
		worksheet.setName(name);
		worksheet.getColumns().addAll(buildColumns(columns));
		worksheet.getRows().add(buildNameRow(columns));

		for (Object row : rows) {
			ExcelRow excelRow = new ExcelRow();

			// Cells follow the view's column order, which matches the header and the column
			// definitions.
			for (Column column : (Iterable<Column>) (Iterable<?>) columns) {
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

		for (Column column : (Iterable<Column>) (Iterable<?>) columns) {
			ExcelColumn excelColumn = new ExcelColumn();
			excelColumn.setWidth(column.getWidth());
			excelColumn.setStyleId(column.getName());
			excelColumns.add(excelColumn);
		}

		return excelColumns;
	}

	/**
	 * Header cells hold the column names as unstyled String cells.
	 */
	private ExcelRow buildNameRow(ViewColumnList columns) {
		ExcelRow row = new ExcelRow();

		for (Column column : (Iterable<Column>) (Iterable<?>) columns) {
			ExcelCell cell = new ExcelCell();
			cell.setValue(column.getName());
			cell.setType("String");
			row.getCells().add(cell);
		}

		return row;
	}
}
