package com.aspose.tasks.private_.crypto;

/**
 * MD5 message digest.
 */
public class Digest {

    public byte[] computeHash(byte[] data) {
        try {
            // Each call gets its own MessageDigest, so calls share no state.
            return java.security.MessageDigest.getInstance("MD5").digest(data);
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }
}
