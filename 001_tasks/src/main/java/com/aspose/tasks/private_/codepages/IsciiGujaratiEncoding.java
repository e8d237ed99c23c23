/*
 * Fixes IsciiEncoding to one variant: 57010 goes to the base constructor, and each getDecoder or
 * getEncoder call returns a new object given byte 74.
 */
package com.aspose.tasks.private_.codepages;

import com.aspose.tasks.private_.encodings.Decoder;
import com.aspose.tasks.private_.encodings.Encoder;

public class IsciiGujaratiEncoding extends IsciiEncoding {
    public IsciiGujaratiEncoding() {
        super(57010);
    }

    @Override
    public Decoder getDecoder() {
        return new IsciiDecoder((byte) 74);
    }

    @Override
    public Encoder getEncoder() {
        return new IsciiEncoder((byte) 74);
    }
}
