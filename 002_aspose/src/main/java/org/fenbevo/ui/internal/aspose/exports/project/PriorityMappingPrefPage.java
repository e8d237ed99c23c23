/*
 * Lets the user map nine priority levels, each shown as an icon, plus one default level, to whole
 * numbers from 0 to 1000 kept in the plugin's preference store. createContents lays out a
 * two-column grid: header labels first, then one label and spinner per row. Each spinner takes its
 * starting value from the store, and all ten keys are seeded from MSExportConstants when the
 * priority9 key is missing. Spinner order in the shared list matches the key index, which
 * saveChange and updataSpinnerView rely on. Edits to the nine icon spinners re-check their order
 * and may raise a warning; OK writes all ten values back.
 */
package org.fenbevo.ui.internal.aspose.exports.project;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.fenbevo.ui.internal.aspose.AsposePlugin;
import org.fenbevo.ui.internal.aspose.exports.ExportMessages;
import org.fenbevo.ui.internal.aspose.exports.MSExportConstants;

/**
 * Preference page mapping the nine priority icons, plus one default entry, to spinner values
 * stored under keys "org.fenbevo.ui.aspose.exports.project.priority0" to "priority9".
 */
public class PriorityMappingPrefPage extends PreferencePage implements
        IWorkbenchPreferencePage {
    /**
     * Bounds and step for every spinner on the page; each arrow-key press moves a value by 20,
     * e.g. from 100 to 120.
     */
    private static final int MAX_VALUE = 1000;
    private static final int MIN_VALUE = 0;
    private static final int INCREAMENT = 20;
    /**
     * Filled by createMappings: indexes 0 to 8 hold the icon spinners in priority order, and index
     * 9 holds the default spinner.
     */
    private List<Spinner> spinners = null;

    public void init(IWorkbench workbench) {
    }

    @Override
    protected IPreferenceStore doGetPreferenceStore() {
        // All reads and writes of the priority keys go to the plugin's own preference store rather
        // than the workbench's.
        return AsposePlugin.getDefault().getPreferenceStore();
    }

    @Override
    protected Control createContents(Composite parent) {
        Composite root = new Composite(parent, SWT.NONE);
        // Two equal-width columns, with the icon or caption on the left and its spinner on the
        // right; the widgets created afterwards fill the cells left to right in creation order.
        GridLayout layout = new GridLayout(2, true);
        layout.marginWidth = 5;
        layout.marginHeight = 5;
        layout.verticalSpacing = 5;
        layout.horizontalSpacing = 5;
        root.setLayout(layout);

        // The description rows must be created first so that the header and underline cells sit
        // above the mapping rows.
        createDescription(root);

        createMappings(root);

        return root;
    }

    private void createMappings(Composite parent) {
        // prepare fenbevo priorities
        if (spinners == null)
            spinners = new ArrayList<Spinner>();
        // The loop index i is both the store key suffix (priority0 to priority8) and the icon
        // number minus one, so row 0 shows priority_1.png.
        for (int i = 0; i < 9; i++) {
            Label label = new Label(parent, SWT.CENTER);
            label.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false,
                    false, 1, 1));
            Image image = null;
            // On IOException the trace is printed and the label keeps a null image, so the row
            // still gets its spinner.
            try {
                image = new Image(
                        null,
                        Platform.getBundle("org.fenbevo.ui.aspose") //$NON-NLS-1$
                                .getEntry("icons/priority_" + (i + 1) + ".png") //$NON-NLS-1$ //$NON-NLS-2$
                                .openStream());
            } catch (IOException e) {
                e.printStackTrace();
            }
            label.setImage(image);

            Spinner spinner = new Spinner(parent, SWT.BORDER);
            spinner.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false,
                    false, 1, 1));
            setSpinnerValues(spinner, i);
            spinner.setRedraw(true);
            spinner.setVisible(true);
            // Both typing and focus changes re-run checkPriorityMap, so the warning follows each
            // edit.
            spinner.addModifyListener(new ModifyListener() {
                public void modifyText(ModifyEvent e) {
                    checkPriorityMap();
                }
            });
            spinner.addFocusListener(new FocusListener() {
                public void focusLost(FocusEvent e) {
                    checkPriorityMap();
                }

                public void focusGained(FocusEvent e) {
                    checkPriorityMap();
                }
            });
            spinners.add(spinner);
        }
        // prepare default value
        Label label = new Label(parent, SWT.CENTER);
        label.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false,
                1, 1));
        label.setText(ExportMessages.Default_Priority);
        Spinner spinner = new Spinner(parent, SWT.BORDER);
        spinner.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false,
                false, 1, 1));
        setSpinnerValues(spinner, MSExportConstants.DEFAULT_PRIORITY_FLAG);
        spinner.setVisible(true);
        spinners.add(spinner);
    }

    private void createDescription(Composite parent) {
        Label label = new Label(parent, SWT.NONE);
        // Spans both columns and two rows so the intro text sits above the column headers.
        label.setLayoutData(new GridData(SWT.BEGINNING, SWT.TOP, false, false, 2, 2));
        label.setText(ExportMessages.PriorityPage_Text);

        label = new Label(parent, SWT.CENTER);
        label.setLayoutData(new GridData(SWT.CENTER, SWT.TOP, false, false, 1,
                1));
        label.setText(ExportMessages.FenbeVo_Priority_Text);

        label = new Label(parent, SWT.CENTER);
        label.setLayoutData(new GridData(SWT.CENTER, SWT.TOP, false, false, 1,
                1));
        label.setText(ExportMessages.MSProject_Priority_Text);

        // Adds one underline label per column to separate the headers from the mapping rows.
        for (int i = 0; i < 2; i++) {
            Label l = new Label(parent, SWT.CENTER);
            l.setLayoutData(new GridData(SWT.CENTER, SWT.TOP, false, false, 1,
                    1));
            l.setText("______________");
        }
    }
    
    /**
     * Shows the warning when isAllPriorityValid reports a pair and clears the message otherwise.
     * setMessage does not change the page's valid state, so OK stays enabled either way.
     */
    private void checkPriorityMap() {
        if(isAllPriorityValid()) {
            setMessage(ExportMessages.Priority_warningMessage, WARNING);
        } else
            setMessage(null);
    }
    
    /**
     * Compares each of the first nine spinners with the next one (pairs 0–1 through 7–8) and
     * returns true at the first pair whose first value is not above the second. E.g. 900, 800, 700
     * and so on, falling strictly, gives false; if spinners 2 and 3 both hold 500, it returns true
     * and the warning appears.
     */
    private boolean isAllPriorityValid() {
        for(int i=0; i<8; i++) {
            if(comparePriority(spinners.get(i), spinners.get(i+1)))
                return true;
        }
        return false;
    }

    /**
     * Equal values count too: 500 against 500 returns true.
     */
    private boolean comparePriority(Spinner spinner, Spinner nextSpinner) {
        if(spinner.getSelection() <= nextSpinner.getSelection())
            return true;
        else
            return false;
    }
    
    /**
     * The presence of the priority9 key is taken to mean that the whole map is stored. When the
     * key is missing, all ten keys are written with defaults and this spinner takes its value
     * straight from the constants.
     */
    private void setSpinnerValues(Spinner spinner, int index) {
        spinner.setMinimum(MIN_VALUE);
        spinner.setMaximum(MAX_VALUE);
        spinner.setIncrement(INCREAMENT);
        if (!doGetPreferenceStore().contains(
                "org.fenbevo.ui.aspose.exports.project.priority9")) { //$NON-NLS-1$
            initPriorityMap();
            setDefaultSpinner(spinner, index);
        } else {
            spinner.setSelection(doGetPreferenceStore().getInt(
                    "org.fenbevo.ui.aspose.exports.project.priority" + index)); //$NON-NLS-1$
        }        
    }
    
    /**
     * The default row is recognised by index equal to DEFAULT_PRIORITY_FLAG and gets
     * DEFAULT_PRIORITY; any other index is looked up in DEFAULT_PRIORITYS, so it must lie within
     * that array.
     */
    private void setDefaultSpinner(Spinner spinner, int index) {
        if (MSExportConstants.DEFAULT_PRIORITY_FLAG == index)
            spinner.setSelection(MSExportConstants.DEFAULT_PRIORITY);
        else
            spinner.setSelection(MSExportConstants.DEFAULT_PRIORITYS[index]);
    }

    /**
     * Writes the defaults into the store itself, not just into the spinners: keys 0 to 8 from
     * DEFAULT_PRIORITYS, and key 9 from DEFAULT_PRIORITY.
     */
    private void initPriorityMap() {
        // init first 0-8 priorities
        for (int i = 0; i < 9; i++) {
            doGetPreferenceStore().setValue(
                    "org.fenbevo.ui.aspose.exports.project.priority" + i, //$NON-NLS-1$
                    MSExportConstants.DEFAULT_PRIORITYS[i]);
        }
        // init default priorities
        doGetPreferenceStore().setValue(
                "org.fenbevo.ui.aspose.exports.project.priority9", //$NON-NLS-1$
                MSExportConstants.DEFAULT_PRIORITY);
    }
    
    @Override
    public boolean performOk() {
        // Until OK is pressed, edits live only in the spinners; here they are copied into the
        // store before the base handling runs.
        saveChange();
        return super.performOk();
    }
        
    private void saveChange() {
        // Relies on exactly ten spinners in key order, as built by createMappings.
        for (int i = 0; i < 10; i++) {
            doGetPreferenceStore().setValue(
                    "org.fenbevo.ui.aspose.exports.project.priority" + i, //$NON-NLS-1$
                    spinners.get(i).getSelection());
        }
    }
    
    @Override
    protected void performDefaults() {
        // The stored values are reset first and then copied back into the spinners, so the
        // spinners show exactly what the store now holds.
        initPriorityMap();
        updataSpinnerView();
        super.performDefaults();
    }

    private void updataSpinnerView() {
        for (int i = 0; i < 10; i++) {
            spinners.get(i).setSelection(
                    doGetPreferenceStore().getInt(
                            "org.fenbevo.ui.aspose.exports.project.priority" + i)); //$NON-NLS-1$
        }
    }
}
