/*
 * Decodes Gantt bar styles from a binary block. The style count sits at byte 812, fixed 58-byte
 * records start at byte 840, and the UTF-16 names follow the last record in the same order. Each
 * loop pass reads one record and one name, each through its own cursor. The result is stored in
 * the inherited styles field and also returned.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.collections.ObjectList;
import com.aspose.tasks.private_.collections.ValueSource;

class GanttBarStyleReader extends BarStyleReaderBase
{
	@Override
	public ObjectList<GanttBarStyle> readStyles(byte[] data)
	{
		// The count is masked to unsigned, so it lies between 0 and 255; a count of zero yields an
		// empty list.
		int stylesCount = data[812] & 0xFF;

		styles = new ObjectList<GanttBarStyle>(stylesCount + 1);

		// style names follow the fixed-size 58-byte style records
		int textoffsetOffset = 840 + stylesCount * 58;
		int dataOffset = 840;
		for (int k = 0; k < stylesCount; k++)
		{
			GanttBarStyle style = new GanttBarStyle();
			style.setName(BinaryUtil.decodeUnicodeTail(data, textoffsetOffset));
			// Names are two-byte characters followed by a terminator, so a name of length 4 moves
			// the cursor on by 10 bytes.
			textoffsetOffset += (style.getName().length() + 1) * 2;
			style.setMiddleShape(data[dataOffset] & 255);
			style.setMiddleFillPattern(data[dataOffset + 1] & 255);
			style.setMiddleColor(TimeUnitMapper.fromCode(data[dataOffset + 2]).toColor());
			// One byte packs two values: a byte of 44 gives shape 44 % 21 = 2 and type 44 / 21 =
			// 2.
			style.setStartShape((data[dataOffset + 4] & 255) % 21);
			style.setStartShapeType((data[dataOffset + 4] & 255) / 21);
			style.setStartColor(TimeUnitMapper.fromCode(data[dataOffset + 5]).toColor());
			style.setEndShape((data[dataOffset + 6] & 255) % 21);
			style.setEndShapeType((data[dataOffset + 6] & 255) / 21);
			style.setEndColor(TimeUnitMapper.fromCode(data[dataOffset + 7]).toColor());
			style.setFrom((BinaryUtil.readInt16(data, dataOffset + 8) & 0xFFFF) + 188743680);
			style.setTo((BinaryUtil.readInt16(data, dataOffset + 12) & 0xFFFF) + 188743680);
			// The stored row is zero-based, so a byte of 0 becomes row 1.
			style.setRow((data[dataOffset + 32] & 255) + 1);
			style.setLeftField(BinaryUtil.readInt32(data, dataOffset + 34));
			style.setRightField(BinaryUtil.readInt32(data, dataOffset + 38));
			style.setTopField(BinaryUtil.readInt32(data, dataOffset + 42));
			style.setBottomField(BinaryUtil.readInt32(data, dataOffset + 46));
			style.setInsideField(BinaryUtil.readInt32(data, dataOffset + 50));

			// Two 48-bit masks give the show-for indexes; the second set starts at 64, so its bit
			// 0 becomes index 64.
			ObjectList<Integer> showFor = bitsToIndexes(0, BinaryUtil.readInt48(data, dataOffset + 16));
			showFor.addRange((ValueSource) bitsToIndexes(64, BinaryUtil.readInt48(data, dataOffset + 24)));
			style.setShowFor(showFor);
			styles.add(style);
			dataOffset += 58;
		}
		return styles;
	}
}
