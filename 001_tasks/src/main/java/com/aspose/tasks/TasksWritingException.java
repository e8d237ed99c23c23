package com.aspose.tasks;

/**
 * Thrown when writing a project fails; carries the writer's log up to the failure.
 */
public class TasksWritingException extends TasksException
{
	private final String logText;

	/**
	 * @param logText The writing log, which ends with the message of the failure.
	 */
	public TasksWritingException(String logText)
	{
		// The message is always the same fixed text, so the detail of the failure is in the log
		// text.
		super("Project writing exception.");
		this.logText = logText;
	}

	/**
	 * @param logText The writing log, which ends with the message of the failure.
	 * @param cause The failure.
	 */
	public TasksWritingException(String logText, Throwable cause)
	{
		super("Project writing exception.", cause);
		this.logText = logText;
	}

	/**
	 * Only this constructor takes its own message. The log comes last here but first in the other
	 * two, so the argument order matters.
	 */
	public TasksWritingException(String message, Throwable cause, String logText)
	{
		super(message, cause);
		this.logText = logText;
	}

	/**
	 * Gets the writing log.
	 */
	public String getLogText()
	{
		return logText;
	}
}
