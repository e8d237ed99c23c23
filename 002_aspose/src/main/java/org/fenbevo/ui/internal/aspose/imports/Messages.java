package org.fenbevo.ui.internal.aspose.imports;

import org.eclipse.osgi.util.NLS;

/**
 * NLS binds each public static String field to the same-named key in the messages bundle of this
 * package.
 */
public class Messages extends NLS {
    /**
     * This must name the messages properties file of this package. Each public static String field
     * below must match a key in it.
     */
    private static final String BUNDLE_NAME = "org.fenbevo.ui.internal.aspose.imports.messages";//$NON-NLS-1$

    private Messages() {
    }

    static {
        // This runs once, at class load, so the fields are filled before any of them is read.
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }

    public static String WordImportWizard_windowTitle;

    public static String WordImportPage_title;

    public static String WordImport_tipLabel;

    /**
     * Bound with the document extensions as {0}.
     */
    public static String Document_FilterName;

    public static String WordImport_CreateBuilder;

    public static String WordImport_ReadingNode;

    public static String WordImport_ReadingCentralTopic;

    public static String WordImport_ReadingContent;

    public static String Importer_CentralTopic;
}
