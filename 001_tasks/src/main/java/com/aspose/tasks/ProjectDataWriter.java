/*
 * Base for writers that serialise a Project into the streams of a ProjectTables container. The
 * constructor takes the default encoding options. When both project and tables are given, it also
 * fetches the seven named streams and fills typeMap. Subclasses implement writeAll: they call the
 * block writers to emit the var and fixed tables and the props stream, and the field helpers to
 * place values into record buffers at layout offsets. The field helpers leave out any field with a
 * negative offset, and skip unset values where they test for them.
 */
package com.aspose.tasks;




import com.aspose.tasks.private_.io.VarRecord;
import com.aspose.tasks.private_.io.FixedRecord;
import com.aspose.tasks.private_.ms.lang.Cast;
import com.aspose.tasks.private_.ms.System.DurationSpan;

abstract class ProjectDataWriter
{
    private final StringBuilder buffer = new StringBuilder();

    /**
     * Implemented by subclasses to emit every stream through the block writers below.
     */
    abstract void writeAll();

    StringBuilder getBuffer()
    {
        return buffer;
    }

    /** The same as getBuffer: the log of the write, added to the exception message on failure. */
    StringBuilder getLog()
    {
        return buffer;
    }

    /**
     * Set in the constructor even when the project or tables are null.
     */
    protected com.aspose.tasks.private_.encodings.DefaultOptions options;
    protected ProjectTables source;
    protected Project project;
    /**
     * The two bytes after the type id of each VarMeta index entry (see KeyedPackageWriter); the
     * readers skip them.
     */
    protected byte[] varData = new byte[2];
    /**
     * Target streams, one per named stream of ProjectTables; left null when the constructor
     * received a null argument.
     */
    protected FileWriter fixedMeta;
    protected FileWriter fixedData;
    protected FileWriter fixed2Meta;
    protected FileWriter fixed2Data;
    protected FileWriter varMeta;
    protected FileWriter var2Data;
    protected FileWriter props;
    /**
     * Index values passed to BlockSplitter with the fixed rows; they stay 0 unless a subclass
     * assigns them.
     */
    protected int fixedIndexA;
    protected int fixedIndexB;
    protected int fixed2IndexA;
    protected int fixed2IndexB;
    /**
     * Built only when both constructor arguments are non-null; otherwise it stays null.
     */
    protected com.aspose.tasks.private_.collections.KeyValueMap<java.lang.Integer, java.lang.Integer> typeMap;

