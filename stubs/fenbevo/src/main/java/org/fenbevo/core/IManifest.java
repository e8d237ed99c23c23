/* Stand-in for the fenbevo host: the files kept inside a workbook. */
package org.fenbevo.core;

import java.io.IOException;

public interface IManifest {

    IFileEntry getFileEntry(String path);

    /** Copies the file into the workbook as "attachments/<id><ext>". */
    IFileEntry createAttachmentFromFilePath(String path) throws IOException;
}
