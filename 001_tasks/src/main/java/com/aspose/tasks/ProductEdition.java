/*
 * Two edition constants; cloneValues hands callers a copy of the constant array.
 */
package com.aspose.tasks;

enum ProductEdition
{
	Professional,
	Enterprise;

	public static ProductEdition[] cloneValues()
	{
		return values().clone();
	}
}
