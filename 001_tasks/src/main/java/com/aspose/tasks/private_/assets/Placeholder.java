package com.aspose.tasks.private_.assets;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

import javax.imageio.ImageIO;

/**
 * The image shown in place of one that cannot be decoded: a 32x32 PNG, a grey frame with a red
 * cross. Each call returns a fresh copy of the bytes.
 */
public final class Placeholder {
    private static final int SIZE = 32;
    /**
     * Built once on the first call and never handed out directly.
     */
    private static byte[] data;

    private Placeholder() {
    }

    /**
     * synchronized so that concurrent first calls build data once and every thread sees the
     * finished array.
     */
    public static synchronized byte[] getData() {
        if (data == null) {
            BufferedImage image = new BufferedImage(SIZE, SIZE, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            try {
                g.setColor(Color.WHITE);
                g.fillRect(0, 0, SIZE, SIZE);
                g.setColor(Color.GRAY);
                // drawRect covers width + 1 pixels, so SIZE - 1 puts the frame on pixels 0..31.
                g.drawRect(0, 0, SIZE - 1, SIZE - 1);
                g.setColor(Color.RED);
                g.setStroke(new BasicStroke(2f));
                // The cross is inset by 6 pixels, so the 2-pixel stroke stays clear of the frame.
                g.drawLine(6, 6, SIZE - 7, SIZE - 7);
                g.drawLine(SIZE - 7, 6, 6, SIZE - 7);
            } finally {
                g.dispose();
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(image, "png", out);
            } catch (IOException e) {
                // Writing to a memory stream is not expected to fail, so any IOException is
                // rethrown unchecked.
                throw new UncheckedIOException(e);
            }
            data = out.toByteArray();
        }
        // A copy is returned, so a caller editing its array cannot change what later calls get.
        return data.clone();
    }
}
