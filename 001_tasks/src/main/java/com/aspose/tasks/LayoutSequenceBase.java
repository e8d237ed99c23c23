package com.aspose.tasks;

import com.aspose.tasks.private_.Exceptions.NotSupportedException;
import com.aspose.tasks.private_.io.ByteOutputStream;
import com.aspose.tasks.private_.io.FileStreamHandle;
import com.aspose.tasks.private_.ms.System.EnvironmentInfo;
import com.aspose.tasks.private_.ms.System.StringExtensions;
import com.aspose.tasks.private_.ms.lang.Cast;

abstract class LayoutSequenceBase extends ProjectViewBase implements DocumentWriter
{
	@Override
	public void write(Project project, ByteOutputStream configStream)
	{
		if (License.getMode() == License.Evaluation)
		{
			throw new NotSupportedException("The operation is not allowed in evaluation mode.");
		}

		initialize(project, configStream);
		FileStreamHandle fsh = Cast.cast(config, FileStreamHandle.class);
		if (fsh != null)
		{
			this.project.setFileName(fsh.getPath());
		}

		try
		{
			writeProjectData();
		}
		catch (TasksWritingException ex)
		{
			throw new TasksWritingException("Project writing exception.", ex,
					output.append(
							StringExtensions.concat(new String[] { EnvironmentInfo.getOsName(),
									ex.getLogText() }))
							.toString());
		}
	}

	void writeProjectData()
	{
		loadTables();

		output = new StringBuilder();
		output.append(StringExtensions.format("Aspose.Tasks for .NET {0} version.", new Object[] { "6.6.0" }));
		output.append(StringExtensions.concat(new String[] { EnvironmentInfo.getOsName(),
				StringExtensions.format("Writing project data in '{0}' format, created by '{1}' started.",
						new Object[] { project.fileInfo.getProjectFileFormat(),
								project.fileInfo.getProjectApplicationInfo() }) }));

		output.append(
				StringExtensions.concat(new String[] { EnvironmentInfo.getOsName(), "Writing project's summary started." }));
		writeSummaryInformation();
		output.append(
				StringExtensions.concat(new String[] { EnvironmentInfo.getOsName(), "Writing project's summary finished." }));
		writeDocumentProperties();
		output.append(StringExtensions.concat(new String[] { EnvironmentInfo.getOsName(),
				"Writing project's calendars information started." }));
		writeCalendars();
		output.append(
				StringExtensions.concat(new String[] { EnvironmentInfo.getOsName(), "Writing calendars finished." }));

		output.append(StringExtensions.concat(new String[] { EnvironmentInfo.getOsName(),
				"Writing project's outline codes started." }));
		writeOutlineCodes();
		output.append(StringExtensions.concat(new String[] { EnvironmentInfo.getOsName(),
				"Writing project's outline codes finished." }));

		output.append(StringExtensions.concat(new String[] { EnvironmentInfo.getOsName(),
				"Writing resource assignments started." }));
		project.getAssignmentList().sort(new ResourceAssignmentUidComparator());
		writeResourceAssignments();
		output.append(StringExtensions.concat(new String[] { EnvironmentInfo.getOsName(),
				"Writing resource assignments finished." }));

		output.append(StringExtensions.concat(new String[] { EnvironmentInfo.getOsName(),
				"Writing project's resources started." }));
		project.getResourceList().sort(new ResourceIdComparator());
		writeResources();
		output.append(StringExtensions.concat(new String[] { EnvironmentInfo.getOsName(),
				"Writing project's resources finished." }));

		output.append(StringExtensions.concat(new String[] { EnvironmentInfo.getOsName(),
				"Writing project's tasks started." }));
		writeTasks();
		output.append(StringExtensions.concat(new String[] { EnvironmentInfo.getOsName(),
				"Writing project's tasks finished." }));

		output.append(
				StringExtensions.concat(new String[] { EnvironmentInfo.getOsName(), "Writing task links started." }));
		writeTaskLinks();
		output.append(
				StringExtensions.concat(new String[] { EnvironmentInfo.getOsName(), "Writing task links finished." }));

		output.append(StringExtensions.concat(new String[] { EnvironmentInfo.getOsName(),
				"Updating saved view state started." }));
		writeViewState();
		output.append(StringExtensions.concat(new String[] { EnvironmentInfo.getOsName(),
				"Updating saved view state finished." }));

		getProjectInfo().write(config);

		output.append(StringExtensions.concat(new String[] { EnvironmentInfo.getOsName(), "Writing project finished." }));
	}

	private void writeSummaryInformation()
	{
		FileWriter summaryInfoBlock = (FileWriter)getBaseTable().getChild("\u0005SummaryInformation");
		SummaryInfoWriter summaryInfo = new SummaryInfoWriter();
		summaryInfo.write(project, summaryInfoBlock);
		FileWriter docSumInfoBlock = (FileWriter)getBaseTable().getChild("\u0005DocumentSummaryInformation");
		PropertySetWriter docSumInfo = new PropertySetWriter();
		docSumInfo.write(project, docSumInfoBlock);
	}

	private void writeDocumentProperties()
	{
		FileWriter propsBlock = (FileWriter)getSecondaryTable().getChild("Props");
		ProjectPropertiesWriter pw = new ProjectPropertiesWriter();
		pw.writeProperties(project, propsBlock);
	}

	protected void appendLogEntry(ProjectDataWriter exporter)
	{
		exporter.writeAll();
		output.append(exporter.getBuffer());
	}

	protected abstract void writeTaskLinks();

	protected abstract void writeTasks();

	protected abstract void writeResources();

	protected abstract void writeResourceAssignments();

	protected abstract void writeOutlineCodes();

	protected abstract void writeViewState();

	protected abstract void writeCalendars();
}
