/*
 * A change listener that reports itself disabled and does nothing when applied.
 */
package com.aspose.tasks;

class NoOpStep extends ProjectChangeListener {
  @Override
  boolean isEnabled() {
    return false;
  }

  @Override
  void apply() {

  }
}
