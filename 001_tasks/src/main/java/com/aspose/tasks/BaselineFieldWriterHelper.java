/*
 * Writes a Baseline back as child values of xmlDoc. Number and Work are always written; Cost only
 * when defined and non-zero; BCWS and BCWP only when non-zero. Those three are each multiplied by
 * 100, so a stored 2.5 is written as 250, the inverse of the reader's division.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.xml.XmlElement;
import com.aspose.tasks.private_.ms.System.StreamRef;

class BaselineFieldWriterHelper implements FieldWriter {
	@Override
	public void write(Object entry, XmlElement xmlDoc, int baselineNumber) {
		Baseline baseline = (Baseline) entry;

		BaselineConverter.setInt(xmlDoc, "Number", baseline.getNumber());
		BaselineConverter.setDuration(xmlDoc, "Work", baseline.getWorkRaw().convert());

		if (StreamRef.isDefined(baseline.getCostRaw(), StreamRef.ZERO_VALUE) && StreamRef.isNotEqual(baseline.getCostRaw(), StreamRef.of(0))) {
			BaselineConverter.setDouble(xmlDoc, "Cost", StreamRef.toDouble(baseline.getCostRaw()) * 100.0);
		}
		if (baseline.getBcws() != 0.0) {
			BaselineConverter.setDouble(xmlDoc, "BCWS", baseline.getBcws() * 100.0);
		}
		if (baseline.getBcwp() != 0.0) {
			BaselineConverter.setDouble(xmlDoc, "BCWP", baseline.getBcwp() * 100.0);
		}
	}
}
