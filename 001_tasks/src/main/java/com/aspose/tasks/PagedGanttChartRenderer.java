/*
 * Lays a project's task list out as a grid of printed Gantt chart pages. render checks the project
 * and scale and works out how many task rows fit down a page and how many days fit across. For
 * each page it builds a group holding a legend, a timescale row, week lines, one bar or empty cell
 * per task row and a filler, then wraps it with createSummary into shapes. collectTasks picks the
 * rows depth first, following every branch or only expanded UIDs as set by setRecursive and
 * setExpandedUids before render.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.drawing.Point2;
import com.aspose.tasks.private_.drawing.Rect;
import com.aspose.tasks.private_.drawing.SizeI;
import com.aspose.tasks.private_.collections.ViewColumnList;
import com.aspose.tasks.private_.ms.System.Duration;
import com.aspose.tasks.private_.ms.System.StringConcat;

import java.util.Iterator;

class PagedGanttChartRenderer
  extends TimescaleRenderer
{
  /**
   * One summary element per page in build order, horizontal page outer and vertical page inner;
   * cleared and refilled by each render that gets past its checks.
   */
  protected ViewColumnList shapes = new ViewColumnList();
  /**
   * Number of pages needed down the task list; set by render and read by getHeight.
   */
  protected int verticalPages;
  /**
   * Number of pages needed across the date range; set by render and read by getX.
   */
  protected int horizontalPages;
  /**
   * When true every descendant task gets a row; when false only children of tasks whose UID is in
   * expandedUids.
   */
  protected boolean recursive = true;
  /**
   * UIDs whose subtasks are listed when recursive is false; a null list lists no subtasks at all.
   */
  protected ViewColumnList expandedUids = new ViewColumnList();
  
  public PagedGanttChartRenderer(Project project, TaskElementFactory factory, LayoutProvider layoutProvider)
  {
    super(project, factory, layoutProvider);
  }
  
  @Override
  public IRenderResult render(IRenderParam param)
  {
    // The base render runs before any check below, so it also runs for a project with no tasks.
    super.render(param);
    // A missing project or root task, or a root with no subtasks, skips all paging and returns
    // code 1 with NoTasksInProject.
    if ((project != null) && (project.getRootTask() != null) && (project.getRootTask().getSubtasks().size() != 0))
    {
      Bounds bounds = settings.getLayout();
      ViewColumnList tasks = collectTasks(project);
      int taskCount = tasks.size();
      // Scales 1 to 3 fit 7, 14 or 31 days across the page and scale 4 the project's length in
      // days plus 7; any other scale takes the day width from bounds.getEnd() and keeps the
      // current zoom.
      switch (param.getScale())
      {
      case 1: 
        adjustScale(7, bounds, param);
        break;
      case 2: 
        adjustScale(14, bounds, param);
        break;
      case 3: 
        adjustScale(31, bounds, param);
        break;
      case 4: 
        adjustScale(project.getFinishDateHolder().subtract(project.getStartDateHolder().copy()).getDays() + 7, bounds, param);
        break;
      default: 
        unitSize = bounds.getEnd();
      }
      // A zero or negative scaled row height would break the division below, so it is refused as
      // BadScale.
      if (scaleToZoom(bounds.getCount()) <= 0) {
        return new RenderResult(1, Resources.getString("BadScale"));
      }
      // Rows that fit below the header, which is two scaled start units high: with a scaled start
      // of 20 and a scaled row of 25 on a 600 high page, (600 - 40) / 25 = 22 rows.
      int rowsPerPage = (size.getHeight() - 2 * scaleToZoom(bounds.getStart())) / scaleToZoom(bounds.getCount());
      if (rowsPerPage < 1) {
        return new RenderResult(1, Resources.getString("BadScale"));
      }
      // Rounds up: 50 tasks at 22 rows per page give 2, plus 1 for the 6 left over, so 3 pages.
      verticalPages = (taskCount / rowsPerPage);
      if (taskCount % rowsPerPage != 0) {
        verticalPages += 1;
      }
      // A range end after MIN_VALUE counts as set and must not precede the range start. This check
      // comes after verticalPages is updated, so returning here leaves the new page count while
      // shapes still holds the previous pages.
      if ((Duration.greaterThan(param.getRangeEnd(), Duration.MIN_VALUE)) && (Duration.lessThan(param.getRangeEnd(), param.getRangeStart()))) {
        return new RenderResult(1, Resources.getString("BadDateRange"));
      }
      Duration startDate = getStartDate(project, param).copy();
      Duration endDate = getEndDate(project, param).copy();
      // The legend width is the sum of the view's column widths, or bounds.getColumn() for the
      // single default task name column.
      int legendWidth = 0;
      if ((view != null) && (view.getColumns().size() != 0))
      {
        Iterator columnIterator = view.getColumns().iterator();
        while (columnIterator.hasNext()) {
          legendWidth += ((GanttChartColumn)columnIterator.next()).getWidth();
        }
      }
      else
      {
        legendWidth = bounds.getColumn();
      }
      // Days that fit beside the legend on the first page; fewer than 7 is refused as BadScale.
      int firstPageDays = (size.getWidth() - scaleToZoom(legendWidth)) / scaleToZoom(unitSize);
      int visibleDays = firstPageDays;
      if (firstPageDays < 7) {
        return new RenderResult(1, Resources.getString("BadScale"));
      }
      // Later pages drop the legend unless it is repeated, so they get the whole page width in
      // days.
      int daysPerPage = param.getLegendOnEachPage() ? firstPageDays : size.getWidth() / scaleToZoom(unitSize);
      // Inclusive day count, so a range that starts and ends on the same day counts 1.
      int totalDays = endDate.subtract(startDate.copy()).getDays() + 1;
      horizontalPages = 1;
      if (totalDays > firstPageDays)
      {
        // One first page plus later pages rounded up: 60 days with 20 on the first page and 30 on
        // the others give 40 / 30 + 1 = 2, plus 1 for the 10 days left, so 3.
        horizontalPages = ((totalDays - firstPageDays) / daysPerPage + 1);
        if ((totalDays - firstPageDays) % daysPerPage != 0) {
          horizontalPages += 1;
        }
      }
      shapes.clear();
      // Because horizontal pages form the outer loop, the summary index vPage + hPage *
      // verticalPages numbers every vertical page of one date strip before the next strip.
      for (int hPage = 0; hPage < horizontalPages; hPage++) {
        for (int vPage = 0; vPage < verticalPages; vPage++)
        {
          Duration pageStart = new Duration();Duration pageEnd = new Duration();
          // Page 0 covers days 0 to firstPageDays - 1; page h covers daysPerPage days from
          // firstPageDays + (h - 1) * daysPerPage, so with 20 and 30 page 1 covers days 20 to 49.
          if (hPage == 0)
          {
            startDate.copyTo(pageStart);
            pageStart.addDays((double)(firstPageDays - 1)).copyTo(pageEnd);
          }
          else
          {
            startDate.addDays((double)(firstPageDays + (hPage - 1) * daysPerPage)).copyTo(pageStart);
            pageStart.addDays((double)(daysPerPage - 1)).copyTo(pageEnd);
          }
          // The page group has no owner; pageRoot is its direct child and owns everything drawn on
          // the page.
          GroupTask page = calendar.createGroup(pageStart.copy(), pageEnd.copy(), origin.copy(), size.copy(), null, zoom);
          GroupElement pageRoot = calendar.createRow(origin.copy(), size.copy(), page, zoom);
          page.getChildren().addItem(pageRoot);
          // The legend is drawn on the first page, or on every page when requested
          if ((hPage == 0) || (param.getLegendOnEachPage()))
          {
            if ((view != null) && (view.getColumns().size() != 0))
            {
              // Each column gets a header cell two scaled start units high, then one cell per task
              // row of this vertical page; the next column starts at this column's right edge.
              Point2 columnOrigin = new Point2(origin.getX(), origin.getY());
              Iterator columnIterator = view.getColumns().iterator();
              while (columnIterator.hasNext())
              {
                GanttChartColumn column = (GanttChartColumn)columnIterator.next();
                GroupElement headerCell = calendar.createRow(columnOrigin.copy(), new SizeI(scaleToZoom(column.getWidth()), 2 * scaleToZoom(bounds.getStart())), pageRoot, zoom);
                pageRoot.getChildren().addItem(headerCell);
                TextElement label = calendar.createLabel(headerCell.getLocation().copy(), headerCell.getSize().copy(), zoom, column.getName(), 0, 1, 1, headerCell);
                headerCell.getChildren().addItem(label);
                // Rows run from vPage * rowsPerPage up to the next page's first row, stopping at
                // taskCount on the last page.
                for (int row = vPage * rowsPerPage; (row < (vPage + 1) * rowsPerPage) && (row < taskCount); row++)
                {
                  Task task = (Task)tasks.getItem(row);
                  Point2 cellOrigin = new Point2();
                  cellOrigin.setX(columnOrigin.getX());
                  cellOrigin.setY(columnOrigin.getY() + 2 * scaleToZoom(bounds.getStart()) + scaleToZoom(bounds.getCount()) * (row - vPage * rowsPerPage));
                  GroupElement cell = calendar.createRow(cellOrigin.copy(), new SizeI(scaleToZoom(column.getWidth()), scaleToZoom(bounds.getCount())), pageRoot, zoom);
                  pageRoot.getChildren().addItem(cell);
                  label = calendar.createLabel(cell.getLocation().copy(), cell.getSize().copy(), zoom, column.getColumnText(task), bounds.getRow(), 0, 1, cell);
                  cell.getChildren().addItem(label);
                }
                columnOrigin.setX(columnOrigin.getX() + scaleToZoom(column.getWidth()));
              }
            }
            else
            {
              GroupElement headerCell = calendar.createRow(origin.copy(), new SizeI(scaleToZoom(bounds.getColumn()), 2 * scaleToZoom(bounds.getStart())), pageRoot, zoom);
              pageRoot.getChildren().addItem(headerCell);
              TextElement label = calendar.createLabel(headerCell.getLocation().copy(), headerCell.getSize().copy(), zoom, Resources.getString("TaskName"), 0, 1, 1, headerCell);
              headerCell.getChildren().addItem(label);
              for (int row = vPage * rowsPerPage; (row < (vPage + 1) * rowsPerPage) && (row < taskCount); row++)
              {
                Task task = (Task)tasks.getItem(row);
                Point2 cellOrigin = new Point2();
                cellOrigin.setX(origin.getX());
                cellOrigin.setY(origin.getY() + 2 * scaleToZoom(bounds.getStart()) + scaleToZoom(bounds.getCount()) * (row - vPage * rowsPerPage));
                GroupElement cell = calendar.createRow(cellOrigin.copy(), new SizeI(scaleToZoom(bounds.getColumn()), scaleToZoom(bounds.getCount())), pageRoot, zoom);
                pageRoot.getChildren().addItem(cell);
                // Without view columns the one legend column shows the task ID and name, such as
                // 12. Design.
                String text = StringConcat.format("{0}. {1}", new Object[] { Integer.valueOf(task.getId()), task.getName() });
                label = calendar.createLabel(cell.getLocation().copy(), cell.getSize().copy(), zoom, text, bounds.getRow(), 0, 1, cell);
                cell.getChildren().addItem(label);
              }
            }
          }
          Point2 chartOrigin = new Point2();
          chartOrigin.setX(origin.getX());
          chartOrigin.setY(origin.getY());
          // The chart area starts after the legend only on pages that draw one; other pages start
          // the timescale at the page's left edge.
          if ((hPage == 0) || (param.getLegendOnEachPage())) {
            chartOrigin.setX(chartOrigin.getX() + scaleToZoom(legendWidth));
          }
          // The timescale row from buildSpanRow is tied to pageRoot both as its parent and as one
          // of its children.
          GroupElement timescaleRow = buildSpanRow(chartOrigin.copy(), pageStart.copy(), pageEnd.copy(), bounds);
          timescaleRow.setParent(pageRoot);
          pageRoot.getChildren().addItem(timescaleRow);
          Point2 barsOrigin = new Point2();
          barsOrigin.setX(chartOrigin.getX());
          barsOrigin.setY(origin.getY() + 2 * scaleToZoom(bounds.getStart()));
          SizeI barsSize = new SizeI();
          barsSize.setWidth(size.getWidth() - chartOrigin.getX());
          // The last vertical page may hold fewer rows: 50 tasks at 22 per page leave 50 - 44 = 6
          // on page 3, so the bars area is only 6 rows high.
          int rowsOnPage = rowsPerPage;
          if ((vPage + 1) * rowsPerPage > taskCount) {
            rowsOnPage = taskCount - vPage * rowsPerPage;
          }
          barsSize.setHeight(rowsOnPage * scaleToZoom(bounds.getCount()));
          GroupElement barsArea = calendar.createRow(barsOrigin.copy(), barsSize.copy(), pageRoot, zoom);
          pageRoot.getChildren().addItem(barsArea);
          // Grid lines are added before the bars, so they come first in the bars area's child
          // list.
          drawGridLines(pageStart.copy(), pageEnd.copy(), barsArea, bounds);
          ViewColumnList taskHolders = new ViewColumnList();
          for (int row = vPage * rowsPerPage; (row < (vPage + 1) * rowsPerPage) && (row < taskCount); row++)
          {
            Task task = (Task)tasks.getItem(row);
            Point2 barOrigin = new Point2();
            barOrigin.setX(chartOrigin.getX());
            barOrigin.setY(origin.getY() + 2 * scaleToZoom(bounds.getStart()) + scaleToZoom(bounds.getCount()) * (row - vPage * rowsPerPage));
            // Tasks outside the page's dates get only an empty cell and no holder, so taskHolders
            // lists just the tasks with a bar on this page.
            TaskHolder holder = drawTaskBar(barOrigin.copy(), task, barsArea, pageStart.copy(), pageEnd.copy(), bounds);
            if (holder != null) {
              taskHolders.addItem(holder);
            }
          }
          // Today's date gets a line only when it falls inside this page's range.
          Duration today = Duration.now().getDate().copy();
          drawGridLineAt(pageStart.copy(), pageEnd.copy(), today.copy(), barsArea, bounds);
          // Fill the space left below the task rows
          if (barsArea.getLocation().getY() + barsArea.getSize().getHeight() < pageRoot.getLocation().getY() + pageRoot.getSize().getHeight())
          {
            GroupElement filler = calendar.createRow(new Point2(pageRoot.getLocation().getX(), barsArea.getLocation().getY() + barsArea.getSize().getHeight()), new SizeI(pageRoot.getSize().getWidth(), pageRoot.getLocation().getY() + pageRoot.getSize().getHeight() - barsArea.getLocation().getY() - barsArea.getSize().getHeight()), pageRoot, zoom);
            pageRoot.getChildren().addItem(filler);
          }
          // Refreshed after all children are added and before the page is handed to createSummary
          // with its task holders.
          page.refresh();
          shapes.addItem(calendar.createSummary(vPage + hPage * verticalPages, page, taskHolders));
        }
      }
      return new RenderResult(0);
    }
    return new RenderResult(1, Resources.getString("NoTasksInProject"));
  }
  
  @Override
  public ViewColumnList getItems()
  {
    // Returns the field itself, so the caller sees the pages of the last render that got past its
    // checks.
    return shapes;
  }
  
  @Override
  public int getDepth()
  {
    return 0;
  }
  
  @Override
  public int getHeight()
  {
    // Page count down the task list, as set by render.
    return verticalPages;
  }
  
  @Override
  public int getX()
  {
    // Page count across the date range, as set by render.
    return horizontalPages;
  }
  
  public void setRecursive(boolean recursive)
  {
    this.recursive = recursive;
  }
  
  public void setExpandedUids(ViewColumnList expandedUids)
  {
    // The list is kept as given, so later changes to it affect the next render.
    this.expandedUids = expandedUids;
  }
  
  /**
   * Rows come in depth-first order: each top-level task is followed directly by its subtasks,
   * before its next sibling.
   */
  protected ViewColumnList collectTasks(Project project)
  {
    ViewColumnList result = new ViewColumnList();
    Iterator iterator;
    if (recursive) {
      for (iterator = project.getRootTask().getSubtasks().iterator(); iterator.hasNext();)
      {
        Task task = (Task)iterator.next();
        result.addItem(task);
        result.addAll(collectAllDescendants(task));
      }
    } else {
      for (iterator = project.getRootTask().getSubtasks().iterator(); iterator.hasNext();)
      {
        Task task = (Task)iterator.next();
        result.addItem(task);
        result.addAll(collectExpandedChildren(task));
      }
    }
    return result;
  }
  
  protected ViewColumnList collectExpandedChildren(Task task)
  {
    ViewColumnList result = new ViewColumnList();
    // A task's children are listed only when its own UID is expanded, and the descent stops at any
    // child whose UID is not in the list.
    if ((expandedUids != null) && (expandedUids.contains(task.getUid())))
    {
      Iterator iterator = task.getSubtasks().iterator();
      while (iterator.hasNext())
      {
        Task child = (Task)iterator.next();
        result.addItem(child);
        result.addAll(collectExpandedChildren(child));
      }
    }
    return result;
  }
  
  /**
   * Lists every subtask at every depth, each parent before its children.
   */
  protected ViewColumnList collectAllDescendants(Task task)
  {
    ViewColumnList result = new ViewColumnList();
    Iterator iterator = task.getSubtasks().iterator();
    while (iterator.hasNext())
    {
      Task child = (Task)iterator.next();
      result.addItem(child);
      result.addAll(collectAllDescendants(child));
    }
    return result;
  }
  
  /**
   * Draws one task row in the bars area and returns the bar's rectangle with its task, or null
   * when the task misses the page.
   */
  protected TaskHolder drawTaskBar(Point2 rowOrigin, Task task, ProjectOwner owner, Duration start, Duration end, Bounds bounds)
  {
    // A task misses the page when it finishes before the page start or starts on or after the day
    // after the page end.
    if ((Duration.lessThan(task.getFinishDate(), start)) || (Duration.greaterOrEqual(task.getStartDate(), end.addDays(1.0D))))
    {
      // The task lies outside the page's date range: only an empty cell is drawn
      owner.getChildren().addItem(calendar.createCell(rowOrigin.copy(), new SizeI(owner.getSize().getWidth(), scaleToZoom(bounds.getCount())), owner, zoom));
      return null;
    }
    // 0: fully visible, 3: starts before the page, 1: ends after the page, 2: both
    int clipping = 0;
    if (Duration.greaterThan(start, task.getStartDate())) {
      clipping = 3;
    }
    // The bar starts at the later of the page start and the task's start cut to its day, so a
    // start time never moves the bar within its first day.
    Duration barStart = start.copy();
    if (Duration.greaterThan(task.getStartDate(), barStart)) {
      barStart = new Duration(task.getStartDate().getYear(), task.getStartDate().getMonth(), task.getStartDate().getDay());
    }
    // The bar ends at the task finish, clamped to the page end when the task runs past the end of
    // that day.
    Duration barEnd = task.getFinishDate().copy();
    if (Duration.lessThan(end.addDays(1.0D), barEnd)) {
      end.copyTo(barEnd);
    }
    if (Duration.lessThan(end.addDays(1.0D), task.getFinishDate())) {
      switch (clipping)
      {
      case 0: 
        clipping = 1;
        break;
      default: 
        clipping = 2;
      }
    }
    Point2 barOrigin = new Point2();
    // Position and width are whole days times the scaled day width: on a page starting at day 0, a
    // task from day 3 to day 5 starts 3 days in and is 5 - 3 + 1 = 3 days wide.
    barOrigin.setX(rowOrigin.getX() + barStart.subtract(start.copy()).getDays() * scaleToZoom(unitSize));
    barOrigin.setY(rowOrigin.getY());
    SizeI barSize = new SizeI();
    barSize.setWidth((barEnd.subtract(barStart.copy()).getDays() + 1) * scaleToZoom(unitSize));
    barSize.setHeight(scaleToZoom(bounds.getCount()));
    // Empty cells fill the gaps left and right of the bar, so the row covers the owner's full
    // width.
    if (barOrigin.getX() > owner.getLocation().getX()) {
      owner.getChildren().addItem(calendar.createCell(new Point2(owner.getLocation().getX(), barOrigin.getY()), new SizeI(barOrigin.getX() - owner.getLocation().getX(), barSize.getHeight()), owner, zoom));
    }
    // Tasks with subtasks use the parent task shape; leaf tasks use the plain task shape.
    if (task.getSubtasks().size() == 0) {
      owner.getChildren().addItem(calendar.createTask(barOrigin.copy(), barSize.copy(), owner, zoom, clipping));
    } else {
      owner.getChildren().addItem(calendar.createParentTask(barOrigin.copy(), barSize.copy(), owner, zoom, clipping));
    }
    if (barOrigin.getX() + barSize.getWidth() < owner.getLocation().getX() + owner.getSize().getWidth()) {
      owner.getChildren().addItem(calendar.createCell(new Point2(barOrigin.getX() + barSize.getWidth(), barOrigin.getY()), new SizeI(owner.getLocation().getX() + owner.getSize().getWidth() - barOrigin.getX() - barSize.getWidth(), barSize.getHeight()), owner, zoom));
    }
    return new TaskHolder(new Rect(barOrigin.getX(), barOrigin.getY(), barSize.getWidth(), barSize.getHeight()), task);
  }
  
  protected void drawGridLines(Duration start, Duration end, ProjectOwner owner, Bounds bounds)
  {
    // A full-height line is drawn for each date alignToWeekEnd yields from the page start up to
    // the page end; the loop only ends once alignToWeekEnd carries the date past end.
    Duration date = alignToWeekEnd(start.copy()).copy();
    while (Duration.lessThanOrEqual(date, end))
    {
      int x = owner.getLocation().getX() + date.subtract(start.copy()).getDays() * scaleToZoom(unitSize);
      ImageElement line = calendar.createConnector(new Point2(x, owner.getLocation().getY()), new Point2(x, owner.getLocation().getY() + owner.getSize().getHeight()), 1.0F, zoom, owner);
      owner.getChildren().addItem(line);
      alignToWeekEnd(date.copy()).copyTo(date);
    }
  }
  
  protected void drawGridLineAt(Duration start, Duration end, Duration date, ProjectOwner owner, Bounds bounds)
  {
    // A line is drawn only for a date after the page start and no later than the page end, so a
    // date equal to the start gets none.
    if ((!Duration.lessThan(start, date)) || (!Duration.lessThanOrEqual(date, end))) {
      return;
    }
    int x = owner.getLocation().getX() + date.subtract(start.copy()).getDays() * scaleToZoom(unitSize);
    ImageElement line = calendar.createConnector(new Point2(x, owner.getLocation().getY()), new Point2(x, owner.getLocation().getY() + owner.getSize().getHeight()), 1.0F, zoom, owner);
    owner.getChildren().addItem(line);
  }
  
  protected void adjustScale(int days, Bounds bounds, IRenderParam param)
  {
    // If the days overflow the page at the current zoom, zoom becomes the percentage that fits,
    // such as 100 * 800 / (200 + 31 * 30) = 70 with integer division; the day width is then the
    // width left after the scaled legend, divided by days.
    if (scaleToZoom(bounds.getColumn()) + days * scaleToZoom(bounds.getEnd()) > param.getPageSize().getWidth()) {
      zoom = (100 * param.getPageSize().getWidth() / (bounds.getColumn() + days * bounds.getEnd()));
    }
    unitSize = ((param.getPageSize().getWidth() - scaleToZoom(bounds.getColumn())) / days);
  }
}
