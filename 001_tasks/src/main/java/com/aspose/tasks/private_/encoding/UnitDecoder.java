/*
 * Template for fixed-width decoders: decodeUnit asks hasUnit whether a whole unit remains,
 * readUnit consumes it, combineUnit assembles an int and emitUnit writes chars. A shorter tail
 * goes to processRemaining, which falls back or keeps it pending.
 */
package com.aspose.tasks.private_.encoding;

import com.aspose.tasks.private_.encodings.DecoderFallback;

public abstract class UnitDecoder extends ByteDecoder {

    protected boolean isBigEndian;

    protected UnitDecoder(boolean isBigEndian, DecoderFallback encoding) {
        super(encoding);
        this.isBigEndian = isBigEndian;
    }

    @Override
    protected void decodeUnit(DecodeState context) {
        if (!hasUnit(context)) {
            processRemaining(context);
            return;
        }

        int[] unit = readUnit(context);
        int result = combineUnit(unit);
        emitUnit(context, result);
    }

    protected abstract boolean hasUnit(DecodeState context);


    protected abstract int[] readUnit(DecodeState context);


    protected abstract int combineUnit(int[] unit);


    protected abstract void emitUnit(DecodeState context, int value);
}
