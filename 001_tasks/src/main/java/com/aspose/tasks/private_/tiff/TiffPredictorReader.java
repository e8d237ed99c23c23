/*
 * Writes strips through a RowEncoder that is built once in the constructor from the directory
 * options, image width, image height and rows per strip. A null strip is ignored and writes
 * nothing.
 */
package com.aspose.tasks.private_.tiff;

import com.aspose.tasks.private_.dithering.Rectangle2;
import com.aspose.tasks.private_.dithering.SeekableWriter;

class TiffPredictorReader extends ScanlineWriters {
    private final RowEncoder predictor;

    public TiffPredictorReader(ImageFileDirectory directory, int width, int height) {
        super(directory, width, height);
        predictor = createWriter(getOptions(), width, height, this.getRowsPerStrip());
    }

    @Override
    public void encode(int[] strip, Rectangle2 stripRect, SeekableWriter writer) {
        if (strip != null) {
            predictor.write(strip, writer);
        }
    }
}
