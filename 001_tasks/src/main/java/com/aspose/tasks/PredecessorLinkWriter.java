/*
 * Writes one PredecessorLink element for each predecessor link of a task, taking the links from
 * the Project given at construction. Each element gets the predecessor UID, type, cross-project
 * flag and name, and the lag. LagFormat is written only when the link has one, using the reverse
 * of the reader's code table.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.collections.IntegerMap;
import com.aspose.tasks.private_.xml.XmlElement;

class PredecessorLinkWriter implements FieldWriter
{
    private Project project;
    private IntegerMap linkTypeMap;
    /**
     * Maps the integer lag format back to its code text; it reverses the reader's table, so 12
     * gives "21".
     */
    private IntegerMap lagFormatMap;

    public PredecessorLinkWriter(Project project)
    {
        this.project = project;
        linkTypeMap = new IntegerMap();
        linkTypeMap.put(0, 0);
        linkTypeMap.put(1, 1);
        linkTypeMap.put(2, 2);
        linkTypeMap.put(3, 3);

        lagFormatMap = new IntegerMap();
        lagFormatMap.put(-1,"0");
        lagFormatMap.put(0,"3");
        lagFormatMap.put(1,"4");
        lagFormatMap.put(2,"5");
        lagFormatMap.put(3,"6");
        lagFormatMap.put(4,"7");
        lagFormatMap.put(5,"8");
        lagFormatMap.put(6,"9");
        lagFormatMap.put(7,"10");
        lagFormatMap.put(8,"11");
        lagFormatMap.put(9,"12");

        lagFormatMap.put(10,"19");
        lagFormatMap.put(11,"20");
        lagFormatMap.put(12,"21");
        lagFormatMap.put(13,"35");
        lagFormatMap.put(14,"36");
        lagFormatMap.put(15,"37");
        lagFormatMap.put(16,"38");
        lagFormatMap.put(17,"39");
        lagFormatMap.put(18,"40");
        lagFormatMap.put(19,"41");

        lagFormatMap.put(20,"42");
        lagFormatMap.put(21,"43");
        lagFormatMap.put(22,"44");
        lagFormatMap.put(23,"51");
        lagFormatMap.put(24,"52");
    }

    @Override
    public void write(Object o, XmlElement xmlNode, int i)
    {
        Task task = (Task)o;
        XmlElement xmlNodeCurrent;

        // Links come from the project rather than from the task, so the Project must already hold
        // this task's links when write runs.
        for(TaskLink tl : project.getPredecessorLinks(task))
        {
            xmlNodeCurrent = BaselineConverter.addChild(xmlNode, "PredecessorLink");

            // PredecessorUID
            BaselineConverter.writeInt(xmlNodeCurrent, "PredecessorUID",  tl.getPredTask().getUid());

            // Type
            BaselineConverter.writeInt(xmlNodeCurrent, "Type", (int)linkTypeMap.get(Integer.valueOf(tl.getLinkType())));

            // CrossProject
            BaselineConverter.writeBoolean(xmlNodeCurrent, "CrossProject", tl.crossProject);

            // CrossProjectName
            BaselineConverter.writeString(xmlNodeCurrent, "CrossProjectName",tl.getCrossProjectName());

            // LinkLag
            BaselineConverter.writeInt(xmlNodeCurrent, "LinkLag", tl.getLinkLag());

            // LagFormat
            if (tl.getLagFormat() != -1)
            {
                // -1 means the link has no format, so the element is left out; otherwise, for
                // example, 2 is written as "5".
                BaselineConverter.writeString(xmlNodeCurrent, "LagFormat", (String)(BaselineConverter.getValue(lagFormatMap, tl.getLagFormat())));
            }
        }
    }
}
