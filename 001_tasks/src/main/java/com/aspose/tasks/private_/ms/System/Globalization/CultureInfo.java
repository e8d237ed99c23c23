package com.aspose.tasks.private_.ms.System.Globalization;

import com.aspose.tasks.private_.Exceptions.ArgumentNullException;
import com.aspose.tasks.private_.ap.CultureContext;
import com.aspose.tasks.private_.ms.System.FormatProvider;

import java.util.Locale;

/**
 * A culture, named as in .NET ("en-US", "" for the invariant culture), backed by a Java Locale.
 * The current culture is the one the current thread's CultureContext holds.
 */
public class CultureInfo implements FormatProvider
{
    /** LCID of the invariant culture. */
    public static final int INVARIANT_LCID = 127;

    /**
     * Both culture constants are built once at class load; the invariant one maps the empty name
     * to Locale.ROOT.
     */
    private static final CultureInfo INVARIANT = new CultureInfo("");
    private static final CultureInfo DEFAULT = new CultureInfo(Locale.getDefault().toLanguageTag());

    private final String name;
    private final Locale locale;
    private NumberFormatOptions numberFormat;
    private CompareInfo compareInfo;

    public CultureInfo(String name)
    {
        if (name == null)
        {
            throw new ArgumentNullException("name");
        }
        // Underscores become hyphens so Java-style names such as "en_US" parse as language tags;
        // only the empty name maps to Locale.ROOT.
        this.locale = name.isEmpty() ? Locale.ROOT : Locale.forLanguageTag(name.replace('_', '-'));
        // The stored name is the locale's canonical tag, so "en_us" and "en-US" both give "en-US"
        // and are equal and hash alike.
        this.name = name.isEmpty() ? "" : locale.toLanguageTag();
    }

    public static CultureInfo getInvariantCulture()
    {
        return INVARIANT;
    }

    /**
     * The culture of the system the library runs on.
     */
    public static CultureInfo getDefaultCulture()
    {
        return DEFAULT;
    }

    public static CultureInfo getCurrentCulture()
    {
        // The current culture is held per thread and is read from CultureContext on every call.
        return CultureContext.get().getCulture();
    }

    public static CultureInfo getCulture()
    {
        return getCurrentCulture();
    }

    public static CultureInfo current()
    {
        return getCurrentCulture();
    }

    public String getName()
    {
        return name;
    }

    public Locale getLocale()
    {
        return locale;
    }

    /**
     * The Windows locale id of the culture: 127 for the invariant culture, the primary language
     * id for a neutral culture, 0x1000 (custom) for names this table does not know.
     */
    public int getLcid()
    {
        if (name.isEmpty())
        {
            return INVARIANT_LCID;
        }
        // Matching ignores case; a name missing from the table, such as "pt-BR", gives 0x1000.
        switch (name.toLowerCase(Locale.ROOT))
        {
            case "en-us": return 0x0409;
            case "en-gb": return 0x0809;
            case "de-de": return 0x0407;
            case "fr-fr": return 0x040C;
            case "es-es": return 0x0C0A;
            case "it-it": return 0x0410;
            case "ja-jp": return 0x0411;
            case "zh-cn": return 0x0804;
            case "ru-ru": return 0x0419;
            case "tr-tr": return 0x041F;
            case "az": return 0x002C;
            case "tr": return 0x001F;
            case "en": return 0x0009;
            default: return 0x1000;
        }
    }

    public boolean isInvariant()
    {
        return name.isEmpty();
    }

    /**
     * Built on first use and then kept; synchronized so concurrent callers all get the same
     * instance. The invariant culture shares the single invariant options.
     */
    public synchronized NumberFormatOptions getNumberFormat()
    {
        if (numberFormat == null)
        {
            numberFormat = isInvariant() ? NumberFormatOptions.getInvariantInfo() : new NumberFormatOptions(locale);
        }
        return numberFormat;
    }

    public synchronized CompareInfo getCompareInfo()
    {
        if (compareInfo == null)
        {
            compareInfo = new CompareInfo(this);
        }
        return compareInfo;
    }

    /**
     * The separator of list items: ";" where the decimal separator is a comma, else ",".
     */
    public String getListSeparator()
    {
        // A culture that writes 1,5 for one and a half lists items as "a;b", so list items and
        // decimals never share a separator.
        return ",".equals(getNumberFormat().getNumberDecimalSeparator()) ? ";" : ",";
    }

    @Override
    public Object getFormat(Class<?> formatType)
    {
        return formatType == NumberFormatOptions.class ? getNumberFormat() : null;
    }

    @Override
    public boolean equals(Object obj)
    {
        // Equality and hash depend only on the name, not on the locale object.
        return obj instanceof CultureInfo && ((CultureInfo) obj).name.equals(name);
    }

    @Override
    public int hashCode()
    {
        return name.hashCode();
    }

    @Override
    public String toString()
    {
        return name;
    }
}
