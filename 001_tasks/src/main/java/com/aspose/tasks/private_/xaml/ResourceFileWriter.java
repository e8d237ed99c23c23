/*
 * Writes cached document resources to files under one directory when reset is called. Layout
 * entries are serialized through their ResourcePart, and other resources are written as raw bytes.
 * Each file goes to the directory combined with its normalized key.
 */
package com.aspose.tasks.private_.xaml;

import com.aspose.tasks.private_.io.DirectoryHelper;
import com.aspose.tasks.private_.io.FileStreamHandle;
import com.aspose.tasks.private_.io.PathCombiner;
import com.aspose.tasks.private_.document.DocumentContext;
import com.aspose.tasks.private_.document.ResourceEntry;
import com.aspose.tasks.private_.ms.System.SystemArray;
import com.aspose.tasks.private_.io.FixedRecord;
import com.aspose.tasks.private_.parts.ResourcePart;

/** 
 Saves document resources to the subdirectory.
*/
public class ResourceFileWriter extends DocumentContext
{
	private final String directory;

	/** 
	 Initializes a new instance of the <see cref=&quot;ResourceFileWriter&quot;/> class.
	 
	 @param directory Subdirectory to save resources to.
	 @param imageResourcePath Subdirectory where images are physically located.
	*/
	public ResourceFileWriter(String directory, String imageResourcePath)
	{
		super(imageResourcePath);
		this.directory = directory;
	}

	@Override
	public void reset()
	{
		// With both caches empty nothing is written and the directory is not created.
		if (this.getLayoutCache().size() <= 0 && this.getResourceCache().size() <= 0)
		{
			return;
		}

		// The directory is created only when missing, before any file is opened in it.
		if (!DirectoryHelper.exists(this.directory))
		{
			DirectoryHelper.create(this.directory);
		}

		// Keys are cast to String and values to ResourcePart; each file stream is closed in
		// finally even if writing fails.
		for (FixedRecord item : this.getLayoutCache())
		{
			String path = PathCombiner.combine(this.directory, PathCombiner.normalize((String)item.getKey()));
			ResourcePart memory = (ResourcePart)item.getValue();
			FileStreamHandle stream = new FileStreamHandle(path, 2);
			try
			{
				memory.writeTo(stream, true, false);
			}
			finally
			{
				if (stream != null)
				{
					stream.close();
				}
			}
		}

		for (ResourceEntry resource : this.getResourceCache().entries())
		{
			String path = PathCombiner.combine(this.directory, PathCombiner.normalize(resource.getKey()));
			FileStreamHandle stream = new FileStreamHandle(path, 2);
			try
			{
				// The whole data array is written in a single call.
				stream.write(resource.getData(), 0, SystemArray.wrap(resource.getData()).getLength());
			}
			finally
			{
				if (stream != null)
				{
					stream.close();
				}
			}
		}
	}
}
