package org.fenbevo.ui.internal.aspose;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.fenbevo.verify.ui.VerifyWizardPage20141031;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.ss.util.CellRangeAddress;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.fenbevo.core.ITopic;
import org.fenbevo.ui.internal.HostStart;
import org.fenbevo.ui.internal.aspose.exports.ExportMessages;
import org.fenbevo.ui.internal.taskinfo.TaskInfoUtils;
import org.fenbevo.ui.internal.wizards.WizardMessages;
import org.fenbevo.ui.mindmap.IMindMap;
import org.fenbevo.ui.wizards.DocumentExportWizard;
import org.fenbevo.ui.wizards.IExporter;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/**
 * The spreadsheet exports: ExcelExporter through the four wizards of plugin.xml (.xls, .xlsx, CSV,
 * ODS), options chosen by the settings page's buttons, Finish behind the licence: start() refuses
 * it, the test sets the workbook start() would then have made and runs the parts and end() as the
 * host does. Outputs are read back as "row|row|..." (cells by commas, trailing blanks left out),
 * then "[merged areas]" and "{comments}".
 */
class ExcelExportTest {

    private static final String TASK_INFO = ExportMessages.MSExportWizardPage_IncludeTaskInfo;

    private static final String FLOATING = WizardMessages.DocumentExportPage_IncludeFloatingTopics;

    private static final List<String> OPTIONS = Arrays.asList(
            ExportMessages.ExcelPage_TableLayout_MergedCell, ExportMessages.ExcelPage_TableLayout_Pivot,
            ExportMessages.ExcelPage_TableLayout_Outline, ExportMessages.ExcelPage_RootTopicPosition_row,
            ExportMessages.ExcelPage_RootTopicPosition_column, FLOATING, TASK_INFO);

    private static final String CAPTIONS =
            "Assigned To,Priority,Start Date,Duration,End Date,Progress,Checkpoint,Task Info";

    private static Display display;

    @TempDir
    static File dir;

    @BeforeAll
    static void start(@TempDir File area) throws Exception {
        HostStart.start(new File("target/classes"), area);
        display = new Display();
    }

    @AfterAll
    static void stop() throws Exception {
        display.dispose();
        HostStart.stop();
    }

    /** One job a wizard: merged cells under the root's title row, with floating topics and task info. */
    @ParameterizedTest
    @CsvSource({ "ExcelExportWizard, xls", "Excel2007ExportWizard, xlsx", "CSVExportWizard, csv",
            "ODSExportWizard, ods" })
    void exportsTheMap(String wizard, String extension) throws Exception {
        IMindMap map = map("Launch/ Research/  Survey/  Rivals/ Release");
        ITopic root = map.getCentralTopic();
        root.setNumbered(true);
        find(root, "Research").setNumbered(true);
        find(root, "Research").addLabel("phase 1");
        task(find(root, "Survey"), "assigned-to=Ann", "start-date=2024-03-01", "duration=2d",
                "progress=50", "priority-2", "flag-red");
        task(find(root, "Rivals"), "checkpoint=true");
        task(find(root, "Release"), "end-date=2024-04-01", "task-half");
        ITopic floating = root.getOwnedWorkbook().createTopic();
        floating.setTitleText("Ideas");
        root.add(floating, ITopic.DETACHED);

        String text = read(export(wizard, extension, map, ExportMessages.ExcelPage_TableLayout_MergedCell,
                ExportMessages.ExcelPage_RootTopicPosition_row, FLOATING, TASK_INFO));
        assertEquals("Launch|Level 1,Level 2," + CAPTIONS
                + "|1 Research,1.1 Survey,Ann,Priority 2,2024-03-01,2d 0h,2024-03-03,50%,,Flag(Red)"
                + "|,1.2 Rivals,,,,,,,*|2 Release,,,,,,2024-04-01,1/2||Ideas"
                + (extension.equals("csv") ? " []" : " [A1:I1 A3:A4] {A3=phase 1}"), text);
    }

