package com.aspose.tasks.private_.crypto;

/**
 * SHA-1 hash.
 */
public class Sha1Hash extends HashAlgorithm {
    public Sha1Hash() {
        // The digest is 20 bytes.
        super("SHA-1");
    }
}
