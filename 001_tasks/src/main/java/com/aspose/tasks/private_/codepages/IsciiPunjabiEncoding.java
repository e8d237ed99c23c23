/*
 * Fixes IsciiEncoding to one variant: 57011 goes to the base constructor, and each getDecoder or
 * getEncoder call returns a new object given byte 75.
 */
package com.aspose.tasks.private_.codepages;

import com.aspose.tasks.private_.encodings.Decoder;
import com.aspose.tasks.private_.encodings.Encoder;

public class IsciiPunjabiEncoding extends IsciiEncoding {
    public IsciiPunjabiEncoding() {
        super(57011);
    }

    @Override
    public Decoder getDecoder() {
        return new IsciiDecoder((byte) 75);
    }

    @Override
    public Encoder getEncoder() {
        return new IsciiEncoder((byte) 75);
    }
}
