/*
 * Finds one named entry in a PAK archive, reading sequentially from the current stream position,
 * and returns its data after passing it through ZlibStream, or null when no entry matches.
 * findResource checks the signature, skips the header value, then walks the entries and seeks past
 * those whose path differs. The matching entry goes through readEntry, which buffers the packed
 * bytes with copyBytes and decodes them with copyStream. The source is left just after the
 * returned entry, or after the last entry when none matches.
 */
package com.aspose.tasks.private_.ms.core.resources;

import com.aspose.tasks.private_.io.ByteArraySource;
import com.aspose.tasks.private_.io.ByteOutputStream;
import com.aspose.tasks.private_.encodings.Encodings;
import com.aspose.tasks.private_.compression.ZlibStream;
import com.aspose.tasks.private_.ms.System.StringConcat;
import com.aspose.tasks.private_.ms.System.BitConverter;

public class ResourcesReader {

    // Layout: "PAK" signature, 8-byte header value, entry count, then per entry:
    // path length, path bytes, packed data length, packed data.
    public static ResourceFile findResource(ByteOutputStream source, String fileName) {
        byte[] formatBytes = new byte["PAK".length()];
        source.read(formatBytes, 0, "PAK".length());
        final String format = Encodings.getAscii().getString(formatBytes);

        // A wrong signature throws before anything else is read.
        if (!StringConcat.equals("PAK", format)) {
            throw new IllegalArgumentException("unknown format");
        }

        byte[] versionBytes = new byte[8];
        source.read(versionBytes, 0, 8);
        // The value is parsed but unused; reading it only moves the stream past it.
        BitConverter.toInt64(versionBytes, 0);

        byte[] countBytes = new byte[4];
        source.read(countBytes, 0, 4);
        int count = BitConverter.toInt32(countBytes, 0);

        // A zero or negative count skips the loop and returns null.
        for (int i = 0; i < count; i++) {

            byte[] pathSizeBytes = new byte[4];
            source.read(pathSizeBytes, 0, 4);
            int pathSize = BitConverter.toInt32(pathSizeBytes, 0);

            byte[] pathBytes = new byte[pathSize];
            source.read(pathBytes, 0, pathSize);
            String path = Encodings.getUtf8().getString(pathBytes);

            byte[] sizeBytes = new byte[4];
            source.read(sizeBytes, 0, 4);
            int size = BitConverter.toInt32(sizeBytes, 0);

            // Paths compare exactly, so the first entry with that path is returned and later
            // duplicates are never read.
            if (StringConcat.equals(fileName, path)) {
                ByteArraySource zlibStream = readEntry(source, size);

                return new ResourceFile(path, zlibStream);
            }
            skipEntry(source, size);
        }
        return null;
    }

    private static ByteArraySource readEntry(ByteOutputStream source, int size) {
        ByteArraySource entryData = new ByteArraySource(size);
        copyBytes(source, entryData, size);
        // Rewinds so the decoder reads the packed bytes from the start.
        entryData.setPosition(0L);

        ByteArraySource entryDataUnpacked = new ByteArraySource(size);
        try {
            copyStream(entryData, entryDataUnpacked);
        } finally {
            // Closed even if decoding throws.
            entryData.close();
        }
        entryDataUnpacked.setPosition(0L);

        return entryDataUnpacked;
    }

    private static void skipEntry(ByteOutputStream source, int size) {
        source.seek(size, 1);
    }

    private static void copyStream(ByteOutputStream source, ByteOutputStream destination) {
        ByteOutputStream zlibStream = new ZlibStream(source, 1, true);
        try {
            byte[] buffer = new byte[65536];
            int read;
            while ((read = zlibStream.read(buffer, 0, buffer.length)) > 0) {
                destination.write(buffer, 0, read);
            }
        } finally {
            zlibStream.close();
        }
    }

    /**
     * Copies exactly count bytes, reading repeatedly because one read may return fewer; for count
     * 10, reads of 6 then 4 finish, but 6 then 0 throws.
     */
    static void copyBytes(ByteOutputStream source, ByteOutputStream destination, final int count) {
        final byte[] buffer = new byte[count];
        int bytesLeft = count;

        int bytesRead;
        while ((bytesRead = source.read(buffer, 0, bytesLeft)) > 0) {
            destination.write(buffer, 0, bytesRead);
            if ((bytesLeft -= bytesRead) <= 0) {
                return;
            }
        }
        if (bytesLeft > 0) {
            throw new IllegalArgumentException("input stream length less then Count");
        }
    }
}
