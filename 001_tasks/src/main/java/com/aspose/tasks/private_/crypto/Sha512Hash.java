package com.aspose.tasks.private_.crypto;

/**
 * SHA-512 hash.
 */
public class Sha512Hash extends HashAlgorithm {
    public Sha512Hash() {
        // The digest is 64 bytes.
        super("SHA-512");
    }
}
