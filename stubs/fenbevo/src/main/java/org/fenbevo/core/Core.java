/* Stand-in for the fenbevo host: entry point of the mind-map model. */
package org.fenbevo.core;

import java.io.File;

import org.fenbevo.core.internal.MarkerSheet;
import org.fenbevo.core.internal.Workbook;

public class Core {

    /** Creates workbooks. */
    public static class WorkbookBuilder {

        /** A new workbook with one empty sheet; its markers resolve through the system markers. */
        public IWorkbook createWorkbook() {
            Workbook workbook = new Workbook();
            workbook.getMarkerSheet().setParentSheet(MarkerSheet.getSystemSheet());
            workbook.addSheet(workbook.createSheet());
            return workbook;
        }
    }

    /** The host's working folders. */
    public static class Workspace {

        private final File root = new File(System.getProperty("java.io.tmpdir"), //$NON-NLS-1$
                "fenbevo-workspace"); //$NON-NLS-1$

        /**
         * The temporary folder at subPath under the workspace, created if needed; a subPath ending
         * in "/" gives a path ending in the separator, so a name can be appended.
         */
        public String getTempDir(String subPath) {
            File dir = new File(new File(root, "temp"), subPath); //$NON-NLS-1$
            dir.mkdirs();
            String path = dir.getAbsolutePath();
            return subPath.endsWith("/") ? path + File.separator : path; //$NON-NLS-1$
        }
    }

    private static final WorkbookBuilder BUILDER = new WorkbookBuilder();

    private static final Workspace WORKSPACE = new Workspace();

    private Core() {
    }

    public static WorkbookBuilder getWorkbookBuilder() {
        return BUILDER;
    }

    public static Workspace getWorkspace() {
        return WORKSPACE;
    }
}
