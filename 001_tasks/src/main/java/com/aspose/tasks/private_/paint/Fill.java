package com.aspose.tasks.private_.paint;

/**
 * How an area is painted. getKind tells the subclass: 0 for a solid colour.
 */
public abstract class Fill {
    public static final int SOLID = 0;

    /**
     * Writers cast kind SOLID to SolidFill; any other kind is painted as a pattern.
     */
    public abstract int getKind();
}
