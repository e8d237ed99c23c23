/*
 * Holds a set of TIFF directory entries keyed by tag id and exposes typed getters and setters that
 * read and write them. Entries live both in tagList, which keeps insertion order for getTags, and
 * in tagMap, which serves lookups; addTag and removeTag keep the two in step. Setters go through
 * setLongValues, setEnumTag or the set*ArrayTag helpers, which call getOrCreateTag to reuse an
 * entry of the right type or replace one of another type, then register it with addTag. Getters
 * fall back to defaults when a tag is absent, and validate checks that photometric, bits per
 * sample, color map and compression fit together.
 */
package com.aspose.tasks.private_.tiff;

import com.aspose.tasks.private_.Exceptions.ArgumentNullException;
import com.aspose.tasks.private_.Exceptions.ArgumentOutOfRangeException;
import com.aspose.tasks.private_.collections.KeyValueMap;
import com.aspose.tasks.private_.collections.ObjectList;
import com.aspose.tasks.private_.dithering.ArrayPalette;
import com.aspose.tasks.private_.dithering.ArrayUtil;
import com.aspose.tasks.private_.dithering.ColorUtils;
import com.aspose.tasks.private_.dithering.Palette;
import com.aspose.tasks.private_.dithering.PaletteHolder;
import com.aspose.tasks.private_.ms.System.DurationMath;
import com.aspose.tasks.private_.ms.System.EnumBase;
import com.aspose.tasks.private_.ms.System.FloatHelper;
import com.aspose.tasks.private_.ms.System.StringConcat;
import com.aspose.tasks.private_.ms.System.SystemArray;
import com.aspose.tasks.private_.ms.System.TypeToken;
import com.aspose.tasks.private_.ms.lang.Cast;

class ImageFileDirectory extends PaletteHolder {
	/**
	 * Keeps entries in insertion order; getTags and getTagCount read this list.
	 */
	private final ObjectList<IfdEntry> tagList = new ObjectList<IfdEntry>();
	/**
	 * Maps each tag id to its current entry; every lookup and membership test goes through this
	 * map.
	 */
	private final KeyValueMap<Integer, IfdEntry> tagMap = new KeyValueMap<Integer, IfdEntry>();
	// 0x4949, the "II" byte order mark
	private int byteOrder = 18761;

	/**
	 * Builds from another directory by adding the copy() of each of its entries, in list order.
	 */
	public ImageFileDirectory(ImageFileDirectory options) {
		if (options == null) {
			throw new ArgumentNullException("options");
		}
		if (options.tagList != null) {
			addTags(options.tagList.toArray(new IfdEntry[0]));
		}
	}

	/**
	 * Adds the copy() of each given entry in order; a null element makes addTags throw a
	 * NullPointerException when it calls copy().
	 */
	public ImageFileDirectory(IfdEntry[] tags) {
		if (tags == null) {
			throw new ArgumentNullException("tags");
		}
		addTags(tags);
	}

	public ImageFileDirectory() {
	}

	public boolean hasTag(int tagId) {
		return tagMap.containsKey(tagId);
	}

	public int getByteOrder() {
		return byteOrder;
	}

	/**
	 * Defaults to {1} when tag 258 is absent, so getBitsPerPixel and checkConsistency never
	 * receive null.
	 */
	public int[] getBitsPerSample() {
		int[] value = readIntArray(258);
		if (value == null) {
			value = new int[] { 1 };
		}
		return value;
	}

	/**
	 * Also writes the array length into tag 277, which getSamplesPerPixel reads, so {8, 8, 8} sets
	 * samples per pixel to 3; that tag gets no enum check because the type token is null.
	 */
	public void setBitsPerSample(int[] value) {
		if (value == null)
			throw new ArgumentNullException("value");
		if (value.length == 0) {
			throw new ArgumentOutOfRangeException("value", "At least single array value must be specified.");
		}
		setIntArrayTag(258, value);
		setEnumTag(277, null, value.length);
	}

	public int getCompression() {
		// Reads the first value of tag 259, defaulting to 1, and masks it to 16 bits so the code
		// comes back unsigned; the other short getters below work the same way.
		return readInt(259, 1) & 0xffff;
	}

	public void setCompression(int value) {
		setEnumTag(259, Cast.typeOf(CompressionType.class), value);
	}

