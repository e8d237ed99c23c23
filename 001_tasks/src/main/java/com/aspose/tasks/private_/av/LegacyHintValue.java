package com.aspose.tasks.private_.av;

/**
 * A hint value kept for callers of the older hint names.
 */
final class LegacyHintValue extends HintValue {
    /**
     * Adds no state or behaviour to HintValue; only its class tells it apart.
     */
    LegacyHintValue(String name, int value) {
        super(name, value);
    }
}
