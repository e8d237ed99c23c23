/*
 * Group reader whose only override returns block id 1.
 */
package com.aspose.tasks;

class FormatVersionReader extends GroupReaderBase {
  @Override
  protected int blockId() {
    return 1;
  }
}
