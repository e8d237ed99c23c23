package com.aspose.tasks;

import com.aspose.tasks.private_.io.ByteOutputStream;
import com.aspose.tasks.private_.io.PackageWriter;
import com.aspose.tasks.private_.encodings.TextBuilder;
import com.aspose.tasks.private_.ms.System.Duration;

/**
 * Writes a tab-separated export whose sections must appear in the order written here, ending with
 * a footer marker.
 */
class PrimaveraWriter implements DocumentWriter {


    private Project project;
    private PrimaveraSaveOptions options;
    private PackageWriter writer;


    public PrimaveraWriter(PrimaveraSaveOptions options) {
        this.options = options;
    }

    @Override
    public void write(Project proj, ByteOutputStream stream) {
        // The writer is always closed in the finally block, even if a section throws.
        writer = new PackageWriter(stream);
        try
        {
            project = proj;
            writeHeader();

            writer.write(new CalendarsSectionWriter(project, options));
            // Task sections use writeSection, while the tables use write.
            writer.writeSection(new TasksSectionWriter(project, options));

            writer.write(new ProjectTable(project, options));
            writer.write(new AssignmentTable(project, options));
            writer.write(new WbsTable(project, options));
            writer.write(new ResourceTable(project, options));
            writer.write(new ResourceRateTable(project, options));
            writer.write(new TaskTable(project, options));
            writer.write(new TaskPredTable(project, options));

            writer.write(new CodesSectionWriter(project, options));

            writer.writeFooter(ExportMarkers.markerAt(4));
        }
        finally
        {
            if (writer != null)
                writer.close();
        }
    }

    private void writeHeader() {
        TextBuilder header = new TextBuilder();
        // Every header field, including the last one, is followed by a tab before the line ends.
        PrimaveraLookups.writeLine(header, ExportMarkers.markerAt(0));

        PrimaveraLookups.writeLine(header, "8.3");
        PrimaveraLookups.writeLine(header, Duration.now().format("yyyy-MM-dd"));
        PrimaveraLookups.writeLine(header, "Project");
        // The two empty fields still keep their positions in the header.
        PrimaveraLookups.writeLine(header, "");
        PrimaveraLookups.writeLine(header, "");
        PrimaveraLookups.writeLine(header, "dbxDatabaseNoName");
        PrimaveraLookups.writeLine(header, "Project Management");
        PrimaveraLookups.writeLine(header, project.getCurrencyCode());
        header.newLine();
        writer.write(header);
    }
}
