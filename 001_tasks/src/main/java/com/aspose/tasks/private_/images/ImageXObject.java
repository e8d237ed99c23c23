/*
 * Turns raw image bytes into a PDF image XObject. The bytes may be decrypted on construction, and
 * a compression filter code is chosen: by trial encoding when the configured default is zero. On
 * write the image is decoded and re-encoded for that filter, and the dictionary is emitted. The
 * filter code drives createEncoder, while imageInfo, colorModel and bitsPerComponent, filled
 * during encoding, feed both the predictor encoder and writeDictionary. Palette and soft-mask
 * streams are built during encoding and written after this object's own stream. A data format
 * error while writing is retried once with placeholder data.
 */
package com.aspose.tasks.private_.images;

import com.aspose.tasks.private_.Exceptions.InvalidOperationException;
import com.aspose.tasks.private_.assets.Placeholder;
import com.aspose.tasks.private_.io.ByteArraySource;
import com.aspose.tasks.private_.io.ByteOutputStream;
import com.aspose.tasks.private_.codec.EncodeResult;
import com.aspose.tasks.private_.graphics.Color2;
import com.aspose.tasks.private_.imaging2.Effect;
import com.aspose.tasks.private_.imaging.ImageInfo;
import com.aspose.tasks.private_.imaging.ImageProbe;
import com.aspose.tasks.private_.imaging.MaskInfo;
import com.aspose.tasks.private_.readers.ImageReader;
import com.aspose.tasks.private_.filters.AsciiHexEncoder;
import com.aspose.tasks.private_.filters.FilteredEncoder;
import com.aspose.tasks.private_.filters.FlateEncoder;
import com.aspose.tasks.private_.filters.ImageEncoder;
import com.aspose.tasks.private_.filters.LzwEncoder;
import com.aspose.tasks.private_.filters.PredictorEncoder;
import com.aspose.tasks.private_.ms.System.DataFormatException;
import com.aspose.tasks.private_.ms.System.StringConcat;
import com.aspose.tasks.private_.ms.System.SystemArray;
import com.aspose.tasks.private_.paths.ColorSpace;
import com.aspose.tasks.private_.pdf.ContentStream;
import com.aspose.tasks.private_.pdf.PdfContext;
import com.aspose.tasks.private_.pdf.PdfWriter;
import com.aspose.tasks.private_.pdf.PdfXObject;

/** 
 Describes image content.
*/
public class ImageXObject extends PdfXObject
{
	/**
	 * Image bytes as given, or as decrypted by transformData; writeTo replaces them with
	 * placeholder data if decoding fails.
	 */
	private byte[] rawData;
	private Effect decoderFactory;
	private ImageInfo imageInfo;
	private ColorSpace colorModel;
	private int bitsPerComponent;
	private SmaskWriter smaskWriter;
	private ContentStream paletteWriter;
	/**
	 * Number of palette entries; writeDictionary emits it minus one as the highest index, so a
	 * 16-colour palette gives 15.
	 */
	private int paletteSize;
	private int filterType;
	private MaskInfo maskInfo = null;

	/** 
	 Initializes a new instance of the <see cref=&quot;ImageXObject&quot;/> class with the specific data.
	 
	 @param context Resource building context.
	 @param rawData Raw image data.
	 @param decoder Image decoder.
	 @param maskInfo Mask info.
	*/
	public ImageXObject(PdfContext context, byte[] rawData, Effect decoder, MaskInfo maskInfo)
	{
		super(context);
		// Data must be set before the filter choice below, because chooseFilter reads rawData and
		// opens a reader on it.
		this.rawData = this.transformData(rawData);
		this.decoderFactory = decoder;
		this.filterType = this.context.getOptions().getDefaultFilter();
		this.maskInfo = maskInfo;

		// Filter 0 means the filter is chosen by the encoded size.
		if (this.filterType == 0)
		{
			this.filterType = chooseFilter();
		}
	}

