package com.aspose.tasks;

/**
 * A chart item with an optional label, such as one data point of a series.
 */
class LabeledElement
{
	private String label;

	public LabeledElement(String label)
	{
		this.label = label;
	}

	/**
	 * The label, or null when the item has none.
	 */
	public String getLabel()
	{
		return label;
	}

	/**
	 * Null removes the label.
	 */
	public void setLabel(String value)
	{
		label = value;
	}
}
