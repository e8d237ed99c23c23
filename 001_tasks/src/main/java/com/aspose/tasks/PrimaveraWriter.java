/*
 * Writes a project as tab-separated text. A header row comes first, then the calendar and task
 * sections, the project, assignment, WBS, resource, rate, task and predecessor tables, the codes
 * section and a closing marker. Each section builds its whole text as a string from the project
 * and the options given to the constructor. write streams these strings through one LineEncoder,
 * in a fixed order.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.io.ByteOutputStream;
import com.aspose.tasks.private_.io.LineEncoder;
import com.aspose.tasks.private_.am.Utf8Encoding;
import com.aspose.tasks.private_.encodings.TextBuilder;
import com.aspose.tasks.private_.ms.System.Duration;

class PrimaveraWriter implements DocumentWriter {


    private Project project;
    private PrimaveraSaveOptions options;
    /**
     * Created anew at the start of each write; writeHeader writes through it, so it must be set
     * before the header is built.
     */
    private LineEncoder writer;


    public PrimaveraWriter(PrimaveraSaveOptions options) {
        this.options = options;
    }

    @Override
    public void write(Project proj, ByteOutputStream stream) {
        // The writer is always closed in the finally block, even if a section throws.
        // UTF-8 without a byte order mark.
        writer = new LineEncoder(stream, new Utf8Encoding(false));
        try
        {
            project = proj;
            writeHeader();

            // Sections appear in the output in exactly the order of these calls.
            writer.write(new CalendarsSectionWriter(project, options).toString());
            writer.write(new TasksSectionWriter(project, options).toString());

            writer.write(new ProjectTable(project, options).toString());
            writer.write(new AssignmentTable(project, options).toString());
            writer.write(new WbsTable(project, options).toString());
            writer.write(new ResourceTable(project, options).toString());
            writer.write(new ResourceRateTable(project, options).toString());
            writer.write(new TaskTable(project, options).toString());
            writer.write(new TaskPredTable(project, options).toString());

            writer.write(new CodesSectionWriter(project, options).toString());

            // The closing marker goes on its own line after all sections.
            writer.writeLine(ExportMarkers.markerAt(4));
        }
        finally
        {
            if (writer != null)
                writer.close();
        }
    }

    private void writeHeader() {
        TextBuilder header = new TextBuilder();
        // Every header field ends in a tab; a single line break after the last field ends the row.
        PrimaveraLookups.writeLine(header, ExportMarkers.markerAt(0));

        PrimaveraLookups.writeLine(header, "8.3");
        // Today's date goes into the header, so two runs on different days give different output.
        PrimaveraLookups.writeLine(header, Duration.now().format("yyyy-MM-dd"));
        PrimaveraLookups.writeLine(header, "Project");
        PrimaveraLookups.writeLine(header, "");
        PrimaveraLookups.writeLine(header, "");
        PrimaveraLookups.writeLine(header, "dbxDatabaseNoName");
        PrimaveraLookups.writeLine(header, "Project Management");
        // The project currency code is the last header field.
        PrimaveraLookups.writeLine(header, project.getCurrencyCode());
        header.appendLine();
        writer.write(header.toString());
    }
}
