package com.aspose.tasks.private_.ms.System;

// R1-STUB
public class UniqueIdGenerator {
}
