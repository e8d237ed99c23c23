package com.aspose.tasks;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Example: reads the project file named first (MPP or MSPDI XML, ProjectReader tells which) and
 * saves it to the file named second in the format named third.
 *
 * <pre>java -cp 001_tasks/target/classes com.aspose.tasks.ConvertProject in.mpp out.xml xml</pre>
 */
public final class ConvertProject
{
	/**
	 * Format names and the codes Project.save takes; a format is one more line here.
	 */
	private static final Map<String, Integer> FORMATS = new LinkedHashMap<String, Integer>();

	/**
	 * LinkedHashMap keeps insertion order, so the usage line lists the formats in this order.
	 */
	static
	{
		FORMATS.put("mpp", 0);
		FORMATS.put("xml", 1);
		FORMATS.put("html", 2);
		FORMATS.put("bmp", 3);
		FORMATS.put("png", 4);
		FORMATS.put("jpeg", 5);
		FORMATS.put("pdf", 6);
		FORMATS.put("tiff", 7);
		FORMATS.put("xps", 8);
		FORMATS.put("xaml", 9);
		FORMATS.put("svg", 10);
		FORMATS.put("csv", 11);
		FORMATS.put("csv-full", 12);
		FORMATS.put("spreadsheet2003", 13);
		FORMATS.put("xlsx", 14);
		FORMATS.put("primavera-xml", 15);
		FORMATS.put("primavera-xer", 16);
	}

	private ConvertProject()
	{
	}

	public static void main(String[] args) throws IOException
	{
		// Any argument count but three, or an unknown name, leaves null and leads to the usage
		// message. The root locale keeps the lowercasing independent of the default locale.
		Integer format = args.length == 3 ? FORMATS.get(args[2].toLowerCase(Locale.ROOT)) : null;
		if (format == null)
		{
			System.err.println("usage: ConvertProject <input .mpp|.xml> <output> <" + String.join("|", FORMATS.keySet()) + ">");
			// Exit code 2 means bad usage and 1 a failed save. Failures opening the input file
			// propagate out of main.
			System.exit(2);
		}
		Project project;
		try (InputStream in = new FileInputStream(args[0]))
		{
			project = new ProjectReader().read(in);
		}
		try
		{
			project.save(args[1], format);
		}
		catch (RuntimeException e)
		{
			// e.g. an MPP save in evaluation mode, or of a project not read from an MPP file
			System.err.println(e.getMessage());
			System.exit(1);
		}
	}
}
