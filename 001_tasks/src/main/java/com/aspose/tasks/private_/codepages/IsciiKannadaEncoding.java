/*
 * Fixes IsciiEncoding to one variant: 57008 goes to the base constructor, and each getDecoder or
 * getEncoder call returns a new object given byte 72.
 */
package com.aspose.tasks.private_.codepages;

import com.aspose.tasks.private_.encodings.Decoder;
import com.aspose.tasks.private_.encodings.Encoder;

public class IsciiKannadaEncoding extends IsciiEncoding {
    public IsciiKannadaEncoding() {
        super(57008);
    }

    @Override
    public Decoder getDecoder() {
        return new IsciiDecoder((byte) 72);
    }

    @Override
    public Encoder getEncoder() {
        return new IsciiEncoder((byte) 72);
    }
}
