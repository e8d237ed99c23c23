package com.aspose.tasks;

import com.aspose.tasks.private_.drawing.PointF;

class RowInfo extends LabeledElement
{
	// The row index
	private int index;

	// The row weight
	private double weight;


	/** 
	 The row location
	*/
	private PointF location = new PointF();


	/** 
	 Initializes new instance of RowInfo class
	 
	 @param rowIndex
	 The row index
	 @param weight
	 The row weight
	*/
	public RowInfo(int rowIndex, double weight)
	{
		// A row built this way has a null label.
		this(null, rowIndex, weight);
	}

	/** 
	 Initializes new instance of RowInfo class
	 
	 @param label
	 The row label
	 @param rowIndex
	 The row index
	 @param weight
	 The row weight
	*/
	public RowInfo(String label, int rowIndex, double weight)
	{
		super(label);

		index = rowIndex;
		this.weight = weight;
	}

	/** 
	 Gets the row index
	*/
	public int getIndex()
	{
		return index;
	}

	/** 
	 Gets the row weight
	*/
	public double getWeight()
	{
		return weight;
	}

	/** 
	 Gets the row location
	*/
	public PointF getLocation()
	{
		return location;
	}

	/** 
	 Copies the provided PointF value to the row location
	 
	 @param value
	 The new location
	*/
	public void setLocation(PointF value)
	{
		// Copies into the held point: the caller's argument is not kept, and getLocation always
		// returns the same object, so changing it moves the row.
		value.copyTo(location);
	}
}
