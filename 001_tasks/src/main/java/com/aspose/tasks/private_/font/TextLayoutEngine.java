/*
 * Breaks a string into wrapped lines of java.awt TextLayout objects inside a box of maxWidth by
 * maxHeight, one line per nextLine call. nextLine cuts the text at the line separator into
 * segments and builds a TextMeasurer over each. layoutNextLine then picks a break index inside the
 * segment, lays out that span, adds its height to usedHeight and advances lineStart. charOffset,
 * lineStart, lineEnd, currentLine and the measurers are shared mutable state, so calls must run in
 * order, and TextLine objects read that state back through their owner.
 */
package com.aspose.tasks.private_.font;

import com.aspose.tasks.private_.Exceptions.ArgumentNullException;
import com.aspose.tasks.private_.drawing.CanvasGraphics;
import com.aspose.tasks.private_.drawing.Font2;
import com.aspose.tasks.private_.drawing.FontFamily;
import com.aspose.tasks.private_.drawing.TextFormat;
import com.aspose.tasks.private_.graphics.Matrix;
import com.aspose.tasks.private_.ms.System.CharHelper;
import com.aspose.tasks.private_.ms.System.Environment;
import com.aspose.tasks.private_.ms.System.NumberFormatter;

import java.awt.font.FontRenderContext;
import java.awt.font.GlyphMetrics;
import java.awt.font.GlyphVector;
import java.awt.font.TextAttribute;
import java.awt.font.TextLayout;
import java.awt.font.TextMeasurer;
import java.awt.geom.AffineTransform;
import java.text.AttributedCharacterIterator;
import java.text.AttributedString;
import java.util.HashMap;
import java.util.Map;

/**
 * Used to layout text.
 */
public final class TextLayoutEngine
{
    /**
     * Raw box size as given; getMaxWidth and getMaxHeight swap and scale it, and an infinite value
     * means unbounded.
     */
    float maxWidth;

    float maxHeight;

    /**
     * Never null after construction, because a default TextFormat replaces null.
     */
    TextFormat options;

    boolean kerned = false;

    FontRenderContext renderContext;

    String text;

    String currentLine;

    Font2 font;

    float lineHeight;

    /**
     * May be null, in which case getLineBreakIndex always uses the TextMeasurer.
     */
    CanvasGraphics lineBreaker;

    /**
     * Holds the value passed in, which is font.getUnits() when the shorter constructors are used.
     */
    int fontStyle;

    /**
     * Creates a text layout engine for the specified text, font, options and size.
     */
    public TextLayoutEngine(CanvasGraphics lineBreaker, String text, Font2 font,
                            FontRenderContext renderContext,
                            TextFormat options, float maxWidth, float maxHeight)
    {
        // The null check keeps getUnits from being called on a null font, so the main constructor
        // gets to throw ArgumentNullException.
        this(lineBreaker, text,
                font, font != null ? font.getUnits() : 0,
                renderContext, options, maxWidth, maxHeight, false, 0);
    }

    /**
     * Creates a text layout engine for the specified text, font, options and size.
     */
    public TextLayoutEngine(CanvasGraphics lineBreaker, String text, Font2 font,
                            FontRenderContext renderContext, TextFormat options, float maxWidth, float maxHeight, int isHorizontal)
    {
        this(lineBreaker, text,
                font, font != null ? font.getUnits() : 0,
                renderContext, options, maxWidth, maxHeight, false, isHorizontal);
    }

