package com.aspose.tasks.private_.codepages;

import com.aspose.tasks.private_.encoding.ByteDecoder;
import com.aspose.tasks.private_.encoding.DecodeState;
import com.aspose.tasks.private_.encoding.DelegatingDecoder;
import com.aspose.tasks.private_.encodings.DecoderFallback;

/**
 * Decodes ISCII bytes, starting in the given script; the script and a byte that may pair with
 * the next one carry over between calls.
 */
public class IsciiDecoder extends DelegatingDecoder {
    public IsciiDecoder(byte script) {
        super(new IsciiByteDecoder(script));
    }

    private static final class IsciiByteDecoder extends ByteDecoder {
        private final int defaultScript;
        private int script;

        IsciiByteDecoder(byte script) {
            super(DecoderFallback.getReplacementFallback());
            this.defaultScript = script;
            this.script = script;
        }

        @Override
        public int getMaxCharCount(int byteCount) {
            // One char more than bytes: a byte held from the last call can pair with this call's
            // first byte and give two chars.
            return byteCount + 1;
        }

        @Override
        public void reset() {
            super.reset();
            // Resetting also returns to the starting script, dropping any ATR switch.
            script = defaultScript;
        }

        /**
         * Bytes that may take the following byte to form one unit.
         */
        private static boolean pairs(int b) {
            if (b == IsciiEncoding.ATR || b == IsciiEncoding.EXT || b == IsciiEncoding.HALANT)
                return true;
            for (int[] pair : IsciiEncoding.NUKTA_PAIRS)
                if (pair[0] == b)
                    return true;
            return false;
        }

        @Override
        protected void decodeUnit(DecodeState context) {
            int b = context.bytes[context.byteIndex] & 0xFF;
            // hasNext is taken before byteIndex moves, so next below reads the byte after b.
            boolean hasNext = context.byteIndex + 1 < context.byteLimit;
            // A pairing byte at the end of the input waits for more bytes, unless this is the
            // flush call.
            if (b >= 0x80 && !hasNext && !context.flush && pairs(b)) {
                processRemaining(context);
                return;
            }
            context.byteIndex++;
            if (b < 0x80) {
                emitChar(context, (char) b);
                return;
            }
            int next = hasNext ? context.bytes[context.byteIndex] & 0xFF : -1;
            int block = IsciiEncoding.blockOf(script);
            if (b == IsciiEncoding.ATR || b == IsciiEncoding.EXT) {
                // ATR selects a script; an EXT sequence has no Unicode form and is skipped.
                if (next >= 0) {
                    // Both bytes are consumed; a code outside 0x42 to 0x4B leaves the script as it
                    // was. With no next byte, a lone ATR or EXT is dropped.
                    context.byteIndex++;
                    if (b == IsciiEncoding.ATR && next >= 0x42 && next <= 0x4B)
                        script = next;
                }
                return;
            }
            if (b == IsciiEncoding.INV) {
                // INV has no letter of its own and becomes ZERO WIDTH JOINER.
                emitChar(context, '\u200D');
                return;
            }
            // A doubled halant gives halant and ZWNJ, and halant then nukta gives halant and ZWJ,
            // the bytes the encoder writes for those joiners.
            if (b == IsciiEncoding.HALANT && (next == IsciiEncoding.HALANT || next == IsciiEncoding.NUKTA)) {
                context.byteIndex++;
                emitChar(context, (char) (block + 0x4D));
                emitChar(context, next == IsciiEncoding.HALANT ? '\u200C' : '\u200D');
                return;
            }
            if (next == IsciiEncoding.NUKTA) {
                for (int[] pair : IsciiEncoding.NUKTA_PAIRS) {
                    if (pair[0] == b) {
                        context.byteIndex++;
                        // Offset 0x3D, from danda plus nukta, is taken from the Devanagari block
                        // like the danda itself.
                        emitChar(context, (char) ((pair[1] == 0x3D ? 0x0900 : block) + pair[1]));
                        return;
                    }
                }
            }
            if (b == IsciiEncoding.DANDA && next == IsciiEncoding.DANDA) {
                context.byteIndex++;
                emitChar(context, '\u0965');
                return;
            }
            int offset = b >= 0xA0 && b <= 0xFA ? IsciiEncoding.OFFSETS[b - 0xA0] : 0;
            if (offset == 0) {
                // Offset 0 marks an undefined byte, as do 0xA0 and bytes above 0xFA; such a byte
                // goes to retryLast with a count of one.
                retryLast(context, 1);
            } else {
                // The danda is shared by all scripts and only exists in the Devanagari block.
                emitChar(context, (char) ((b == IsciiEncoding.DANDA ? 0x0900 : block) + offset));
            }
        }
    }
}
