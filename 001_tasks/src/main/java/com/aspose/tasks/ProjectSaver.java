/*
 * Routes a project to the writer for a requested output format. save(stream, int) maps a
 * file-format number to ProjectWriter, to the CSV or text writers, or to a SaveOptions object, and
 * save(stream, options) delegates to that options' writer. When that writer is a
 * ProjectSaveHandler, a chart layout from createWriter is refreshed and attached as its owner
 * first. saveUsingFormat instead picks a report view from createWriterByFormat and renders it
 * through a PdfSaveHandler. The writer field holds the last layout built, replaced on each such
 * call.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.Exceptions.ArgumentNullException;
import com.aspose.tasks.private_.io.ByteOutputStream;
import com.aspose.tasks.private_.ms.lang.Cast;

class ProjectSaver {
	private final Project project;
	/**
	 * One cache shared by every layout and report this saver builds.
	 */
	private final ViewContext cache = new ChartShapeFactory();

	/**
	 * Set by getPageCountFor, by save with a handler, and by saveUsingFormat; saveWithWriter reads
	 * it as the handler's owner.
	 */
	private ChartWriter writer;

	public ProjectSaver(Project project) {
		if (project == null)
			throw new ArgumentNullException("project");

		this.project = project;
	}

	/**
	 * Presentation format 0 falls to createWriter's default, GanttTaskLayout.
	 */
	public int getPageCount(int timescale) {
		return this.getPageCountFor(0, timescale);
	}

	/**
	 * The layout uses PdfSaveOptions defaults apart from the two given values, and layout()
	 * returns the page count.
	 */
	public int getPageCountFor(int presentationFormat, int timescale) {
		SaveOptions options = new PdfSaveOptions();
		options.setTimescale(timescale);
		options.setPresentationFormat(presentationFormat);
		this.writer = this.createWriter(options);
		return this.writer.layout();
	}

	public void save(ByteOutputStream stream, int fileFormat) {
		// Formats 0 and 1 both write the native project format with opposite flags: 0 passes 1 and
		// 1 passes 0. The default label sits among the cases but still catches only unlisted
		// numbers, sending them to ImageSaveOptions(5).
		switch (fileFormat) {
			case 0:
				new ProjectWriter().writeFormat(this.project, stream, 1);
				break;
			case 1:
				new ProjectWriter().writeFormat(this.project, stream, 0);
				break;
			case 4:
				this.save(stream, new ImageSaveOptions(4));
				break;
			case 13:
				this.save(stream, new Spreadsheet2003SaveOptions());
				break;
			case 10:
				this.save(stream, new SvgOptions());
				break;
			case 2:
				this.save(stream, new ImageSaveOptions(2));
				break;
			case 9:
				this.save(stream, new XamlOptions());
				break;
			case 8:
				this.save(stream, new XpsOptions());
				break;
			case 3:
				this.save(stream, new ImageSaveOptions(3));
				break;
			case 7:
				this.save(stream, new ImageSaveOptions(7));
				break;
			default:
				this.save(stream, new ImageSaveOptions(5));
				break;
			case 6:
				this.save(stream, new PdfSaveOptions());
				break;
			case 11:
				this.save(stream, new CsvOptions());
				break;
			case 14:
				this.save(stream, new XlsxOptions());
				break;
			case 12:
				// Formats 12 and 15 skip SaveOptions and call the CSV and text writers directly.
				this.saveAsCsv(stream);
				break;
			case 15:
				this.saveAsTextFormat(stream);
				break;
			case 16:
				this.save(stream, new PrimaveraSaveOptions());
				break;
		}
	}

	/**
	 * A handler gets a layout built from these same options and refreshed before writing; other
	 * writers get only the project and stream.
	 */
	public void save(ByteOutputStream stream, SaveOptions options) {
		if (options.getWriter() instanceof ProjectSaveHandler) {
			ProjectSaveHandler saveHandler = Cast.cast(options.getWriter(), ProjectSaveHandler.class);
			this.writer = this.createWriter(options);
			this.writer.refresh();
			saveHandler.setOwner(this.writer);
		}

		options.getWriter().write(this.project, stream);
	}

	/**
	 * The report view is refreshed before the handler writes, and the handler is created with null
	 * options.
	 */
	public void saveUsingFormat(ByteOutputStream stream, int fileFormat) {
		this.writer = this.createWriterByFormat(fileFormat);
		this.writer.refresh();
		this.saveWithWriter(stream, null);
	}

	public void saveAsTemplate(ByteOutputStream stream, SaveTemplateOptions options) {
		new TemplateProjectSaver(options).write(this.project, stream);
	}

	public void saveAsTextFormat(ByteOutputStream stream) {
		new PrimaveraDocumentWriter().write(this.project, stream);
	}

	/**
	 * Fixed settings: delimiter code 3 and data category 0. The view is set after the writer is
	 * built because it comes from that writer's full task view.
	 */
	private void saveAsCsv(ByteOutputStream stream) {
		CsvOptions options = new CsvOptions();
		options.setTextDelimiter(3);
		options.setDataCategory(0);
		CsvProjectWriter writer = new CsvProjectWriter(options);
		options.setView(writer.createFullTaskView());
		writer.write(this.project, stream);
	}

	private void saveWithWriter(ByteOutputStream stream, SaveOptions options) {
		ProjectSaveHandler saveHandler = new PdfSaveHandler(options);
		saveHandler.setOwner(this.writer);
		saveHandler.write(this.project, stream);
	}

	/**
	 * The presentation format picks the layout class; 0 and any unlisted value give
	 * GanttTaskLayout.
	 */
	ChartWriter createWriter(SaveOptions options) {
		switch (options.getPresentationFormat()) {
			case 1:
				return new GanttChartPaginator(this.project, this.cache, options);
			case 2:
				return new ResourceUsageTable(this.project, this.cache, options);
			case 3:
				return new ResourceSheetLayout(this.project, this.cache, options);
			default:
				return new GanttTaskLayout(this.project, this.cache, options);
		}
	}

	/**
	 * Unlisted numbers, including 0, give ProjectOverviewView.
	 */
	private ChartWriter createWriterByFormat(int fileFormat) {
		switch (fileFormat) {
			case 1:
				return new CostReport(this.project, this.cache);
			case 15:
				return new CostChart(this.project, this.cache);
			case 13:
				return new ChartDescriptor(this.project, this.cache);
			case 10:
				return new TaskCostOverviewView(this.project, this.cache);
			case 14:
				return new BurndownChart(this.project, this.cache);
			case 11:
				return new OverallocatedResourcesReport(this.project, this.cache);
			case 2:
				return new WorkOverviewReport(this.project, this.cache);
			case 6:
				return new LateTasksReport(this.project, this.cache);
			case 5:
				return new CriticalTasksReport(this.project, this.cache);
			case 12:
				return new SlippingTasksView(this.project, this.cache);
			case 9:
				return new CostVarianceChart(this.project, this.cache);
			case 8:
				return new UpcomingTasksReport(this.project, this.cache);
			case 3:
				return new ResourceOverviewView(this.project, this.cache);
			case 4:
				return new ResourceCostView(this.project, this.cache);
			case 7:
				return new MilestoneReport(this.project, this.cache);
			default:
				return new ProjectOverviewView(this.project, this.cache);
		}
	}
}
