package com.aspose.tasks;

import com.aspose.tasks.private_.collections.IntegerMap;
import com.aspose.tasks.private_.ms.lang.Cast;

/** 
 Base class for reading tables from the MPP and MPT files.
*/
abstract class TableReader {

    /** 
     The data.
    */
    protected byte[] data;

    /** 
     The var map.
    */
    protected IntegerMap varMap;

    protected Table table;

    /**
     * All state lives in fields and is reset on each call, so a reader can be reused but calls
     * must not overlap.
     */
    public Table read(byte[] data, IntegerMap varData) {
        table = new Table();
        this.data = data;
        this.varMap = varData;

        /* 
         * Read the table.
         */
        readTable();

        return table;
    }

    protected abstract int getPrimaryVarId();

    protected abstract int getSecondaryVarId();

    protected abstract int getTertiaryVarId();

    /** 
     Reads the table.
    */
    private void readTable() {
        /* 
         * The fixed data contains:
         * 
         * Bytes 0 to 3: Unique table id
         */
        table.setUid(BinaryUtil.readInt32(data, 0));

        /* 
         * From byte 4: Name of Table
         */
        table.setName(BinaryUtil.decodeUnicodeTail(data, 4));

        /* 
         * Bytes 108 to 109: Table type
         */
        setTableType(BinaryUtil.readInt16(data, 108));

        /* 
         * Retrieve the var data
         */
        byte[] varData;

        // Var data is taken from the primary, then the secondary, then the tertiary id. The first
        // byte array found wins. If none is found, the table has no fields.
        if ((varData = Cast.cast(varMap.getItem(getPrimaryVarId()), byte[].class)) == null) {
            varData = Cast.cast(varMap.getItem(getSecondaryVarId()), byte[].class);
        }
        if (varData == null) {
            varData = Cast.cast(varMap.getItem(getTertiaryVarId()), byte[].class);
        }

        readFields(varData);
    }

    /** 
     Reads the fields of the table.
     
     @param varData Variable blocks that contain the table related data.
    */
    protected void readFields(byte[] varData) {
        if (varData == null) {
            return;
        }

        /* 
         * base ids for field ids.
         */
        int baseId = (table.getTableType() == 0) ? 0xB400000 : 0xC400000;
        int offset = 8;

        /* 
         * How many field items do we have.
         */
        int nFields = (BinaryUtil.readInt16(varData, 4) & 0xffff) + 1;
        int pos = 0;
        int nextBlock = 0;

        while (pos < nFields) {
            TableField tf = new TableField();

            // Field blocks are 12 bytes long, starting at byte 8: id at 0, width at 4, title
            // offset at 6, and title and data alignment at 8 and 10.
            tf.setField((BinaryUtil.readInt16(varData, offset) & 0xffff) + baseId);
            tf.setWidth(varData[offset + 4]);

            /* 
             * Offset of the title text.
             */
            nextBlock = BinaryUtil.readInt16(varData, offset + 6) & 0xffff;

            // A title offset of 0 means the field has no title.
            if (nextBlock > 0) {
                tf.setTitle(BinaryUtil.decodeUnicodeTail(varData, nextBlock));
            }

            tf.setAlignTitle(convertAlignment(varData[offset + 8]));
            tf.setAlignData(convertAlignment(varData[offset + 10]));
            table.getTableFields().add(tf);

            /* 
             * Move to the next field block.
             */
            offset += 12;
            pos++;
        }
    }

    /** 
     Sets the type of the table.
     
     @param type The Table type.
    */
    private void setTableType(int type) {
        // Types 0 and 1 are kept and any other value becomes 2.
        switch (type) {
            case 0:
                table.setTableType(0);
                break;
            case 1:
                table.setTableType(1);
                break;
            default:
                table.setTableType(2);
                break;
        }
    }

    /** 
     Converts the alignment value.
    */
    protected int convertAlignment(byte alignment) {
        // Only the low four bits count: 0x11 gives 1, and 2 to 15 all give 2.
        switch (alignment & 0xff & 0xf) {
            case 0:
                return 0;
            case 1:
                return 1;
            default:
                return 2;
        }
    }
}
