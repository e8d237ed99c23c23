package com.aspose.tasks.private_.graphics;

// R1-STUB
public class GraphicsNode {
}
