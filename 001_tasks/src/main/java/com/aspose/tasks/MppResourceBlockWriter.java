/*
 * Turns a project's resources into binary record blocks. Each resource gets four pieces: a value
 * block (fixedBlock), a flag array (fixedData), a second small fixed array (fixed2Data) and a
 * sorted map of variable-length entries keyed by integer field keys. The constructor fills two
 * lookup tables once: fieldIdMap turns an extended-attribute field ID into a variable-data key,
 * and idMap ties field IDs to flag bits. writeAll must run initTypeMap before any per-resource
 * step, because the buffer sizes and the offsets table come from it. A running flag count passes
 * through a one-element byte array from writeVariableData (which calls writeOutlineCodes and
 * writeExtendedAttributes) into writeFlags, and the total is stored in fixedData.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.encodings.DefaultOptions;







import com.aspose.tasks.private_.io.VarRecord;
import com.aspose.tasks.private_.io.FixedRecord;
import com.aspose.tasks.private_.ms.System.SystemArray;
import com.aspose.tasks.private_.ms.lang.Cast;
import com.aspose.tasks.private_.ms.System.Environment;
import com.aspose.tasks.private_.io.SortedList;
import com.aspose.tasks.private_.Exceptions.FormatException;
import com.aspose.tasks.private_.ms.System.Int32Formatter;
import com.aspose.tasks.private_.ms.System.StringConcat;

/**
 * generation resource blocks from resource list
 */
class MppResourceBlockWriter extends MPPResourceWriter {
    /**
     * constructor
     *
     * @param project project containing data
     * @param layout  layout settings for writting
     */
    public MppResourceBlockWriter(Project project, ProjectTables layout) {
        super(project, layout);
        // Both tables are filled once per writer and only read afterwards. writeExtendedAttributes
        // reads fieldIdMap and idMap, and writeOutlineCodes reads idMap, so neither table may be
        // cleared between resources.
        loadTables();
        registerFieldTypes();
    }

    /**
     * inits block sizes, field offsets and field type table
     */
    protected void initTypeMap() {
        // These sizes decide the byte arrays allocated per resource in writeAll; every offset in
        // Mpp9ResourceFieldOffsets, and every byte index used by FieldDescriptor entries (up to 35),
        // must fit inside them.
        this.fixedIndexA = 37;
        // Length of fixedBlock, the array that writeFixedData and writeBaselines fill with
        // resource values at the offsets from Mpp9ResourceFieldOffsets; every such offset plus its
        // value width must stay below this size.
        this.fixedIndexB = 188;
        // Length of fixed2Data. writeVariableData sets bit 0 of fixed2Data[8] for every resource,
        // so this size must stay above 8.
        this.fixed2IndexA = 14;
        this.fixed2IndexB = 0;
        // A new offsets table is created each time initTypeMap runs. writeAll calls it only when
        // the resource list is not null, so the empty-list path never touches offsets.
        this.offsets = new Mpp9ResourceFieldOffsets();
        // sourceStore turns extended-attribute values into bytes in writeExtendedAttributes; it is
        // rebuilt here from the current project on every writeAll.
        this.sourceStore = new FieldTypeTable(this.project);
    }

    /**
     * table mapping attribute id to key
     */
    private com.aspose.tasks.private_.collections.KeyValueMap<Integer, Integer> fieldIdMap = new com.aspose.tasks.private_.collections.KeyValueMap<>(128);
    /**
     * contains offsets of resource properties in variable and fixed data
     */
    protected Mpp9ResourceFieldOffsets offsets;

