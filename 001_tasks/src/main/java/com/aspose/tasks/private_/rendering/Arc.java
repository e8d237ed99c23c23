package com.aspose.tasks.private_.rendering;

// R1-STUB
public class Arc {
}
