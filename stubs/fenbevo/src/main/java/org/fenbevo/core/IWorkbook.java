/* Stand-in for the fenbevo host: a workbook: its sheets, the elements it creates and its attachments. */
package org.fenbevo.core;

import java.util.List;

import org.fenbevo.core.marker.IMarkerSheet;
import org.fenbevo.core.style.IStyleSheet;

public interface IWorkbook {

    /** A new sheet, not yet added. */
    ISheet createSheet();

    void addSheet(ISheet sheet);

    void removeSheet(ISheet sheet);

    List<ISheet> getSheets();

    /** The first sheet, or null when there is none. */
    ISheet getPrimarySheet();

    /** A new topic, not yet added to any parent. */
    ITopic createTopic();

    /** INotes.PLAIN or INotes.HTML content, not yet set on any topic. */
    INotesContent createNotesContent(String format);

    /** A relationship from end1 to end2, added to end1's sheet. */
    IRelationship createRelationship(ITopic end1, ITopic end2);

    ITopic findTopic(String id);

    Object getElementById(String id);

    IManifest getManifest();

    IMarkerSheet getMarkerSheet();

    IStyleSheet getStyleSheet();

    /** Path of the file the workbook was opened from or saved to, or null. */
    String getFile();

    void setFile(String file);
}
