/* Stand-in for the fenbevo host: texts of the Pro sign-in check. */
package net.fenbevo.verify.ui;

import org.eclipse.osgi.util.NLS;

public class VerifyMessages extends NLS {

    private static final String BUNDLE_NAME = "net.fenbevo.verify.ui.messages"; //$NON-NLS-1$

    public static String Verify_title;

    public static String Verify_verified;

    public static String Verify_notVerified;

    static {
        NLS.initializeMessages(BUNDLE_NAME, VerifyMessages.class);
    }

    private VerifyMessages() {
    }
}
