/*
 * Fixes IsciiEncoding to one variant: 57009 goes to the base constructor, and each getDecoder or
 * getEncoder call returns a new object given byte 73.
 */
package com.aspose.tasks.private_.codepages;

import com.aspose.tasks.private_.encodings.Decoder;
import com.aspose.tasks.private_.encodings.Encoder;

public class IsciiMalayalamEncoding extends IsciiEncoding {
    public IsciiMalayalamEncoding() {
        super(57009);
    }

    @Override
    public Decoder getDecoder() {
        return new IsciiDecoder((byte) 73);
    }

    @Override
    public Encoder getEncoder() {
        return new IsciiEncoder((byte) 73);
    }
}
