package com.aspose.tasks.private_.av;

import java.awt.RenderingHints;
import java.util.Map;

/**
 * The Class HintKey.
 */
final class HintKey extends RenderingHints.Key {

    /**
     * The label.
     */
    private String label;

    /**
     * Constructor.
     *
     * @param k     the k
     * @param label the label
     */
    HintKey(int k, String label) {
        // RenderingHints.Key rejects a second key of the same class with the same id, so each id
        // can be constructed only once.
        super(k);
        this.label = label;
    }

    /**
     * Checks if the object is a valid value for this key
     *
     * @see java.awt.RenderingHints.Key#isCompatibleValue(java.lang.Object)
     */
    @Override
    public boolean isCompatibleValue(Object val) {
        // Key 1 accepts maps, HintValue and LegacyHintValue, and key 3 accepts only Boolean. Any
        // other id accepts nothing.
        if (intKey() == 1 && (val instanceof Map || val instanceof HintValue))
            return (true);
        if (intKey() == 1 && (val instanceof LegacyHintValue))
            return (true);
        if (intKey() == 3 && (val instanceof Boolean))
            return (true);
        return (false);
    }
}