    /**
     * Creates a text layout engine for the specified text, font, options and size.
     */
    public TextLayoutEngine(CanvasGraphics lineBreaker, String text, Font2 font, int fontStyle,
                            FontRenderContext renderContext, TextFormat options, float maxWidth, float maxHeight, boolean kerned, int isHorizontal)
    {
        if (font == null)
        {
            throw new ArgumentNullException("Value of 'font' cannot be null");
        }

        this.options = options != null ? options : new TextFormat();

        this.kerned = kerned;

        this.font = font;

        // U+FFFF is the CharacterIterator end sentinel, so a literal U+FFFF in the text would end
        // AttributedString iteration early; U+FFFE takes its place.
        this.text = text != null ? text.replaceAll("\uFFFF", "\uFFFE") : "";

        this.renderContext = renderContext;

        FontFamily fontFamily = font.getFontFamily();

        // Font size times the family's ascent per em; for example, size 12 with ascent 1600 and
        // 2000 units per em gives 9.6.
        this.lineHeight = font.getSize() * fontFamily.getAscent(font.getStyle()) / fontFamily.getUnitsPerEm(font.getStyle());

        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.lineBreaker = lineBreaker;
        this.fontStyle = fontStyle;
        this.mode = isHorizontal;
    }

    /**
     * Returns the maximum width of the text layout area.
     */
    public float getMaxWidth()
    {
        // Vertical text runs along the box height, so the two dimensions swap.
        float max = getOptions().isVertical() ? getHeight() : getWidth();
        if (!getOptions().isTypographic())
        {
            // This is the inverse of scaleWidth. Width 200 at font size 10 gives (200 - 4.63) /
            // 1.028, about 190.05, and scaleWidth(190.05) returns 200 again.
            max = ((getOptions().isVertical() ? getHeight() : getWidth()) - 0.463f * getFontSize()) / 1.028f;
        }
        return max;
    }

    /**
     * Returns the maximum height of the text layout area.
     */
    public float getMaxHeight()
    {
        float max = getOptions().isVertical() ? getWidth() : getHeight();
        if (!getOptions().isTypographic())
        {
            // This is the inverse of toHeight; a height of 108.864 gives 100.
            max = (getOptions().isVertical() ? getWidth() : getHeight()) / 1.08864f;
        }
        return max;
    }

    float getWidth()
    {
        return maxWidth;
    }

    float getHeight()
    {
        return maxHeight;
    }

    TextFormat getOptions()
    {
        return options;
    }

    boolean isKerned()
    {
        return kerned;
    }

    static String LINE_SEPARATOR = Environment.newLine;

    static
    {
        // A missing or empty separator, or one ending in a newline such as CR LF, becomes a bare
        // LF; only a separator like a lone CR is kept. CR LF text therefore splits at the LF, and
        // the CR stays at the end of the preceding segment.
        if (LINE_SEPARATOR == null || LINE_SEPARATOR.length() == 0 || LINE_SEPARATOR.charAt(LINE_SEPARATOR.length() - 1) == '\n')
        {
            LINE_SEPARATOR = "\n";
        }
    }

    public static float estimateGlyphSize(TextFormat options, double size, double width)
    {
        if (options.isTypographic())
            return 0;
        // The result depends only on size and the typographic flag. For size 10, ln 10 is about
        // 2.303 and its fourth root about 1.232, so 10 * (0.19 - 0.0123) gives about 1.78. Sizes
        // up to e skip the log term and give 0.19 * size.
        return (float)(size * (0.19 - (Math.log(size) > 1 ? Math.pow(Math.log(size), 0.25) / 100 : 0)));
    }

    float measureLine(float descent)
    {
        // Returns the estimate for the current font size whatever descent is passed.
        return estimateGlyphSize(getOptions(), getFontSize(), descent);
    }

    public static float estimateBaselineOffset(TextFormat options, FontRenderContext renderContext, Font2 tlFont, double size)
    {
        double leading = 0;
        double scaledSize;
        if (options.isTypographic())
        {
            scaledSize = size;
        }
        else
        {
            // Example: size 100 with font size 10 gives 102.8 + 4.63, so the result is (107.43 -
            // 100) / 2, about 3.72; typographic options give 0.
            scaledSize = size * 1.027999997138977 + 0.463f * tlFont.getSize();
        }

        return (float)(scaledSize - size)/2;
    }

