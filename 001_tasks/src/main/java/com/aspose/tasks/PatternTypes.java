package com.aspose.tasks;

/**
 * The pattern types of a spreadsheet fill, in the order of their XML names.
 */
final class PatternTypes
{
	/**
	 * Indexed by pattern type, so reordering entries changes the name each type writes.
	 */
	private static final String[] NAMES = { "none", "solid", "mediumGray", "darkGray", "lightGray", "darkHorizontal",
			"darkVertical", "darkDown", "darkUp", "darkGrid", "darkTrellis", "lightHorizontal", "lightVertical",
			"lightDown", "lightUp", "lightGrid", "lightTrellis", "gray125", "gray0625" };

	private PatternTypes()
	{
	}

	/**
	 * The XML name of the pattern type; unknown types are written as none.
	 */
	static String toPatternName(int patternType)
	{
		return patternType >= 0 && patternType < NAMES.length ? NAMES[patternType] : NAMES[0];
	}
}
