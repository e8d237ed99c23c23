package com.aspose.tasks.private_.tiff;

/**
 * 
 * Creates instance of Ascii value object.
 *
 * 
 */
class AsciiValueFactory implements SegmentLookup
{
    /**
     * 
     * Creates instance of Ascii value object. 
     * 
     * @param id Ascii value id.
     * @return New Ascii value object.
     *
     */	
    @Override
    public IfdEntry findSegment(int id)
    {
        // Every id gets a new ASCII entry; no id is rejected or reused.
        return new AsciiTagValue(id);
    }
}