    public static float estimateCharAdvance(TextFormat options, char c, FontRenderContext renderContext, Font2 tlFont, double size)
    {
        // Combines three terms, each scaled by a fixed weight: the single character's
        // string-bounds width, a font-size term built like estimateGlyphSize, and size.
        double maxCharAdvance = Font2.toAwtFont(tlFont).getMaxCharBounds(renderContext).getWidth();
        double charAdvance = Font2.toAwtFont(tlFont).getStringBounds(new char[]{ c }, 0, 1, renderContext).getWidth();

        double ascent = 0.19 - (Math.log(tlFont.getSize()) > 1 ? Math.pow(Math.log(tlFont.getSize()), 0.25) / 100 : 0);
        double descent = (0.15 - (Math.log(maxCharAdvance) > 1 ? Math.pow(Math.log(maxCharAdvance), 0.25) / 100 : 0));
        double ratio = 0.0536;

        return (float)(ratio * 0.25 * charAdvance + descent * (ratio * 0.0) + ascent * (ratio * 41.2) + size * (ratio * 0.15));
    }

    float measureTrailing(float descent)
    {
        // Passes the argument as the size, so TextLine.getEndOffset gets half the non-typographic
        // growth of its advance.
        return estimateBaselineOffset(getOptions(), renderContext, font, descent);
    }

    float scaleWidth(float width)
    {
        // Non-typographic widths grow by 2.8 percent plus 0.463 font sizes; typographic widths
        // pass through unchanged.
        return getOptions().isTypographic() ? width : 1.028f * width + 0.463f * getFontSize();
    }

    float toWidth(float width)
    {
        return scaleWidth(width);
    }

    float toHeight(float height)
    {
        // Non-typographic heights grow by the factor 1.08864, the inverse of getMaxHeight.
        return getOptions().isTypographic() ? height : 1.08864f * height;
    }

    float getFontSize()
    {
        return font.getFont().getSize2D();
    }

    /**
     * Index in text where currentLine starts. When layout stops on height, lineStart is added, so
     * getCharOffset reports the first character not laid out.
     */
    private int charOffset = 0;

    /**
     * lineStart and lineEnd are indices within currentLine, not within text; add charOffset to
     * reach positions in text.
     */
    private int lineStart = 0;

    private int lineEnd = 0;

    /**
     * Sum of the scaled heights of the lines laid out so far; it is also the offset given to each
     * new TextLine.
     */
    private float usedHeight = 0;

    private int mode = 0; // zero value corresponds to horizontal direction

    public int getCharOffset()
    {
        return charOffset;
    }

    public float getUsedHeight()
    {
        return usedHeight;
    }

    /**
     * Shared instance, so a caller that modifies the result must clone it first, as
     * TextLine.getOutline does.
     */
    static AffineTransform ROTATE_90 = AffineTransform.getRotateInstance(Math.PI / 2);

    public AffineTransform getTransform()
    {
        return getOptions().isVertical() ? ROTATE_90 : Matrix.IDENTITY.toAffineTransform();
    }

    /**
     * Rebuilt by nextLine for each segment. trailingMeasurer covers the segment minus its last
     * char and is built only when isCalibriTrailing holds.
     */
    private TextMeasurer measurer;

    private TextMeasurer trailingMeasurer;

    /**
     * Fallback used when the TextMeasurer throws. It walks glyph advances from lineStart and
     * returns the count before a newline, or before the first glyph that alone is wider than
     * lineAdvance. Otherwise it returns the rest of the line, or 0 when every advance is zero.
     */
    private int countFittingChars(float lineAdvance)
    {
        float current = 0;
        int start = lineStart;
        GlyphVector vector = Font2.toAwtFont(font).createGlyphVector(renderContext, currentLine);
        for (int i = start; i < currentLine.length(); i++)
        {
            final char letter = currentLine.charAt(i);
            if (letter == '\n') return i - start;
            GlyphMetrics metrics = vector.getGlyphMetrics(i);
            float width = metrics.getAdvanceX();

            current += width;

            if (width > lineAdvance)
            {
                return i - start < 0 ? 0 : i - start;
            }
        }

        return current == 0 ? 0 : currentLine.length() - start;
    }

