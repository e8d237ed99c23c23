/* Stand-in for the fenbevo host: base of the exporters: the parts, the export options (dialog settings) and
 * what the workbook holds (styles, markers, attachments, relationships). */
package org.fenbevo.ui.wizards;

import java.lang.reflect.InvocationTargetException;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.fenbevo.core.IFileEntry;
import org.fenbevo.core.IRelationship;
import org.fenbevo.core.ISheet;
import org.fenbevo.core.ITopic;
import org.fenbevo.core.marker.IMarker;
import org.fenbevo.core.style.IStyle;
import org.fenbevo.ui.internal.wizards.WizardMessages;
import org.fenbevo.ui.mindmap.MindMapImageExporter;

public abstract class Exporter implements IExporter {

    protected static final String Message_FailedToCopyAttachment = WizardMessages.DocumentExport_FailedToCopyAttachmentFile;

    protected static final String Message_FailedToCopyMarker = WizardMessages.DocumentExport_FailedToCopyMarker;

    private final ISheet sheet;

    private final ITopic centralTopic;

    private final List<IExportPart> parts = new ArrayList<IExportPart>();

    private final List<Map.Entry<Throwable, String>> errors = new ArrayList<Map.Entry<Throwable, String>>();

    private int next = -1;

    private IDialogSettings dialogSettings;

    private Display display;

    private Shell shell;

    public Exporter(ISheet sheet, ITopic centralTopic) {
        this.sheet = sheet;
        this.centralTopic = centralTopic;
    }

    public ISheet getSheet() {
        return sheet;
    }

    public ITopic getCentralTopic() {
        return centralTopic;
    }

    public void append(IExportPart part) {
        parts.add(part);
    }

    public List<IExportPart> getParts() {
        return parts;
    }

    public boolean canStart() {
        return !parts.isEmpty();
    }

    public int getTotalWork() {
        return parts.size();
    }

    public void start(Display display, Shell shell)
            throws InvocationTargetException {
        this.display = display;
        this.shell = shell;
        next = 0;
    }

    public boolean hasNext() {
        return next >= 0 && next < parts.size();
    }

    public String getNextName() {
        return hasNext() ? parts.get(next).toString() : null;
    }

    public void writeNext(IProgressMonitor monitor)
            throws InvocationTargetException, InterruptedException {
        if (hasNext())
            write(monitor, parts.get(next++));
    }

    public void end() throws InvocationTargetException {
        next = -1;
    }

    protected abstract void write(IProgressMonitor monitor, IExportPart part)
            throws InvocationTargetException, InterruptedException;

    public Display getDisplay() {
        return display;
    }

    public Shell getShell() {
        return shell;
    }

    public void setDialogSettings(IDialogSettings dialogSettings) {
        this.dialogSettings = dialogSettings;
    }

    /** false when unset. */
    public boolean getBoolean(String key) {
        return dialogSettings != null && dialogSettings.getBoolean(key);
    }

    public String getString(String key, String defaultValue) {
        String value = dialogSettings == null ? null : dialogSettings.get(key);
        return value == null ? defaultValue : value;
    }

    /** The sheet's relationships. */
    public List<IRelationship> getRelationships() {
        return new ArrayList<IRelationship>(sheet.getRelationships());
    }

    /**
     * With "includeOverview": the central topic and topics with floating topics get an overview;
     * with "separateOverview" too, every topic that has subtopics.
     */
    public boolean hasOverview(ITopic topic) {
        if (!getBoolean("includeOverview")) //$NON-NLS-1$
            return false;
        if (topic.equals(centralTopic) || topic.hasChildren(ITopic.DETACHED))
            return true;
        return getBoolean("separateOverview") && !topic.getAllChildren().isEmpty(); //$NON-NLS-1$
    }

    /** The whole subtree, or only the topic and its subtopics with "separateOverview". */
    public MindMapImageExporter createOverviewExporter(ITopic topic) {
        return new MindMapImageExporter(topic,
                getBoolean("separateOverview") ? 1 : -1); //$NON-NLS-1$
    }

    public IStyle getStyle(String styleId) {
        return styleId == null ? null : sheet.getOwnedWorkbook().getStyleSheet()
                .findStyle(styleId);
    }

    public IMarker getMarker(String markerId) {
        return markerId == null ? null : sheet.getOwnedWorkbook()
                .getMarkerSheet().findMarker(markerId);
    }

    public IFileEntry getFileEntry(String entryPath) {
        return entryPath == null ? null : sheet.getOwnedWorkbook().getManifest()
                .getFileEntry(entryPath);
    }

    /** Records a problem that did not stop the export. */
    public void log(Throwable e, String message) {
        errors.add(new AbstractMap.SimpleEntry<Throwable, String>(e, message));
    }

    public List<Map.Entry<Throwable, String>> getErrors() {
        return errors;
    }
}
