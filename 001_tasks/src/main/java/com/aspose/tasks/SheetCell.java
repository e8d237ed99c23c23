package com.aspose.tasks;

import com.aspose.tasks.private_.ms.System.StringConcat;

/**
 * One cell of a sheet row: its reference (such as "B3"), its type ("s" shared string, "n"
 * number, "str" text) and its value.
 */
class SheetCell
{
	private final String reference;
	private final String type;
	private final String value;

	public SheetCell(String reference, String type, String value)
	{
		this.reference = reference;
		this.type = type;
		this.value = value;
	}

	/**
	 * The cell element; a cell without a value is written empty.
	 */
	public String toXml()
	{
		// A null value writes no type attribute either.
		if (value == null)
			return StringConcat.format("<c r=\"{0}\"/>", new Object[] { reference }) + System.lineSeparator();
		// & is replaced first so the entities added next are not escaped again: "<" becomes
		// "&lt;", not "&amp;lt;".
		String escaped = value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
		return StringConcat.format("<c r=\"{0}\" t=\"{1}\"><v>{2}</v></c>", new Object[] { reference, type, escaped })
				+ System.lineSeparator();
	}
}
