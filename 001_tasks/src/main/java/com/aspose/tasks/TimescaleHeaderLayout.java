package com.aspose.tasks;

/** 
 Container for two text styles and a gap value.
*/
class TimescaleHeaderLayout
{

	/**
	 * The two styles are kept by reference, so later changes to either TextStyle show in the fonts
	 * and in getHeaderHeight.
	 */
	private TextStyle first;

	private TextStyle second;

	/**
	 * Stored as given; the constructor accepts zero or a negative gap.
	 */
	private int gap;

	/** 
	 Creates container with specified options.
	 
	 @param first First TextStyle.
	 @param second Second TextStyle.
	 @param gap Gap value.
	*/
	TimescaleHeaderLayout(TextStyle first, TextStyle second, int gap)
	{
		this.first = first;
		this.second = second;
		this.gap = gap;
	}

	/** 
	 Gets first TextStyle, the font of the major timescale tier.
	 
	 @return First TextStyle.
	*/
	TextStyle getMajorFont()
	{
		return first;
	}

	/** 
	 Gets second TextStyle, the font of the minor timescale tier.
	 
	 @return Second TextStyle.
	*/
	TextStyle getMinorFont()
	{
		return second;
	}

	/** 
	 Gets total size: twice the sum of both text sizes in points, the height of the timescale
	 header.
	 
	 @return Total size.
	*/
	int getHeaderHeight()
	{
		// Fractions are dropped by the cast. Example: 10.5 pt and 8 pt give (int)(21 + 16) = 37.
		return (int)(first.getSizeInPoints() * 2.0F + second.getSizeInPoints() * 2.0F);
	}

	/** 
	 Gets gap value, the width of one timescale column.
	 
	 @return Gap value.
	*/
	int getColumnWidth()
	{
		return gap;
	}
}
