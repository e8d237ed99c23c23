package com.aspose.tasks.private_.generic;

// R1-STUB
public class GenericMap {
}
