/*
 * Maps a task type to its display name by indexing at type + 1, so both -1 and 0 give "Fixed
 * Units".
 */
package com.aspose.tasks;

class TaskTypeNames {
	private static String[] typeNames = {"Fixed Units", "Fixed Units", "Fixed Duration", "Fixed Work"};
	
	static String getTypeName(int type) {
		return typeNames[type + 1];
	}
}
