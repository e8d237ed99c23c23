/*
 * Holds a GIF application extension: an 8-byte identifier and a 3-byte authentication code kept in
 * fixed-size arrays, plus a payload held by reference. The setters truncate or zero-fill their
 * input into those arrays and mark the block dirty. write emits the header, both arrays, then the
 * payload as data sub-blocks through GifIoUtils.
 */
package com.aspose.tasks.private_.gif;

import com.aspose.tasks.private_.Exceptions.ArgumentNullException;
import com.aspose.tasks.private_.io.ByteOutputStream;
import com.aspose.tasks.private_.encodings.DefaultOptions;
import com.aspose.tasks.private_.ms.System.DurationMath;
import com.aspose.tasks.private_.ms.System.SystemArray;

import java.io.IOException;

class GifApplicationExtension extends GifBlockBase {
    final byte[] authenticationCode = new byte[3];
    final byte[] applicationIdentifier = new byte[8];
    private byte[] data;

    public GifApplicationExtension() {
    }

    public GifApplicationExtension(String applicationIdentifier, byte[] authenticationCode, byte[] data) {
        this.setApplicationIdentifier(applicationIdentifier);
        this.setAuthenticationCode(authenticationCode);
        this.setData(data);
        // Each setter marks the block dirty, so the flag is cleared last and a freshly built
        // block, such as one the reader returns, starts unchanged.
        setDirty(false);
    }

    public void setAuthenticationCode(byte[] authenticationCode) {
        if (authenticationCode == null) {
            SystemArray.clearRange(SystemArray.wrap(this.authenticationCode), 0, 3);
        } else {
            // At most 3 bytes are copied: a 5-byte input keeps its first 3, while a 2-byte input
            // fills indices 0 and 1 and the next step clears index 2.
            SystemArray.copy(SystemArray.wrap(authenticationCode), 0,
                        SystemArray.wrap(this.authenticationCode), 0,
                        DurationMath.min(authenticationCode.length, 3));
            if (authenticationCode.length < 3) {
                SystemArray.clearRange(SystemArray.wrap(this.authenticationCode), authenticationCode.length, (3 -
                         authenticationCode.length));
            }
        }
        setDirty(true);
    }

    public void setApplicationIdentifier(String applicationIdentifier) {
        if (applicationIdentifier == null) {
            SystemArray.clearRange(SystemArray.wrap(this.applicationIdentifier), 0, 8);
        } else {
            // Truncation is by encoded byte count, not character count, so the cut point depends
            // on the DefaultOptions encoding.
            byte[] encoded = DefaultOptions.getEncoding().getBytes(applicationIdentifier);
            SystemArray
                    .copy(SystemArray.wrap(encoded), 0, SystemArray.wrap(this.applicationIdentifier), 0,
                                DurationMath.min(encoded.length, 8));
            if (encoded.length < 8) {
                SystemArray.clearRange(SystemArray.wrap(this.applicationIdentifier), encoded.length,
                         (8 - encoded.length));
            }
        }
        setDirty(true);
    }

    public void setData(byte[] data) {
        // Compared by reference, so passing the same array again after changing its contents does
        // not mark the block dirty.
        if (this.data != data) {
            this.data = data;
            setDirty(true);
        }
    }

    @Override
    public void write(ByteOutputStream stream) throws IOException {
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }
        // Introducer 0x21 and application label 0xFF come first, then block size 11, which counts
        // the 8 identifier bytes plus the 3 code bytes written next.
        stream.writeByte((byte) 0x21);
        stream.writeByte((byte) 0xFF);
        stream.writeByte((byte) 0x0B);
        stream.write(this.applicationIdentifier, 0, 8);
        stream.write(this.authenticationCode, 0, 3);

        GifIoUtils.writeDataSubBlocks(data, stream);
    }
}