    /**
     * loads field type dependency map
     */
    private void loadTables() {
        // Key is the parsed field ID of an extended attribute; value minus offsets.baseOffset
        // becomes that attribute's key in the resource's variable data. The pairs are not in key
        // order (205521068 maps higher than 205521069), so a value can't be worked out from its
        // neighbours. Every key listed here also has an idMap entry, which writeExtendedAttributes
        // relies on when it sets the flag bit.
        this.fieldIdMap.put(205521019, 1048578125);
        this.fieldIdMap.put(205521020, 1048578126);
        this.fieldIdMap.put(205521021, 1048578127);
        this.fieldIdMap.put(205521062, 1048578128);
        this.fieldIdMap.put(205521063, 1048578129);
        this.fieldIdMap.put(205521064, 1048578130);
        this.fieldIdMap.put(205521065, 1048578131);
        this.fieldIdMap.put(205521066, 1048578132);
        this.fieldIdMap.put(205521067, 1048578133);
        this.fieldIdMap.put(205521068, 1048578134);
        this.fieldIdMap.put(205521069, 1048578103);
        this.fieldIdMap.put(205521070, 1048578104);
        this.fieldIdMap.put(205521071, 1048578105);
        this.fieldIdMap.put(205521072, 1048578106);
        this.fieldIdMap.put(205521073, 1048578107);
        this.fieldIdMap.put(205521074, 1048578108);
        this.fieldIdMap.put(205521075, 1048578109);
        this.fieldIdMap.put(205521076, 1048578110);
        this.fieldIdMap.put(205521077, 1048578111);
        this.fieldIdMap.put(205521078, 1048578112);
        this.fieldIdMap.put(205521013, 1048578080);
        this.fieldIdMap.put(205521014, 1048578081);
        this.fieldIdMap.put(205521015, 1048578082);
        this.fieldIdMap.put(205521079, 1048578083);
        this.fieldIdMap.put(205521080, 1048578084);
        this.fieldIdMap.put(205521081, 1048578085);
        this.fieldIdMap.put(205521082, 1048578086);
        this.fieldIdMap.put(205521083, 1048578087);
        this.fieldIdMap.put(205521084, 1048578088);
        this.fieldIdMap.put(205521085, 1048578089);
        this.fieldIdMap.put(205521003, 1048578050);
        this.fieldIdMap.put(205521004, 1048578051);
        this.fieldIdMap.put(205521005, 1048578052);
        this.fieldIdMap.put(205521006, 1048578053);
        this.fieldIdMap.put(205521007, 1048578054);
        this.fieldIdMap.put(205521086, 1048578055);
        this.fieldIdMap.put(205521087, 1048578056);
        this.fieldIdMap.put(205521088, 1048578057);
        this.fieldIdMap.put(205521089, 1048578058);
        this.fieldIdMap.put(205521090, 1048578059);
        this.fieldIdMap.put(205521008, 1048578060);
        this.fieldIdMap.put(205521009, 1048578061);
        this.fieldIdMap.put(205521010, 1048578062);
        this.fieldIdMap.put(205521011, 1048578063);
        this.fieldIdMap.put(205521012, 1048578064);
        this.fieldIdMap.put(205521101, 1048578065);
        this.fieldIdMap.put(205521102, 1048578066);
        this.fieldIdMap.put(205521103, 1048578067);
        this.fieldIdMap.put(205521104, 1048578068);
        this.fieldIdMap.put(205521105, 1048578069);
        this.fieldIdMap.put(205521106, 1048578070);
        this.fieldIdMap.put(205521107, 1048578071);
        this.fieldIdMap.put(205521108, 1048578072);
        this.fieldIdMap.put(205521109, 1048578073);
        this.fieldIdMap.put(205521110, 1048578074);
        this.fieldIdMap.put(205521111, 1048578075);
        this.fieldIdMap.put(205521112, 1048578076);
        this.fieldIdMap.put(205521113, 1048578077);
        this.fieldIdMap.put(205521114, 1048578078);
        this.fieldIdMap.put(205521115, 1048578079);
        this.fieldIdMap.put(205520998, 1048578040);
        this.fieldIdMap.put(205520999, 1048578041);
        this.fieldIdMap.put(205521000, 1048578042);
        this.fieldIdMap.put(205521001, 1048578043);
        this.fieldIdMap.put(205521002, 1048578044);
        this.fieldIdMap.put(205521116, 1048578045);
        this.fieldIdMap.put(205521117, 1048578046);
        this.fieldIdMap.put(205521118, 1048578047);
        this.fieldIdMap.put(205521119, 1048578048);
        this.fieldIdMap.put(205521120, 1048578049);
        this.fieldIdMap.put(205520904, 1048578010);
        this.fieldIdMap.put(205520905, 1048578011);
        this.fieldIdMap.put(205520926, 1048578012);
        this.fieldIdMap.put(205520927, 1048578013);
        this.fieldIdMap.put(205520928, 1048578014);
        this.fieldIdMap.put(205520993, 1048578015);
        this.fieldIdMap.put(205520994, 1048578016);
        this.fieldIdMap.put(205520995, 1048578017);
        this.fieldIdMap.put(205520996, 1048578018);
        this.fieldIdMap.put(205520997, 1048578019);
        this.fieldIdMap.put(205521121, 1048578020);
        this.fieldIdMap.put(205521122, 1048578021);
        this.fieldIdMap.put(205521123, 1048578022);
        this.fieldIdMap.put(205521124, 1048578023);
        this.fieldIdMap.put(205521125, 1048578024);
        this.fieldIdMap.put(205521126, 1048578025);
        this.fieldIdMap.put(205521127, 1048578026);
        this.fieldIdMap.put(205521128, 1048578027);
        this.fieldIdMap.put(205521129, 1048578028);
        this.fieldIdMap.put(205521130, 1048578029);
        this.fieldIdMap.put(205521131, 1048578030);
        this.fieldIdMap.put(205521132, 1048578031);
        this.fieldIdMap.put(205521133, 1048578032);
        this.fieldIdMap.put(205521134, 1048578033);
        this.fieldIdMap.put(205521135, 1048578034);
        this.fieldIdMap.put(205521136, 1048578035);
        this.fieldIdMap.put(205521137, 1048578036);
        this.fieldIdMap.put(205521138, 1048578037);
        this.fieldIdMap.put(205521139, 1048578038);
        this.fieldIdMap.put(205521140, 1048578039);
    }

