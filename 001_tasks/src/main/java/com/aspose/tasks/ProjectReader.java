package com.aspose.tasks;

import com.aspose.tasks.private_.io.ByteArraySource;
import com.aspose.tasks.private_.io.ByteOutputStream;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads a project from an MPP file (a compound file) or an XML file; the first bytes tell which.
 */
public class ProjectReader
{
	private static final byte[] COMPOUND_FILE_SIGNATURE = {
		(byte) 0xD0, (byte) 0xCF, 0x11, (byte) 0xE0, (byte) 0xA1, (byte) 0xB1, 0x1A, (byte) 0xE1 };

	/**
	 * Reads the whole stream and returns the project in it.
	 */
	public Project read(InputStream stream)
	{
		byte[] data;
		try
		{
			data = stream.readAllBytes();
		}
		catch (IOException e)
		{
			throw new TasksReadingException("Project reading exception.", e, e.getMessage());
		}
		return read(data);
	}

	Project read(byte[] data)
	{
		return isCompoundFile(data) ? readMpp(data) : readXml(data);
	}

	private static boolean isCompoundFile(byte[] data)
	{
		if (data.length < COMPOUND_FILE_SIGNATURE.length)
		{
			return false;
		}
		for (int i = 0; i < COMPOUND_FILE_SIGNATURE.length; i++)
		{
			if (data[i] != COMPOUND_FILE_SIGNATURE[i])
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * The storage of the project data names the layout: "   114" for the 14 layout, "   112" for
	 * 12 and "   19" for 9; a CompObj naming an MPT marks a template.
	 */
	private static Project readMpp(byte[] data)
	{
		ProjectInfo file = new ProjectInfo(new ByteArraySource(data));
		ProjectTables root = file.getRootEntry();
		int format;
		int saveVersion;
		ProjectAction reader;
		if (root.getChild("   114") != null)
		{
			format = 5;
			saveVersion = 14;
			reader = new MppProjectReader();
		}
		else if (root.getChild("   112") != null)
		{
			format = 4;
			saveVersion = 12;
			reader = new ProjectBinaryReader();
		}
		else if (root.getChild("   19") != null)
		{
			format = 3;
			saveVersion = 9;
			reader = new ProjectPropsReader();
		}
		else
		{
			throw new TasksReadingException("The file is not an MPP file of a known version.");
		}
		int application = format;
		Object compObj = root.getChild("\u0001CompObj");
		if (compObj instanceof FileWriter
				&& new String(((FileWriter) compObj).getData(), StandardCharsets.ISO_8859_1).contains("MSProject.MPT"))
		{
			format += 3;
		}
		ProjectFileInfo info = new ProjectFileInfo(format, application, saveVersion);
		Project project = new Project(info);
		project.setSourceFile(file, info);
		ByteOutputStream source = new ByteArraySource(data);
		reader.apply(project, source);
		return project;
	}

	private static Project readXml(byte[] data)
	{
		ProjectFileInfo info = new ProjectFileInfo(1, 0, 0);
		Project project = new Project(info);
		project.sourceFileInfo = info;
		new ProjectXmlReader().read(project, new ByteArraySource(data));
		return project;
	}
}
