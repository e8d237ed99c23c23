/*
 * Fixes IsciiEncoding to one variant: 57003 goes to the base constructor, and each getDecoder or
 * getEncoder call returns a new object given byte 67.
 */
package com.aspose.tasks.private_.codepages;

import com.aspose.tasks.private_.encodings.Decoder;
import com.aspose.tasks.private_.encodings.Encoder;

public class IsciiBengaliEncoding extends IsciiEncoding {
    public IsciiBengaliEncoding() {
        super(57003);
    }

    @Override
    public Decoder getDecoder() {
        return new IsciiDecoder((byte) 67);
    }

    @Override
    public Encoder getEncoder() {
        return new IsciiEncoder((byte) 67);
    }
}
