package com.aspose.tasks;

import com.aspose.tasks.private_.imaging.Bitmap;
import com.aspose.tasks.private_.imaging.BitmapGraphics;
import com.aspose.tasks.private_.io.ByteOutputStream;
import com.aspose.tasks.private_.ms.lang.Cast;
import com.aspose.tasks.private_.render.NodeRenderer;
import com.aspose.tasks.private_.rendering.ClipNode;
import com.aspose.tasks.private_.tiff.TiffState;
import com.aspose.tasks.private_.tiff.TiffWriter;

/** 
 This class saves the pages as a TIFF image; each page is however saved to
 same stream.
 
*/
class ImageSeriesSaver extends ProjectSaveHandler
{
    /** 
     Options that control image render and write result to resulting stream.
     
    */
    private ImageSaveOptions options;

    /** 
     Initializes a new instance of the class.
     
     @param saveOptions Save options
    */
    public ImageSeriesSaver(SaveOptions saveOptions)
    {

            // Options of any other type fall back to default image options, so a caller's
            // non-image settings are ignored.
            ImageSaveOptions tempStream = (Cast.tryCast(saveOptions, ImageSaveOptions.class));
			this.options = tempStream != null ? tempStream : new ImageSaveOptions(7);
    }

    /** 
     Saves current state of project
     
     @param stream stream that will get result of save process.
    */
    @Override
    public void save(Project project, ByteOutputStream stream)
    {
        TiffState tiffModel = new TiffState();
        // With zero page nodes nothing is written to the stream at all.
        int num = owner.getPageNodes().size();

        for (int i = 0; i < num; i++)
        {
            ClipNode rootNode = (ClipNode) owner.getPageNodes().getItem(i);

            // The page is drawn in points, so the bitmap is the page size at the resolution.
            Bitmap bitmap = new Bitmap(rootNode.getWidth() * options.getHorizontalResolution() / 72f,
                rootNode.getHeight() * options.getVerticalResolution() / 72f,
                options.getHorizontalResolution(),
                options.getVerticalResolution(),
                options.getPixelFormat());
            BitmapGraphics canvas = new BitmapGraphics(bitmap);

            // The canvas is disposed even when rendering or encoding throws, so each page's
            // graphics resources are released before the next page.
            try
            {
                new NodeRenderer().render(rootNode, canvas.getGraphics());

                // Multi-page output opens the encoder in multi-frame mode so later pages can be
                // appended; the state is copied into tiffModel for reuse.
                if (i == 0 && num > 1)
                {
                    // first page of tiff image that contain 2+ pages
                    TiffWriter.begin(bitmap.getImage(), stream, options.getTiffCompression(), true)
                            .copyTo(tiffModel);
                }
                else if (i == 0 && num == 1)
                {
                    // tiff image, single page
                    TiffWriter.begin(bitmap.getImage(), stream, options.getTiffCompression(), false)
                            .copyTo(tiffModel);
                }
                else
                {
                    // next page to render. Just add
                    TiffWriter.addPage(bitmap.getImage(),
                        tiffModel.getEncoder());
                }
            }
            finally
            {
                if (canvas != null)
                    canvas.dispose();
            }
        }

        // Only a multi-frame encoder is finished; calling finish for a single page would act on an
        // encoder that was never opened for appending.
        if (num > 1)
        {
            TiffWriter.finish(tiffModel
                    .getEncoder());
        }
    }
}