    /**
     * fills field descriptor map
     */
    private void registerFieldTypes() {
        // Each descriptor names one flag bit in fixedData. The second argument is a byte index
        // (the existing comment in initTypeMap bounds these at 35, inside the 37-byte array), and
        // the third is a power of two from 1 to 128. Entries listed in sequence walk the bits
        // upward and roll into the next byte after 128; for example (0, 17, 128) for 205521138 is
        // followed by (0, 18, 1) for 205521139. These first ten IDs are the same ten that
        // writeOutlineCodes maps to keys 113 to 122.
        this.idMap.put(205521174, new FieldDescriptor(0, 27, 8));
        this.idMap.put(205521176, new FieldDescriptor(0, 27, 16));
        this.idMap.put(205521178, new FieldDescriptor(0, 27, 32));
        this.idMap.put(205521180, new FieldDescriptor(0, 27, 64));
        this.idMap.put(205521182, new FieldDescriptor(0, 27, 128));
        this.idMap.put(205521184, new FieldDescriptor(0, 28, 1));
        this.idMap.put(205521186, new FieldDescriptor(0, 28, 2));
        this.idMap.put(205521188, new FieldDescriptor(0, 28, 4));
        this.idMap.put(205521190, new FieldDescriptor(0, 28, 8));
        this.idMap.put(205521192, new FieldDescriptor(0, 28, 16));
        this.idMap.put(205521008, new FieldDescriptor(0, 20, 64));
        this.idMap.put(205521009, new FieldDescriptor(0, 20, 128));
        this.idMap.put(205521010, new FieldDescriptor(0, 21, 1));
        this.idMap.put(205521011, new FieldDescriptor(0, 21, 2));
        this.idMap.put(205521012, new FieldDescriptor(0, 21, 4));
        this.idMap.put(205521101, new FieldDescriptor(0, 21, 8));
        this.idMap.put(205521102, new FieldDescriptor(0, 21, 16));
        this.idMap.put(205521103, new FieldDescriptor(0, 21, 32));
        this.idMap.put(205521104, new FieldDescriptor(0, 21, 64));
        this.idMap.put(205521105, new FieldDescriptor(0, 21, 128));
        this.idMap.put(205521106, new FieldDescriptor(0, 22, 1));
        this.idMap.put(205521107, new FieldDescriptor(0, 22, 2));
        this.idMap.put(205521108, new FieldDescriptor(0, 22, 4));
        this.idMap.put(205521109, new FieldDescriptor(0, 22, 8));
        this.idMap.put(205521110, new FieldDescriptor(0, 22, 16));
        this.idMap.put(205521111, new FieldDescriptor(0, 22, 32));
        this.idMap.put(205521112, new FieldDescriptor(0, 22, 64));
        this.idMap.put(205521113, new FieldDescriptor(0, 22, 128));
        this.idMap.put(205521114, new FieldDescriptor(0, 23, 1));
        this.idMap.put(205521115, new FieldDescriptor(0, 23, 2));
        this.idMap.put(205520998, new FieldDescriptor(0, 18, 4));
        this.idMap.put(205520999, new FieldDescriptor(0, 18, 8));
        this.idMap.put(205521000, new FieldDescriptor(0, 18, 16));
        this.idMap.put(205521001, new FieldDescriptor(0, 18, 32));
        this.idMap.put(205521002, new FieldDescriptor(0, 18, 64));
        this.idMap.put(205521116, new FieldDescriptor(0, 18, 128));
        this.idMap.put(205521117, new FieldDescriptor(0, 19, 1));
        this.idMap.put(205521118, new FieldDescriptor(0, 19, 2));
        this.idMap.put(205521119, new FieldDescriptor(0, 19, 4));
        this.idMap.put(205521120, new FieldDescriptor(0, 19, 8));
        this.idMap.put(205521003, new FieldDescriptor(0, 19, 16));
        this.idMap.put(205521004, new FieldDescriptor(0, 19, 32));
        this.idMap.put(205521005, new FieldDescriptor(0, 19, 64));
        this.idMap.put(205521006, new FieldDescriptor(0, 19, 128));
        this.idMap.put(205521007, new FieldDescriptor(0, 20, 1));
        this.idMap.put(205521086, new FieldDescriptor(0, 20, 2));
        this.idMap.put(205521087, new FieldDescriptor(0, 20, 4));
        this.idMap.put(205521088, new FieldDescriptor(0, 20, 8));
        this.idMap.put(205521089, new FieldDescriptor(0, 20, 16));
        this.idMap.put(205521090, new FieldDescriptor(0, 20, 32));
        this.idMap.put(205521013, new FieldDescriptor(0, 23, 4));
        this.idMap.put(205521014, new FieldDescriptor(0, 23, 8));
        this.idMap.put(205521015, new FieldDescriptor(0, 23, 16));
        this.idMap.put(205521079, new FieldDescriptor(0, 23, 32));
        this.idMap.put(205521080, new FieldDescriptor(0, 23, 64));
        this.idMap.put(205521081, new FieldDescriptor(0, 23, 128));
        this.idMap.put(205521082, new FieldDescriptor(0, 24, 1));
        this.idMap.put(205521083, new FieldDescriptor(0, 24, 2));
        this.idMap.put(205521084, new FieldDescriptor(0, 24, 4));
        this.idMap.put(205521085, new FieldDescriptor(0, 24, 8));
        this.idMap.put(205521019, new FieldDescriptor(0, 33, 128));
        this.idMap.put(205521020, new FieldDescriptor(0, 34, 1));
        this.idMap.put(205521021, new FieldDescriptor(0, 34, 2));
        this.idMap.put(205521062, new FieldDescriptor(0, 34, 4));
        this.idMap.put(205521063, new FieldDescriptor(0, 34, 8));
        this.idMap.put(205521064, new FieldDescriptor(0, 34, 16));
        this.idMap.put(205521065, new FieldDescriptor(0, 34, 32));
        this.idMap.put(205521066, new FieldDescriptor(0, 34, 64));
        this.idMap.put(205521067, new FieldDescriptor(0, 34, 128));
        this.idMap.put(205521068, new FieldDescriptor(0, 35, 1));
        this.idMap.put(205521069, new FieldDescriptor(0, 26, 2));
        this.idMap.put(205521070, new FieldDescriptor(0, 26, 4));
        this.idMap.put(205521071, new FieldDescriptor(0, 26, 8));
        this.idMap.put(205521072, new FieldDescriptor(0, 26, 16));
        this.idMap.put(205521073, new FieldDescriptor(0, 26, 32));
        this.idMap.put(205521074, new FieldDescriptor(0, 26, 64));
        this.idMap.put(205521075, new FieldDescriptor(0, 26, 128));
        this.idMap.put(205521076, new FieldDescriptor(0, 27, 1));
        this.idMap.put(205521077, new FieldDescriptor(0, 27, 2));
        this.idMap.put(205521078, new FieldDescriptor(0, 27, 4));
        this.idMap.put(205520904, new FieldDescriptor(0, 14, 16));
        this.idMap.put(205520905, new FieldDescriptor(0, 14, 32));
        this.idMap.put(205520926, new FieldDescriptor(0, 14, 64));
        this.idMap.put(205520927, new FieldDescriptor(0, 14, 128));
        this.idMap.put(205520928, new FieldDescriptor(0, 15, 1));
        this.idMap.put(205520993, new FieldDescriptor(0, 15, 2));
        this.idMap.put(205520994, new FieldDescriptor(0, 15, 4));
        this.idMap.put(205520995, new FieldDescriptor(0, 15, 8));
        this.idMap.put(205520996, new FieldDescriptor(0, 15, 16));
        this.idMap.put(205520997, new FieldDescriptor(0, 15, 32));
        this.idMap.put(205521121, new FieldDescriptor(0, 15, 64));
        this.idMap.put(205521122, new FieldDescriptor(0, 15, 128));
        this.idMap.put(205521123, new FieldDescriptor(0, 16, 1));
        this.idMap.put(205521124, new FieldDescriptor(0, 16, 2));
        this.idMap.put(205521125, new FieldDescriptor(0, 16, 4));
        this.idMap.put(205521126, new FieldDescriptor(0, 16, 8));
        this.idMap.put(205521127, new FieldDescriptor(0, 16, 16));
        this.idMap.put(205521128, new FieldDescriptor(0, 16, 32));
        this.idMap.put(205521129, new FieldDescriptor(0, 16, 64));
        this.idMap.put(205521130, new FieldDescriptor(0, 16, 128));
        this.idMap.put(205521131, new FieldDescriptor(0, 17, 1));
        this.idMap.put(205521132, new FieldDescriptor(0, 17, 2));
        this.idMap.put(205521133, new FieldDescriptor(0, 17, 4));
        this.idMap.put(205521134, new FieldDescriptor(0, 17, 8));
        this.idMap.put(205521135, new FieldDescriptor(0, 17, 16));
        this.idMap.put(205521136, new FieldDescriptor(0, 17, 32));
        this.idMap.put(205521137, new FieldDescriptor(0, 17, 64));
        this.idMap.put(205521138, new FieldDescriptor(0, 17, 128));
        this.idMap.put(205521139, new FieldDescriptor(0, 18, 1));
        this.idMap.put(205521140, new FieldDescriptor(0, 18, 2));

        // These IDs have no fieldIdMap entry. In writeExtendedAttributes they can only reach the
        // branch that sets a flag bit when the attribute value is exactly "1"; they never store
        // variable data.
        this.idMap.put(205521023, new FieldDescriptor(0, 28, 64));
        this.idMap.put(205521024, new FieldDescriptor(0, 28, 128));
        this.idMap.put(205521025, new FieldDescriptor(0, 29, 1));
        this.idMap.put(205521026, new FieldDescriptor(0, 29, 2));
        this.idMap.put(205521027, new FieldDescriptor(0, 29, 4));
        this.idMap.put(205521028, new FieldDescriptor(0, 29, 8));
        this.idMap.put(205521029, new FieldDescriptor(0, 29, 16));
        this.idMap.put(205521030, new FieldDescriptor(0, 29, 32));
        this.idMap.put(205521031, new FieldDescriptor(0, 29, 64));

        // Like the group above, these IDs are flag-only. 205521022 takes bit 32 of byte 28, just
        // below 205521023's bit 64, so the bits of bytes 28 to 31 stay contiguous.
        this.idMap.put(205521022, new FieldDescriptor(0, 28, 32));
        this.idMap.put(205521091, new FieldDescriptor(0, 29, 128));
        this.idMap.put(205521092, new FieldDescriptor(0, 30, 1));
        this.idMap.put(205521093, new FieldDescriptor(0, 30, 2));
        this.idMap.put(205521094, new FieldDescriptor(0, 30, 4));
        this.idMap.put(205521095, new FieldDescriptor(0, 30, 8));
        this.idMap.put(205521096, new FieldDescriptor(0, 30, 16));
        this.idMap.put(205521097, new FieldDescriptor(0, 30, 32));
        this.idMap.put(205521098, new FieldDescriptor(0, 30, 64));
        this.idMap.put(205521099, new FieldDescriptor(0, 30, 128));
        this.idMap.put(205521100, new FieldDescriptor(0, 31, 1));
    }

