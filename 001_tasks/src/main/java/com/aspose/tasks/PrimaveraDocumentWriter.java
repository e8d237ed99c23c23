/*
 * Builds a project XML document under an APIBusinessObjects root and saves it as UTF-8 text to the
 * stream. write replaces the document and project fields, then adds the header, the calendars, the
 * resources and the Project element, in that order. Each section is filled by its own FieldWriter.
 * Because the document and project live in fields, one instance can hold only one write at a time.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.xml.ProjectXmlContext;
import com.aspose.tasks.private_.xml.XmlAttribute;
import com.aspose.tasks.private_.xml.XmlComment;
import com.aspose.tasks.private_.xml.XmlDeclaration;
import com.aspose.tasks.private_.xml.XmlElement;
import com.aspose.tasks.private_.xml.XmlElementNode;
import com.aspose.tasks.private_.io.ByteOutputStream;
import com.aspose.tasks.private_.io.LineEncoder;
import com.aspose.tasks.private_.am.Utf8Encoding;
import com.aspose.tasks.private_.ms.System.StringConcat;

class PrimaveraDocumentWriter implements DocumentWriter {
    private ProjectXmlContext document;

    private Project project;
    @Override
    public void write(Project proj, ByteOutputStream stream) {
        document = new ProjectXmlContext();
        project = proj;
        // writeHeader must come first: it creates the root node that every later section attaches
        // to.
        writeHeader();
        writeCalendars();
        writeResources();
        writeProject();

        LineEncoder fileWriter = new LineEncoder(stream, new Utf8Encoding(false));
        // Flushing pushes the buffered text into the stream. The stream itself is not closed in
        // this method.
        document.save(fileWriter);
        fileWriter.flush();
    }

    private void writeHeader() {
        document.setRoot(((XmlElementNode) document.createElement("APIBusinessObjects")));
        XmlDeclaration decl = document.createDeclaration("1.0", "UTF-8", "no");
        document.addNode(decl, document.getRootNode());
        XmlAttribute xmlns = document.createAttribute("xmlns");
        xmlns.setValue("http://xmlns.oracle.com/Primavera/P6/V8.3/API/BusinessObjects");
        document.getRootNode().addAttribute(xmlns);
        XmlAttribute xsi = document.createAttribute("xsi", "schemaLocation", "http://www.w3.org/2001/XMLSchema-instance");
        xsi.setValue(StringConcat.concat(new String[]{"http://xmlns.oracle.com/Primavera/P6/V8.3/API/BusinessObjects", " http://xmlns.oracle.com/Primavera/P6/V8.3/API/p6apibo.xsd"}));
        document.getRootNode().addAttribute(xsi);
        XmlComment com = document.createComment(StringConcat.format("Published by Aspose.Tasks 2014 for .NET {0}", new Object[]{"6.6.0"}));
        document.insertNode(com, document.getDocument());
    }

    private void writeCalendars() {
        FieldWriter fw = new CalendarWriter();
        int i = 0;
        for (Calendar calendar : project.getCalendarList()) {
            // Calendars with a null or empty name are skipped. The index counts only the calendars
            // that are written, starting at 0.
            if (StringConcat.isNullOrEmpty(calendar.getName())) continue;
            fw.write(calendar, BaselineConverter.addElement(document.getRootNode(), "Calendar"), i++);
        }
    }

    private void writeResources() {
        FieldWriter fw = new ResourceWriter();
        int i = 0;
        // A resource is written only if it is not the null marker, has a non-empty name and has a
        // nonzero uid. Its index starts at 1 because of the pre-increment, whereas calendars start
        // at 0.
        for (Resource res : project.getResourceList())
            if (!res.isNull() && !StringConcat.isNullOrEmpty(res.getName()) && res.getUid() != 0)
                fw.write(res, BaselineConverter.addElement(document.getRootNode(), "Resource"), ++i);
    }

    private void writeProject() {
        FieldWriter fw = new ProjectElementWriter();
        XmlElement xml = BaselineConverter.addElement(document.getRootNode(), "Project");
        // The whole project becomes a single Project element, always written with index 1.
        fw.write(project, xml, 1);
    }
}
