package com.aspose.tasks;

import com.aspose.tasks.private_.ms.System.Environment;
import com.aspose.tasks.private_.ms.System.StringConcat;
import com.aspose.tasks.private_.ms.lang.Cast;
import com.aspose.tasks.private_.collections.IntegerMap;
import com.aspose.tasks.private_.io.VarRecord;

/**
 * Section with type code 1; reads its meta and data from the "VarMeta" and "Var2Data" streams of
 * the storage.
 */
class LoadedProjectTask extends VarDataSection
{

	public LoadedProjectTask(Project project, ProjectTables tables)
	{
		super(project, tables);
		typeCode = 1;
	}

	@Override
	protected void applyData(VarRecord data)
	{
		PackageWriter writer = new PackageWriter(data);
		primaryValue.set(writer.getPrimaryValue());
		secondaryValue.set(writer.getSecondaryValue());
	}

	@Override
	void load()
	{
		try
		{
			RecordTableReader reader = new RecordTableReader(StorageReader.readStream(storage, "VarMeta"),
                StorageReader.readStream(storage, "Var2Data"));
		    // Only the record under key 1 is taken as meta; when it is missing or not an
		    // IntegerMap, loading stops quietly and nothing is applied.
		    IntegerMap meta = Cast.as(reader.getRecords().getItem(Integer.valueOf(1)), IntegerMap.class);
	        if (meta == null)
	        {
	            return;
	        }

	        // Meta is applied before data, so data is read with the meta already in place.
	        applyMeta(meta);
	        applyData((VarRecord) reader.getRecords());
        }
        catch (RuntimeException ex)
        {
            // Any runtime failure is added to the error log on a new line and rethrown as
            // TasksWritingException carrying the whole log.
            getErrorLog().append(StringConcat.concat(new String[] { Environment.getNewLine(), ex.getMessage() }));
            throw new TasksWritingException(getErrorLog().toString());
        }
	}
}
