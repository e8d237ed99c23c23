package com.aspose.tasks;

import com.aspose.tasks.private_.io.SortedList;

import com.aspose.tasks.private_.ms.System.SystemArray;
import com.aspose.tasks.private_.ms.lang.Cast;
import com.aspose.tasks.private_.io.FixedRecord;
import com.aspose.tasks.private_.collections.IntegerMap;
import com.aspose.tasks.private_.io.VarRecord;
import com.aspose.tasks.private_.collections.ViewColumnList;

/** 
 Class that writes successor list.
*/
abstract class TaskLinkWriter extends ProjectDataWriter
{
	protected TaskLinkOffsets offsets = new TaskLinkOffsets();

	/** 
	 Ctor.
	 
	 @param proj Project object.
	 @param tbls Ole data.
	*/
	protected TaskLinkWriter(Project proj, ProjectTables tbls)
	{
		super(proj, tbls);
	}

	/** 
	 Writes Var1 data for this successor list facility.
	 
	 @param rec Variable len record.
	*/
	@Override
	protected void writeVarBlocks(VarRecord rec)
	{
		KeyedPackageWriter pkg = new KeyedPackageWriter(new byte[2], rec);
		this.varMeta.add(pkg.getData());
	}

	/** 
	 Writes all task link records.
	*/
	@Override
	void writeAll()
	{
		if (project.getTaskLinkList() != null && project.getTaskLinkList().size() != 0)
		{
			try
			{
				int linkcnt = project.getTaskLinkList().size();
				ViewColumnList fix1Vec = new ViewColumnList(linkcnt);
				ViewColumnList fix2Vec = new ViewColumnList(linkcnt);
				// Record indices are 1-based and consecutive in sorted order.
				int index = 1;

				// Sorting reorders the project's own list in place, and the record index written
				// below follows this sorted order.
				project.getTaskLinkList().sort(new TaskLink.LinkComparator());
				for (TaskLink l : project.getTaskLinkList())
				{
					byte[] key = new byte[fixedIndexA];
					byte[] meta = new byte[fixedIndexB];
					byte[] key2 = new byte[fixed2IndexA];
					// Key2 and data are never filled, so every second-block fixed record is all
					// zeros.
					byte[] data = new byte[this.fixed2IndexB];

					// writing fixed data
					BinaryUtil.writeInt32(index, meta, 0);
					BinaryUtil.writeInt32(l.getPredTask().getUid(), meta, offsets.predUidOffset);
					BinaryUtil.writeInt32(l.getSuccTask().getUid(), meta, offsets.succUidOffset);
					BinaryUtil.writeInt16(l.getLinkType(), meta, offsets.typeOffset);
					BinaryUtil.writeInt16(typeMap.get(Integer.valueOf(l.getLagFormat())).intValue(), meta, offsets.lagFormatOffset);
					BinaryUtil.writeInt32(l.getLinkLag(), meta, offsets.lagOffset);
					// Subclasses may change the key; the default marks byte 8, so the key buffer
					// must hold at least 9 bytes.
					setLinkStatus(key);

					fix1Vec.add(new FixedRecord(key, meta));
					fix2Vec.add(new FixedRecord(key2, data));
					++index;
				}

				// writing empty var data
				writeProps(new SortedList());
				writeFixedBlocks((FixedRecord[]) SystemArray.unwrap(fix1Vec.toArray(Cast.<FixedRecord>getTypeInfo(FixedRecord.class))));
				writeFixed2Blocks((FixedRecord[]) SystemArray.unwrap(fix2Vec.toArray(Cast.<FixedRecord>getTypeInfo(FixedRecord.class))));
			}
			catch (RuntimeException exc)
			{
				// Any runtime failure is reported as a TasksWritingException carrying the log
				// buffer text; the original exception is not attached.
				throw new TasksWritingException(getBuffer().toString());
			}
		}
		else
		{
			// A null or empty link list still writes both fixed blocks, empty, and an empty
			// integer map.
			writeFixedBlocks((FixedRecord[]) SystemArray.unwrap(SystemArray.newArray(Cast.<FixedRecord>getTypeInfo(FixedRecord.class), 0)));
			writeFixed2Blocks((FixedRecord[]) SystemArray.unwrap(SystemArray.newArray(Cast.<FixedRecord>getTypeInfo(FixedRecord.class), 0)));
			writeProps(new SortedList());
		}
	}

	/** 
	 The override that is used to make additional changes in the key buffer of a link record.
	 
	 @param buf The key buffer.
	*/
	protected void setLinkStatus(byte[] buf)
	{
		buf[8] = (byte)0xf9;
	}
}
