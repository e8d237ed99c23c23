package com.aspose.tasks;

/**
 * Table reader that hands the field blocks of a table to parseTableFields, so a subclass can
 * read another field record layout from the same var data.
 */
class FieldListParser extends TableFieldReader
{
	/**
	 * Routes through parseTableFields so a subclass can swap the record layout without overriding
	 * readFields.
	 */
	@Override
	protected void readFields(byte[] varData)
	{
		parseTableFields(varData);
	}

	/**
	 * Reads the 12-byte field blocks of the standard layout.
	 */
	protected void parseTableFields(byte[] data)
	{
		super.readFields(data);
	}
}
