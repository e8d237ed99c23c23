/*
 * Shared helpers for task data. One sets a property by reflection through methods carrying the
 * PropertyName annotation. Others parse PT..H..M..S durations, test durations and costs for being
 * empty, and compute percentages, scaled values and rate-based costs. The rest run a tree
 * algorithm over a list, filter one into a new list, or find its first match. TaskLinkResolver
 * relies on filter returning a fresh list that it can safely shrink the source of while iterating.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.ms.System.ICondition;

import com.aspose.tasks.private_.Exceptions.FormatException;
import com.aspose.tasks.private_.collections.ObjectList;
import com.aspose.tasks.private_.ms.System.DurationMath;
import com.aspose.tasks.private_.ms.System.DurationSpan;
import com.aspose.tasks.private_.ms.System.Globalization.CultureInfo;
import com.aspose.tasks.private_.ms.System.NumberFormat;
import com.aspose.tasks.private_.ms.System.StreamRef;
import com.aspose.tasks.private_.ms.System.StringConcat;
import com.aspose.tasks.private_.ms.lang.Cast;
import com.aspose.tasks.private_.ms.lang.PropertyName;

import java.lang.reflect.Method;
import java.util.List;

class ValueUtils
{
    /**
     * Calls the one-argument method marked as the setter of the named property, if the object
     * has one that takes the value.
     */
    public static void setPropertyValue(Object obj, String propertyName,
                                        Object value)
    {
        // Walks from the runtime class up through its superclasses, so a subclass setter is tried
        // before an inherited one, and private setters are reached through getDeclaredMethods.
        for (Class<?> c = obj.getClass(); c != null; c = c.getSuperclass())
        {
            for (Method method : c.getDeclaredMethods())
            {
                PropertyName name = method.getAnnotation(PropertyName.class);
                if (name == null || !name.name().equals(propertyName) || method.getParameterCount() != 1)
                    continue;
                Class<?> type = method.getParameterTypes()[0];
                // A null value or a primitive parameter skips the type check; invoke then unboxes
                // the value, or throws when null reaches a primitive, and that is caught below. If
                // no method accepts the value, the call does nothing.
                if (value != null && !type.isPrimitive() && !type.isInstance(value))
                    continue;
                try
                {
                    method.setAccessible(true);
                    method.invoke(obj, value);
                    return;
                }
                catch (ReflectiveOperationException | IllegalArgumentException e)
                {
                    // another overload of the setter may take the value
                }
            }
        }
    }

    /** 
     Convert string to DurationSpan structure
     
    */
    static DurationSpan parseDuration(String value)
    {
        try
        {
            if (StringConcat.isNullOrEmpty(value))
                return new DurationSpan();
            else
            {
				// Assumes two leading characters before the hours. For example, "PT8H30M1.5S"
				// gives hours 8 and minutes 30, and secs 1.5 splits into 1 second and 500
				// milliseconds. Any parse failure falls through to a zero span.
				int h = value.indexOf('H');
				int m = value.indexOf('M');
				int hours = (int) Double.parseDouble(value.substring(2, h));
				int minutes = (int) Double.parseDouble(value.substring(h + 1, m));
				double secs = Double.parseDouble(value.substring(m + 1, value.indexOf('S')));

                return new DurationSpan(0, hours, minutes, (int) secs,
                    (int) DurationMath.round((secs - (int) secs)
                            * 1000, 4));
            }
        }
        catch (RuntimeException e)
        {
            // not of the PT..H..M..S form: no duration
        }

        return new DurationSpan();
    }

    /** 
     Checks if DurationSpan value is empty
     
    */
    static boolean isEmptyDuration(DurationSpan value)
    {
        // Both zero and the minimum value count as not set.
        return DurationSpan.areEqual(value, DurationSpan.ZERO) || DurationSpan.areEqual(value, DurationSpan.MIN_VALUE);
    }

    /** 
     Checks if StreamRef value is empty
     
    */
    static boolean isEmptyCost(StreamRef value)
    {
        return StreamRef.areEqual(value,
            StreamRef.ZERO) || StreamRef.areEqual(value, StreamRef.MIN_VALUE);
    }

    /** 
     Gets percentage of a base number
     
    */
    static int percentOf(double value, double basis)
    {
        // A basis within 0.0000001 of zero gives 0 instead of dividing. Otherwise, for example, 1
        // of 3 gives 33.33, rounded to 33.
        if (DurationMath.abs(basis - 0.0) < 0.0000001)
            return 0;
        return (int) DurationMath.roundToWhole((value / basis) * 100);
    }

    static int percentOfValue(double value, double basis)
    {
        return percentOf(value, basis);
    }

    static int percentOfDuration(DurationSpan value, DurationSpan basis)
    {
        return percentOf(value.getTicks(), basis.getTicks());
    }

    static DurationSpan scaleDuration(DurationSpan value, int percentage)
    {
        // Ticks are scaled and rounded to a whole tick; for example, 8h at 50 gives 4h.
        return DurationSpan.fromTicks(DurationMath
                .roundToLong((value.getTicks() * percentage) / 100.0));
    }

    static StreamRef scaleCost(StreamRef value, int percentage)
    {
        return StreamRef.divide(
            StreamRef.multiply(value, StreamRef.valueOf(percentage)),
            StreamRef.valueOf(100));
    }

    /** 
     Computes (without converting time units) the cost given the rate per unit and duration.
     
    */
    static StreamRef computeCost(DurationSpan duration,
                                 StreamRef costperunit, int timeunit)
    {
        // Zero or negative durations cost 0 before any unit is considered.
        if (DurationSpan.lessOrEqual(duration, DurationSpan.ZERO))
            return StreamRef.valueOf(0);

        StreamRef result = new StreamRef();
        // Unit 0 multiplies by minutes and unit 2 by days; every other unit uses hours. For
        // example, 8h at 10 per unit gives 80.00.
        switch (timeunit)
        {
            case 0:
            {
                // Minutes are derived from total hours, so 1.5h at 2 per unit gives 90 minutes and
                // a cost of 180.
                StreamRef.multiply(costperunit,
                    StreamRef.fromDouble(duration.getTotalHours() * 60)).copyTo(result);
                break;
            }

            case 2:
            {
                StreamRef.multiply(costperunit,
                    StreamRef.fromDouble(duration.getTotalDays())).copyTo(result);
                break;
            }

            default:
            {
                StreamRef.multiply(costperunit,
                    StreamRef.fromDouble(
                        duration.getTotalHours())).copyTo(result);
                break;
            }
        }

        // The product is rounded to two decimal places.
        return DurationMath.roundDecimal(result.copy(), 2);
    }


    /** 
     Executes algorithm for each element of list (from specified element)
     
    */
    static <T> void forEachWithAlgorithm(List<T> items, ITreeAlgorithm algorithm,
                                         int fromElementIndex)
    {
        // Each item gets preAlg, alg and postAlg in turn before the next item. A start index at or
        // past the end does nothing.
        for (int i = fromElementIndex; i < items.size(); i++)
        {
            T item = items.get(i);
            algorithm.preAlg(item, i);
            algorithm.alg(item, i);
            algorithm.postAlg(item, i);
        }
    }

    /** 
     Filters item collection by specified condition
     
     @param items List of objects
     @param condition Filter condition
     @return Filtered list of objects.
    */
    static <T> ObjectList<T> filter(List<T> items, ICondition condition)
    {
        ObjectList<T> result = new ObjectList<T>();
        // A null list gives an empty result; matching items keep their order.
        if (items == null)
            return result;
        for (int i = 0; i < items.size(); i++)
            if (condition.check(items.get(i)))
                result.addItem(items.get(i));
        return result;
    }

    static <T> T find(List<T> items, ICondition condition, Class<T> t)
    {
        return findFirst(items, condition, t);
    }

    static <T> T findFirst(List<T> items, ICondition condition, Class<T> t)
    {
        // A null list and a list without a match give the same Cast.defaultOf result, so the two
        // cases cannot be told apart.
        if (items == null)
            return (T) Cast.defaultOf(t);
        for (int i = 0; i < items.size(); i++)
            if (condition.check(items.get(i)))
                return items.get(i);

        return (T) Cast.defaultOf(t);
    }
}
