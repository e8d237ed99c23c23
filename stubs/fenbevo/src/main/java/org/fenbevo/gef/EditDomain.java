/* Stand-in for the fenbevo host: the tools a viewer's canvas works with; the first installed is active. */
package org.fenbevo.gef;

import java.util.LinkedHashMap;
import java.util.Map;

import org.eclipse.draw2d.FigureCanvas;
import org.fenbevo.gef.tool.BrowsingTool;

public class EditDomain {

    private final Map<String, BrowsingTool> tools = new LinkedHashMap<String, BrowsingTool>();

    public void installTool(String toolType, BrowsingTool tool) {
        tools.put(toolType, tool);
    }

    public BrowsingTool getTool(String toolType) {
        return tools.get(toolType);
    }

    public BrowsingTool getActiveTool() {
        return tools.isEmpty() ? null : tools.values().iterator().next();
    }

    void attach(FigureCanvas canvas) {
        if (getActiveTool() != null)
            getActiveTool().attach(canvas);
    }
}
