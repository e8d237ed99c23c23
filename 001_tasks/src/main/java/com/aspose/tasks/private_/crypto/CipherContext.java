package com.aspose.tasks.private_.crypto;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digest for the PDF standard security handler: update with data, finish, then getHash; or
 * computeHash in one call.
 */
public class CipherContext {
    private MessageDigest md5;
    private byte[] hash;

    public CipherContext() {
        try {
            md5 = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Adds the first length bytes of data.
     */
    public void update(byte[] data, int length) {
        // Always reads from index 0. A length beyond data.length throws.
        md5.update(data, 0, length);
    }

    public void finish() {
        // digest resets MD5, so the next update starts a new hash.
        hash = md5.digest();
    }

    /**
     * The 16-byte hash of the data given since the last finish.
     */
    public byte[] getHash() {
        // Null before the first finish or computeHash, and after dispose.
        return hash;
    }

    public byte[] computeHash(byte[] data) {
        return computeHashRange(data, 0, data.length);
    }

    public byte[] computeHashRange(byte[] data, int offset, int count) {
        // reset drops whatever update fed in, so calling this in the middle of an update sequence
        // loses that data.
        md5.reset();
        md5.update(data, offset, count);
        hash = md5.digest();
        return hash;
    }

    public void dispose() {
        md5.reset();
        hash = null;
    }
}
