/*
 * Decodes two binary timephased layouts into a result object that holds a list of entries. Each
 * parser reads an unsigned 16-bit record count at offset 0. It then walks 20-byte records from a
 * fixed start offset, stopping at the count, at the end of the data or at the sentinel date. Null
 * or too-short input gives an empty result.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.ms.System.Duration;
import com.aspose.tasks.private_.ms.System.DurationSpan;
import com.aspose.tasks.private_.ms.System.SystemArray;

/** 
 Reads TimeSpanValue and ZeroValueUnit objects.
*/
class BaselineParser
{
	/**
	 * Anything is read only when the data is longer than 48 bytes, since records begin at 44 and
	 * each date takes four bytes. The header values at 8 and 20 become the result's own duration
	 * and time value.
	 */
	static TimeSpanValue parseTimeSpans(byte[] data)
	{
		TimeSpanValue vv = new TimeSpanValue();
		if (data != null && SystemArray.wrap(data).getLength() >= 2)
		{
			// Masking makes the count unsigned, so 0xFFFF gives 65535, not -1.
			int count = BinaryUtil.readInt16(data, 0) & 0xffff;
			int pos = 44;
			int len = SystemArray.wrap(data).getLength();
			DurationSpan spn;
			DurationSpan start;

			if (len - pos <= 4)
			{
				return vv;
			}

			spn = BinaryUtil.readDurationHours(data, 8).normalize();
			start = BinaryUtil.readDuration(data, 20).normalize();

			for (int i = 0; i < count && pos + 4 <= len; ++i)
			{
				Duration txt = BinaryUtil.readDateFromUnits(data, pos).normalize();

				// The first date becomes the overall start even when it is the sentinel.
				if (i == 0)
				{
					txt.copyTo(vv.startDuration);
				}

				// last element, end of list
				if (Duration.isEqual(txt, new Duration(2049, 12, 31)))
				{
					break;
				}

				DurationSpan to = new DurationSpan();
				if (pos + 12 <= len)
				{
					BinaryUtil.readDurationHours(data, pos + 4).copyTo(to);
				}
				DurationSpan duration = new DurationSpan();

				// An entry is added, and pos advanced by 20, only when the bytes up to pos + 16
				// fit.
				if (pos + 16 <= len)
				{
					BinaryUtil.readDuration(data, pos + 12).copyTo(duration);
					TimeSpanValue tsv = new TimeSpanValue();
					txt.copyTo(tsv.startDuration);
					duration.copyTo(tsv.duration);
					to.copyTo(tsv.timeValue);
					vv.entries.add(tsv);
					pos += 20;
				}
			}

			start.copyTo(vv.duration);
			spn.copyTo(vv.timeValue);
		}
		return vv;
	}

	/**
	 * Records start at 32. The result's amount is the value of the last record read, and its total
	 * duration runs from the first date to the last date that had a value.
	 */
	static ZeroValueUnit parseZeroUnits(byte[] dd)
	{
		ZeroValueUnit vu = new ZeroValueUnit();
		if (dd != null && SystemArray.wrap(dd).getLength() >= 2)
		{
			int count = BinaryUtil.readInt16(dd, 0) & 0xffff;
			int pos = 32;
			int len = SystemArray.wrap(dd).getLength();
			Duration start = new Duration();
			Duration end = new Duration();

			double cost = 0;

			for (int i = 0; i < count && pos + 4 <= len; ++i)
			{
				Duration dt = BinaryUtil.readDateFromUnits(dd, pos).normalize();
				if (i == 0)
				{
					dt.copyTo(start);
				}

				if (Duration.isEqual(dt, new Duration(2049, 12, 31)))
				{
					break;
				}

				double value = 0;

				// A value needs the full 20 bytes, since the double sits at pos + 12.
				if (pos + 20 <= len)
				{
					value = BinaryUtil.readDouble(dd, pos + 12);
					cost = value;

					dt.copyTo(end);

					ZeroValueUnit zu = new ZeroValueUnit();
					dt.copyTo(zu.startDuration);
					zu.amount = value;
					vu.entries.add(zu);

					pos += 20;
				}
			}

			vu.amount = cost;
			start.copyTo(vu.startDuration);
			Duration.difference(end, start).copyTo(vu.totalDuration);
		}
		return vu;
	}
}
