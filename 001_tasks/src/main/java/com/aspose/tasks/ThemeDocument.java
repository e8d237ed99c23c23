/*
 * Builds the XML text of a DrawingML theme: a header, then an a:theme element named by themeName,
 * whose a:themeElements child holds the XML of each entry of themeElements in list order.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.collections.ObjectList;
import com.aspose.tasks.private_.ms.System.StringConcat;

/** 
 Writes a DrawingML theme part.
 
*/
class ThemeDocument extends XmlPartBase
{
	private String themeName;
	private ObjectList<ThemeElementPart> themeElements;
	
	@Override
	public String toXml()
	{
		StringBuilder sb = new StringBuilder();
		appendHeader(sb);
		sb.append(StringConcat.format(("<a:theme xmlns:a=\"{0}\" name=\"{1}\">"),
				new Object[] {("http://schemas.openxmlformats.org/drawingml/2006/main"), themeName})).append("\n");
		sb.append("<a:themeElements>").append("\n");
		// Each part writes its own markup; this method only wraps it.
		for (ThemeElementPart s : themeElements)
		{
			sb.append(s.toXml());
		}	
		sb.append("</a:themeElements>").append("\n");
		sb.append(("</a:theme>")).append("\n");
		return sb.toString();
	}
}
