package com.aspose.tasks;

import com.aspose.tasks.private_.collections.ObjectList;

/**
 * A task or resource grouping of a project and its criteria.
 */
public class Group
{
	private int uid;
	private String name;
	private int groupKind;
	private boolean showSummary;
	/**
	 * Final and filled in place by the group reader. The getter always returns this one list.
	 */
	private final ObjectList<GroupCriterion> groupCriteria = new ObjectList<GroupCriterion>();

	public int getUid()
	{
		return uid;
	}

	/**
	 * The setters are package-private, so outside the package a group is read-only apart from its
	 * criteria list.
	 */
	void setUid(int value)
	{
		uid = value;
	}

	public String getName()
	{
		return name;
	}

	void setName(String value)
	{
		name = value;
	}

	/**
	 * 0 for a task group, 1 for a resource group.
	 */
	public int getGroupKind()
	{
		return groupKind;
	}

	void setGroupKind(int value)
	{
		groupKind = value;
	}

	public boolean getShowSummary()
	{
		return showSummary;
	}

	void setShowSummary(boolean value)
	{
		showSummary = value;
	}

	public ObjectList<GroupCriterion> getGroupCriteria()
	{
		return groupCriteria;
	}
}
