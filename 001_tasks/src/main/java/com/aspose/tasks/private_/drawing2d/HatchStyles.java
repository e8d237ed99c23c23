/*
 * Registers a table of hatch pattern names and their integer codes with the shared enum registry
 * once, when the class is initialized; the class has no other members.
 */
package com.aspose.tasks.private_.drawing2d;

import com.aspose.tasks.private_.ms.System.EnumBase;

/**
 * Registers the hatch style names and their values.
 */
public final class HatchStyles
{
	static {
		// The type is registered with Integer as its value type, while the literals below are
		// written as longs.
		EnumBase.register(new EnumBase.PlainEnumType(HatchStyles.class, Integer.class) {{
			addValue("BackwardDiagonal", 3L);
			// Some names share a code: Cross, LargeGrid and Max are all 4, and Horizontal and Min
			// are both 0, so these names do not denote distinct codes.
			addValue("Cross", 4L);
			addValue("DarkDownwardDiagonal", 20L);
			addValue("DarkHorizontal", 29L);
			addValue("DarkUpwardDiagonal", 21L);
			addValue("DarkVertical", 28L);
			addValue("DashedDownwardDiagonal", 30L);
			addValue("DashedHorizontal", 32L);
			addValue("DashedUpwardDiagonal", 31L);
			addValue("DashedVertical", 33L);
			addValue("DiagonalBrick", 38L);
			addValue("DiagonalCross", 5L);
			addValue("Divot", 42L);
			addValue("DottedDiamond", 44L);
			addValue("DottedGrid", 43L);
			addValue("ForwardDiagonal", 2L);
			addValue("Horizontal", 0L);
			addValue("HorizontalBrick", 39L);
			addValue("LargeCheckerBoard", 50L);
			addValue("LargeConfetti", 35L);
			addValue("LargeGrid", 4L);
			addValue("LightDownwardDiagonal", 18L);
			addValue("LightHorizontal", 25L);
			addValue("LightUpwardDiagonal", 19L);
			addValue("LightVertical", 24L);
			addValue("Max", 4L);
			addValue("Min", 0L);
			addValue("NarrowHorizontal", 27L);
			addValue("NarrowVertical", 26L);
			addValue("OutlinedDiamond", 51L);
			addValue("Percent05", 6L);
			addValue("Percent10", 7L);
			addValue("Percent20", 8L);
			addValue("Percent25", 9L);
			addValue("Percent30", 10L);
			addValue("Percent40", 11L);
			addValue("Percent50", 12L);
			addValue("Percent60", 13L);
			addValue("Percent70", 14L);
			addValue("Percent75", 15L);
			addValue("Percent80", 16L);
			addValue("Percent90", 17L);
			addValue("Plaid", 41L);
			addValue("Shingle", 45L);
			addValue("SmallCheckerBoard", 49L);
			addValue("SmallConfetti", 34L);
			addValue("SmallGrid", 48L);
			addValue("SolidDiamond", 52L);
			addValue("Sphere", 47L);
			addValue("Trellis", 46L);
			addValue("Vertical", 1L);
			addValue("Wave", 37L);
			addValue("Weave", 40L);
			addValue("WideDownwardDiagonal", 22L);
			addValue("WideUpwardDiagonal", 23L);
			addValue("ZigZag", 36L);
		}});
	}
 }
