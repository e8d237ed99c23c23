package com.aspose.tasks.private_.ap;

import com.aspose.tasks.private_.ms.System.Globalization.CultureInfo;

/**
 * Holds the current culture of each thread; a thread starts with the system's default culture.
 */
public final class CultureContext
{
    /**
     * Each thread gets its own context on its first get(), so setting a culture on one thread
     * leaves the others unchanged.
     */
    private static final ThreadLocal<CultureContext> CURRENT = ThreadLocal.withInitial(CultureContext::new);

    private CultureInfo culture = CultureInfo.getDefaultCulture();

    private CultureContext()
    {
    }

    public static CultureContext get()
    {
        return CURRENT.get();
    }

    public CultureInfo getCulture()
    {
        return culture;
    }

    public void setCulture(CultureInfo culture)
    {
        // Null resets the thread to the default culture rather than being stored.
        this.culture = culture == null ? CultureInfo.getDefaultCulture() : culture;
    }
}
