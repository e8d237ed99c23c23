package com.aspose.tasks;

/**
 * Outcome of a render call: result 0 is success, any other code a failure described by the
 * message.
 */
interface IRenderResult
{
	/**
	 * 0 on success. Check it before using the page count or size.
	 */
	int getResult();

	String getMessage();

	int getPageCount();

	int getPageWidth();

	int getPageHeight();
}
