/*
 * Builds a Filter from a header record, a config block and a map of data blocks. parse stores the
 * inputs in fields, and populate reads the uid and name from the header. It then reads the flags
 * and the criteria from the block that the subclass's blockId selects, using the subclass's
 * criteria reader.
 */
package com.aspose.tasks;

abstract class FilterReaderBase
{
    protected byte[] data;
    protected byte[] header;
    protected com.aspose.tasks.private_.collections.IntegerMap source;
    protected Filter filter;

    public Filter parse(byte[] config, byte[] extra, com.aspose.tasks.private_.collections.IntegerMap blocks)
    {
        filter = new Filter();
        data = config;
        header = extra;
        source = blocks;
        populate();
        return filter;
    }

    protected abstract int blockId();

    protected abstract CriteriaReaderBase criteriaReader();

    private void populate()
    {
        filter.setUid(BinaryUtil.readInt32(header, 0));
        filter.setName(BinaryUtil.decodeUnicodeTail(header, 4));
        byte[] filterDef = com.aspose.tasks.private_.ms.lang.Cast.as(source.getItem(java.lang.Integer.valueOf(blockId())), byte[].class);
        // Without that block the filter keeps only its uid and name; the filter type is not read
        // either.
        if (filterDef == null)
            return;
        filter.setShowRelatedSummaryRows(filterDef[4] != 0);
        filter.setShowInMenu(data != null && (data[8] & (0x000000ff & ((byte)0x08))) != 0);
        filter.setFilterType(header[108] == 0x01 ? 1 : 0);
        filter.setCriteria(criteriaReader().readCriteria(filterDef, 0, -1));
    }
}
