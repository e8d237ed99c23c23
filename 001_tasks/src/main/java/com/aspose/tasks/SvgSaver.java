/*
 * Saves a project's pages as SVG. Each page is turned into SVG text, encoded with the default
 * encoding and written from the start of its output. When the output is a file stream and there is
 * more than one page, the first page goes to the stream and each later page goes to its own file
 * in the same directory. Otherwise only the first page is written.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.Exceptions.InvalidOperationException;
import com.aspose.tasks.private_.encodings.DefaultOptions;
import com.aspose.tasks.private_.io.ByteOutputStream;
import com.aspose.tasks.private_.io.FileStreamHandle;
import com.aspose.tasks.private_.io.PathHelper;
import com.aspose.tasks.private_.ms.System.StringConcat;
import com.aspose.tasks.private_.ms.System.SystemArray;
import com.aspose.tasks.private_.ms.lang.Cast;
import com.aspose.tasks.private_.by.SvgExporter;

class SvgSaver extends ProjectSaveHandler {

    @Override
    public void save(Project project, ByteOutputStream stream) {
        final FileStreamHandle fs = Cast.cast(stream, FileStreamHandle.class);
        // The pages come from owner, not from the project argument. data needs at least one entry,
        // since both branches read data[0].
        String[] data = SvgExporter.toSvg(owner.getPages().toArray(new EvaluationPage[0]));
        stream.seek(0L, 0);
        // With several pages the first one goes to the stream, the others to sibling files "<name> <n><ext>"
        if (SystemArray.wrap((Object) data).getLength() != 1 && fs != null) {
            final String filePath = fs.getPath();
            // A path of "[Unknown]" leaves no directory for the extra page files, so saving stops
            // with an InvalidOperationException.
            if ("[Unknown]".equals(filePath)) {
                throw new InvalidOperationException("Cannot save svg. Specify file path in FileStream.");
            }
            final String path = PathHelper.directoryOf(fs.getPath());
            final String ext = PathHelper.extensionOf(fs.getPath());
            final String fileName = Cast.firstNonNull(PathHelper.fileNameOf(fs.getPath()), "");
            writeBytes(stream, readFile(data[0]));
            // i is the 1-based page number. Page i comes from data[i - 1] and is named fileName +
            // " " + i + ext, so with three pages the loop creates files numbered 2 and 3.
            for (int i = 2; i <= SystemArray.wrap((Object) data).getLength(); ++i) {
                final String fName = PathHelper.combinePath(path,
                        StringConcat.concat(new Object[]{fileName, " ", Integer.valueOf(i), ext}));
                final FileStreamHandle newFile = new FileStreamHandle(fName, 4);
                try {
                    writeBytes(newFile, readFile(data[i - 1]));
                } finally {
                    if (newFile != null) {
                        newFile.close();
                    }
                }
            }
        } else {
            writeBytes(stream, readFile(data[0]));
        }
    }

    /**
     * Seeks to 0 before writing, so the bytes always start at the beginning of the stream.
     */
    private void writeBytes(ByteOutputStream stream, byte[] bytes) {
        stream.seek(0L, 0);
        stream.write(bytes, 0, SystemArray.wrap(bytes).getLength());
    }

    /**
     * Despite its name, this method encodes the given SVG text to bytes; no file is read.
     */
    private byte[] readFile(String fileName) {
        return DefaultOptions.getEncoding().getBytes(fileName);
    }
}
