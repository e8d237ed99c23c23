package com.aspose.tasks;

/**
 * Thrown when a project file cannot be read; carries the reader's log up to the failure.
 */
public class TasksReadingException extends TasksException
{
	private final String logText;

	public TasksReadingException(String message)
	{
		super(message);
		// Never null here, so getLogText returns an empty log when only a message was given.
		this.logText = "";
	}

	public TasksReadingException(String message, Throwable cause, String logText)
	{
		super(message, cause);
		this.logText = logText;
	}

	/**
	 * The steps the reader logged before it failed.
	 */
	public String getLogText()
	{
		return logText;
	}
}
