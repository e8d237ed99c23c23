/* Stand-in for the fenbevo host: in-memory topic. */
package org.fenbevo.core.internal;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.fenbevo.core.IImage;
import org.fenbevo.core.INotes;
import org.fenbevo.core.ISheet;
import org.fenbevo.core.ISummary;
import org.fenbevo.core.ITopic;
import org.fenbevo.core.ITopicPath;
import org.fenbevo.core.IWorkbook;
import org.fenbevo.core.marker.IMarker;
import org.fenbevo.core.marker.IMarkerRef;
import org.fenbevo.core.util.Point;

class Topic implements ITopic, IImage {

    private static final String[] TYPES = { ATTACHED, DETACHED, SUMMARY };

    private final Workbook workbook;

    private final String id;

    private final Map<String, List<ITopic>> children = new HashMap<String, List<ITopic>>();

    private final Set<String> labels = new LinkedHashSet<String>();

    private final Map<String, IMarkerRef> markerRefs = new LinkedHashMap<String, IMarkerRef>();

    private final Map<ITopic, int[]> summaryRanges = new HashMap<ITopic, int[]>();

    private final Map<String, String> taskInfo = new HashMap<String, String>();

    private final Notes notes = new Notes();

    private Sheet rootOf;

    private Topic parent;

    private String type = ATTACHED;

    private String title;

    private String hyperlink;

    private String imageSource;

    private Point position;

    private String structureClass;

    private boolean numbered;

    Topic(Workbook workbook, String id) {
        this.workbook = workbook;
        this.id = id;
    }

    void setRootOf(Sheet sheet) {
        this.rootOf = sheet;
        this.type = ROOT;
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

    public boolean hasTitle() {
        return title != null;
    }

    public String getType() {
        return type;
    }

    public ITopic getParent() {
        return parent;
    }

    public boolean isRoot() {
        return rootOf != null;
    }

    public List<ITopic> getChildren(String type) {
        List<ITopic> list = children.get(type);
        return list == null ? new ArrayList<ITopic>() : new ArrayList<ITopic>(list);
    }

    public List<ITopic> getAllChildren() {
        List<ITopic> all = new ArrayList<ITopic>();
        for (String t : TYPES)
            all.addAll(getChildren(t));
        return all;
    }

    public boolean hasChildren(String type) {
        return !getChildren(type).isEmpty();
    }

    public void add(ITopic child) {
        add(child, ATTACHED);
    }

    /** Moves the child here from any former parent. */
    public void add(ITopic child, String type) {
        Topic t = (Topic) child;
        if (t.parent != null) {
            t.parent.children.get(t.type).remove(t);
            t.parent.summaryRanges.remove(t);
        }
        List<ITopic> list = children.get(type);
        if (list == null)
            children.put(type, list = new ArrayList<ITopic>());
        list.add(t);
        t.parent = this;
        t.type = type;
    }

    public ITopicPath getPath() {
        return new ITopicPath() {
            public List<ITopic> toTopicList() {
                List<ITopic> list = new ArrayList<ITopic>();
                for (ITopic t = Topic.this; t != null; t = t.getParent())
                    list.add(0, t);
                return list;
            }
        };
    }

    public Set<String> getLabels() {
        return new LinkedHashSet<String>(labels);
    }

    public void setLabels(Collection<String> labels) {
        this.labels.clear();
        this.labels.addAll(labels);
    }

    public void addLabel(String label) {
        labels.add(label);
    }

    public Set<IMarkerRef> getMarkerRefs() {
        return new LinkedHashSet<IMarkerRef>(markerRefs.values());
    }

    public void addMarker(final String markerId) {
        if (markerRefs.containsKey(markerId))
            return;
        markerRefs.put(markerId, new IMarkerRef() {
            public String getMarkerId() {
                return markerId;
            }

            public IMarker getMarker() {
                return workbook.getMarkerSheet().findMarker(markerId);
            }
        });
    }

    public INotes getNotes() {
        return notes;
    }

    public IImage getImage() {
        return this;
    }

    public String getSource() {
        return imageSource;
    }

    public void setSource(String source) {
        this.imageSource = source;
    }

    public String getHyperlink() {
        return hyperlink;
    }

    public void setHyperlink(String hyperlink) {
        this.hyperlink = hyperlink;
    }

    public Set<ISummary> getSummaries() {
        Set<ISummary> summaries = new LinkedHashSet<ISummary>();
        for (final ITopic summaryTopic : getChildren(SUMMARY)) {
            summaries.add(new ISummary() {
                public ITopic getTopic() {
                    return summaryTopic;
                }

                public List<ITopic> getEnclosingTopics() {
                    List<ITopic> attached = getChildren(ATTACHED);
                    int[] range = summaryRanges.get(summaryTopic);
                    if (range == null)
                        return attached;
                    int from = Math.min(Math.max(0, range[0]), attached.size());
                    int to = Math.max(from, Math.min(range[1] + 1, attached.size()));
                    return new ArrayList<ITopic>(attached.subList(from, to));
                }

                public void setRange(int startIndex, int endIndex) {
                    summaryRanges.put(summaryTopic, new int[] { startIndex,
                            endIndex });
                }
            });
        }
        return summaries;
    }

    public IWorkbook getOwnedWorkbook() {
        return workbook;
    }

    public ISheet getOwnedSheet() {
        Topic t = this;
        while (t.parent != null)
            t = t.parent;
        return t.rootOf;
    }

    public Point getPosition() {
        return position;
    }

    public void setPosition(Point position) {
        this.position = position;
    }

    public String getStructureClass() {
        return structureClass;
    }

    public void setStructureClass(String structureClass) {
        this.structureClass = structureClass;
    }

    public boolean isNumbered() {
        return numbered;
    }

    public void setNumbered(boolean numbered) {
        this.numbered = numbered;
    }

    public String getTaskInfo(String key) {
        return taskInfo.get(key);
    }

    public void setTaskInfo(String key, String value) {
        if (value == null)
            taskInfo.remove(key);
        else
            taskInfo.put(key, value);
    }

    @Override
    public String toString() {
        return getTitleText();
    }
}
