package com.aspose.tasks.private_.ms.System.Globalization;

import com.aspose.tasks.private_.Exceptions.ArgumentNullException;
import com.aspose.tasks.private_.ms.System.Char;

public class TextInfo {
    /**
     * Record of the culture identifier, three code pages and a symbol character, set once in the
     * constructor; getSymbol reads the symbol.
     */
    public static class CasingData {
        private int lcid;
        private int ansiCodePage;
        private int oemCodePage;
        private int macCodePage;
        private char symbol;

        public CasingData(
                int lcid,
                int ansi,
                int oem,
                int mac,
                char symbol) {
            this.lcid = lcid;
            this.ansiCodePage = ansi;
            this.oemCodePage = oem;
            this.macCodePage = mac;
            this.symbol = symbol;
        }
    }
    private String cachedSymbol;
    private String cachedListSeparator;
    private int reserved;
    private boolean reservedFlag;
    private int cultureId;
    private CultureInfo culture;
    private boolean turkishI;
    private CasingData casingData;

    TextInfo(
            CultureInfo text,
            int lcid,
            CasingData casingData) {
        if (casingData == null)
            throw new ArgumentNullException("data");
        if (text == null)
            throw new ArgumentNullException("CultureInfo");

        // cultureId comes from the lcid argument, while the Turkish check below reads the
        // culture's own identifier, so the two can differ.
        cultureId = lcid;
        culture = text;
        this.casingData = casingData;

        // Turkish and Azeri use dotted/dotless I rules
        switch (text.getLcid()) {
            case 31:
            case 44:
                turkishI = true;
                break;
        }
    }

    /**
     * Copy constructor used by clone. Calling the getters fills the source's caches as a side
     * effect and gives the copy already-computed values.
     */
    private TextInfo(TextInfo info) {
        cultureId = info.cultureId;
        reserved = info.reserved;
        reservedFlag = info.reservedFlag;
        cachedSymbol = info.getSymbol();
        cachedListSeparator = info.getListSeparator();
        culture = info.culture;
        turkishI = info.turkishI;
        casingData = info.casingData;
    }

    /**
     * Built from casingData.symbol on the first call and reused afterwards.
     */
    public String getSymbol() {
        if (cachedSymbol == null)
            cachedSymbol = Character.toString(casingData.symbol);
        return cachedSymbol;
    }

    public String getListSeparator() {
        if (cachedListSeparator == null)
            cachedListSeparator = culture.getListSeparator();
        return cachedListSeparator;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;

        if (obj == null || getClass() != obj.getClass())
            return false;

        TextInfo textInfo = (TextInfo) obj;

        // Equality rests on cultureId and the culture alone; casingData and the caches are
        // ignored. hashCode uses cultureId only, which stays consistent with this.
        if (cultureId != textInfo.cultureId)
            return false;

        if (culture != null ? !culture.equals(textInfo.culture) : textInfo.culture != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        return cultureId;
    }

    @Override
    public String toString() {
        return "TextInfo - " + cultureId;
    }

    public char toLowerChar(char ch) {
        // Characters below 64 return unchanged. Characters 97 to 127, which include the lowercase
        // ASCII letters, also return unchanged through the final else.
        if (ch < 64)
            return ch;
        if (ch <= 96 || ch >= 128) {
            if ('A' <= ch && ch <= 'Z' && (!turkishI || ch != 'I'))
                return (char) (ch + ('a' - 'A'));
            // With no culture or identifier 127, Char.toLower alone decides. Otherwise the listed
            // characters get explicit lowercase forms and the rest fall back to Char.toLower.
            if (culture == null || culture.getLcid() == 127) {
                return Char.toLower(ch);
            } else {
                switch (ch) {
                    case 'I':
                        if (turkishI)
                            return (char) 0x131;
                        break;

                    case 0x130:
                        return 'i';

                    case 0x1c5:
                        return 0x1c6;

                    case 0x1c8:
                        return 0x1c9;

                    case 0x1cb:
                        return 0x1cc;

                    case 0x1f2:
                        return 0x1f3;

                    case 0x3d2:
                        return 0x3c5;

                    case 0x3d3:
                        return 0x3cd;

                    case 0x3d4:
                        return 0x3cb;
                }

                return Char.toLower(ch);
            }
        } else
            return ch;
    }

    public char toUpperChar(char ch) {
        // Everything below 96, including uppercase ASCII and digits, returns unchanged.
        if (ch < 96)
            return ch;
        // ASCII lowercase letters shift up by 32, except i in Turkish-I cultures, which the switch
        // maps to its Turkish capital form.
        if (('a' <= ch && ch <= 'z') && (!turkishI || ch != 'i'))
            return (char) (ch - ('a' - 'A'));
        // Same split as toLowerChar: no culture or identifier 127 uses Char.toUpper directly,
        // otherwise the switch overrides the listed characters first.
        if (culture == null || culture.getLcid() == 127) {
            return Char.toUpper(ch);
        } else {
            switch (ch) {
                case 'i':
                    if (turkishI)
                        return (char) 0x130;
                    break;

                case 0x131:
                    return (char) ((short) 73);

                case 0x1c8:
                    return (char) ((short) 455);

                case 0x1cb:
                    return (char) ((short) 458);

                case 0x1f2:
                    return (char) ((short) 497);

                case 0x3d0:
                    return (char) ((short) 914);

                case 0x3d1:
                    return (char) ((short) 920);

                case 0x3d5:
                    return (char) ((short) 934);

                case 0x3d6:
                    return (char) ((short) 928);

                case 0x3f0:
                    return (char) ((short) 922);

                case 0x3f1:
                    return (char) ((short) 929);

                case 0x390:
                    return (char) ((short) 938);

                case 0x3b0:
                    return (char) ((short) 939);

                case 0x1c5:
                    return (char) ((short) 452);
            }

            return Char.toUpper(ch);
        }
    }

    /**
     * Returns a new TextInfo that shares the culture and casingData references with this one.
     */
    @Override
    public Object clone() {
        return new TextInfo(this);
    }
}
