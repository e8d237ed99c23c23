package org.fenbevo.ui.internal.aspose;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.fenbevo.ui.internal.HostStart;
import org.fenbevo.ui.mindmap.IMindMap;

/**
 * What the plug-in's tests share: a wizard or page opened the way the host opens it, and the
 * controls of a page.
 */
final class HostFixture {

    private HostFixture() {
    }

    static Window open(Object part, IMindMap map) throws Exception {
        Window window = HostStart.open(null, part, map);
        window.setBlockOnOpen(false);
        window.open();
        return window;
    }

    /** The controls of this type under control, in creation order. */
    static <T> List<T> find(Control control, Class<T> type) {
        List<T> found = new ArrayList<T>();
        if (type.isInstance(control))
            found.add(type.cast(control));
        if (control instanceof Composite)
            for (Control child : ((Composite) control).getChildren())
                found.addAll(find(child, type));
        return found;
    }
}
