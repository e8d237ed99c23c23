/*
 * Exports a sheet's topic tree into a spreadsheet with the Aspose Cells library, one topic title
 * per cell. init() turns the tree into an ordered list of parts: a title part for the central
 * topic and each attached descendant in depth-first order, optional floating-topic parts, a header
 * part and an optional task-info part. The excelType option picks which layout classes are used.
 * start() sets the library license and creates the single Workbook, write() hands it to each part,
 * and end() saves it to the target path. Parts share the static cursors rowIndex, columnIndex and
 * columnMaxIndex and the taskInfoTopics list. Title parts must therefore write before the header
 * and task parts that read those values, and end() resets them even when saving fails.
 */
package org.fenbevo.ui.internal.aspose.exports.cell;

import com.aspose.cells.Cell;
import com.aspose.cells.CellArea;
import com.aspose.cells.Cells;
import com.aspose.cells.Color;
import com.aspose.cells.Comment;
import com.aspose.cells.CommentCollection;
import com.aspose.cells.Encoding;
import com.aspose.cells.Font;
import com.aspose.cells.License;
import com.aspose.cells.Style;
import com.aspose.cells.Workbook;
import com.aspose.cells.Worksheet;

import java.io.ByteArrayInputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.fenbevo.core.ISheet;
import org.fenbevo.core.ITopic;
import org.fenbevo.core.marker.IMarker;
import org.fenbevo.core.marker.IMarkerRef;
import org.fenbevo.ui.internal.aspose.AsposePlugin;
import org.fenbevo.ui.internal.aspose.exports.ExportMessages;
import org.fenbevo.ui.internal.taskinfo.DateInfo;
import org.fenbevo.ui.internal.taskinfo.DurationInfo;
import org.fenbevo.ui.internal.taskinfo.TaskInfoUtils;
import org.fenbevo.ui.internal.taskinfo.TaskMessages;
import org.fenbevo.ui.wizards.ExportPart;
import org.fenbevo.ui.wizards.ExportUtils;
import org.fenbevo.ui.wizards.Exporter;
import org.fenbevo.ui.wizards.IExportPart;

/**
 * Holds only the export settings. Each part reads the "excelType" and "positionType" options
 * through the exporter. Being static nested classes, the parts reach the shared cursors below
 * directly.
 */
public class ExcelExporter extends Exporter {
    /**
     * Save-format values for the version argument. The chosen value is handed unchanged to
     * Workbook.save in end().
     */
    public static final int EXCEL_97_2003 = 5;
    public static final int EXCEL_2007 = 6;
    public static final int CSV = 1;
    public static final int ODS = 14;

    /**
     * Next worksheet row for topic data. Rows 0 and 1 are kept for the title and caption rows, so
     * data starts at 2. When row 0 holds the captions, title parts write at rowIndex - 1, giving
     * row 1. The field is static, so every part and every exporter instance sees the same value
     * until end() resets it.
     */
    private static int rowIndex = 2;
    /**
     * Next column for title parts. The merged and pivot layouts set it back to 0 after each leaf,
     * and HeaderPart later sets it to the last level column so task-info cells start right after
     * it.
     */
    private static int columnIndex = 0;
    /**
     * Widest level column reached so far, raised only by setTopicMaxLevel when a leaf is written.
     * HeaderPart reads it as the number of "Level n" captions, then moves it past the task-info
     * captions.
     */
    private static int columnMaxIndex = 0;
    /**
     * Every topic that got a TitlePart, in the depth-first order init() creates them. The
     * TitlePart constructor fills it, and the task-info parts walk it so their rows follow the
     * topic rows.
     */
    private static List<ITopic> taskInfoTopics;
    private int version;
    private String targetPath;
    private Workbook workbook;

    /**
     * Path and save format are kept only for end(); nothing is written until the parts run.
     */
    public ExcelExporter(ISheet sheet, ITopic centralTopic, String path,
            int version) {
        super(sheet, centralTopic);
        this.targetPath = path;
        this.version = version;
    }

    @Override
    public void init() {
        // Title parts are appended before the header. Written in append order, they have already
        // raised columnMaxIndex when HeaderPart sizes its captions. Building them here also fills
        // taskInfoTopics before the task-info part is created.
        appendTopic(getCentralTopic(), 0);
        appendFloatingTopic();
        append(new HeaderPart(this));
        appendTaskInfo();
    }

    /**
     * Preorder walk: a topic's own part is appended before any of its descendants, which is the
     * order the layouts rely on to fill rows top to bottom.
     */
    private void appendTopic(ITopic topic, int level) {
        append(getTitlePart(topic, level));
        appendTopicContent(topic, level);
    }

