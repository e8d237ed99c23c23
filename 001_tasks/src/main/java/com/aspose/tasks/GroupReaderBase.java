/*
 * Builds a Group from a header record and a criteria block. parse stores its inputs in fields, and
 * populate reads the uid, name and kind from the header. If the block chosen by the subclass's
 * blockId exists, it then reads the summary flag and the criteria. readCriteria walks fixed-size
 * records, and readCriterionValues decodes each record's start and interval according to the
 * field's type.
 */
package com.aspose.tasks;

abstract class GroupReaderBase
{
    protected abstract int blockId();

    public Group parse(byte[] meta, byte[] extra, com.aspose.tasks.private_.collections.IntegerMap res, com.aspose.tasks.private_.collections.KeyValueMap<java.lang.Integer, com.aspose.tasks.private_.drawing.Font2> fonts)
    {
        group = new Group();
        groupSpec = meta;
        groupHeader = extra;
        source = res;
        styleMap = fonts;
        populate();
        return group;
    }

    private void populate()
    {
        group.setUid(BinaryUtil.readInt32(groupHeader, 0));
        group.setName(BinaryUtil.decodeUnicodeTail(groupHeader, 4));
        group.setGroupKind(groupHeader[108] == 0x01 ? 1 : 0);
        criteriaData = com.aspose.tasks.private_.ms.lang.Cast.as(source.getItem(java.lang.Integer.valueOf(blockId())), byte[].class);
        // When the map has no block for blockId, the group keeps only its uid, name and kind.
        if (criteriaData == null)
            return;
        group.setShowSummary((BinaryUtil.readInt16(criteriaData, 4) & 0xffff) != 0);
        readCriteria();
    }

    protected void readCriteria()
    {
        // The count is an unsigned word at byte 6, and the records start at byte 8.
        int count = BinaryUtil.readInt16(criteriaData, 6) & 0xffff;
        int pos = 8;
        // each criterion occupies a 48-byte record
        for (int idx = 0; idx < count && pos + 47 < com.aspose.tasks.private_.ms.System.SystemArray.wrap(criteriaData).getLength(); ++idx, pos += 48)
        {
            GroupCriterion c = new GroupCriterion();
            c.setField(BinaryUtil.readInt32(criteriaData, pos));
            c.setAscending(criteriaData[pos + 4] != 0);
            // The font id is read as an unsigned byte; the flags at +9 turn the mapped font into
            // the criterion's font.
            int styleId = criteriaData[pos + 8] & (0x000000ff & 0xff);
            com.aspose.tasks.private_.drawing.Font2 mapped = styleMap.getItem(java.lang.Integer.valueOf(styleId));
            byte flags = criteriaData[pos + 9];
            c.setFont(new com.aspose.tasks.private_.drawing.Font2(mapped, BinaryUtil.normalizeFlags(flags)));
            c.setFontColorValue(TimeUnitMapper.fromCode((byte)(criteriaData[pos + 10] & (0x000000ff & 0xff))).toColor());
            c.setCellColorValue(TimeUnitMapper.fromCode((byte)(criteriaData[pos + 12] & (0x000000ff & 0xff))).toColor());
            // Only the low four bits of byte 13 form the pattern, so 0x3A gives 0x0A.
            c.setPattern((byte)((criteriaData[pos + 13] & (0x000000ff & 0xff)) & (0x000000ff & 0x0f)));
            c.setGroupOn((byte)(criteriaData[pos + 14] & (0x000000ff & 0xff)));
            readCriterionValues(c, pos, 24, 40);
            group.getGroupCriteria().add(c);
        }
    }

    protected void readCriterionValues(GroupCriterion c, int basePos, int startAt, int interval)
    {
        // startAt and interval are offsets within the record; readCriteria passes 24 and 40.
        // Dates, doubles and int32 values set both fields, booleans set only startAt (true when
        // the word is 1), and other types leave both unset.
        switch (FieldTypeMapper.lookupType(c.getField()))
        {
            case 2:
                c.setStartAt(BinaryUtil.readDateTime(criteriaData, basePos + startAt).getValue());
                c.setGroupInterval(BinaryUtil.readDateTime(criteriaData, basePos + interval).getValue());
                break;
            case 3:
            case 5:
            case 6:
            case 17:
                c.setStartAt(BinaryUtil.readDouble(criteriaData, basePos + startAt));
                c.setGroupInterval(BinaryUtil.readDouble(criteriaData, basePos + interval));
                break;
            case 4:
                c.setStartAt((BinaryUtil.readInt16(criteriaData, basePos + startAt) & 0xffff) == 1);
                break;
            case 8:
                c.setStartAt(BinaryUtil.readInt32(criteriaData, basePos + startAt));
                c.setGroupInterval(BinaryUtil.readInt32(criteriaData, basePos + interval));
                break;
        }
    }

    protected byte[] groupSpec;
    protected byte[] criteriaData;
    protected byte[] groupHeader;
    protected com.aspose.tasks.private_.collections.IntegerMap source;
    protected com.aspose.tasks.private_.collections.KeyValueMap<java.lang.Integer, com.aspose.tasks.private_.drawing.Font2> styleMap;
    protected Group group;
}