	/**
	 * Decrypts only when the document options are encrypted and carry a key; otherwise the input
	 * array is returned unchanged. The reader decodes into an in-memory buffer, with the decode
	 * argument picked by the reader's mode, and both are closed in finally blocks.
	 */
	private byte[] transformData(byte[] rawData)
	{
		if (this.getDocument().getOptions().isEncrypted() && this.getDocument().getOptions().getKey() != null)
		{
			ImageReader reader = new ImageReader(rawData);
			try
			{
				reader.setKey(this.getDocument().getOptions().getKey());
				ByteArraySource buffer = new ByteArraySource();
				try
				{
					if (reader.getMode() == 4)
					{
						reader.decodeTo(buffer, 4);
					}
					else
					{
						reader.decodeTo(buffer, 5);
					}


					rawData = buffer.toArray();
				}
				finally
				{
					if (buffer != null)
					{
						buffer.close();
					}
				}
			}
			finally
			{
				if (reader != null)
				{
					reader.close();
				}
			}
		}

		return rawData;
	}

	/**
	 * Picks the filter with the shortest encoded output. With soft masks disabled no trial runs: a
	 * probe result of 4 gives filter 6, anything else gives 3. Otherwise filter 6 is measured on
	 * the reader's own written output, then filters 3 and 4 on the encoded samples. Only a
	 * strictly smaller length replaces the best, so ties keep the earlier one. For example,
	 * lengths 900, 700 and 650 give filter 4.
	 */
	private int chooseFilter()
	{
		if (this.context.isSoftMaskDisabled())
		{
			return ImageProbe.detectFilter(this.rawData) == 4 ? 6 : 3;
		}

		ImageReader reader = this.openImageStream();
		try
		{
			// Backup values, we can change them inside this function without worry
			// to ruin them.
			ImageInfo savedImageInfo = this.imageInfo;
			ColorSpace savedColorModel = this.colorModel;
			int savedBits = this.bitsPerComponent;

			// The encoders below depend on these values.
			this.imageInfo = ImageInfo.create(reader.getWidth(), reader.getHeight(), reader.getBitsPerComponent(), reader.getColorComponents());
			EncodeResult encoded = reader.encode(false, false);
			this.colorModel = ColorSpace.fromDescriptor(encoded.getColorInfo());
			this.bitsPerComponent = encoded.getBitsPerComponent();

			long candidateLength, bestLength;
			int bestFilter;

			bestFilter = 6;

			ByteArraySource stream = new ByteArraySource();
			try
			{
				reader.writeTo(stream, this.context.getOptions().getCompressionLevel());
				byte[] flated = stream.toArray();
				bestLength = this.measureEncodedLength(flated, bestFilter);
			}
			finally
			{
				if (stream != null)
				{
					stream.close();
				}
			}

			candidateLength = this.measureEncodedLength(encoded.getSamples(), 3);

			if (candidateLength < bestLength)
			{
				bestLength = candidateLength;
				bestFilter = 3;
			}

			candidateLength = this.measureEncodedLength(encoded.getSamples(), 4);

			if (candidateLength < bestLength)
			{
				bestLength = candidateLength;
				bestFilter = 4;
			}

			// Restoring the saved values keeps the trial from changing state; writeImageStream
			// fills them again later.
			this.imageInfo = savedImageInfo;
			this.colorModel = savedColorModel;
			this.bitsPerComponent = savedBits;

			return bestFilter;
		}
		finally
		{
			if (reader != null)
			{
				reader.close();
			}
		}
	}

	/**
	 * Temporarily installs the candidate filter code so createEncoder builds the matching encoder,
	 * and restores the previous code in finally. The length is read from the encoder stream before
	 * that stream is closed.
	 */
	private long measureEncodedLength(byte[] samples, int filterType)
	{
		int currentFilter = this.filterType;
		this.filterType = filterType;

		ImageEncoder encoder = this.createEncoder();
		try
		{
			ByteArraySource buffer = new ByteArraySource();
			try
			{
				ByteOutputStream stream = encoder.open(buffer);
				try
				{
					stream.write(samples, 0, SystemArray.wrap(samples).getLength());
					return stream.getLength();
				}
				finally
				{
					if (stream != null)
					{
						stream.close();
					}
				}
			}
			finally
			{
				if (buffer != null)
				{
					buffer.close();
				}
			}
		}
		finally
		{
			this.filterType = currentFilter;
		}
	}

