/*
 * Provides shared services for one render context. Image bytes are normalized and cached, and
 * image parts are cached so that repeated input yields the same named part. Source bookmark names
 * and font parts get stable generated names. Text is filtered down to the characters a font part
 * can draw. A font part's name comes from a hash of the font name and its style, packed into a
 * GUID and resolved under the base path. All counters and caches belong to the instance, so
 * generated names are unique only within one context.
 */
package com.aspose.tasks.private_.document;

import com.aspose.tasks.private_.collections.IntegerMap;
import com.aspose.tasks.private_.collections.ViewColumnList;
import com.aspose.tasks.private_.common.ByteUtil;
import com.aspose.tasks.private_.common.IndexedName;
import com.aspose.tasks.private_.common.NameMap;
import com.aspose.tasks.private_.common.PathUtil;
import com.aspose.tasks.private_.common.Relationships;
import com.aspose.tasks.private_.encodings.TextBuilder;
import com.aspose.tasks.private_.fonts.CharacterMap;
import com.aspose.tasks.private_.fonts.FontInfo;
import com.aspose.tasks.private_.imaging2.Effect;
import com.aspose.tasks.private_.imaging.ImageData;
import com.aspose.tasks.private_.imaging.ImageFormat;
import com.aspose.tasks.private_.io.Stream;
import com.aspose.tasks.private_.ms.System.Guid;
import com.aspose.tasks.private_.ms.System.StringConcat;
import com.aspose.tasks.private_.ms.System.SystemArray;
import com.aspose.tasks.private_.ms.lang.Cast;

/**
 * Shared per-render state: resource deduplication, bookmark creation,
 * image resources, and the part-name mapping for obfuscated fonts.
 */
public abstract class DocumentContext {

    /**
     * Bookmark numbers start at 0 and grow by one for each new source name, so the first generated
     * name is bookmark_0.
     */
    private int bookmarkCounter;
    /**
     * nextImageId increments this before use, so image names start at image1.
     */
    private int imageCounter;
    /**
     * filterChars reuses this buffer and clears it at the start of each call before appending.
     */
    private final TextBuilder textBuffer = new TextBuilder();
    private final String basePath;
    /**
     * Holds image parts keyed by the int that Effect.getKey returns for the normalized bytes and
     * the effect. The lookup happens before any compression runs.
     */
    private final IntegerMap resourceCache = new IntegerMap();
    /**
     * Holds normalized byte arrays keyed by the hashCode of the wrapped input array, so a repeated
     * input skips ImageData.normalize.
     */
    private final IntegerMap bytesByHash = new IntegerMap();
    private final NameMap layoutCache = new NameMap();
    /**
     * Maps a font cache key to its resolved part name; computePartName fills each key once.
     */
    private final IntegerMap partNames = new IntegerMap();
    private final IntegerMap bookmarkNames = new IntegerMap();
    private Relationships relations = new Relationships();
    private ViewColumnList bookmarks = new ViewColumnList();

    protected DocumentContext(String baseUri) {
        basePath = baseUri;
    }

    public String getPartName(FontInfo part) {
        return computePartName(part);
    }

    /**
     * Returns one ImagePart per cache key. On a miss, the bytes may go through the effect's
     * stream, and the part's name and MIME type come from the final bytes. On a hit, the effect is
     * not applied again and no image number is used up.
     */
    public ImagePart loadImage(byte[] data, Effect compression) {

        byte[] b;
        int i;

        b = deobfuscateBytes(data);
        i = Effect.getKey(b, compression);
        ImagePart result = (ImagePart) resourceCache.get(i);
        if (result == null) {
            // A null or disabled effect leaves the normalized bytes unchanged.
            if (compression != null && compression.isEnabled()) {
                Stream ms = compression.apply(b);
                try {
                    b = ImageData.readAll(ms);
                } finally {
                    if (ms != null) {
                        ms.dispose();
                    }
                }
            }
            ImagePart index = new ImagePart(buildImageName(b),
                    ImageFormat.getMimeType(b), b);
            result = index;
            resourceCache.set(i, result);
        }
        return result;
    }

    public void reset() {
    }

    /**
     * Asking again for a name already seen returns the same result without advancing the counter.
     * For example, A, then B, then A gives bookmark_0, bookmark_1, bookmark_0.
     */
    public String getBookmarkName(String bookmarkName) {
        String result = (String) bookmarkNames.get(bookmarkName);
        if (result != null) {
            return result;
        }
        result = StringConcat.format("bookmark_{0}", new Object[]{Integer.valueOf(bookmarkCounter++)});
        bookmarkNames.set(bookmarkName, result);
        return result;
    }

