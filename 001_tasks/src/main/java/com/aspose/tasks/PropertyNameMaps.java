package com.aspose.tasks;

import com.aspose.tasks.private_.collections.IntegerMap;

/**
 * The names a property set maps to task uids: idNames holds the subproject file of each inserted
 * project task, keyNames the project of each external task.
 */
class PropertyNameMaps
{
	/**
	 * Both maps are final but start empty; readers fill them.
	 */
	final IntegerMap idNames = new IntegerMap();
	final IntegerMap keyNames = new IntegerMap();
}
