/*
 * Holds display settings for a Gantt view or report table: a gridline, four text styles, three
 * colours and two visibility flags. Every field starts from a default, and the constructor then
 * adjusts the task font and several text colours. The header, row, title and subtitle accessors
 * are aliases over the same four text style fields, not separate state, so a change made under one
 * name shows under the other.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.drawing.Color2;

class GanttStyles {
    private Gridline gridline = Gridline.createDefault();
    private TextStyle taskStyle = TextStyle.createDefault();
    private TextStyle summaryStyle = TextStyle.createDefault();
    private TextStyle criticalStyle = TextStyle.createDefault();
    private TextStyle milestoneStyle = TextStyle.createDefault();
    private Color2 normalColor = Color2.fromRgb(0, 0, 255);
    private Color2 interimColor = Color2.fromRgb(0, 128, 0);
    private Color2 criticalColor = Color2.fromRgb(255, 0, 0);
    private boolean showGrid = true;
    private boolean showLines = true;

    public GanttStyles() {
        // Only the task style gets a font style change; the summary style keeps every setting from
        // TextStyle.createDefault. Text colours here use java.awt.Color, while the three colour
        // fields use Color2.
        taskStyle.setFontStyle(1);
        taskStyle.setTextColor(java.awt.Color.BLACK);
        criticalStyle.setTextColor(java.awt.Color.RED);
        milestoneStyle.setTextColor(new java.awt.Color(184, 134, 11));
    }

    /**
     * Getters return the held objects themselves, so a caller that edits a returned Gridline or
     * TextStyle changes these settings directly.
     */
    public Gridline getGridline() {
        return gridline;
    }

    public void setGridline(Gridline gridline) {
        this.gridline = gridline;
    }

    public TextStyle getTaskStyle() {
        return taskStyle;
    }

    public void setTaskStyle(TextStyle taskStyle) {
        this.taskStyle = taskStyle;
    }

    public TextStyle getSummaryStyle() {
        return summaryStyle;
    }

    public void setSummaryStyle(TextStyle summaryStyle) {
        this.summaryStyle = summaryStyle;
    }

    public Color2 getNormalColor() {
        return normalColor;
    }

    public void setNormalColor(Color2 normalColor) {
        this.normalColor = normalColor;
    }

    public Color2 getInterimColor() {
        return interimColor;
    }

    public void setInterimColor(Color2 interimColor) {
        this.interimColor = interimColor;
    }

    public Color2 getCriticalColor() {
        return criticalColor;
    }

    public void setCriticalColor(Color2 criticalColor) {
        this.criticalColor = criticalColor;
    }

    public boolean isShowGrid() {
        return showGrid;
    }

    public void setShowGrid(boolean showGrid) {
        this.showGrid = showGrid;
    }

    public boolean isShowLines() {
        return showLines;
    }

    public void setShowLines(boolean showLines) {
        this.showLines = showLines;
    }

    public TextStyle getCriticalStyle() {
        return criticalStyle;
    }

    public void setCriticalStyle(TextStyle criticalStyle) {
        this.criticalStyle = criticalStyle;
    }

    public TextStyle getMilestoneStyle() {
        return milestoneStyle;
    }

    public void setMilestoneStyle(TextStyle milestoneStyle) {
        this.milestoneStyle = milestoneStyle;
    }

    /**
     * Report tables read these styles: the task style is the header text, the summary style the
     * row text, and the critical and milestone styles the title and subtitle.
     */
    public TextStyle getHeaderStyle() {
        return taskStyle;
    }

    /**
     * Replaces taskStyle, so getTaskStyle returns the new value as well.
     */
    public void setHeaderStyle(TextStyle value) {
        taskStyle = value;
    }

    public TextStyle getRowStyle() {
        return summaryStyle;
    }

    /**
     * Replaces summaryStyle, so getSummaryStyle sees the same object.
     */
    public void setRowStyle(TextStyle value) {
        summaryStyle = value;
    }

    /**
     * Title and subtitle have no setters of their own; change them through setCriticalStyle and
     * setMilestoneStyle.
     */
    public TextStyle getTitleStyle() {
        return criticalStyle;
    }

    public TextStyle getSubtitleStyle() {
        return milestoneStyle;
    }

    /**
     * A new style with the default font and colour.
     */
    public TextStyle getDefaultStyle() {
        // Builds a fresh TextStyle on every call and stores nothing, so edits to the result affect
        // none of the styles held here.
        return TextStyle.createDefault();
    }
}
