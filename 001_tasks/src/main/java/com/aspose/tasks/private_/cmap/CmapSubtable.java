/*
 * Models one character-to-glyph subtable of a font's cmap, identified by a platform id and an
 * encoding id and carrying the font encoding it belongs to. The read, write, buildCharMap and
 * getGlyphIndex methods do nothing here and are overridden by format-specific subclasses. encode
 * turns a single character into the bytes used for that subtable's encoding.
 */
package com.aspose.tasks.private_.cmap;

import com.aspose.tasks.private_.io.BinaryReader;
import com.aspose.tasks.private_.io.BinaryWriter;
import com.aspose.tasks.private_.encodings.DefaultOptions;
import com.aspose.tasks.private_.fonts.CharMap;
import com.aspose.tasks.private_.fonts.FontEncoding;
import com.aspose.tasks.private_.fonts.GlyphTable;
import com.aspose.tasks.private_.ms.System.BitConverter;

public class CmapSubtable {
    private int platformId;
    private int encodingId;
    private FontEncoding encoding;

    /**
     * The ids stay 0 here, so isNotBig5 returns true and encode takes the plain two-byte path.
     */
    public CmapSubtable(FontEncoding encoding) {
        this.encoding = encoding;
    }

    public CmapSubtable(int platformId, int encodingId, FontEncoding encoding) {
        this(encoding);
        this.platformId = platformId;
        this.encodingId = encodingId;
    }

    public FontEncoding getEncoding() {
        return this.encoding;
    }

    public int getPlatformId() {
        return this.platformId;
    }

    public int getEncodingId() {
        return this.encodingId;
    }

    public void read(BinaryReader input) {
    }

    public void write(BinaryWriter output) {
    }

    public CharMap buildCharMap(GlyphTable charMap) {
        return null;
    }

    public boolean isNotBig5() {
        // Both ids are masked to their low 16 bits; only platform 3 with encoding 4 counts as
        // Big5.
        return (this.platformId & 65535) != 3 || (this.encodingId & 65535) != 4;
    }

    /**
     * For platform 3 / encoding 4 the character is encoded as Unicode and then converted to Big5
     * bytes, whose length can vary. Every other subtable gets the character's 16-bit value as two
     * bytes from BitConverter.
     */
    public byte[] encode(char chr) {
        if ((this.platformId & 65535) == 3 && (this.encodingId & 65535) == 4) {
            DefaultOptions big5 = DefaultOptions.getEncoding("big5");
            byte[] unicodeBts = DefaultOptions.getUnicode().getBytes(new char[]{chr});
            return DefaultOptions.convert(DefaultOptions.getUnicode(), big5, unicodeBts);
        }
        return BitConverter.getBytes((short)chr);
    }

    public int getGlyphIndex(char uChar) {
        return 0;
    }
}
