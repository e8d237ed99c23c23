/* Stand-in for the fenbevo host: the Pro sign-in check shown first in the export wizards. The stand-in
 * can't sign in: the user is not verified and the page never completes, so Finish stays disabled. */
package net.fenbevo.verify.ui;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class VerifyWizardPage20141031 extends WizardPage {

    private static boolean verified;

    /** jobName is the export the check is for. */
    public VerifyWizardPage20141031(String jobName) {
        super("verify", NLS.bind(VerifyMessages.Verify_title, jobName), null); //$NON-NLS-1$
    }

    /** For tests only: marks the user as verified (or not) for all pages. */
    public static void setVerified(boolean isVerified) {
        verified = isVerified;
    }

    public boolean isVerified() {
        return verified;
    }

    public void createControl(Composite parent) {
        Label label = new Label(parent, SWT.WRAP);
        label.setText(isVerified() ? VerifyMessages.Verify_verified
                : VerifyMessages.Verify_notVerified);
        setControl(label);
        if (!isVerified())
            setErrorMessage(VerifyMessages.Verify_notVerified);
    }

    @Override
    public boolean isPageComplete() {
        return isVerified();
    }

    /** The user may still go on to see the export's pages. */
    @Override
    public boolean canFlipToNextPage() {
        return getNextPage() != null;
    }
}
