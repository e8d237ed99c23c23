/* Stand-in for the fenbevo host: base of the importers: build() reads the source into sheets of the target
 * workbook (a new one when none is given) through addTargetSheet. */
package org.fenbevo.ui.wizards;

import java.lang.reflect.InvocationTargetException;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.fenbevo.core.Core;
import org.fenbevo.core.ISheet;
import org.fenbevo.core.IWorkbook;

public abstract class MindMapImporter {

    private final String sourcePath;

    private final IWorkbook targetWorkbook;

    private final boolean newWorkbook;

    private final List<ISheet> targetSheets = new ArrayList<ISheet>();

    private final List<Map.Entry<Throwable, String>> errors = new ArrayList<Map.Entry<Throwable, String>>();

    private IProgressMonitor monitor;

    public MindMapImporter(String sourcePath, IWorkbook targetWorkbook) {
        this.sourcePath = sourcePath;
        this.newWorkbook = targetWorkbook == null;
        this.targetWorkbook = newWorkbook ? Core.getWorkbookBuilder()
                .createWorkbook() : targetWorkbook;
    }

    public abstract void build() throws InvocationTargetException,
            InterruptedException;

    public String getSourcePath() {
        return sourcePath;
    }

    public IWorkbook getTargetWorkbook() {
        return targetWorkbook;
    }

    public boolean isNewWorkbook() {
        return newWorkbook;
    }

    public IProgressMonitor getMonitor() {
        if (monitor == null)
            monitor = new NullProgressMonitor();
        return monitor;
    }

    public void setMonitor(IProgressMonitor monitor) {
        this.monitor = monitor;
    }

    /** Adds the sheet to the target workbook; the first one replaces a new workbook's empty sheet. */
    protected void addTargetSheet(ISheet sheet) {
        if (newWorkbook && targetSheets.isEmpty()
                && targetWorkbook.getPrimarySheet() != null)
            targetWorkbook.removeSheet(targetWorkbook.getPrimarySheet());
        targetWorkbook.addSheet(sheet);
        targetSheets.add(sheet);
    }

    public List<ISheet> getTargetSheets() {
        return targetSheets;
    }

    /** Records a problem that did not stop the import. */
    protected void log(Throwable e, String message) {
        errors.add(new AbstractMap.SimpleEntry<Throwable, String>(e, message));
    }

    public List<Map.Entry<Throwable, String>> getErrors() {
        return errors;
    }
}