    /**
     * Keys 0 to 24 map to rising codes in runs, with jumps after key 9 (to 19), key 12 (to 35) and
     * key 22 (to 51); for example, key 13 maps to 35.
     */
    private void initTypeMap()
    {
        com.aspose.tasks.private_.collections.KeyValueMap<java.lang.Integer, java.lang.Integer> tempVar = new com.aspose.tasks.private_.collections.KeyValueMap<java.lang.Integer, java.lang.Integer>();
        this.typeMap = tempVar;
        this.typeMap.addItem(java.lang.Integer.valueOf(0), java.lang.Integer.valueOf(3));
        this.typeMap.addItem(java.lang.Integer.valueOf(1), java.lang.Integer.valueOf(4));
        this.typeMap.addItem(java.lang.Integer.valueOf(2), java.lang.Integer.valueOf(5));
        this.typeMap.addItem(java.lang.Integer.valueOf(3), java.lang.Integer.valueOf(6));
        this.typeMap.addItem(java.lang.Integer.valueOf(4), java.lang.Integer.valueOf(7));
        this.typeMap.addItem(java.lang.Integer.valueOf(5), java.lang.Integer.valueOf(8));
        this.typeMap.addItem(java.lang.Integer.valueOf(6), java.lang.Integer.valueOf(9));
        this.typeMap.addItem(java.lang.Integer.valueOf(7), java.lang.Integer.valueOf(10));
        this.typeMap.addItem(java.lang.Integer.valueOf(8), java.lang.Integer.valueOf(11));
        this.typeMap.addItem(java.lang.Integer.valueOf(9), java.lang.Integer.valueOf(12));
        this.typeMap.addItem(java.lang.Integer.valueOf(10), java.lang.Integer.valueOf(19));
        this.typeMap.addItem(java.lang.Integer.valueOf(11), java.lang.Integer.valueOf(20));
        this.typeMap.addItem(java.lang.Integer.valueOf(12), java.lang.Integer.valueOf(21));
        this.typeMap.addItem(java.lang.Integer.valueOf(13), java.lang.Integer.valueOf(35));
        this.typeMap.addItem(java.lang.Integer.valueOf(14), java.lang.Integer.valueOf(36));
        this.typeMap.addItem(java.lang.Integer.valueOf(15), java.lang.Integer.valueOf(37));
        this.typeMap.addItem(java.lang.Integer.valueOf(16), java.lang.Integer.valueOf(38));
        this.typeMap.addItem(java.lang.Integer.valueOf(17), java.lang.Integer.valueOf(39));
        this.typeMap.addItem(java.lang.Integer.valueOf(18), java.lang.Integer.valueOf(40));
        this.typeMap.addItem(java.lang.Integer.valueOf(19), java.lang.Integer.valueOf(41));
        this.typeMap.addItem(java.lang.Integer.valueOf(20), java.lang.Integer.valueOf(42));
        this.typeMap.addItem(java.lang.Integer.valueOf(21), java.lang.Integer.valueOf(43));
        this.typeMap.addItem(java.lang.Integer.valueOf(22), java.lang.Integer.valueOf(44));
        this.typeMap.addItem(java.lang.Integer.valueOf(23), java.lang.Integer.valueOf(51));
        this.typeMap.addItem(java.lang.Integer.valueOf(24), java.lang.Integer.valueOf(52));
    }

    private void loadTables()
    {
        // Each stream is looked up by its name and cast with Cast.as. writeFixed2Blocks checks its
        // two streams for null, while the other block writers use their streams without a check,
        // so those streams must be present.
        this.fixedMeta = com.aspose.tasks.private_.ms.lang.Cast.as(this.source.getStream("FixedMeta"), FileWriter.class);
        this.fixedData = com.aspose.tasks.private_.ms.lang.Cast.as(this.source.getStream("FixedData"), FileWriter.class);
        this.fixed2Meta = com.aspose.tasks.private_.ms.lang.Cast.as(this.source.getStream("Fixed2Meta"), FileWriter.class);
        this.fixed2Data = com.aspose.tasks.private_.ms.lang.Cast.as(this.source.getStream("Fixed2Data"), FileWriter.class);
        this.varMeta = com.aspose.tasks.private_.ms.lang.Cast.as(this.source.getStream("VarMeta"), FileWriter.class);
        this.var2Data = com.aspose.tasks.private_.ms.lang.Cast.as(this.source.getStream("Var2Data"), FileWriter.class);
        this.props = com.aspose.tasks.private_.ms.lang.Cast.as(this.source.getStream("Props"), FileWriter.class);
    }

    protected ProjectDataWriter(Project proj, ProjectTables tab)
    {
        com.aspose.tasks.private_.encodings.DefaultOptions tempVar = com.aspose.tasks.private_.encodings.DefaultOptions.getEncoding();
        this.options = tempVar;
        source = tab;
        project = proj;
        // With a null project or tables, the writer has options but no streams or typeMap, so the
        // block writers cannot be used.
        if (tab == null || proj == null)
            return;
        loadTables();
        initTypeMap();
    }

    protected void writeVarBlocks(VarRecord table)
    {
        // varData supplies the bytes placed after each type id; getData goes to VarMeta and
        // getPayload to Var2Data, in that order.
        KeyedPackageWriter dw = new KeyedPackageWriter(varData, table);
        varMeta.write(dw.getData());
        var2Data.write(dw.getPayload());
    }