    private IExportPart getTitlePart(ITopic topic, int level) {
        // Any excelType other than Pivot or Outline, including an unknown string, falls back to
        // the merged-cell layout.
        String excelType = getString("excelType", //$NON-NLS-1$
                ExcelExportPageBase.ExcelType.MergedCell.toString());
        if (ExcelExportPageBase.ExcelType.Pivot.toString()
                .equals(excelType)) {
            return new PivotTitlePart(this, topic, level);
        }
        if (ExcelExportPageBase.ExcelType.Outline.toString().equals(excelType))
            return new OutlineTitlePart(this, topic, level);
        return new MergedCellTitlePart(this, topic, level);
    }

    private void appendTopicContent(ITopic topic, int level) {

        int nextLevel = level + 1;
        // Only attached children are walked here. The central topic's detached children are
        // handled by appendFloatingTopic and get no title part.
        List<ITopic> children = topic.getChildren(ITopic.ATTACHED);
        for (ITopic child : children) {
            appendTopic(child, nextLevel);
        }
    }

    private void appendFloatingTopic() {
        IExportPart part;
        // Only the central topic's detached children are exported, one part each; their own
        // subtopics are not.
        if (getBoolean("includeFloatingTopics")) { //$NON-NLS-1$
            List<ITopic> children = getCentralTopic()
                    .getChildren(ITopic.DETACHED);
            for (ITopic child : children) {
                part = new FloatingPart(this, child);
                append(part);
            }
        }
    }

    private void appendTaskInfo() {
        // The task-info part is appended after the header, because it writes from the rowIndex and
        // columnIndex that HeaderPart sets.
        if (getBoolean("includeTaskInfo")) { //$NON-NLS-1$
            append(getTaskInfoPart());
        }

    }

    /**
     * Mirrors getTitlePart so task rows follow the same layout as the title rows. The part gets
     * null data and reads its topics from taskInfoTopics instead.
     */
    private IExportPart getTaskInfoPart() {
        String excelType = getString("excelType", //$NON-NLS-1$
                ExcelExportPageBase.ExcelType.MergedCell.toString());
        if (ExcelExportPageBase.ExcelType.Pivot.toString()
                .equals(excelType)) {
            return new PivotTaskInfoPart(this, null);
        }
        if (ExcelExportPageBase.ExcelType.Outline.toString().equals(excelType))
            return new OutlineTaskInfoPart(this, null);
        return new MergedTaskInfoPart(this, null);
    }

    @Override
    public void start(Display display, Shell dialogShell)
            throws InvocationTargetException {
        // The license is applied before the workbook is created. The workbook must exist before
        // any write call, since every part writes into it.
        super.start(display, dialogShell);
        setLicense();
        workbook = new Workbook();
    }

    private void setLicense() {
        License myLic = new License();
        // The license bytes come from the plugin and are read from memory, not from a file.
        myLic.setLicense(new ByteArrayInputStream(AsposePlugin.getAsposeLicense()));
    }
    
    @Override
    protected void write(IProgressMonitor monitor, IExportPart part)
            throws InvocationTargetException, InterruptedException {
        // Parts that are not spreadsheet parts are skipped silently.
        if (part instanceof ExcelExportPart) {
            ((ExcelExportPart) part).write(workbook);
        }
    }

    @Override
    public void end() throws InvocationTargetException {
        // A failing save is held rather than thrown at once, so the static cursors are still reset
        // and super.end() still runs. The wrapped error is rethrown afterwards.
        InvocationTargetException saveError = null;
        try {
            //Set the encoding to save properly
            workbook.getSettings().setEncoding(Encoding.getUTF8());
            workbook.save(targetPath, version);
        } catch (Exception e) {
            saveError = new InvocationTargetException(e);
        }
        // Back to the initial values, so a later export starts from an empty layout even after a
        // failed save.
        rowIndex = 2;
        columnIndex = 0;
        columnMaxIndex = 0;
        taskInfoTopics = null;
        super.end();
        if (saveError != null)
            throw saveError;
    }

    /**
     * Base for every part: each write call first receives the shared workbook, then the subclass
     * fills cells through the helpers here.
     */
    private static abstract class ExcelExportPart extends ExportPart {
        protected Workbook workbook;
        protected Worksheet sheet;

        public ExcelExportPart(ExcelExporter exporter, Object data) {
            super(exporter, data);
        }

        public void write(Workbook workbook) {
            this.workbook = workbook;
            this.write();

        }

        protected abstract void write();