	public int[] getColorMap() {
		return readIntArray(320);
	}

	/**
	 * Requires one sample per pixel and a length of 3 * 2^bits, where bits is the sum from
	 * getBitsPerPixel; with bits per sample {8} the array must hold 768 values, laid out as
	 * createPalette reads them.
	 */
	public void setColorMap(int[] value) {
		if (value == null) {
			throw new ArgumentNullException("value");
		}
		if ((getSamplesPerPixel() & 0xffff) != 1) {
			throw new IllegalStateException("The color map may be defined for samples per pixel equal to 1 only.");
		}
		int bps = getBitsPerPixel();
		if (bps == 0) {
			throw new IllegalStateException("The bits per sample are not defined.");
		}
		int expectedLength = (int) (3 * DurationMath.pow(2, bps));
		if (value.length != expectedLength) {
			throw new ArgumentOutOfRangeException("value",
					"The array length must correspond to the followign formula: 3 * (2**BitsPerSample).");
		}
		setIntArrayTag(320, value);
	}

	/**
	 * Builds a new palette from the color map on each call, or returns null when no color map is
	 * stored.
	 */
	@Override
	public Palette getPalette() {
		return createPalette();
	}

	public int getExtraSamples() {
		return readInt(338, 0) & 0xffff;
	}

	public void setExtraSamples(int value) {
		setEnumTag(338, Cast.typeOf(ExtraSamples.class), value);
	}

	public int getFillOrder() {
		return readInt(266, 1) & 0xffff;
	}

	public String getInkNames() {
		return readString(333);
	}

	public int getPhotometric() {
		return readInt(262, 0) & 0xffff;
	}

	public void setPhotometric(int value) {
		setEnumTag(262, Cast.typeOf(Photometric.class), value);
	}

	public int getPlanarConfiguration() {
		return readInt(284, 1) & 0xffff;
	}

	public void setPlanarConfiguration(int value) {
		setEnumTag(284, Cast.typeOf(PlanarConfiguration.class), value);
	}

	public int getResolutionUnit() {
		return readInt(296, 2) & 0xffff;
	}

	public void setResolutionUnit(int value) {
		setEnumTag(296, Cast.typeOf(ResolutionUnit.class), value);
	}

	/**
	 * Defaults to 0xFFFFFFFF when the tag is absent; readLongValue accepts any array-valued entry,
	 * so the value may be stored as shorts or longs.
	 */
	public long getRowsPerStrip() {
		return readLongValue(278, 0xFFFFFFFFL);
	}

	/**
	 * setLongValues picks the entry type from the size of the value, so 1000 is stored as a short
	 * entry and 100000 as a long entry.
	 */
	public void setRowsPerStrip(long value) {
		setLongValues(278, new long[] { value }, false);
	}

	/**
	 * When tag 339 is absent, returns one 1 per sample per pixel, for example {1, 1, 1} for three
	 * samples; stored values are masked to 16 bits.
	 */
	public int[] getSampleFormats() {
		int[] values = readIntArray(339);
		int[] result;
		if (values == null) {
			result = new int[getSamplesPerPixel() & 0xffff];
			for (int i = 0; i < result.length; i++) {
				result[i] = 1;
			}
		} else {
			result = new int[values.length];
			for (int i = 0; i < values.length; i++) {
				result[i] = values[i] & 0xffff;
			}
		}
		return result;
	}

	/**
	 * The length must equal the current samples per pixel, so setBitsPerSample, which writes that
	 * count, should run first when both change.
	 */
	public void setSampleFormats(int[] value) {
		checkArrayLength(SystemArray.wrap(value), getSamplesPerPixel() & 0xffff, "samples per pixel.");
		int[] src = new int[value.length];
		for (int i = 0; i < value.length; i++) {
			src[i] = value[i];
		}
		setIntArrayTag(339, src);
	}

	/**
	 * Unlike the other short getters this value is not masked here; callers apply & 0xffff
	 * themselves.
	 */
	public int getSamplesPerPixel() {
		return readInt(277, 1);
	}

	public long[] getStripByteCounts() {
		return readLongArray(279);
	}

	/**
	 * The largest value decides the storage, so {100, 70000} becomes a long entry while {100, 200}
	 * becomes a short entry.
	 */
	public void setStripByteCounts(long[] value) {
		setLongValues(279, value, false);
	}

