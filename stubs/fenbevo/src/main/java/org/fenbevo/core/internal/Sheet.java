/* Stand-in for the fenbevo host: in-memory sheet. */
package org.fenbevo.core.internal;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.fenbevo.core.ILegend;
import org.fenbevo.core.IRelationship;
import org.fenbevo.core.ISheet;
import org.fenbevo.core.ITopic;
import org.fenbevo.core.IWorkbook;
import org.fenbevo.core.marker.IMarker;

class Sheet implements ISheet, ILegend {

    private final Workbook workbook;

    private final String id;

    private final Topic rootTopic;

    private final Set<IRelationship> relationships = new LinkedHashSet<IRelationship>();

    private final Map<String, String> markerDescriptions = new HashMap<String, String>();

    private String title;

    private String themeId;

    Sheet(Workbook workbook, String id) {
        this.workbook = workbook;
        this.id = id;
        this.rootTopic = (Topic) workbook.createTopic();
        rootTopic.setRootOf(this);
    }

    public String getId() {
        return id;
    }

    public String getTitleText() {
        return title == null ? "" : title; //$NON-NLS-1$
    }

    public void setTitleText(String titleText) {
        this.title = titleText;
    }

    public ITopic getRootTopic() {
        return rootTopic;
    }

    public String getThemeId() {
        return themeId;
    }

    public void setThemeId(String themeId) {
        this.themeId = themeId;
    }

    public ILegend getLegend() {
        return this;
    }

    public Set<IRelationship> getRelationships() {
        return relationships;
    }

    public IWorkbook getOwnedWorkbook() {
        return workbook;
    }

    public String getMarkerDescription(String markerId) {
        String description = markerDescriptions.get(markerId);
        if (description != null)
            return description;
        IMarker marker = workbook.getMarkerSheet().findMarker(markerId);
        return marker != null ? marker.getName() : markerId;
    }

    public void setMarkerDescription(String markerId, String description) {
        markerDescriptions.put(markerId, description);
    }
}
