package com.aspose.tasks.private_.crypto;

/**
 * SHA-256 hash.
 */
public class Sha256Hash extends HashAlgorithm {
    public Sha256Hash() {
        // The digest is 32 bytes.
        super("SHA-256");
    }
}
