package com.aspose.tasks.private_.crypto;

// R1-STUB
public class Sha384Hash {
}