    /**
     * writes all resources
     */
    @Override
    void writeAll() {
        // Every RuntimeException raised while building records is caught at the end of this try
        // and replaced by a TasksWritingException, so callers see one exception type for any
        // failure in these writers.
        try {
            // With no resource list, empty arrays and an empty SortedList are still written, so
            // all three block kinds exist in the output. initTypeMap is skipped on this path.
            if (this.project.getResourceList() == null) {
                this.writeFixedBlocks((FixedRecord[]) com.aspose.tasks.private_.ms.System.SystemArray.unwrap(com.aspose.tasks.private_.ms.System.SystemArray.newArray(com.aspose.tasks.private_.ms.lang.Cast.typeOf(FixedRecord.class), 0)));
                this.writeFixed2Blocks((FixedRecord[]) com.aspose.tasks.private_.ms.System.SystemArray.unwrap(com.aspose.tasks.private_.ms.System.SystemArray.newArray(com.aspose.tasks.private_.ms.lang.Cast.typeOf(FixedRecord.class), 0)));
                this.writeVarBlocks(new SortedList());
                return;
            }
            // Must come before the loop: the array sizes and the offsets read for every resource
            // are set here.
            this.initTypeMap();
            int size = this.project.getResourceList().size();
            // Both lists are presized to the resource count. Each resource adds exactly one record
            // to each list, in the order the resource list is iterated.
            com.aspose.tasks.private_.collections.ViewColumnList fixedRecords = new com.aspose.tasks.private_.collections.ViewColumnList(size);
            com.aspose.tasks.private_.collections.ViewColumnList fixed2Records = new com.aspose.tasks.private_.collections.ViewColumnList(size);
            VarRecord varRecords = new SortedList(size);
            for (Resource resource : this.project.getResourceList()) {
                this.getBuffer().append(StringConcat.concat(new String[]{com.aspose.tasks.private_.ms.System.Environment.newLine, StringConcat.format("Writing resource with UID='{0}' started.", new Object[]{resource.getUid()})}));
                // Fresh arrays are allocated per resource, so any byte not written stays zero.
                // fixedData collects flag bits and the flag count, and fixedBlock collects the
                // resource's values.
                byte[] fixedData = new byte[this.fixedIndexA];
                byte[] fixedBlock = new byte[this.fixedIndexB];
                SortedList varData = new SortedList();
                byte[] fixed2Data = new byte[this.fixed2IndexA];
                this.getBuffer().append(StringConcat.concat(new String[]{com.aspose.tasks.private_.ms.System.Environment.newLine, "Writing resource fixed data started."}));
                this.writeFixedData(resource, fixedBlock);
                this.getBuffer().append(StringConcat.concat(new String[]{com.aspose.tasks.private_.ms.System.Environment.newLine, "Writing resource fixed data finished."}));
                int i = 0;
                this.getBuffer().append(StringConcat.concat(new String[]{com.aspose.tasks.private_.ms.System.Environment.newLine, "Writing resource variable data started."}));
                // A one-element array works as an in/out counter, because Java passes the byte
                // itself by value. It starts at 0, and each helper that adds a counted field
                // increments element 0.
                byte[] flagBytes = {(byte) i};
                this.writeVariableData(resource, fixedData, fixed2Data, varData, flagBytes);
                byte variableFlagCount = flagBytes[0];
                this.getBuffer().append(StringConcat.concat(new String[]{com.aspose.tasks.private_.ms.System.Environment.newLine, "Writing resource variable data finished."}));
                // Carries the count from writeVariableData into writeFlags; flagCount then holds the
                // sum of both passes.
                flagBytes[0] = variableFlagCount;
                // writeFlags continues counting from the total reached in writeVariableData. Only
                // the over-allocated flag adds to the count here.
                this.writeFlags(resource, fixedData, flagBytes);
                byte flagCount = flagBytes[0];
                this.getBuffer().append(StringConcat.concat(new String[]{com.aspose.tasks.private_.ms.System.Environment.newLine, "Writing resource baselines started."}));
                // Baselines come after the flag count is read. They add variable entries and set
                // flag bits in fixedData, but they never change the count.
                this.writeBaselines(resource, fixedData, fixedBlock, varData);
                this.getBuffer().append(StringConcat.concat(new String[]{com.aspose.tasks.private_.ms.System.Environment.newLine, "Writing resource baselines finished."}));
                // The count is written last, after every writer that can raise it. Being a byte,
                // it wraps modulo 256: the ++ steps and the (x & 0xff) + 2 steps give the same bit
                // pattern, for example 127 + 2 becomes -127, which is 0x81.
                fixedData[this.offsets.flagCountOffset] = flagCount;
                // The fixed record pairs the flag array with the value block; fixed2 records carry
                // only their small array, with null in place of a block.
                fixedRecords.add(new FixedRecord(fixedData, fixedBlock));
                fixed2Records.add(new FixedRecord(fixed2Data, null));
                // When two resources share a UID, the later resource's variable data replaces the
                // earlier one in varRecords, while both resources still add their own fixed and
                // fixed2 records to the lists.
                if (varRecords.containsKey(resource.getUid())) {
                    // overwrite in case of uid conflict
                    varRecords.set(resource.getUid(), varData);
                } else {
                    varRecords.put(resource.getUid(), varData);
                }
                this.getBuffer().append(StringConcat.concat(new String[]{com.aspose.tasks.private_.ms.System.Environment.newLine, StringConcat.format("Resource with UID='{0}' was written successfully.", new Object[]{resource.getUid()})}));
            }
            // Variable blocks are written first, then the fixed records through
            // writeBlocksWithSize with 8 as its size argument, then the fixed2 records, all in
            // resource-list order.
            this.writeVarBlocks(varRecords);
            this.writeBlocksWithSize((FixedRecord[]) com.aspose.tasks.private_.ms.System.SystemArray.unwrap(fixedRecords.toArray(com.aspose.tasks.private_.ms.lang.Cast.typeOf(FixedRecord.class))), 8);
            this.writeFixed2Blocks((FixedRecord[]) com.aspose.tasks.private_.ms.System.SystemArray.unwrap(fixed2Records.toArray(com.aspose.tasks.private_.ms.lang.Cast.typeOf(FixedRecord.class))));
        } catch (RuntimeException ex) {
            // The new exception's message is the text returned by getLog(), so the progress lines
            // appended during the failed run travel with it.
            throw new TasksWritingException(this.getLog().toString());
        }
    }

