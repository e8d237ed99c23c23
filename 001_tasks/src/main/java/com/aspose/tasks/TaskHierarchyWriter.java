package com.aspose.tasks;


import com.aspose.tasks.private_.io.SortedList;
import com.aspose.tasks.private_.collections.IntegerMap;
import com.aspose.tasks.private_.io.ByteArraySource;
import com.aspose.tasks.private_.ms.lang.Cast;
import com.aspose.tasks.private_.ms.System.EnvironmentInfo;
import com.aspose.tasks.private_.ms.System.StringConcat;
import com.aspose.tasks.private_.collections.ObjectList;

/** 
 Base class for saving task hierarchies to a MPP file.
*/
abstract class TaskHierarchyWriter extends ProjectDataWriter {

    /** 
     The task var key.
    */
    protected int taskVarKey;

    /** 
     Initializes a new instance of the TaskHierarchyWriter class.
     Initializes the current instance with default values.
     
     @param project The project to be used.
     @param tables The tables to be used.
    */
    protected TaskHierarchyWriter(Project project, ProjectTables tables) {
        super(project, tables);
    }

    /** 
     Writes the data into streams of the compound file.
    */
    @Override
    void writeAll() {
        try {
            // The VarMeta and Var2Data streams together index the var blocks that are rewritten
            // here.
            IndexedRecordReader ir = new IndexedRecordReader(MppFileReaderBase.readPlainStream(source,
                    "VarMeta"), MppFileReaderBase.readPlainStream(source, "Var2Data"));

            /*
             * Load the key file
             */
            IntegerMap kf = Cast.cast(ir.getEntries().getItem(1), IntegerMap.class);

            // Without key file entry 1, nothing is written.
            if (kf == null) {
                return;
            }

            // Task uids are stored into kf before the var blocks are written.
            writeTaskUids(kf);

            writeVarBlocks(toVarRecord(ir.getEntries()));
        } catch (RuntimeException ex) {
            // Any runtime failure is rethrown as TasksWritingException, carrying the OS name and
            // the message appended to the buffer.
            getBuffer().append(StringConcat.concat(new String[]{EnvironmentInfo.getOsName(), ex.getMessage()}));
            throw new TasksWritingException(getBuffer().toString());
        }
    }

    /** 
     Writes identifiers of tasks to the stream.
     
     @param kf The key map.
    */
    protected void writeTaskUids(IntegerMap kf) {
        ObjectList childTasks = Task.getChildTasksCollected(project.getRootTask());

        // 4 bytes for the leading -1, 4 per task, and 16 extra bytes left zero. Three tasks give
        // 28 bytes, of which 16 are filled.
        byte[] values = new byte[childTasks.size() * 4 + 16];
        int offset = 0;

        BinaryUtil.writeInt32(-1, values, offset);
        offset += 4;

        for (Task t : (ObjectList<Task>) childTasks) {
            BinaryUtil.writeInt32(t.getUid(), values, offset);
            offset += 4;
        }

        byte[] properties = Cast.cast(kf.getItem(taskVarKey), byte[].class);
        PropertyStreamReader p = new PropertyStreamReader(new ByteArraySource(properties));
        // The same uid array is stored under both property ids.
        p.getProperties().setItem(641728565, new PropertyValue(5, values));
        p.getProperties().setItem(641728548, new PropertyValue(5, values));
        SortedList props = new SortedList();
        for (java.util.Map.Entry<Object, Object> property : p.getProperties().entrySet())
            props.add(property.getKey(), property.getValue());
        PropsStreamWriter pw = new PropsStreamWriter(props);
        pw.write();
        // The re-serialized property set replaces the original bytes under taskVarKey.
        kf.setItem(taskVarKey, pw.getBuffer());
    }

    /**
     * The var blocks as read (uid to a map of field ids and bytes) in the sorted form the block
     * writers take.
     */
    private static SortedList toVarRecord(IntegerMap entries) {
        SortedList records = new SortedList();
        for (java.util.Map.Entry<Object, Object> entry : entries.entrySet()) {
            SortedList fields = new SortedList();
            IntegerMap values = Cast.as(entry.getValue(), IntegerMap.class);
            if (values != null)
                for (java.util.Map.Entry<Object, Object> field : values.entrySet())
                    fields.add(field.getKey(), field.getValue());
            records.add(entry.getKey(), fields);
        }
        return records;
    }
}
