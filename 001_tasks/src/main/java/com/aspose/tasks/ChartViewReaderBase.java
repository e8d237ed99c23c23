package com.aspose.tasks;

// R1-STUB
class ChartViewReaderBase {
}
