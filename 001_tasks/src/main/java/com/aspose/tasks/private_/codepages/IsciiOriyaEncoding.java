/*
 * Fixes IsciiEncoding to one variant: 57007 goes to the base constructor, and each getDecoder or
 * getEncoder call returns a new object given byte 71.
 */
package com.aspose.tasks.private_.codepages;

import com.aspose.tasks.private_.encodings.Decoder;
import com.aspose.tasks.private_.encodings.Encoder;

public class IsciiOriyaEncoding extends IsciiEncoding {
    public IsciiOriyaEncoding() {
        super(57007);
    }

    @Override
    public Decoder getDecoder() {
        return new IsciiDecoder((byte) 71);
    }

    @Override
    public Encoder getEncoder() {
        return new IsciiEncoder((byte) 71);
    }
}
