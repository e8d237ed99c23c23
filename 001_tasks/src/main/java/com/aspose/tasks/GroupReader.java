/*
 * Decodes the group criteria block into GroupCriterion objects, which are added to the inherited
 * group, and takes their fonts from the inherited styleMap.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.drawing.Font2;
import com.aspose.tasks.private_.ms.System.SystemArray;

class GroupReader extends GroupReaderBase {

    // the criteria of the 2010 format are var data item 6
    @Override
    protected int blockId() {
        return 6;
    }

    @Override
    protected void readCriteria() {
        // The criterion count is a 16-bit value at offset 10, and the 71-byte records start at 12.
        final int cnt = BinaryUtil.readInt16(criteriaData, 10) & 65535;

        int index = 0;

        int offset = 12;

        // The loop ends at the count or when a full record no longer fits, since a record's last
        // byte is at offset + 70.
        while (index < cnt && offset + 70 < SystemArray.wrap(criteriaData).getLength()) {
            final GroupCriterion criterion = new GroupCriterion();

            criterion.setField(BinaryUtil.readInt32(criteriaData, offset));
            criterion.setAscending(criteriaData[offset + 4] != 0);

            final int fontId = criteriaData[offset + 6] & 0xff;
            final Font2 source = styleMap.get(fontId);

            // Only the bold, italic and underline bits of the flags byte are carried into the
            // font, so for example 0x0B becomes 0x03.
            byte fontFlags = criteriaData[offset + 9];

            final boolean isBold = ((fontFlags & 0xff) & 0x01) != 0;
            final boolean isItalic = ((fontFlags & 0xff) & 0x02) != 0;
            final boolean isUnderline = ((fontFlags & 0xff) & 0x04) != 0;


            int newFlag = 0;

            if (isBold)
                newFlag |= 0x01;
            if (isItalic)
                newFlag |= 0x02;
            if (isUnderline)
                newFlag |= 0x04;

            final Font2 font = new Font2(source, newFlag);

            criterion.setFont(font);
            criterion.setFontColorValue(BinaryUtil.readColor(criteriaData, offset + 10).toColor());
            criterion.setCellColorValue(BinaryUtil.readColor(criteriaData, offset + 22).toColor());

            // Only the low four bits of the byte at +34 form the pattern.
            criterion.setPattern((byte)((byte) (criteriaData[offset + 34] & 0xff & 0x0f) & 0xff));

            criterion.setGroupOn((byte) (criteriaData[offset + 0x26] & 0xff));

            // Criterion values are read by the inherited helper at the relative offsets 0x2f and
            // 0x3f.
            this.readCriterionValues(criterion, offset, 0x2f, 0x3f);

            offset += 71;

            group.getGroupCriteria().add(criterion);
            index++;
        }
    }

}
