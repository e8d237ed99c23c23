package com.aspose.tasks.private_.io;

// R1-STUB
public class StreamWriter {
}
