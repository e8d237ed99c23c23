package com.aspose.tasks.private_.crypto;

import java.security.MessageDigest;

/**
 * A message digest by its JDK algorithm name: computeHash digests one buffer, update feeds data
 * piece by piece and getDigest finishes it.
 */
public abstract class HashAlgorithm {
    private final MessageDigest digest;
    private byte[] result;

    protected HashAlgorithm(String algorithm) {
        try {
            digest = MessageDigest.getInstance(algorithm);
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    public byte[] computeHash(byte[] data) {
        result = null;
        // Data fed earlier by update is part of this hash. The digest is reset afterwards.
        return digest.digest(data);
    }

    public void update(byte[] data, int offset, int count) {
        result = null;
        digest.update(data, offset, count);
    }

    /**
     * The digest of the data fed so far; later calls return the same digest until more data is
     * fed.
     */
    public byte[] getDigest() {
        if (result == null) {
            // digest resets the MessageDigest. Caching the result makes a repeat call return the
            // same value instead of the hash of nothing.
            result = digest.digest();
        }
        // Returns the cached array itself, so a caller changing it changes later results.
        return result;
    }
}
