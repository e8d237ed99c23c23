package com.aspose.tasks.private_.security;

/**
 * Encrypts the strings and streams of one document object.
 */
public interface Encryptor {

    /** Returns the encrypted bytes. */
    byte[] encrypt(byte[] data);
}
