/* Stand-in for the fenbevo host: the host's map renderer, drawing a topic and its subtopics as boxes with
 * their titles into an image file whose format follows the file's extension. */
package org.fenbevo.ui.mindmap;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.fenbevo.core.ITopic;
import org.fenbevo.core.util.FileUtils;
import org.fenbevo.ui.util.ImageFormat;
import org.fenbevo.ui.util.Logger;

public class MindMapImageExporter {

    private static final int GAP_X = 40, GAP_Y = 10, PAD = 8, MARGIN = 20;

    private static final Font FONT = new Font(Font.SANS_SERIF, Font.PLAIN, 12);

    private static final Font ROOT_FONT = new Font(Font.SANS_SERIF, Font.BOLD, 14);

    private final ITopic topic;

    private final int maxLevel;

    private File targetFile;

    /** One box per topic down to maxLevel levels below topic (-1: all levels). */
    private class Node {
        final ITopic topic;
        final List<Node> children = new ArrayList<Node>();
        int x, y, w, h, subtreeHeight;

        Node(ITopic topic, int level, FontMetrics fm, FontMetrics rootFm) {
            this.topic = topic;
            FontMetrics m = level == 0 ? rootFm : fm;
            w = m.stringWidth(topic.getTitleText()) + 2 * PAD;
            h = m.getHeight() + PAD;
            if (maxLevel < 0 || level < maxLevel) {
                List<ITopic> list = topic.getChildren(ITopic.ATTACHED);
                list.addAll(topic.getChildren(ITopic.DETACHED));
                for (ITopic child : list)
                    children.add(new Node(child, level + 1, fm, rootFm));
            }
            int sum = 0;
            for (Node child : children)
                sum += child.subtreeHeight + GAP_Y;
            subtreeHeight = Math.max(h, sum - GAP_Y);
        }

        /** Places the subtree with its top at top and this box at left; returns the right edge. */
        int place(int left, int top) {
            x = left;
            y = top + (subtreeHeight - h) / 2;
            int right = x + w, childTop = top + (subtreeHeight - childrenHeight()) / 2;
            for (Node child : children) {
                right = Math.max(right, child.place(x + w + GAP_X, childTop));
                childTop += child.subtreeHeight + GAP_Y;
            }
            return right;
        }

        private int childrenHeight() {
            int sum = -GAP_Y;
            for (Node child : children)
                sum += child.subtreeHeight + GAP_Y;
            return Math.max(0, sum);
        }

        void paint(Graphics2D g, boolean root) {
            g.setColor(Color.GRAY);
            for (Node child : children) {
                g.drawLine(x + w, y + h / 2, child.x, child.y + child.h / 2);
                child.paint(g, false);
            }
            g.setColor(root ? new Color(218, 238, 243) : Color.WHITE);
            g.fillRoundRect(x, y, w, h, 8, 8);
            g.setColor(Color.DARK_GRAY);
            g.drawRoundRect(x, y, w, h, 8, 8);
            g.setFont(root ? ROOT_FONT : FONT);
            g.setColor(Color.BLACK);
            g.drawString(topic.getTitleText(), x + PAD,
                    y + PAD / 2 + g.getFontMetrics().getAscent());
        }
    }

    public MindMapImageExporter(ITopic topic, int maxLevel) {
        this.topic = topic;
        this.maxLevel = maxLevel;
    }

    public File getTargetFile() {
        return targetFile;
    }

    public void setTargetFile(File targetFile) {
        this.targetFile = targetFile;
    }

    /** Draws the image into the target file; a failure is logged and leaves no file. */
    public void export() {
        BufferedImage probe = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
        Graphics2D pg = probe.createGraphics();
        Node root = new Node(topic, 0, pg.getFontMetrics(FONT),
                pg.getFontMetrics(ROOT_FONT));
        pg.dispose();
        int width = root.place(MARGIN, MARGIN) + MARGIN;
        int height = root.subtreeHeight + 2 * MARGIN;
        BufferedImage image = new BufferedImage(width, height,
                BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, width, height);
        g.setStroke(new BasicStroke(1.5f));
        root.paint(g, true);
        g.dispose();
        ImageFormat format = ImageFormat.findByExtension(FileUtils
                .getExtension(targetFile.getName()));
        try {
            FileUtils.ensureFileParent(targetFile);
            ImageIO.write(image, (format == null ? ImageFormat.PNG : format)
                    .getWriterName(), targetFile);
        } catch (IOException e) {
            Logger.log(e, "Failed to export image: " + targetFile); //$NON-NLS-1$
        }
    }
}
