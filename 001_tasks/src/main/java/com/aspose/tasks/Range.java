/*
 * A value-type pair of lower and upper bounds for a Comparable type. Factories build a range from
 * a type's default, from row weights or from converted values, and the copy, clone and equality
 * operations work on the two bounds alone.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.Exceptions.ArgumentException;
import com.aspose.tasks.private_.ms.System.ObjectHelper;
import com.aspose.tasks.private_.ms.lang.Cast;
import com.aspose.tasks.private_.ms.lang.Struct;
import com.aspose.tasks.private_.collections.ValueSource;

class Range<T extends Comparable<? super T>>
    extends Struct
{
    private T min;
    private T max;

    /**
     * Leaves both bounds null; duplicate relies on this form and then fills the bounds through
     * copyTo.
     */
    public Range()
    {
    }

    public Range(T min, T max)
    {
        if (min.compareTo(max) == 1)
        {
            throw new ArgumentException("min value cannot be greater than max value");
        }
        this.min = min;
        this.max = max;
    }

    public T getMin()
    {
        return min;
    }

    public T getMax()
    {
        return max;
    }

    public static <T extends Comparable<? super T>> Range<T> ofDefault(Class<T> cl)
    {
        Object defaultValue = Cast.defaultValue(cl);
        
        return new Range<T>((T)defaultValue, (T)defaultValue);
    }

    public boolean isDefault()
    {
        Object defaultValue = Cast.defaultValue(min.getClass());
        return min.equals(defaultValue) && max.equals(defaultValue);
    }

    /**
     * Scans the weight of every row in every group. Both bounds start at zero, so zero is always
     * inside the result: weights 2.5 and 4 give [0, 4], while -1 and 3 give [-1, 3].
     */
    public static Range<Double> fromDoubleSeries(Iterable<? extends RowGroup> results)
    {
        double min = Double.valueOf(0), max = Double.valueOf(0);
        
        for (RowGroup d : results)
        {
            for (Object r : d.getRows())
            {
                RowInfo row = (RowInfo)r;
                
                if (min > row.getWeight())
                    min = row.getWeight();
                if (max < row.getWeight())
                    max = row.getWeight();
            }
        }
        
        return new Range<Double>(min, max);
    }

    /**
     * Each element is passed through converter before it is compared. Both bounds start at the
     * default for cl, so that default always lies inside the result as well.
     */
    public static <T extends Comparable<? super T>> Range<T> fromValues(Iterable<?> values, ValueConverter<T> converter, Class<T> cl)
    {
        Object defaultValue = Cast.defaultValue(cl);
        
        T min = (T)defaultValue, max = (T)defaultValue;
        
        for (Object o : values)
        {
            T value = converter.convert(o);
            if (min.compareTo(value) == 1)
                min = value;
            if (max.compareTo(value) == -1)
                max = value;
        }
        
        return new Range<T>(min, max);
    }

    /**
     * Copies only the bound references, so the two ranges share the same bound objects.
     */
    public void copyTo(Range<T> other)
    {
        other.min = this.min;
        other.max = this.max;
    }

    public Range<T> duplicate()
    {
        Range<T> clone = new Range<T>();
        this.copyTo(clone);
        return clone;
    }

    @Override
    public Object clone()
    {
        return this.duplicate();
    }

    private boolean sameBounds(Range other)
    {
        return ObjectHelper.areEqual(other.min, this.min) && ObjectHelper.areEqual(other.max, this.max);
    }

    /**
     * After ruling out null, itself and other types, the result depends only on whether both
     * bounds are equal through ObjectHelper.areEqual.
     */
    @Override
    public boolean equals(Object _obj)
    {
        assert (_obj != null);
        if (ObjectHelper.referenceEquals(null, _obj))
        {
            return false;
        }
        if (ObjectHelper.referenceEquals(this, _obj))
        {
            return true;
        }
        if (!(_obj instanceof Range))
        {
            return false;
        }
        return sameBounds((Range)_obj);
    }

    @Override
    public Object Clone()
    {
        return this.duplicate();
    }

    /**
     * other must be a Range, or the cast throws.
     */
    @Override
    public void CloneTo(Object other)
    {
        copyTo((Range)other);
    }

    /**
     * Turns each element that fromValues receives into the bound type.
     */
    interface ValueConverter<T extends Comparable>
    {
        T convert(Object value);
    }
}
