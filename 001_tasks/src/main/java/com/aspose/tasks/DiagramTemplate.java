package com.aspose.tasks;

import com.aspose.tasks.private_.drawing.PointF;
import com.aspose.tasks.private_.drawing.RectangleF;
import com.aspose.tasks.private_.drawing.SizeF;

/**
 * The title block of a report part: a title (name), a subtitle (description), the location of its
 * top-left corner and its size.
 */
class DiagramTemplate
{
    private String name;
    private String description;
    private SizeF size = new SizeF();
    private PointF style = new PointF();

    public DiagramTemplate(String name)
    {
        this(name, PointF.EMPTY.copy());
    }

    /**
     * The size is always reset to 200 by 20, whatever the caller may set afterwards.
     */
    public DiagramTemplate(String name, PointF style)
    {
        this.name = name;
        style.copyTo(this.style);
        size = new SizeF(200.0f, 20.0f);
    }

    public String getName()
    {
        return name;
    }

    public void setName(String value)
    {
        this.name = value;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String value)
    {
        this.description = value;
    }

    public SizeF getSize()
    {
        return size;
    }

    /**
     * Copies into the held instance, so the caller's object is not kept; a null value throws.
     */
    public void setSize(SizeF value)
    {
        value.copyTo(this.size);
    }

    /**
     * Returns the internal instance, so changes made by the caller affect this template.
     */
    public PointF getLocation()
    {
        return style;
    }

    public void setLocation(PointF value)
    {
        value.copyTo(this.style);
    }

    public String getTitle()
    {
        return name;
    }

    public String getSubtitle()
    {
        return description;
    }

    /**
     * The rectangle at the location with the size.
     */
    public RectangleF getBounds()
    {
        return new RectangleF(style.copy(), size.copy());
    }
}
