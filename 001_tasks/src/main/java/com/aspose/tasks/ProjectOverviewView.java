/*
 * Renders a one-page project summary from the inherited project, context and items fields.
 * buildColumns draws three tables at fixed page positions: the root task's percent complete under
 * the date range label, milestones finishing on the timestamp's day, and late tasks. buildContent
 * draws a chart of percent complete for each direct child of the root task. Each section creates
 * its own painter or chart and renders straight into the shared items list.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.collections.ObjectList;
import com.aspose.tasks.private_.drawing.PointF;
import com.aspose.tasks.private_.drawing.RectangleF;
import com.aspose.tasks.private_.ms.System.NumberFormat;
import com.aspose.tasks.private_.ms.System.DateTime;
import com.aspose.tasks.private_.ms.System.Globalization.CultureInfo;

class ProjectOverviewView extends ProjectReportView {
    public ProjectOverviewView(Project pr, ViewContext vctx) {
        super(pr, vctx);
    }

    @Override
    protected DiagramTemplate createTitle() {
        return new DiagramTemplate("PROJECT OVERVIEW", new PointF(50f, 50f));
    }

    @Override
    protected void buildColumns() {
        buildDurationSection();
        buildMilestonesSection();
        buildLateTasksSection();
    }

    @Override
    protected void buildContent() {
        buildCompletionChart();
    }

    /**
     * Draws a six-column table at (350, 360). The rows are the descendants of the root task that
     * findLateTasks selects.
     */
    private void buildLateTasksSection() {
        BarLayoutPainter barWriter = new BarLayoutPainter(context);
        barWriter.getLabel().setName("LATE TASKS");
        barWriter.getLabel().setDescription("Tasks that are past due");

        barWriter.setSettings(createChartLayout());
        TableRenderer tableRenderer = new TableRenderer(items, 0,
                barWriter,
                new PointF(350f, 360f));

        tableRenderer.setColumns(new ObjectList<Column>());
        tableRenderer.getColumns().add(createNameColumn(100));
        tableRenderer.getColumns().add(createStartColumn(70));
        tableRenderer.getColumns().add(createFinishColumn(70));
        // Each row is formatted in that task's own duration format, using the general "G" pattern
        // in the current culture. The matching unit is then appended, so rows can show different
        // units.
        tableRenderer.getColumns().add(new GanttChartColumn("Duration", 70, new TaskToColumnTextConverter() {
            @Override
            public String invoke(Task e) {
                return ProjectView.appendDurationUnit(NumberFormat.format(e.getDuration(e.getDurationFormat()), "G",
                        CultureInfo.getCurrentCulture()), e.getDurationFormat());
            }
        }));
        tableRenderer.getColumns().add(createPercentCompleteColumn(70));
        tableRenderer.getColumns().add(createResourceNamesColumn(80));
        tableRenderer.setRows(findLateTasks());
        tableRenderer.render();
    }

    /**
     * Draws a two-column name and finish table at (50, 200). render is called even when
     * findMilestonesDue returns no rows.
     */
    private void buildMilestonesSection() {
        BarLayoutPainter barWriter = new BarLayoutPainter(context);
        barWriter.getLabel().setName("MILESTONES DUE");
        barWriter.getLabel().setDescription("Milestones that are coming soon.");

        barWriter.setSettings(createChartLayout());
        TableRenderer tableRenderer = new TableRenderer(items, 0,
                barWriter,
                new PointF(50f, 200f));

        tableRenderer.setColumns(new ObjectList<Column>());
        tableRenderer.getColumns().add(createNameColumn(150));
        tableRenderer.getColumns().add(createFinishColumn(100));

        tableRenderer.setRows(findMilestonesDue());
        tableRenderer.render();
    }

    /**
     * Has only the date-range description, with no name, and uses the highlighted layout. The
     * single root-task row is added to the renderer's own row list instead of being passed through
     * setRows.
     */
    private void buildDurationSection() {
        BarLayoutPainter barWriter = new BarLayoutPainter(context);
        barWriter.getLabel().setDescription(getDateRangeLabel());

        barWriter.setSettings(createHighlightedLayout());
        TableRenderer tableRenderer = new TableRenderer(items, 0,
                barWriter,
                new PointF(50f, 70f));

        tableRenderer.setColumns(new ObjectList<Column>());
        tableRenderer.getColumns().add(createPercentCompleteColumn(200));
        tableRenderer.getRows().add(project.getRootTask());
        tableRenderer.render();
    }

    /**
     * Keeps a descendant only if it is a milestone and DateTime.sameDay matches its raw finish
     * against timestamp.
     */
    private ObjectList<Object> findMilestonesDue() {
        ObjectList<Object> result = new ObjectList<Object>();
        for (Task t : Task.getChildTasksCollected(project.getRootTask())) {
            if (t.isMilestone() && DateTime.sameDay(t.getFinishRaw(), timestamp)) {
                result.add(t);
            }
        }
        return result;
    }

    private ObjectList<Object> findLateTasks() {
        ObjectList<Object> result = new ObjectList<Object>();
        for (Task t : Task.getChildTasksCollected(project.getRootTask())) {
            // Only the date part of timestamp is passed, so lateness is judged against that day,
            // not the exact moment.
            if (t.isLate(timestamp.getDate())) {
                result.add(t);
            }
        }
        return result;
    }

    /**
     * The x axis has one slot per child of the root task: the range runs from 0 to the label
     * count, so three children give [0, 3]. The y axis is fixed from 0 to 100, with a tick every
     * 10 and a percent format.
     */
    private void buildCompletionChart() {
        TimeScaleSeries linearChart = new TimeScaleSeries(context,
                new RectangleF(350f, 70f, 460f, 270f));
        linearChart.setTitle(new DiagramTemplate("% COMPLETE"));
        linearChart.getTitle().setDescription("Status for all top-level tasks.");
        linearChart.setLongSeries(new LongSeries(Range.ofDefault(Long.class).duplicate(), 1));
        linearChart.getLongSeries().setLabels(collectTaskNames());
        linearChart.getLongSeries().setRange(new Range<Long>(0L, Long.valueOf(linearChart.getLongSeries().getLabels().size())));
        linearChart.setDoubleSeries(new DoubleSeries(new Range<Double>(0.0, 100D), 0));
        linearChart.getDoubleSeries().setStep(10.0);
        linearChart.getDoubleSeries().setFormat("{0}%");
        linearChart.getDoubleSeries().showGridlines();
        linearChart.getSeries().add(buildPercentCompleteData());

        ChartRenderer renderer = new ChartRenderer(items, 0, linearChart);
        renderer.render();
    }

    private DiagramElement buildPercentCompleteData() {

        PercentCompleteSeries percentCompleteData = new PercentCompleteSeries();
        percentCompleteData.setName("% complete");

        int index = 0;
        // Children are walked in the same order as collectTaskNames. Because ++index starts at 1,
        // the first child is point 1 and lines up with the first label.
        for (Task t : project.getRootTask().getChildrenRaw()) {
            percentCompleteData.getPoints().add(new RowInfo(t.getName(), ++index,
                    (double) t.getPercentComplete()));
        }
        return percentCompleteData;
    }

    private ObjectList<String> collectTaskNames() {
        // This local list shadows the inherited items field and only holds axis labels. Task names
        // are added as they are, without replacing null.
        ObjectList<String> items = new ObjectList<>();
        for (Task t : project.getRootTask().getChildrenRaw())
            items.add(t.getName());
        return items;
    }
}
