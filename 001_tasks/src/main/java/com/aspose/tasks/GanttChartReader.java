/*
 * Fills the chartView inherited from GanttStyleReader from raw byte arrays, one override per
 * section. The sections are view flags, gridlines, text styles, timescale tiers, progress lines,
 * auto filters, table styles and bar styles. Each override reads fixed offsets from the array it
 * is handed. Flags are single bytes where nonzero means true, except BaselinePlan, which is true
 * when its byte is zero. Unsigned values are masked with 255 or 0xFFFF. The top timescale tier
 * comes from a second block, looked up in source by secondaryStyleId.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.ms.System.SystemArray;
import com.aspose.tasks.private_.ms.System.Predicate;
import com.aspose.tasks.private_.ms.lang.Cast;

class GanttChartReader extends GanttStyleReader {
  GanttChartReader(byte[] data, byte[] extraData, com.aspose.tasks.private_.collections.IntegerMap blocks) {
    super(data, extraData, blocks);
  }

  @Override
  protected void readTableStyles(byte[] rawTableStyle) {
    // The highest index read is 1188, so the array must hold at least 1189 bytes or these reads
    // throw.
    chartView.setShowDrawings(rawTableStyle[1156] != 0);
    chartView.setBarRounding(rawTableStyle[1158] != 0);
    chartView.setShowBarSplits(rawTableStyle[1160] != 0);
    chartView.setRollUpGanttBars(rawTableStyle[1186] != 0);
    chartView.setHideRollupBarsWhenSummaryExpanded(rawTableStyle[1188] != 0);
    // The mask turns the byte unsigned, so bar size is in 0–255.
    chartView.setBarSize(rawTableStyle[1163] & 255);
  }

  @Override
  protected void readGridlines(byte[] rawTableStyle) {
    // Thirteen 10-byte gridline entries start at offset 99. Each is paired with a code, and list
    // order follows file offset, not code: the entry at 99 gets 3 and the one at 159 gets 0.
    chartView.getGridlinesList().add(parseGridlines(rawTableStyle, 99, 3));
    chartView.getGridlinesList().add(parseGridlines(rawTableStyle, 109, 4));
    chartView.getGridlinesList().add(parseGridlines(rawTableStyle, 119, 7));
    chartView.getGridlinesList().add(parseGridlines(rawTableStyle, 129, 8));
    chartView.getGridlinesList().add(parseGridlines(rawTableStyle, 139, 1));
    chartView.getGridlinesList().add(parseGridlines(rawTableStyle, 149, 2));
    chartView.getGridlinesList().add(parseGridlines(rawTableStyle, 159, 0));
    chartView.getGridlinesList().add(parseGridlines(rawTableStyle, 169, 9));
    chartView.getGridlinesList().add(parseGridlines(rawTableStyle, 179, 13));
    chartView.getGridlinesList().add(parseGridlines(rawTableStyle, 189, 14));
    chartView.getGridlinesList().add(parseGridlines(rawTableStyle, 199, 10));
    chartView.getGridlinesList().add(parseGridlines(rawTableStyle, 209, 11));
    chartView.getGridlinesList().add(parseGridlines(rawTableStyle, 219, 12));
  }

  @Override
  protected void readTextStyles(byte[] rawTableStyle) {
    // Seventeen 4-byte slots start at offset 26, each paired with a code. After the removal below,
    // a list index no longer equals the slot number.
    chartView.getTextStylesList().add(parseTextStyle(rawTableStyle, 26, 11));
    chartView.getTextStylesList().add(parseTextStyle(rawTableStyle, 30, 0));
    chartView.getTextStylesList().add(parseTextStyle(rawTableStyle, 34, 2));
    chartView.getTextStylesList().add(parseTextStyle(rawTableStyle, 38, 1));
    chartView.getTextStylesList().add(parseTextStyle(rawTableStyle, 42, 5));
    chartView.getTextStylesList().add(parseTextStyle(rawTableStyle, 46, 3));
    chartView.getTextStylesList().add(parseTextStyle(rawTableStyle, 50, 9));
    chartView.getTextStylesList().add(parseTextStyle(rawTableStyle, 54, 8));
    chartView.getTextStylesList().add(parseTextStyle(rawTableStyle, 58, 14));
    chartView.getTextStylesList().add(parseTextStyle(rawTableStyle, 62, 15));
    chartView.getTextStylesList().add(parseTextStyle(rawTableStyle, 66, 16));
    chartView.getTextStylesList().add(parseTextStyle(rawTableStyle, 70, 12));
    chartView.getTextStylesList().add(parseTextStyle(rawTableStyle, 74, 13));
    chartView.getTextStylesList().add(parseTextStyle(rawTableStyle, 78, 17));
    chartView.getTextStylesList().add(parseTextStyle(rawTableStyle, 82, 18));
    chartView.getTextStylesList().add(parseTextStyle(rawTableStyle, 86, 19));
    chartView.getTextStylesList().add(parseTextStyle(rawTableStyle, 90, 7));
    // drop the slots that held no text style
    chartView.getTextStylesList().removeAllMatching(new Predicate<TextStyle>() {
      @Override
      public boolean test(TextStyle style) {
        return style == null;
      }
    });
  }

  @Override
  protected void readBarStyles(byte[] rawTableStyle) {
    // Byte 228 holds bits for both tiers: 1 is middle ticks, 2 bottom ticks, 8 middle fiscal year
    // and 16 bottom fiscal year.
    byte options = rawTableStyle[228];
    TimescaleTier middleTier = new TimescaleTier();
    middleTier.setShowTicks((options & 255 & 1) != 0);
    middleTier.setUsesFiscalYear((options & 255 & 8) != 0);
    middleTier.setUnit(rawTableStyle[242] & 255);
    // Count is not masked, so a byte above 127 arrives negative; for example 0xC8 becomes -56.
    middleTier.setCount(rawTableStyle[246]);
    middleTier.setLabel(BinaryUtil.readInt16(rawTableStyle, 250) & 65535);
    // The alignment byte is stored offset by 32, and clampLevel gets the difference; for example,
    // a stored 33 passes 1.
    middleTier.setAlignment(clampLevel((rawTableStyle[256] & 255) - 32));
    chartView.setMiddleTimescaleTier(middleTier);
    TimescaleTier bottomTier = new TimescaleTier();
    bottomTier.setShowTicks((options & 255 & 2) != 0);
    bottomTier.setUsesFiscalYear((options & 255 & 16) != 0);
    bottomTier.setUnit(rawTableStyle[244] & 255);
    bottomTier.setCount(rawTableStyle[248]);
    bottomTier.setLabel(BinaryUtil.readInt16(rawTableStyle, 252) & 65535);
    bottomTier.setAlignment(clampLevel((rawTableStyle[254] & 255) - 32));
    chartView.setBottomTimescaleTier(bottomTier);
    readTopTimescaleTier();
  }

  // the top tier is stored in a separate block
  private void readTopTimescaleTier() {
    // If no block exists under secondaryStyleId, the method returns early and the top tier is left
    // unset.
    byte[] gridlinesData = Cast.cast(source.get(Integer.valueOf(this.secondaryStyleId)), byte[].class);
    if (gridlinesData == null) {
      return;
    }
    TimescaleTier topTier = new TimescaleTier();
    topTier.setShowTicks(gridlinesData[48] != 0);
    topTier.setUsesFiscalYear(gridlinesData[60] != 0);
    topTier.setUnit(gridlinesData[30] & 255);
    topTier.setCount(gridlinesData[32]);
    topTier.setLabel(BinaryUtil.readInt16(gridlinesData, 34) & 65535);
    // This block stores the alignment offset by 20, not 32.
    topTier.setAlignment(clampLevel((gridlinesData[36] & 255) - 20));
    chartView.setTopTimescaleTier(topTier);
  }

  @Override
  protected void readLayouts(byte[] rawTableStyle) {
    ProgressLines progressLines = new ProgressLines();
    RecurringInterval updateInterval = new RecurringInterval();
    // The interval is attached before it is filled, so the settings below land in the object
    // progressLines holds.
    progressLines.setRecurringInterval(updateInterval);
    progressLines.setDisplayAtCurrentDate(rawTableStyle[2] != 0);
    progressLines.setDisplayAtRecurringIntervals(rawTableStyle[4] != 0);
    updateInterval.setInterval(rawTableStyle[6] & 255);
    updateInterval.setDailyDayNumber(rawTableStyle[8]);
    updateInterval.setDailyWorkday(rawTableStyle[10] != 0);
    // Bytes 14 to 26, every second byte, are seven day flags. Each set flag adds its day number, 1
    // to 7, in that order.
    if (rawTableStyle[14] != 0) {
      updateInterval.getWeekDaysList().add(Integer.valueOf(1));
    }

    if (rawTableStyle[16] != 0) {
      updateInterval.getWeekDaysList().add(Integer.valueOf(2));
    }

    if (rawTableStyle[18] != 0) {
      updateInterval.getWeekDaysList().add(Integer.valueOf(3));
    }

    if (rawTableStyle[20] != 0) {
      updateInterval.getWeekDaysList().add(Integer.valueOf(4));
    }

    if (rawTableStyle[22] != 0) {
      updateInterval.getWeekDaysList().add(Integer.valueOf(5));
    }

    if (rawTableStyle[24] != 0) {
      updateInterval.getWeekDaysList().add(Integer.valueOf(6));
    }

    if (rawTableStyle[26] != 0) {
      updateInterval.getWeekDaysList().add(Integer.valueOf(7));
    }

    updateInterval.setMonthlyDayMonthNumber(rawTableStyle[28]);
    updateInterval.setWeeklyWeekNumber(rawTableStyle[30]);
    updateInterval.setMonthlyDay(rawTableStyle[32] != 0);
    updateInterval.setMonthlyDayDayNumber(rawTableStyle[34]);
    updateInterval.setMonthlyFirstLastDay(rawTableStyle[36] & 255);
    updateInterval.setMonthlyFirstLastMonthNumber(rawTableStyle[30]);
    updateInterval.setMonthlyFirstLast(rawTableStyle[40] != 0);
    progressLines.setBeginAtProjectStart(rawTableStyle[44] != 0);
    progressLines.setBeginDate(BinaryUtil.readDate(rawTableStyle, 46).toJavaDate());
    progressLines.setDisplaySelected(rawTableStyle[48] != 0);
    // Inverted: baseline is chosen when byte 52 is zero.
    progressLines.setBaselinePlan(rawTableStyle[52] == 0);
    progressLines.setShowDate(rawTableStyle[56] != 0);
    progressLines.setDateFormat(BinaryUtil.readInt16(rawTableStyle, 58) & '\uffff');
    progressLines.setDateStyle(parseStyleRef(rawTableStyle, 60));
    // Each color is a one-byte code turned into a color through
    // TimeUnitMapper.fromCode(...).toColor().
    progressLines.setLineColor(TimeUnitMapper.fromCode((byte)(rawTableStyle[64] & 255)).toColor());
    progressLines.setLinePattern(rawTableStyle[65] & 255);
    progressLines.setProgressPointColor(TimeUnitMapper.fromCode((byte)(rawTableStyle[66] & 255)).toColor());
    progressLines.setProgressPointShape(rawTableStyle[67] & 255);
    progressLines.setOtherLineColor(TimeUnitMapper.fromCode((byte)(rawTableStyle[68] & 255)).toColor());
    progressLines.setOtherLinePattern(rawTableStyle[69] & 255);
    progressLines.setOtherProgressPointColor(TimeUnitMapper.fromCode((byte)(rawTableStyle[70] & 255)).toColor());
    progressLines.setOtherProgressPointShape(rawTableStyle[71] & 255);
    // The point count is at offset 50. Dates are read from offset 72 in 2-byte steps until the
    // count is reached or the index reaches the array end; a count of 3 reads offsets 72, 74 and
    // 76.
    int count = BinaryUtil.readInt16(rawTableStyle, 50) & '\uffff';
    if (count > 0) {
      int dateIndex = 72;

      for(int i = 0; i < count && dateIndex < SystemArray.wrap(rawTableStyle).getLength(); dateIndex += 2) {
        progressLines.getProgressPointDatesList().add(BinaryUtil.readDate(rawTableStyle, dateIndex).toJavaDate());
        ++i;
      }
    }

    chartView.setProgressLines(progressLines);
  }

  @Override
  protected void readFonts(byte[] rawTableStyle) {
    // The filter count is at offset 8 and records start at 16. Each record opens with a 16-bit
    // length, which is the step to the next record, and a length of 0 ends the loop early.
    int count = BinaryUtil.readInt16(rawTableStyle, 8) & '\uffff';
    int offset = 16;
    CriteriaReaderBase filterReader = new Version1HeaderReader();

    int i;
    for(i = 0; i < count; ++i) {
      int length = BinaryUtil.readInt16(rawTableStyle, offset) & '\uffff';
      if (length == 0) {
        break;
      }

      // Criteria start 4 bytes into the record, and their length is the short at record offset 12.
      FilterCriteria criteria = filterReader.readCriteria(rawTableStyle, offset + 4, BinaryUtil.readInt16(rawTableStyle, offset + 12) & '\uffff');
      if (criteria != null) {
        Filter filter = new Filter();
        // The index counts record positions, so a record with no criteria leaves a gap. If record
        // 2 yields null, the filters get indexes 1 and 3.
        filter.setIndex(i + 1);
        filter.setCriteria(criteria);
        chartView.getAutoFilters().add(filter);
      }

      offset += length;
    }

  }

  @Override
  protected void readColors(byte[] rawTableStyle) {
    // Table styles are back-to-back 16-byte records, and trailing bytes short of 16 are ignored. A
    // 50-byte array gives 3 styles, at 0, 16 and 32.
    int count = SystemArray.wrap(rawTableStyle).getLength() / 16;
    int index = 0;

    for(int i = 0; i < count; ++i) {
      chartView.getTableStylesList().add(parseTableStyle(rawTableStyle, index));
      index += 16;
    }

  }

  @Override
  protected void readFlags(byte[] rawTableStyle) {
    BarStyleReaderBase reader = new GanttBarStyleReader();
    chartView.setBarStyles(reader.readStyles(rawTableStyle));
  }
}