    protected void writeFixedBlocks(FixedRecord[] rows)
    {
        // BlockSplitter is built from the rows and both fixed index values; its getMeta goes to
        // FixedMeta and its getData to FixedData.
        BlockSplitter s = new BlockSplitter(rows, fixedIndexA, fixedIndexB);
        fixedMeta.write(s.getMeta());
        fixedData.write(s.getData());
    }

    protected void writeFixed2Blocks(FixedRecord[] rows)
    {
        // When either Fixed2 stream is absent, the rows are dropped without error.
        if (this.fixed2Meta == null || this.fixed2Data == null)
            return;
        BlockSplitter s = new BlockSplitter(rows, fixed2IndexA, fixed2IndexB);
        fixed2Meta.write(s.getMeta());
        fixed2Data.write(s.getData());
    }

    protected void writeProps(VarRecord table)
    {
        // write runs before getBuffer is read, and the result goes to the Props stream.
        PropertySetWriterBase pr = new PropsStreamWriter(table);
        pr.write();
        props.write(pr.getBuffer());
    }

    protected void writeScaledString(com.aspose.tasks.private_.ms.System.StreamRef value, byte[] buffer, int offset, int scale)
    {
        // Skips negative offsets and values that ValueUtils.isEmptyCost reports as empty;
        // otherwise it writes the value times scale as a double, so 12.5 with scale 100 writes
        // 1250.0.
        if (offset >= 0 && !ValueUtils.isEmptyCost(value))
            BinaryUtil.copyBytes(BinaryUtil.encodeDouble(com.aspose.tasks.private_.ms.System.StreamRef.toDouble(value) * scale), buffer, offset);
    }

    protected void writeString(com.aspose.tasks.private_.ms.System.StreamRef value, byte[] buffer, int offset)
    {
        // value must be non-null, because normalize is called on it before any check.
        writeScaledString(value.normalize(), buffer, offset, 1);
    }

    protected void writeTextField(DurationSpan value, byte[] buffer, int offset)
    {
        // Encodes with encodeDurationHours; negative offsets and durations that
        // ValueUtils.isEmptyDuration treats as empty are left out.
        if (offset >= 0 && !ValueUtils.isEmptyDuration(value))
            BinaryUtil.copyBytes(BinaryUtil.encodeDurationHours(value), buffer, offset);
    }

    /**
     * Writes a date as the packed value of project files.
     * Always writes, even for a zero value, unlike the string and text writers.
     */
    protected void writeNumber(com.aspose.tasks.private_.ms.System.DateTime value, byte[] buffer, int offset)
    {
        // value must be non-null, since getRawValue is called before the offset check.
        writeDate(value.getRawValue(), buffer, offset);
    }

    /**
     * Writes a packed date (DateTime.getRawValue: days in the high word, tenths of a minute in
     * the low word). A negative offset means the record layout has no slot for the field, which
     * is then left out; the same holds for writeShort and writeBytes.
     */
    protected void writeDate(int rawValue, byte[] data, int offset)
    {
        if (offset >= 0)
            BinaryUtil.writeInt32(rawValue, data, offset);
    }

    protected void writeShort(int value, byte[] data, int offset)
    {
        if (offset >= 0)
            BinaryUtil.writeInt16(value, data, offset);
    }

    protected void writeBytes(byte[] value, byte[] data, int offset)
    {
        if (offset >= 0)
            BinaryUtil.copyBytes(value, data, offset);
    }

    /**
     * Writes value times scale as a double; a negative offset or a NaN value (not set) leaves
     * the field out.
     */
    protected void writeScaledValue(double value, byte[] buffer, int offset, int scale)
    {
        // NaN is the only value skipped here, so zero and negative values are written; the offset
        // check happens in writeBytes.
        if (!Double.isNaN(value))
            writeBytes(BinaryUtil.encodeDouble(value * scale), buffer, offset);
    }

    protected void writeValue(double value, byte[] buffer, int offset)
    {
        writeScaledValue(value, buffer, offset, 1);
    }
}
