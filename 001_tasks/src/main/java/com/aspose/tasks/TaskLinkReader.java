package com.aspose.tasks;

import com.aspose.tasks.private_.collections.IntegerMap;
import com.aspose.tasks.private_.ms.System.Int32Formatter;
import com.aspose.tasks.private_.ms.System.StringConcat;
import com.aspose.tasks.private_.collections.KeyValueMap;

/** 
 Base class for reading task links from the MPP and MPT files.
*/
class TaskLinkReader {

    /** 
     The project.
    */
    protected Project project;

    /** 
     The type and format maps.
    */
    protected IntegerMap linkTypeMap;

    /**
     * Raw lag codes are not contiguous, and 21 and 53 both map to 12. A code with no entry leaves
     * the link's lag format unchanged.
     */
    protected IntegerMap lagFormatMap;

    private TaskLinkOffsets offsets;

    /** 
     Gets the offsets.
     
     @return TaskLinkOffsets.
    */
    TaskLinkOffsets getOffsets() {
        return offsets;
    }

    /** 
     Sets the offsets.
     
     @param value TaskLinkOffsets.
    */
    void setOffsets(TaskLinkOffsets value) {
        offsets = value;
    }

    /** 
     Initializes a new instance of the TaskLinkReader class.
     
     @param project The project that is associated with the current instance.
    */
    public TaskLinkReader(Project project) {
        this.project = project;

        /*
         Build link type map
         */
        linkTypeMap = new IntegerMap();
        // Identity for 0 to 3. A raw type above 3 leaves the link type unchanged.
        linkTypeMap.add(0, 0); /*  FF */
        linkTypeMap.add(1, 1); /*  FS */
        linkTypeMap.add(2, 2); /*  SF */
        linkTypeMap.add(3, 3); /*  SS */

        /*
         Build link lag map
         */
        lagFormatMap = new IntegerMap();
        lagFormatMap.add(3, 0);
        lagFormatMap.add(4, 1);
        lagFormatMap.add(5, 2);
        lagFormatMap.add(6, 3);
        lagFormatMap.add(7, 4);
        lagFormatMap.add(8, 5);
        lagFormatMap.add(9, 6);
        lagFormatMap.add(10, 7);
        lagFormatMap.add(11, 8);
        lagFormatMap.add(12, 9);
        lagFormatMap.add(19, 10);
        lagFormatMap.add(20, 11);
        lagFormatMap.add(21, 12);
        lagFormatMap.add(35, 13);
        lagFormatMap.add(36, 14);
        lagFormatMap.add(37, 15);
        lagFormatMap.add(38, 16);
        lagFormatMap.add(39, 17);
        lagFormatMap.add(40, 18);
        lagFormatMap.add(41, 19);
        lagFormatMap.add(42, 20);
        lagFormatMap.add(43, 21);
        lagFormatMap.add(44, 22);
        lagFormatMap.add(51, 23);
        lagFormatMap.add(52, 24);
        lagFormatMap.add(53, 12);

        // Default layout. setOffsets can replace it, and every read in readLink goes through
        // getOffsets, so a different TaskLinkOffsets moves where each value is taken.
        offsets = new TaskLinkOffsets();
    }

    /** 
     Loads and deserializes a task link.
     
     @param link The link.
     @param kf The key map.
     @param fixedData The fixed data that contains the link data.
     @param varData Variable blocks that contain the link related data.
     @param tasks All tasks.
    */
    public void readLink(TaskLink link, IntegerMap kf, byte[] fixedData, byte[] varData, KeyValueMap<Integer, Task> tasks) {
        link.setIndex(BinaryUtil.readInt32(fixedData, getOffsets().idOffset));

        int predTaskId;
        int succTaskId;
        int offset = 0;

        predTaskId = BinaryUtil.readInt32(fixedData, getOffsets().predUidOffset);
        succTaskId = BinaryUtil.readInt32(fixedData, getOffsets().succUidOffset);
        offset = getOffsets().typeOffset;

        // The type and lag format are read as unsigned 16-bit codes.
        if (linkTypeMap.getItem(BinaryUtil.readInt16(fixedData, offset) & 0xffff) != null) {
            link.setLinkType((Integer) linkTypeMap.getItem(BinaryUtil.readInt16(fixedData, offset) & 0xffff));
        }

        offset = getOffsets().lagFormatOffset;

        if (lagFormatMap.getItem(BinaryUtil.readInt16(fixedData, offset) & 0xffff) != null) {
            link.setLagFormat((Integer) lagFormatMap.getItem(BinaryUtil.readInt16(fixedData, offset) & 0xffff));
        }

        // The lag is stored as read, with no unit conversion here.
        link.setLinkLag(BinaryUtil.readInt32(fixedData, getOffsets().lagOffset));

        /*
         * Record the tasks for this link
         */
        if (tasks.containsKey(predTaskId)) {
            link.setPredTask(tasks.get(predTaskId));
        }
        if (tasks.containsKey(succTaskId)) {
            link.setSuccTask(tasks.get(succTaskId));
        }
        Task predTask = link.getPredTask();
        // Only the predecessor marks a link as cross-project. The name is the external project, a
        // backslash, then the external id, as in "Plan\12".
        if (predTask != null) {
            if (predTask.isExternalTask()) {
                link.isCrossProject(true);
                link.setCrossProjectName(StringConcat.concat(new String[]{predTask.getExternalTaskProject(), "\\", 
                    Int32Formatter.format(predTask.getExternalId())}));
            }
        }
    }
}
