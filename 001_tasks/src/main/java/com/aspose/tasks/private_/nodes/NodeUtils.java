package com.aspose.tasks.private_.nodes;

/**
 * Helpers for render nodes.
 */
public final class NodeUtils {
    private NodeUtils() {
    }

    /**
     * True when the node has a transform other than the identity.
     */
    public static boolean hasTransform(VisualNode node) {
        // An identity matrix counts as no transform, unlike in NodeState.hasTransform.
        return node.getTransform() != null && !node.getTransform().isIdentity();
    }

    public static boolean hasClip(VisualNode node) {
        return node.getClip() != null;
    }
}
