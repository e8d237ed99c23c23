package com.aspose.tasks;

// R1-STUB
class MppResourceAssignmentBaselineWriter {
}
