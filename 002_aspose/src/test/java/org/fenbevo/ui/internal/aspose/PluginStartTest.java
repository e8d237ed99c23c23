package org.fenbevo.ui.internal.aspose;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import net.fenbevo.verify.ui.VerifyWizardPage20141031;

import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Spinner;
import org.fenbevo.core.ITopic;
import org.fenbevo.ui.internal.HostStart;
import org.fenbevo.ui.internal.aspose.exports.ExportMessages;
import org.fenbevo.ui.internal.aspose.exports.MSExportConstants;
import org.fenbevo.ui.mindmap.IMindMap;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.osgi.framework.Bundle;

/**
 * The plug-in's bundle (target/classes) started by the host's start, with its preference page and one
 * export wizard opened from plugin.xml in windows; SWT needs a display (xvfb-run in CI).
 */
class PluginStartTest {

    private static Display display;

    @BeforeAll
    static void start(@TempDir File area) throws Exception {
        Bundle plugin = HostStart.start(new File("target/classes"), area);
        assertEquals(Bundle.ACTIVE, plugin.getState());
        display = new Display();
    }

    @AfterAll
    static void stop() throws Exception {
        display.dispose();
        HostStart.stop();
    }

    @Test
    void priorityPageStoresDefaultsAndWarns() throws Exception {
        PreferencePage page = (PreferencePage) HostStart.create("PriorityMappingPrefPage");
        Window dialog = HostFixture.open(page, null);
        List<Spinner> spinners = HostFixture.find(page.getControl(), Spinner.class);
        assertEquals(10, spinners.size());

        spinners.get(8).setSelection(40);
        assertTrue(page.performOk());
        assertEquals(40, InstanceScope.INSTANCE.getNode(AsposePlugin.PLUGIN_ID)
                .getInt(MSExportConstants.PREFIX_PRIORITY + 8, 0));

        spinners.get(1).setSelection(spinners.get(0).getSelection() + 20);
        spinners.get(1).notifyListeners(SWT.Modify, new Event());
        assertEquals(ExportMessages.Priority_warningMessage, page.getMessage());
        assertEquals(IMessageProvider.WARNING, page.getMessageType());

        for (Button button : HostFixture.find(page.getControl(), Button.class))
            if (button.getText().equals(JFaceResources.getString("defaults"))) //$NON-NLS-1$
                button.notifyListeners(SWT.Selection, new Event());
        for (int i = 0; i < 9; i++)
            assertEquals(MSExportConstants.DEFAULT_PRIORITYS[i], spinners.get(i).getSelection());
        dialog.close();
    }

    @Test
    void exportWizardOpensOnItsSettingsPage() throws Exception {
        IMindMap map = HostStart.readOutline(new File("demo/outline.txt"));
        assertEquals("Product launch", map.getCentralTopic().getTitleText()); //$NON-NLS-1$
        assertEquals(3, map.getCentralTopic().getChildren(ITopic.ATTACHED).size());

        VerifyWizardPage20141031.setVerified(false);
        IWizard wizard = (IWizard) HostStart.create("org.fenbevo.ui.aspose.PDFExportWizard"); //$NON-NLS-1$
        WizardDialog dialog = (WizardDialog) HostFixture.open(wizard, map);
        IWizardPage pro = dialog.getCurrentPage();
        assertTrue(pro instanceof VerifyWizardPage20141031);
        assertFalse(pro.isPageComplete());
        dialog.showPage(pro.getNextPage());
        assertSame(pro.getNextPage(), dialog.getCurrentPage());
        assertFalse(wizard.canFinish());
        dialog.close();
    }
}
