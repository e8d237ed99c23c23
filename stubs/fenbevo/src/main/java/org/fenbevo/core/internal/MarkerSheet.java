/* Stand-in for the fenbevo host: marker sheets; the system sheet holds the host's marker catalogue, whose images are
 * drawn on demand. */
package org.fenbevo.core.internal;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import org.fenbevo.core.marker.IMarker;
import org.fenbevo.core.marker.IMarkerGroup;
import org.fenbevo.core.marker.IMarkerResource;
import org.fenbevo.core.marker.IMarkerSheet;
import org.fenbevo.core.marker.IMarkerVariation;

public class MarkerSheet implements IMarkerSheet {

    /** Group id, group name, then "markerId=Marker name" pairs. */
    private static final String[][] SYSTEM_MARKERS = {
            { "priorityMarkers", "Priority", "priority-1=Priority 1", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                    "priority-2=Priority 2", "priority-3=Priority 3", //$NON-NLS-1$ //$NON-NLS-2$
                    "priority-4=Priority 4", "priority-5=Priority 5", //$NON-NLS-1$ //$NON-NLS-2$
                    "priority-6=Priority 6", "priority-7=Priority 7", //$NON-NLS-1$ //$NON-NLS-2$
                    "priority-8=Priority 8", "priority-9=Priority 9" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "smileyMarkers", "Smiley", "smiley-smile=Smile", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                    "smiley-laugh=Laugh", "smiley-angry=Angry", //$NON-NLS-1$ //$NON-NLS-2$
                    "smiley-cry=Cry", "smiley-surprise=Surprise", //$NON-NLS-1$ //$NON-NLS-2$
                    "smiley-boring=Boring" }, //$NON-NLS-1$
            { "taskMakers", "Task", "task-start=Start", "task-quarter=1/4", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
                    "task-half=1/2", "task-3quar=3/4", "task-done=Done" }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            { "flagMakers", "Flag", "flag-red=Red", "flag-orange=Orange", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
                    "flag-green=Green", "flag-blue=Blue", "flag-purple=Purple", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                    "flag-black=Black" }, //$NON-NLS-1$
            { "starMakers", "Star", "star-red=Red", "star-orange=Orange", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
                    "star-yellow=Yellow", "star-green=Green", "star-blue=Blue", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                    "star-purple=Purple" }, //$NON-NLS-1$
            { "peopleMakers", "People", "people-red=Red", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                    "people-orange=Orange", "people-yellow=Yellow", //$NON-NLS-1$ //$NON-NLS-2$
                    "people-green=Green", "people-blue=Blue", //$NON-NLS-1$ //$NON-NLS-2$
                    "people-purple=Purple" } }; //$NON-NLS-1$

    private static final int[] SIZES = { 16, 32 };

    private static MarkerSheet systemSheet;

    private final List<IMarkerGroup> groups = new ArrayList<IMarkerGroup>();

    private IMarkerSheet parent;

    /** The host's own markers. */
    public static synchronized MarkerSheet getSystemSheet() {
        if (systemSheet == null) {
            systemSheet = new MarkerSheet();
            for (String[] row : SYSTEM_MARKERS) {
                Group group = new Group(row[0], row[1]);
                for (int i = 2; i < row.length; i++) {
                    String[] pair = row[i].split("="); //$NON-NLS-1$
                    group.markers.add(new Marker(pair[0], pair[1], group));
                }
                systemSheet.groups.add(group);
            }
        }
        return systemSheet;
    }

    public IMarker findMarker(String markerId) {
        for (IMarkerGroup group : groups) {
            for (IMarker marker : group.getMarkers()) {
                if (marker.getId().equals(markerId))
                    return marker;
            }
        }
        return parent == null ? null : parent.findMarker(markerId);
    }

    public List<IMarkerGroup> getMarkerGroups() {
        return groups;
    }

    public IMarkerSheet getParentSheet() {
        return parent;
    }

    public void setParentSheet(IMarkerSheet parent) {
        this.parent = parent;
    }

    private static class Group implements IMarkerGroup {

        private final String id;

        private final String name;

        private final List<IMarker> markers = new ArrayList<IMarker>();

        Group(String id, String name) {
            this.id = id;
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<IMarker> getMarkers() {
            return markers;
        }
    }

    private static class Marker implements IMarker, IMarkerResource {

        private final String id;

        private final String name;

        private final Group group;

        Marker(String id, String name, Group group) {
            this.id = id;
            this.name = name;
            this.group = group;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public IMarkerGroup getParent() {
            return group;
        }

        public IMarkerResource getResource() {
            return this;
        }

        public String getPath() {
            return "markers/" + id + ".png"; //$NON-NLS-1$ //$NON-NLS-2$
        }

        public InputStream getInputStream() {
            return draw(SIZES[0]);
        }

        public InputStream getInputStream(IMarkerVariation variation) {
            return draw(variation.getWidth());
        }

        public List<IMarkerVariation> getVariations() {
            List<IMarkerVariation> list = new ArrayList<IMarkerVariation>();
            for (final int size : SIZES) {
                list.add(new IMarkerVariation() {
                    public String getName() {
                        return size + "x" + size; //$NON-NLS-1$
                    }

                    public int getWidth() {
                        return size;
                    }

                    public int getHeight() {
                        return size;
                    }
                });
            }
            return list;
        }

        /** A disc in the marker's colour with the last character of its id, as PNG. */
        private InputStream draw(int size) {
            BufferedImage image = new BufferedImage(size, size,
                    BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = image.createGraphics();
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                    RenderingHints.VALUE_ANTIALIAS_ON);
            g.setColor(colorOf(id));
            g.fillOval(0, 0, size - 1, size - 1);
            g.setColor(Color.WHITE);
            g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, size * 3 / 4));
            String glyph = id.substring(id.length() - 1).toUpperCase();
            int w = g.getFontMetrics().stringWidth(glyph);
            g.drawString(glyph, (size - w) / 2, size * 3 / 4);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(image, "png", out); //$NON-NLS-1$
            } catch (IOException e) {
                return null;
            }
            return new ByteArrayInputStream(out.toByteArray());
        }

        private static Color colorOf(String id) {
            List<String> names = Arrays.asList("red", "orange", "yellow", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                    "green", "blue", "purple", "black"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
            Color[] colors = { Color.RED, Color.ORANGE, Color.YELLOW.darker(),
                    new Color(0, 150, 0), Color.BLUE, new Color(128, 0, 128),
                    Color.BLACK };
            int i = names.indexOf(id.substring(id.indexOf('-') + 1));
            return i >= 0 ? colors[i] : Color.getHSBColor(
                    (id.hashCode() & 0xff) / 255f, 0.7f, 0.8f);
        }
    }
}
