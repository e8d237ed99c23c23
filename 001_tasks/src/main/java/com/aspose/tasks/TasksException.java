package com.aspose.tasks;

/**
 * The exception the tasks library throws when a project operation cannot be done.
 */
public class TasksException extends RuntimeException
{
	public TasksException(String message)
	{
		super(message);
	}

	/**
	 * Keeps the underlying failure as the cause, so its stack trace stays reachable.
	 */
	public TasksException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
