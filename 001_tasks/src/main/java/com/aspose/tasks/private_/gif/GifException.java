/*
 * Exception thrown by the GIF code when palette, data or frame operations fail, carrying only a
 * message.
 */
package com.aspose.tasks.private_.gif;

import com.aspose.tasks.private_.ms.System.OperationException;

class GifException extends OperationException
{
	public GifException(String message)
	{
		super(message);
	}
}