        /**
         * Uses the sheet field when it is set, else the workbook's first worksheet.
         */
        protected Worksheet getWorksheet() {
            if (sheet != null)
                return sheet;
            return workbook.getWorksheets().get(0);
        }

        protected Cell getCell(int row, int column) {
            return getCells().get(row, column);
        }

        protected Cells getCells() {
            return getWorksheet().getCells();
        }

        /**
         * Merges a block whose top-left corner is the given cell, rowSpan rows tall and columnSpan
         * columns wide.
         */
        protected void mergedCell(Cell cell, int rowSpan, int columnSpan) {
            Cells cells = getCells();
            cells.merge(cell.getRow(), cell.getColumn(), rowSpan, columnSpan);
        }

        /**
         * Finds the merged area whose bottom-right corner is the given cell, or returns null if
         * none ends there. mergedParent uses it to grow a vertical merge downward. For example, an
         * area covering rows 2 to 3 in column 0 is found for the cell at row 3, column 0.
         */
        protected CellArea getCellArea(Cell cell) {
            ArrayList mergedCells = getWorksheet().getCells().getMergedCells();
            Iterator it = mergedCells.iterator();
            while (it.hasNext()) {
                CellArea area = (CellArea) it.next();
                if (area.EndRow == cell.getRow()
                        && area.EndColumn == cell.getColumn()) {
                    return area;
                }
            }
            return null;
        }

        /**
         * A null content leaves the cell's current value alone but still applies the body style
         * and autofit.
         */
        protected Cell setCellValue(int row, int column, String content) {
            Cell cell = getCell(row, column);
            if (content != null)
                cell.setValue(content);
            setCellStyle(cell);
            return cell;
        }

        protected void setCellStyle(Cell cell) {
            setCellStyle(cell, 1);
        }

        /**
         * Each styled cell triggers an autofit of its column and its row, so sizes follow the
         * latest content.
         */
        protected void setCellStyle(Cell cell, int level) {
            Style style = cell.getStyle();
            style.setVerticalAlignment(1);
            style.setHorizontalAlignment(7);
            setFontStyle(style, level);
            cell.setStyle(style);
            setAutoFitCell(cell);
        }

