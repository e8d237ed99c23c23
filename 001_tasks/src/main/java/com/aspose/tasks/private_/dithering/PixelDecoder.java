package com.aspose.tasks.private_.dithering;

import com.aspose.tasks.private_.Exceptions.ArgumentException;
import com.aspose.tasks.private_.Exceptions.OutOfMemoryException;
import com.aspose.tasks.private_.Exceptions.OverflowException;
import com.aspose.tasks.private_.ms.System.IDisposable;
import com.aspose.tasks.private_.ms.lang.Cast;

/**
 * Base decoder with cached pixels allowing using decoders for coordinate decoding.
 */
public abstract class PixelDecoder extends ColorDecoder
{
    /**
     * Once set, the cache serves every read and the data reader is released.
     */
    private PixelBuffer cache;
    private RegionReader dataReader;

    protected PixelDecoder()
    {
    }

    protected PixelDecoder(Palette globalColorTable)
    {
        super(globalColorTable);
    }

    @Override
    public final boolean isRandomAccess()
    {
        return this.cache != null;
    }

    /**
     * @return The data reader or null.
     */
    protected RegionReader getDataReader()
    {
        return this.dataReader;
    }

    protected void setDataReader(RegionReader dataReader)
    {
        // A reader cannot be attached once pixels are cached, because the cache would bypass it.
        if (dataReader != null && this.cache != null)
        {
            throw new ArgumentException("You cannot set data reader when data is cached. Setting data reader is allowed only before caching occurs.");
        }

        this.dataReader = dataReader;
    }

    /**
     * Decodes the entire region and stores data in memory.
     */
    @Override
    public final void encode()
    {
        // Decodes into the cache without copying pixels out.
        this.decodeRegionInto(Rectangle2.empty().copy(), null);
    }

    protected void onCacheReady()
    {
    }

    /**
     * Reads the data and performs the work for all pixels.
     *
     * @param area	The area to read.
     * @param listener The listener to notify.
     */
    @Override
    protected final void decodeRegion(Rectangle2 area, DitherStep listener)
    {
        // Sources in priority order: cache, external data reader, then this decoder's own region
        // processing.
        if (this.cache != null)
        {
            this.cache.decodeTo(area.copy(), listener);
        }
        else if (this.dataReader != null)
        {
            this.dataReader.process(area.copy(), listener);
        }
        else
        {
            this.processRegion(area.copy(), listener);
        }
    }

    /**
     * Reads the data into designated area within memory buffer.
     *
     * @param area	   The area to read.
     * @param pixelsData The memory buffer to write to.
     */
    @Override
    protected final void decodeRegionInto(Rectangle2 area, int[] pixelsData)
    {
        // The first call decodes the whole image into the cache and then copies out the requested
        // area.
        if (this.cache == null)
        {
            PixelBuffer newCache = null;
            try
            {
                newCache = new PixelBuffer(getWidth(), getHeight());
                newCache.setPalette(this.getPalette());
                // When the whole image is requested, the cache is filled and then copied into the
                // caller's array.
                if (Rectangle2.areEqual(area, this.getRectangle()) && pixelsData != null)
                {
                    this.decodeRegion(this.getRectangle().copy(), new RegionListenerAdapter(newCache));
                    newCache.decodeInto(area.copy(), pixelsData);
                }
                else
                {
                    RegionListenerAdapter listener = new RegionListenerAdapter(newCache);
                    this.decodeRegion(this.getRectangle().copy(), listener);
                    if (pixelsData != null)
                    {
                        newCache.decodeInto(area.copy(), pixelsData);
                    }
                }
            }
            catch (RuntimeException ex)
            {
                if (newCache != null)
                {
                    newCache.dispose();
                }
                throw ex;
            }

            // The cache is published only after a full decode; the reader is then released because
            // it is no longer used.
            this.cache = newCache;
            this.releaseReader();
            this.onCacheReady();
        }
        else
        {
            if (pixelsData != null)
            {
                this.cache.decodeInto(area.copy(), pixelsData);
            }
        }
    }

    /**
     * Processes the region.
     *
     * @param area	The area to process.
     * @param listener The listener to notify.
     */
    protected void processRegion(Rectangle2 area, DitherStep listener)
    {
        RegionCallback callback = new RegionCallback(this, listener);
        RegionProcessor.processArea(area.copy(), callback);
    }

    /**
     * Creates the pixel buffer for specified region.
     *
     * @param area The region to create buffer for.
     * @return The new pixel buffer.
     */
    protected int[] createPixelBuffer(Rectangle2 area)
    {
        // New buffers are filled with palette entry 0, or 0 when there is no palette.
        int fillColor = 0;
        if (this.getPalette() != null)
        {
            fillColor = this.getPalette().colorAt(0);
        }

        int[] pixelsData;

        try
        {
            // A width times height overflow is reported as out of memory.
            pixelsData = ArrayUtil.createIntArray(area.getWidth() * area.getHeight());
        }
        catch (OverflowException ex)
        {
            throw new OutOfMemoryException();
        }

        for (int i = 0; i < pixelsData.length; i++)
        {
            pixelsData[i] = fillColor;
        }

        return pixelsData;
    }

    /**
     * Releases the allocated resources.
     */
    @Override
    protected void releaseResources()
    {
        if (this.cache != null)
        {
            this.cache.dispose();
            this.cache = null;
        }

        this.releaseReader();
        super.releaseResources();
    }

    /**
     * Disposes the reader only if it implements IDisposable; the field is always cleared.
     */
    private void releaseReader()
    {
        IDisposable readerDisposable = Cast.as(this.dataReader, IDisposable.class);
        if (readerDisposable != null)
        {
            readerDisposable.dispose();
        }
        this.dataReader = null;
    }

    /**
     * Performs action executing when global palette has been changed.
     *
     * @param newPalette The new palette.
     * @param oldPalette The old palette.
     */
    @Override
    protected void afterPaletteChange(Palette newPalette, Palette oldPalette)
    {
        if (this.cache != null)
        {
            this.cache.setPalette(oldPalette);
        }

        super.afterPaletteChange(newPalette, oldPalette);
    }

    /**
     * Gives each processed rectangle a fresh filled buffer before passing it to the listener.
     */
    private static class RegionCallback implements BlockVisitor
    {
        private final PixelDecoder owner;
        private final DitherStep listener;

        public RegionCallback(PixelDecoder owner, DitherStep listener)
        {
            this.owner = owner;
            this.listener = listener;
        }

        @Override
        public void accept(Rectangle2 areaToProcess)
        {
            int[] processedPixels = this.owner.createPixelBuffer(areaToProcess.copy());
            this.listener.dither(
                    areaToProcess.copy(),
                    processedPixels,
                    areaToProcess.getLocation().copy(),
                    new Point2(areaToProcess.getRight(), areaToProcess.getBottom()));
        }
    }
}
