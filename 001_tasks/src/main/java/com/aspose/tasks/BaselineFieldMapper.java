/*
 * Reads one baseline's Number, Work, Cost, BCWS and BCWP from child elements of elem into the
 * Baseline passed as dest. Before each parse, name[0] is set to the caller's prefix plus that
 * field's name, so if a parse throws, the caller's array names the failing field; on success it
 * ends as prefix plus BCWP.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.xml.XmlElement;
import com.aspose.tasks.private_.ms.System.StringConcat;

class BaselineFieldMapper implements FieldReader {
	@Override
	public void read(XmlElement elem, Object dest, String[] name) {
		String prefix = name[0];
		Baseline baseline = (Baseline) dest;
		name[0] = StringConcat.concat(new String[] { prefix, "Number"});
		baseline.setNumber(BaselineConverter.parseInt(BaselineConverter.getElementText(elem, "Number")));
		name[0] = StringConcat.concat(new String[] { prefix, "Work"});
		baseline.setWorkRaw(BaselineConverter.parseDuration(BaselineConverter.getElementText(elem, "Work")).convert());
		name[0] = StringConcat.concat(new String[] { prefix, "Cost"});
		baseline.setCostRaw(BaselineConverter.parsePercent(BaselineConverter.getElementText(elem, "Cost")).getValue());
		name[0] = StringConcat.concat(new String[] { prefix, "BCWS"});
		// Stored as hundredths of the text, e.g. 250 becomes 2.5; the writer multiplies by 100
		// again.
		baseline.setBcws(BaselineConverter.parseDouble(BaselineConverter.getElementText(elem, "BCWS")) / 100.0);
		name[0] = StringConcat.concat(new String[] { prefix, "BCWP"});
		baseline.setBcwp(BaselineConverter.parseDouble(BaselineConverter.getElementText(elem, "BCWP")) / 100.0);

	}
}
