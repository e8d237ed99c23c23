package com.aspose.tasks;


import com.aspose.tasks.private_.ms.System.SystemArray;
import com.aspose.tasks.private_.collections.ObjectList;
import com.aspose.tasks.private_.io.ByteOutputStream;
import com.aspose.tasks.private_.ms.System.StreamRef;
import com.aspose.tasks.private_.ms.System.StringConcat;

class TemplateProjectSaver implements DocumentWriter
{
    private SaveTemplateOptions options;
    private Project project = new Project();

    public TemplateProjectSaver(SaveTemplateOptions options)
    {
        this.options = options;
    }

    /** {@inheritDoc} */
    @Override
    public void write(Project project, ByteOutputStream stream)
    {
        this.project.copyFrom(project);

        // If we want to get rid of baseline values of project then clear every fields that relates to it.
        if (options.getRemoveBaselineValues())
            clearBaselineValues();

        // If we want to get rid of actual values of project then clear every fields that relates to it.
        if (options.getRemoveActualValues())
            clearActualValues();

        // If we want to get rid of fixed costs in project then set it to zero.
        if (options.getRemoveFixedCosts())
            clearFixedCosts();

        // If we want to get rid of resource rates in project then clear all of them.
        if (options.getRemoveResourceRates())
            clearResourceRates();

        // Update the file format id stored in the CompObj stream
        updateFileFormat();

        new ProjectWriter().writeFormat(this.project, stream, 1);
    }

    private void clearBaselineValues()
    {
        for (Task task : Task.getChildTasksCollected(project.getRootTask()))
        {
            task.setBaselineList((ObjectList) null);
            task.setBcws(0);
        }

        for (Resource resource : project.getResourceList())
        {
            resource.setBaselineList((ObjectList) null);
            resource.setBcws(0);
        }

        for (ResourceAssignment res : project.getResourceAssignmentList())
        {
            res.updateBaselineList((ObjectList) null);
            res.setBcws(0);
        }
    }

    private void clearActualValues()
    {
        for (Task task : Task.getChildTasksCollected(project.getRootTask()))
        {
            task.clearProgressValues();
        }

        for (Resource resource : project.getResourceList())
        {
            resource.resetActualValues();
        }

        for (ResourceAssignment assignment : project.getResourceAssignmentList())
        {
            assignment.clearCalculatedValues();
        }
    }

    private void clearFixedCosts()
    {
        for (Task task : Task.getChildTasksCollected(project.getRootTask()))
            task.setFixedCost(0);

        project.getRootTask().setFixedCost(0);
    }

    private void clearResourceRates()
    {
        for (Resource resource : project.getResourceList())
        {
            resource.setRateList((ObjectList) null);
            resource.setStandardRateValue(StreamRef.valueOf(project.getDefaultStandardRate()).copy());
            resource.setOvertimeRateValue(StreamRef.valueOf(project.getDefaultOvertimeRate()).copy());
        }
    }

    private void updateFileFormat()
    {
        int fileFormat = project.fileInfo.getProjectFileFormat();
        if (fileFormat < 3)
            return;

        // Formats up to 5 are shifted by 3.
        fileFormat = fileFormat > 5 ? fileFormat : fileFormat + 3;

        // Change the format id in the CompObj stream
        writeFormatStream(getFormatId(fileFormat));
    }

    private void writeFormatStream(String value)
    {
        FileWriter stream = (FileWriter) project.storage.getRootStorage()
                .getChild(StringConcat.concat(new String[] {"\u0001", "CompObj"}));
        byte[] mppId = stream.getData();

        CompObjStream compObj = new CompObjStream(mppId);

        byte[] project14Header = BinaryUtil.encodeAnsi(value);

        // Only overwrite the format id when the new one has the length of the original
        if (SystemArray.wrap(project14Header).getLength() + 1 == compObj.getFormatLength())
        {
            BinaryUtil.copyBytes(project14Header, mppId, compObj.getFormatOffset());
            stream.setData(mppId);
        }
    }

    /**
     * The CompObj format id of template formats 6 to 8 (templates of the 9, 12 and 14 layouts).
     */
    private static String getFormatId(int fileFormat)
    {
        switch (fileFormat)
        {
            case 6:
                return "MSProject.MPT9";
            case 7:
                return "MSProject.MPT12";
            default:
                return "MSProject.MPT14";
        }
    }
}