	public long[] getStripOffsets() {
		return readLongArray(273);
	}

	public void setStripOffsets(long[] value) {
		setLongValues(273, value, false);
	}

	public Rational getXResolution() {
		return readRational(282);
	}

	public void setXResolution(Rational value) {
		setRationalTag(282, null, value);
	}

	public Rational getYResolution() {
		return readRational(283);
	}

	public void setYResolution(Rational value) {
		setRationalTag(283, null, value);
	}

	public long getT4Options() {
		return readLong(292, 0L);
	}

	public int getPredictor() {
		return readInt(317, 1) & 0xffff;
	}

	public void setPredictor(int value) {
		setEnumTag(317, Cast.typeOf(Predictor.class), value);
	}

	public long getImageLength() {
		return readLongValue(257, 0L);
	}

	public void setImageLength(long value) {
		setLongValues(257, new long[] { value }, false);
	}

	public long getImageWidth() {
		return readLongValue(256, 0L);
	}

	public void setImageWidth(long value) {
		setLongValues(256, new long[] { value }, false);
	}

	public IfdEntry[] getTags() {
		return this.tagList.toArray(new IfdEntry[0]);
	}

	/**
	 * Can be lower than getTags().length, since countValidTags skips null, unsupported and
	 * valueless entries.
	 */
	public int getTagCount() {
		return countValidTags(this.tagList.toArray(new IfdEntry[0]));
	}

	/**
	 * Sums the 16-bit masked bits per sample, so {8, 8, 8} gives 24, and an absent tag gives 1
	 * through the default of getBitsPerSample.
	 */
	public int getBitsPerPixel() {
		int[] bitsPerSample = getBitsPerSample();
		int total = 0;
		if (bitsPerSample != null) {
			for (int i = 0; i < bitsPerSample.length; i++) {
				total += bitsPerSample[i] & 0xffff;
			}
		}
		return total;
	}

	/**
	 * Removes the entry from both the map and the list; returns false and changes nothing when the
	 * id is absent.
	 */
	public boolean removeTag(int tag) {
		boolean removed = false;
		if (tagMap.containsKey(tag)) {
			IfdEntry item = tagMap.get(tag);
			tagMap.remove(tag);
			tagList.remove(item);
			removed = true;
		}
		return removed;
	}

	/**
	 * Throws IllegalStateException on the first inconsistency, because checkConsistency runs with
	 * warnings turned off.
	 */
	public void validate() {
		checkConsistency(false);
	}

	public void addTag(IfdEntry tagToAdd) {
		if (tagToAdd == null)
			throw new ArgumentNullException("tagToAdd");
		// A new id is appended to the list; a repeated id with a different entry has its older
		// entry taken out of the list and the newest appended, so the list and lookups agree.
		if (!tagMap.containsKey(tagToAdd.getTag())) {
			tagList.add(tagToAdd);
		} else if (tagMap.get(tagToAdd.getTag()) != tagToAdd) {
			tagList.remove(tagMap.get(tagToAdd.getTag()));
			tagList.add(tagToAdd);
		}
		tagMap.put(tagToAdd.getTag(), tagToAdd);
	}

	/**
	 * Returns null when no entry has this id.
	 */
	public IfdEntry getTag(int id) {
		IfdEntry value = null;
		if (tagMap.containsKey(id)) {
			value = tagMap.get(id);
		}
		return value;
	}

	/**
	 * Counts entries that are non-null, not a TiffUnsupportedTag and report hasValue; a null array
	 * counts as 0.
	 */
	static int countValidTags(IfdEntry[] tagEntries) {
		int result = 0;
		if (tagEntries != null) {
			for (IfdEntry tagEntry : tagEntries) {
				if (tagEntry != null && !(tagEntry instanceof TiffUnsupportedTag) && tagEntry.hasValue()) {
					result++;
				}
			}
		}
		return result;
	}

