package com.aspose.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.Duration;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import com.aspose.tasks.private_.io.ByteArraySource;

/**
 * The reports and views ProjectSaver.saveUsingFormat writes as PDF, each from the MSPDI sample:
 * the text PDFBox reads back holds the report's title and figures worked out from the project
 * (totals, variances, the tasks a filter keeps), and the evaluation watermark.
 */
class ReportsTest
{
	@ParameterizedTest(name = "{0}: {1}")
	@CsvSource(delimiter = ';', value = {
		"0;  PROJECT OVERVIEW|32%|LATE TASKS|Architecture|Bob Builder",
		"1;  COST OVERVIEW|$4100.00|$2500.00|Design|$1600.00|$200.00",
		"2;  WORK OVERVIEW|40%|48 hrs|32 hrs|Alice Analyst",
		"3;  RESOURCE OVERVIEW|Alice Analyst|Wed 08.03.00|Bob Builder|40 hrs",
		"4;  RESOURCE COST OVERVIEW|$1600.00|$50.00/hr|$40.00/hr",
		"5;  CRITICAL TASKS|Requirements|Architecture|Release|Bob Builder",
		"6;  LATE TASKS|Design|Architecture|Build|40 hrs",
		"7;  MILESTONE REPORT|MILESTONES UP NEXT|Release|Wed 15.03.00",
		"8;  UPCOMING TASKS|40%|TASKS STARTING SOON",
		"9;  COST OVERRUNS|$200.00|$100.00|$2000.00",
		"10; TASK COST OVERVIEW|$500.00|$2100.00|$1800.00|$200.00",
		"11; OVERALLOCATED RESOURCES|WORK STATUS",
		"12; SLIPPING TASKS|Architecture|Build|Release",
		"13; BEST PRACTICE ANALYZER",
		"14; BURNDOWN|WORK BURNDOWN|TASK BURNDOWN|80 hrs",
		"15; Q1|$4100.00|$2500.00|$1600.00|$1800.00|Cumulative cost",
	})
	void reportShowsProjectFigures(int format, String expected) throws Exception
	{
		String text = reportText(TabularFormatsTest.readSample(), format);
		for (String part : expected.split("\\|"))
			assertTrue(text.contains(part), "'" + part + "' missing in:\n" + text);
		assertTrue(text.contains("Created with Evaluation version of"), text);
	}

