/* Stand-in for the fenbevo host: a read-only tool: dragging with the mouse scrolls the canvas. */
package org.fenbevo.gef.tool;

import org.eclipse.draw2d.FigureCanvas;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

public class BrowsingTool {

    private int lastX;

    private int lastY;

    private boolean dragging;

    public void attach(final FigureCanvas canvas) {
        Listener listener = new Listener() {
            public void handleEvent(Event e) {
                if (e.type == SWT.MouseDown) {
                    dragging = true;
                } else if (e.type == SWT.MouseUp) {
                    dragging = false;
                } else if (dragging) {
                    canvas.scrollTo(canvas.getViewport().getViewLocation().x
                            - (e.x - lastX), canvas.getViewport()
                            .getViewLocation().y - (e.y - lastY));
                }
                lastX = e.x;
                lastY = e.y;
            }
        };
        canvas.addListener(SWT.MouseDown, listener);
        canvas.addListener(SWT.MouseUp, listener);
        canvas.addListener(SWT.MouseMove, listener);
    }
}
