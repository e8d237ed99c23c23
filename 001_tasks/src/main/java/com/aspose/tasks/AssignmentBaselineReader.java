/*
 * Reads an assignment baseline: the shared baseline fields through BaselineFieldMapper first, then
 * its Start and Finish dates from the XML element.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.ms.System.StringConcat;

class AssignmentBaselineReader implements FieldReader {
    private BaselineFieldMapper baseReader = new BaselineFieldMapper();

    public AssignmentBaselineReader() {}

    @Override
    public void read(com.aspose.tasks.private_.xml.XmlElement vfs, Object record, String[] prefix) {
        // prefix is a one-element in/out holder; the base reader sees the original value, and on
        // return it is left as the original plus \Finish, while the dates are read by field name
        // alone.
        String dirPrefix = prefix[0];
        baseReader.read(vfs, record, prefix);
        AssignmentBaseline assignmentBaseline = (AssignmentBaseline)record;
        prefix[0] = StringConcat.concat(new String[]{dirPrefix, "\\Start"});
        assignmentBaseline.setStart(BaselineConverter.toDateTime(BaselineConverter.readValue(vfs, "Start")).deepClone());
        prefix[0] = StringConcat.concat(new String[]{dirPrefix, "\\Finish"});
        assignmentBaseline.setFinish(BaselineConverter.toDateTime(BaselineConverter.readValue(vfs, "Finish")).deepClone());
    }
}
