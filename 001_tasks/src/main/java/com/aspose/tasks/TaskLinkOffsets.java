package com.aspose.tasks;

/** 
 Stores the offsets of the different data elements of a task link in MPP files.
*/
class TaskLinkOffsets {

    /** 
     The offset within a fixed data block for the
     id of this link
    */
    int idOffset = 0;

    /** 
     The offset within a fixed data block for the
     predecessor task unique id for this link
    */
    int predUidOffset = 4;

    /** 
     The offset within a fixed data block for the
     successor task unique id for this link
    */
    int succUidOffset = 8;

    /** 
     The offset within a fixed data block for the
     link type
    */
    int typeOffset = 12;

    /** 
     The offset within a fixed data block for the
     lag format
    */
    int lagFormatOffset = 14;

    /** 
     The offset within a fixed data block for the
     lag duration
    */
    int lagOffset = 16;
}