	/**
	 * The color map holds all reds, then all greens, then all blues: entry i takes array[i],
	 * array[i + n] and array[i + 2n] with n = length / 3, so a 768-value map yields 256 colors.
	 */
	private Palette createPalette() {
		Palette result = null;
		int[] colorMap = getColorMap();
		if (colorMap != null) {
			int[] array = colorMap;
			// If any value exceeds 255 the whole map is treated as 16-bit and each value is cut to
			// its high byte, e.g. 0xFF00 becomes 255 and 0x1234 becomes 0x12; otherwise values are
			// used unchanged.
			boolean has16bits = false;
			for (int i = 0; i < colorMap.length; i++) {
				if ((colorMap[i] & 0xffff) > 255) {
					has16bits = true;
					break;
				}
			}
			if (has16bits) {
				array = new int[colorMap.length];
				for (int i = 0; i < array.length; i++) {
					array[i] = ((colorMap[i] & 0xffff) >> 8) & 0xff;
				}
			}
			int length = array.length / 3;
			// A map of fewer than three values yields a null palette.
			if (length > 0) {
				int[] argbPalete = ArrayUtil.createIntArray(length);
				for (int i = 0; i < argbPalete.length; i++) {
					int rgb = ColorUtils.toPackedArgb(ColorUtils.ofRgb(array[i] & 0xffff, array[i + length] & 0xffff,
							array[i + length * 2] & 0xffff));
					argbPalete[i] = rgb;
				}
				result = new ArrayPalette(argbPalete);
			}
		}
		return result;
	}

	/**
	 * paramName only completes the message; the exception always names "array" as the argument.
	 */
	private void checkArrayLength(SystemArray r, int expected, String paramName) {
		if (r == null)
			throw new ArgumentNullException("array");
		int length = r.getLength();
		if (length != expected) {
			throw new ArgumentOutOfRangeException("array", StringConcat
					.concat(new String[] { "The array length is not valid. Expected length equal to ", paramName }));
		}
	}

	/**
	 * Converts every element of an array-valued entry to long with FloatHelper.toLong, whatever
	 * the entry class; returns null when the tag is absent.
	 */
	private long[] readLongArray(int tagId) {
		long[] value = null;
		IfdEntry tagEntry = getTag(tagId);
		if (tagEntry != null && tagEntry.getValue().getClass().isArray()) {
			SystemArray tagValue = SystemArray.wrap(tagEntry.getValue());
			value = new long[tagValue.getLength()];
			for (int i = 0; i < tagValue.getLength(); i++) {
				value[i] = FloatHelper.toLong(tagValue.getValueAt(i));
			}
		}
		return value;
	}

	/**
	 * Finds the largest value as an unsigned 32-bit number and stores the array in the smallest
	 * form that fits: bytes only when canBeByteArray is set, shorts up to 65535, longs above. An
	 * existing entry whose type differs from the branch's type (1, 3 or 4) is removed first so a
	 * fresh entry is built. Example: {10, 300} gives a maximum of 300 and, with canBeByteArray
	 * false, lands in the short branch.
	 */
	private void setLongValues(int id, long[] arrayValue, boolean canBeByteArray) {
		long maxValue = 0;
		for (int i = 0; i < arrayValue.length; i++) {
			// Masking makes negative longs compare as large unsigned values, so -1 counts as
			// 0xFFFFFFFF and forces the long branch.
			if ((arrayValue[i] & 0xffffffffL) > (maxValue & 0xffffffffL)) {
				maxValue = arrayValue[i];
			}
		}
		if (canBeByteArray && (maxValue & 0xffffffffL) <= 255) {
			byte[] data = new byte[arrayValue.length];
			for (int i = 0; i < arrayValue.length; i++) {
				data[i] = (byte) (arrayValue[i] & 0xffffffffL);
			}
			IfdEntry old = getTag(id);
			if (old != null && old.getType() != 1) {
				removeTag(id);
			}
			setByteArrayTag(id, data);
		} else if ((maxValue & 0xffffffffL) <= 65535) {
			int[] data = new int[arrayValue.length];
			for (int i = 0; i < arrayValue.length; i++) {
				data[i] = (int) (arrayValue[i] & 0xffffffffL);
			}
			IfdEntry old = getTag(id);
			if (old != null && old.getType() != 3) {
				removeTag(id);
			}
			setIntArrayTag(id, data);
		} else {
			IfdEntry old = getTag(id);
			if (old != null && old.getType() != 4) {
				removeTag(id);
			}
			setLongArrayTag(id, arrayValue);
		}
	}

	private void addTags(IfdEntry[] tags) {
		for (IfdEntry tag : tags) {
			addTag(tag.copy());
		}
	}

