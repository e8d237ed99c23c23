package com.aspose.tasks;

import com.aspose.tasks.private_.Exceptions.ArgumentException;
import com.aspose.tasks.private_.collections.IntegerMap;
import com.aspose.tasks.private_.collections.KeyValueMap;
import com.aspose.tasks.private_.drawing.Font2;
import com.aspose.tasks.private_.io.ByteArraySource;
import com.aspose.tasks.private_.io.ByteOutputStream;

/**
 * Reads a project of the 2000-2003 layout: the project data sits in the storage "   19" (main)
 * with one storage per table, the views, tables, filters and groups in "   29" (secondary). A
 * subclass reads each part; apply runs them in order and wraps failures with the reading log.
 */
abstract class ProjectPropsReaderBase implements ProjectAction
{
	protected Project project;
	protected StringBuilder log;
	protected SummaryReader propsMain;
	protected SummaryReader propsSecondary;
	protected IntegerMap propertyMap;
	protected boolean passwordProtected;
	// the fonts of the views and groups by index
	protected KeyValueMap<Integer, Font2> context = new KeyValueMap<Integer, Font2>();
	private ProjectTables mainTables;
	private ProjectTables secondaryTables;
	private ProjectTables sourceA;
	private ProjectTables sourceB;
	private XorCipherKey cipherKey;

	/**
	 * The steps run in a fixed order. Tasks are read into taskMap before links and assignments,
	 * which look tasks up in it. References are updated only after every part has been read.
	 */
	public void apply(Project project, ByteOutputStream stream)
	{
		this.project = project;
		// A new log is made per call, so the text attached to a failure covers only this read.
		log = new StringBuilder();
		try
		{
			checkPassword();
			loadProps();
			applyProps();
			readCalendars();
			readAttributeDefinitions();
			KeyValueMap<Integer, Task> taskMap = readTasks();
			applyTasks(taskMap);
			readTaskLinks(taskMap);
			readResources();
			readAssignments(taskMap);
			readViews();
			readFilters();
			readTables();
			readGroups();
			project.updateReferences();
		}
		catch (RuntimeException e)
		{
			// Only a RuntimeException is wrapped, and it carries the log gathered up to the
			// failing step.
			throw new TasksReadingException("Project reading exception.", e, log.toString());
		}
	}

	/**
	 * Makes the main and secondary storages the sources of the property sets; the subclass sets
	 * the storages first and reads the property sets after.
	 */
	protected void loadProps()
	{
		// Both sources stay null until this runs, and they are still null if the storages were
		// never set.
		sourceA = mainTables;
		sourceB = secondaryTables;
	}

	protected abstract void checkPassword();

	protected abstract void applyProps();

	protected abstract void readCalendars();

	protected abstract void readAttributeDefinitions();

	protected abstract KeyValueMap<Integer, Task> readTasks();

	protected abstract void applyTasks(KeyValueMap<Integer, Task> taskMap);

	protected abstract void readTaskLinks(KeyValueMap<Integer, Task> taskMap);

	protected abstract void readResources();

	protected abstract void readAssignments(KeyValueMap<Integer, Task> taskMap);

	protected abstract void readViews();

	protected abstract void readFilters();

	protected abstract void readTables();

	protected abstract void readGroups();

	ProjectTables getRootEntry()
	{
		return project.projectInfo.getRootEntry();
	}

	void setMainTables(ProjectTables value)
	{
		mainTables = value;
	}

	void setSecondaryTables(ProjectTables value)
	{
		secondaryTables = value;
	}

	ProjectTables getSourceA()
	{
		return sourceA;
	}

	ProjectTables getSourceB()
	{
		return sourceB;
	}

	ProjectTables getVarSource()
	{
		// These lookups need setMainTables to have run first. A missing child gives null, and a
		// child that is not a ProjectTables fails the cast.
		return (ProjectTables) mainTables.getChild("TBkndCal");
	}

	ProjectTables getOutlineCodeSource()
	{
		return (ProjectTables) mainTables.getChild("TBkndOutlCode");
	}

	ProjectTables getTaskSource()
	{
		return (ProjectTables) mainTables.getChild("TBkndTask");
	}

	ProjectTables getTaskLinkSource()
	{
		return (ProjectTables) mainTables.getChild("TBkndCons");
	}

	ProjectTables getResourceSource()
	{
		return (ProjectTables) mainTables.getChild("TBkndRsc");
	}

	ProjectTables getAssignmentSource()
	{
		return (ProjectTables) mainTables.getChild("TBkndAssn");
	}

	ProjectTables getViewSource()
	{
		// The view, filter, table and group sources need setSecondaryTables to have run first.
		return (ProjectTables) secondaryTables.getChild("CV_iew");
	}

	ProjectTables getFilterSource()
	{
		return (ProjectTables) secondaryTables.getChild("CFilter");
	}

	ProjectTables getTableSource()
	{
		return (ProjectTables) secondaryTables.getChild("CTable");
	}

	ProjectTables getGroupSource()
	{
		return (ProjectTables) secondaryTables.getChild("CGrouping");
	}

	XorCipherKey getCipherKey()
	{
		return cipherKey;
	}

	void setCipherKey(XorCipherKey value)
	{
		cipherKey = value;
	}

	/**
	 * The stream as stored; a missing stream is an ArgumentException.
	 */
	ByteOutputStream openEntry(ProjectTables storage, String name)
	{
		PropertyNode entry = storage.getChild(name);
		// This also fails when the name belongs to a storage rather than a stream.
		if (!(entry instanceof FileWriter))
			throw new ArgumentException("The stream '" + name + "' is missing.", "name");
		// Returned as stored, even when a cipher key is set.
		return new ByteArraySource(((FileWriter) entry).getData());
	}

	/**
	 * The stream decoded with the key of a protected file.
	 */
	ByteOutputStream openStream(ProjectTables storage, String name)
	{
		PropertyNode entry = storage.getChild(name);
		if (!(entry instanceof FileWriter))
			throw new ArgumentException("The stream '" + name + "' is missing.", "name");
		byte[] data = ((FileWriter) entry).getData();
		// Without a key the data passes through unchanged, so for an unprotected file this gives
		// the same result as openEntry.
		return new ByteArraySource(cipherKey != null ? cipherKey.decrypt(data) : data);
	}
}