	/**
	 * The reports of files that leave out optional elements finish and hold no "not set" marker as
	 * a figure. Shed leaves out costs, the status date and the blank resource's rates; its dates
	 * read as 2000 and an unset status date counts as today, so every unfinished task is late.
	 * Relaunch is laid out as MS Project writes a file: resources without work, a material
	 * resource without an overtime rate, milestones whose baselines have no duration, and
	 * summary tasks assigned to no resource. It starts in April, so its cost chart labels Q2.
	 */
	@ParameterizedTest(name = "{0} {1}: {2}")
	@CsvSource(delimiter = ';', value = {
		"shed.xml;     0;  PROJECT OVERVIEW|LATE TASKS|Clear the ground Fri 03.03.00 Fri 03.03.00 1 day 0% Helper Hanna",
		"shed.xml;     1;  COST OVERVIEW|Build a shed $0.00 $0.00",
		"shed.xml;     2;  WORK OVERVIEW|% WORK COMPLETE|Carpenter Carl",
		"shed.xml;     3;  RESOURCE OVERVIEW|Helper Hanna Fri 03.03.00 Fri 10.03.00 24 hrs",
		"shed.xml;     4;  RESOURCE COST OVERVIEW|Carpenter Carl $45.00/hr|$1080",
		"shed.xml;     5;  CRITICAL TASKS|Build the frame Mon 06.03.00 Fri 10.03.00 0% 24 hrs Carpenter Carl",
		"shed.xml;     6;  LATE TASKS|Fit the roof Tue 07.03.00 Fri 10.03.00 0% 16 hrs Helper Hanna",
		"shed.xml;     7;  MILESTONE REPORT|LATE MILESTONES|Shed finished Fri 10.03.00",
		"shed.xml;     8;  UPCOMING TASKS|TASKS STARTING SOON",
		"shed.xml;     9;  COST OVERRUNS|Carpenter Carl $1080.00 $1080.00",
		"shed.xml;     10; TASK COST OVERVIEW|Build a shed $0.00 $0.00",
		"shed.xml;     11; OVERALLOCATED RESOURCES|WORK STATUS",
		"shed.xml;     12; SLIPPING TASKS|48 hrs",
		"shed.xml;     13; BEST PRACTICE ANALYZER",
		"shed.xml;     14; BURNDOWN|WORK BURNDOWN|48 hrs",
		"shed.xml;     15; Q1|Build a shed $0.00 $0.00|$0 $1680",
		"relaunch.xml; 0;  PROJECT OVERVIEW|LATE TASKS|Planning Fri 07.04.00 Sat 15.04.00 7 days 71%",
		"relaunch.xml; 1;  COST OVERVIEW|Website Relaunch $27880.00 $27880.00 $0.00",
		"relaunch.xml; 2;  WORK OVERVIEW|350 hrs|Alice Analyst|Carol Coder|RESOURCE STATUS",
		"relaunch.xml; 3;  RESOURCE OVERVIEW|Carol Coder Mon 17.04.00 Mon 08.05.00",
		"relaunch.xml; 4;  RESOURCE COST OVERVIEW|Bob Builder $65.00/hr",
		"relaunch.xml; 5;  CRITICAL TASKS",
		"relaunch.xml; 6;  LATE TASKS|Planning Fri 07.04.00 Sat 15.04.00 71%",
		"relaunch.xml; 7;  MILESTONE REPORT|Design approved Sun 16.04.00|Go-live Mon 08.05.00",
		"relaunch.xml; 8;  UPCOMING TASKS|TASKS STARTING SOON",
		"relaunch.xml; 9;  COST OVERRUNS|Carol Coder $0.00",
		"relaunch.xml; 10; TASK COST OVERVIEW|Website Relaunch $27880.00 $27880.00 $0.00",
		"relaunch.xml; 11; OVERALLOCATED RESOURCES|WORK STATUS",
		"relaunch.xml; 12; SLIPPING TASKS|Backend development Mon 24.04.00 Fri 05.05.00 0% Bob Builder;Alice Analyst",
		"relaunch.xml; 13; BEST PRACTICE ANALYZER",
		"relaunch.xml; 14; BURNDOWN|WORK BURNDOWN|TASK BURNDOWN",
		"relaunch.xml; 15; Website Relaunch $27880.00|Cumulative cost|Q2",
	})
	void reportOfAFileWithoutOptionalElements(String name, int format, String expected) throws Exception
	{
		Project project = TabularFormatsTest.read(name);
		String text = assertTimeoutPreemptively(Duration.ofSeconds(60), () -> reportText(project, format));
		// each axis label stands on a line of its own; "$0 $1680" is the cost axis's foot, then the
		// cumulative axis's top
		for (String part : expected.split("\\|"))
			assertTrue(text.replaceAll("\\s+", " ").contains(part), "'" + part + "' missing in:\n" + text);
		// wrapped cells split figures across lines
		String figures = text.replaceAll("\\s", "");
		for (String marker : ProjectJobsTest.MARKERS)
			assertFalse(figures.contains(marker), marker + " in:\n" + text);
	}

	/** A milestone past due is listed as late only, not among those due soon as well. */
	@Test
	void lateMilestoneIsNotDueSoon() throws Exception
	{
		String text = reportText(TabularFormatsTest.read("shed.xml"), 7);
		assertEquals(2, text.split("Shed finished").length, text);
	}

	/** A second build of a report starts its page afresh: the title is not added to it again. */
	@Test
	void secondBuildDoesNotRepeatThePage() throws Exception
	{
		LateTasksReport report = new LateTasksReport(TabularFormatsTest.readSample(), new ChartShapeFactory());
		report.layout();
		int children = report.getPages().getItem(0).getChildren().size();
		report.layout();
		assertEquals(children, report.getPages().getItem(0).getChildren().size());
	}

	/** The report's text as PDFBox reads it. */
	private static String reportText(Project project, int format) throws Exception
	{
		ByteArraySource stream = new ByteArraySource();
		new ProjectSaver(project).saveUsingFormat(stream, format);
		try (PDDocument pdf = Loader.loadPDF(stream.toArray()))
		{
			assertTrue(pdf.getNumberOfPages() >= 1);
			// The watermark's large letters lie over other text, which the stripper would
			// otherwise drop as duplicates.
			PDFTextStripper stripper = new PDFTextStripper();
			stripper.setSuppressDuplicateOverlappingText(false);
			return stripper.getText(pdf);
		}
	}
}
