/*
 * Reads a one-byte count of Gantt bar style records from a fixed position in a byte array. It
 * decodes each record at fixed relative offsets into a GanttBarStyle and collects the results in
 * the inherited styles list, which it also returns.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.collections.ValueSource;
import com.aspose.tasks.private_.collections.ObjectList;

class BarStyleReader extends BarStyleReaderBase {

    @Override
    public ObjectList<GanttBarStyle> readStyles(byte[] bArr) {
        int i = 2243;
        // The record count is one unsigned byte, and the records begin 12 bytes after it, at 2255.
        int num = bArr[i++] & 255;
        if (num < 0)
            return styles;

        styles = new ObjectList<GanttBarStyle>(num + 1);
        i = 2255;
        // each bar style record is 195 bytes long
        for (int j = 0; j < num; j++) {
            GanttBarStyle pRecord = new GanttBarStyle();
            pRecord.setName(BinaryUtil.decodeUnicodeTail(bArr, i + 91));
            pRecord.setMiddleShape(bArr[i] & 255);
            pRecord.setMiddleFillPattern(bArr[i + 1] & 255);
            pRecord.setMiddleColor(BinaryUtil.readColor(bArr, i + 2).toColor());
            // Each start and end byte packs two values: the remainder by 25 is the shape and the
            // quotient is the shape type, so a byte of 53 gives shape 3 and type 2.
            pRecord.setStartShape((bArr[i + 15] & 255) % 25);
            pRecord.setStartShapeType((bArr[i + 15] & 255) / 25);
            pRecord.setStartColor(BinaryUtil.readColor(bArr, i + 16).toColor());
            pRecord.setEndShape((bArr[i + 28] & 255) % 25);
            pRecord.setEndShapeType((bArr[i + 28] & 255) / 25);
            pRecord.setEndColor(BinaryUtil.readColor(bArr, i + 29).toColor());
            pRecord.setFrom(FieldTypeMapper.normalizeCode((BinaryUtil.readInt16(bArr, i + 41) & 65535) + 188743680));
            pRecord.setTo(FieldTypeMapper.normalizeCode((BinaryUtil.readInt16(bArr, i + 45) & 65535) + 188743680));
            // The row is stored zero-based and exposed one-based.
            pRecord.setRow((bArr[i + 65] & 255) + 1);
            pRecord.setLeftField(BinaryUtil.readInt32(bArr, i + 67));
            pRecord.setRightField(BinaryUtil.readInt32(bArr, i + 71));
            pRecord.setTopField(BinaryUtil.readInt32(bArr, i + 75));
            pRecord.setBottomField(BinaryUtil.readInt32(bArr, i + 79));
            pRecord.setInsideField(BinaryUtil.readInt32(bArr, i + 83));

            // The two 64-bit masks at +49 and +57 are passed to bitsToIndexes with 0 and 64 as the
            // first argument, and the two results are joined into one show-for list.
            ObjectList showFrom = bitsToIndexes(0, BinaryUtil.readInt64(bArr, i + 49));
            showFrom.addRange((ValueSource) bitsToIndexes(64, BinaryUtil.readInt64(bArr, i + 57)));

            pRecord.setShowFor(showFrom);

            styles.add(pRecord);
            i += 195;
        }
        return styles;
    }

}
