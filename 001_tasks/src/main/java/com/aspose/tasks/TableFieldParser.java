/*
 * Reads a table's column definitions from a byte record and adds one TableField for each 115-byte
 * entry, starting at offset 12.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.ms.System.StringConcat;

class TableFieldParser extends FieldListParser
{

	@Override
	protected void parseTableFields(final byte[] data)
	{
		if (data == null) return;
		// The last index is read as an unsigned 16-bit value, so 0 yields one field.
		int lastIndex = BinaryUtil.readInt16(data, 4) & 0xFFFF;
		int fieldCount = (lastIndex + 1);
		int offset = 12;
		for (int index = 0; index < fieldCount; index++)
		{
			final TableField tableField = new TableField();
			tableField.setField(FieldTypeMapper.normalizeCode(BinaryUtil.readInt32(data, offset)));
			tableField.setWidth(data[offset + 4]);
			tableField.setAlignTitle(convertAlignment(data[offset + 5]));
			tableField.setAlignData(convertAlignment(data[offset + 7]));
			tableField.setTitle(BinaryUtil.decodeUnicodeTail(data, offset + 13));
			// An empty title is stored as null.
			if (StringConcat.areEqual(tableField.getTitle(), StringConcat.EMPTY)) tableField.setTitle(null);
			table.getTableFields().add(tableField);
			// each field record is 115 bytes long
			offset += 115;
		}
	}
}
