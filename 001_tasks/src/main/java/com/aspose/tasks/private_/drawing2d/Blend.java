package com.aspose.tasks.private_.drawing2d;

/**
 * Blend factors and their positions along a gradient line, held as float arrays.
 * xCoords holds the relative positions of the blend factors along the gradient line.
 * yCoords holds the blend factor at the corresponding position.
 */
public final class Blend {
    // #### Fields ####

    private float[] xCoords;
    private float[] yCoords;
    /**
     *  When set, the public setters leave the coordinates unchanged.
     */
    boolean locked = false;

    /**
     *  Initializes a new instance with both coordinate arrays of length 1.
     */
    public Blend(){
        // Both arrays start with one element.
        this.xCoords = new float[1];
        this.yCoords = new float[1];
    }
    /**
     *  Initializes a new instance with both coordinate arrays of the given length.
     *  
     *  @param count The count.
     */
    public Blend(int count){
    // The count is not checked here. A negative count makes Java throw NegativeArraySizeException.
    this.xCoords = new float[count];
    this.yCoords = new float[count];
    }

    /**
     *  Locks a Blend instance, so the public setters no longer change it.
     */
    void lock()
    {
        // Nothing in this class clears the lock once it is set.
        this.locked = true;
    }

    /**
     *  Gets the Blend yCoords.
     *  
     *  @return The Blend yCoords.
     */
    public float[] getYCoords()
    {
        // Returns the stored array itself, so writing into it changes this Blend even while it is
        // locked.
        return this.yCoords;
    }
    /**
     *  Gets the Blend xCoords.
     *  
     *  @return The Blend xCoords.
     */
    public float[] getXCoords()
    {
        return this.xCoords;
    }
    /**
     *  Sets the Blend yCoords unless the instance is locked.
     *  
     *  @param value The Blend yCoords.
     */
    public void setYCoords(float[] value)
    {
        // A locked Blend ignores the call silently, with no exception.
        if ( this.locked )
            return;
        this.yCoords = value;
    }
    /**
     *  Sets the Blend xCoords unless the instance is locked.
     *  
     *  @param value The Blend xCoords.
     */
    public void setXCoords( float[] value)
    {
        if ( this.locked )
            return;
        // The lengths of xCoords and yCoords are never checked against each other.
        this.xCoords = value;
    }

    /**
     *  Sets the Blend yCoords, ignoring the lock.
     *  
     *  @param value The Blend yCoords.
     */
    void setYCoordsRaw(float[] value){
        // Package-private setters that bypass the lock.
        this.yCoords = value;
    }
    /**
     *  Sets the Blend xCoords, ignoring the lock.
     *  
     *  @param value The Blend xCoords.
     */
    void setXCoordsRaw( float[] value){
        this.xCoords = value;
    }

}
