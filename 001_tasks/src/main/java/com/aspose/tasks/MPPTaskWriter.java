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

	protected ExtendedAttributeWriter3 extendedAttributeWriter;

	protected MPPTaskWriter(Project project, ProjectTables tables)
	{
		super(project, tables);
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
	 * The task's additional data record. The model keeps no such data for a task, so none is
	 * written and the record stays out of the file.
	 */
	protected byte[] encodeExtraData(Task task)
	{
		return new byte[0];
	}

	/**
	 * Matches tasks that stand for a null (blank) row.
	 */
	static class FindNullTask implements ICondition
	{
		@Override
		public boolean check(Object el)
		{
			Task task = Cast.as(el, Task.class);
			return task != null && task.isNull();
		}
	}
}
