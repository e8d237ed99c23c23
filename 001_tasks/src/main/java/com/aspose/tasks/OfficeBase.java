/*
 * Abstract XML writer base holding an application name that defaults to "Office".
 */
package com.aspose.tasks;

abstract class OfficeBase extends XmlWriterBase {
	private String applicationName = "Office";
}
