/* Stand-in for the fenbevo host: the sign-in check of the exports that also need a Pro subscription. */
package net.fenbevo.verify.ui;

public class VerifyWizardPageWithPro20141031 extends VerifyWizardPage20141031 {

    private static boolean pro;

    public VerifyWizardPageWithPro20141031(String jobName) {
        super(jobName);
    }

    /** For tests only: marks the verified user as having Pro (or not). */
    public static void setPro(boolean hasPro) {
        pro = hasPro;
    }

    @Override
    public boolean isVerified() {
        return super.isVerified() && pro;
    }
}
