package com.aspose.tasks;

/** 
 This enumeration describes the logical relationship between two linked tasks
 (also known as “task dependencies”).
*/
public final class TaskLinkType
{
	/** 
	 The successor task cannot be finished
	 until the predecessor task is finished
	*/
	public static final int FinishToFinish = 0;
	/** 
	 The successor task cannot be started
	 until the predecessor task is finished
	*/
	public static final int FinishToStart = 1;
	/** 
	 The successor task cannot be finished
	 until the predecessor task is started
	*/
	public static final int StartToFinish = 2;
	/** 
	 The successor task cannot be started
	 until the predecessor task is started
	*/
	public static final int StartToStart = 3;

	/**
	 * Registers names against the same values as the constants above, so the two lists must be
	 * kept in step.
	 */
	static
	{
		com.aspose.tasks.private_.ms.System.EnumRegistry.register(new com.aspose.tasks.private_.ms.System.EnumRegistry.Values(TaskLinkType.class, Integer.class) {{
			addValue("FinishToFinish", 0L);
			addValue("FinishToStart", 1L);
			addValue("StartToFinish", 2L);
			addValue("StartToStart", 3L);
		}});
	}

	/**
	 * A holder of constants only, and it cannot be instantiated.
	 */
	private TaskLinkType()
	{
	}
}
