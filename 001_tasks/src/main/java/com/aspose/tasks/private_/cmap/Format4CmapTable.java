/*
 * Reads, writes and queries a format 4 cmap subtable, which maps character codes to glyph ids
 * through segments of contiguous codes. A segment is described by entry i of four parallel arrays
 * (end code, start code, id delta, id range offset), followed by a shared glyph id array. read
 * fills these arrays from a stream and write emits them in the same layout. loadFromMap builds
 * them instead from a sorted code-to-glyph map, using one segment per code. getGlyphIndex resolves
 * a single character, and buildCharMap calls it for every code in every segment.
 */
package com.aspose.tasks.private_.cmap;

import com.aspose.tasks.private_.Exceptions.InvalidOperationException;
import com.aspose.tasks.private_.io.BinaryReader;
import com.aspose.tasks.private_.io.BinaryWriter;
import com.aspose.tasks.private_.io.SortedList;
import com.aspose.tasks.private_.fonts.CharMap;
import com.aspose.tasks.private_.fonts.CharMapEntry;
import com.aspose.tasks.private_.fonts.FontEncoding;
import com.aspose.tasks.private_.fonts.GlyphMetrics;
import com.aspose.tasks.private_.fonts.GlyphTable;
import com.aspose.tasks.private_.fonts.TrueTypeEncoding;
import com.aspose.tasks.private_.ms.System.DurationMath;
import com.aspose.tasks.private_.ms.System.SystemArray;
import com.aspose.tasks.private_.store.Cache;

public class Format4CmapTable extends CmapSubtable {
    /**
     * Number of segments; each of the four segment arrays holds exactly this many entries.
     */
    private int segCount;
    private int[] endCodes;
    private int[] startCodes;
    private int[] idDeltas;
    private int[] glyphIdArray;
    private int[] idRangeOffsets;
    private int language;
    /**
     * Binary-search header values, written back unchanged and recomputed only by loadFromMap.
     */
    public int searchRange;
    public int entrySelector;
    public int rangeShift;
    private Cache cache = new Cache();

    public Format4CmapTable(int platformId, int encodingId, FontEncoding encoding) {
        super(platformId, encodingId, encoding);
    }

    public int getSegmentCount() {
        return this.segCount;
    }

    public int[] getEndCodes() {
        return this.endCodes;
    }

    public int[] getStartCodes() {
        return this.startCodes;
    }

    @Override
    public void read(BinaryReader input) {
        // The stream must already be past the format number, because the subtable length is read
        // first; write emits the format number itself.
        int length = input.readUInt16() & 65535;
        this.language = input.readUInt16() & 65535;
        int segCountX2 = input.readUInt16() & 65535;
        this.segCount = segCountX2 / 2 & 65535;
        this.searchRange = input.readUInt16() & 65535;
        this.entrySelector = input.readUInt16() & 65535;
        this.rangeShift = input.readUInt16() & 65535;
        this.endCodes = new int[this.segCount];
        for (int i = 0; i < SystemArray.wrap(this.endCodes).getLength(); ++i) {
            this.endCodes[i] = input.readUInt16() & 65535;
        }
        // reserved padding
        input.readUInt16();
        this.startCodes = new int[this.segCount];
        this.idDeltas = new int[this.segCount];
        this.idRangeOffsets = new int[this.segCount];
        for (int i = 0; i < SystemArray.wrap(this.startCodes).getLength(); ++i) {
            this.startCodes[i] = input.readUInt16() & 65535;
        }
        for (int i = 0; i < SystemArray.wrap(this.idDeltas).getLength(); ++i) {
            this.idDeltas[i] = input.readUInt16() & 65535;
        }
        for (int i = 0; i < SystemArray.wrap(this.idRangeOffsets).getLength(); ++i) {
            this.idRangeOffsets[i] = input.readUInt16() & 65535;
        }
        // the rest of the subtable after the header and the four segment arrays is the glyph id array
        int glyphIdArrayLen = Math.max(0, ((length & 65535) - (8 * this.segCount + 16)) / 2);
        this.glyphIdArray = new int[glyphIdArrayLen];
        for (int i = 0; i < glyphIdArrayLen; ++i) {
            this.glyphIdArray[i] = input.readUInt16() & 65535;
        }
        super.read(input);
    }

    @Override
    public CharMap buildCharMap(GlyphTable charMap) {
        // The encoding must be a TrueTypeEncoding, otherwise the cast throws ClassCastException.
        CharMap cmap = new CharMap(((TrueTypeEncoding) this.getEncoding()).getCodePage());
        for (int i = 0; i < this.segCount; ++i) {
            // j is an int, so an end code of 0xFFFF ends the loop instead of wrapping.
            for (int j = this.startCodes[i]; j <= this.endCodes[i]; ++j) {
                int glyphIndex;
                // Code 0xFFFF is always mapped to glyph 0 without a lookup.
                if (j < 65535) {
                    glyphIndex = this.getGlyphIndex((char) j);
                } else {
                    glyphIndex = 0;
                }
                GlyphMetrics glyphVal = charMap.getGlyph(glyphIndex).getMetrics();
                CharMapEntry entry = new CharMapEntry((char) j, glyphIndex, glyphVal.advanceWidth & 65535, glyphVal.leftSideBearing);
                cmap.add(entry);
                // Every entry with glyph 0 is set as the missing entry in turn, so the last such
                // entry wins.
                if (entry.getGlyphIndex() != 0) continue;
                cmap.setMissingEntry(entry);
            }
        }
        return cmap;
    }

