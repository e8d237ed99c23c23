package com.aspose.tasks.private_.ms.System.Globalization;

import com.aspose.tasks.private_.ms.System.FormatProvider;

import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * The symbols a culture uses to write and read numbers: signs, decimal and group separators,
 * currency symbol and the texts for NaN and the infinities.
 */
public class NumberFormatOptions implements FormatProvider
{
    /**
     * Built once at class load from the root locale; the invariant culture shares it.
     */
    private static final NumberFormatOptions INVARIANT = new NumberFormatOptions(Locale.ROOT);

    private final String positiveSign;
    private final String negativeSign;
    private final String numberDecimalSeparator;
    private final String numberGroupSeparator;
    private final String currencySymbol;
    private final String percentSymbol;
    private final String nanSymbol;

    public NumberFormatOptions(Locale locale)
    {
        DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance(locale);
        // The signs are fixed to "+" and "-" whatever the locale's symbols say.
        this.positiveSign = "+";
        this.negativeSign = "-";
        this.numberDecimalSeparator = String.valueOf(symbols.getDecimalSeparator());
        this.numberGroupSeparator = String.valueOf(symbols.getGroupingSeparator());
        // The root locale gets the generic currency sign; any other locale uses its own currency
        // symbol.
        this.currencySymbol = locale == Locale.ROOT ? "\u00A4" : symbols.getCurrencySymbol();
        this.percentSymbol = String.valueOf(symbols.getPercent());
        this.nanSymbol = "NaN";
    }

    public static NumberFormatOptions getInvariantInfo()
    {
        return INVARIANT;
    }

    public static NumberFormatOptions getCurrentInfo()
    {
        return CultureInfo.getCurrentCulture().getNumberFormat();
    }

    /**
     * The number options of the provider: the provider itself, those of a culture, or those it
     * hands out through getFormat; the current culture's when provider is null or has none.
     */
    public static NumberFormatOptions getInstance(FormatProvider provider)
    {
        // Checked in this order: the options themselves, then a culture, then getFormat. A
        // getFormat result of any other type falls back to the current culture.
        if (provider instanceof NumberFormatOptions)
        {
            return (NumberFormatOptions) provider;
        }
        if (provider instanceof CultureInfo)
        {
            return ((CultureInfo) provider).getNumberFormat();
        }
        if (provider != null)
        {
            Object format = provider.getFormat(NumberFormatOptions.class);
            if (format instanceof NumberFormatOptions)
            {
                return (NumberFormatOptions) format;
            }
        }
        return getCurrentInfo();
    }

    @Override
    public Object getFormat(Class<?> formatType)
    {
        return formatType == NumberFormatOptions.class ? this : null;
    }

    public String getPositiveSign()
    {
        return positiveSign;
    }

    public String getNegativeSign()
    {
        return negativeSign;
    }

    public String getNumberDecimalSeparator()
    {
        return numberDecimalSeparator;
    }

    public String getNumberGroupSeparator()
    {
        return numberGroupSeparator;
    }

    /**
     * Currency amounts use the same separators as plain numbers; no separate currency separators
     * are kept.
     */
    public String getCurrencyDecimalSeparator()
    {
        return numberDecimalSeparator;
    }

    public String getCurrencyGroupSeparator()
    {
        return numberGroupSeparator;
    }

    public String getCurrencySymbol()
    {
        return currencySymbol;
    }

    public String getPercentSymbol()
    {
        return percentSymbol;
    }

    public String getNaNSymbol()
    {
        return nanSymbol;
    }

    public String getPositiveInfinitySymbol()
    {
        // The infinity texts are fixed and do not depend on the locale.
        return "Infinity";
    }

    public String getNegativeInfinitySymbol()
    {
        return "-Infinity";
    }
}
