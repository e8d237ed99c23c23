/*
 * Builds the settings section for the project export page: a titled group holding a one-column
 * area filled with two boolean options and a link to the preferences. createSettingsGroup builds
 * the frame and calls createPropertyWidgets, which subclasses may override to change what goes
 * inside. The options come from the inherited three-argument createBooleanWidget under the keys
 * includeHyperlink and includeNotes, and the link opens the workbench preference dialog.
 */
package org.fenbevo.ui.internal.aspose.exports.project;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.ui.dialogs.PreferencesUtil;
import org.eclipse.ui.forms.events.HyperlinkAdapter;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.widgets.Hyperlink;
import org.fenbevo.ui.internal.aspose.exports.ExportMessages;
import org.fenbevo.ui.internal.aspose.exports.MSExportWizardPage;
import org.fenbevo.ui.internal.wizards.WizardMessages;

public class ProjectExportPageBase extends MSExportWizardPage {

    public ProjectExportPageBase(String pageName, String title) {
        super(pageName, title);
    }
    
    protected Control createSettingsGroup(Composite parent) {
        Group group = new Group(parent, SWT.NONE);
        group.setText(WizardMessages.DocumentExportPage_SettingsGroup_title);
        // The group has two columns but holds only the settings area, so its second column stays
        // empty.
        GridLayout layout = new GridLayout(2, false);
        layout.verticalSpacing = 0;
        layout.horizontalSpacing = 20;
        layout.marginWidth = 7;
        layout.marginHeight = 7;
        group.setLayout(layout);

        Composite settingsArea = new Composite(group, SWT.NONE);
        // Filling in both directions lets the settings area take all of the group's space.
        settingsArea.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        GridLayout settingsLayout = new GridLayout(1, false);
        settingsLayout.marginHeight = 0;
        settingsLayout.marginWidth = 0;
        settingsLayout.verticalSpacing = 7;
        settingsArea.setLayout(settingsLayout);
        createPropertyWidgets(settingsArea);

        return group;
    }
    
    /**
     * Creation order sets placement: the boolean options sit above the link.
     */
    protected void createPropertyWidgets(Composite settingsArea) {
        createBooleanWidget(settingsArea);

        createPriorityLink(settingsArea);
    }
    
    /**
     * This overload takes only a parent. The two three-argument calls inside it go to the
     * inherited method, which gets a key and a label for each option.
     */
    private void createBooleanWidget(Composite parent) {
        Composite container = new Composite(parent, SWT.NONE);
        container.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        GridLayout layout = new GridLayout(1, false);
        layout.marginWidth = 25;
        layout.marginTop = 20;
        layout.verticalSpacing = 15;
        layout.horizontalSpacing = 15;
        container.setLayout(layout);

        createBooleanWidget(container, "includeHyperlink", //$NON-NLS-1$
                ExportMessages.ProjectExportPage_IncludeHyperlinks);

        createBooleanWidget(container, "includeNotes", //$NON-NLS-1$
                ExportMessages.projectExportPage_IncludeNotes);
    }
    
    private void createPriorityLink(Composite parent) {
        Composite container = new Composite(parent, SWT.NONE);
        GridLayout layout = new GridLayout(1, false);
        layout.marginWidth = 5;
        layout.marginBottom = 5;
        layout.verticalSpacing = 5;
        layout.horizontalSpacing = 5;
        container.setLayout(layout);
        Hyperlink linkControl = new Hyperlink(container, SWT.SINGLE);
        linkControl.setText(ExportMessages.ProjectExportPage_Button);
        linkControl.setForeground(parent.getDisplay().getSystemColor(
                SWT.COLOR_BLUE));
        linkControl.addHyperlinkListener(new HyperlinkAdapter() {

            @Override
            public void linkActivated(HyperlinkEvent e) {
                // A null shell gives the dialog no parent window. The page whose id is
                // ExportMessages.Plugin_Id is preselected, and null display ids list all pages.
                PreferencesUtil.createPreferenceDialogOn(null,
                        ExportMessages.Plugin_Id, null, null).open();
            }

        });
    }

}
