package com.aspose.tasks;

import com.aspose.tasks.private_.drawing.Rect;
import com.aspose.tasks.private_.imaging.ImageFormat;
import com.aspose.tasks.private_.ms.System.DurationMath;
import com.aspose.tasks.private_.ms.lang.Cast;

/**
 * Saves a project as an image, either through ProjectRenderer when an image render parameter is
 * given or by tiling page bitmaps.
 */
class ImageSaver extends com.aspose.tasks.ProjectSaveHandler {
    private com.aspose.tasks.ImageSaveOptions saveOptions;

    /**
     * Initializes a new instance of the ImageSaver class.
     *
     * @param options The options
     */
    public ImageSaver(com.aspose.tasks.SaveOptions options) {
        com.aspose.tasks.ImageSaveOptions saveOptions = Cast.as(options,
                com.aspose.tasks.ImageSaveOptions.class);

        if (saveOptions == null) {
            // Options that are not ImageSaveOptions are replaced with a default built from the
            // value 5, so saving always has image options to use.
            saveOptions = new com.aspose.tasks.ImageSaveOptions(5);
        }
        this.saveOptions = saveOptions;
    }


    /**
     * Check if render params are present and save using the project renderer, otherwise save using default logic.
     *
     * @param project The project to save.
     * @param stream  The stream to save project to.
     */
    @Override
    public void save(final com.aspose.tasks.Project project,
                     final com.aspose.tasks.private_.io.ByteOutputStream stream) {
        BaseImageRenderParam renderPar = Cast.as(saveOptions.getRenderParam(), BaseImageRenderParam.class);

        // Only a BaseImageRenderParam selects the renderer path; any other parameter falls through
        // to tiling.
        if (renderPar != null) {
            // apply according to the file type
            if (saveOptions.getSaveFormat() == 3) {
                // Save formats 3 and 4 map to BMP and PNG, and every other format value falls back
                // to JPEG.
                renderPar.setFormat(ImageFormat.getBmp());
            } else if (saveOptions.getSaveFormat() == 4) {
                renderPar.setFormat(ImageFormat.getPng());
            } else {
                renderPar.setFormat(ImageFormat.getJpeg());
            }
            // Defaults are applied after the output format is set and before rendering begins.
            applyDefaults(project, saveOptions);
            ProjectRenderer renderer = new ProjectRenderer(project);

            renderer
                    .render(0,
                            saveOptions.getPresentationFormat(),
                            stream,
                            saveOptions.getRenderParam(),
                            true,
                            null,
                            saveOptions.getView());
        } else {
            // Codes follow the same mapping as above: 3 becomes 6, 4 becomes 5, and everything
            // else becomes 4.
            int formatCode = toFormatCode(saveOptions.getSaveFormat());

            // render tiles
            com.aspose.tasks.private_.imaging.Bitmap bmp = renderTiles(saveOptions);
            try {
                // save bitmap to the stream in the chosen format
                bmp.save(stream, formatCode);
            } finally {
                if (bmp != null) {
                    bmp.dispose();
                }
            }

        }
    }

    /**
     * Converts a save format to the bitmap codec code; unknown formats fall back to 4, matching
     * the JPEG default above.
     */
    private int toFormatCode(int saveFormat) {
        switch (saveFormat) {
            case 3:
                return 6;
            case 4:
                return 5;
            default:
                return 4;
        }
    }

    /**
     * Renders all tiles into a single bitmap.
     *
     * @param options Image save options.
     * @return Rendered bitmap holding all tiles.
     */
    private com.aspose.tasks.private_.imaging.Bitmap renderTiles(
            final com.aspose.tasks.ImageSaveOptions options) {
        int numCols = owner.getColumnCount();
        // The division rounds up so a partial last row is kept, and a column count of zero throws an
        // ArithmeticException.
        int numRows = (owner.getPages().size() + numCols - 1) / numCols;

        // The width is multiplied by the row count and the height by the column count, matching
        // computeTileBounds, where the quotient of the index sets x.
        com.aspose.tasks.private_.drawing.SizeI masterSize = new com.aspose.tasks.private_.drawing.SizeI(
                options.getWidth() * numRows,
                options.getHeight() * numCols);
        com.aspose.tasks.private_.drawing.SizeI slaveSize = new com.aspose.tasks.private_.drawing.SizeI(
                options.getWidth(), options.getHeight());
        com.aspose.tasks.private_.imaging.Bitmap masterBmp = new com.aspose.tasks.private_.imaging.Bitmap(
                masterSize.getWidth(),
                masterSize.getHeight(),
                options.getHorizontalResolution(),
                options.getVerticalResolution(),
                options.getPixelFormat());
        // prepare destination rectangle
        com.aspose.tasks.private_.drawing.Rect dst = new com.aspose.tasks.private_.drawing.Rect(0, 0,
                slaveSize.getWidth(), slaveSize.getHeight());

        // Each page gets its own bitmap and graphics context, and both are released even if
        // rendering throws.
        for (int i = 0; i < owner.getPages().size(); i++) {
            com.aspose.tasks.private_.imaging.Bitmap bmp = new com.aspose.tasks.private_.imaging.Bitmap(
                    slaveSize.getWidth(),
                    slaveSize.getHeight(),
                    options.getHorizontalResolution(),
                    options.getVerticalResolution(),
                    options.getPixelFormat());


            try {
                // initialize rendering context
                com.aspose.tasks.private_.imaging.BitmapGraphics g = new com.aspose.tasks.private_.imaging.BitmapGraphics(
                        bmp);
                try {
                    // render the bitmap
                    com.aspose.tasks.private_.render.NodeRenderer renderer = new com.aspose.tasks.private_.render.NodeRenderer();
                    renderer.render((EvaluationPage) owner.getPages().getItem(i), g.getGraphics());
                    // blit bitmap into its position
                    bmp.copyTo(dst.copy(), masterBmp,
                            computeTileBounds(i, numCols, options.getWidth(), options.getHeight()).copy());
                } finally {
                    if (g != null) {
                        g.dispose();
                    }
                }
            } finally {
                if (bmp != null) {
                    bmp.dispose();
                }
            }
        }
        return masterBmp;
    }

    /**
     * Computes bounds for a tile using its index.
     *
     * @param index      Index of the tile.
     * @param columnNum  Number of the columns.
     * @param tileWidth  Tile width.
     * @param tileHeight Tile height.
     * @return The bounds.
     */
    private Rect computeTileBounds(final int index, final int columnNum, final int tileWidth,
                                   final int tileHeight) {
        int[] rem = {0};
        // The quotient of index/columnNum gives x and the remainder gives y: with 3 columns, index
        // 4 is at x=1*width, y=1*height.
        int column = DurationMath.computeIndex(index, columnNum, rem);
        int row = rem[0];
        Rect bounds = new Rect();
        bounds.setWidth(tileWidth);
        bounds.setHeight(tileHeight);
        bounds.setX(column * tileWidth);
        bounds.setY(row * tileHeight);
        return bounds;
    }
}
