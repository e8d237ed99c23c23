/*
 * Reads one MSPDI timephased data record from its XML element into a TimephasedData object. It
 * parses the Type, UID, Start, Finish, Unit and Value child elements, in that order. The Unit code
 * is translated through fieldMap, and Value is stored as its raw string.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.collections.IntegerMap;
import com.aspose.tasks.private_.ms.System.StringConcat;
import com.aspose.tasks.private_.xml.XmlElement;
import com.aspose.tasks.private_.xml.XmlNode;

/** 
 Implements reading Timephased data data types.
 
*/
class TimephasedDataReader implements FieldReader
{
    /** 
     From MSPDI unit code to timephased unit.
     
    */
    private IntegerMap fieldMap = new IntegerMap();

    /**
     * MSPDI unit codes 0, 1, 2, 3, 5 and 8 map to internal units 0, 2, 4, 6, 8 and 25; the writer
     * holds the reverse table.
     */
    public TimephasedDataReader()
    {
        fieldMap.add("0", Integer.valueOf(0));
        fieldMap.add("1", Integer.valueOf(2));
        fieldMap.add("2", Integer.valueOf(4));
        fieldMap.add("3", Integer.valueOf(6));
        fieldMap.add("5", Integer.valueOf(8));
        fieldMap.add("8", Integer.valueOf(25));
    }

    /** 
     Reads fields data from an XML stream.
     
     @param reader Reader.
     @param entity The object to write to.
     @param path Path to where the entity should be written.
    */
    @Override
    public void read(XmlElement reader, Object entity,
                           String[] path)
    {
        // basePath is kept aside because path[0] is overwritten before each read. After the call
        // it holds basePath plus "\Value", not the base path.
        String basePath = path[0];
        TimephasedData td = (TimephasedData) entity;

        path[0] = StringConcat.concat(new String[] {
            basePath, ("\\Type")});
        td.setType(BaselineConverter.parseInt(BaselineConverter.readElement(reader, ("Type"))));

        path[0] = StringConcat.concat(new String[] {basePath, ("\\UID")});
        td.setUid(BaselineConverter.parseInt(BaselineConverter.readElement(reader,
            ("UID"))));

        path[0] = StringConcat.concat(new String[] {
            basePath, ("\\Start")});
        td.setStartDate(BaselineConverter.parseDateTime(BaselineConverter.readElement(reader, ("Start"))).copy());

        path[0] = StringConcat.concat(new String[] {
            basePath, ("\\Finish")});
        td.setFinishDate(BaselineConverter.parseDateTime(BaselineConverter.readElement(reader, ("Finish"))).copy());

        path[0] = StringConcat.concat(new String[] {
            basePath, ("\\Unit")});
        // A code with no entry in fieldMap, such as "4", is looked up with -1 as the fallback
        // unit.
        td.setUnit((Integer) BaselineConverter.lookup(fieldMap, BaselineConverter.readElement(reader, ("Unit")),
            Integer.valueOf(-1)));

        path[0] = StringConcat.concat(new String[] {
            basePath, ("\\Value")});
        // Value is kept as text; how it is read depends on Type and Unit elsewhere.
        td.setValue(BaselineConverter.readElement(reader, ("Value")));
    }
}