    public int getLineBreakIndex(int startIndex, float lineAdvance)
    {
        // The AWT measurer is used unless all of these hold: a lineBreaker exists, the mode is not
        // horizontal, the options are typographic and the text has no tab.
        if (lineBreaker == null ||
                isHorizontal() ||
                options == null ||
                !options.isTypographic() ||
                text.contains("\t"))
            return measurer.getLineBreakIndex(startIndex, lineAdvance);

        int breakIndex = currentLine.length();

        // Grows the prefix one char at a time and remeasures it unwrapped, so work grows with the
        // square of the line length. With limit 20 and 6-unit chars the break is index 3, since
        // four chars measure 24. A newline ends the line just after itself.
        for (int i = startIndex; i < currentLine.length(); i++)
        {
            if (currentLine.charAt(i) == '\n')
            {
                breakIndex = i + 1;
                break;
            }

            String line = currentLine.substring(startIndex, i + 1);
            if (lineBreaker.measureTextWrapped(line, font, Integer.MAX_VALUE, options).getSize().getWidth() > lineAdvance)
            {
                breakIndex = i;
                break;
            }
        }
        return breakIndex;
    }

    /**
     * Limits at or above this count as unbounded; the 2147483647 used for unbounded limits always
     * exceeds it.
     */
    private static int BREAK_LIMIT = 999999;

    boolean isCalibriTrailing()
    {
        // Reads currentLine and lineEnd, so the result changes as nextLine moves on, and TextLine
        // reads it live. lineEnd > 1 keeps the trimmed segment built in nextLine non-empty.
        return font.getName().equalsIgnoreCase("Calibri") &&
                options != null &&
                options.isMeasureTrailingSpaces() &&
                options.isTypographic() && lineEnd > 1 &&
                currentLine.endsWith(" ");
    }

    boolean isHorizontal()
    {
        return mode == 0;
    }