	/**
	 * Each set*ArrayTag helper gets or creates the entry through getOrCreateTag, sets its values,
	 * then calls addTag so a newly created entry is registered; re-adding the same entry leaves
	 * the list order unchanged.
	 */
	private void setByteArrayTag(int tag, byte[] value) {
		ByteArrayEntry arr = (ByteArrayEntry) getOrCreateTag(tag, new ByteArrayEntryFactory());
		arr.setData(value);
		addTag(arr);
	}

	private void setIntArrayTag(int tag, int[] value) {
		ShortValue arr = (ShortValue) getOrCreateTag(tag, new ShortValueFactory());
		arr.setValues(value);
		addTag(arr);
	}

	private void setLongArrayTag(int tag, long[] value) {
		TiffLongEntry arr = (TiffLongEntry) getOrCreateTag(tag, new TiffEntryFactory());
		arr.setValues(value);
		addTag(arr);
	}

	private void setRationalArrayTag(int tag, Rational[] value) {
		RationalEntry arr = (RationalEntry) getOrCreateTag(tag, new EntryFactory());
		arr.setValues(value);
		addTag(arr);
	}

	/**
	 * A null type token skips the check; otherwise a value the enum type does not register throws
	 * before anything is stored.
	 */
	private void setEnumTag(int tag, TypeToken enumType, int value) {
		if (enumType != null && !EnumBase.isDefined(enumType, value)) {
			throw new ArgumentOutOfRangeException("value", "The value is not defined.");
		}
		setIntArrayTag(tag, new int[] { value });
	}

	private void setRationalTag(int tag, TypeToken enumType, Rational value) {
		setRationalArrayTag(tag, new Rational[] { value });
	}

	/**
	 * Returns null when no entry of this id exists.
	 */
	private int[] readIntArray(int tag) {
		int[] value = null;
		ShortValue tagEntry = Cast.cast(getTag(tag), ShortValue.class);
		if (tagEntry != null) {
			value = tagEntry.getValues();
		}
		return value;
	}

	/**
	 * Returns the first value, or defaultValue when the tag is absent or holds no values.
	 */
	private int readInt(int tag, int defaultValue) {
		int res = defaultValue;
		ShortValue tagEntry = Cast.cast(getTag(tag), ShortValue.class);
		if (tagEntry != null) {
			if (tagEntry.getValues() != null && tagEntry.getValues().length > 0) {
				res = tagEntry.getValues()[0];
			}
		}
		return res;
	}

	private long readLong(int tag, long defaultValue) {
		long res = defaultValue;
		TiffLongEntry tagEntry = Cast.cast(getTag(tag), TiffLongEntry.class);
		if (tagEntry != null) {
			if (tagEntry.getValues() != null && tagEntry.getValues().length > 0) {
				res = tagEntry.getValues()[0];
			}
		}
		return res;
	}

	/**
	 * Accepts any entry whose value is a non-empty array and converts element 0 with
	 * FloatHelper.toLong, so short and long entries read alike.
	 */
	private long readLongValue(int tag, long defaultValue) {
		long value = defaultValue;
		IfdEntry tagEntry = getTag(tag);
		if (tagEntry != null && tagEntry.getValue() != null && tagEntry.getValue().getClass().isArray()
				&& SystemArray.wrap(tagEntry.getValue()).getLength() > 0) {
			value = FloatHelper.toLong(SystemArray.wrap(tagEntry.getValue()).getValueAt(0));
		}
		return value;
	}

	private Rational readRational(int tag) {
		Rational value = null;
		RationalEntry tagEntry = Cast.cast(getTag(tag), RationalEntry.class);
		if (tagEntry != null) {
			if (tagEntry.getValues() != null && tagEntry.getValues().length > 0) {
				value = tagEntry.getValues()[0];
			}
		}
		return value;
	}

	private String readString(int tag) {
		String value = null;
		AsciiTagValue tagEntry = Cast.cast(getTag(tag), AsciiTagValue.class);
		if (tagEntry != null) {
			value = tagEntry.getText();
		}
		return value;
	}

	/**
	 * Asks the factory for an entry of the type it makes for this id; an existing entry of that
	 * same type is reused, while one of another type is removed and the factory's entry returned
	 * instead. The caller must still call addTag to register a new entry.
	 */
	private IfdEntry getOrCreateTag(int tag, SegmentLookup factory) {
		IfdEntry segment = factory.findSegment(tag);
		IfdEntry tagEntry = null;
		if (tagMap.containsKey(tag)) {
			tagEntry = tagMap.get(tag);

			if (tagEntry.getType() != segment.getType()) {
				removeTag(tag);
				tagEntry = null;
			}
		}
		if (tagEntry == null) {
			tagEntry = segment;
		}
		return tagEntry;
	}

