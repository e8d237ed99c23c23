package com.aspose.tasks.private_.fonts;

import com.aspose.tasks.private_.common.ByteUtil;
import com.aspose.tasks.private_.io.ByteOutputStream;
import com.aspose.tasks.private_.ms.System.Guid;
import com.aspose.tasks.private_.parts.ResourcePart;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * The characters a font can draw, and the font file as a document part. The file is looked up
 * by face name among the installed font files; obfuscated output XORs the first 32 bytes with the
 * key of the part's GUID name, as fixed documents require for .odttf parts.
 */
public class CharacterMap extends ResourcePart {
    /**
     * Unscaled context without antialiasing; only glyph codes are read through it.
     */
    private static final FontRenderContext FRC = new FontRenderContext(null, false, false);
    private static Map<String, File> fontFiles;

    private final FontInfo info;
    private final Font font;

    /**
     * @param subset accepted for callers that ask for a subset; the whole font file is written
     */
    public CharacterMap(FontInfo info, boolean subset) {
        this.info = info;
        this.font = info.toAwtFont();
    }

    /**
     * The glyph drawing c, or -1 when the font has none.
     */
    public int getGlyphIndex(char c) {
        if (!font.canDisplay(c)) {
            return -1;
        }
        // The glyph code of the single char, in this font's own glyph numbering.
        return font.createGlyphVector(FRC, new char[] {c}).getGlyphCode(0);
    }

    /**
     * Writes the font file; nothing is written when no installed file holds the face.
     */
    @Override
    public void writeTo(ByteOutputStream stream, boolean obfuscate, boolean closeAfter) {
        try {
            // Looked up by the AWT face name, which must equal the name recorded when the files
            // were scanned.
            File file = findFontFile(font.getFontName());
            if (file != null) {
                byte[] data = Files.readAllBytes(file.toPath());
                if (obfuscate) {
                    byte[] key = obfuscationKey();
                    // Only the first 32 bytes are XORed, cycling the 16-byte key twice; a shorter
                    // file is XORed up to its end.
                    for (int i = 0; i < 32 && i < data.length; i++) {
                        data[i] ^= key[i % 16];
                    }
                }
                stream.write(data, 0, data.length);
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read font file of " + font.getFontName(), e);
        } finally {
            if (closeAfter) {
                // Closed even when reading fails, if the caller asked for it.
                stream.close();
            }
        }
    }

    /**
     * Key bytes from the GUID naming the part (hash of the font name, then its style), read from
     * the end of its hex digits.
     */
    private byte[] obfuscationKey() {
        byte[] bytes = new byte[16];
        // The name hash fills bytes 0 to 3 and the style bytes 4 to 7; the rest stay zero.
        ByteUtil.putInt(hashName(info.getName()), bytes, 0);
        ByteUtil.putInt(info.getStyle(), bytes, 4);
        String hex = new Guid(bytes).toString("D").replace("-", "");
        byte[] key = new byte[16];
        for (int i = 0; i < 16; i++) {
            // Byte i comes from hex pair 15 - i, so key[0] is the last two digits and key[15] the
            // first two.
            key[i] = (byte) Integer.parseInt(hex.substring(30 - 2 * i, 32 - 2 * i), 16);
        }
        return key;
    }

    /**
     * The two-lane name hash the part names are built from.
     */
    private static int hashName(String name) {
        int s1 = 0x15051505;
        int s2 = s1;
        int len = name.length();
        // Four chars per round: a and b feed s1, c and d feed s2, and chars past the end count as
        // 0.
        for (int i = 0; len > 0; len -= 4, i += 4) {
            char a = name.charAt(i);
            char b = len > 1 ? name.charAt(i + 1) : 0;
            char c = len > 2 ? name.charAt(i + 2) : 0;
            char d = len > 3 ? name.charAt(i + 3) : 0;
            // Addition binds tighter than XOR, so this is (s1 * 33 + (s1 >> 27)) ^ ((b << 16) +
            // a), with a sign-extending shift.
            s1 = (s1 << 5) + s1 + (s1 >> 27) ^ ((b << 16) + a);
            // With two chars or fewer left, s2 is not updated in the last round.
            if (len <= 2) {
                break;
            }
            s2 = (s2 << 5) + s2 + (s2 >> 27) ^ ((d << 16) + c);
        }
        return s1 + s2 * 0x5D588B65;
    }

    private static synchronized File findFontFile(String faceName) {
        // The directories are scanned once, on first use, and the result is kept; synchronized
        // keeps two threads from scanning at once.
        if (fontFiles == null) {
            fontFiles = new HashMap<String, File>();
            String home = System.getProperty("user.home", "");
            String windir = System.getenv("WINDIR");
            // Windows, Linux and macOS font directories; any that do not exist are skipped by
            // scan.
            String[] dirs = {windir != null ? windir + "/Fonts" : "C:/Windows/Fonts", "/usr/share/fonts",
                    "/usr/local/share/fonts", home + "/.fonts", home + "/.local/share/fonts", "/Library/Fonts",
                    "/System/Library/Fonts", home + "/Library/Fonts"};
            for (String dir : dirs) {
                scan(new File(dir));
            }
        }
        return fontFiles.get(faceName);
    }

    private static void scan(File dir) {
        // Null for a directory that is missing or cannot be listed.
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            String lower = f.getName().toLowerCase();
            if (f.isDirectory()) {
                scan(f);
            } else if (lower.endsWith(".ttf") || lower.endsWith(".otf")) {
                try {
                    String name = Font.createFont(Font.TRUETYPE_FONT, f).getFontName();
                    // The first file found for a face wins; later files with the same face name
                    // are ignored.
                    if (!fontFiles.containsKey(name)) {
                        fontFiles.put(name, f);
                    }
                } catch (Exception e) {
                    // Not a font AWT can read; skipped.
                }
            }
        }
    }
}
