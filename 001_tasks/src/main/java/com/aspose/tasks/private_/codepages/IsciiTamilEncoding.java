/*
 * Fixes IsciiEncoding to one variant: 57004 goes to the base constructor, and each getDecoder or
 * getEncoder call returns a new object given byte 68.
 */
package com.aspose.tasks.private_.codepages;

import com.aspose.tasks.private_.encodings.Decoder;
import com.aspose.tasks.private_.encodings.Encoder;

public class IsciiTamilEncoding extends IsciiEncoding {
    public IsciiTamilEncoding() {
        super(57004);
    }

    @Override
    public Decoder getDecoder() {
        return new IsciiDecoder((byte) 68);
    }

    @Override
    public Encoder getEncoder() {
        return new IsciiEncoder((byte) 68);
    }
}
