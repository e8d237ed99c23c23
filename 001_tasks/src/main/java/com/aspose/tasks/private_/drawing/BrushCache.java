/*
 * Lazily creates three shared solid brushes, in black, silver and white, each built from a copy of
 * its Color2 value on the first call to its getter. Later calls return that same object, so a
 * change or dispose by one caller is seen by every other caller.
 */
package com.aspose.tasks.private_.drawing;

public final class BrushCache {
    static SolidBrush firstCache;
    static SolidBrush secondCache;
    static SolidBrush thirdCache;

    public static BrushBase getFirstBrush() {
        if (firstCache == null) {
            firstCache = new SolidBrush(Color2.black().copy());
        }

        return firstCache;
    }

    public static BrushBase getSecondBrush() {
        if (secondCache == null) {
            secondCache = new SolidBrush(Color2.silver().copy());
        }

        return secondCache;
    }

    public static BrushBase getThirdBrush() {
        if (thirdCache == null) {
            thirdCache = new SolidBrush(Color2.white().copy());
        }

        return thirdCache;
    }
}
