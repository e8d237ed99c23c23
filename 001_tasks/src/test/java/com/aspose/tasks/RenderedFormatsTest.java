package com.aspose.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.aspose.tasks.private_.common.DocumentInfo;
import com.aspose.tasks.private_.document.XpsDocument;
import com.aspose.tasks.private_.drawing.PointF;
import com.aspose.tasks.private_.drawing.RectangleF;
import com.aspose.tasks.private_.drawing.SizeF;
import com.aspose.tasks.private_.fonts.FontInfo;
import com.aspose.tasks.private_.graphics.Matrix;
import com.aspose.tasks.private_.io.ByteArraySource;
import com.aspose.tasks.private_.metafile.MetafileConverter;
import com.aspose.tasks.private_.metafile.PlaybackOptions;
import com.aspose.tasks.private_.nodes.ContainerNode;
import com.aspose.tasks.private_.nodes.Hyperlink;
import com.aspose.tasks.private_.pdf.PdfDocumentWriter;
import com.aspose.tasks.private_.pdf.PdfOptions;
import com.aspose.tasks.private_.rendering.ClipNode;
import com.aspose.tasks.private_.rendering.ImageNode;
import com.aspose.tasks.private_.rendering.LineShape;
import com.aspose.tasks.private_.rendering.Shape2;
import com.aspose.tasks.private_.rendering.TextNode;

/**
 * The rendered formats Project.save writes (the Gantt chart view), each from the MSPDI sample:
 * the output is parsed as its format and must hold every task name of the project and, on the
 * pages of the chart writers, the evaluation watermark. Raster images hold no text to read back:
 * there each name's place, taken from the SVG of the same project, must hold ink as wide as the
 * name, and the watermark's pink must show.
 */
class RenderedFormatsTest
{
	private static final String WATERMARK = "Created with Evaluation version of";

	@ParameterizedTest(name = "{0} ({1})")
	@CsvSource({ "pdf, 6", "xps, 8", "xaml, 9", "svg, 10", "html, 2", "bmp, 3", "png, 4", "jpeg, 5", "tiff, 7" })
	void pagesShowTasksAndWatermark(String format, int code) throws Exception
	{
		Project project = TabularFormatsTest.readSample();
		List<String> names = new ArrayList<>();
		for (Task t : Task.getChildTasksCollected(project.getRootTask()))
			names.add(t.getName());
		assertEquals(5, names.size(), names.toString());
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		project.save(out, code);
		byte[] data = out.toByteArray();
		List<String> texts = new ArrayList<>();
		switch (format)
		{
			case "pdf":
				try (PDDocument pdf = Loader.loadPDF(data))
				{
					assertEquals(1, pdf.getNumberOfPages());
					assertEquals(792f, pdf.getPage(0).getMediaBox().getWidth());
					PDFTextStripper stripper = new PDFTextStripper();
					stripper.setSuppressDuplicateOverlappingText(false);
					for (String line : stripper.getText(pdf).split("\\R"))
						texts.add(line.trim());
				}
				break;
			case "xps":
				Map<String, byte[]> parts = unzip(data);
				assertTrue(parts.keySet().containsAll(List.of("[Content_Types].xml", "_rels/.rels",
						"FixedDocumentSequence.fdseq", "Documents/1/FixedDocument.fdoc")), parts.keySet().toString());
				Element page = parse(parts.get("Documents/1/Pages/1.fpage")).getDocumentElement();
				assertEquals("FixedPage", page.getTagName());
				// Text is drawn as glyph outlines, each path named by its text.
				NodeList paths = page.getElementsByTagName("Path");
				for (int i = 0; i < paths.getLength(); i++)
					texts.add(((Element) paths.item(i)).getAttribute("AutomationProperties.Name").trim());
				break;
			case "xaml":
				Element doc = parse(data).getDocumentElement();
				assertEquals("FixedDocument", doc.getTagName());
				assertEquals(1, doc.getElementsByTagName("FixedPage").getLength());
				texts.addAll(contents(doc, "TextBlock"));
				break;
			case "svg":
				Element svg = parse(data).getDocumentElement();
				assertEquals("svg", svg.getTagName());
				assertEquals("792", svg.getAttribute("width"));
				texts.addAll(contents(svg, "text"));
				break;
			case "html":
				String html = new String(data, StandardCharsets.ISO_8859_1);
				assertTrue(html.startsWith("<!DOCTYPE HTML") && html.contains("<table") && html.trim().endsWith("</html>"), html);
				for (String cell : html.split("<[^>]*>"))
					texts.add(cell.trim());
				break;
			default:
				checkRaster(format, data, project);
				return;
		}
		for (String name : names)
			assertTrue(texts.contains(name), name + " missing in " + texts);
		// The HTML table is no chart writer's page: the code gives it no watermark.
		assertEquals(!format.equals("html"), texts.contains(WATERMARK), texts.toString());
	}

