/* Stand-in for the fenbevo host: a file kept inside a workbook, e.g. an attachment. */
package org.fenbevo.core;

import java.io.InputStream;

public interface IFileEntry {

    String getPath();

    InputStream getInputStream();
}
