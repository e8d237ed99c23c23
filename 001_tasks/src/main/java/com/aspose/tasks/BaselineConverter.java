/*
 * Static helpers for reading project XML into typed values and writing typed values back as child
 * elements. Readers take the inner text of a child element and parse it. Absent text becomes a
 * marker value: Integer.MIN_VALUE, StreamRef.MIN_VALUE, DurationSpan.MIN_VALUE,
 * Duration.MIN_VALUE, NaN or a BooleanFlag with no value. Most writers check for the same marker
 * and then add no element. The list readers and writers loop over elements and store an indexed
 * path for each item in slot 0 of the caller's one-element array. Many short methods are other
 * names that forward to readString, writeElement or lookup.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.Exceptions.FormatException;
import com.aspose.tasks.private_.collections.ObjectList;
import com.aspose.tasks.private_.ms.System.DateTime;
import com.aspose.tasks.private_.ms.System.Duration;
import com.aspose.tasks.private_.ms.System.DurationMath;
import com.aspose.tasks.private_.ms.System.DurationSpan;
import com.aspose.tasks.private_.ms.System.Int32Formatter;
import com.aspose.tasks.private_.ms.System.NumberFormat;
import com.aspose.tasks.private_.ms.System.StreamRef;
import com.aspose.tasks.private_.ms.System.StringExtensions;
import com.aspose.tasks.private_.ms.System.TypeInfo;
import com.aspose.tasks.private_.xml.XmlConvert;
import com.aspose.tasks.private_.xml.XmlElement;
import com.aspose.tasks.private_.xml.XmlNode;
import com.aspose.tasks.private_.xml.XmlNodeList;

class BaselineConverter {
	/**
	 * Looks only at direct children through getChildElement. A missing child and an empty child
	 * differ here: the first gives null, the second gives the empty string.
	 */
	public static String getElementText(XmlElement element, String elementName) {
		XmlElement e = element.getChildElement(elementName);
		if (e != null)
			return e.getInnerText();
		return null;
	}

	public static void setOptionalDecimal(XmlElement element, String elementName, StreamRef value) {
		// StreamRef.MIN_VALUE is the marker that parseDecimal and parsePercent return for absent
		// text, so an unset decimal writes no element.
		if (StreamRef.notEquals(value, StreamRef.MIN_VALUE)) {
			setElementText(element, elementName, XmlConvert.toString(value.copy()));
		}
	}

	/**
	 * A null value writes nothing. The element is created through the owner document so that it
	 * can be appended to this tree.
	 */
	public static void setElementText(XmlElement element, String elementName, String value) {
		if (value != null) {
			XmlElement e = element.getOwnerDocument().createElement(elementName);
			e.setInnerText(value);
			element.appendChild(e);
		}
	}

	public static void setInt(XmlElement element, String elementName, int value) {
		// Integer.MIN_VALUE is the marker that parseInt returns for absent text. Every other int,
		// including negative ones, is written.
		if (value > Integer.MIN_VALUE) {
			setElementText(element, elementName, XmlConvert.toString(value));
		}
	}

	/**
	 * Unlike setElementText, this always appends an element, and it stays empty until the caller
	 * fills it.
	 */
	public static XmlElement createElement(XmlElement element, String elementName) {
		XmlElement e = element.getOwnerDocument().createElement(elementName);
		element.appendChild(e);
		return e;
	}

	/**
	 * fieldNameBuilder works as an out parameter: each pass overwrites slot 0 before calling
	 * reader.read. For example, path "P", nestedField "Task" and i = 2 give "P\Task[2]". Every
	 * child is cast to XmlElement, so the list must hold only elements, and i counts all of them.
	 */
	public static void writeElements(XmlNodeList children, FieldReader reader, Object instance, String path,
			String nestedField, String[] fieldNameBuilder) {
		for (int i = 0; i < children.getCount(); i++) {
			fieldNameBuilder[0] = StringExtensions.format("{0}\\{1}[{2}]", new Object[] { path, nestedField, i });
			reader.read((XmlElement) children.item(i), instance, fieldNameBuilder);
		}
	}

	/**
	 * Appends one element named nestedField per item, in list order. The writer gets the item, its
	 * fresh element and its zero-based index.
	 */
	public static <T> void writeList(java.util.List<T> items, XmlNode element, FieldWriter writer, String nestedField) {
		for (int i = 0; i < items.size(); i++) {
			XmlElement cal = addElement(element, nestedField);
			writer.write(items.get(i), cal, i);
		}
	}

	/**
	 * Returns item 0 of getElementsByTagName, or null when the list is empty.
	 */
	public static XmlElement getFirstElement(XmlElement baselineElement, String property) {
		XmlNodeList list = baselineElement.getElementsByTagName(property);
		if (list.getCount() > 0) {
			return (XmlElement) list.item(0);
		}
		return null;
	}

	/**
	 * Non-element children such as text or comments are skipped and do not advance index. With
	 * children [whitespace, A, B], A gets path "...[0]" and B gets "...[1]". Each item comes from
	 * createItem, is filled by reader.read, and is then added.
	 */
	@SuppressWarnings("unchecked")
	public static <T> ObjectList<T> readItems(XmlNodeList children, FieldReader reader, TypeInfo type, String path,
			String nestedField, String[] fieldNameBuilder) {
		ObjectList<T> result = new ObjectList<T>();
		int index = 0;
		for (XmlNode obj : (Iterable<XmlNode>) children) {
			if (obj instanceof XmlElement) {
				fieldNameBuilder[0] = StringExtensions.format("{0}\\{1}[{2}]", new Object[] { path, nestedField, index });
				// The type needs a no-argument constructor.
				T t = (T) createItem(type);
				reader.read((XmlElement) obj, t, fieldNameBuilder);
				result.add(t);
				index++;
			}
		}

		return result;
	}

	/**
	 * Follows the same path and index scheme as readItems, but builds each Task with new Task().
	 * parsingFinished fires for each task once it is read and added, before the next element is
	 * handled. Baselines get their parentTask only after the whole list has been read.
	 */
	@SuppressWarnings("unchecked")
	public static ObjectList<Task> readTasks(XmlNodeList children, FieldReader reader, String path,
			String nestedField, TaskXMLParsingFinished parsingFinished, String[] fieldNameBuilder) {
		ObjectList<Task> result = new ObjectList<Task>();
		int index = 0;

		for (XmlNode child : (Iterable<XmlNode>) children) {
			if (child instanceof XmlElement) {
				fieldNameBuilder[0] = StringExtensions.format("{0}\\{1}[{2}]", new Object[] { path, nestedField, index });
				Task task = new Task();
				XmlElement taskElement = (XmlElement) child;
				reader.read(taskElement, task, fieldNameBuilder);
				result.add(task);
				index++;

				if (parsingFinished != null) {
					parsingFinished.invoke(taskElement, task);
				}
			}
		}

		// Link every baseline back to the task that owns it.
		for (Task task : result) {
			// A task with a null baseline list is skipped.
			if (task.getBaselineList() != null) {
				for (TaskBaseline item : task.getBaselineList()) {
					item.parentTask = task;
				}
			}
		}

		return result;
	}

	public static int parseInt(String value) {
		if (value != null && value.length() > 0) {
			// The text is parsed as a decimal, rounded to zero places and then converted to int,
			// so "12.6" gives 13 and fractional text is accepted.
			return StreamRef.toInt32(DurationMath.round(XmlConvert.toDecimal(value).copy(), 0));
		}

		// Null or empty text gives the not-set marker, which setInt and writeElement(int) skip.
		return Integer.MIN_VALUE;
	}

	/**
	 * Only null selects defaultVal. Any non-null text goes through parseInt, so empty text yields
	 * Integer.MIN_VALUE.
	 */
	public static int parseIntOrDefault(String element, int defaultVal) {
		if (element != null) {
			return parseInt(element);
		}

		return defaultVal;
	}

	/**
	 * Null gives StreamRef.MIN_VALUE, which setOptionalDecimal and writeElement(StreamRef) treat
	 * as not set.
	 */
	public static StreamRef parseDecimal(String s) {
		if (s != null) {
			return XmlConvert.toDecimal(s);
		}

		return StreamRef.MIN_VALUE;
	}

	public static StreamRef parsePercent(String percentStr) {
		if (percentStr != null) {
			// Divides by 100, so "50" becomes 0.5. Null gives the StreamRef.MIN_VALUE marker.
			return StreamRef.divide(XmlConvert.toDecimal(percentStr), new StreamRef("100"));
		}

		return StreamRef.MIN_VALUE;
	}

	/**
	 * An absent value and "false" both give false. parseNullableBoolean keeps the two cases apart.
	 */
	public static boolean parseBoolean(String s) {
		if (s != null) {
			return XmlConvert.toBoolean(s);
		}

		return false;
	}

	/**
	 * Present text gives a flag built with true as its second argument. Absent text gives false,
	 * false, which hasValue-checking writers skip.
	 */
	public static BooleanFlag parseNullableBoolean(String element) {
		if (element != null) {
			return new BooleanFlag(XmlConvert.toBoolean(element), true);
		}

		return new BooleanFlag(false, false);
	}

	/**
	 * The default value is kept, but the flag is still built as absent, so writers that check
	 * hasValue write nothing for it.
	 */
	public static BooleanFlag parseNullableBooleanOr(String item, boolean defValue) {
		if (item != null) {
			return new BooleanFlag(XmlConvert.toBoolean(item), true);
		}

		return new BooleanFlag(defValue, false);
	}

	/**
	 * Non-null text is parsed by ValueUtils.parseDuration. Null gives DurationSpan.MIN_VALUE,
	 * which setDuration skips.
	 */
	public static DurationSpan parseDuration(String target) {
		if (target != null) {
			return ValueUtils.parseDuration(target);
		}

		return DurationSpan.MIN_VALUE;
	}

	/**
	 * Always writes an element, with "1" for true and "0" for false.
	 */
	public static void setBoolean(XmlElement element, String fieldName, boolean value) {
		String val = value ? "1" : "0";
		setElementText(element, fieldName, val);
	}

	public static void setNullableBoolean(XmlElement element, String fieldName, BooleanFlag val) {
		if (val.hasValue()) {
			String bool = val.getValue() ? "1" : "0";
			setElementText(element, fieldName, bool);
		}
	}

	/**
	 * NaN, which parseDouble returns for null, counts as not set and writes nothing.
	 */
	public static void setDouble(XmlElement element, String fieldName, double value) {
		if (!NumberFormat.isNaN(value)) {
			setElementText(element, fieldName, XmlConvert.toString(value));
		}
	}

	public static void setDateTimeFormatted(XmlElement element, String fieldName, Duration value, String format) {
		// Duration.MIN_VALUE, which parseDateTime returns for null, writes nothing.
		if (Duration.notEquals(value, Duration.MIN_VALUE)) {
			// Evaluation mode replaces the year with 2000.
			if (License.getMode() == License.Evaluation) {
				value = new Duration(2000, value.getMonth(), value.getDay(), value.getHour(), value.getMinute(),
						value.getSecond(), value.getMillisecond());
			}
			setElementText(element, fieldName, XmlConvert.toString(value.copy(), format));
		}
	}

	/**
	 * There is no Duration.MIN_VALUE check, so this always writes an element, even for the not-set
	 * marker.
	 */
	public static void setDateTimeEvalSafe(XmlElement element, String fieldName, Duration value, String format) {
		if (License.getMode() == License.Evaluation) {
			value = new Duration(2000, value.getMonth(), value.getDay(), value.getHour(), value.getMinute(),
					value.getSecond(), value.getMillisecond());
		}

		setElementText(element, fieldName, XmlConvert.toString(value.copy(), format));
	}

	/**
	 * The format gives year-month-day, a literal T, then 24-hour time with seconds and no fraction
	 * or zone.
	 */
	public static void setDateTime(XmlElement element, String fieldName, Duration value) {
		String dateTimeFormat = "yyyy-MM-ddTHH:mm:ss";
		setDateTimeFormatted(element, fieldName, value.copy(), dateTimeFormat);
	}

	public static void setDuration(XmlElement element, String fieldName, DurationSpan value) {
		if (DurationSpan.notEquals(value, DurationSpan.MIN_VALUE)) {
			// Hours are the total hours cut to an int, so whole days fold into the hour count,
			// while minutes and seconds are the span's components. For 1 day 2 h 30 min 15.5 s:
			// total hours 26.5 becomes 26, and seconds 15 with 500 ms gives "PT26H30M15.500S".
			// With 0 ms the fraction is dropped, giving "PT26H30M15S". Milliseconds are
			// zero-padded to three digits, so 5 ms gives ".005".
			setElementText(element, fieldName,
					StringExtensions.format("PT{0}H{1}M{2}S",
							new Object[] { (int) value.getTotalHours(), value.getMinutes(),
									value.getMilliseconds() == 0 ? Int32Formatter.toString(value.getSeconds())
											: StringExtensions.format("{0}.{1}",
													new Object[] { value.getSeconds(),
															String.format(java.util.Locale.ROOT, "%03d", value.getMilliseconds()) }) }));
		}
	}

	/**
	 * XmlConvert is given two formats, a full date-time and a bare time of day. Under evaluation
	 * mode, reading also forces the year to 2000, so the year read and the year written agree.
	 */
	public static Duration parseDateTime(String source) {
		String[] formats = new String[] { "yyyy-MM-ddTHH:mm:ss", "HH:mm:ss" };

		if (source != null) {
			Duration date = XmlConvert.toDateTime(source, formats).copy();

			if (License.getMode() == License.Evaluation) {
				date = new Duration(2000, date.getMonth(), date.getDay(), date.getHour(), date.getMinute(),
						date.getSecond(), date.getMillisecond());
			}

			return date;
		}

		return Duration.MIN_VALUE;
	}

	/**
	 * Same as getFromMapOr with a null default.
	 */
	public static Object getFromMap(java.util.Map<?, ?> table, Object key) {
		return getFromMapOr(table, key, null);
	}

	public static Object getFromMapOr(java.util.Map<?, ?> table, Object key, Object defaultVal) {
		// containsKey is checked first, so a key mapped to null returns null rather than
		// defaultVal. A null key returns defaultVal without querying the map.
		if (key != null && table.containsKey(key)) {
			return table.get(key);
		}

		return defaultVal;
	}

	public static double parseDouble(String value) {
		if (value != null) {
			try {
				return XmlConvert.toDouble(value);
			} catch (FormatException e) {
				return NumberFormat.parse(value);
			}
		}

		return java.lang.Double.NaN;
	}

	/**
	 * A new instance from the type's no-argument constructor, which need not be public.
	 */
	private static Object createItem(TypeInfo type) {
		// setAccessible lets private or package constructors be used. Any reflective failure,
		// including a missing no-argument constructor, is rethrown as IllegalStateException naming
		// the type.
		try {
			java.lang.reflect.Constructor<?> constructor = type.getJavaClass().getDeclaredConstructor();
			constructor.setAccessible(true);
			return constructor.newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("Cannot create an item of type " + type.getName(), e);
		}
	}

	// ---- Look-ups and writers the XML readers and writers call by these names ----

	/**
	 * The text of the first child element named elementName, or null when there is none.
	 */
	public static String readString(XmlNode node, String elementName) {
		XmlElement e = node.getChildElement(elementName);
		return e == null ? null : e.getInnerText();
	}

	/**
	 * This overload takes an XmlNode. When the argument's static type is XmlElement, Java picks
	 * the more specific overload above, and the result is the same.
	 */
	public static String getElementText(XmlNode node, String elementName) {
		return readString(node, elementName);
	}

	/**
	 * getChildText, getChildValue, getText, readValue and readElement are further names for
	 * readString and behave the same.
	 */
	public static String getChildText(XmlNode node, String elementName) {
		return readString(node, elementName);
	}

	public static String getChildValue(XmlNode node, String elementName) {
		return readString(node, elementName);
	}

	public static String getText(XmlNode node, String elementName) {
		return readString(node, elementName);
	}

	public static String readValue(XmlNode node, String elementName) {
		return readString(node, elementName);
	}

	public static String readElement(XmlNode node, String elementName) {
		return readString(node, elementName);
	}

	/**
	 * The first child element named elementName, or null.
	 */
	public static XmlElement getChild(XmlNode node, String elementName) {
		// Unlike findElement, only direct children are searched.
		return node.getChildElement(elementName);
	}

	/**
	 * The first element named elementName below node at any depth, in document order, or null.
	 */
	public static XmlElement findElement(XmlNode node, String elementName) {
		// Depth-first, pre-order search in which node itself is never matched. Each element child
		// is compared by exact name before its own subtree is searched. Non-element children are
		// neither matched nor descended into.
		for (XmlNode child : node) {
			if (child instanceof XmlElement) {
				if (elementName.equals(child.getName()))
					return (XmlElement) child;
				XmlElement found = findElement(child, elementName);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	/**
	 * Appends a new empty child element and returns it.
	 */
	public static XmlElement addElement(XmlNode node, String elementName) {
		// Same as createElement, but it accepts any XmlNode as the parent.
		XmlElement e = node.getOwnerDocument().createElement(elementName);
		node.appendChild(e);
		return e;
	}

	public static XmlElement addChild(XmlNode node, String elementName) {
		return addElement(node, elementName);
	}

	/**
	 * Another name for readItems, with the same index and path rules.
	 */
	public static <T> ObjectList<T> readList(XmlNodeList children, FieldReader reader, TypeInfo type, String path,
			String nestedField, String[] fieldNameBuilder) {
		return readItems(children, reader, type, path, nestedField, fieldNameBuilder);
	}

	public static int toInt(String value) {
		return parseInt(value);
	}

	public static boolean toBoolean(String value) {
		return parseBoolean(value);
	}

	/**
	 * The same as parseNullableBoolean: absent gives a flag with no value.
	 */
	public static BooleanFlag parseFlag(String value) {
		return parseNullableBoolean(value);
	}

	public static DurationSpan parseTimeSpan(String value) {
		return parseDuration(value);
	}

	public static int toIntOrDefault(String value, int defaultVal) {
		return parseIntOrDefault(value, defaultVal);
	}

	public static Duration toDateTime(String value) {
		return parseDateTime(value);
	}

	public static double toDouble(String value) {
		return parseDouble(value);
	}

	/**
	 * Uses the same two formats and the same evaluation-mode year as parseDateTime.
	 */
	public static Duration parseDate(String value) {
		return parseDateTime(value);
	}

	/**
	 * Unlike parseCost, the text is not scaled.
	 */
	public static StreamRef parseRate(String value) {
		return parseDecimal(value);
	}

	/**
	 * Costs are stored in hundredths, so "1250" reads as 12.5.
	 */
	public static StreamRef parseCost(String value) {
		return parsePercent(value);
	}

	/**
	 * Writes a child element holding value; nothing for null.
	 */
	public static void writeElement(XmlNode node, String elementName, String value) {
		// Appends through addElement, so the new element always comes last among node's children.
		if (value != null)
			addElement(node, elementName).setInnerText(value);
	}

	/**
	 * Integer.MIN_VALUE means "not set" and writes nothing.
	 */
	public static void writeElement(XmlNode node, String elementName, int value) {
		if (value != Integer.MIN_VALUE)
			writeElement(node, elementName, XmlConvert.toString(value));
	}

	/**
	 * NaN means "not set" and writes nothing.
	 */
	public static void writeElement(XmlNode node, String elementName, double value) {
		if (!java.lang.Double.isNaN(value))
			writeElement(node, elementName, XmlConvert.toString(value));
	}

	/**
	 * StreamRef.MIN_VALUE means "not set" and writes nothing.
	 */
	public static void writeElement(XmlNode node, String elementName, StreamRef value) {
		// A null reference also writes nothing.
		if (value != null && StreamRef.notEquals(value, StreamRef.MIN_VALUE))
			writeElement(node, elementName, XmlConvert.toString(value));
	}

	/**
	 * Always writes, "1" or "0".
	 */
	public static void writeElement(XmlNode node, String elementName, boolean value) {
		writeElement(node, elementName, value ? "1" : "0");
	}

	/**
	 * A flag that was never given a value writes nothing.
	 */
	public static void writeElement(XmlNode node, String elementName, BooleanFlag value) {
		// A flag with a value writes "1" or "0" through the boolean overload.
		if (value.hasValue())
			writeElement(node, elementName, value.getValue());
	}

	/**
	 * Uses the same default format as setDateTime.
	 */
	public static void writeElement(XmlNode node, String elementName, DateTime value) {
		writeElement(node, elementName, value, "yyyy-MM-ddTHH:mm:ss");
	}

	/**
	 * DateTime.MIN_VALUE means "not set" and writes nothing, unless the format has no date part:
	 * times of day are kept on 0001-01-01, so there it is midnight. Evaluation mode writes the
	 * year as 2000, as setDateTimeFormatted does.
	 */
	public static void writeElement(XmlNode node, String elementName, DateTime value, String format) {
		// A format counts as time-only when it has none of 'y', 'M' or 'd'. Lowercase 'm'
		// (minutes) does not count. "HH:mm:ss" is time-only, while "yyyy-MM-ddTHH:mm:ss" is not.
		boolean timeOnly = format.indexOf('y') < 0 && format.indexOf('M') < 0 && format.indexOf('d') < 0;
		if (value != null && (timeOnly || DateTime.notEquals(value, DateTime.MIN_VALUE))) {
			if (License.getMode() == License.Evaluation) {
				// With a time-only format the year is never printed, so the year change has no
				// effect on the text.
				value = new DateTime(2000, value.getMonth(), value.getDay(), value.getHour(), value.getMinute(),
						value.getSecond(), value.getMillisecond());
			}
			writeElement(node, elementName, XmlConvert.toString(value, format));
		}
	}

	/**
	 * The wall-clock time of the date in the local time zone; null writes nothing.
	 */
	public static void writeElement(XmlNode node, String elementName, java.util.Date value) {
		if (value != null)
			writeElement(node, elementName, DateTime.fromDate(value));
	}

	/**
	 * The same time-only rule applies as for the DateTime overload with an explicit format.
	 */
	public static void writeElement(XmlNode node, String elementName, java.util.Date value, String format) {
		if (value != null)
			writeElement(node, elementName, DateTime.fromDate(value), format);
	}

	/**
	 * writeDate and writeDateTime use the default date-time format and skip DateTime.MIN_VALUE.
	 */
	public static void writeDate(XmlNode node, String elementName, DateTime value) {
		writeElement(node, elementName, value);
	}

	/**
	 * A NaN value writes nothing.
	 */
	public static void writeNumber(XmlNode node, String elementName, double value) {
		writeElement(node, elementName, value);
	}

	/**
	 * writeString and setString skip null values, unlike setValue, which writes an empty element.
	 */
	public static void writeString(XmlNode node, String elementName, String value) {
		writeElement(node, elementName, value);
	}

	public static void setString(XmlNode node, String elementName, String value) {
		writeElement(node, elementName, value);
	}

	public static void writeInt(XmlNode node, String elementName, int value) {
		writeElement(node, elementName, value);
	}

	/**
	 * This takes a BooleanFlag rather than a boolean, so an unset flag writes nothing.
	 */
	public static void writeBoolean(XmlNode node, String elementName, BooleanFlag value) {
		writeElement(node, elementName, value);
	}

	public static void writeDateTime(XmlNode node, String elementName, DateTime value) {
		writeElement(node, elementName, value);
	}

	/**
	 * Writes a child element holding value, always: null gives an empty element.
	 */
	public static void setValue(XmlNode node, String elementName, String value) {
		addElement(node, elementName).setInnerText(value == null ? "" : value);
	}

	/**
	 * There is no marker check here, so Integer.MIN_VALUE is written as a number.
	 */
	public static void setValue(XmlNode node, String elementName, int value) {
		setValue(node, elementName, XmlConvert.toString(value));
	}

	/**
	 * NaN is not skipped; it is written as whatever text XmlConvert gives for it.
	 */
	public static void setValue(XmlNode node, String elementName, double value) {
		setValue(node, elementName, XmlConvert.toString(value));
	}

	/**
	 * The value stored under key, or null when key is null or absent.
	 */
	public static Object lookup(java.util.Map<?, ?> table, Object key) {
		return lookup(table, key, null);
	}

	/**
	 * The value stored under key, or defaultVal when key is null or absent.
	 */
	public static Object lookup(java.util.Map<?, ?> table, Object key, Object defaultVal) {
		// Because containsKey is checked first, a key that is present but mapped to null returns
		// null, not defaultVal.
		return key != null && table.containsKey(key) ? table.get(key) : defaultVal;
	}

	/**
	 * getMapValue, getValue, getMapped and mapIndexToText forward to the two-argument lookup, so a
	 * missing key gives null.
	 */
	public static Object getMapValue(java.util.Map<?, ?> table, Object key) {
		return lookup(table, key);
	}

	public static Object getValue(java.util.Map<?, ?> table, Object key) {
		return lookup(table, key);
	}

	public static Object getMapped(java.util.Map<?, ?> table, Object key) {
		return lookup(table, key);
	}

	public static Object mapIndexToText(java.util.Map<?, ?> table, Object key) {
		return lookup(table, key);
	}

	/**
	 * mapTextToIndex, mapValue, getValueOrDefault and lookupOrDefault forward to the
	 * three-argument lookup with the caller's default.
	 */
	public static Object mapTextToIndex(java.util.Map<?, ?> table, Object key, Object defaultVal) {
		return lookup(table, key, defaultVal);
	}

	public static Object mapValue(java.util.Map<?, ?> table, Object key, Object defaultVal) {
		return lookup(table, key, defaultVal);
	}

	public static Object getValueOrDefault(java.util.Map<?, ?> table, Object key, Object defaultVal) {
		return lookup(table, key, defaultVal);
	}

	public static Object lookupOrDefault(java.util.Map<?, ?> table, Object key, Object defaultVal) {
		return lookup(table, key, defaultVal);
	}
}
