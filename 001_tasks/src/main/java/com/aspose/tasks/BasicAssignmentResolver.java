package com.aspose.tasks;

import com.aspose.tasks.private_.collections.IntegerMap;
import com.aspose.tasks.private_.collections.KeyValueMap;

/**
 * Links an assignment read from a record to its task and resource: the fixed data holds the
 * task uid at 4 and the resource uid at 8.
 */
class BasicAssignmentResolver
{
	private final Project project;

	BasicAssignmentResolver(Project project)
	{
		this.project = project;
	}

	void resolve(ResourceAssignment assignment, IntegerMap varData, byte[] fixedData, byte[] meta, KeyValueMap<Integer, Task> tasks)
	{
		// Both uids need bytes 4 to 11, so shorter or missing fixed data leaves the assignment
		// unlinked.
		if (fixedData == null || fixedData.length < 12)
			return;
		Task task = tasks.getItem(BinaryUtil.readInt32(fixedData, 4));
		// An unknown uid keeps the current task or resource rather than clearing it.
		if (task != null)
			assignment.setTask(task);
		Resource resource = project.getResourceByUid(BinaryUtil.readInt32(fixedData, 8));
		if (resource != null)
			assignment.setResource(resource);
	}
}
