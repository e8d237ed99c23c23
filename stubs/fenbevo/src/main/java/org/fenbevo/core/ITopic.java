/* Stand-in for the fenbevo host: a topic of the mind-map model. */
package org.fenbevo.core;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import org.fenbevo.core.marker.IMarkerRef;
import org.fenbevo.core.util.Point;

public interface ITopic {

    String ROOT = "root"; //$NON-NLS-1$

    String ATTACHED = "attached"; //$NON-NLS-1$

    String DETACHED = "detached"; //$NON-NLS-1$

    String SUMMARY = "summary"; //$NON-NLS-1$

    String getId();

    String getTitleText();

    void setTitleText(String titleText);

    boolean hasTitle();

    /** ROOT for a sheet's root topic, else the type it was added with. */
    String getType();

    ITopic getParent();

    boolean isRoot();

    List<ITopic> getChildren(String type);

    /** Attached, then detached, then summary children. */
    List<ITopic> getAllChildren();

    boolean hasChildren(String type);

    void add(ITopic child);

    void add(ITopic child, String type);

    ITopicPath getPath();

    Set<String> getLabels();

    void setLabels(Collection<String> labels);

    void addLabel(String label);

    Set<IMarkerRef> getMarkerRefs();

    void addMarker(String markerId);

    INotes getNotes();

    IImage getImage();

    String getHyperlink();

    void setHyperlink(String hyperlink);

    /** One summary per SUMMARY child, in the order they were added. */
    Set<ISummary> getSummaries();

    IWorkbook getOwnedWorkbook();

    ISheet getOwnedSheet();

    Point getPosition();

    void setPosition(Point position);

    String getStructureClass();

    void setStructureClass(String structureClass);

    /** Whether this topic's attached children are numbered ("1", "1.2", ...). */
    boolean isNumbered();

    void setNumbered(boolean numbered);

    /** Task info kept on the topic (see TaskInfoUtils); null when unset. */
    String getTaskInfo(String key);

    void setTaskInfo(String key, String value);
}
