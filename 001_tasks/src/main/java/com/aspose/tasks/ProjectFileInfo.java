package com.aspose.tasks;

/**
 * The format a project was read from: file format 1 is XML, 3 to 5 are MPP files of the 9, 12 and
 * 14 layouts and 6 to 8 the templates of the same layouts; the application code tells which
 * program generation wrote the file; 0 means a project made in memory.
 */
final class ProjectFileInfo
{
	private final int projectFileFormat;
	private final int projectApplicationInfo;
	/**
	 * Copied into a project that has no save version when it is written as XML; only a value of 12
	 * or more then produces an element.
	 */
	private final int saveVersion;

	ProjectFileInfo(int projectFileFormat, int projectApplicationInfo, int saveVersion)
	{
		this.projectFileFormat = projectFileFormat;
		this.projectApplicationInfo = projectApplicationInfo;
		this.saveVersion = saveVersion;
	}

	int getProjectFileFormat()
	{
		return projectFileFormat;
	}

	int getProjectApplicationInfo()
	{
		return projectApplicationInfo;
	}

	int getSaveVersion()
	{
		return saveVersion;
	}
}
