package com.aspose.tasks.private_.crypto;

/**
 * SHA-384 hash.
 */
public class Sha384Hash extends HashAlgorithm {
    public Sha384Hash() {
        // The digest is 48 bytes.
        super("SHA-384");
    }
}