        protected void setAutoFitCell(Cell cell) {
            // Autofit failures are printed and ignored, so one bad cell does not stop the export.
            try {
                getWorksheet().autoFitColumn(cell.getColumn());
                getWorksheet().autoFitRow(cell.getRow());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Level 0 gives the title look and -1 the caption look. Any other level keeps only the
         * Calibri 12 font set first. Level 0 also replaces the horizontal alignment chosen in
         * setCellStyle.
         */
        private void setFontStyle(Style style, int level) {
            Font font = style.getFont();
            font.setName("Calibri");
            font.setSize(12);
            if (level == 0) {
                style.setHorizontalAlignment(1);
                style.setForegroundColor(Color.fromArgb(218, 238, 243));
                style.setPattern(1);
                font.setSize(14);
                font.setBold(true);
            } else if (level == -1) {
                style.setForegroundColor(Color.fromArgb(218, 238, 243));
                style.setPattern(1);
                setTitleBorder(style);
                font.setBold(true);
            }
        }

        private void setTitleBorder(Style style) {
            // All four border calls use the same line style and black color.
            style.setBorder(8, 1, Color.fromArgb(0, 0, 0));
            style.setBorder(1, 1, Color.fromArgb(0, 0, 0));
            style.setBorder(2, 1, Color.fromArgb(0, 0, 0));
            style.setBorder(4, 1, Color.fromArgb(0, 0, 0));

        }

        /**
         * Only an explicit Column value turns the title row off. Row, a missing option or any
         * other string keep the central topic as the title.
         */
        protected boolean isCentralTopicAsTitle() {
            String position = getExporter()
                    .getString("positionType", null); //$NON-NLS-1$
            if (position != null) {
                if (position.equals(
                        ExcelExportPageBase.CentralTopicPosition.Row.toString()))
                    return true;
                if (position.equals(
                        ExcelExportPageBase.CentralTopicPosition.Column.toString()))
                    return false;
            }
            return true;
        }

    }

    /**
     * Writes one floating topic's title in column 0, below the topic rows.
     */
    private static class FloatingPart extends ExcelExportPart {
        private ITopic floatingTopic;

        public FloatingPart(ExcelExporter exporter, ITopic topic) {
            super(exporter, topic);
            floatingTopic = topic;
        }

        @Override
        protected void write() {
            // Pre-increment: the row at the current rowIndex is skipped, so the first floating
            // title lands one row past it. Later ones follow directly.
            rowIndex++;
            setCellValue(rowIndex, 0, floatingTopic.getTitleText());
        }
    }

    /**
     * Written after all title parts, it turns the layout measured in columnMaxIndex into caption
     * rows and the merged title cell.
     */
    private static class HeaderPart extends ExcelExportPart {

        public HeaderPart(ExcelExporter exporter) {
            super(exporter, null);
        }

        @Override
        protected void write() {
            // Order matters: writeLevelHeader adjusts columnMaxIndex before mergedTitleCell uses
            // it as the merge width. writeTaskInfoHeader then moves the cursors to where task rows
            // begin.
            writeLevelHeader();
            if (isCentralTopicAsTitle())
                mergedTitleCell();
            if (getExporter().getBoolean("includeTaskInfo")) //$NON-NLS-1$
                writeTaskInfoHeader();
        }

        /**
         * Captions go in row 1 below the title row, else row 0. Without a title row, the title
         * parts recorded the last column index rather than a count, so one is added. A deepest
         * leaf at depth 2 sits in column 2, leaving columnMaxIndex at 2 and giving three captions,
         * Level 1 to Level 3. Under a title row, that leaf sits in column 1 and the post-increment
         * already records 2.
         */
        private void writeLevelHeader() {
            int row = 1;
            if (!isCentralTopicAsTitle()) {
                row--;
                columnMaxIndex++;
            }
            int length = columnMaxIndex;
            if (length > 0) {
                for (int i = 0; i < length; i++) {
                    Cell cell = setCellValue(row, i,
                            "Level " + (i + 1));
                    setCellStyle(cell, -1);
                }
            }
            // In the title layout the task-info columns are added so the title merge also spans
            // them; writeTaskInfoHeader takes them off again.
            if (isCentralTopicAsTitle()) {
                if (getExporter().getBoolean("includeTaskInfo")) //$NON-NLS-1$
                    columnMaxIndex += TaskInfoTag.values().length;
            }
        }

        /**
         * Captions for the task columns begin right after the last level column. With 2 level
         * columns, columnIndex becomes 1, the seven captions fill columns 2 to 8 and
         * columnMaxIndex ends at 9. rowIndex ends on the first data row: 2 under a title row, 1
         * otherwise.
         */
        private void writeTaskInfoHeader() {
            rowIndex = 0;
            if (isCentralTopicAsTitle()) {
                rowIndex = 1;
                columnMaxIndex -= TaskInfoTag.values().length;
            }
            // Task parts copy columnIndex into taskColIndex and pre-increment it, so their first
            // cell lands in the first caption's column.
            columnIndex = columnMaxIndex - 1;
            for (TaskInfoTag tag : TaskInfoTag.values()) {
                Cell cell = setCellValue(rowIndex, columnMaxIndex++,
                        tag.getValue());
                setCellStyle(cell, -1);
            }
            rowIndex++;

        }

        /**
         * The title cell is (0,0). It is merged across columnMaxIndex columns when that is
         * positive and given the level-0 style; with no level columns it is only styled.
         */
        private void mergedTitleCell() {
            Cell cell = getCell(0, 0);
            if (columnMaxIndex > 0)
                mergedCell(cell, 1, columnMaxIndex);
            setCellStyle(cell, 0);
        }

    }

    /**
     * Lays topics out one leaf per row. Each topic goes in the column of its depth, and ancestors
     * are merged vertically over the rows of their subtree.
     */
    private static class MergedCellTitlePart extends TitlePart {
        public MergedCellTitlePart(ExcelExporter exporter, ITopic topic,
                int level) {
            super(exporter, topic, level);
        }

        @Override
        protected void write() {
            // The root goes into the title row only when it is used as the title. Otherwise it
            // takes a normal row like any other topic, as row 0 then holds the level header.
            if (level == 0 && isCentralTopicAsTitle()) {
                setCellValue(0, columnIndex, topic);
                return;
            }
            // Data starts one row higher when row 0 holds the captions, so the current row is
            // rowIndex - 1 there.
            int row = isCentralTopicAsTitle() ? rowIndex : rowIndex - 1;

            // columnIndex 0 means a new row after a leaf. The ancestors written on earlier rows
            // are merged down to cover it, and writing jumps to this topic's column. Example under
            // a title row: A goes to (2,0) and its leaf A1 to (2,1). Then A2 gets row 3, cell
            // (2,0) is merged over rows 2 to 3, and A2 goes to (3,1).
            if (hasParent() && columnIndex == 0) {
                mergedParent(row);
                columnIndex = (isCentralTopicAsTitle()) ? getTopicLevel() - 1
                        : getTopicLevel();
            }
            setCellValue(row, columnIndex++, topic);

            // A leaf ends the row. Without a title row the column is stepped back, so the recorded
            // maximum is the last used index, which HeaderPart turns into a count by adding one.
            if (isEnding()) {
                if (!isCentralTopicAsTitle())
                    columnIndex--;
                setTopicMaxLevel(columnIndex);
                rowIndex++;
                columnIndex = 0;
            }
        }

        /**
         * For each ancestor column left of this topic, the cell on the previous row is merged two
         * rows tall if it is not merged yet. If it is, its area is merged again from its top-left
         * corner down to this row. Continuing the example, a third child A3 at row 4 finds the
         * area ending at (3,0) and merges (2,0) over three rows.
         */
        protected void mergedParent(int row) {
            int length = (isCentralTopicAsTitle()) ? getTopicLevel() - 1
                    : getTopicLevel();
            for (int i = 0; i < length; i++) {
                Cell cell = getCell(row - 1, i);
                if (!cell.isMerged()) {
                    mergedCell(cell, 2, 1);
                } else {
                    CellArea area = getCellArea(cell);
                    mergedCell(getCell(area.StartRow, area.StartColumn),
                            row - area.StartRow + 1, 1);
                }
            }
        }
    }

    /**
     * Writes a task row only for topics with no children, because in this layout each leaf ends
     * its own row. Walking taskInfoTopics in order keeps the task rows aligned with the leaf rows.
     */
    private static class MergedTaskInfoPart extends TaskInfoPart {
        public MergedTaskInfoPart(ExcelExporter exporter, Object data) {
            super(exporter, data);
        }

        @Override
        protected void write() {
            if (isCentralTopicAsTitle())
                columnMaxIndex += TaskInfoTag.values().length;
            for (ITopic topic : taskInfoTopics) {
                this.topic = topic;
                taskColIndex = columnIndex;
                if (topic.getAllChildren().size() == 0)
                    writeContents();
            }

        }
    }

    /**
     * Uses the same task columns as the other layouts; only the choice of topics differs.
     */
    private static class OutlineTaskInfoPart extends TaskInfoPart {
        public OutlineTaskInfoPart(ExcelExporter exporter, Object data) {
            super(exporter, data);
        }

        @Override
        protected void write() {
            if (isCentralTopicAsTitle()) {
                columnMaxIndex += TaskInfoTag.values().length;
            }
            for (ITopic topic : taskInfoTopics) {
                this.topic = topic;
                taskColIndex = columnIndex;
                // Outline layout writes task info for every topic, not just leaves, because each
                // topic has a row of its own. The root in the title row has none, so its task row
                // would land on the captions: it gets none either.
                if (isCentralTopicAsTitle() && isCentralTopic(topic))
                    continue;
                writeContents();
            }
        }
    }

    /**
     * Gives every topic its own row, indented by placing it in the column of its depth; nothing is
     * merged.
     */
    private static class OutlineTitlePart extends TitlePart {
        public OutlineTitlePart(ExcelExporter exporter, ITopic topic,
                int level) {
            super(exporter, topic, level);
        }

        @Override
        protected void write() {
            // The root goes in the title row, or in row 1 under the captions. Either way rowIndex
            // does not move, so the next topic takes row 2.
            if (level == 0) {
                if (isCentralTopicAsTitle())
                    setCellValue(0, columnIndex, topic);
                else
                    setCellValue(1, columnIndex, topic);
                return;
            }

            // The column comes from depth alone, so it needs no reset after a leaf. It is one less
            // under a title row, since the root is not in the grid there.
            columnIndex = (isCentralTopicAsTitle()) ? getTopicLevel() - 1
                    : getTopicLevel();
            // Both cursors post-increment; the new columnIndex is used only by the leaf check
            // below.
            setCellValue(rowIndex++, columnIndex++, topic);

            // Only leaves raise the maximum, and a leaf is the deepest topic on its branch, so
            // this covers every column used. Without a title row, a leaf at depth 2 goes to column
            // 2 and is stepped back from 3 to 2. HeaderPart later adds one, for three captions.
            if (isEnding()) {
                if (!isCentralTopicAsTitle())
                    columnIndex--;
                setTopicMaxLevel(columnIndex);
            }
        }
    }

    /**
     * Writes task rows for leaves only, as each leaf row of the pivot layout carries its full
     * ancestor chain. Returns at once when no title part registered a topic.
     */
    private static class PivotTaskInfoPart extends TaskInfoPart {
        public PivotTaskInfoPart(ExcelExporter exporter, Object data) {
            super(exporter, data);
        }

        @Override
        protected void write() {
            if (taskInfoTopics == null)
                return;
            if (isCentralTopicAsTitle())
                columnMaxIndex += TaskInfoTag.values().length;
            for (ITopic topic : taskInfoTopics) {
                this.topic = topic;
                taskColIndex = columnIndex;
                if (topic.getAllChildren().size() == 0)
                    writeContents();
            }
        }
    }

    /**
     * Gives every leaf its own row and repeats all its ancestors' titles to its left instead of
     * merging them, so each row reads on its own.
     */
    private static class PivotTitlePart extends TitlePart {
        public PivotTitlePart(ExcelExporter exporter, ITopic topic, int level) {
            super(exporter, topic, level);
        }

        @Override
        protected void write() {
            if (level == 0) {
                // Row 0 holds the level header when the root is not the title.
                setCellValue(isCentralTopicAsTitle() ? 0 : 1, columnIndex, topic);
                return;
            }

            int row = isCentralTopicAsTitle() ? rowIndex : rowIndex - 1;

            // Every non-root topic rewrites its ancestors on the current row. When the topic is
            // not a leaf, its first child reuses the same row and rewrites them again.
            if (hasParent()) {
                writeParent(row);
            }
            setCellValue(row, columnIndex++, topic);

            if (isEnding()) {
                if (!isCentralTopicAsTitle())
                    columnIndex--;
                setTopicMaxLevel(columnIndex);
                rowIndex++;
                columnIndex = 0;
            }
        }

        /**
         * Writes the ancestors from the topic's path into columns 0 onward and puts columnIndex
         * just past them. Under a title row the root at index 0 is skipped: for the path central,
         * A, A1, the topic A1 writes A in column 0 and itself in column 1. Without a title row the
         * root is included and lands in column 0.
         */
        private void writeParent(int row) {

            int length = (isCentralTopicAsTitle()) ? getTopicLevel() - 1
                    : getTopicLevel();
            List list = topic.getPath().toTopicList();

            for (int i = 0; i < length; i++) {
                ITopic parent;
                if (isCentralTopicAsTitle())
                    parent = (ITopic) list.get(i + 1);
                else
                    parent = (ITopic) list.get(i);
                setCellValue(row, i, parent);
            }
            columnIndex = length;
        }
    }

    /**
     * Writes one task row of eight cells: the seven TaskInfoTag columns in tag order, plus a
     * marker column after them. Each writer pre-increments taskColIndex, so every call moves to
     * the next column whether or not it writes a value.
     */
    private static class TaskInfoPart extends ExcelExportPart {
        protected ITopic topic;
        /**
         * Column just before the first task cell; subclasses copy it from columnIndex before each
         * row.
         */
        protected Integer taskColIndex;

        /**
         * Marker group ids, compared with the id of each marker's parent group.
         */
        private static final String MARKER_FLAG_ID = "flagMakers"; //$NON-NLS-1$
        private static final String MARKER_STAR_ID = "starMakers"; //$NON-NLS-1$
        private static final String MARKER_PEOPLE_ID = "peopleMakers"; //$NON-NLS-1$
        private static final String MARKER_PROGRESS_ID = "taskMakers"; //$NON-NLS-1$
        private static final String MARKER_PRIORITY_ID = "priorityMarkers"; //$NON-NLS-1$

        public TaskInfoPart(ExcelExporter exporter, Object data) {
            super(exporter, data);
        }

        /**
         * Does nothing; the layout subclasses decide which topics get rows.
         */
        @Override
        protected void write() {

        }

        /**
         * rowIndex moves down only after all eight cells, so every cell of one task row shares a
         * row.
         */
        protected void writeContents() {
            writeAssigned();
            writePriority();
            writeStartDate();
            writeDuration();
            writeEndDate();
            writeProgress();
            writeCheckPoint();
            writeMarker();
            rowIndex++;
        }

        protected void writeAssigned() {
            String string = TaskInfoUtils.getContent(topic,
                    "assigned-to"); //$NON-NLS-1$
            setCellValue(rowIndex, ++taskColIndex, string);
        }

        protected void writePriority() {
            setCellValue(rowIndex, ++taskColIndex, getPriorityMarker());
        }

        protected void writeStartDate() {
            DateInfo info = TaskInfoUtils.calculateStartDateInfo(topic);
            String startDate = null;
            if (info != null)
                startDate = info.toString();
            setCellValue(rowIndex, ++taskColIndex, startDate);
        }

        /**
         * With neither a start nor an end date, the column is stepped past without writing. The
         * cell stays untouched, but later cells keep their columns.
         */
        protected void writeDuration() {
            if (TaskInfoUtils.calculateStartDateInfo(topic) == null
                    && TaskInfoUtils.calculateEndDateInfo(topic) == null) {
                taskColIndex++;
                return;
            }
            DurationInfo info = TaskInfoUtils.calculateDuration(topic);
            String duration = null;
            if (info != null)
                duration = info.toString();
            setCellValue(rowIndex, ++taskColIndex, duration);
        }

        protected void writeEndDate() {
            DateInfo info = TaskInfoUtils.calculateEndDateInfo(topic);
            String endDate = null;
            if (info != null)
                endDate = info.toString();
            setCellValue(rowIndex, ++taskColIndex, endDate);
        }

        protected void writeProgress() {
            int progress = TaskInfoUtils.getProgress(topic);
            // Zero counts as no progress; a progress of 50 becomes "50%".
            String progressInfo = progress == 0 ? null : progress + "%"; //$NON-NLS-1$
            // With no numeric progress, the name of a progress-group marker is used instead. If
            // several are present, the last one in set order wins.
            if (progressInfo == null) {
                Set markers = topic.getMarkerRefs();
                Iterator it = markers.iterator();
                while (it.hasNext()) {
                    IMarkerRef ref = (IMarkerRef) it.next();
                    if (ref.getMarker().getParent().getId()
                            .equals(MARKER_PROGRESS_ID)) {
                        progressInfo = ref.getMarker().getName();
                    }
                }
            }
            setCellValue(rowIndex, ++taskColIndex, progressInfo);
        }

        protected void writeCheckPoint() {
            String checkPoint = null;
            // A check point shows as an asterisk. Otherwise the null value leaves the cell empty
            // but styled.
            if (TaskInfoUtils.getCheckPoint(topic))
                checkPoint = "*"; //$NON-NLS-1$
            setCellValue(rowIndex, ++taskColIndex, checkPoint);
        }

        /**
         * The marker caption is written only once some topic has a marker outside the priority and
         * progress groups.
         */
        protected void writeMarker() {
            String markerFlag = getExtraMarkerName();

            if (markerFlag != null)
                setMarkerHeader();

            setCellValue(rowIndex, ++taskColIndex, markerFlag);
        }

        protected void setMarkerHeader() {
            // The marker caption is placed on the captions' row (row 1 below a title row, else
            // row 0), one column past the current one, and is written only once. It is not one of
            // the TaskInfoTag columns.
            Cell cell = getCell(isCentralTopicAsTitle() ? 1 : 0, taskColIndex + 1);
            // Checking the current value first avoids restyling and autofitting the caption again
            // for every marked topic.
            String ret = cell.getValue();
            String markerHeader = ExportMessages.ExcelExporter_TaskInfo_Marker;
            if (ret == null || !ret.equals(markerHeader)) {
                cell.setValue(markerHeader);
                setCellStyle(cell, -1);
            }
        }

        /**
         * Name of the topic's priority marker, or null when it has none.
         */
        protected String getPriorityMarker() {
            IMarker marker = TaskInfoUtils.findMarker(topic,
                    MARKER_PRIORITY_ID);
            return marker == null ? null : marker.getName();
        }

        /**
         * Joins the names of all markers outside the priority and progress groups with commas, in
         * set order. Flag, people and star markers are written as the group name with the marker
         * name in parentheses. A flag marker "Red" in a group named "Flags", plus a marker "Smile"
         * from another group, yields "Flags(Red),Smile". Returns null when no marker qualifies.
         */
        private String getExtraMarkerName() {

            Set markers = topic.getMarkerRefs();
            if (markers.size() == 0)
                return null;
            StringBuilder buf = null;
            Iterator it = markers.iterator();
            while (it.hasNext()) {
                IMarkerRef ref = (IMarkerRef) it.next();
                String groupId = ref.getMarker().getParent().getId();
                String name = null;
                if (groupId.equals(MARKER_FLAG_ID)
                        || groupId.equals(MARKER_PEOPLE_ID)
                        || groupId.equals(MARKER_STAR_ID)) {
                    name = ref.getMarker().getParent().getName() + "(" //$NON-NLS-1$
                            + ref.getMarker().getName() + ")"; //$NON-NLS-1$
                } else {
                    name = ref.getMarker().getName();
                }
                if (isExtraMarker(groupId)) {
                    if (buf == null) {
                        buf = new StringBuilder();
                    } else {
                        buf.append(","); //$NON-NLS-1$
                    }
                    buf.append(name);
                }
            }
            return buf == null ? null : buf.toString();
        }

        private boolean isExtraMarker(String groupId) {
            return !groupId.equals(MARKER_PRIORITY_ID)
                    && !groupId.equals(MARKER_PROGRESS_ID);
        }

    }

    /**
     * Captions of the seven task columns, declared in the order writeContents fills them; the
     * marker column has no tag.
     */
    private enum TaskInfoTag {
        ASSIGNED_TO(TaskMessages.AssignedTo_label), PRIORITY(
                TaskMessages.Priority_label), START(
                        TaskMessages.StartDate_label), DURATION(
                                TaskMessages.Duration_label), END(
                                        TaskMessages.EndDate_label), PROGRESS(
                                                TaskMessages.Progress_label), CHECK_POINT(
                                                        TaskMessages.CheckPoint_label);

        private String value;

        private TaskInfoTag(String value) {
            this.value = value;
        }

        /**
         * Cuts the label at its last colon when that colon is not the first character. A label
         * such as "Priority:" gives "Priority", and a label without a colon is returned whole.
         */
        public String getValue() {
            String subStr = ":"; //$NON-NLS-1$
            int start = value.lastIndexOf(subStr);
            if (start > 0)
                return value.substring(0, start);
            return value;
        }
    }

    /**
     * Base for the three layouts' topic parts. Creating one registers its topic in taskInfoTopics,
     * creating the list on first use, so the list follows the order in which init() builds the
     * parts.
     */
    private static abstract class TitlePart extends ExcelExportPart {
        protected ITopic topic;
        protected int level;

        public TitlePart(ExcelExporter exporter, ITopic topic, int level) {
            super(exporter, topic);
            this.topic = topic;
            this.level = level;
            if (taskInfoTopics == null)
                taskInfoTopics = new ArrayList<ITopic>();
            taskInfoTopics.add(topic);
        }

        private boolean hasChildren() {
            if (topic.getAllChildren().size() != 0)
                return true;
            return false;
        }

        /**
         * True when getAllChildren returns nothing; the layouts end a row or record the maximum
         * width on such topics.
         */
        protected boolean isEnding() {
            return !hasChildren();
        }

        protected boolean hasParent() {
            if (topic.getParent() != null)
                return true;
            return false;
        }

        /**
         * Position of this part's topic in its own path list, used as its depth. The layouts
         * subtract one under a title row because the root is not in the grid there.
         */
        protected int getTopicLevel() {
            return topic.getPath().toTopicList().indexOf(topic);
        }

        /**
         * Only grows the maximum, never shrinks it.
         */
        protected void setTopicMaxLevel(int currentLevel) {
            if (columnMaxIndex < currentLevel)
                columnMaxIndex = currentLevel;
        }

        /**
         * A null topic yields an empty, styled cell. The title gets its numbering text and a space
         * in front when there is any. The style level is this part's own topic depth, plus one
         * when the written topic is the central topic. The root written by its own part therefore
         * gets level 1 and plain styling; in the title layout HeaderPart restyles that cell later.
         */
        protected Cell setCellValue(int row, int column, ITopic topic) {
            if (topic == null)
                return setCellValue(row, column, ""); //$NON-NLS-1$
            String titleText = topic.getTitleText();
            String numberText = ExportUtils.getNumberingText(topic,
                    getExporter().getCentralTopic());
            if (numberText != null)
                titleText = numberText + " " + titleText; //$NON-NLS-1$
            Cell cell = setCellValue(row, column, titleText);
            int level = getExporter().getCentralTopic().equals(topic)
                    ? getTopicLevel() + 1
                    : getTopicLevel();
            setCellStyle(cell, level);
            // Labels are joined with ", " and attached as a cell comment rather than written into
            // the cell.
            if (topic.getLabels().size() != 0) {
                StringBuffer sbLabels = new StringBuffer();
                String splitter = ""; //$NON-NLS-1$
                for (String str : topic.getLabels()) {
                    sbLabels.append(splitter);
                    sbLabels.append(str);
                    splitter = ", "; //$NON-NLS-1$
                }
                setComment(cell, sbLabels.toString());
            }
            return cell;
        }

        /**
         * Adds a comment at the cell's position, sized to its text. If the collection returns no
         * comment for the new index, nothing is set.
         */
        protected void setComment(Cell cell, String content) {
            CommentCollection col = cell.getWorksheet().getComments();
            int idx = col.add(cell.getRow(), cell.getColumn());
            Comment comment = col.get(idx);
            if (comment == null)
                return;
            comment.setAutoSize(true);
            comment.setNote(content);
        }
    }

}