    @Override
    public void write(final BinaryWriter output) {
        final int len = (int)output.getBaseStream().getPosition();
        output.writeUInt16(4);
        // The length uses the same 16 + 8·segCount + 2·glyphIds formula that read uses to size the
        // glyph id array.
        output.writeUInt16(16 + this.getSegmentCount() * 8 + SystemArray.wrap(this.glyphIdArray).getLength() * 2);
        output.writeUInt16(this.language);
        output.writeUInt16(this.getSegmentCount() * 2);
        output.writeUInt16(this.searchRange);
        output.writeUInt16(this.entrySelector);
        output.writeUInt16(this.rangeShift);
        writeArray(this.endCodes, output);
        output.writeUInt16(0);
        writeArray(this.startCodes, output);
        writeArray(this.idDeltas, output);
        writeArray(this.idRangeOffsets, output);
        writeArray(this.glyphIdArray, output);
    }

    private static void writeArray(int[] values, BinaryWriter output) {
        for (int i : values) {
            output.writeUInt16(i);
        }
    }

    @Override
    public int getGlyphIndex(char uChar) {
        // This is a linear scan over the segments in stored order.
        for (int i = 0; i < this.segCount; ++i) {
            if (uChar > this.endCodes[i] || this.startCodes[i] > uChar) {
                // segments are ordered by end code, so a character before this segment's start is unmapped
                if (uChar <= this.endCodes[i]) {
                    return 0;
                }
                continue;
            }
            if (this.idRangeOffsets[i] > 0) {
                // idRangeOffset is a byte offset measured from this segment's slot in
                // idRangeOffsets, so it is halved to count words. Subtracting the segCount − i
                // slots remaining in that array turns it into an index into glyphIdArray. Example:
                // segCount 2, i 0, offset 4 and the character start + 1 give 2 + 1 − 2 = 1.
                int glindex = this.idRangeOffsets[i] / 2 + (uChar - this.startCodes[i]) - (this.segCount - i);
                // An index outside glyphIdArray moves on to the next segment instead of throwing.
                if (glindex < 0 || glindex >= SystemArray.wrap(this.glyphIdArray).getLength()) continue;
                int glyphId = this.glyphIdArray[glindex];
                return glyphId == 0 ? 0 : (glyphId + this.idDeltas[i]) % 65536;
            }
            // The delta arithmetic wraps modulo 65536. Example: delta 65533 with 'A' (65) gives
            // (65533 + 65) % 65536 = 62.
            return (this.idDeltas[i] + uChar) % 65536;
        }
        return 0;
    }

    /**
     * The map's keys are character codes in ascending order and its values are glyph indices. The
     * final entry must map 0xFFFF to glyph 0, otherwise an InvalidOperationException is thrown.
     */
    public void loadFromMap(SortedList map) {
        int lastCharIndex = map.getCount() - 1;
        if (map.getKey(lastCharIndex) != 65535) {
            throw new InvalidOperationException("Last character is supposed to be the 0xffff (the missing character).");
        }
        if ((Integer)map.getByIndex(lastCharIndex) != 0) {
            throw new InvalidOperationException("Glyph index for the missing character is expected to be zero.");
        }
        this.segCount = map.getCount() & 65535;
        // searchRange is twice the largest power of two not above segCount. Example: segCount 5
        // gives 2 << 2 = 8, entrySelector log2(4) = 2, and rangeShift 10 − 8 = 2.
        this.searchRange = 2 << (int)DurationMath.floor(DurationMath.log(this.segCount) / DurationMath.log(2.0));
        this.entrySelector = (int)(DurationMath.log((double)this.searchRange / 2.0) / DurationMath.log(2.0));
        this.rangeShift = 2 * this.segCount - this.searchRange;
        this.endCodes = new int[this.segCount];
        this.startCodes = new int[this.segCount];
        this.idDeltas = new int[this.segCount];
        this.idRangeOffsets = new int[this.segCount];
        // Because the glyph id array is empty and every range offset stays 0, lookups always take
        // the delta path.
        this.glyphIdArray = new int[0];
        // one single-character segment per map entry
        for (int i = 0; i < map.getCount(); ++i) {
            int code = map.getKey(i);
            int glyphIndex = (Integer)map.getByIndex(i);
            this.endCodes[i] = code;
            this.startCodes[i] = code;
            // The delta can be negative. Example: code 100 with glyph 3 gives −97, and
            // getGlyphIndex then computes (−97 + 100) % 65536 = 3.
            this.idDeltas[i] = glyphIndex - code;
        }
    }
}
