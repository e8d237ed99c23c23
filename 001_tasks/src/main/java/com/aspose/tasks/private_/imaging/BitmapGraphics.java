package com.aspose.tasks.private_.imaging;

// R1-STUB
public class BitmapGraphics {
}
