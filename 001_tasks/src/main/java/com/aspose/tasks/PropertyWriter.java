package com.aspose.tasks;

import com.aspose.tasks.private_.ms.System.DateTime;
import com.aspose.tasks.private_.ms.System.DurationSpan;
import com.aspose.tasks.private_.ms.System.StreamRef;
import com.aspose.tasks.private_.xml.XmlElement;

/**
 * Writes and reads the property elements of a record element; a property is a child element
 * whose text is the value.
 */
final class PropertyWriter
{
	private PropertyWriter()
	{
	}

	/**
	 * Adds a child element holding the value's text; a null value, an empty date or an unset
	 * figure (an unset cost, NaN) adds no element. Dates are written as yyyy-MM-ddTHH:mm:ss.
	 */
	static void writeProperty(XmlElement record, String name, Object value)
	{
		// Dates are checked first so that they get the sortable text form rather than toString.
		if (value instanceof DateTime)
		{
			// DateTime.MinValue is the unset date and writes nothing.
			if (!DateTime.areEqual((DateTime) value, DateTime.MinValue))
				BaselineConverter.setElementText(record, name, ((DateTime) value).toString("s"));
		}
		else if (value != null && !(value instanceof Double && ((Double) value).isNaN())
				&& !(value instanceof StreamRef && StreamRef.areEqual((StreamRef) value, StreamRef.MIN_VALUE)))
			BaselineConverter.setElementText(record, name, value.toString());
	}

	/**
	 * A duration in hours, the unit the activity records use; NaN for an unset duration.
	 */
	static double hours(DurationSpan span)
	{
		return DurationSpan.areEqual(span, DurationSpan.MIN_VALUE) ? Double.NaN : span.getTotalHours();
	}

	/**
	 * A slack (tenths of a minute) in hours, so 4800 becomes 8; NaN for an unset slack.
	 */
	static double slackHours(int slack)
	{
		// Floating-point division keeps fractions: 4500 gives 7.5, where integer division would
		// give 7.
		return slack == Integer.MIN_VALUE ? Double.NaN : slack / 10.0 / 60.0;
	}

	/**
	 * A percentage as a fraction, so 50 becomes 0.5; NaN for an unset percentage.
	 */
	static double fraction(int percent)
	{
		// Dividing by 100.0 rather than 100 keeps 50 from becoming 0.
		return percent == Integer.MIN_VALUE ? Double.NaN : percent / 100.0;
	}

	/**
	 * The text of the named child element, or null when the record has none.
	 */
	static String getProperty(XmlElement record, String name)
	{
		return BaselineConverter.getElementText(record, name);
	}
}
