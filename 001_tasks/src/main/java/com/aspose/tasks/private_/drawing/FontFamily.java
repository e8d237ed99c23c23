/*
 * Resolves a font family name to an AWT font through a FontRegistry, after passing the name
 * through a table of substitutes. The static block fills that table and then creates the shared
 * container, the default SystemFontRegistry and three standard families. The families come last
 * because their constructors use both the table and the registry. Font2 derives its AWT fonts from
 * getFont and checks styles with isStyleAvailable. supportsStyle rejects a non-italic style when
 * deriving it still yields a slanted face.
 */
package com.aspose.tasks.private_.drawing;

import com.aspose.tasks.private_.Exceptions.ArgumentException;
import com.aspose.tasks.private_.Exceptions.ArgumentNullException;
import com.aspose.tasks.private_.font.FontRegistry;
import com.aspose.tasks.private_.font.SystemFontRegistry;
import com.aspose.tasks.private_.ms.System.StringComparers;
import com.aspose.tasks.private_.ms.System.StringConcat;

import java.awt.Container;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.font.TextAttribute;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public final class FontFamily implements Cloneable
{
	/**
	 * Created at class load in the static block. getDefault hands out copies of sansSerif, not the
	 * shared instance.
	 */
	static final FontFamily monospace;
	static final FontFamily sansSerif;
	static final FontFamily serif;
	static final FontRegistry defaultResolver;
	static final Container container;
	
	private String familyName;
	private FontMetrics metrics = null;
	private final int offset = 0;
	private Font font;
		
	FontFamily() {}
	
	/**
	 * Kind 0 maps to Serif and 1 to SansSerif. Any other value, including a negative one, maps to
	 * Monospaced.
	 */
	static String familyForKind(int kind) {
		switch (kind) {
			case 0:
				return "Serif";
				
			case 1:
				return "SansSerif";
				
			default:
				return "Monospaced";
		}
	}
	
	private static final String[] symbolFonts = new String[] {
		"Wingdings",
		"Webdings",
		"Wingdings 2",
		"Wingdings 3",
		"Symbol"
	};
	
	private static final String[] cjkFonts = new String[] {
		"MS Gothic",
		"SimSun",
		"MingLiU",
		"Arial Unicode MS"
	};

	/**
	 * resolveAlias consults this table before the registry is asked, so "Helvetica" reaches the
	 * registry as "Arial". Only one level is applied: "Arabic Transparent Bold" becomes "Arial
	 * Bold" and is not looked up again.
	 */
	private static Map<String, String> substitutions = new TreeMap(StringComparers.getComparer());
	
	static {
		substitutions.put("Arabic Transparent", "Arial");
		substitutions.put("Arabic Transparent Bold", "Arial Bold");
		substitutions.put("Arial Baltic", "Arial");
		substitutions.put("Arial CE", "Arial");
		substitutions.put("Arial Cyr", "Arial");
		substitutions.put("Arial Greek1", "Arial");
		substitutions.put("Arial TUR", "Arial");
		substitutions.put("Courier New Baltic", "Courier New");
		substitutions.put("Courier New CE", "Courier New");
		substitutions.put("Courier New Cyr", "Courier New");
		substitutions.put("Courier New Greek", "Courier New");
		substitutions.put("Courier New TUR", "Courier New");
		substitutions.put("Courier", "Courier New");
		substitutions.put("David Transparent", "David");
		substitutions.put("FangSong_GB2312", "FangSong");
		substitutions.put("Fixed Miriam Transparent", "Miriam Fixed");
		substitutions.put("Helv", "MS Sans Serif");
		substitutions.put("Helvetica", "Arial");
		substitutions.put("KaiTi_GB2312", "KaiTi");
		substitutions.put("Miriam Transparent", "Miriam");
		substitutions.put("MS Shell Dlg", "Microsoft Sans Serif");
		substitutions.put("MS Shell Dlg 2", "Tahoma");
		substitutions.put("Rod Transparent", "Rod");
		substitutions.put("Tahoma Armenian", "Tahoma");
		substitutions.put("Times", "Times New Roman");
		substitutions.put("Times New Roman Baltic", "Times New Roman");
		substitutions.put("Times New Roman CE", "Times New Roman");
		substitutions.put("Times New Roman Cyr", "Times New Roman");
		substitutions.put("Times New Roman Greek", "Times New Roman");
		substitutions.put("Times New Roman TUR", "Times New Roman");
		substitutions.put("Tms Rmn", "MS Serif");
		// These assignments follow the table on purpose, and the families come after
		// defaultResolver. A FontFamily built while defaultResolver was still null would have no
		// registry to query.
		container = new Container();
		defaultResolver = new SystemFontRegistry();
		monospace = new FontFamily(2);
		sansSerif = new FontFamily(1);
		serif = new FontFamily(0);
	}

	public FontFamily(String familyName) {
		this(familyName, null);
	}

	// throws ArgumentException if the registry has no such family
	public FontFamily(String familyName, FontRegistry registry)
	{
		if (familyName == null) {
			throw new ArgumentNullException("name");
		}

		if (registry == null) {
			registry = defaultResolver;
		}
		
		// Substitution comes before the existence check, so an alias is accepted when its target
		// is registered, even if the alias itself is not.
		familyName = resolveAlias(familyName);

		if (!registry.hasFont(familyName)) {
			throw new ArgumentException(StringConcat.format("FontFamily '{0}' not found", new Object[]{familyName}), familyName);
		}
		font = registry.getFont(familyName);
		// Replaced by the family that the registry's font reports, which can differ from the
		// requested name.
		this.familyName = font.getFamily(); 
	}
	
	private String resolveAlias(String source) {
		String alias = substitutions.get(source);
		
		return alias == null ? source : alias;
	}
    
	public FontFamily(int kind) {
		this(familyForKind(kind));
	}

	public String getFamilyName() {
		return familyName;
	}

	public static String[] getSymbolFonts() {
		return symbolFonts.clone();
	}
	
	public static String[] getCjkFonts() {
		return cjkFonts.clone();
	}

	public int getAscent(int style) {
		return 571;	
	}

	public int getUnitsPerEm(int style) {
		return 2048;	
	}
	
	/**
	 * Italic requests (bit 2) are always accepted. Every other style is tested by deriving a face
	 * from font and checking its italic angle.
	 */
	public static boolean supportsStyle(String familyName, java.awt.Font font, int style) {
		if ((style & 2) == 0) {
			
			// a non-italic style is unavailable when the font still derives a slanted face
			
			Map map = new HashMap();
			
			map.put(TextAttribute.FAMILY, familyName);
			map.put(TextAttribute.POSTURE, TextAttribute.POSTURE_REGULAR);
			map.put(TextAttribute.WEIGHT, TextAttribute.WEIGHT_REGULAR);
			
			// Adds bold, underline and strikethrough on top of the regular weight and posture
			// before the derivation.
			Font2.applyStyle(map, style, false);
			java.awt.Font realFont = font.deriveFont(map);
			if (realFont.getItalicAngle() != 0) {
				return false;
			}
		}

		return true;
	}
	
	public boolean isStyleAvailable(int style) {
		return supportsStyle(this.getFamilyName(), this.font, style);
	}

	/**
	 * Returns a copy, so callers never hold the shared sansSerif instance itself. The copy still
	 * refers to the same AWT font.
	 */
	public static FontFamily getDefault() {
		return (FontFamily) sansSerif.copy();
	}
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		
		if (!(obj instanceof FontFamily))
			return false;
		
		return StringConcat.compare(getFamilyName(), ((FontFamily)obj).getFamilyName(), true) == 0;
	}
	
	@Override
	public int hashCode() {
		// Hashes the lowercased name, so names that differ only in letter case hash alike.
		return getFamilyName().toLowerCase().hashCode();
	}
	
	@Override
	public String toString() {
		return StringConcat.format("[{0}: Name={1}]", new Object[]{getClass().getName(), getFamilyName()});
	}

	java.awt.Font getFont() {
		return font;
	}
	
	/**
	 * Object.clone copies the fields one by one, so the copy refers to the same AWT font and
	 * metrics objects.
	 */
	protected Object copy() {
		   try
	        {
	            return super.clone();
	        }
	        catch (CloneNotSupportedException e)
	        {
	            // this should not happen since we're cloneable
	            throw new IllegalStateException(e);
	        }
	}
}
