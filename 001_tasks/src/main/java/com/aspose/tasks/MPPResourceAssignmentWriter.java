/*
 * Base for assignment writers, supplying a baseline-number filter and three byte encoders for an
 * assignment's timephased data: contour, extended contour and flat contour. Each encoder delegates
 * to its own TimephasedBytes method.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.ms.System.ICondition;

import com.aspose.tasks.private_.ms.lang.Cast;

abstract class MPPResourceAssignmentWriter extends ProjectDataWriter
{

	/**
	 * Matches AssignmentBaseline items by baseline number; other objects never match.
	 */
	protected static class FindByBaselineType implements ICondition
	{
		public FindByBaselineType(int baselineType)
		{
			blt = baselineType;
		}

		private final int blt;

		@Override
		public boolean check(Object el)
		{
			AssignmentBaseline baseline = Cast.as(el,
					AssignmentBaseline.class);
			if ( baseline == null )
			{
				return false;
			}
			return baseline.getBaselineNumber() == blt;
		}
	}

	/**
	 * Constructor.
	 *
	 * @param file     The data model.
	 */

	protected MPPResourceAssignmentWriter(Project file, ProjectTables tables)
	{
		super(file, tables);
	}

	protected byte[] encodeAssignmentPrimary(ResourceAssignment assn)
	{
		return TimephasedBytes.toContourBytes(assn);
	}

	protected byte[] encodeAssignmentSecondary(ResourceAssignment assn)
	{
		return TimephasedBytes.toExtendedContourBytes(assn);
	}

	protected byte[] encodeAssignmentTertiary(ResourceAssignment assn)
	{
		return TimephasedBytes.toFlatContourBytes(assn);
	}
}