    /**
     * writes var blocks
     *
     * @param varRecords record map
     */
    @Override
    protected void writeVarBlocks(VarRecord varRecords) {
        // One PackageWriter serialises the whole UID-to-entries map. Its getData result goes to
        // varMeta and its getPayload result to var2Data, so both outputs always come from the same
        // package.
        PackageWriter writer = new PackageWriter(varRecords);
        this.varMeta.setData(writer.getData());
        this.var2Data.setData(writer.getPayload());
    }

    /**
     * writes properties to fixed portion
     *
     * @param resource   resource from which properties are taken
     * @param fixedBlock fixed data block
     */
    private void writeFixedData(Resource resource, byte[] fixedBlock) {
        // UID and ID are written as 32-bit integers at their offsets; the calendar UID below is
        // written only when a calendar is assigned, leaving those bytes zero otherwise.
        ByteConverter.putInt32(resource.getUid(), fixedBlock, this.offsets.uidOffset);
        ByteConverter.putInt32(resource.getId(), fixedBlock, this.offsets.idOffset);
        if (resource.getCalendar() != null)
            ByteConverter.putInt32(resource.getCalendar().getUid(), fixedBlock, this.offsets.calendarUidOffset);
        // The standard rate format is written here and again below, both times only when it is
        // not -1; each write goes through rateFormatMap.
        if (resource.getStandardRateFormat() != -1)
            ByteConverter.putInt16(this.rateFormatMap.get(resource.getStandardRateFormat()), fixedBlock, this.offsets.standardRateFormatOffset);
        // Every work value goes through writeDuration, which hands it to writeTextField together
        // with the target offset.
        this.writeDuration(resource.work().toTimeSpan(), fixedBlock, this.offsets.workOffset);
        this.writeDuration(resource.regularWork().toTimeSpan(), fixedBlock, this.offsets.regularWorkOffset);
        this.writeDuration(resource.remainingWork().toTimeSpan(), fixedBlock, this.offsets.remainingWorkOffset);
        this.writeDuration(resource.actualWork().toTimeSpan(), fixedBlock, this.offsets.actualWorkOffset);
        this.writeDuration(resource.actualOvertimeWork().toTimeSpan(), fixedBlock, this.offsets.actualOvertimeWorkOffset);
        this.writeDuration(resource.remainingOvertimeWork().toTimeSpan(), fixedBlock, this.offsets.remainingOvertimeWorkOffset);
        this.writeDuration(resource.overtimeWork().toTimeSpan(), fixedBlock, this.offsets.overtimeWorkOffset);
        // Each cost goes through writeScaledValue with a scale argument of 100. The overtime rate
        // below uses writeValue, which takes no scale.
        this.writeScaledValue(resource.cost().toDouble(), fixedBlock, this.offsets.costOffset, 100);
        this.writeScaledValue(resource.actualCost().toDouble(), fixedBlock, this.offsets.actualCostOffset, 100);
        this.writeScaledValue(resource.remainingCost().toDouble(), fixedBlock, this.offsets.remainingCostOffset, 100);
        this.writeScaledValue(resource.overtimeCost().toDouble(), fixedBlock, this.offsets.overtimeCostOffset, 100);
        this.writeScaledValue(resource.actualOvertimeCost().toDouble(), fixedBlock, this.offsets.actualOvertimeCostOffset, 100);
        this.writeScaledValue(resource.remainingOvertimeCost().toDouble(), fixedBlock, this.offsets.remainingOvertimeCostOffset, 100);
        this.writeScaledValue(resource.costPerUse().toDouble(), fixedBlock, this.offsets.costPerUseOffset, 100);
        this.writeValue(resource.overtimeRate().toDouble(), fixedBlock, this.offsets.overtimeRateOffset);
        // Peak and max units are multiplied by 10000 before being encoded as doubles: peak units
        // of 1.0 are stored as 10000.0, and max units of 0.5 as 5000.0. The standard rate between
        // them is encoded without scaling.
        ByteConverter.putBytes(ByteConverter.fromDouble(resource.getPeakUnits() * 10000), fixedBlock, this.offsets.peakUnitsOffset);
        BinaryUtil.copyBytes(BinaryUtil.encodeDouble(com.aspose.tasks.private_.ms.System.StreamRef.toDouble(resource.standardRate())), fixedBlock, this.offsets.standardRateOffset);
        ByteConverter.putBytes(ByteConverter.fromDouble(resource.getMaxUnits() * 10000), fixedBlock, this.offsets.maxUnitsOffset);
        // Each format field is mapped through its lookup table (rateFormatMap, or
        // overtimeFormatMap for accrueAt) and written as 16 bits. A value of -1 skips the write
        // and leaves the two bytes zero.
        if (resource.getStandardRateFormat() != -1)
            ByteConverter.putInt16(this.rateFormatMap.get(resource.getStandardRateFormat()), fixedBlock, this.offsets.standardRateFormatOffset);
        if (resource.getOvertimeRateFormat() != -1)
            ByteConverter.putInt16(this.rateFormatMap.get(resource.getOvertimeRateFormat()), fixedBlock, this.offsets.overtimeRateFormatOffset);
        // Both availability dates are passed to writeDate as raw values, each at its own offset.
        this.writeDate(resource.availableFrom().getRawValue(), fixedBlock, this.offsets.availableFromOffset);
        this.writeDate(resource.availableTo().getRawValue(), fixedBlock, this.offsets.availableToOffset);
        if (resource.getAccrueAt() != -1)
            ByteConverter.putInt16(this.overtimeFormatMap.get(resource.getAccrueAt()), fixedBlock, this.offsets.accrueAtOffset);
    }

