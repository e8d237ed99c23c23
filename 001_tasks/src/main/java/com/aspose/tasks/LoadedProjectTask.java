package com.aspose.tasks;

import com.aspose.tasks.private_.ms.System.Environment;
import com.aspose.tasks.private_.ms.System.StringConcat;
import com.aspose.tasks.private_.ms.lang.Cast;
import com.aspose.tasks.private_.collections.IntegerMap;
import com.aspose.tasks.private_.io.SortedList;

/**
 * The task list of the view state of the 2003 format ("CEdl" table): its property set is the var
 * data entry with key 1; reads its meta and data from the "VarMeta" and "Var2Data" streams of
 * the storage.
 */
class LoadedProjectTask extends TaskHierarchyWriter
{

	public LoadedProjectTask(Project project, ProjectTables tables)
	{
		super(project, tables);
		taskVarKey = 1;
	}

	/**
	 * Writes the records back, each as a keyed list of its typed values.
	 */
	protected void applyData(IntegerMap data)
	{
		SortedList records = new SortedList();
		for (Object id : data.getKeys())
		{
			SortedList values = new SortedList();
			IntegerMap record = (IntegerMap) data.get(id);
			for (Object type : record.getKeys())
			{
				values.add(type, record.get(type));
			}
			records.add(id, values);
		}
		writeVarBlocks(records);
	}

	@Override
	void writeAll()
	{
		try
		{
			RecordTableReader reader = new RecordTableReader(MppFileReaderBase.readPlainStream(source, "VarMeta"),
                MppFileReaderBase.readPlainStream(source, "Var2Data"));
		    // Only the record under key 1 is taken as meta; when it is missing or not an
		    // IntegerMap, writing stops quietly and nothing is applied.
		    IntegerMap meta = Cast.as(reader.getEntries().getItem(Integer.valueOf(1)), IntegerMap.class);
	        if (meta == null)
	        {
	            return;
	        }

	        // Meta is applied before data, so data is written with the meta already in place.
	        writeTaskUids(meta);
	        applyData(reader.getEntries());
        }
        catch (RuntimeException ex)
        {
            // Any runtime failure is added to the log on a new line and rethrown as
            // TasksWritingException carrying the whole log.
            getBuffer().append(StringConcat.concat(new String[] { Environment.getNewLine(), ex.getMessage() }));
            throw new TasksWritingException(getBuffer().toString());
        }
	}
}
