package com.aspose.tasks.private_.crypto;

/**
 * The RC4 stream cipher. Each encryption call starts from the key schedule again, so a buffer
 * encrypted twice with one key comes back unchanged.
 */
public class Rc4Cipher {
    /**
     * Set a key before encrypting. With an empty key the key schedule divides by zero.
     */
    private byte[] key = new byte[0];

    public void setKey(byte[] value) {
        setKeyRange(value, 0, value.length);
    }

    public void setKeyRange(byte[] value, int offset, int length) {
        // A copy, so later changes to the caller's array do not change the key.
        key = java.util.Arrays.copyOfRange(value, offset, offset + length);
    }

    /** Encrypts the buffer in place. */
    public void encrypt(byte[] data) {
        encryptRange(data, 0, data.length);
    }

    /** Encrypts the source into the destination, which must be at least as long. */
    public void encryptTo(byte[] source, byte[] destination) {
        System.arraycopy(source, 0, destination, 0, source.length);
        encryptRange(destination, 0, source.length);
    }

    /** Encrypts a part of the buffer in place. */
    public void encryptRange(byte[] data, int offset, int count) {
        int[] s = new int[256];
        for (int i = 0; i < 256; i++) {
            s[i] = i;
        }
        // The key repeats to fill 256 steps: a 5-byte key uses byte i % 5.
        for (int i = 0, j = 0; i < 256; i++) {
            j = (j + s[i] + (key[i % key.length] & 0xFF)) & 0xFF;
            int t = s[i];
            s[i] = s[j];
            s[j] = t;
        }
        // The keystream starts over on every call, so two calls do not continue one stream.
        for (int n = 0, i = 0, j = 0; n < count; n++) {
            i = (i + 1) & 0xFF;
            j = (j + s[i]) & 0xFF;
            int t = s[i];
            s[i] = s[j];
            s[j] = t;
            // XOR makes encrypting and decrypting the same operation.
            data[offset + n] ^= (byte) s[(s[i] + s[j]) & 0xFF];
        }
    }
}
