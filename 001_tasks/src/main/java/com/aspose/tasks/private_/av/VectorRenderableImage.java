package com.aspose.tasks.private_.av;

import com.aspose.tasks.private_.imaging.ImageElement;
import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.awt.image.renderable.RenderableImage;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The Class VectorRenderableImage.
 */
public abstract class VectorRenderableImage implements RenderableImage, Cloneable {

    /**
     * The Constant renderingKey.
     */
    static RenderingHints.Key renderingKey = new HintKey(3, "");

    /**
     * Rendering hints of this image
     */
    RenderingHints hints = null;

    /**
     * The bounds
     */
    Rectangle2D.Float bounds;

    /**
     * An optional list of sources this image depends on
     */
    RenderSource[] sources = null;

    /**
     * The min area.
     */
    int minArea = 0;

    /**
     * The max area.
     */
    int maxArea = 100000000;

    /**
     * The background.
     */
    Color background;

    /**
     * The value of each property
     */
    RenderProperty[] propertyValues = null;

    /**
     * bounds must be set before the size getters or any rendering is used. All of them dereference
     * it.
     */
    VectorRenderableImage() {
    }

    /**
     * Returns true if content exists
     *
     * @return the flag
     */
    public abstract boolean hasContent();

    /**
     * Gets the frame count.
     *
     * @return the frame count
     */
    public abstract int getFrameCount();

    /**
     * Gets the frame.
     *
     * @param pageNo the frame index
     * @return the frame
     */
    public abstract ImageElement getFrame(int pageNo);

    /**
     * Gets the dPI x.
     *
     * @return the dPI x
     */
    public abstract float getDpiX();

    /**
     * Gets the dPI y.
     *
     * @return the dPI y
     */
    public abstract float getDpiY();

    /**
     * Draws the with transform.
     *
     * @param g     the g
     * @param xform the xform
     * @throws RenderingException the rendering exception
     */
    public abstract void drawWithTransform(Graphics2D g, AffineTransform xform) throws RenderingException;

    /**
     * Draw.
     *
     * @param g the g
     */
    public abstract void draw(Graphics2D g);

    /**
     * Draw overlay.
     *
     * @param g the g
     */
    public abstract void drawOverlay(Graphics2D g);

    /**
     * Draw frame.
     *
     * @param frame     the frame
     * @param frameHint the frame hint
     * @param g         the g
     */
    public abstract void drawFrame(int frame, ImageElement frameHint, Graphics2D g);

    /**
     * Gets the sources.
     *
     * @return the sources
     */
    @Override
    public Vector getSources() {
        // Returns null, which RenderableImage callers read as no source information.
        return null;
    }

    /**
     * Gets the min x.
     *
     * @return the min x
     */
    @Override
    public float getMinX() {
        return bounds.x;
    }

    /**
     * Gets the min y.
     *
     * @return the min y
     */
    @Override
    public float getMinY() {
        return bounds.y;
    }

    /**
     * Gets the width.
     *
     * @return the width
     */
    @Override
    public float getWidth() {
        return bounds.width;
    }

    /**
     * Gets the height.
     *
     * @return the height
     */
    @Override
    public float getHeight() {
        return bounds.height;
    }

    /**
     * Checks if is dynamic.
     *
     * @return true, if is dynamic
     */
    @Override
    public boolean isDynamic() {
        return false;
    }

    /**
     * Gets the property names.
     *
     * @return the property names
     */
    @Override
    public String[] getPropertyNames() {
        return new String[0];
    }

    /**
     * Gets the property.
     *
     * @param name the name
     * @return the property
     */
    @Override
    public Object getProperty(String name) {
        return (Image.UndefinedProperty);
    }

