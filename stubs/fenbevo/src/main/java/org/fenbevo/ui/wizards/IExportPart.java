/* Stand-in for the fenbevo host: one step of an export, written in the order it was appended. */
package org.fenbevo.ui.wizards;

public interface IExportPart {

    IExporter getExporter();

    Object getElement();
}
