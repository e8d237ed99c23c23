package com.aspose.tasks;

// R1-STUB
interface ResourceToColumnTextConverter {
}