    /**
     * writes variable properties from given resource
     *
     * @param resource   resource from which properties are taken
     * @param fixed2Data second fixed data block
     * @param varData    container for data
     * @param flags      resource flag container
     */
    private void writeVariableData(Resource resource, byte[] fixedData, byte[] fixed2Data, SortedList varData, byte[] flags) {
        // The resource type code is written into fixedData before any variable entry is added.
        ByteConverter.putInt16(this.offsets.typeCode, fixedData, this.offsets.typeOffset);
        byte[] notesData;
        // Each optional string follows one pattern. When present, its Unicode bytes are stored
        // under its key, its flag bit is set and the count rises by one; a null value adds
        // nothing.
        if (resource.getName() != null) {
            varData.put(this.offsets.nameKey, ByteConverter.fromString(resource.getName()));
            this.offsets.nameFlag.setFlag(fixedData);
            flags[0]++;
        }
        // Email is written only for resources of type 1. NT account follows the same rule, while
        // material label is written only for type 0.
        if (resource.getEmailAddress() != null && resource.getType() == 1) {
            varData.put(this.offsets.emailKey, ByteConverter.fromString(resource.getEmailAddress()));
            this.offsets.emailFlag.setFlag(fixedData);
            flags[0]++;
        }
        // Notes count as two flags. Two bits are set and the count rises by two, read as unsigned
        // through & 0xff before the cast back. A non-zero notes code page selects the matching
        // charset; otherwise the encoder's default charset is kept.
        if (!StringConcat.isEmpty(resource.getNotesText())) {
            NoteTextEncoder noteEncoder = new NoteTextEncoder();
            noteEncoder.setLangId(resource.notesLangId);
            noteEncoder.setCharset(resource.notesCodePage != 0 ? DefaultOptions.forCodepage(resource.notesCodePage) : noteEncoder.getCharset());
            notesData = noteEncoder.encode(resource.getNotesText());
            varData.put(this.offsets.notesKey, notesData);
            this.offsets.notesFlagA.setFlag(fixedData);
            this.offsets.notesFlagB.setFlag(fixedData);
            flags[0] = (byte) ((flags[0] & 0xff) + 2);
        }
        if (resource.getPhonetics() != null) {
            varData.put(this.offsets.phoneticsKey, ByteConverter.fromString(resource.getPhonetics()));
            this.offsets.phoneticsFlag.setFlag(fixedData);
            flags[0]++;
        }
        if (resource.getNtAccount() != null && resource.getType() == 1) {
            varData.put(this.offsets.ntAccountKey, ByteConverter.fromString(resource.getNtAccount()));
            this.offsets.ntAccountFlag.setFlag(fixedData);
            flags[0]++;
        }
        if (resource.getCode() != null) {
            varData.put(this.offsets.codeKey, ByteConverter.fromString(resource.getCode()));
            this.offsets.codeFlag.setFlag(fixedData);
            flags[0]++;
        }
        if (resource.getGroup() != null) {
            varData.put(this.offsets.groupKey, ByteConverter.fromString(resource.getGroup()));
            this.offsets.groupFlag.setFlag(fixedData);
            flags[0]++;
        }
        if (resource.getInitials() != null) {
            varData.put(this.offsets.initialsKey, ByteConverter.fromString(resource.getInitials()));
            this.offsets.initialsFlag.setFlag(fixedData);
            flags[0]++;
        }
        if (resource.getMaterialLabel() != null && resource.getType() == 0) {
            varData.put(this.offsets.materialLabelKey, ByteConverter.fromString(resource.getMaterialLabel()));
            this.offsets.materialLabelFlag.setFlag(fixedData);
            flags[0]++;
        }
        // Exactly one of the two type bits is set. Type 1 gets the work bit, and every other type
        // value gets the material bit.
        if (resource.getType() == 1)
            this.offsets.workResourceFlag.setFlag(fixedData);
        else
            this.offsets.materialResourceFlag.setFlag(fixedData);
        // The bytes from buildHyperlinkData are stored under costRateTableKey only when they are
        // non-null and non-empty. Two bits are set, but the count rises by only one.
        byte[] costData = this.buildHyperlinkData(resource);
        if (costData != null && com.aspose.tasks.private_.ms.System.SystemArray.wrap(costData).getLength() > 0) {
            varData.put(this.offsets.costRateTableKey, costData);
            this.offsets.costFlagA.setFlag(fixedData);
            this.offsets.costFlagB.setFlag(fixedData);
            flags[0]++;
        }
        // The packed entry is written for every resource under key 143, even when it holds only
        // the date. A booking type of 1 adds two more integer entries, 1 and 0. Bit 0 of
        // fixed2Data[8] is set unconditionally alongside it.
        SortedList packedData = new SortedList();
        packedData.put(205521219, BinaryUtil.encodeTime(resource.packedDate()));
        if (resource.getBookingType() == 1) {
            packedData.put(205521221, ByteConverter.fromInt(1));
            packedData.put(205521582, ByteConverter.fromInt(0));
        }
        fixed2Data[8] |= 1;
        varData.put(143, new ByteArrayPacker(packedData).getData());
        // Rate tables 0 to 4 are each stored under rateKeyBase + i when their bytes are non-empty;
        // table 3, for example, goes to rateKeyBase + 3. A table's flag bit is set only when it is
        // longer than 16 bytes, and these entries never change the count.
        if (resource.costRateTables() != null) {
            for (int i = 0; i < 5; i++) {
                byte[] rateData = this.buildRateData(resource, i);
                if (com.aspose.tasks.private_.ms.System.SystemArray.wrap(rateData).getLength() > 0) {
                    varData.put(this.offsets.rateKeyBase + i, rateData);
                    if (com.aspose.tasks.private_.ms.System.SystemArray.wrap(rateData).getLength() > 16)
                        this.offsets.rateTableFlags[i].setFlag(fixedData);
                }
            }
        }
        // Outline codes are written before extended attributes. Both add to the same varData,
        // fixedData and counter.
        this.writeOutlineCodes(resource, fixedData, varData, flags);
        this.writeExtendedAttributes(resource, fixedData, varData, flags);
        // Availability bytes are stored with one flag bit and one count only when non-empty. An
        // empty result leaves both the key and the flag absent.
        byte[] availabilityData = this.buildAvailabilityData(resource);
        if (com.aspose.tasks.private_.ms.System.SystemArray.wrap(availabilityData).getLength() > 0) {
            varData.put(this.offsets.availabilityKey, availabilityData);
            this.offsets.availabilityFlag.setFlag(fixedData);
            flags[0]++;
        }
    }

