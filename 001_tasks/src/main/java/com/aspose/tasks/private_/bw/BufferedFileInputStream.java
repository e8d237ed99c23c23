/*
 * Opens a file for reading through a 4096-byte read buffer; the constructor throws
 * FileNotFoundException when the file cannot be opened.
 */
package com.aspose.tasks.private_.bw;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class BufferedFileInputStream extends BufferedInputStream {
    public BufferedFileInputStream(File file) throws FileNotFoundException {
        super(new FileInputStream(file), 4096);
    }
}
