/*
 * Describes the extended-properties part of an Open XML package. The constructor sets the part's
 * path, relationship type and content type. getElementName renders the whole part as XML text: a
 * Properties root carrying the extended-properties and variant-types namespaces, then Application,
 * Template, Manager and Company elements in that order.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.ms.System.StringConcat;

class ExtendedPropertiesPart extends NamedDataField {
	private String template;
	private String manager;
	private String company;

	/** 
	 Initializes a new instance of the {@link ExtendedPropertiesPart} class.
	*/
	public ExtendedPropertiesPart() {
		setName("docProps/app.xml");
		setFormula("http://schemas.openxmlformats.org/officeDocument/2006/relationships/extended-properties");
		setDescription("application/vnd.openxmlformats-officedocument.extended-properties+xml");
	}

	/** 
	 Sets the value written to the Manager element.
	*/
	public void setManager(String value) {
		manager = value;
	}

	@Override
	public String getElementName() {

		StringBuilder sb = new StringBuilder();

		writeXmlHeader(sb);
		sb.appendLine(StringConcat.format(("<Properties xmlns=\"{0}\" xmlns:vt=\"{1}\">"), new Object[]{("http://schemas.openxmlformats.org/officeDocument/2006/extended-properties"), ("http://schemas.openxmlformats.org/officeDocument/2006/docPropsVTypes")}));

		writeElement(sb, "Application", "Aspose.Tasks");
		writeElement(sb, "Template", template);
		writeElement(sb, "Manager", manager);
		writeElement(sb, "Company", company);
		sb.appendLine("</Properties>");

		return sb.toString();
	}
}
