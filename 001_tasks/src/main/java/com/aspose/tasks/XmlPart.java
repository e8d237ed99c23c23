package com.aspose.tasks;

/**
 * An entry of an Open Packaging part that is written as one XML element.
 */
abstract class XmlPart
{
	/**
	 * Returns the element text only; a whole part writes appendXmlDeclaration before it.
	 */
	public abstract String toXmlElement();

	/**
	 * Starts a part with the XML declaration on its own line.
	 */
	protected static void appendXmlDeclaration(StringBuilder builder)
	{
		builder.append("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>").append("\n");
	}
}
