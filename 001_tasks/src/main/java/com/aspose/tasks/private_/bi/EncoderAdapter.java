package com.aspose.tasks.private_.bi;

import com.aspose.tasks.private_.encoders.CharEncoder;
import com.aspose.tasks.private_.encodings.Encoder;

/**
 * An Encoder over one CharEncoder, whose state (e.g. a pending high surrogate) lasts across calls.
 */
public class EncoderAdapter extends Encoder {
    /**
     * One CharEncoder serves this adapter for its whole life, so pending state carries from one
     * call to the next until reset.
     */
    private final CharEncoder encoder;

    public EncoderAdapter(CharEncoder encoder) {
        this.encoder = encoder;
    }

    @Override
    public int getByteCount(char[] chars, int index, int count, boolean flush) {
        return encoder.getByteCount(chars, index, count, flush);
    }

    @Override
    public int getBytes(char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex, boolean flush) {
        return encoder.getBytes(chars, charIndex, charCount, bytes, byteIndex, flush);
    }

    @Override
    public void reset() {
        // Drops any pending state, such as a held high surrogate, before unrelated text is
        // encoded.
        encoder.reset();
    }
}
