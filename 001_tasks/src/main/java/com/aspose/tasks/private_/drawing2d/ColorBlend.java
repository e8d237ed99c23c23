package com.aspose.tasks.private_.drawing2d;

import com.aspose.tasks.private_.Exceptions.OverflowException;
import com.aspose.tasks.private_.drawing.Color2;
import com.aspose.tasks.private_.dithering.ArrayUtil;

/**
 * Colors at positions along a gradient line.
 * values holds the relative positions of the segments along the gradient line.
 * segments holds the color at the corresponding position.
 * By default, both arrays hold a single element.
 */
public final class ColorBlend {
    // #### Fields ####

    private float[] values;
    private Color2[] segments;

    /**
     *  Initializes a new instance of the {@link #ColorBlend() ColorBlend} class.
     */
    public ColorBlend(){
        // Both arrays start with one element.
        this.values = new float[1];
        this.segments =  ArrayUtil.<Color2>newInstance(Color2.class, 1);
    }
    /**
     *  Initializes a new instance of the {@link #ColorBlend() ColorBlend} class with {@code count} number of elements.
     *  
     *  @param count The count.
     */
    public ColorBlend(int count){
        // A count of 0 is allowed and gives empty arrays. A negative count throws
        // OverflowException instead of NegativeArraySizeException.
        if ( count >= 0)
        {
            this.values = new float[count];
            this.segments = ArrayUtil.<Color2>newInstance(Color2.class, count);
        }
        else
            throw new OverflowException("Arithmetic operation resulted in an overflow");
    }

    /**
     *  Gets the array of color segments.
     *  
     *  @return The array of segments.
     */
    public Color2[] getSegments()
    {
        // Returns the stored array, so changes to its elements show up in this blend.
        return this.segments;
    }
    /**
     *  Sets the segments.
     *  See {@link #getSegments getSegments}.
     *  
     *  @param value The array of color segments.
     */
    public void setSegments( Color2[] value)
    {
        // Accepts any length. Nothing keeps segments and values the same size.
        this.segments = value;
    }
    /**
     *  Gets the position data for segments.
     *  
     *  @return The position data for segments.
     */
    public float[] getValues()
    {
        return this.values;
    }
    /**
     *  Sets the position data for segments.
     *  See {@link #getValues getValues}.
     *  
     *  @param value The position data for segments.
     */
    public void setValues(float[] value)
    {
        // Stores the given array as is, with no copy and no length check.
        this.values = value;
    }


}