	/** A second SVG save of the project writes the same clip paths as the first, not the first's again. */
	@Test
	void svgSavedTwiceKeepsItsClipPaths() throws Exception
	{
		Project project = TabularFormatsTest.readSample();
		int[] clips = new int[2];
		for (int i = 0; i < 2; i++)
		{
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			project.save(out, 10);
			clips[i] = parse(out.toByteArray()).getElementsByTagName("clipPath").getLength();
		}
		assertTrue(clips[0] > 0);
		assertEquals(clips[0], clips[1]);
	}

	/** An inactive summary task's bold leaves the shared inactive style, and so its inactive subtask, regular. */
	@Test
	void inactiveSummaryLeavesTheSharedStyleRegular() throws Exception
	{
		Project project = TabularFormatsTest.readSample();
		project.getTaskByUid(1).isActive(false);
		project.getTaskByUid(2).isActive(false);
		SvgOptions options = new SvgOptions();
		TextStyle inactive = new TextStyle();
		inactive.setItemType(4);
		options.getTextStyleList().addItem(inactive);
		ByteArraySource out = new ByteArraySource();
		new ProjectSaver(project).save(out, options);
		List<String> bold = new ArrayList<>();
		NodeList texts = parse(out.toArray()).getElementsByTagName("text");
		for (int i = 0; i < texts.getLength(); i++)
			if (((Element) texts.item(i)).getAttribute("style").contains("bold"))
				bold.add(texts.item(i).getTextContent().trim());
		assertTrue(bold.contains("Design") && !bold.contains("Requirements"), bold.toString());
	}

	/** The text of an EMF's one-byte text-out record (EMR_EXTTEXTOUTA) is read a byte a character. */
	@Test
	void metafileAnsiTextIsReadByTheByte()
	{
		ByteBuffer emf = ByteBuffer.allocate(188).order(ByteOrder.LITTLE_ENDIAN);
		// header: bounds, frame, " EMF", version, size, 3 records, 1 handle, device 1000 px, 254 mm
		emf.putInt(1).putInt(88).putInt(0).putInt(0).putInt(99).putInt(99).putInt(0).putInt(0).putInt(2540).putInt(2540)
				.putInt(0x464D4520).putInt(0x10000).putInt(188).putInt(3).putInt(1).putInt(0).putInt(0).putInt(0)
				.putInt(1000).putInt(1000).putInt(254).putInt(254);
		// bounds, graphics mode, scales; EMRTEXT: reference, 2 chars at 76, options, rectangle, no dx
		emf.putInt(0x53).putInt(80).putInt(0).putInt(0).putInt(99).putInt(99).putInt(1).putFloat(1).putFloat(1)
				.putInt(10).putInt(20).putInt(2).putInt(76).putInt(0).putInt(0).putInt(0).putInt(99).putInt(99).putInt(0)
				.put((byte) 'H').put((byte) 'i').putShort((short) 0);
		emf.putInt(0x0E).putInt(20).putInt(0).putInt(16).putInt(20);
		List<String> texts = new ArrayList<>();
		collectTexts(MetafileConverter.convert(emf.array(), new SizeF(100, 100), new PlaybackOptions()), texts);
		assertEquals(List.of("Hi"), texts);
	}

	private static void collectTexts(Shape2 node, List<String> texts)
	{
		if (node instanceof TextNode)
			texts.add(((TextNode) node).getText());
		else if (node instanceof ContainerNode)
			for (Shape2 child : ((ContainerNode) node).getChildren())
				collectTexts(child, texts);
	}

