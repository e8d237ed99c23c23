package com.aspose.tasks;

import com.aspose.tasks.private_.encodings.DefaultOptions;
import com.aspose.tasks.private_.ms.System.ICondition;

/**
 * Determines how the project is saved as delimited text: which items (0 tasks, 1 resources,
 * 2 assignments), the delimiter (0 comma, 1 semicolon, 2 space, 3 tab), whether a header line
 * comes first, the encoding and an optional filter of the items.
 */
public class CsvOptions extends SaveOptions
{
	/**
	 * Defaults are tasks (0) and comma (0); values are not checked here.
	 */
	private int dataCategory;

	private int textDelimiter;

	private boolean includeHeaders = true;

	/**
	 * UTF-8 unless set otherwise.
	 */
	private DefaultOptions encoding = DefaultOptions.getUtf8();

	private ICondition filter;

	public CsvOptions()
	{
		// Format 11 is the code ConvertProject maps to "csv". The writer is given these options.
		saveFormat = 11;
		setSaver(new CsvProjectWriter(this));
	}

	public int getDataCategory()
	{
		return dataCategory;
	}

	public void setDataCategory(int value)
	{
		dataCategory = value;
	}

	public int getTextDelimiter()
	{
		return textDelimiter;
	}

	public void setTextDelimiter(int value)
	{
		textDelimiter = value;
	}

	public boolean getIncludeHeaders()
	{
		return includeHeaders;
	}

	public void setIncludeHeaders(boolean value)
	{
		includeHeaders = value;
	}

	DefaultOptions getEncoding()
	{
		return encoding;
	}

	void setEncoding(DefaultOptions value)
	{
		encoding = value;
	}

	/**
	 * Only the items the filter accepts are written; null writes every item.
	 */
	ICondition getFilter()
	{
		return filter;
	}

	void setFilter(ICondition value)
	{
		filter = value;
	}
}
