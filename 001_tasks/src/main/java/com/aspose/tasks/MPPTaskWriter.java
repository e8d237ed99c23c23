package com.aspose.tasks;

import com.aspose.tasks.private_.ms.System.ICondition;

import com.aspose.tasks.private_.collections.IntegerMap;
import com.aspose.tasks.private_.collections.ObjectList;
import com.aspose.tasks.private_.ms.lang.Cast;

/**
 * Base of the task writers: the fixed records go to the FixedMeta/FixedData streams, the second
 * fixed records to Fixed2Meta/Fixed2Data and the variable data, keyed by task UID, to
 * VarMeta/Var2Data. Subclasses set the record sizes (fixedIndexA/B, fixed2IndexA/B) and fill
 * fieldDescriptors before writing.
 */
abstract class MPPTaskWriter extends ProjectDataWriter
{
	/**
	 * Relative ids of the custom fields that may hold several values; written fields with these
	 * ids are lookup fields (custom field type 3).
	 */
	private static final int[] MULTI_VALUE_FIELDS = { 103, 104, 105, 275, 276, 277, 278, 279, 280, 281 };

	/**
	 * Field id to the flag (ByteKeyPair) or flags (ByteKeyPair[]) that mark the field as present
	 * in the fixed record.
	 */
	protected IntegerMap fieldDescriptors = new IntegerMap();

	/**
	 * Fixed cost accrual of the model (-1 none, 0 start, 1 prorated, 2 end) to its code in the
	 * file.
	 */
	protected IntegerMap fixedCostAccrualMap = new IntegerMap();

	/**
	 * Absolute ids of the multi-value custom fields.
	 */
	protected ObjectList<Integer> lookupFieldIds = new ObjectList<Integer>();

	protected ExtendedAttributeWriterBase extendedAttributeWriter;

	protected MPPTaskWriter(Project project, ProjectTables tables)
	{
		super(project, tables);
		// The file codes do not follow the model order: prorated (1) is written as 3 and end (2)
		// as 2.
		fixedCostAccrualMap.put(Integer.valueOf(-1), Integer.valueOf(0));
		fixedCostAccrualMap.put(Integer.valueOf(0), Integer.valueOf(1));
		fixedCostAccrualMap.put(Integer.valueOf(2), Integer.valueOf(2));
		fixedCostAccrualMap.put(Integer.valueOf(1), Integer.valueOf(3));
		for (int relativeId : MULTI_VALUE_FIELDS)
			lookupFieldIds.add(Integer.valueOf(188743680 + relativeId));
	}

	@Override
	void writeAll()
	{
		writeTasks();
	}

	abstract void writeTasks();

	/**
	 * The task's additional data record: its hyperlink, address and sub-address, each a UTF-16
	 * string with terminator after a 12-byte block header (length, index, 12), behind a 12-byte
	 * record header (total length, 34, 4). The layout is the one TaskRecordReaderBase.readHyperlinks
	 * reads. A task without a hyperlink has no such record, and an empty array leaves it out.
	 */
	protected byte[] encodeExtraData(Task task)
	{
		String[] parts = { task.getHyperlink(), task.getHyperlinkAddress(), task.getHyperlinkSubAddress() };
		if (parts[0] == null && parts[1] == null && parts[2] == null)
			return new byte[0];
		byte[][] encoded = new byte[parts.length][];
		// The total is the 12-byte record header plus, for each part, a 12-byte block header and
		// its bytes. With encoded lengths a, b and c, it is 48 + a + b + c.
		int total = 12;
		for (int i = 0; i < parts.length; i++)
		{
			// A null part is written as an empty string, so all three blocks, with indexes 0, 1
			// and 2, are always present.
			encoded[i] = BinaryUtil.encodeUnicode(parts[i] == null ? "" : parts[i]);
			total += 12 + encoded[i].length;
		}
		byte[] data = new byte[total];
		BinaryUtil.writeInt32(total, data, 0);
		BinaryUtil.writeInt16(34, data, 4);
		BinaryUtil.writeInt32(4, data, 8);
		int pos = 12;
		for (int i = 0; i < parts.length; i++)
		{
			BinaryUtil.writeInt32(encoded[i].length, data, pos);
			BinaryUtil.writeInt32(i, data, pos + 4);
			BinaryUtil.writeInt32(12, data, pos + 8);
			BinaryUtil.copyBytes(encoded[i], data, pos + 12);
			pos += 12 + encoded[i].length;
		}
		return data;
	}

	/**
	 * Matches tasks that stand for a null (blank) row.
	 */
	static class FindNullTask implements ICondition
	{
		@Override
		public boolean check(Object el)
		{
			// A null cast result never matches.
			Task task = Cast.as(el, Task.class);
			return task != null && task.isNull();
		}
	}
}