    private TextLine layoutNextLine()
    {
        // Stop when the maximum height is reached
        if (usedHeight >= getMaxHeight() && getMaxHeight() > 0)
        {
            // Records where layout stopped in text before ending the sequence; a zero max height
            // never stops here.
            charOffset += lineStart;
            return null;
        }

        float lineAdvance = getWidth();
        if (lineAdvance != Float.POSITIVE_INFINITY && (options == null || !options.isVertical()))
        {
            // Horizontal finite widths reserve the glyph-size margin before breaking.
            lineAdvance -= estimateGlyphSize(options == null ? new TextFormat() : options, font.getSize(), getMaxWidth());
        }
        int index = lineEnd;
        if (options != null && options.isVertical())
        {
            // Vertical lines break against the raw box height, or unbounded when max height is
            // zero or the width is infinite.
            float maxValue = getMaxHeight() == 0 || lineAdvance == Float.POSITIVE_INFINITY
                    ? 2147483647
                    : getHeight();

            try
            {
                index = maxValue >= BREAK_LIMIT
                        ? measurer.getLineBreakIndex(lineStart, maxValue)
                        : getLineBreakIndex(lineStart, maxValue);
            }
            catch (ArrayIndexOutOfBoundsException ex)
            {
                // Index errors from the measurer fall back to counting glyphs that fit.
                index = countFittingChars(maxValue);
            }
        }
        else
        {
            // Horizontal lines break against the reduced advance, or unbounded when getMaxWidth is
            // zero or the width is infinite.
            float maxValue = getMaxWidth() == 0 || lineAdvance == Float.POSITIVE_INFINITY
                    ? 2147483647
                    : lineAdvance;

            try
            {
                if (maxValue >= BREAK_LIMIT)
                {
                    // When unbounded, the line breaks only at the first newline in the segment;
                    // with none, index stays at lineEnd.
                    int test = currentLine.indexOf("\n");
                    if (test >= 0) index = test;
                }
                else
                {
                    index = getLineBreakIndex(lineStart, maxValue);
                }
            }
            catch (ArrayIndexOutOfBoundsException ex)
            {
                index = countFittingChars(maxValue);
            }
        }

        // Only a break inside the segment is adjusted; a break at the segment end is kept.
        if (index < lineEnd)
        {
            int lastIndex = index;
            // Walks back from the break over separators, punctuation and symbols, checking the
            // text position at charOffset + lastIndex.
            for (; lastIndex >= lineStart && (CharHelper.isSeparator(text, charOffset + lastIndex) || CharHelper.isPunctuation(text, charOffset + lastIndex) || CharHelper.isSymbol(text, charOffset + lastIndex)); lastIndex--)
            {
            }
            if (lastIndex > lineStart)
            {
                // The break moves to the last char that is none of these, one position further
                // when that char is a space. An adjusted position at or before lineStart is
                // ignored.
                index = lastIndex + (text.charAt(charOffset + lastIndex) == ' ' ? 1 : 0);
            }
        }

        TextLayout layout = null;
        TextLayout rotatedLayout = null;
        // When isCalibriTrailing holds, the trimmed layout is also read; an index equal to
        // text.length() is cut by one to match the trailing measurer's shorter range.
        try
        {
            // Read layout
            layout = measurer.getLayout(lineStart, index);

            // For a Calibri line ending with a space, also lay it out without the trailing space
            if (isCalibriTrailing())
                rotatedLayout = trailingMeasurer.getLayout(lineStart, index == text.length() ? index - 1 : index);
        }
        catch (NullPointerException ex)
        {
            // A null or out-of-range layout ends the sequence with null, and charOffset is left
            // unchanged.
            return null;
        }
        catch (IllegalArgumentException ex)
        {
            return null;
        }

        TextLine res = new TextLine(layout, rotatedLayout, this, usedHeight);

        // Height is ascent plus descent, without leading, scaled by toHeight; the trimmed layout's
        // metrics apply when isCalibriTrailing holds.
        float height = toHeight(isCalibriTrailing() ? rotatedLayout.getAscent() + rotatedLayout.getDescent() : res.getAscent() + res.getDescent());

        // With a line limit, a line that would overflow a positive max height is dropped rather
        // than clipped, and the stop position is recorded.
        if (getOptions().isLineLimit() && usedHeight + height > getMaxHeight() && getMaxHeight() > 0)
        {
            charOffset += lineStart;
            return null;
        }

        usedHeight += height;

        lineStart = index;
        // Whitespace after the break is skipped, so the next line does not start with it.
        while (lineStart < lineEnd && CharHelper.isWhiteSpace(text, charOffset + lineStart))
        {
            lineStart++;
        }

        return res;
    }

    Map<TextAttribute, Object> attributes = null;

    /**
     * Builds the attributes once from the font and reuses them for every later string, so the font
     * style is fixed for the engine's life.
     */
    private AttributedString createAttributedString(String str)
    {
        AttributedString string = new AttributedString(str);

        // AttributedString.addAttributes rejects an empty range, so an empty string is returned
        // without attributes.
        if (str.length() == 0) return string;

        if (attributes != null)
        {

            string.addAttributes(attributes, 0, str.length());
            return string;
        }

        attributes = new HashMap<TextAttribute, Object>();
        attributes.put(TextAttribute.FONT, font.getFont());

        // Style bit 4 adds underline and bit 8 strikethrough; the AWT ITALIC and BOLD bits set
        // posture and weight.
        if ((font.getStyle() & 4) != 0)
        {
            attributes.put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON);
        }

        if ((font.getStyle() & 8) != 0)
        {
            attributes.put(TextAttribute.STRIKETHROUGH, TextAttribute.STRIKETHROUGH_ON);
        }

        if ((font.getStyle() & java.awt.Font.ITALIC) != 0)
        {
            attributes.put(TextAttribute.POSTURE, TextAttribute.POSTURE_OBLIQUE);
        }
        else
        {
            attributes.put(TextAttribute.POSTURE, TextAttribute.POSTURE_REGULAR);
        }