    /**
     * writes resource flags
     *
     * @param resource of the flags
     * @param flags    flag container
     */
    private void writeFlags(Resource resource, byte[] fixedData, byte[] flags) {
        // The can-level and null bits are set without counting. Only over-allocation raises the
        // flag count.
        if (resource.canLevel())
            this.offsets.canLevelFlag.setFlag(fixedData);
        if (resource.isNull())
            this.offsets.isNullFlag.setFlag(fixedData);
        if (resource.getOverAllocated()) {
            this.offsets.overAllocatedFlag.setFlag(fixedData);
            flags[0]++;
        }
        // Byte fixedIndexA - 2, which is 35 for the 37-byte array, always gets its two top bits
        // set. The OR keeps bits already placed there by descriptors such as (0, 35, 1).
        fixedData[this.fixedIndexA - 2] |= (byte) (0xC0);
    }

    /**
     * writes extended resource attributes to given package
     *
     * @param resource resource from which properties are taken
     * @param flags    resource flag container
     * @param varData  container for data
     */
    private void writeExtendedAttributes(Resource resource, byte[] fixedData, SortedList varData, byte[] flags) {
        if (resource.extendedAttributes() == null)
            return;
        for (ExtendedAttribute attribute : resource.extendedAttributes()) {
            // Attributes are skipped when they have no field ID, or when both value and value GUID
            // are empty. They add neither data nor flags.
            if (attribute.getFieldId() == null)
                continue;
            if (StringConcat.isEmpty(attribute.getValue()) && StringConcat.isEmpty(attribute.getValueGuid()))
                continue;
            try {
                // A field ID that does not parse as an integer throws FormatException, which the
                // outer catch swallows, so that attribute is skipped and the loop goes on.
                int fieldId = Int32Formatter.parse(attribute.getFieldId());
                // Data is stored only when the attribute has a definition, its cfType is not 5,
                // and fieldIdMap knows the ID. The key is the mapped value minus
                // offsets.baseOffset, and the bytes come from sourceStore.
                if (attribute.getAttributeDefinition() != null && attribute.getAttributeDefinition().getCfType() != 5 && this.fieldIdMap.containsKey(fieldId)) {
                    int i = this.fieldIdMap.get(fieldId) - this.offsets.baseOffset;
                    varData.put(i, this.sourceStore.encodeAttribute(attribute));
                    // cfType 3 sets two flag bits and adds two to the count, read as unsigned. Any
                    // other type sets the single descriptor registered under the field ID and adds
                    // one.
                    if (attribute.getAttributeDefinition().getCfType() == 3) {
                        ((FieldDescriptor[]) this.idMap.get(i))[0].setFlag(fixedData);
                        ((FieldDescriptor[]) this.idMap.get(i))[1].setFlag(fixedData);
                        flags[0] = (byte) ((flags[0] & 0xff) + 2);
                    } else {
                        com.aspose.tasks.private_.ms.lang.Cast.cast(idMap.get(fieldId), FieldDescriptor.class).setFlag(fixedData);
                        flags[0]++;
                    }
                } else {
                    // Here no data is stored: the flag bit is set and counted only when idMap has
                    // the field and the value is exactly "1". Any other value, including "0" or
                    // "true", adds nothing.
                    if (idMap.containsKey(fieldId) && ("1".equals(attribute.getValue()))) {
                        try {
                            int parsedFieldId = Int32Formatter.parse(attribute.getFieldId());
                            com.aspose.tasks.private_.ms.lang.Cast.cast(idMap.get(parsedFieldId), FieldDescriptor.class).setFlag(fixedData);
                            flags[0]++;
                        } catch (FormatException ex) {
                        }
                    }
                }
            } catch (FormatException ex) {
            }
        }
    }

    /**
     * writes outline codes
     *
     * @param resource resource from which properties are taken
     * @param flags    resource flag container
     * @param varData  container for data
     */
    private void writeOutlineCodes(Resource resource, byte[] fixedData, SortedList varData, byte[] flags) {
        // A null or empty list returns before the key table is built.
        if (resource.outlineCodes() == null || resource.outlineCodes().size() == 0)
            return;
        // Maps the ten outline-code field IDs, the same ten that lead idMap, to variable-data keys
        // 113 to 122 in the order listed.
        com.aspose.tasks.private_.collections.KeyValueMap outlineKeys = new com.aspose.tasks.private_.collections.KeyValueMap<>();
        outlineKeys.put(205521174, 113);
        outlineKeys.put(205521176, 114);
        outlineKeys.put(205521178, 115);
        outlineKeys.put(205521180, 116);
        outlineKeys.put(205521182, 117);
        outlineKeys.put(205521184, 118);
        outlineKeys.put(205521186, 119);
        outlineKeys.put(205521188, 120);
        outlineKeys.put(205521190, 121);
        outlineKeys.put(205521192, 122);
        for (OutlineCode code : resource.outlineCodes()) {
            if (code.getFieldId() == null)
                continue;
            // A field ID that fails to parse leaves i at 0, which is not a key in outlineKeys, so
            // that code is silently skipped.
            int i = 0;
            try {
                i = Int32Formatter.parse(code.getFieldId());
            } catch (FormatException ex) {
            }
            // Only the first code seen for each field ID is written. A later code with the same ID
            // finds its key already in varData and is ignored.
            if (outlineKeys.containsKey(i) && !varData.containsKey(outlineKeys.get(i))) {
                // The value ID is stored as a 4-byte integer; one flag bit is set and the count
                // rises by one.
                byte[] valueBytes = new byte[4];
                ByteConverter.putInt32(code.getValueId(), valueBytes, 0);
                varData.put(outlineKeys.get(i), valueBytes);
                com.aspose.tasks.private_.ms.lang.Cast.cast(idMap.get(i), FieldDescriptor.class).setFlag(fixedData);
                flags[0]++;
            }
        }
    }

