package com.aspose.tasks.private_.codepages;

import com.aspose.tasks.private_.bi.EncoderAdapter;
import com.aspose.tasks.private_.encoders.CharEncoder;
import com.aspose.tasks.private_.encoders.EncodeState;
import com.aspose.tasks.private_.encodings.EncoderFallback;

/**
 * Encodes Indic text as ISCII bytes, starting in the given script and writing an ATR switch
 * whenever a char of another script's block comes.
 */
public class IsciiEncoder extends EncoderAdapter {
    public IsciiEncoder(byte script) {
        super(new IsciiCharEncoder(script));
    }

    private static final class IsciiCharEncoder extends CharEncoder {
        private final int defaultScript;
        private int script;

        IsciiCharEncoder(byte script) {
            super(EncoderFallback.getReplacementFallback());
            this.defaultScript = script;
            this.script = script;
        }

        @Override
        public void reset() {
            super.reset();
            script = defaultScript;
        }

        @Override
        public int getByteCount(char[] chars, int index, int count, boolean flush) {
            // Counting may run encodeChar, which updates script on every switch; restoring it
            // means a later getBytes still writes the ATR switch the count included.
            int saved = script;
            try {
                return super.getByteCount(chars, index, count, flush);
            } finally {
                script = saved;
            }
        }

        @Override
        protected int getMaxByteCount(int charCount) {
            // Example: 3 chars allow 16 bytes, room for an ATR switch and a two-byte nukta pair
            // per char.
            return (charCount + 1) * 4;
        }

        @Override
        protected void encodeChar(EncodeState state, char c) {
            if (c < 0x80) {
                state.putByte((byte) c);
                return;
            }
            if (c == '\u0964' || c == '\u0965') {
                // Both dandas use the danda byte in every script, so no ATR switch is written for
                // them.
                state.putByte((byte) IsciiEncoding.DANDA);
                if (c == '\u0965')
                    state.putByte((byte) IsciiEncoding.DANDA);
                return;
            }
            if (c == '\u200C' || c == '\u200D') {
                // ZWNJ and ZWJ become the bytes the decoder reads after a halant to give these
                // joiners.
                state.putByte((byte) (c == '\u200C' ? IsciiEncoding.HALANT : IsciiEncoding.NUKTA));
                return;
            }
            // Only the blocks from U+0900 up to U+0D7F have ISCII letters.
            if (c < 0x0900 || c >= 0x0D80) {
                encodeFallback(state, c, state.charIndex - 1);
                return;
            }
            // Example: U+0915 has offset 0x15, found at OFFSETS index 0x13, so it is written as
            // byte 0xB3.
            int offset = c & 0x7F;
            int[] bytes = find(offset);
            if (bytes == null) {
                encodeFallback(state, c, state.charIndex - 1);
                return;
            }
            int target = scriptOf(c & 0xFF80);
            if (target != script) {
                // The switch goes before the letter bytes so the decoder reads them in the new
                // script.
                state.putByte((byte) IsciiEncoding.ATR);
                state.putByte((byte) target);
                script = target;
            }
            for (int b : bytes)
                state.putByte((byte) b);
        }

        private int scriptOf(int block) {
            // Assamese and Bengali share a block; the starting script is kept when it is one of them.
            if (IsciiEncoding.blockOf(defaultScript) == block)
                return defaultScript;
            // Otherwise the first match wins, so block 0x0980 gives 0x43.
            for (int i = 0; i < IsciiEncoding.BLOCKS.length; i++)
                if (IsciiEncoding.BLOCKS[i] == block)
                    return 0x42 + i;
            return script;
        }

        private static int[] find(int offset) {
            // Index 0 is skipped because its 0 means undefined; the danda byte is left to the
            // U+0964 case.
            for (int i = 1; i < IsciiEncoding.OFFSETS.length; i++)
                if (IsciiEncoding.OFFSETS[i] == offset && i + 0xA0 != IsciiEncoding.DANDA)
                    return new int[] {i + 0xA0};
            // An offset with no single byte is written as its base byte followed by nukta.
            for (int[] pair : IsciiEncoding.NUKTA_PAIRS)
                if (pair[1] == offset)
                    return new int[] {pair[0], IsciiEncoding.NUKTA};
            return null;
        }
    }
}
