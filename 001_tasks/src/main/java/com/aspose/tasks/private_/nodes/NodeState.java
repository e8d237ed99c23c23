package com.aspose.tasks.private_.nodes;

/**
 * Tells whether drawing a node needs its own graphics state: a transform or a clip of its own.
 */
public final class NodeState {

    private NodeState() {
    }

    public static boolean hasTransform(VisualNode node) {
        // Any transform counts, the identity included; NodeUtils.hasTransform does not count the
        // identity.
        return node.getTransform() != null;
    }

    public static boolean hasClip(VisualNode node) {
        return node.getClip() != null;
    }

    public static boolean needsState(VisualNode node) {
        return hasTransform(node) || hasClip(node);
    }
}
