/*
 * Writes an assignment baseline as the shared baseline fields followed by its Start and Finish
 * dates, in the same order the reader takes them.
 */
package com.aspose.tasks;


import com.aspose.tasks.private_.xml.XmlElement;
class AssignmentBaselineWriter implements FieldWriter {
    private BaselineFieldWriterHelper baseWriter = new BaselineFieldWriterHelper();

    public AssignmentBaselineWriter() {}

    @Override
    public void write(Object record, XmlElement vfs, int recordNum) {
        baseWriter.write(record, vfs, recordNum);
        AssignmentBaseline assignmentBaseline = (AssignmentBaseline)record;
        BaselineConverter.writeDate(vfs, "Start", assignmentBaseline.getStartDateTime().deepClone());
        BaselineConverter.writeDate(vfs, "Finish", assignmentBaseline.getFinishDateTime().deepClone());
    }
}