	/** 
	 Flushes accumulated content to the destination.
	 
	 @param writer Destination.
	*/
	@Override
	public void writeTo(PdfWriter writer)
	{
		// A DataFormatException swaps in placeholder data and clears the decoder, so
		// openImageStream falls back to a plain ImageReader; a failure in the retry is not caught.
		try
		{
			writeImageStream(writer);
		}
		catch (DataFormatException ex)
		{
			this.rawData = Placeholder.getData();
			this.decoderFactory = null;
			writeImageStream(writer);
		}
	}

	/**
	 * Encodes the image into this object's output, then writes this object, then any palette and
	 * soft-mask streams, clearing each one afterwards.
	 */
	private void writeImageStream(PdfWriter writer)
	{
		ImageReader reader = this.openImageStream();
		try
		{
			this.imageInfo = ImageInfo.create(reader.getWidth(), reader.getHeight(), reader.getBitsPerComponent(), reader.getColorComponents());

			// Color type 1 carries a palette.
			if (reader.getColorType() == 1)
			{
				this.buildPalette(reader.readPalette());

				// Paletted images do not keep filter 6; it becomes filter 3 before encoding.
				if (this.filterType == 6)
				{
					this.filterType = 3;
				}
			}

			this.encodeWithFilter(reader);
		}
		finally
		{
			if (reader != null)
			{
				reader.close();
			}
		}

		super.writeTo(writer);

		if (this.paletteWriter != null)
		{
			this.paletteWriter.writeTo(writer);
			this.paletteWriter = null;
		}

		if (this.smaskWriter != null)
		{
			this.smaskWriter.writeTo(writer);
			this.smaskWriter = null;
		}
	}

	/**
	 * Uses the supplied decoder only when it exists and is enabled; otherwise the raw bytes are
	 * read directly.
	 */
	private ImageReader openImageStream()
	{
		if (this.decoderFactory != null && this.decoderFactory.isEnabled())
		{
			return this.decoderFactory.open(this.rawData);
		}

		return new ImageReader(this.rawData);
	}

	private void encodeWithFilter(ImageReader reader)
	{
		switch (this.filterType)
		{
			case 7:
			case 8:
				this.encodeSamples(reader, true);
				break;

			case 6:
				encodeDirectColor(reader);
				break;

			default:
				this.encodeSamples(reader, false);
				break;
		}
	}

	/**
	 * Copies the reader's own output into this stream, then encodes only to obtain alpha data.
	 * Only colour types 0 (gray) and 2 (RGB) are accepted, both at 8 bits. Any other type throws
	 * after the output has already been written.
	 */
	private void encodeDirectColor(ImageReader reader)
	{
		// Writing decoded samples.
		reader.writeTo(this.getOutput(), this.context.getOptions().getCompressionLevel());

		// Save alpha channel separately.
		boolean removeAlpha = this.context.isSoftMaskDisabled() == false;

		// Encode image.
		EncodeResult encoded = reader.encode(false, removeAlpha == false);

		// Alpha becomes a separate soft mask only when soft masks are enabled; with them disabled,
		// encode is asked to keep alpha and no mask is built.
		if (encoded.hasSmask() && removeAlpha)
		{
			this.smaskWriter = new SmaskWriter(this.context, encoded.getSmaskData(), imageInfo.getWidth(), imageInfo.getHeight());
		}

		switch (reader.getColorType())
		{
			case 0:
				{
					this.colorModel = ColorSpace.gray();
					this.bitsPerComponent = 8;
					break;
				}

			case 2:
				{
					this.colorModel = ColorSpace.rgb();
					this.bitsPerComponent = 8;
					break;
				}

			default:
				throw new InvalidOperationException("Unexpected color model.");
		}
	}

