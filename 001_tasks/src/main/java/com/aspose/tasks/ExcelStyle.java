/*
 * Holds the style id that rows and cells write as ss:StyleID.
 */
package com.aspose.tasks;

class ExcelStyle {
	private String id;
	public String getId() {
		return id;
	}
}
