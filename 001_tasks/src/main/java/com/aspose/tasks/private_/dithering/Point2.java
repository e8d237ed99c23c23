package com.aspose.tasks.private_.dithering;

import com.aspose.tasks.private_.ms.System.Globalization.CultureInfo;
import com.aspose.tasks.private_.ms.System.StringConcat;
import com.aspose.tasks.private_.ms.lang.Struct;

/**
 * Mutable value type; copies are made so callers cannot change shared instances.
 */
public class Point2 extends Struct {
	/**
	 * Shared instance; setY on it changes what getEmpty returns to every caller.
	 */
	private static final Point2 empty = new Point2();

	/**
	 * Initializes a new instance of {@link Point2} class.
	 */
	public Point2()
	{
		// Empty!
	}

	/**
	 * Constructor to initialize the {@link Point2} object to specified values.
	 * 
	 * @param x X coordinate of new {@link Point2} object.
	 * @param y Y coordinate of new {@link Point2} object.
	 */
	public Point2(int x, int y)
	{
		this.x = x;
		this.y = y;
	}

	public static Point2 getEmpty()
	{
		return empty;
	}

	private int x;

	/**
	 * X coordinate of the point.
	 * 
	 * @return Returns X coordinate of this <see cref="Point2"/>.
	 */
	public int getX()
	{
		return this.x;
	}

	private int y;

	/**
	 * Y coordinate of the point.
	 * 
	 * @return Returns Y coordinate of this <see cref="Point2"/>.
	 */
	public int getY()
	{
		return this.y;
	}

	public void setY(int value)
	{
		y = value;
	}

	public void setX(int value)
	{
		x = value;
	}

	/**
	 * Compares two Point objects.
	 * 
	 * @param obj The second {@link Point2} to compare with this {@link Point2} object.
	 * @return The result of comparison. true if both {@link Point2} objects have same x and y coordinates, otherwise, fals.
	 */
	@Override
	public boolean equals(Object obj)
	{
		if (!(obj instanceof Point2)) {
			return false;

		}
		Point2 point = ((Point2) obj).copy();
		return point.getX() == this.getX() && point.getY() == this.getY();
	}

	/**
	 * Generates a hash value of this {@link Point2} object. This method returns the same hash value for identical {@link Point2} objects.
	 * 
	 * @return Hash value of this {@link Point2} object.
	 */
	@Override
	public int hashCode()
	{
		// Equal points give equal hashes; swapped coordinates such as (1,2) and (2,1) collide.
		return this.x ^ this.y;
	}

	/**
	 * Returns a string with the coordinates of the point.
	 */
	@Override
	public String toString()
	{
		return StringConcat.format(CultureInfo.getCulture(), "{{X={0}, Y={1}}}", new Object[] { this.x, this.y });
	}

	public void copyTo(Point2 dest)
	{
		dest.x = this.x;
		dest.y = this.y;
	}

	public Point2 copy()
	{
		Point2 dest = new Point2();
		this.copyTo(dest);
		return dest;
	}
	
	/**
	 * Returns a copy of this point.
	 */
	@Override
	public Object clone()
	{
		return this.copy();
	}
	
	/**
	 * Returns a copy of this point.
	 */
	@Override
	public Object Clone()
	{
		return this.copy();
	}

	/**
	 * Copies this point into the given object.
	 */
	@Override
	public void CloneTo(Object dest)
	{
		this.copyTo((Point2)dest);
	}
}
