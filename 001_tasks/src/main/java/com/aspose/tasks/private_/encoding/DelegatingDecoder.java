/*
 * Adapts a Decoder to the TextDecoder type by forwarding each decode overload to the wrapped
 * instance, which holds all decoding state.
 */
package com.aspose.tasks.private_.encoding;

import com.aspose.tasks.private_.encodings.TextDecoder;

public abstract class DelegatingDecoder extends TextDecoder {
    private Decoder decoder;

    protected DelegatingDecoder(Decoder decoder) {
        this.decoder = decoder;
    }

    @Override
    public int decode(byte[] bytes, int byteIndex, int byteCount) {
        return decoder.decode(bytes, byteIndex, byteCount);
    }

    @Override
    public int decode(byte[] bytes, int byteIndex, int byteCount, boolean flush) {
        return decoder.decode(bytes, byteIndex, byteCount, flush);
    }

    @Override
    public int decode(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex) {
        // This overload takes no flush flag and passes false, so an incomplete trailing sequence
        // stays pending in the wrapped decoder.
        return decoder.decode(bytes, byteIndex, byteCount, chars, charIndex, false);
    }

    @Override
    public int decode(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex, boolean flush) {
        return decoder.decode(bytes, byteIndex, byteCount, chars, charIndex, flush);
    }

    @Override
    public void reset() {
        super.reset();
        // Clears both the inherited state and the wrapped decoder's state.
        decoder.reset();
    }
}
