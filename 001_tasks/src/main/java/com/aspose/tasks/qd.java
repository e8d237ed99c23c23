/*
 * Supplies two fixed tables of kr entries through the a and b hooks. Hook a fills d and hook b
 * fills e, each with twenty entries. Each entry is built from an id, a second number and a
 * single-bit value. Within a run the bit doubles as the id rises by one, and it wraps from 128 to
 * 1 as the second number goes up by one.
 */
package com.aspose.tasks;

class qd extends or
{
    public qd(Project project)
    {
        super(project);
    }

    @Override
    protected void a()
    {
        // Two runs of ten ids: 188743752 to 188743761 cover 24/2 through 25/4, and 188743972 to
        // 188743981 cover 33/2 through 34/4.
        d = new kr[] {
            new kr(188743752, 24, 2),
            new kr(188743753, 24, 4),
            new kr(188743754, 24, 8),
            new kr(188743755, 24, 16),
            new kr(188743756, 24, 32),
            new kr(188743757, 24, 64),
            new kr(188743758, 24, 128),
            new kr(188743759, 25, 1),
            new kr(188743760, 25, 2),
            new kr(188743761, 25, 4),

            new kr(188743972, 33, 2),
            new kr(188743973, 33, 4),
            new kr(188743974, 33, 8),
            new kr(188743975, 33, 16),
            new kr(188743976, 33, 32),
            new kr(188743977, 33, 64),
            new kr(188743978, 33, 128),
            new kr(188743979, 34, 1),
            new kr(188743980, 34, 2),
            new kr(188743981, 34, 4)
        };
    }

    @Override
    protected void b()
    {
        // Ids run upward with the bit.
        e = new kr[] {
            new kr(205521023, 19, 128),
            new kr(205521024, 20, 1),
            new kr(205521025, 20, 2),
            new kr(205521026, 20, 4),
            new kr(205521027, 20, 8),
            new kr(205521028, 20, 16),
            new kr(205521029, 20, 32),
            new kr(205521030, 20, 64),
            new kr(205521031, 20, 128),
            new kr(205521022, 19, 64),
            new kr(205521091, 24, 128),
            new kr(205521092, 25, 1),
            new kr(205521093, 25, 2),
            new kr(205521094, 25, 4),
            new kr(205521095, 25, 8),
            new kr(205521096, 25, 16),
            new kr(205521097, 25, 32),
            new kr(205521098, 25, 64),
            new kr(205521099, 25, 128),
            new kr(205521100, 26, 1)
        };
    }
}