    /** Where each topic lands and which cells merge, by layout and root position; a lone root too. */
    @ParameterizedTest
    @CsvSource(delimiter = ';', value = {
            "Merged cells; Row;    P/ A/  A1/  A2/ B; P|Level 1,Level 2|A,A1|,A2|B [A1:B1 A3:A4]",
            "Merged cells; Column; P/ A/  A1/  A2/ B; Level 1,Level 2,Level 3|P,A,A1|,,A2|,B [A2:A4 B2:B3]",
            "Pivot;        Row;    P/ A/  A1/  A2/ B; P|Level 1,Level 2|A,A1|A,A2|B [A1:B1]",
            "Pivot;        Column; P/ A/  A1/  A2/ B; Level 1,Level 2,Level 3|P,A,A1|P,A,A2|P,B []",
            "Outline;      Row;    P/ A/  A1/  A2/ B; P|Level 1,Level 2|A|,A1|,A2|B [A1:B1]",
            "Outline;      Column; P/ A/  A1/  A2/ B; Level 1,Level 2,Level 3|P|,A|,,A1|,,A2|,B []",
            "Merged cells; Column; P;                 Level 1|P []",
            "Pivot;        Column; P;                 Level 1|P []" })
    void layoutsPlaceTopics(String layout, String position, String outline, String expected)
            throws Exception {
        assertEquals(expected, read(export("Excel2007ExportWizard", "xlsx", map(outline), layout, position)));
    }

    /**
     * The task-info columns follow the level columns, captioned on the captions' row; a row of values
     * per topic row: leaves in pivot (as in merged cells), every topic with a row of its own in
     * outline. Dates and progress add up from subtopics; the marker column lists the markers that
     * have no column of their own.
     */
    @ParameterizedTest
    @CsvSource(delimiter = ';', value = {
            "Outline; Row; P|Level 1,Level 2,CAPTIONS|A,,,,2024-03-01,2d 0h,2024-03-03,25%"
                    + "|,A1,Ann,Priority 2,2024-03-01,2d 0h,2024-03-03,,,Flag(Red),Smile"
                    + "|,A2,,,,,,50%|B,,,,,,,,* [A1:I1]",
            "Outline; Column; Level 1,Level 2,Level 3,CAPTIONS|P,,,,,2024-03-01,2d 0h,2024-03-03,13%"
                    + "|,A,,,,2024-03-01,2d 0h,2024-03-03,25%"
                    + "|,,A1,Ann,Priority 2,2024-03-01,2d 0h,2024-03-03,,,Flag(Red),Smile"
                    + "|,,A2,,,,,,50%|,B,,,,,,,,* []",
            "Pivot; Column; Level 1,Level 2,Level 3,CAPTIONS"
                    + "|P,A,A1,Ann,Priority 2,2024-03-01,2d 0h,2024-03-03,,,Flag(Red),Smile"
                    + "|P,A,A2,,,,,,50%|P,B,,,,,,,,* []" })
    void taskInfoFillsItsColumns(String layout, String position, String expected) throws Exception {
        IMindMap map = map("P/ A/  A1/  A2/ B");
        ITopic root = map.getCentralTopic();
        task(find(root, "A1"), "assigned-to=Ann", "start-date=2024-03-01", "duration=2d", "priority-2",
                "flag-red", "smiley-smile");
        task(find(root, "A2"), "progress=50");
        task(find(root, "B"), "checkpoint=true");
        assertEquals(expected.replace("CAPTIONS", CAPTIONS), read(export("Excel2007ExportWizard", "xlsx",
                map, layout, position, TASK_INFO)));
    }

    /** A save that fails (the target's folder is missing) fails the export instead of passing as done. */
    @Test
    void aFailedSaveFailsTheExport() throws Exception {
        assertThrows(InvocationTargetException.class, () -> export("CSVExportWizard", "missing/map.csv", map("P")));
    }

    /** A map from an outline, a topic a "/"-separated line, indented by its depth. */
    private static IMindMap map(String outline) throws Exception {
        File file = new File(dir, "map.txt");
        Files.writeString(file.toPath(), outline.replace('/', '\n'));
        return HostStart.readOutline(file);
    }

    private static ITopic find(ITopic topic, String title) {
        if (topic.getTitleText().equals(title))
            return topic;
        ITopic found = null;
        for (ITopic child : topic.getAllChildren())
            found = found != null ? found : find(child, title);
        return found;
    }

