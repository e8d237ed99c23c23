/*
 * Collects, for one PdfDocument, the fonts, patterns, graphics states and image objects that
 * drawing code asks for, and hands back a shared instance when a cache key matches. Each kind
 * lives in its own map, and getResourceMap picks the map from an integer type constant. A static
 * table gives each type its dictionary name and abbreviation. writeResources emits one named
 * dictionary per non-empty kind, mapping each object's name to its reference, while
 * writeAllResources writes the objects themselves. Both visit fonts, patterns, graphics states and
 * images in that order.
 */
package com.aspose.tasks.private_.pdf;

import com.aspose.tasks.private_.Exceptions.InvalidOperationException;
import com.aspose.tasks.private_.graphics.TrueTypeFontMetrics;
import com.aspose.tasks.private_.imaging2.Effect;
import com.aspose.tasks.private_.imaging.ImageSettings;
import com.aspose.tasks.private_.ms.System.StringConcat;
import com.aspose.tasks.private_.store.ObjectMap;
import com.aspose.tasks.private_.util.StringMap;

public class ResourceManager
{
	/**
	 * Owner document, passed to every resource created here.
	 */
	private final PdfDocument document;
	/**
	 * Keyed by the string from buildFontKey; getFont and getStandardFont share this map.
	 */
	private final ObjectMap fonts = new StringMap();
	/**
	 * Keyed by pattern name and holds every pattern created here, whether or not its brush was
	 * cacheable.
	 */
	private final ObjectMap patterns = new StringMap();
	private final ObjectMap extGStates = new StringMap();
	/**
	 * Keyed by the integer image key from Effect.computeKey.
	 */
	private final ObjectMap xObjects = new ObjectMap();
	/**
	 * Maps cacheable brushes to patterns already built, so repeated brushes reuse one pattern.
	 */
	private final com.aspose.tasks.private_.paths.PatternCache patternCache = new com.aspose.tasks.private_.paths.PatternCache();

	/**
	 * Type codes accepted by countResources, getResourceName, getResourceAbbreviation and
	 * getResourceMap.
	 */
	private static final int FONT = 1;
	private static final int PATTERN = 2;
	private static final int GRAPHICS_STATE = 3;
	private static final int XOBJECT = 4;

	/**
	 * Filled by the static block at the end of the class: type code to name and abbreviation.
	 */
	private static final com.aspose.tasks.private_.collections.IntegerMap resourceTypes = new com.aspose.tasks.private_
			.collections.IntegerMap();
	
	public ResourceManager(PdfDocument document)
	{
		this.document = document;
	}
	
	/**
	 * Throws InvalidOperationException, through getResourceMap, for any code other than 1 to 4.
	 */
	public int countResources(int type)
	{
		return getResourceMap(type).size();
	}
	
	/**
	 * Protected fonts get mode 0 if embedding is allowed, else 1; unprotected fonts get 2 when
	 * useEmbedded is set, else 3. embeddedFrontStyle is not part of the key, so only the first
	 * request's value is used to create the font.
	 */
	public com.aspose.tasks.private_.fonts.PdfFont getFont(
			TrueTypeFontMetrics metrics,
			boolean useEmbedded,
			int embeddedFrontStyle)
	{
		// embedding mode of the font; also part of the cache key
		final int protection = metrics.getFont().isProtected()
				? (metrics.getFont().isEmbeddingAllowed()
				? 0
				: 1)
				: (useEmbedded
				? 2
				: 3);
		
		// Example: name "Body", flags 32, an unprotected font and useEmbedded true give key
		// "Body-32-2"; a later call with the same three values returns the cached font.
		final String fontKey = buildFontKey(metrics.getName(), metrics.getFlags(), protection);
		com.aspose.tasks.private_.fonts.PdfFont result = (com.aspose.tasks.private_.fonts.PdfFont) fonts.get(fontKey);
		if (result == null)
		{
			result = com.aspose.tasks.private_.fonts.PdfFont.create(document, metrics, protection, embeddedFrontStyle);
			fonts.put(fontKey, result);
		}
		
		return result;
	}
	
	private static String buildFontKey(String baseFont, int flags, int protection)
	{
		return StringConcat.format(
				"{0}-{1}-{2}",
				new Object[] { baseFont, flags, protection });
	}

	/**
	 * Flags are 1 for bold plus 2 for italic, and the mode is fixed at 3, so bold italic "Sans"
	 * gives key "Sans-3-3".
	 */
	public com.aspose.tasks.private_.fonts.PdfFont getStandardFont(String family, boolean bold, boolean italic)
	{
		final String fontKey = buildFontKey(family, (bold ? 1 : 0) | (italic ? 2 : 0), 3);
		com.aspose.tasks.private_.fonts.PdfFont result = (com.aspose.tasks.private_.fonts.PdfFont) fonts.get(fontKey);
		if (result == null)
		{
			result = com.aspose.tasks.private_.fonts.PdfFont.create(document, family, bold, italic);
			fonts.put(fontKey, result);
		}

		return result;
	}

