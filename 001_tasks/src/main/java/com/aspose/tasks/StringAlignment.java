package com.aspose.tasks;

/** 
 Specifies the alignment of a string.
*/
public final class StringAlignment
{
	/** 
	 Specifies the text be aligned near the origin of the bounding rectangle.
	*/
	public static final int Near = 0;
	/** 
	 Specifies the text be aligned in the center of the bounding rectangle.
	*/
	public static final int Center = 1;
	/** 
	 Specifies the text be aligned far from the origin of the bounding rectangle.
	*/
	public static final int Far = 2;

	/**
	 * Registers the names against the same values as the constants above, so the two lists must be
	 * kept in step.
	 */
	static
	{
		com.aspose.tasks.private_.ms.System.EnumRegistry.register(new com.aspose.tasks.private_.ms.System.EnumRegistry.Values(StringAlignment.class, Integer.class) {{
			addValue("Near", 0L);
			addValue("Center", 1L);
			addValue("Far", 2L);
		}});
	}
}
