/* Stand-in for the fenbevo host: in-memory workbook. */
package org.fenbevo.core.internal;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.fenbevo.core.IFileEntry;
import org.fenbevo.core.IManifest;
import org.fenbevo.core.INotes;
import org.fenbevo.core.INotesContent;
import org.fenbevo.core.IRelationship;
import org.fenbevo.core.ISheet;
import org.fenbevo.core.ITopic;
import org.fenbevo.core.IWorkbook;
import org.fenbevo.core.marker.IMarkerSheet;
import org.fenbevo.core.style.IStyleSheet;
import org.fenbevo.core.util.FileUtils;

public class Workbook implements IWorkbook, IManifest {

    private final List<ISheet> sheets = new ArrayList<ISheet>();

    private final Map<String, Object> elements = new HashMap<String, Object>();

    private final Map<String, byte[]> entries = new HashMap<String, byte[]>();

    private final MarkerSheet markerSheet = new MarkerSheet();

    private final StyleSheet styleSheet = new StyleSheet();

    private String file;

    static String newId() {
        return UUID.randomUUID().toString().replace("-", ""); //$NON-NLS-1$ //$NON-NLS-2$
    }

    <T> T register(String id, T element) {
        elements.put(id, element);
        return element;
    }

    public ISheet createSheet() {
        String id = newId();
        return register(id, new Sheet(this, id));
    }

    public void addSheet(ISheet sheet) {
        if (!sheets.contains(sheet))
            sheets.add(sheet);
    }

    public void removeSheet(ISheet sheet) {
        sheets.remove(sheet);
    }

    public List<ISheet> getSheets() {
        return sheets;
    }

    public ISheet getPrimarySheet() {
        return sheets.isEmpty() ? null : sheets.get(0);
    }

    public ITopic createTopic() {
        String id = newId();
        return register(id, new Topic(this, id));
    }

    public INotesContent createNotesContent(String format) {
        if (INotes.PLAIN.equals(format))
            return new Notes.Plain(null);
        if (INotes.HTML.equals(format))
            return new Notes.Html(this);
        throw new IllegalArgumentException(format);
    }

    public IRelationship createRelationship(ITopic end1, ITopic end2) {
        String id = newId();
        Relationship r = register(id, new Relationship(id, end1.getId(),
                end2.getId()));
        ISheet sheet = end1.getOwnedSheet();
        if (sheet != null)
            sheet.getRelationships().add(r);
        return r;
    }

    public ITopic findTopic(String id) {
        Object element = getElementById(id);
        return element instanceof ITopic ? (ITopic) element : null;
    }

    public Object getElementById(String id) {
        return id == null ? null : elements.get(id);
    }

    public IManifest getManifest() {
        return this;
    }

    public IMarkerSheet getMarkerSheet() {
        return markerSheet;
    }

    public IStyleSheet getStyleSheet() {
        return styleSheet;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public IFileEntry getFileEntry(final String path) {
        if (path == null || !entries.containsKey(path))
            return null;
        return new IFileEntry() {
            public String getPath() {
                return path;
            }

            public InputStream getInputStream() {
                return new ByteArrayInputStream(entries.get(path));
            }
        };
    }

    public IFileEntry createAttachmentFromFilePath(String path)
            throws IOException {
        byte[] bytes = Files.readAllBytes(Paths.get(path));
        String entryPath = "attachments/" + newId() + FileUtils.getExtension(path); //$NON-NLS-1$
        entries.put(entryPath, bytes);
        return getFileEntry(entryPath);
    }
}
