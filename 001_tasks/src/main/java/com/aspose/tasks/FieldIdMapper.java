package com.aspose.tasks;

import com.aspose.tasks.private_.ms.System.DurationMath;

/** 
 Maps custom field indexes to field offsets and back.
 
*/
class FieldIdMapper
{
    /** 
     Gets the budget offset of a custom field.
     
     @param index Field index (zero to ten).
     @return Offset, or -1 for other indexes.
    */
    static int getBudgetOffset(int index)
    {

        // Index 0 has its own slot; indexes 1 to 10 use groups six apart, for example index 3
        // gives 8 + 12 + 12 = 32.
        if (index == 0)
            return 7;
        else if (index >= 1 && index <= 10)
            return 8 + 12 + (index - 1) * 6;
        else
            return -1;
    }

    /** 
     Gets the cost offset of a custom field.
     
     @param index Field index (zero to ten).
     @return Offset, or -1 for other indexes.
    */
    static int getCostOffset(int index)
    {
        // One above the budget offset for the same index; for example, index 1 gives 21.
        if (index == 0)
            return 8;
        else if (index >= 1 && index <= 10)
            return 9 + 12 + (index - 1) * 6;
        else
            return -1;
    }

    /** 
     Gets the work offset of a custom field.
     
     @param index Field index (zero to ten).
     @return Offset, or -1 for other indexes.
    */
    static int getWorkOffset(int index)
    {
        // Index 1 gives 18 and index 10 gives 72.
        if (index == 0)
            return 9;
        else if (index >= 1 && index <= 10)
            return 10 + 8 + (index - 1) * 6;
        else
            return -1;
    }

    /** 
     Gets the duration offset of a custom field.
     
     @param index Field index (zero to ten).
     @return Offset, or -1 for other indexes.
    */
    static int getDurationOffset(int index)
    {
        // One above the work offset for the same index; for example, index 1 gives 19 and index 10
        // gives 73.
        if (index == 0)
            return 10;
        else if (index >= 1 && index <= 10)
            return 11 + 8 + (index - 1) * 6;
        else
            return -1;
    }

    /**
     * The offset the assignments' timephased cost of a baseline is kept under: the cost offset
     * of that baseline.
     */
    static int getTimephasedCostOffset(int index)
    {
        return getCostOffset(index);
    }

    /** 
     Gets the start offset of a custom field.
     
     @param index Field index (zero to ten).
     @return Offset, or -1 for other indexes.
    */
    static int getStartOffset(int index)
    {
        // Index 1 gives 16, the lowest grouped offset, which getPredecessorIndex treats as its
        // base.
        if (index == 0)
            return 4;
        else if (index >= 1 && index <= 10)
            return 8 + 8 + (index - 1) * 6;
        else
            return -1;
    }

    /** 
     Gets the finish offset of a custom field.
     
     @param index Field index (zero to ten).
     @return Offset, or -1 for other indexes.
    */
    static int getFinishOffset(int index)
    {
        // One above the start offset; for example, index 1 gives 17, the base that
        // getSuccessorIndex uses.
        if (index == 0)
            return 5;
        else if (index >= 1 && index <= 10)
            return 9 + 8 + (index - 1) * 6;
        else
            return -1;
    }


    /** 
@return Field index of a budget, work or start offset, or -1.
*/
    static int getPredecessorIndex(int column)
    {

        // These are the index-0 offsets for start, budget and work.
        if (column == 4 || column == 7 || column == 9)
        {
            return 0;
        }

        // Grouped offsets lie between 16 and 75; even columns belong to the start, work and budget
        // group. For example, column 32 gives (32 - 16) / 6 + 1 = 3.
        if (column > 75 || column < 16 || column % 2 != 0)
        {
            return -1;
        }

        int remainder[] = new int[] {0};
        return DurationMath.divRem(column - 16, 6, remainder) + 1;
    }

    /** 
@return Field index of a cost, duration or finish offset, or -1.
*/
    static int getSuccessorIndex(int column)
    {
		// These are the index-0 offsets for finish, cost and duration.
		if ( column == 5 ||
			 column == 8 || 
			 column == 10 )
			return 0;

		// Odd columns from 17 belong to the finish, duration and cost group; for example, column
		// 33 gives (33 - 17) / 6 + 1 = 3.
		if ( column > 75 || column < 16 || ( column - 1 ) % 2 != 0 )
			return -1;

		int remainder[]=new int[]{0};
		return DurationMath.divRem( column - 17, 6, remainder) + 1;
    }

    /**
     * The baseline number of a timephased work type, -1 for other types.
     */
    static int baselineNumberForWorkType(int type)
    {
        return getPredecessorIndex(type);
    }

    /**
     * The baseline number of a timephased cost type, -1 for other types.
     */
    static int baselineNumberForCostType(int type)
    {
        return getSuccessorIndex(type);
    }

    static int baselineWorkType(int baselineNumber)
    {
        return getWorkOffset(baselineNumber);
    }

    static int baselineCostType(int baselineNumber)
    {
        return getCostOffset(baselineNumber);
    }
}
