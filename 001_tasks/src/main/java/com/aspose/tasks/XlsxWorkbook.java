package com.aspose.tasks;

import com.aspose.tasks.private_.collections.ObjectList;

import java.util.HashMap;

/**
 * Styles and worksheets of a workbook. prepare collects the cell texts of every sheet into the
 * shared string table; it must run after the last sheet is added.
 */
class XlsxWorkbook {
	private final ObjectList<XlsxStyle> styles = new ObjectList<XlsxStyle>();
	private final ObjectList<XlsxWorksheet> worksheets = new ObjectList<XlsxWorksheet>();
	private final ObjectList<String> sharedStrings = new ObjectList<String>();
	private final HashMap<String, Integer> stringIndexes = new HashMap<String, Integer>();

	public ObjectList<XlsxStyle> getStyles() {
		return styles;
	}

	public ObjectList<XlsxWorksheet> getWorksheets() {
		return worksheets;
	}

	public ObjectList<String> getSharedStrings() {
		return sharedStrings;
	}

	/**
	 * The position of the text in the shared string table; -1 before prepare has seen it.
	 */
	public int indexOf(String text) {
		Integer index = stringIndexes.get(text);
		return index == null ? -1 : index.intValue();
	}

	/**
	 * The style id a cell refers to: the style's position in the list, 0 for a cell without one.
	 */
	public int styleIdOf(XlsxStyle style) {
		int index = styles.indexOf(style);
		return index < 0 ? 0 : index;
	}

	public void prepare() {
		// Clearing first lets prepare run again after sheets change, without stale texts or
		// doubled entries.
		sharedStrings.clear();
		stringIndexes.clear();
		for (XlsxWorksheet sheet : worksheets) {
			for (XlsxRow row : sheet.getRows()) {
				for (XlsxCell cell : row.getCells()) {
					// Null values get no shared string. A repeated text keeps the index it got the
					// first time, so each text appears once.
					if (cell.getValue() != null && !stringIndexes.containsKey(cell.getValue())) {
						// The index is recorded before adding, so it equals the text's position.
						// For example, the third distinct text gets 2.
						stringIndexes.put(cell.getValue(), Integer.valueOf(sharedStrings.size()));
						sharedStrings.add(cell.getValue());
					}
				}
			}
		}
	}
}
