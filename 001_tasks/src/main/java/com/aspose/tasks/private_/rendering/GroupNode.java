package com.aspose.tasks.private_.rendering;

import com.aspose.tasks.private_.nodes.ContainerNode;

/**
 * Group of nodes sharing one transform and clip.
 */
public class GroupNode extends ContainerNode {
    @Override
    public void accept(RenderElement visitor) {
        // Group callbacks enclose the children, so a visitor can push and pop the group's
        // transform and clip.
        visitor.beginGroup(this);
        acceptChildren(visitor);
        visitor.endGroup(this);
    }
}
