package com.aspose.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The tabular formats Project.save writes (codes 11 to 16), each from the MSPDI sample read
 * through ProjectReader and checked against the sample's tasks, resources and values. Dates come
 * out in the year 2000: the library runs in evaluation mode.
 */
class TabularFormatsTest
{
	static Project readSample() throws Exception
	{
		// The sample is a resource beside this class, in the same package folder.
		return read("RenderSample.xml");
	}

	static Project read(String name) throws Exception
	{
		// A resource name that is not found gives a null stream, and reading it fails.
		try (InputStream in = TabularFormatsTest.class.getResourceAsStream(name))
		{
			return new ProjectReader().read(in);
		}
	}

	static byte[] save(int format) throws Exception
	{
		return save(readSample(), format);
	}

	static byte[] save(Project project, int format) throws Exception
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		project.save(out, format);
		return out.toByteArray();
	}

	/** Rows of a delimited text, the first being the header, as column name to value maps. */
	private static List<Map<String, String>> table(byte[] data, String delimiter)
	{
		// Lines end in CRLF or LF. Trailing empty lines are dropped by split.
		String[] lines = new String(data, StandardCharsets.UTF_8).split("\r?\n");
		// A limit of -1 keeps trailing empty cells, so an empty column maps to "" rather than
		// being absent.
		String[] header = lines[0].split(delimiter, -1);
		List<Map<String, String>> rows = new ArrayList<>();
		for (int i = 1; i < lines.length; i++)
		{
			String[] cells = lines[i].split(delimiter, -1);
			Map<String, String> row = new HashMap<>();
			// In a row shorter than the header, the missing columns are absent, so get returns
			// null.
			for (int c = 0; c < header.length && c < cells.length; c++)
				row.put(header[c], cells[c]);
			rows.add(row);
		}
		return rows;
	}

	@Test
	void csv() throws Exception
	{
		List<Map<String, String>> rows = table(save(11), ",");
		// The header is not a row, so the five rows are the five tasks, with the summary at index
		// 0.
		assertEquals(5, rows.size());
		Map<String, String> req = rows.get(1);
		assertEquals("Requirements", req.get("Task_Name"));
		assertEquals("2", req.get("Outline_Level"));
		assertEquals("3 days", req.get("Duration"));
		assertEquals("100%", req.get("Percent_Comp"));
		assertEquals("$1200", req.get("Cost"));
		assertEquals("24 hrs", req.get("Work"));
		assertEquals("$2100", rows.get(3).get("Cost"));
		assertEquals("0 days", rows.get(4).get("Duration"));
	}

	/** Work of no whole number of hours keeps its fraction: 90 minutes are 1.5 hrs. */
	@Test
	void csvFractionalWork() throws Exception
	{
		Project project = readSample();
		// Work is counted at 600000000 units a minute, so 90 minutes are 54000000000.
		project.addTask("Review").setWork(90 * 600000000L);
		List<Map<String, String>> rows = table(save(project, 11), ",");
		// The added task comes last.
		assertEquals("1.5 hrs", rows.get(rows.size() - 1).get("Work"));
	}

	@Test
	void csvFullTaskView() throws Exception
	{
		List<Map<String, String>> rows = table(save(12), "\t");
		assertEquals(5, rows.size());
		Map<String, String> build = rows.get(3);
		assertEquals("Build", build.get("Task_Name"));
		assertEquals("$500", build.get("Fixed_Cost"));
		assertEquals("$2000", build.get("Baseline_Cost"));
		assertEquals("$100.00", build.get("Cost_Variance"));
		assertEquals("40 hrs", build.get("Remaining_Work"));
		assertEquals("1.2", rows.get(2).get("Outline_Number"));
		assertEquals("$400", rows.get(2).get("Actual_Cost"));
		assertEquals("Yes", rows.get(4).get("Milestone"));
		assertEquals("Yes", rows.get(0).get("Summary"));
		for (Map<String, String> row : rows)
			for (String value : row.values())
				assertTrue(!value.contains("NaN") && !value.contains("-2147483648"), row.toString());
	}

	/**
	 * Files that leave out optional elements: shed (costs, slack, leveling delays, actual work)
	 * and relaunch as MS Project writes it (resources without work, a material resource without
	 * an overtime rate, milestones whose baselines have no duration). Their unset figures stay
	 * empty in csv, csv-full and both Primavera formats, or are worked out where the library
	 * works them out; what they hold is written, and no "not set" marker goes out as a number.
	 */
	@Test
	void unsetFiguresStayEmpty() throws Exception
	{
		Project project = read("shed.xml");
		Project relaunch = read("relaunch.xml");
		Map<String, String> clear = table(save(project, 12), "\t").stream()
				.filter(row -> "Clear the ground".equals(row.get("Task_Name"))).findFirst().get();
		for (String column : Arrays.asList("Cost", "Percent_Work_Complete", "Actual_Cost", "Actual_Duration", "Actual_Work",
				"ACWP", "Fixed_Cost", "Cost_Variance", "Free_Slack", "Total_Slack", "Leveling_Delay"))
			assertEquals("", clear.get(column), column);
		assertEquals("8 hrs", clear.get("Work"));
		assertEquals("1 day", clear.get("Remaining_Duration"));
		for (Project file : Arrays.asList(project, relaunch))
			for (int format : new int[] { 11, 12, 15, 16 })
			{
				String text = new String(save(file, format), StandardCharsets.UTF_8);
				for (String marker : ProjectJobsTest.MARKERS)
					assertFalse(text.contains(marker), format + ": " + marker);
			}
		// Clear the ground's assignment: 8 h remaining and planned, no actual work, $200 planned
		String xer = new String(save(project, 16), StandardCharsets.UTF_8);
		assertTrue(xer.contains("\t8\t8\t\t200\t"), xer);

		// The milestones' baseline durations come from their baseline start and finish.
		for (Map<String, String> row : table(save(relaunch, 12), "\t"))
			if ("Yes".equals(row.get("Milestone")))
				assertEquals("0 days", row.get("Baseline_Duration"), row.get("Task_Name"));
		// Servers, a material resource without an overtime rate (name, title, units, cost unit, ot_factor)
		xer = new String(save(relaunch, 16), StandardCharsets.UTF_8);
		assertTrue(xer.contains("\tServers\t1\t\t0\t"), xer);
	}

	@Test
	void spreadsheet2003() throws Exception
	{
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		Document doc = factory.newDocumentBuilder().parse(new ByteArrayInputStream(save(13)));
		String ns = "urn:schemas-microsoft-com:office:spreadsheet";
		NodeList sheets = doc.getElementsByTagNameNS(ns, "Worksheet");
		Map<String, List<String>> cells = new HashMap<>();
		for (int i = 0; i < sheets.getLength(); i++)
		{
			Element sheet = (Element) sheets.item(i);
			List<String> texts = new ArrayList<>();
			NodeList data = sheet.getElementsByTagNameNS(ns, "Data");
			for (int j = 0; j < data.getLength(); j++)
				texts.add(data.item(j).getTextContent().trim());
			cells.put(sheet.getAttributeNS(ns, "Name"), texts);
		}
		// Both lists are sorted so that the order of the sheets does not matter.
		assertEquals(Arrays.asList("Task_Table", "Resource_Table", "Assignment_Table").stream().sorted().toList(),
				cells.keySet().stream().sorted().toList());
		List<String> tasks = cells.get("Task_Table");
		// Cells are compared by their offset from the name cell; the duration follows directly
		// after the name.
		assertEquals("5 days", tasks.get(tasks.indexOf("Design") + 1));
		assertEquals("2 days", tasks.get(tasks.indexOf("Architecture") + 1));
		List<String> resources = cells.get("Resource_Table");
		assertEquals("$50.0/hr", resources.get(resources.indexOf("Alice Analyst") + 6));
		List<String> assignments = cells.get("Assignment_Table");
		// The last five cells are the last assignment row.
		assertEquals(Arrays.asList("3", "Build", "Bob Builder", "40 hrs", "5 days"),
				assignments.subList(assignments.size() - 5, assignments.size()));
	}

	@Test
	void xlsx() throws Exception
	{
		DataFormatter text = new DataFormatter();
		Map<String, String> durations = new HashMap<>();
		try (XSSFWorkbook book = new XSSFWorkbook(new ByteArrayInputStream(save(14))))
		{
			assertEquals(3, book.getNumberOfSheets());
			for (Row row : book.getSheet("Task_Table"))
				durations.put(text.formatCellValue(row.getCell(1)).trim(), text.formatCellValue(row.getCell(2)));
			Sheet resources = book.getSheet("Resource_Table");
			Row alice = resources.getRow(2);
			assertEquals("Alice Analyst", text.formatCellValue(alice.getCell(1)));
			assertEquals("$50.0/hr", text.formatCellValue(alice.getCell(7)));
			Row build = book.getSheet("Assignment_Table").getRow(3);
			assertEquals("Bob Builder", text.formatCellValue(build.getCell(2)));
			assertEquals("40 hrs", text.formatCellValue(build.getCell(3)));
		}
		assertEquals("3 days", durations.get("Requirements"));
		assertEquals("0 days", durations.get("Release"));
	}

	@Test
	void primaveraXml() throws Exception
	{
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		Document doc = factory.newDocumentBuilder().parse(new ByteArrayInputStream(save(15)));
		String ns = "http://xmlns.oracle.com/Primavera/P6/V8.3/API/BusinessObjects";
		assertEquals("APIBusinessObjects", doc.getDocumentElement().getLocalName());
		Map<String, Element> activities = new HashMap<>();
		NodeList list = doc.getElementsByTagNameNS(ns, "Activity");
		for (int i = 0; i < list.getLength(); i++)
			activities.put(child((Element) list.item(i), "Name"), (Element) list.item(i));
		// Only four of the five tasks come out as activities.
		assertEquals(Arrays.asList("Architecture", "Build", "Release", "Requirements"),
				activities.keySet().stream().sorted().toList());
		assertEquals("Finish Milestone", child(activities.get("Release"), "Type"));
		// Durations are given in hours: 3 days of 8 hours are 24.
		assertEquals("24.0", child(activities.get("Requirements"), "PlannedDuration"));
		assertEquals("2000-03-04T08:00:00", child(activities.get("Requirements"), "PlannedStartDate"));
		List<String> planned = new ArrayList<>();
		list = doc.getElementsByTagNameNS(ns, "ResourceAssignment");
		for (int i = 0; i < list.getLength(); i++)
			planned.add(child((Element) list.item(i), "PlannedCost") + "/" + child((Element) list.item(i), "ActualCost"));
		// Each entry is planned/actual, in document order. Requirements, being 100% done, has
		// spent all of its 1200.
		assertEquals(Arrays.asList("1200/1200", "800/400", "1600/0"), planned);
		assertEquals(3, doc.getElementsByTagNameNS(ns, "Relationship").getLength());
		assertEquals(2, doc.getElementsByTagNameNS(ns, "Resource").getLength());
	}

	/** A task not to be levelled (priority 1000) and a link with a one-day lead, in both Primavera formats. */
	@Test
	void primaveraTopPriorityAndLead() throws Exception
	{
		Project project = readSample();
		Map<String, Task> tasks = new HashMap<>();
		for (Task t : Task.getChildTasksCollected(project.getRootTask()))
			tasks.put(t.getName(), t);
		// A priority of 1000 marks a task not to be levelled.
		tasks.get("Requirements").setPriority(1000);
		TaskLink lead = new TaskLink(tasks.get("Requirements"), tasks.get("Release"), 1);
		// -4800 tenths of a minute are -480 minutes, that is -8 hours or one 8-hour day of lead.
		lead.setLinkLag(-4800);
		project.addTaskLink(lead);
		String xer = new String(save(project, 16), StandardCharsets.UTF_8);
		assertTrue(xer.contains("\tPT_Top\t"), xer);
		String xml = new String(save(project, 15), StandardCharsets.UTF_8);
		assertTrue(xml.contains("<LevelingPriority>Top</LevelingPriority>"), xml);
		// Only the prefix is matched, so -8 and -8.0 both pass.
		assertTrue(xml.contains("<Lag>-8"), xml);
	}

	/** A resource with a rate in each of its five rate tables, as MS Project writes it, goes out in XER. */
	@Test
	void primaveraXerOfAResourceWithFiveRateTables() throws Exception
	{
		StringBuilder rates = new StringBuilder("<Rates>");
		for (int table = 0; table < 5; table++)
			rates.append("<Rate><RatesFrom>1984-01-01T00:00:00</RatesFrom><RatesTo>2049-12-31T23:59:00</RatesTo><RateTable>" + table
					+ "</RateTable><StandardRate>" + (50 + table) + "</StandardRate><StandardRateFormat>2</StandardRateFormat></Rate>");
		byte[] xml;
		try (InputStream in = TabularFormatsTest.class.getResourceAsStream("RenderSample.xml"))
		{
			// The rates go in after the Initials element of the resource whose initials are AA.
			xml = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("<Initials>AA</Initials>", "<Initials>AA</Initials>" + rates + "</Rates>")
					.getBytes(StandardCharsets.UTF_8);
		}
		String xer = new String(save(new ProjectReader().read(new ByteArrayInputStream(xml)), 16), StandardCharsets.UTF_8);
		// Two empty fields come first, then the rates of tables 0 to 3 in consecutive fields.
		assertTrue(xer.contains("\t\t50\t51\t52\t53\t"), xer);
	}

	private static String child(Element parent, String name)
	{
		NodeList list = parent.getElementsByTagNameNS(parent.getNamespaceURI(), name);
		// An absent element gives null, which fails the assertEquals that compares it.
		return list.getLength() == 0 ? null : list.item(0).getTextContent();
	}

	@Test
	void primaveraXer() throws Exception
	{
		String[] lines = new String(save(16), StandardCharsets.UTF_8).split("\r?\n");
		Map<String, List<Map<String, String>>> tables = new HashMap<>();
		String[] fields = null;
		List<Map<String, String>> rows = null;
		for (String line : lines)
		{
			String[] cells = line.split("\t", -1);
			// XER lines start with a marker: %T names a table, %F lists its fields and %R is a row
			// of the last table named.
			if (cells[0].equals("%T"))
				tables.put(cells[1], rows = new ArrayList<>());
			else if (cells[0].equals("%F"))
				fields = cells;
			else if (cells[0].equals("%R"))
			{
				Map<String, String> row = new HashMap<>();
				// Starting at 1 skips the marker cell.
				for (int i = 1; i < fields.length && i < cells.length; i++)
					row.put(fields[i], cells[i]);
				rows.add(row);
			}
		}
		// The file must end with the %E line.
		assertEquals("%E", lines[lines.length - 1].trim());
		List<Map<String, String>> tasks = tables.get("TASK");
		assertEquals(5, tasks.size());
		assertEquals("Requirements", tasks.get(1).get("task_name"));
		assertEquals("TK_Complete", tasks.get(1).get("status_code"));
		assertEquals("1", tasks.get(1).get("wbs_id"));
		assertEquals("TT_Mile", tasks.get(4).get("task_type"));
		Map<String, String> assignment = tables.get("TASKRSRC").get(0);
		// The target quantity is in hours: 3 days at 8 hours are 24.
		assertEquals("24", assignment.get("target_qty"));
		assertEquals("1200", assignment.get("target_cost"));
		assertEquals(3, tables.get("TASKPRED").size());
		assertEquals(2, tables.get("PROJWBS").size());
		assertEquals("50.0", tables.get("RSRCRATE").get(0).get("cost_per_qty"));
	}
}