	/**
	 * Cacheable brushes are looked up in patternCache and share one pattern; any other brush gets
	 * a new pattern on every call. Both kinds are registered in patterns under their names.
	 */
	public com.aspose.tasks.private_.paths.PdfPattern getPattern(com.aspose.tasks.private_.drawing.BrushBase brush)
	{
		com.aspose.tasks.private_.paths.PdfPattern result = null;
		if (com.aspose.tasks.private_.paths.PatternCache.isCacheable(brush))
		{
			if (!patternCache.contains(brush))
			{
				result = com.aspose.tasks.private_.paths.PdfPattern.create(brush, document);
				patterns.put(result.getName(), result);
				patternCache.add(brush, result);
			}
			else
			{
				result = patternCache.get(brush);
			}
		}
		else
		{
			result = com.aspose.tasks.private_.paths.PdfPattern.create(brush, document);
			patterns.put(result.getName(), result);
		}
		
		return result;
	}

	/**
	 * Nothing is shared: each call creates a new graphics state and registers it under its own
	 * name.
	 */
	public com.aspose.tasks.private_.paths.ExtGState createExtGState()
	{
		final com.aspose.tasks.private_.paths.ExtGState gs = new com.aspose.tasks.private_.paths.ExtGState(document);
		extGStates.put(gs.getName(), gs);
		return gs;
	}

	/**
	 * Images are cached document-wide by the computed key, so several managers of one document can
	 * share an ImageXObject.
	 */
	public com.aspose.tasks.private_.images.ImageXObject getXObject(
			byte[] pixelData,
			Effect effect,
			ImageSettings settings)
	{
		final int key = Effect.computeKey(pixelData, effect, settings);
		com.aspose.tasks.private_.images.ImageXObject result = (com.aspose.tasks.private_.images.ImageXObject) document
				.getResourceCache().imageCache.get(key);
		if (result == null)
		{
			result = new com.aspose.tasks.private_.images.ImageXObject(document.getContext(), pixelData, effect, null);
			document.getResourceCache().imageCache.put(key, result);
		}

		// Runs on a cache hit too, so the image still appears in this manager's XObject
		// dictionary; a repeated key overwrites the same entry.
		xObjects.put(key, result);

		return result;
	}
	
	/**
	 * Writes only the name-to-reference dictionaries; the object bodies come from
	 * writeAllResources.
	 */
	public void writeResources(PdfWriter writer)
	{
		writeResourceType(FONT, writer);
		writeResourceType(PATTERN, writer);
		writeResourceType(GRAPHICS_STATE, writer);
		writeResourceType(XOBJECT, writer);
	}

	public void writeAllResources(PdfWriter writer)
	{
		writeResourceEntries(fonts, writer);
		writeResourceEntries(patterns, writer);
		writeResourceEntries(extGStates, writer);
		writeResourceEntries(xObjects, writer);
	}
	
	/**
	 * Emits, for example, "/Font" followed by a dictionary with one "/name reference" entry per
	 * font. An empty map writes nothing, not even the key.
	 */
	private void writeResourceType(int type, PdfWriter writer)
	{
		final ObjectMap map = getResourceMap(type);
		if (map.size() == 0)
		{
			return;
		}

		writer.writeFormat("/{0}", getResourceName(type));
		writer.beginDictionary();
		for (final PdfObject pair : (Iterable<PdfObject>) map.values())
		{
			writer.writeEntry(StringConcat.format("/{0}", new Object[]{pair.getName()}), pair.getReference());
		}
		
		writer.endDictionary();
	}

	/**
	 * Each object writes its full body through its own writeTo.
	 */
	private static void writeResourceEntries(ObjectMap map, PdfWriter writer)
	{
		if (map.size() == 0) return;

		for (final PdfObject e : (Iterable<PdfObject>) map.values())
		{
			e.writeTo(writer);
		}
	}

	/**
	 * Looks up the static table, so GRAPHICS_STATE gives "ExtGState".
	 */
	public static String getResourceName(int type)
	{
		return ((BlockCipherState) resourceTypes.get(type)).name;
	}

	/**
	 * For example, GRAPHICS_STATE gives "GS".
	 */
	public static String getResourceAbbreviation(int type)
	{
		return ((BlockCipherState) resourceTypes.get(type)).abbreviation;
	}

	private ObjectMap getResourceMap(int type)
	{
		switch (type)
		{
			case FONT:
				return this.fonts;
			case PATTERN:
				return this.patterns;
			case GRAPHICS_STATE:
				return this.extGStates;
			case XOBJECT:
				return this.xObjects;
		}
		
		throw new InvalidOperationException("Unknown resource type.");
	}
	
	static
	{
		resourceTypes.add(FONT, new BlockCipherState("Font", "F"));
		resourceTypes.add(PATTERN, new BlockCipherState("Pattern", "P"));
		resourceTypes.add(GRAPHICS_STATE, new BlockCipherState("ExtGState", "GS"));
		resourceTypes.add(XOBJECT, new BlockCipherState("XObject", "X"));
	}
}
