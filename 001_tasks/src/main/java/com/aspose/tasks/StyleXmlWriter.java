/*
 * Renders an element named tagName whose style attribute is the StyleKind name for styleIndex,
 * holding one color element with colorSource as a hex rgb value, then the closing tag.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.drawing.Color2;
import com.aspose.tasks.private_.ms.System.EnumFormatter;
import com.aspose.tasks.private_.ms.System.StringConcat;

class StyleXmlWriter {
	private int styleIndex;
	private Color2 colorSource = new Color2();

	String buildStyleXml(String tagName) {
		StringBuilder sb = new StringBuilder();

		sb.appendLine(StringConcat.format(("<{0} style=\"{1}\">"), new Object[]{(tagName), EnumFormatter.getEnumName(StyleKind.class, styleIndex)}));
		sb.appendLine(StringConcat.format(("<color rgb=\"{0}\" />"), new Object[]{XmlWriterBase.formatHexColor(colorSource.copy())}));

		sb.appendLine(StringConcat.format(("</{0}>"), new Object[]{(tagName)}));

		return sb.toString();
	}
}
