package com.aspose.tasks;

import com.aspose.tasks.private_.drawing.Font2;
import com.aspose.tasks.private_.ms.System.SystemArray;

class GroupReader extends GroupReaderBase {

    @Override
    protected void readGroupCriterionList() {
        // The criterion count is at byte 10. Records are 71 bytes long, starting at 12.
        final int cnt = BinaryUtil.readInt16(data, 10) & 65535;

        int index = 0;

        int offset = 12;

        // Also stops when a full 71-byte record no longer fits, so a count larger than the data
        // reads fewer criteria.
        while (index < cnt && offset + 70 < SystemArray.wrap(data).getLength()) {
            final GroupCriterion criterion = new GroupCriterion();

            criterion.setField(BinaryUtil.readInt32(data, offset));
            criterion.setAscending(data[offset + 4] != 0);

            final int fontId = data[offset + 6] & 0xff;
            final Font2 source = fonts.get(fontId);

            byte fontFlags = data[offset + 9];

            final boolean isBold = ((fontFlags & 0xff) & 0x01) != 0;
            final boolean isItalic = ((fontFlags & 0xff) & 0x02) != 0;
            final boolean isUnderline = ((fontFlags & 0xff) & 0x04) != 0;


            // Only the bold, italic and underline bits carry over. Other bits of the flags byte
            // are dropped.
            int newFlag = 0;

            if (isBold)
                newFlag |= 0x01;
            if (isItalic)
                newFlag |= 0x02;
            if (isUnderline)
                newFlag |= 0x04;

            final Font2 font = new Font2(source, newFlag);

            criterion.setFont(font);
            criterion.setBackColor(BinaryUtil.readColor(data, offset + 10).toColor());
            criterion.setTextColor(BinaryUtil.readColor(data, offset + 22).toColor());

            // The pattern is the low nibble of byte 34, from 0 to 15.
            criterion.setPattern((byte)((byte) (data[offset + 34] & 0xff & 0x0f) & 0xff));

            criterion.setGroupOn((byte) (data[offset + 0x26] & 0xff));

            this.readCriterionFlags(criterion, offset, 0x2f, 0x3f);

            offset += 71;

            target.getGroupCriteria().add(criterion);
            index++;
        }
    }

}