    /**
     * Renders this image into a new buffered image of the given size.
     *
     * @param width     the actual width
     * @param height    the actual height
     * @param hints     the client hints
     * @param transform the transform used for drawing
     * @return the rendered image
     */
    private RenderedImage renderToImage(int width, int height, RenderingHints hints, AffineTransform transform) {
        // Merged into a fresh map so that neither this image's hints nor the caller's hints are
        // modified.
        RenderingHints mergedHints = new RenderingHints(new HashMap());
        // add client and image hints (client overrides image)
        if (this.hints != null)
            mergedHints.add(this.hints);
        if (hints != null)
            mergedHints.add(hints);
        Color c = background;
        // A null or translucent background needs an ARGB image. Only a fully opaque background can
        // use RGB.
        boolean hasAlpha = c == null || c.getAlpha() < 255;
        BufferedImage output = new BufferedImage(width, height,
                hasAlpha ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
        Graphics2D g = output.createGraphics();
        g.addRenderingHints(mergedHints);
        try {
            // background may have alpha so need to erase existing alpha first
            Composite oldComp = g.getComposite();
            g.setComposite(AlphaComposite.Clear);
            // The fill extends one pixel past every edge so that edge pixels are covered even when
            // the device transform rounds.
            g.fillRect(-1, -1, width + 2, height + 2);
            if (c != null && c.getAlpha() > 0) {
                g.setComposite(AlphaComposite.SrcOver);
                g.setPaint(c);
                g.fillRect(-1, -1, width + 2, height + 2);
            }
            g.setComposite(oldComp);
            drawWithTransform(g, transform);
        } catch (RenderingException e) {
            // A rendering failure results in null instead of a partial image.
            return null;
        }
        return (withDpiProperties(output));
    }

    /**
     * With dpi properties.
     *
     * @param img the img
     * @return the buffered image
     */
    private BufferedImage withDpiProperties(BufferedImage img) {
        // The new BufferedImage shares the color model and raster of img. Only the property table
        // is added, under the keys "pixelFormat", "bitspPixel", "dpiX" and "dpiY".
        Hashtable<String, Object> props = new Hashtable<String, Object>();
        props.put("pixelFormat", img.getType() == BufferedImage.TYPE_INT_ARGB ? (/* PixelFormat */2498570)
                : (/* PixelFormat */139273));
        props.put("bitspPixel", img.getColorModel().getPixelSize());
        props.put("dpiX", getDpiX());
        props.put("dpiY", getDpiY());
        return (new BufferedImage(img.getColorModel(), img.getRaster(), img.isAlphaPremultiplied(), props));
    }

    /**
     * Creates the scaled rendering.
     *
     * @param w     the w
     * @param h     the h
     * @param hints the hints
     * @return the rendered image
     */
    @Override
    public RenderedImage createScaledRendering(int w, int h, RenderingHints hints) {
        // At most one dimension may be zero. The zero one is derived from the bounds' aspect
        // ratio.
        if (w == 0 && h == 0)
            throw new IllegalArgumentException("width and height cannot" + " be zero both");
        // derive the missing dimension
        if (w == 0)
            w = Math.round(h * (getWidth() / getHeight()));
        if (h == 0)
            h = Math.round(w * (getHeight() / getWidth()));
        AffineTransform scale = AffineTransform.getScaleInstance(w / getWidth(), h / getHeight());
        // The translate runs after the scale in the transform, so the bounds' top-left corner maps
        // to pixel (0, 0).
        scale.translate(-getMinX(), -getMinY());
        return renderToImage(w, h, hints, scale);
    }

    /**
     * Creates the default rendering.
     *
     * @return the rendered image
     */
    @Override
    public RenderedImage createDefaultRendering() {
        // establish desired size
        float scale;
        // The pixel area is clamped into [minArea, maxArea] by a uniform scale. For example,
        // 20000x20000 (4e8) against the 1e8 maximum gives scale sqrt(0.25) = 0.5, or 10000x10000.
        double area = bounds.width * bounds.height;
        // Empty bounds render at scale 1 so the square roots never divide by zero.
        if (area == 0.0) {
            scale = 1.0f;
        } else if (area < minArea) {
            scale = (float) Math.sqrt(minArea / area);
        } else if (area > maxArea) {
            scale = (float) Math.sqrt(maxArea / area);
        } else {
            scale = 1.0f;
        }
        AffineTransform scaleTransform = AffineTransform.getScaleInstance(scale, scale);
        scaleTransform.translate(-bounds.x, -bounds.y);
        return renderToImage(Math.round(bounds.width * scale), Math.round(bounds.height * scale), null, scaleTransform);
    }

    /**
     * Clone.
     *
     * @return the object
     */
    @Override
    public Object clone() {
        VectorRenderableImage obj = null;
        try {
            obj = (VectorRenderableImage) super.clone();
        } catch (CloneNotSupportedException e) {
        }
        // Only hints is copied. bounds, sources and propertyValues stay shared with the clone.
        if (hints != null)
            obj.hints = (RenderingHints) obj.hints.clone();
        return (obj);
    }
}
