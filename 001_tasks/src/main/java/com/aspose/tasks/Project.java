package com.aspose.tasks;

/**
 * The project model's root: tasks, resources, assignments, links, calendars and the project's
 * own properties.
 */
public class Project {
}
