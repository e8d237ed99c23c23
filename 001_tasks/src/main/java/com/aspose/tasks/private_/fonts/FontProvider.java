package com.aspose.tasks.private_.fonts;

// R1-STUB
public class FontProvider {
}
