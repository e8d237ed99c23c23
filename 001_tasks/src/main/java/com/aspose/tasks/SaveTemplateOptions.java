package com.aspose.tasks;

/**
 * Says what is cleared when a project is saved as a template.
 */
public class SaveTemplateOptions
{
	/**
	 * All four flags start false, so by default a template keeps actual values, baselines, fixed
	 * costs and resource rates.
	 */
	private boolean removeActualValues;
	private boolean removeBaselineValues;
	private boolean removeFixedCosts;
	private boolean removeResourceRates;

	public boolean getRemoveActualValues()
	{
		return removeActualValues;
	}

	public void setRemoveActualValues(boolean value)
	{
		removeActualValues = value;
	}

	public boolean getRemoveBaselineValues()
	{
		return removeBaselineValues;
	}

	public void setRemoveBaselineValues(boolean value)
	{
		removeBaselineValues = value;
	}

	public boolean getRemoveFixedCosts()
	{
		return removeFixedCosts;
	}

	public void setRemoveFixedCosts(boolean value)
	{
		removeFixedCosts = value;
	}

	public boolean getRemoveResourceRates()
	{
		return removeResourceRates;
	}

	public void setRemoveResourceRates(boolean value)
	{
		removeResourceRates = value;
	}
}