	/**
	 * With issueWarning true each failed rule only sets the result to false; with it false the
	 * first failed rule throws IllegalStateException. The number of bits-per-sample entries stands
	 * for the sample count, and compression is checked only after the photometric rules pass.
	 */
	private boolean checkConsistency(boolean issueWarning) {
		boolean isValid = true;
		int[] value = getBitsPerSample();

		// getPhotometric defaults to 0, so a directory without that tag is checked as case 0.
		int pm = getPhotometric();
		switch (pm) {
		case 0: // MinIsWhite
		case 1: // MinIsBlack
			if (SystemArray.wrap(value).getLength() != 1) {
				if (issueWarning) {
					isValid = false;
				} else {
					throw new IllegalStateException(
							"PhotometricSppMismatch:The MinIsWhite or MinIsBlack photometric for tiff images require samples per pixels to be equal 1.");
				}
			}
			break;
		case 3: // Palette
			if (value.length != 1) {
				if (issueWarning) {
					isValid = false;
					break;
				} else {
					throw new IllegalStateException(
							"The palette tiff images require samples per pixels to be equal 1." + 5);
				}
			}
			int[] cm = getColorMap();
			if (cm == null) {
				if (issueWarning) {
					isValid = false;
					break;
				} else {
					throw new IllegalStateException(
							"The palette tiff images require ColorMap to be defined. Use ColorMap or Palette property to specify the ColorMap."
									+ 1);
				}
			}
			// For bits per sample {4} the color map must hold 3 * 2^4 = 48 values.
			int expectedLength = (int) (3 * DurationMath.pow(2, value[0]));
			if (cm.length != expectedLength) {
				if (issueWarning) {
					isValid = false;
				} else {
					throw new IllegalStateException(
							"The palette tiff images require ColorMap length corresponding to the followign formula: 3 * (2**BitsPerSample)."
									+ 2);
				}
			}
			break;
		case 2: // Rgb
			if (value.length < 3) {
				if (issueWarning) {
					isValid = false;
				} else {
					throw new IllegalStateException(
							"The samples per pixel are invalid. Samples per pixels should be at least 3 for RGB images."
									+ 5);
				}
			}
			break;
		default:
			if (issueWarning) {
				isValid = false;
			} else {
				throw new IllegalStateException(StringConcat
						.format("The Photometric={0} format is not supported at the moment.", new Object[] { pm }));
			}
			break;
		}
		// Compressions 1 and 5 accept any layout; 2, 3, 4 and 32771 require one sample of one bit
		// with photometric 0 or 1; any other code fails.
		if (isValid) {
			int compression = getCompression();
			switch (compression) {
			case 1:
			case 5:
				break;
			case 2:
			case 3:
			case 4:
			case 32771:
				if (value.length != 1) {
					if (issueWarning) {
						isValid = false;
						break;
					} else {
						throw new IllegalStateException(StringConcat.concat(new String[] { "For compression ",
								EnumBase.getName(CompressionType.class, compression),
								" expected 1 sample per pixel." }) + 3);
					}
				}
				if (pm != 0 && pm != 1) {
					if (issueWarning) {
						isValid = false;
						break;
					} else {
						throw new IllegalStateException(StringConcat.concat(new String[] { "For compression ",
								EnumBase.getName(CompressionType.class, compression),
								" the photometric should be MinIsWhite or MinIsBlack only." }) + 4);
					}
				}
				if ((value[0] & 0xffff) != 1) {
					if (issueWarning) {
						isValid = false;
					} else {
						throw new IllegalStateException(StringConcat.concat(new String[] { "For compression ",
								EnumBase.getName(CompressionType.class, compression),
								" expected 1 bit per sample." }) + 3);
					}
				}
				break;
			default:
				if (issueWarning) {
					isValid = false;
				} else {
					throw new IllegalStateException(StringConcat.format(
							"The compression {0} is not supported at the moment.", new Object[] { compression }));
				}
				break;
			}
		}
		return isValid;
	}

}
