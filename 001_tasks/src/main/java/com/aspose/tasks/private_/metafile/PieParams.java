/*
 * Holds font parameters for an object-table entry. They come either from a legacy record with
 * 16-bit fields and a code-page face name, or from an extended record with 32-bit fields and a
 * 32-character Unicode face name. Both readers strip a leading '@' face and shrink the height.
 * createFont then passes the face, height and style bits to the font manager. Stock fonts get only
 * a face name, so their zero height falls back to 12.
 */
package com.aspose.tasks.private_.metafile;

import com.aspose.tasks.private_.encodings.DefaultOptions;
import com.aspose.tasks.private_.fonts.FontManager;
import com.aspose.tasks.private_.graphics.TrueTypeFontMetrics;
import com.aspose.tasks.private_.ms.System.DurationMath;
import com.aspose.tasks.private_.ms.System.StringConcat;
import com.aspose.tasks.private_.text.CodePages;
import com.aspose.tasks.private_.encodings.TextDecoder;

/**
 * Font parameters from a metafile font record. createFont turns them into a TrueTypeFontMetrics and falls
 * back to the default face.
 */
public class PieParams implements ObjectParams {
    private int index;
    private int height;
    private int escapement;
    private int weight;
    private boolean italic;
    private boolean underline;
    private boolean strikeOut;
    private int charSet;
    private String faceName;
    private int flags;

    /**
     * Defaults leave charSet at 0 and a zero height, which getHeight reports as 12.
     */
    PieParams() {
        height = 0;
        flags = 0;
        escapement = 0;
        weight = 0;
        italic = false;
        underline = false;
        strikeOut = false;
        faceName = "Microsoft Sans Serif";
    }

    public void readLegacy(CompactReader reader) {
        height = reader.readShort();
        reader.readShort();
        escapement = reader.readShort();
        reader.readShort();
        weight = reader.readShort();
        italic = reader.readBool();
        underline = reader.readBool();
        strikeOut = reader.readBool();
        // charSet must be read before the face name, because getFontFamily uses it to choose the
        // code page for decoding.
        charSet = reader.readByte() & 0xFF;

        // These four bytes are read to bring the reader to the face name that follows.
        int outPrecision = reader.readByte() & 0xFF;
        int clipPrecision = reader.readByte() & 0xFF;
        int quality = reader.readByte() & 0xFF;
        int pitchAndFamily = reader.readByte() & 0xFF;

        faceName = TextDecoder.decode(reader.readString(32, getFontFamily()));
        adjustVerticalFace();
    }

    public void readRecord(ExtendedReader reader) {
        index = reader.readInt();
        height = reader.readInt();
        reader.readInt();
        escapement = reader.readInt();
        reader.readInt();
        weight = reader.readInt();
        italic = reader.readBool();
        underline = reader.readBool();
        strikeOut = reader.readBool();
        charSet = reader.readByte() & 0xFF;

        int outPrecision = reader.readByte() & 0xFF;
        int clipPrecision = reader.readByte() & 0xFF;
        int quality = reader.readByte() & 0xFF;
        int pitchAndFamily = reader.readByte() & 0xFF;

        faceName = TextDecoder.decode(reader.readUnicodeString(32));
        adjustVerticalFace();
    }

    TrueTypeFontMetrics createFont() {
        return FontManager.getInstance().createFont(faceName, getHeight(), getStyleFlags(), "Microsoft Sans Serif");
    }

    int getStyleFlags() {
        // flags caches the result: once nonzero it is returned as is, so later field changes are
        // ignored, and with no attribute set it stays 0 and is rebuilt each call. Weight 700 with
        // italic gives 1 | 2 = 3.
        if (flags != 0) {
            return flags;
        }

        if (weight >= 700) {
            flags |= 1;
        }

        if (italic) {
            flags |= 2;
        }

        if (underline) {
            flags |= 4;
        }

        if (strikeOut) {
            flags |= 8;
        }

        return flags;
    }

    float getHeight() {
        if (height != 0) {
            // Negative and positive heights give the same size, so -16 returns 16.
            return Math.abs(height);
        }
        return 12;
    }

    @Override
    public int getType() {
        return 6;
    }

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public void setIndex(int value) {
        index = value;
    }

    DefaultOptions getFontFamily() {
        return DefaultOptions.forCodepage(CodePages.resolve(getCharSet(), 1252));
    }

    float getAngle() {
        // escapement is in tenths of a degree, so 900 gives 90.
        return escapement / 10f;
    }

    String getFaceName() {
        return faceName;
    }

    public void setFaceName(String value) {
        faceName = value;
    }

    int getCharSet() {
        return charSet;
    }

    private void adjustVerticalFace() {
        if (StringConcat.startsWith(faceName, "@")) {
            // An '@' face shrinks the height to 80 percent, rounded; 20 becomes 16 and -15 becomes
            // -12.
            height = (int) DurationMath.round(height * 0.8);
            faceName = StringConcat.substring(faceName, 1, faceName.length() - 1);
        }
    }
}
