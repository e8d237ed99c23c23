/*
 * Fixes IsciiEncoding to one variant: 57005 goes to the base constructor, and each getDecoder or
 * getEncoder call returns a new object given byte 69.
 */
package com.aspose.tasks.private_.codepages;

import com.aspose.tasks.private_.encodings.Decoder;
import com.aspose.tasks.private_.encodings.Encoder;

public class IsciiTeluguEncoding extends IsciiEncoding {
    public IsciiTeluguEncoding() {
        super(57005);
    }

    @Override
    public Decoder getDecoder() {
        return new IsciiDecoder((byte) 69);
    }

    @Override
    public Encoder getEncoder() {
        return new IsciiEncoder((byte) 69);
    }
}
