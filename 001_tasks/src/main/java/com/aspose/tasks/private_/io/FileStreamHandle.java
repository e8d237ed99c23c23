package com.aspose.tasks.private_.io;

import com.aspose.tasks.private_.Exceptions.ArgumentException;
import com.aspose.tasks.private_.Exceptions.IOException;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.RandomAccessFile;

/**
 * A stream over a file. Modes: 1 create new, 2 create (truncate), 3 open, 4 open or create,
 * 5 truncate, 6 append. Access: 1 read, 2 write, 3 read and write.
 */
public class FileStreamHandle extends Stream {
    private final RandomAccessFile file;
    private final int access;
    private final String path;

    public FileStreamHandle(String path, int mode) {
        // Append (6) opens write-only by default; every other mode opens for reading and writing.
        this(path, mode, mode == 6 ? 2 : 3);
    }

    public FileStreamHandle(String path, int mode, int access) {
        if (path == null)
            throw new ArgumentException("Path cannot be null.", "path");
        this.access = access;
        // Resolved against the working directory when the stream is made.
        this.path = new File(path).getAbsolutePath();
        File f = new File(path);
        try {
            // These checks must come before opening, because opening in "rw" creates a missing
            // file.
            if (mode == 1 && f.exists())
                throw new IOException("The file '" + path + "' already exists.");
            if ((mode == 3 || mode == 5) && !f.exists())
                throw new FileNotFoundException("Could not find file '" + path + "'.");
            // Only access 1 opens read-only. Any other access opens "rw", which is how modes 2, 4
            // and 6 create a missing file.
            file = new RandomAccessFile(f, access == 1 ? "r" : "rw");
            // Truncation happens after opening, so an existing file keeps its identity but loses
            // its content.
            if (mode == 2 || mode == 5)
                file.setLength(0);
            // Append starts at the end; a later seek can still move the position back.
            if (mode == 6)
                file.seek(file.length());
        } catch (java.io.IOException e) {
            // Checked I/O errors, including a missing file, are rethrown as the library's
            // unchecked IOException.
            throw new IOException(e.getMessage(), e);
        }
    }

    /**
     * The full path of the file.
     */
    public String getPath() {
        return path;
    }

    public boolean canRead() {
        // Access is a bit set: bit 1 allows reading, bit 2 allows writing.
        return !isClosed() && (access & 1) != 0;
    }

    public boolean canSeek() {
        return !isClosed();
    }

    public boolean canWrite() {
        return !isClosed() && (access & 2) != 0;
    }

    public long getLength() {
        try {
            return file.length();
        } catch (java.io.IOException e) {
            throw new IOException(e.getMessage(), e);
        }
    }

    public long getPosition() {
        try {
            return file.getFilePointer();
        } catch (java.io.IOException e) {
            throw new IOException(e.getMessage(), e);
        }
    }

    public void setPosition(long value) {
        try {
            file.seek(value);
        } catch (java.io.IOException e) {
            throw new IOException(e.getMessage(), e);
        }
    }

    public void setLength(long value) {
        try {
            file.setLength(value);
        } catch (java.io.IOException e) {
            throw new IOException(e.getMessage(), e);
        }
    }

    public int read(byte[] buffer, int offset, int count) {
        try {
            int n = file.read(buffer, offset, count);
            // RandomAccessFile returns -1 at the end; this family uses 0.
            return n < 0 ? 0 : n;
        } catch (java.io.IOException e) {
            throw new IOException(e.getMessage(), e);
        }
    }

    public void write(byte[] buffer, int offset, int count) {
        try {
            file.write(buffer, offset, count);
        } catch (java.io.IOException e) {
            throw new IOException(e.getMessage(), e);
        }
    }

    public long seek(long offset, int origin) {
        // Any origin other than 0 or 1 counts from the end of the file.
        long base = origin == 0 ? 0 : origin == 1 ? getPosition() : getLength();
        setPosition(base + offset);
        return base + offset;
    }

    /**
     * An input stream reading the file from the current position.
     */
    public InputStream getInputStream() {
        return toInputStream();
    }

    @Override
    protected void dispose(boolean isDisposing) {
        // Runs once, from the first close.
        try {
            file.close();
        } catch (java.io.IOException e) {
            throw new IOException(e.getMessage(), e);
        }
    }
}
