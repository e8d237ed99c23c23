/* Stand-in for the fenbevo host: an export run by a DocumentExportWizard: init() appends the parts, then
 * start(display, shell), each part written by writeNext(monitor), then end(). */
package org.fenbevo.ui.wizards;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.fenbevo.core.ITopic;

public interface IExporter {

    void init();

    /** Whether there are parts to write. */
    boolean canStart();

    void start(Display display, Shell shell) throws InvocationTargetException;

    int getTotalWork();

    boolean hasNext();

    /** The name of the next part, for the progress monitor. */
    String getNextName();

    void writeNext(IProgressMonitor monitor) throws InvocationTargetException,
            InterruptedException;

    void end() throws InvocationTargetException;

    ITopic getCentralTopic();

    /** An export option from the wizard's dialog settings; false when unset. */
    boolean getBoolean(String key);

    String getString(String key, String defaultValue);
}
