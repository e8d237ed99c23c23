package com.aspose.tasks.private_.crypto;

/**
 * MD5 hash.
 */
public class Md5Hash extends HashAlgorithm {
    public Md5Hash() {
        // Construction throws IllegalStateException if the JDK has no MD5.
        super("MD5");
    }
}