	/**
	 * Colour space and bit depth come from the same encoding result as the written samples, so
	 * writeDictionary describes exactly those bytes.
	 */
	private void encodeSamples(ImageReader reader, boolean isFiltered)
	{
		// Save alpha channel separately.
		boolean removeAlpha = this.context.isSoftMaskDisabled() == false;

		EncodeResult encoded = reader.encode(isFiltered, removeAlpha == false);
		this.writeBytes(encoded.getSamples(), 0, SystemArray.wrap(encoded.getSamples()).getLength());
		this.colorModel = ColorSpace.fromDescriptor(encoded.getColorInfo());
		this.bitsPerComponent = encoded.getBitsPerComponent();

		if (encoded.hasSmask() && removeAlpha)
		{
			this.smaskWriter = new SmaskWriter(this.context, encoded.getSmaskData(), imageInfo.getWidth(), imageInfo.getHeight());
		}
	}

	/**
	 * Stores the palette as packed RGB triples, three bytes per entry, dropping alpha.
	 * writeDictionary embeds this content in the indexed colour space.
	 */
	private void buildPalette(Color2[] palette)
	{
		this.paletteWriter = new ContentStream(this.context);
		this.paletteSize = SystemArray.wrap((Object) palette).getLength();

		for (int i = 0; i < paletteSize; i++)
		{
			this.paletteWriter.writeByte((byte)palette[i].getR());
			this.paletteWriter.writeByte((byte)palette[i].getG());
			this.paletteWriter.writeByte((byte)palette[i].getB());
		}
	}

	/** 
	 Returns image encoder built according to compression filter type.
	 
	 @return Image encoder built according to compression filter type.
	*/
	@Override
	public ImageEncoder createEncoder()
	{
		switch (this.filterType)
		{
			case 1:
				return null;

			case 2:
				return new LzwEncoder();

			case 3:
				return new FlateEncoder();

			case 4:
			case 5:
				{
					// Codes 4 and 5 share the predictor encoder; only 4 sets the PNG flag. Columns
					// and colour count come from imageInfo and colorModel, which must already be
					// filled.
					PredictorEncoder predictor = new PredictorEncoder();
					predictor.setBitsPerComponent(this.bitsPerComponent);
					predictor.setColumns(this.imageInfo.getWidth());
					predictor.setColors(this.colorModel.getComponentCount());
					predictor.setPngPredictor(this.filterType == 4);
					return predictor;
				}

			case 6:
				return new AsciiHexEncoder();

			case 7:
			case 8:
				return new FilteredEncoder(this.filterType, this.imageInfo);

			default:
				throw new InvalidOperationException("Unknown image compression filter type.");
		}
	}

	/** 
	 Writes the image dictionary entries to the destination.
	 
	 @param writer Destination.
	*/
	@Override
	public void writeDictionary(PdfWriter writer)
	{
		writer.put("/Type", "/XObject");
		writer.put("/Subtype", "/Image");
		writer.putInt("/Width", this.imageInfo.getWidth());
		writer.putInt("/Height", this.imageInfo.getHeight());

		if (maskInfo != null)
		{
			// The mask is written as min/max pairs per channel, in red, green, blue order.
			writer.putIntArray("/Mask", new int[] {maskInfo.getMin().getRed(), maskInfo.getMax().getRed(), maskInfo.getMin().getGreen(), maskInfo.getMax().getGreen(), maskInfo.getMin().getBlue(), maskInfo.getMax().getBlue()});
		}

		// The indexed form is [/name/DeviceRGB hival palette], where hival is the entry count
		// minus one.
		if (this.colorModel == ColorSpace.indexed())
		{
			writer.put("/ColorSpace", StringConcat.format("[/{0}/DeviceRGB {1} {2}]", this.colorModel.getName(), this.paletteSize - 1, this.paletteWriter.getContent()));
		}
		else
		{
			writer.put("/ColorSpace", StringConcat.format("/{0}", this.colorModel.getName()));
		}

		writer.putInt("/BitsPerComponent", this.bitsPerComponent);

		if (this.smaskWriter != null)
		{
			writer.put("/SMask", this.smaskWriter.getReference());
		}
	}
}
