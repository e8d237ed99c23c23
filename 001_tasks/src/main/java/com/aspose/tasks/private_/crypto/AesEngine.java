package com.aspose.tasks.private_.crypto;

/**
 * The AES block cipher.
 */
public class AesEngine extends SymmetricEngine {
    public AesEngine() {
        // Uses the SymmetricEngine defaults: 128-bit blocks, 256-bit keys, CBC and PKCS7 padding.
        super("AES");
    }
}
