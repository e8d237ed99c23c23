package com.aspose.tasks;

import com.aspose.tasks.private_.ms.System.StringConcat;
import com.aspose.tasks.private_.writing.StreamWriterHelper;
import com.aspose.tasks.private_.writing.WriteAction;

import java.io.OutputStream;

/** 
 Class used to save MPP and XML files.
*/
public class ProjectWriter
{
	private ProjectXmlWriter defaultWriter = new ProjectXmlWriter();
	
	/**
	 * Format 0 serialises through the shared default writer, so the XML handlers set on this
	 * instance apply only to that path. Format 1 rewrites the original file and needs MPP data
	 * loaded from one.
	 */
	void writeFormat(Project project, com.aspose.tasks.private_.io.ByteOutputStream stream, int fmt)
	{
		switch (fmt)
		{
			case 0:
				this.defaultWriter.write(project, stream);
				break;
			case 1:
				if (project.mppData != null)
				{
					// The original file format chooses the writer, and unlisted formats cannot be
					// updated: 3 and 6 are written to storage "   19", 4 and 7 to "   112", 5 and 8
					// to "   114", where application info 5 selects SectionLoader and every other
					// value ChartLayoutSequence.
					int projectFileFormat = project.fileInfo.getProjectFileFormat();
					switch (projectFileFormat)
					{
						case 3:
							new ViewSetup().write(project, stream);
							break;
						case 4:
							new ProjectSectionLoader().write(project, stream);
							break;
						case 5:
							if (project.fileInfo.getProjectApplicationInfo() == 5)
							{
								new SectionLoader().write(project, stream);
							}
							else
							{
								new ChartLayoutSequence().write(project, stream);
							}
							break;
						case 6:
							new ViewSetup().write(project, stream);
							break;
						case 7:
							new ProjectSectionLoader().write(project, stream);
							break;
						case 8:
							if (project.fileInfo.getProjectApplicationInfo() == 5)
							{
								new SectionLoader().write(project, stream);
							}
							else
							{
								new ChartLayoutSequence().write(project, stream);
							}
							break;
						default:
							throw new com.aspose.tasks.private_.Exceptions.NotSupportedException(StringConcat.format("Original file format '{0}' does not support updating as MPP file.", new Object[] { Integer.valueOf(projectFileFormat) }));
					}
				}
				else
				{
					throw new TasksException("Project does not contain original MPP data. Only update of original MPP files is currently supported.");
				}
				break;
			default:
				throw new com.aspose.tasks.private_.Exceptions.NotSupportedException("File format not supported");
		}
	}
	
	/** 
	 Writes the specified <see cref="T:com.aspose.tasks.Project" /> in the specified
	 <see cref="T:com.aspose.tasks.SaveFileFormat" /> to the specified stream.
	 
	 @param project <see cref="T:com.aspose.tasks.Project" /> data object.
	 
	 @param output <see cref="T:java.io.OutputStream" /> to which you want to write the file.
	 
	 @param fmt <see cref="T:com.aspose.tasks.SaveFileFormat" /> of the file to be saved.
	*/
	public void write(final Project project, OutputStream output, final int fmt)
	{
		// The helper adapts the caller's OutputStream to the internal stream type; this method
		// does not close the caller's stream.
		StreamWriterHelper.execute(new WriteAction(output) 
		{
			@Override
			public void write(com.aspose.tasks.private_.io.ByteOutputStream stream)
			{
				writeFormat(project, stream, fmt);
			}
		});
	}
	
	/** 
	 Writes the specified <see cref="T:com.aspose.tasks.Project" /> in the specified
	 <see cref="T:com.aspose.tasks.SaveFileFormat" /> to the specified file.
	 
	 @param project <see cref="T:com.aspose.tasks.Project" /> data object.
	 
	 @param filename File name to which to write.
	 
	 @param fmt <see cref="T:com.aspose.tasks.SaveFileFormat" /> of the file to be saved.
	*/
	public void write(Project project, String filename, int fmt)
	{
		// The file handle is closed in finally, so the file is released even if writing throws.
		com.aspose.tasks.private_.io.FileStreamHandle fs = new com.aspose.tasks.private_.io.FileStreamHandle(filename, 2, 2);
		try
		{
			this.writeFormat(project, fs, fmt);
		}
		finally
		{
			if (fs != null)
			{
				fs.close();
			}
		}
	}
	
	/** 
	 Sets the handler that is called when the XML of the project has been created.
	*/
	public void setProjectXMLCreationFinishedEventHandler(ProjectXMLCreationFinished value)
	{
		// Handlers are set on the shared default writer and stay in place for later writes from
		// this instance.
		this.defaultWriter.setProjectCreationFinished(value);
	}
	
	/** 
	 Sets the handler that is called when the XML of a task has been created.
	*/
	public void setTaskXMLCreationFinishedEventHandler(TaskXMLCreationFinished value)
	{
		this.defaultWriter.setTaskCreationFinished(value);
	}
}
