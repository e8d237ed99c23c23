package com.aspose.tasks;

/**
 * Plain render outcome. Page count and page size are known only after a paged render; the shorter
 * constructors leave them at 0.
 */
class RenderResult implements IRenderResult
{
	private final int result;
	private final String message;
	private final int pageCount;
	private final int pageWidth;
	private final int pageHeight;

	/**
	 * No message, and page count and size stay 0.
	 */
	public RenderResult(int result)
	{
		this(result, null);
	}

	public RenderResult(int result, String message)
	{
		this.result = result;
		this.message = message;
		this.pageCount = 0;
		this.pageWidth = 0;
		this.pageHeight = 0;
	}

	/**
	 * The message is always null for a paged render.
	 */
	public RenderResult(int result, int pageCount, int pageWidth, int pageHeight)
	{
		this.result = result;
		this.message = null;
		this.pageCount = pageCount;
		this.pageWidth = pageWidth;
		this.pageHeight = pageHeight;
	}

	@Override
	public int getResult()
	{
		return result;
	}

	@Override
	public String getMessage()
	{
		return message;
	}

	@Override
	public int getPageCount()
	{
		return pageCount;
	}

	@Override
	public int getPageWidth()
	{
		return pageWidth;
	}

	@Override
	public int getPageHeight()
	{
		return pageHeight;
	}
}
