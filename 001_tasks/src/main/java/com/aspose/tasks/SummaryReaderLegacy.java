/*
 * Reads exactly as SummaryReaderAlt does and adds no behaviour of its own.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.io.ByteOutputStream;

class SummaryReaderLegacy
    extends SummaryReaderAlt
{

    public SummaryReaderLegacy(ByteOutputStream stream)
    {
        super(stream);
    }
}
