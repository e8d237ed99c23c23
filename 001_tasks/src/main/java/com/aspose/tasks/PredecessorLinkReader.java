/*
 * Reads the PredecessorLink children of one task element into TaskLink objects and adds each to
 * the Project passed as the object argument. The task's own UID is read once as the successor.
 * Then each link's predecessor UID, type, cross-project flag and name, lag and lag format are read
 * in turn, with code text translated through two lookup maps. Before each field is read,
 * xpathBase[0] is overwritten with that field's path, so after a failure it names the field being
 * read. A cross-project link whose predecessor is not in the project gets a placeholder task.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.ms.System.Int32Formatter;
import com.aspose.tasks.private_.ms.System.StringConcat;
import com.aspose.tasks.private_.collections.IntegerMap;
import com.aspose.tasks.private_.xml.XmlConvert;
import com.aspose.tasks.private_.xml.XmlElement;
import com.aspose.tasks.private_.xml.XmlNode;

class PredecessorLinkReader implements FieldReader
{
    /**
     * Maps Type text "0" to "3" onto the same integers; any other text falls back to 0 in read.
     */
    private IntegerMap linkTypeMap;
    /**
     * Maps LagFormat code text to the integer lag format; codes not listed fall back to -1 in
     * read.
     */
    private IntegerMap lagFormatMap;

    public PredecessorLinkReader()
    {
        linkTypeMap = new IntegerMap();
        linkTypeMap.put("0", 0);
        linkTypeMap.put("1", 1);
        linkTypeMap.put("2", 2);
        linkTypeMap.put("3", 3);

        lagFormatMap = new IntegerMap();
        lagFormatMap.put("3",0);
        lagFormatMap.put("4",1);
        lagFormatMap.put("5",2);
        lagFormatMap.put("6",3);
        lagFormatMap.put("7",4);
        lagFormatMap.put("8",5);
        lagFormatMap.put("9",6);
        lagFormatMap.put("10",7);
        lagFormatMap.put("11",8);
        lagFormatMap.put("12",9);

        lagFormatMap.put("19",10);
        lagFormatMap.put("20",11);
        lagFormatMap.put("21",12);
        lagFormatMap.put("35",13);
        lagFormatMap.put("36",14);
        lagFormatMap.put("37",15);
        lagFormatMap.put("38",16);
        lagFormatMap.put("39",17);
        lagFormatMap.put("40",18);
        lagFormatMap.put("41",19);

        lagFormatMap.put("42",20);
        lagFormatMap.put("43",21);
        lagFormatMap.put("44",22);
        lagFormatMap.put("51",23);
        lagFormatMap.put("52",24);

        // A second code for 12: "53" reads the same as "21", and the writer turns 12 back into
        // "21", so a file holding 53 is written back as 21.
        lagFormatMap.put("53",12);
    }

    @Override
    public void read(XmlElement reader, Object object, String[] xpathBase)
    {
        // object must be a Project; any other type fails this cast.
        Project project = (Project)object;

        // The incoming path is kept so that each field path below is built from it, not from the
        // value just stored in xpathBase[0].
        String localXpath = xpathBase[0];

        // UID
        xpathBase[0] = StringConcat.concat(new String[] {localXpath, "\\UID"});
        // UID of the enclosing task; every link read below uses this task as its successor.
        int nUIDSucc = XmlConvert.toInt32(BaselineConverter.getChildText(reader, "UID"));

        // PredecessorLinks
        int nPredIndex = 0;
        for (XmlNode nodePredecessorLink : (Iterable<XmlNode>)reader.getChildNodes("PredecessorLink"))
        {
            // Children whose node type is not 1 are skipped without advancing nPredIndex, so the
            // path index counts only the elements.
            if(nodePredecessorLink.getNodeType()!=1)
            {
                continue;
            }
            // Example: the third element under a localXpath of X gives X\PredecessorLink[2].
            String linkXpath = StringConcat.concat(new String[] {localXpath, "\\PredecessorLink[", Int32Formatter.format(nPredIndex), "]"});

            // UID
            xpathBase[0] = StringConcat.concat(new String[] {linkXpath, "\\PredecessorUID"});
            int nUIDPred = XmlConvert.toInt32(BaselineConverter.getChildText((XmlElement) nodePredecessorLink, "PredecessorUID"));

            // get tasks
            Task predecessor = project.getTaskByUid(nUIDPred);
            Task successor = project.getTaskByUid(nUIDSucc);

            // Type
            xpathBase[0] = StringConcat.concat(new String[] {linkXpath, "\\Type"});
            // Type text missing from linkTypeMap gives 0; for example "2" gives 2 and "9" gives 0.
            TaskLink taskLink = new TaskLink(predecessor, successor,
                    ((Integer) BaselineConverter.getValueOrDefault(linkTypeMap, BaselineConverter.getChildText((XmlElement) nodePredecessorLink, "Type"), 0)).intValue());

            // CrossProject
            xpathBase[0] = StringConcat.concat(new String[] {linkXpath, "\\CrossProject"});
            taskLink.crossProject.setValue(BaselineConverter.toBoolean(BaselineConverter.getChildText((XmlElement) nodePredecessorLink, "CrossProject")));

            // CrossProjectName
            xpathBase[0] = StringConcat.concat(new String[] {linkXpath, "\\CrossProjectName"});
            taskLink.setCrossProjectName(BaselineConverter.getChildText((XmlElement) nodePredecessorLink, "CrossProjectName"));

            // LinkLag
            xpathBase[0] = StringConcat.concat(new String[] {linkXpath, "\\LinkLag"});
            taskLink.setLinkLag(BaselineConverter.parseInt(BaselineConverter.getChildText((XmlElement) nodePredecessorLink, "LinkLag")));

            // LagFormat
            xpathBase[0] = StringConcat.concat(new String[] {linkXpath, "\\LagFormat"});
            String lagFormatCode = BaselineConverter.getChildText((XmlElement) nodePredecessorLink, "LagFormat");
            // Missing or unlisted codes become -1, which the writer treats as having no LagFormat
            // element; for example "5" gives 2.
            taskLink.setLagFormat((Integer) BaselineConverter.getValueOrDefault(lagFormatMap, lagFormatCode, -1));

            // A missing predecessor is replaced only for cross-project links; for other links a
            // null predecessor stays in the TaskLink.
            if (taskLink.isCrossProject())
            {
                if (taskLink.getPredTask() == null)
                {
                    // The placeholder keeps the predecessor UID, so the writer can emit it again
                    // as PredecessorUID.
                    Task tmp = new Task();
                    tmp.setUid(nUIDPred);
                    tmp.setExternalTaskProject(getExternalProjectName(taskLink.getCrossProjectName()));
                    taskLink.setPredTask(tmp);
                }
            }

            // addTaskLink is called once for each PredecessorLink element, including those whose
            // tasks were not found.
            project.addTaskLink(taskLink);

            nPredIndex++;
        }
    }

    /**
     * Returns the text before the first backslash, so "Alpha\Plan" gives "Alpha". Returns null for
     * null or empty input, when there is no backslash, or when the backslash is the first
     * character.
     */
    private String getExternalProjectName(String projectPathName)
    {
        if (projectPathName == null || projectPathName.length() == 0)
        {
            return null;
        }

        int nSlashIndex = projectPathName.indexOf('\\');
        return nSlashIndex > 0 ? StringConcat.substring(projectPathName, 0, nSlashIndex) : null;
    }
}
