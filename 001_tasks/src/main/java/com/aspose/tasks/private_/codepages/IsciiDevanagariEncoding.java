/*
 * Fixes IsciiEncoding to one variant: 57002 goes to the base constructor, and each getDecoder or
 * getEncoder call returns a new object given byte 66.
 */
package com.aspose.tasks.private_.codepages;

import com.aspose.tasks.private_.encodings.Decoder;
import com.aspose.tasks.private_.encodings.Encoder;

public class IsciiDevanagariEncoding extends IsciiEncoding {
    public IsciiDevanagariEncoding() {
        super(57002);
    }

    @Override
    public Decoder getDecoder() {
        return new IsciiDecoder((byte) 66);
    }

    @Override
    public Encoder getEncoder() {
        return new IsciiEncoder((byte) 66);
    }
}
