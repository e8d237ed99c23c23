package com.aspose.tasks;


import com.aspose.tasks.private_.xml.XmlElement;
import com.aspose.tasks.private_.collections.IntegerMap;
import com.aspose.tasks.private_.xml.XmlNode;

/** 
 Implements writing of Timephased data data types.
 
*/
class TimephasedDataWriter implements FieldWriter
{
    /** 
     Mapping of timephased units to MSPDI unit codes.
     
    */
    private IntegerMap fieldMap = new IntegerMap();

    /**
     * Inverse of the reader's table; for example, unit 25 is written as "8". Any unit outside this
     * table, other than -1, has no mapping.
     */
    public TimephasedDataWriter()
    {
        fieldMap.add(Integer.valueOf(0), ("0"));
        fieldMap.add(Integer.valueOf(2), ("1"));
        fieldMap.add(Integer.valueOf(4), ("2"));
        fieldMap.add(Integer.valueOf(6), ("3"));
        fieldMap.add(Integer.valueOf(8), ("5"));
        fieldMap.add(Integer.valueOf(25), ("8"));
    }

    /** 
     Writes an object to an XML stream.
     
     @param obj The <c>TimephasedData</c> to write.
     @param writer Writer.
     @param options The options using which to write.
    */
    @Override
    public void write(Object obj, XmlElement writer,
                            int options)
    {
        TimephasedData td = (TimephasedData) obj;
        // Types above 76 produce no elements at all, so such entries do not round-trip.
        if (td.getType() > 76)
        {
            return;
        }

        BaselineConverter.writeInt(writer, ("Type"), td.getType());
        BaselineConverter.writeInt(writer, ("UID"), td.getUid());
        BaselineConverter.writeDateTime(writer, ("Start"), td.getStartDateTime().copy());
        BaselineConverter.writeDateTime(writer, ("Finish"), td.getFinishDateTime().copy());

        // -1 marks an unknown unit; the Unit element is skipped so that reading it back again
        // gives -1.
        if (td.getUnit() != -1)
            BaselineConverter.writeString(writer, ("Unit"),
                (String) BaselineConverter.getMapped(fieldMap, Integer.valueOf(td.getUnit())));

        BaselineConverter.writeString(writer, ("Value"), td.getValue());
    }
}
