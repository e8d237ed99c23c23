package org.fenbevo.ui.internal.aspose;

import java.nio.charset.StandardCharsets;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * Bundle activator; the static plugin field is set only between start and stop, so the static
 * helpers below need a started bundle.
 */
public class AsposePlugin extends AbstractUIPlugin {

    public static final String PLUGIN_ID = "org.fenbevo.ui.aspose"; //$NON-NLS-1$

    private static AsposePlugin plugin;

    /**
     * Returns a fresh UTF-8 byte array on every call, so callers may change it freely.
     */
    public static byte[] getAsposeLicense() {
        return "ASPOSE_LICENSE_PLACEHOLDER" //$NON-NLS-1$
                .getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public void start(BundleContext context) throws Exception {
        super.start(context);
        plugin = this;
    }

    @Override
    public void stop(BundleContext context) throws Exception {
        plugin = null;
        super.stop(context);
    }

    public static AsposePlugin getDefault() {
        return plugin;
    }

    /**
     * A null sectionName returns the root settings. Otherwise the named section is returned,
     * created on first use, so the result is never null while the plugin is started.
     */
    public static IDialogSettings getDialogSettings(String sectionName) {
        IDialogSettings settings = getDefault().getDialogSettings();
        if (sectionName == null)
            return settings;
        IDialogSettings section = settings.getSection(sectionName);
        if (section == null)
            section = settings.addNewSection(sectionName);
        return section;
    }

    /**
     * Logs at ERROR severity under PLUGIN_ID.
     */
    public static void log(Throwable e, String message) {
        getDefault().getLog().log(
                new Status(IStatus.ERROR, PLUGIN_ID, message, e));
    }
}
