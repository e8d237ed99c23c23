/*
 * Fixes IsciiEncoding to one variant: 57006 goes to the base constructor, and each getDecoder or
 * getEncoder call returns a new object given byte 70.
 */
package com.aspose.tasks.private_.codepages;

import com.aspose.tasks.private_.encodings.Decoder;
import com.aspose.tasks.private_.encodings.Encoder;

public class IsciiAssameseEncoding extends IsciiEncoding {
    public IsciiAssameseEncoding() {
        super(57006);
    }

    @Override
    public Decoder getDecoder() {
        return new IsciiDecoder((byte) 70);
    }

    @Override
    public Encoder getEncoder() {
        return new IsciiEncoder((byte) 70);
    }
}
