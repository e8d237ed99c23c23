/*
 * Reports itself disabled; apply installs the wrapped listener as the project's calculation
 * engine, putting it back in place.
 */
package com.aspose.tasks;

class ForwardingStep extends ProjectChangeListener {
  private ProjectChangeListener action;

  ForwardingStep(ProjectChangeListener action) {
    this.action = action;
  }

  @Override
  boolean isEnabled() {
    return false;
  }

  @Override
  void apply() {
    getProject().setCalculationEngine(action);
  }
}