    /** Task info as "key=value", markers by their ids. */
    private static void task(ITopic topic, String... infos) {
        for (String info : infos)
            if (info.contains("="))
                TaskInfoUtils.setContent(topic, info.split("=")[0], info.split("=")[1]);
            else
                topic.addMarker(info);
    }

    /**
     * Opens the wizard on the map, sets the page's layout and position radios and check boxes to the
     * options named by their texts, and runs Finish behind the Pro check and the licence.
     */
    private static File export(String wizardName, String extension, IMindMap map, String... options)
            throws Exception {
        DocumentExportWizard wizard = (DocumentExportWizard) HostStart.create(wizardName);
        Window dialog = HostFixture.open(wizard, map);
        File target = new File(dir, wizardName + "." + extension);
        try {
            for (Button button : HostFixture.find(dialog.getShell(), Button.class)) {
                if (!OPTIONS.contains(button.getText()))
                    continue;
                boolean chosen = Arrays.asList(options).contains(button.getText());
                button.setSelection(chosen);
                if (chosen || (button.getStyle() & SWT.CHECK) != 0)
                    button.notifyListeners(SWT.Selection, new Event());
            }
            wizard.setTargetPath(target.getPath());
            VerifyWizardPage20141031.setVerified(true);
            assertTrue(wizard.canFinish());

            Method create = wizard.getClass().getDeclaredMethod("createExporter");
            create.setAccessible(true);
            IExporter exporter = (IExporter) create.invoke(wizard);
            assertThrows(IllegalStateException.class, () -> exporter.start(display, dialog.getShell()));
            Field workbook = exporter.getClass().getDeclaredField("workbook");
            workbook.setAccessible(true);
            workbook.set(exporter, new com.aspose.cells.Workbook());
            try {
                while (exporter.hasNext())
                    exporter.writeNext(new NullProgressMonitor());
            } finally {
                exporter.end();
            }
        } finally {
            dialog.close();
        }
        return target;
    }

    /** The first sheet as text, in the format its name tells; an .ods through LibreOffice's .xlsx. */
    private static String read(File file) throws Exception {
        if (file.getName().endsWith(".csv"))
            return Files.readString(file.toPath()).replaceFirst("^\uFEFF", "")
                    .replaceAll(",*\r\n", "|").replaceAll("\\|+$", "") + " []";
        if (file.getName().endsWith(".ods")) {
            assertTrue(new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1)
                    .startsWith("mimetypeapplication/vnd.oasis.opendocument.spreadsheet", 30));
            Process soffice = new ProcessBuilder("soffice", "-env:UserInstallation="
                    + new File(dir, "profile").toURI(), "--headless", "--convert-to", "xlsx",
                    "--outdir", dir.getPath(), file.getPath()).redirectErrorStream(true)
                    .redirectOutput(new File(dir, "soffice.log")).start();
            assertEquals(0, soffice.waitFor());
            file = new File(dir, file.getName().replace(".ods", ".xlsx"));
        }
        try (Workbook book = WorkbookFactory.create(file)) {
            assertEquals(file.getName().endsWith(".xls"), book instanceof HSSFWorkbook);
            Sheet sheet = book.getSheetAt(0);
            DataFormatter format = new DataFormatter();
            StringBuilder text = new StringBuilder();
            for (int r = 0; r <= sheet.getLastRowNum(); r++) {
                Row row = sheet.getRow(r);
                StringBuilder line = new StringBuilder(r > 0 ? "|" : "");
                for (int c = 0; row != null && c < row.getLastCellNum(); c++)
                    line.append(c > 0 ? "," : "").append(format.formatCellValue(row.getCell(c)));
                text.append(line.toString().replaceAll(",+$", ""));
            }
            String comments = sheet.getCellComments().entrySet().stream().sorted(Map.Entry.comparingByKey())
                    .map(e -> e.getKey() + "=" + e.getValue().getString().getString())
                    .collect(Collectors.joining(" "));
            return text.toString().replaceAll("\\|+$", "") + " [" + sheet.getMergedRegions().stream()
                    .map(CellRangeAddress::formatAsString).sorted().collect(Collectors.joining(" ")) + "]"
                    + (comments.isEmpty() ? "" : " {" + comments + "}");
        }
    }
}
