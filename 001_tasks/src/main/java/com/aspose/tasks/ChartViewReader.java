/*
 * Fills the inherited chartView from byte arrays, with each override decoding one fixed-offset
 * region into chart settings. Those settings are gridlines, text styles, three timescale tiers,
 * bar display flags, progress lines, auto filters, table text styles and, through BarStyleReader,
 * bar styles. Fonts are resolved through the inherited styleMap, which is keyed by a one-byte font
 * index. A text style whose index is unknown is dropped, while a table style with an unknown index
 * keeps only its colors and pattern. The parse helpers build one object per record and leave
 * adding it to chartView to their callers.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.drawing.Font2;
import com.aspose.tasks.private_.drawing.FontFamily;
import com.aspose.tasks.private_.ms.System.SystemArray;
import com.aspose.tasks.private_.ms.System.Predicate;
import com.aspose.tasks.private_.collections.IntegerMap;

class ChartViewReader extends GanttStyleReader {

	public ChartViewReader(final byte[] fonts, final byte[] layout, final IntegerMap fontMap) {
		super(fonts, layout, fontMap);
	}

	@Override
	protected void readGridlines(final byte[] fonts) {
		// Thirteen 30-byte gridline records start at 0x29b, and the third argument sets the
		// gridline type, which does not follow record order.
		chartView.getGridlinesList().add(parseGridlines(fonts, 0x29b, 3));
		chartView.getGridlinesList().add(parseGridlines(fonts, 0x2b9, 4));
		chartView.getGridlinesList().add(parseGridlines(fonts, 0x2d7, 7));
		chartView.getGridlinesList().add(parseGridlines(fonts, 0x2f5, 8));
		chartView.getGridlinesList().add(parseGridlines(fonts, 0x313, 1));
		chartView.getGridlinesList().add(parseGridlines(fonts, 0x331, 2));
		chartView.getGridlinesList().add(parseGridlines(fonts, 0x34f, 0));
		chartView.getGridlinesList().add(parseGridlines(fonts, 0x36d, 9));
		chartView.getGridlinesList().add(parseGridlines(fonts, 0x38b, 13));
		chartView.getGridlinesList().add(parseGridlines(fonts, 0x3a9, 14));
		chartView.getGridlinesList().add(parseGridlines(fonts, 0x3c7, 10));
		chartView.getGridlinesList().add(parseGridlines(fonts, 0x3e5, 11));
		chartView.getGridlinesList().add(parseGridlines(fonts, 0x403, 12));
	}

	@Override
	protected void readTextStyles(final byte[] fonts) {
		// Seventeen 32-byte text style records start at 0x1a, each tagged with its own item type.
		chartView.getTextStylesList().add(parseTextStyle(fonts, 0x1a, 0xb));
		chartView.getTextStylesList().add(parseTextStyle(fonts, 0x3a, 0));
		chartView.getTextStylesList().add(parseTextStyle(fonts, 0x5a, 2));
		chartView.getTextStylesList().add(parseTextStyle(fonts, 0x7a, 1));
		chartView.getTextStylesList().add(parseTextStyle(fonts, 0x9a, 5));
		chartView.getTextStylesList().add(parseTextStyle(fonts, 0xba, 3));
		chartView.getTextStylesList().add(parseTextStyle(fonts, 0xda, 9));
		chartView.getTextStylesList().add(parseTextStyle(fonts, 0xfa, 8));
		chartView.getTextStylesList().add(parseTextStyle(fonts, 0x11a, 0xe));
		chartView.getTextStylesList().add(parseTextStyle(fonts, 0x13a, 0xf));
		chartView.getTextStylesList().add(parseTextStyle(fonts, 0x15a, 0x10));
		chartView.getTextStylesList().add(parseTextStyle(fonts, 0x17a, 0xc));
		chartView.getTextStylesList().add(parseTextStyle(fonts, 0x19a, 0xd));
		chartView.getTextStylesList().add(parseTextStyle(fonts, 0x1ba, 0x11));
		chartView.getTextStylesList().add(parseTextStyle(fonts, 0x1da, 0x12));
		chartView.getTextStylesList().add(parseTextStyle(fonts, 0x1fa, 0x13));
		chartView.getTextStylesList().add(parseTextStyle(fonts, 0x21a, 7));
		// parseTextStyle yields null for a record whose font index is not in styleMap. The nulls
		// are therefore removed only after every record has been added, leaving just the resolved
		// styles.
		chartView.getTextStylesList().removeAllMatching(new Predicate<TextStyle>() {
			@Override
			public boolean test(TextStyle textStyle) {
                return textStyle == null;
            }
        });
	}

	@Override
	protected void readBarStyles(final byte[] fonts) {
		// One flags byte serves both lower tiers: bits 0x01 and 0x02 show ticks for the middle and
		// bottom tiers, and bits 0x08 and 0x10 mark fiscal year use. For example, 0x09 gives a
		// middle tier with ticks and fiscal year, and a bottom tier with neither.
		final byte displayDateShadingFlags = fonts[0x43e];

		final TimescaleTier middle = new TimescaleTier();
		middle.setShowTicks(((displayDateShadingFlags & 0xff) & 0x01) != 0);
		middle.setUsesFiscalYear(((displayDateShadingFlags & 0xff) & 0x08) != 0);
		middle.setUnit(fonts[0x480] & 0xff);
		// Count is taken as a signed byte, unlike the unit, which is masked to 0-255.
		middle.setCount(fonts[0x484]);
		middle.setLabel(BinaryUtil.readInt16(fonts, 0x488) & 0xffff);
		middle.setAlignment(clampLevel(fonts[0x48e] & 0xff));
		chartView.setMiddleTimescaleTier(middle);

		final TimescaleTier bottom = new TimescaleTier();
		bottom.setShowTicks(((displayDateShadingFlags & 0xff) & 0x02) != 0);
		bottom.setUsesFiscalYear(((displayDateShadingFlags & 0xff) & 0x10) != 0);
		bottom.setUnit(fonts[0x482] & 0xff);
		bottom.setCount(fonts[0x486]);
		bottom.setLabel(BinaryUtil.readInt16(fonts, 0x48a) & 0xffff);
		bottom.setAlignment(clampLevel(fonts[0x48c] & 0xff));
		chartView.setBottomTimescaleTier(bottom);

		// The top tier lives in a separate region far beyond the other two, with its own tick byte
		// and fiscal bit.
		final TimescaleTier top = new TimescaleTier();
		top.setShowTicks(fonts[0xa185] != 0);
		top.setUsesFiscalYear(((fonts[0xa191] & 0xff) & 0x01) != 0);
		top.setUnit(fonts[0xa15f] & 0xff);
		top.setCount(fonts[0xa161]);
		top.setLabel(BinaryUtil.readInt16(fonts, 0xa163) & 0xffff);
		top.setAlignment(clampLevel(fonts[0xa165] & 0xff));
		chartView.setTopTimescaleTier(top);
	}

	@Override
	protected void readTableStyles(final byte[] fonts) {
		chartView.setShowDrawings(fonts[0x8bd] != 0);
		chartView.setBarRounding(fonts[0x8bf] != 0);
		chartView.setShowBarSplits(fonts[0x8c1] != 0);
		chartView.setRollUpGanttBars(fonts[0x8cb] != 0);
		chartView.setHideRollupBarsWhenSummaryExpanded(fonts[0x8cd] != 0);
		chartView.setBarSize(fonts[0x8c4] & 0xff);
	}

	@Override
	protected void readLayouts(final byte[] fonts) {
		final ProgressLines progressLines = new ProgressLines();
		final RecurringInterval recurringInterval = new RecurringInterval();
		progressLines.setRecurringInterval(recurringInterval);
		// Progress line settings occupy the start of the array, mostly as flag bytes spaced two
		// apart and read as true when non-zero.
		progressLines.setDisplayAtCurrentDate(fonts[0x02] != 0);
		progressLines.setDisplayAtRecurringIntervals(fonts[0x04] != 0);
		recurringInterval.setInterval(fonts[0x06] & 0xff);
		recurringInterval.setDailyDayNumber(fonts[0x08]);
		recurringInterval.setDailyWorkday(fonts[0x0a] != 0);
		recurringInterval.setWeeklyWeekNumber(fonts[0x0c]);
		// The seven weekday flags at 0x0e through 0x1a map to day numbers 1 through 7, so only the
		// set days enter the list.
		if (fonts[0x0e] != 0)
			recurringInterval.getWeekDaysList().add(1);
		if (fonts[0x10] != 0)
			recurringInterval.getWeekDaysList().add(2);
		if (fonts[0x12] != 0)
			recurringInterval.getWeekDaysList().add(3);
		if (fonts[0x14] != 0)
			recurringInterval.getWeekDaysList().add(4);
		if (fonts[0x16] != 0)
			recurringInterval.getWeekDaysList().add(5);
		if (fonts[0x18] != 0)
			recurringInterval.getWeekDaysList().add(6);
		if (fonts[0x1a] != 0)
			recurringInterval.getWeekDaysList().add(7);
		recurringInterval.setMonthlyDayMonthNumber(fonts[0x1c]);
		recurringInterval.setMonthlyDay(fonts[0x20] != 0);
		recurringInterval.setMonthlyDayDayNumber(fonts[0x22]);
		recurringInterval.setMonthlyFirstLastDay(fonts[0x24] & 0xff);
		recurringInterval.setMonthlyFirstLastMonthNumber(fonts[0x1e]);
		// Unlike the neighbouring flags, this one is true only when the byte equals exactly 1.
		recurringInterval.setMonthlyFirstLast(fonts[0x28] == 1);
		progressLines.setBeginAtProjectStart(fonts[0x2c] != 0);
		progressLines.setBeginDate(BinaryUtil.readDate(fonts, 0x2e).toDate());
		progressLines.setDisplaySelected(fonts[0x30] != 0);
		// The meaning is inverted here: a zero byte selects the baseline plan.
		progressLines.setBaselinePlan(fonts[0x34] == 0);
		progressLines.setShowDate(fonts[0x38] != 0);
		progressLines.setDateFormat(BinaryUtil.readInt16(fonts, 0x3a) & 0xffff);
		progressLines.setDateStyle(parseStyleRef(fonts, 0x3c));
		progressLines.setLineColor(BinaryUtil.readColor(fonts, 0x5c).toColor());
		progressLines.setLinePattern(fonts[0x68] & 0xff);
		progressLines.setProgressPointColor(BinaryUtil.readColor(fonts, 0x69).toColor());
		progressLines.setProgressPointShape(fonts[0x75] & 0xff);
		progressLines.setOtherLineColor(BinaryUtil.readColor(fonts, 0x76).toColor());
		progressLines.setOtherLinePattern(fonts[0x82] & 0xff);
		progressLines.setOtherProgressPointColor(BinaryUtil.readColor(fonts, 0x83).toColor());
		progressLines.setOtherProgressPointShape(fonts[0x8f] & 0xff);
		// The number of progress point dates is a 16-bit value at 0x32, and the dates follow from
		// 0x90 in 2-byte steps.
		final int count = BinaryUtil.readInt16(fonts, 0x32) & 0xffff;
		if (count > 0) {
			int i = 0x90;
			for (int j = 0; j < count; j++) {
				// Reading stops once the next date offset reaches the array length, so a count
				// larger than the data yields fewer dates.
				if (i < SystemArray.wrap(fonts).getLength()) {
					progressLines.getProgressPointDatesList().add(BinaryUtil.readDate(fonts, i).toDate());
					i += 2;
				} else {
					break;
				}
			}
		}
		chartView.setProgressLines(progressLines);
	}

	@Override
	protected void readFonts(final byte[] fonts) {
		// Auto filter records follow a header: their count is a 16-bit value at offset 8, and the
		// first record starts at 16.
		final int infoRecordsCount = BinaryUtil.readInt16(fonts, 8) & 0xffff;

		int filterRecordIndex = 8 + 8;

		final CriteriaReaderBase onReader = new FilterCriteriaReader();

		for (int i = 0; i < infoRecordsCount; i++) {
			// Each record stores its own length at +4, and a zero length ends the loop because the
			// offset would otherwise never advance.
			final int recordSize = BinaryUtil.readInt16(fonts, filterRecordIndex + 4) & 0xffff;
			if (recordSize == 0)
				break;
			// Criteria begin 12 bytes into the record. A record without criteria is skipped but
			// still uses up its index, so if the second of three records yields null, the filters
			// get indexes 1 and 3.
			final FilterCriteria criteria = onReader.readCriteria(fonts, filterRecordIndex + 8 + 4, -1);
			if (criteria != null) {
				final Filter filter = new Filter();
				filter.setIndex(i + 1);
				filter.setCriteria(criteria);
				chartView.getAutoFilters().add(filter);
			}
			filterRecordIndex += recordSize;
		}
	}

	@Override
	protected void readColors(final byte[] fonts) {
		// The whole array is a run of 44-byte table style records, and integer division drops any
		// trailing partial record, so 100 bytes give two records and 12 ignored bytes.
		final int intervalsCount = SystemArray.wrap(fonts).getLength() / 44;
		int index = 0;
		for (int i = 0; i < intervalsCount; i++) {
			chartView.getTableStylesList().add(parseTableStyle(fonts, index));
			index += 44;
		}
	}

	@Override
	protected void readFlags(final byte[] fonts) {
		// Bar styles are decoded by BarStyleReader from this same array at its own fixed offsets.
		final BarStyleReaderBase styleReader = new BarStyleReader();
		chartView.setBarStyles(styleReader.readStyles(fonts));
	}

	@Override
	protected void resetIds() {
		super.resetIds();
        senaryStyleId = 574619656;
    }

	@Override
	protected Gridlines parseGridlines(final byte[] gridlines, final int startIndex,
			final int gridlineReference) {
		final Gridlines result = new Gridlines();
		result.setType(gridlineReference);
		// A gridline record holds the normal line color at its start, the pattern, interval and
		// interval pattern at +0xd to +0xf, and the interval line color at +0x10.
		result.setNormalLineColor(BinaryUtil.readColor(gridlines, startIndex).toColor());
		result.setNormalPattern(gridlines[startIndex + 0xd] & 0xff);
		result.setInterval(gridlines[startIndex + 0xe]);
		result.setIntervalPattern(gridlines[startIndex + 0xf] & 0xff);
		result.setIntervalLineColor(BinaryUtil.readColor(gridlines, startIndex + 0x10).toColor());
		return result;
	}

	@Override
	protected TextStyle parseTextStyle(final byte[] text, final int i, final int textStyleReference) {
		final TextStyle result = new TextStyle();
		result.setItemType(textStyleReference);
		// The item type is set before this check, but the whole style is discarded when the font
		// index is unknown.
		if (!styleMap.containsKey(text[i] & 0xff))
			return null;
		final Font2 fontStyle = styleMap.get(text[i] & 0xff);
		result.setFontFamily(new FontFamily(fontStyle.getName()));
		result.setSizeInPoints(fontStyle.getSize());
		result.setFontStyle(BinaryUtil.normalizeFlags(text[i + 3]));
		result.setTextColor(BinaryUtil.readColor(text, i + 4).toColor());
		result.setBackColor(BinaryUtil.readColor(text, i + 16).toColor());
		// Only the low byte of the 16-bit pattern survives the cast, so 0x0105 becomes 5.
		result.setBackgroundPattern((byte) (BinaryUtil.readInt16(text, i + 28) & 0xffff));
		return result;
	}

	@Override
	protected TableTextStyle parseTableStyle(final byte[] text, final int index) {
		final TableTextStyle result = new TableTextStyle(BinaryUtil.readInt32(text, index));
		// The field code is the 16-bit value plus a fixed base, without the normalizeCode step
		// that bar styles use.
		result.setField((BinaryUtil.readInt16(text, index + 4) & 0xffff) + 188743680);
		final int fontIndex = text[index + 8] & 0xff;
		// Font family, style, size and text color are set only for a known font index, while the
		// back color and pattern are always read.
		if (styleMap.containsKey(fontIndex)) {
			final Font2 font = new Font2(styleMap.get(fontIndex), BinaryUtil.normalizeFlags(text[index + 0xb]));
			result.setTextColor(BinaryUtil.readColor(text, index + 0xc).toColor());
			result.setFontFamily(font.getFontFamily());
			result.setFontStyle(font.getStyle());
			result.setSizeInPoints(font.getSize());
		}
		result.setBackColor(BinaryUtil.readColor(text, index + 0x18).toColor());
		result.setBackgroundPattern((byte) (BinaryUtil.readInt16(text, index + 0x24) & 0xffff));
		return result;
	}
}