    /**
     * writes baselines to fixed portion
     *
     * @param resource   resource from which properties are taken
     * @param fixedBlock fixed data block
     * @param varData    container for data
     */
    private void writeBaselines(Resource resource, byte[] fixedData, byte[] fixedBlock, SortedList varData) {
        // Resources without baselines skip both the unnumbered baseline and baselines 1 to 10.
        if (resource.baselines() == null || resource.baselines().size() <= 0)
            return;
        // Baseline number 0 is written into the value block. Its work is encoded as a duration at
        // baselineOffset, and its cost times 100 as a double at baselinePercentOffset; a cost of
        // 12.5, for example, is stored as 1250.0.
        Baseline baseline = ValueUtils.findFirst(resource.baselines(), new Baseline.BaselineNumberCondition(0), Baseline.class);
        if (baseline != null) {
            ByteConverter.putBytes(ByteConverter.fromTimeSpan(baseline.work().toTimeSpan()), fixedBlock, this.offsets.baselineOffset);
            BinaryUtil.copyBytes(BinaryUtil.encodeDouble(com.aspose.tasks.private_.ms.System.StreamRef.toDouble(baseline.cost()) * 100), fixedBlock, this.offsets.baselinePercentOffset);
            byte[] costBytes = null;
            byte[] workBytes = null;
            // Stored timephased bytes on the resource are used when the baseline's zeroValueUnit
            // or timeSpanValue is set. Otherwise the bytes are rebuilt from the resource's
            // timephased data filtered by type, but only when that filter yields at least one
            // item.
            if (baseline.zeroValueUnit != null)
                costBytes = com.aspose.tasks.private_.ms.lang.Cast.cast(resource.baselineTimephasedBytes().get(baseline.getBaselineNumber()), byte[].class);
            if (baseline.timeSpanValue != null)
                workBytes = com.aspose.tasks.private_.ms.lang.Cast.cast(resource.baselineCumulativeBytes().get(baseline.getBaselineNumber()), byte[].class);
            com.aspose.tasks.private_.collections.ObjectList filtered = null;
            if (resource.timephasedData() != null && baseline.zeroValueUnit == null) {
                filtered = ValueUtils.filter(resource.timephasedData(), new TimephasedData.TypeCondition(7));
                if (filtered.size() > 0)
                    costBytes = TimephasedBytes.toWorkBytes(filtered, resource.getCalendar());
            }
            if (resource.timephasedData() != null && baseline.timeSpanValue == null) {
                filtered = ValueUtils.filter(resource.timephasedData(), new TimephasedData.TypeCondition(8));
                if (filtered.size() > 0)
                    workBytes = TimephasedBytes.toCumulativeBytes(filtered, resource.getCalendar());
            }
            // Each byte array is stored and flagged only when non-null. Neither step changes the
            // flag count.
            if (costBytes != null) {
                varData.put(this.offsets.baselineTimephasedAltKey, costBytes);
                this.offsets.baselineCostFlag.setFlag(fixedData);
            }
            if (workBytes != null) {
                varData.put(this.offsets.baselineTimephasedKey, workBytes);
                this.offsets.baselineWorkFlag.setFlag(fixedData);
            }
        }
        // Baselines 1 to 10 use keys spaced four apart. Loop index i handles baseline i + 1 with
        // key offset i * 4, so baseline 3 (i = 2) uses each base key plus 8.
        for (int i = 0; i < 10; i++) {
            int keyOffset = i * 4;
            Baseline numberedBaseline = ValueUtils.findFirst(resource.baselines(), new Baseline.BaselineNumberCondition(i + 1), Baseline.class);
            byte[] costBytes = null;
            byte[] workBytes = null;
            if (numberedBaseline != null) {
                // For numbered baselines, work and cost go into variable data, not the value
                // block, and the cost is encoded without the factor of 100 used for baseline 0.
                varData.put(this.offsets.baselineNumberBase + keyOffset, ByteConverter.fromTimeSpan(numberedBaseline.work().toTimeSpan()));
                varData.put(this.offsets.baselineCostBase + keyOffset, BinaryUtil.encodeDouble(com.aspose.tasks.private_.ms.System.StreamRef.toDouble(numberedBaseline.cost())));
                if (numberedBaseline.zeroValueUnit != null)
                    costBytes = com.aspose.tasks.private_.ms.lang.Cast.cast(resource.baselineTimephasedBytes().get(numberedBaseline.getBaselineNumber()), byte[].class);
                if (numberedBaseline.timeSpanValue != null)
                    workBytes = com.aspose.tasks.private_.ms.lang.Cast.cast(resource.baselineCumulativeBytes().get(numberedBaseline.getBaselineNumber()), byte[].class);
                com.aspose.tasks.private_.collections.ObjectList filtered = null;
                int fieldType = 0;
                // With no stored bytes, the timephased items are filtered by the type from
                // FieldIdMapper for this baseline number. The result is converted whatever its
                // size, so these arrays come out non-null and are stored below.
                if (numberedBaseline.zeroValueUnit == null) {
                    fieldType = FieldIdMapper.getBudgetOffset(i + 1);
                    filtered = ValueUtils.filter(resource.timephasedData(), new TimephasedData.TypeCondition(fieldType));
                    costBytes = TimephasedBytes.toWorkBytes(filtered, resource.getCalendar());
                }
                if (numberedBaseline.timeSpanValue == null) {
                    fieldType = FieldIdMapper.getCostOffset(i + 1);
                    filtered = ValueUtils.filter(resource.timephasedData(), new TimephasedData.TypeCondition(fieldType));
                    workBytes = TimephasedBytes.toCumulativeBytes(filtered, resource.getCalendar());
                }
                // Numbered baselines store their timephased bytes without setting any flag bit in
                // fixedData.
                if (costBytes != null) {
                    varData.put(this.offsets.baselineCostBase2 + keyOffset, costBytes);
                }
                if (workBytes != null) {
                    varData.put(this.offsets.baselineWorkBase + keyOffset, workBytes);
                }
            }
        }
    }
    /**
     * Writes a work value like writeTextField: left out when empty.
     */
    private void writeDuration(com.aspose.tasks.private_.ms.System.DurationSpan value, byte[] buffer, int offset) {
        // The target offset in the value block is passed on unchanged.
        writeTextField(value, buffer, offset);
    }

    /**
     * The field encoders of this writer, writing little-endian values into the record buffers.
     */
    static final class ByteConverter {
        /**
         * Writes the low 16 bits of value at offset through BinaryUtil; the other put methods
         * likewise write into the caller's array at the given offset.
         */
        static void putInt16(int value, byte[] data, int offset) {
            BinaryUtil.writeInt16(value, data, offset);
        }

        static void putInt32(int value, byte[] data, int offset) {
            BinaryUtil.writeInt32(value, data, offset);
        }

        static void putBytes(byte[] value, byte[] data, int offset) {
            BinaryUtil.copyBytes(value, data, offset);
        }

        /**
         * Strings go through BinaryUtil.encodeUnicode, which every name, code, group and other
         * text entry in writeVariableData uses.
         */
        static byte[] fromString(String value) {
            return BinaryUtil.encodeUnicode(value);
        }

        static byte[] fromDouble(double value) {
            return BinaryUtil.encodeDouble(value);
        }

        static byte[] fromInt(int value) {
            return BinaryUtil.encodeInt32(value);
        }

        static byte[] fromTimeSpan(com.aspose.tasks.private_.ms.System.DurationSpan value) {
            // Durations go through encodeDurationHours; writeBaselines uses this for baseline
            // work, both in the value block and in the numbered entries.
            return BinaryUtil.encodeDurationHours(value);
        }
    }
}
