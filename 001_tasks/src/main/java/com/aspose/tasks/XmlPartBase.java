package com.aspose.tasks;

/**
 * A whole XML part of a package, written as text.
 */
abstract class XmlPartBase
{
	public abstract String toXml();

	/**
	 * Starts the part with the XML declaration on its own line.
	 */
	protected void appendHeader(StringBuilder builder)
	{
		// This must be the first text of the part; nothing may precede the declaration.
		builder.append("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>").append("\n");
	}
}
