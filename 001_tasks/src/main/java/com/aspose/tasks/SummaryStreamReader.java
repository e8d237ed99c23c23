package com.aspose.tasks;

import com.aspose.tasks.private_.collections.IntegerMap;
import com.aspose.tasks.private_.ms.System.DateTime;

/**
 * Reads the summary information stream of a project file: title (property 2), subject (3),
 * author (4), keywords (5), comments (6), last author (8), revision (9), creation (12) and last
 * save (13). Missing properties leave the project unchanged.
 */
class SummaryStreamReader
{
	public void read(Project project, byte[] bytes)
	{
		PropertySetContainer container = new PropertySetContainer();
		container.load(bytes);
		// A stream with no sections leaves every project property unchanged.
		if (container.getSections().size() < 1)
			return;
		// Only the first section is read; any later sections are ignored.
		IntegerMap values = container.getSections().get(0).getValues();
		if (values.containsKey(2))
			project.setTitle((String) values.get(2));
		if (values.containsKey(3))
			project.setSubject((String) values.get(3));
		if (values.containsKey(4))
			project.setAuthor((String) values.get(4));
		if (values.containsKey(5))
			project.setKeywords((String) values.get(5));
		if (values.containsKey(6))
			project.setComments((String) values.get(6));
		if (values.containsKey(8))
			project.setLastAuthor((String) values.get(8));
		// instanceof is false for a missing key too, so absent and non-string revisions are both
		// skipped.
		if (values.get(9) instanceof String)
		{
			try
			{
				// Whitespace is trimmed first, so " 7 " parses to 7.
				project.setRevision(Integer.parseInt(((String) values.get(9)).trim()));
			}
			catch (NumberFormatException e)
			{
				// a revision that is no number is left out
			}
		}
		if (values.get(12) instanceof java.util.Date)
			project.setCreationDate(DateTime.fromDate((java.util.Date) values.get(12)));
		if (values.get(13) instanceof java.util.Date)
			project.setLastSaved(DateTime.fromDate((java.util.Date) values.get(13)));
	}
}