    /**
     * Keeps, in their original order, only the characters whose glyph index in the part's
     * CharacterMap is zero or more. For example, if only 'é' has a negative index, "café" becomes
     * "caf".
     */
    public String filterChars(FontInfo part, String utext) {
        String result;
        char c;
        int i;

        CharacterMap index = getPartReader(part);
        textBuffer.setLength(0);
        for (i = 0; i < (utext.length()); i++) {
            c = utext.charAt(i);
            if (index.getGlyphIndex(c) >= 0)
                textBuffer.append(utext.charAt(i));
        }
        result = textBuffer.toString();
        return result;
    }

    public void addBookmark(int pipId, String name) {
        bookmarks.add(new IndexedName(pipId, name));
    }

    private byte[] deobfuscateBytes(byte[] data) {
        byte[] result;
        Object embeddedByteBlock;

        embeddedByteBlock = SystemArray.wrap(data);
        int i = embeddedByteBlock.hashCode();
        result = (byte[]) bytesByHash.get(i);
        if (result == null) {
            result = ImageData.normalize(data);
            bytesByHash.set(i, result);
        }
        return result;
    }

    /**
     * Caches CharacterMap instances in layoutCache under the resolved part name, so parts that
     * resolve to the same name share one map.
     */
    private CharacterMap getPartReader(FontInfo part) {
        CharacterMap index;
        String name;

        name = computePartName(part);
        index = (CharacterMap) layoutCache.get(name);
        if (index == null) {
            index = new CharacterMap(part, false);
            layoutCache.set(name, index);
        }
        return index;
    }

    private String buildImageName(byte[] data) {
        int imageKind;
        String imageName;

        imageKind = ImageFormat.detect(data);
        imageName = resolvePath(
                StringConcat.format("image{0}.{1}", new Object[]{Integer.valueOf(nextImageId()), ImageFormat.getExtension(imageKind)}));
        return imageName;
    }

    /**
     * Builds the name from a 16-byte buffer in which bytes 0-3 hold the name hash and bytes 4-7
     * hold the style; bytes 8-15 are not written. The GUID text in D form, plus the odttf
     * extension, is joined to the base path and stored under the part's cache key.
     */
    private String computePartName(FontInfo part) {
        String result;
        byte[] bytes;
        Guid guid;

        result = Cast.as(partNames.get(part.getCacheKey()), String.class);
        if (result == null) {
            bytes = new byte[16];
            ByteUtil.putInt(hashString(part.getName()), bytes, 0);
            ByteUtil.putInt(part.getStyle(), bytes, 4);
            guid = new Guid(bytes);
            String ext = "odttf";
            String name = guid.toString("D");
            result = resolvePath(StringConcat.format("{0}.{1}", new Object[]{name, ext}));
            partNames.add(part.getCacheKey(), result);
        }
        return result;
    }

    /**
     * Every generated image name and font part name is placed under the base path given to the
     * constructor.
     */
    private String resolvePath(String path) {
        String result;

        result = PathUtil.combine(basePath, path);
        return result;
    }

    // Two-lane hash that folds the name in pairs of characters per lane.
    private static int hashString(String odttfName) {
        int s1 = 0x15051505;
        int s2 = s1;
        int len = odttfName.length();

        // Each pass consumes four characters: chars 0-1 pack into x for lane s1, and chars 2-3
        // pack into y for lane s2, with missing characters read as 0. An empty name skips the loop
        // and returns the combined seeds.
        for (int i = 0; len > 0; len -= 4, i += 4) {
            char a = odttfName.charAt(i);
            char b = (len > 1) ? odttfName.charAt(i + 1) : 0;
            char c = (len > 2) ? odttfName.charAt(i + 2) : 0;
            char d = (len > 3) ? odttfName.charAt(i + 3) : 0;
            int x = (b << 16) + a;
            int y = (d << 16) + c;
            // Addition binds tighter than ^, so x is XORed into the sum of the three shifted
            // terms.
            s1 = (s1 << 5) + s1 + (s1 >> 27) ^ x;
            // When two or fewer characters remain, the pass ends after lane s1. For example, a
            // five-character name runs one full pass, then a pass that updates only s1 with its
            // fifth character.
            if (len <= 2) {
                break;
            }
            s2 = (s2 << 5) + s2 + (s2 >> 27) ^ y;
        }
        // The two lanes are combined with a multiply and an add, and int overflow wraps silently.
        return s1 + s2 * 0x5D588B65;
    }

    private int nextImageId() {
        return ++imageCounter;
    }

    public Relationships getRelations() {
        return relations;
    }

    public void setRelations(Relationships value) {
        relations = value;
    }

    public NameMap getLayoutCache() {
        return layoutCache;
    }

    protected IntegerMap getResourceCache() {
        return resourceCache;
    }

}
