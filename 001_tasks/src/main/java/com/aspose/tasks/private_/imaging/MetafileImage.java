/*
 * Wraps parsed metafile data as a saveable image. Construction registers one frame that holds the
 * data's default rendering, tagged as WMF or EMF. Size, bounds and resolution come from the data,
 * and drawing and record playback pass straight through to it. Encoding writes that same rendering
 * through a codec's ImageIO writer. getRecords exposes the records through a cursor that advances
 * in hasNext.
 */
package com.aspose.tasks.private_.imaging;

import com.aspose.tasks.private_.Exceptions.ArgumentException;
import com.aspose.tasks.private_.Exceptions.IOException;
import com.aspose.tasks.private_.Exceptions.InvalidOperationException;
import com.aspose.tasks.private_.Exceptions.NotImplementedException;
import com.aspose.tasks.private_.Exceptions.NotSupportedException;
import com.aspose.tasks.private_.metafile.EmfMetafileData;
import com.aspose.tasks.private_.imaging.ImageElement;
import com.aspose.tasks.private_.metafile.MetafileData;
import com.aspose.tasks.private_.metafile.MetafileException;
import com.aspose.tasks.private_.io.ByteOutputStream;
import com.aspose.tasks.private_.drawing.CanvasGraphics;
import com.aspose.tasks.private_.drawing.ImageSaver;
import com.aspose.tasks.private_.drawing.RectangleF;
import com.aspose.tasks.private_.ms.lang.Ref;
import com.aspose.tasks.private_.io.ElementCursor;

import java.awt.Image;
import java.awt.geom.AffineTransform;

/**
 Represents a metafile image.
 */
public final class MetafileImage extends ImageSaver {
	private MetafileData source;

	private MetafileImage(MetafileData source) {
		this.source = source;
		// Must come after the assignment above, because initFrame reads the source for its format,
		// size and resolution.
		initFrame();
	}

	/**
	 @return the source image Height.
	 */
	@Override
	public int getHeight() {
		return (int) source.getHeight();
	}

	/**
	 @return the source image Width.
	 */
	@Override
	public int getWidth() {
		return (int) source.getWidth();
	}

	@Override
	public RectangleF getBounds(Ref<Integer> units) {
		return new RectangleF(source.getMinX(), source.getMinY(), getWidth(), getHeight());
	}

	/**
	 @return Horizontal resolution.
	 */
	@Override
	public float getDpiX() {
		return source.getDpiX();
	}

	/**
	 @return Vertical resolution.
	 */
	@Override
	public float getDpiY() {
		return source.getDpiY();
	}

	private void initFrame() {
		ImageProperties pixelFormat = ImageProperties.createDefault();
		// A WMF source takes both resolutions from one getDpi value, so it must be an
		// EmfMetafileData instance or the cast throws. An EMF source uses the separate horizontal
		// and vertical values.
		ImageFormat format = source.isWmf() ? ImageFormat.getWmf() : ImageFormat.getEmf();
		super.addFrame(new ImageData((Image) source.createDefaultRendering(), null, format,
				source.isWmf()? ((EmfMetafileData)source).getDpi(): getDpiX(),
				source.isWmf()? ((EmfMetafileData)source).getDpi():getDpiY(), pixelFormat), false);
	}

	public void draw(java.awt.Graphics2D graphics) {
		source.draw(graphics);
	}

	public void drawWithoutTransform(java.awt.Graphics2D graphics)
	{
		source.drawWithoutTransform(graphics);
	}

	public void playRecord(int recordNumber, ImageElement record,  CanvasGraphics graphics)
	{
		// The record is refused before playback when its own type differs from the number given.
		if (recordNumber != record.getRecordType())
			throw new ArgumentException("wrong record type");
		source.playRecord(recordNumber, record, graphics.getGraphics());
	}

	public void draw(java.awt.Graphics2D graphics, AffineTransform matrix) {
		try {
			source.draw(graphics, matrix);
		} catch (MetafileException e) {
			// Only the message is kept; the MetafileException itself is not attached as a cause.
			throw new ArgumentException(e.getMessage());
		}
	}

	@Override
	public Object deepClone() {
		// The constructor runs initFrame again, so the clone gets its own frame rendered from the
		// cloned data.
		return new MetafileImage((MetafileData) this.source.clone());
	}

	@Override
	protected void encode(javax.imageio.stream.ImageOutputStream destination, com.aspose.tasks.private_.imageio.ImageCodec
			codecInfo, EncoderParameters options, ByteOutputStream destinationStream) {
		// A codec for EMF or WMF output is refused; any other codec receives a raster made from
		// the default rendering.
		if (codecInfo.getFormat().isMetafile())
			throw new NotImplementedException();

		try {
			java.awt.image.RenderedImage image = source.createDefaultRendering();
			javax.imageio.ImageWriter imageWriter = codecInfo.getWriter();
			imageWriter.setOutput(destination);
			imageWriter.write(image);
		} catch (java.io.IOException e) {
			throw new IOException(e.getMessage(), e );
		}
	}

	@Override
	public ImageFormat getColorSpace() {
		return source.isWmf() ? ImageFormat.getWmf() :ImageFormat.getEmf();
	}

	@Override
	protected int getNativeFormat() {
		// Both reads cast the current frame's image to BufferedImage, so the frame set up by
		// initFrame must hold one.
		int bpp = ((java.awt.image.BufferedImage)this.getCurrentFrame().getImage()).getColorModel().getPixelSize();
		int type = ((java.awt.image.BufferedImage)this.getFrames().current().getImage()).getType();
		int pixelFormat = ImageSaver.toNativeFormat(type, bpp);
		if (pixelFormat == 0 && this.getColorSpace().equals(ImageFormat.getPng())) {
			return PixelFormat.Format32bppArgb;
		} else {
			return pixelFormat;
		}
	}

	/**
	 Returns an enumerator that iterates through the metafile records.
	 @return The enumerator.
	 */
	public ElementCursor<ImageElement> getRecords() {
		return new MetafileRecordEnumerator(this.source);
	}

	/**
	 * A cursor that moves only in hasNext. next returns the record at the current position without
	 * advancing, so each next needs one hasNext before it. With three records, last is 2 and reset
	 * puts position at -1; hasNext moves to 0, 1 and 2 and returns true each time, then moves to 3
	 * and returns false. With no records last is -1, so reset marks the cursor ended at once.
	 */
	private static class MetafileRecordEnumerator implements ElementCursor {
		private int index = 0;
		private int position;
		private int last;
		private boolean ended;
		private MetafileData source;

		public MetafileRecordEnumerator(MetafileData source) {
			this.source = source;
			this.last = this.index + (source.getRecordCount()) - 1;
			this.reset();
		}

		/**
		 * Throws when current is read before the first hasNext or after the end.
		 */
		private void checkState() {
			if (this.position < this.index) {
				throw new InvalidOperationException("Enumeration has not started.");
			} else if (this.ended) {
				throw new InvalidOperationException("Enumeration has already ended");
			}
		}

		private void advance() {
			++this.position;
			this.ended = this.position > this.last;
		}

		public ImageElement current() {
			this.checkState();
			return this.source.getRecord(this.position);
		}

		@Override
		public boolean hasNext() {
			if (this.ended) {
				return false;
			} else {
				this.advance();
				return !this.ended;
			}
		}

		public void reset() {
			this.position = this.index - 1;
			this.ended = this.index > this.last;
		}

		@Override
		public void remove() {
			throw new NotSupportedException("");
		}

		@Override
		public Object next() {
			return this.current();
		}
	}
}