        if ((font.getStyle() & java.awt.Font.BOLD) != 0)
        {
            attributes.put(TextAttribute.WEIGHT, TextAttribute.WEIGHT_BOLD);
        }

        attributes.put(TextAttribute.CHAR_REPLACEMENT, null);
        attributes.put(TextAttribute.FAMILY, Font2.toAwtFont(font).getFamily());
        attributes.put(TextAttribute.JUSTIFICATION, TextAttribute.JUSTIFICATION_FULL);
        attributes.put(TextAttribute.SIZE, Font2.toAwtFont(font).getSize());
        attributes.put(TextAttribute.WIDTH, TextAttribute.WIDTH_REGULAR);
        attributes.put(TextAttribute.RUN_DIRECTION, TextAttribute.RUN_DIRECTION_LTR);

        string.addAttributes(attributes, 0, str.length());

        return string;
    }

    /**
     * Returns the next single line of text from the text layout.
     */
    public TextLine nextLine()
    {
        // First, try just to find inside the current line
        if (lineStart < lineEnd && !getOptions().isNoWrap())
        {
            // Continues within the segment unless NoWrap is set; NoWrap skips the rest of the
            // segment.
            return layoutNextLine();
        }

        // Otherwise continue to the next line
        charOffset += lineEnd;
        // charOffset has just had lineEnd, the previous segment's length, added, so it points at
        // the next segment; both are 0 on the first call.
        if (charOffset >= text.length())
        {
            return null;
        }

        // Each segment keeps its separator. For "ab\ncd" with an LF separator, the first segment
        // is "ab\n" with lineEnd 3 and the next is "cd". After that, charOffset reaches 5, the
        // text length, and null is returned.
        int nextLineEnd = text.indexOf(LINE_SEPARATOR, charOffset);
        String line = nextLineEnd >= 0
                ? text.substring(charOffset, charOffset + (nextLineEnd - charOffset + LINE_SEPARATOR.length()))
                : text.substring(charOffset);
        currentLine = line;

        lineEnd = line.length();
        lineStart = 0;

        AttributedString attributedText = createAttributedString(line);
        // Checked after currentLine and lineEnd are set, since isCalibriTrailing reads both.
        if (isCalibriTrailing())
        {
            // Prepare a measurer for the line without its trailing char
            AttributedString trailingString = createAttributedString(line.substring(0, line.length() - 1));
            AttributedCharacterIterator charIterator = trailingString.getIterator();
            trailingMeasurer = new TextMeasurer(charIterator, this.renderContext);
        }

        AttributedCharacterIterator charIterator = attributedText.getIterator();
        // The measurer must exist before layoutNextLine runs.
        measurer = new TextMeasurer(charIterator, this.renderContext);

        return layoutNextLine();
    }

    public AffineTransform getBaselineTransform()
    {
        // Alignment 0 needs no shift.
        if (this.getOptions().getLineAlignment() == 0)
        {
            return null;
        }

        float height = getMaxHeight();
        // An unbounded height counts as 0, so the offset becomes minus usedHeight; for example, 40
        // used and centered gives -20.
        if (NumberFormatter.isNonFinite(height))
        {
            height = 0;
        }
        float alignOffset = height - getUsedHeight();
        // A bounded box that is already full needs no shift.
        if (height > 0 && alignOffset <= 0)
        {
            return null;
        }

        if (this.getOptions().getLineAlignment() == 1)
        {
            // Alignment 1 centers: max height 100 with 40 used gives 30.
            alignOffset /= 2;
        }
        else if (getOptions().isVertical() && getOptions().isRightToLeft())
        {
            // For other alignments, vertical right-to-left text gets no shift; everything else
            // moves by the full remaining space.
            return null;
        }

        // Vertical text shifts along x, horizontal text along y.
        return getOptions().isVertical()
                ? AffineTransform.getTranslateInstance(alignOffset, 0)
                : AffineTransform.getTranslateInstance(0, alignOffset);
    }
}
