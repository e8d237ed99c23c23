package com.aspose.tasks;

import com.aspose.tasks.private_.ms.System.ICondition;
import com.aspose.tasks.private_.ms.lang.Cast;

/**
 * Accepts the active critical tasks; placeholder (null) tasks and other objects are refused.
 */
class FilterCriticalTasks implements ICondition
{
	@Override
	public boolean check(Object el)
	{
		Task t = Cast.as(el, Task.class);
		// Tests isNull before the active and critical flags, so a placeholder is refused first.
		return t != null && !t.isNull() && t.isActive() && t.isCritical();
	}
}