	/** An XPS image away from the page's corner shows whole in its box: the brush takes all its pixels. */
	@Test
	void xpsImageBrushTakesTheWholeImage() throws Exception
	{
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(4, 2, BufferedImage.TYPE_INT_RGB), "png", png);
		ClipNode page = new ClipNode(200, 200);
		page.addChild(new ImageNode(new PointF(30, 40), new SizeF(20, 10), png.toByteArray()));
		XpsDocument xps = new XpsDocument(new DocumentInfo(), null);
		xps.addPage(page);
		xps.render();
		ByteArraySource out = new ByteArraySource();
		xps.getPackage().save(out);
		Element brush = (Element) parse(unzip(out.toArray()).get("Documents/1/Pages/1.fpage")).getElementsByTagName("ImageBrush").item(0);
		assertEquals("0,0,4,2|30,40,20,10", brush.getAttribute("Viewbox") + "|" + brush.getAttribute("Viewport"));
	}

	/** The link of a group with its own transform is placed through that transform, as a text's is. */
	@Test
	void groupLinkFollowsTheGroupTransform() throws Exception
	{
		ClipNode page = new ClipNode(200, 200);
		page.setTransform(new Matrix(1, 0, 0, 1, 50, 0));
		page.setHyperlink(new Hyperlink("http://example.com/", LineShape.createRectangle(new RectangleF(0, 0, 10, 10))));
		ByteArraySource out = new ByteArraySource();
		PdfDocumentWriter writer = new PdfDocumentWriter(out, new PdfOptions());
		writer.addPage(page);
		writer.finish();
		try (PDDocument pdf = Loader.loadPDF(out.toArray()))
		{
			assertEquals(50f, pdf.getPage(0).getAnnotations().get(0).getRectangle().getLowerLeftX());
		}
	}

	/**
	 * An image of the page size at 96 dpi (one TIFF frame a page); each task name's place holds
	 * dark ink where its text starts, as wide as the name, and the page holds the watermark's pink.
	 */
	private static void checkRaster(String format, byte[] data, Project project) throws Exception
	{
		BufferedImage image;
		try (ImageInputStream in = ImageIO.createImageInputStream(new ByteArrayInputStream(data)))
		{
			ImageReader reader = ImageIO.getImageReaders(in).next();
			reader.setInput(in);
			assertTrue(reader.getFormatName().toLowerCase().startsWith(format.substring(0, 3)), reader.getFormatName());
			assertEquals(1, reader.getNumImages(true));
			image = reader.read(0);
		}
		assertEquals(1056, image.getWidth());
		assertEquals(816, image.getHeight());
		float s = 96f / 72f;
		ByteArrayOutputStream svg = new ByteArrayOutputStream();
		project.save(svg, 10);
		NodeList texts = parse(svg.toByteArray()).getElementsByTagName("text");
		int found = 0;
		for (Task task : Task.getChildTasksCollected(project.getRootTask()))
		{
			for (int i = 0; i < texts.getLength(); i++)
			{
				Element text = (Element) texts.item(i);
				String content = text.getTextContent().replaceAll("^\\R|\\R\\s*$", "");
				if (!content.trim().equals(task.getName()))
					continue;
				FontInfo font = new FontInfo("Arial", text.getAttribute("style").contains("bold") ? 1 : 0,
						Float.parseFloat(text.getAttribute("font-size")));
				float x = Float.parseFloat(text.getAttribute("x"));
				float y = Float.parseFloat(text.getAttribute("y"));
				int start = Math.round((x + font.measureWidth(content.substring(0, content.indexOf(task.getName())))) * s);
				int end = Math.round((x + font.measureWidth(content)) * s);
				// From just right of the column's border line on: the canvas rounds each glyph's
				// advance to whole pixels, so an indent of spaces ends a few pixels later.
				int first = -1, last = -1;
				for (int px = Math.round(x * s) + 1; px < end + 8; px++)
					for (int py = Math.round((y - font.getSize()) * s); py < Math.round((y + 2) * s); py++)
						if (luminance(image.getRGB(px, py)) < 100)
						{
							first = first < 0 ? px : first;
							last = px;
						}
				assertTrue(first >= start - 1 && first <= start + 4 && Math.abs(last - first - (end - start)) <= 3,
						task.getName() + ": ink " + first + ".." + last + ", text " + start + ".." + end);
				found++;
			}
		}
		assertEquals(5, found);
		int pink = 0;
		for (int py = 0; py < image.getHeight(); py++)
			for (int px = 0; px < image.getWidth(); px++)
			{
				int rgb = image.getRGB(px, py), r = rgb >> 16 & 255, g = rgb >> 8 & 255, b = rgb & 255;
				pink += r > 220 && g > 90 && g < 170 && b > 90 && b < 170 ? 1 : 0;
			}
		assertTrue(pink > 20000, "watermark pixels: " + pink);
	}

	private static int luminance(int rgb)
	{
		return ((rgb >> 16 & 255) * 299 + (rgb >> 8 & 255) * 587 + (rgb & 255) * 114) / 1000;
	}

	private static Map<String, byte[]> unzip(byte[] data) throws Exception
	{
		Map<String, byte[]> parts = new LinkedHashMap<>();
		try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(data)))
		{
			for (ZipEntry e = zip.getNextEntry(); e != null; e = zip.getNextEntry())
				parts.put(e.getName(), zip.readAllBytes());
		}
		return parts;
	}

	/** Parses XML without fetching the DTD an SVG names. */
	private static Document parse(byte[] data) throws Exception
	{
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		return factory.newDocumentBuilder().parse(new ByteArrayInputStream(data));
	}

	private static List<String> contents(Element root, String tag)
	{
		List<String> list = new ArrayList<>();
		NodeList nodes = root.getElementsByTagName(tag);
		for (int i = 0; i < nodes.getLength(); i++)
			list.add(nodes.item(i).getTextContent().trim());
		return list;
	}
}
