/*
 * Serializes a project's extended attribute definitions into a binary property stream inside the
 * project's storage, once for tasks and once for resources. prepare writes log lines to the base
 * buffer, then builds two writers of types 1 and 2, and each writer stores what its buildData
 * returns into the Props node of its own table. Writers made with the two-argument constructor
 * fill two byte caches in buildHeader. writeEntries later copies cached bytes into each definition
 * record, choosing the cache by element type. writeEntries lays out an index plus fixed 200-byte
 * records in payload, and writeTrailer wraps the header, fixed blocks and payload into data.
 */
package com.aspose.tasks;



import com.aspose.tasks.private_.ms.System.Environment;
import com.aspose.tasks.private_.ms.System.Guid;
import com.aspose.tasks.private_.collections.IntegerMap;
import com.aspose.tasks.private_.io.SortedList;
import com.aspose.tasks.private_.ms.System.EnvironmentInfo;
import com.aspose.tasks.private_.ms.System.Int32Formatter;
import com.aspose.tasks.private_.ms.System.StringConcat;
import com.aspose.tasks.private_.ms.System.SystemArray;
import com.aspose.tasks.private_.ms.lang.Cast;

/**
 * Relies on inherited fields: allDefinitions, aliasedDefinitions, header, payload, data,
 * sizeBuffer, valueBuffer, fieldIdMap, idByHash and elementType.
 */
class BlobStoreWriter extends ExtendedAttributeWriterBase {
    /**
     * Byte snippets keyed by field id string. writeEntries copies one into a record at offset +10
     * only when elementType is 1. Only buildHeader fills this cache.
     */
    private IntegerMap taskBinaryCache = new IntegerMap(100);
    /**
     * Same role as taskBinaryCache, but consulted for every elementType other than 1.
     */
    private IntegerMap binaryCache = new IntegerMap(100);

    /**
     * buildHeader is not called here, so both caches stay empty and writeEntries finds no cached
     * bytes for instances built this way.
     */
    BlobStoreWriter(Project project) {
        super(project);
    }

    BlobStoreWriter(Project project, int type) {
        super(project, type);
        // Runs after super returns, so the two cache fields, set by their initializers, already
        // exist when buildHeader fills them.
        this.buildHeader();
    }

    @Override
    void prepare() {
        // The finish line below is reached only if both writers complete, so a log without it
        // marks a failed write.
        this.getBuffer().append(StringConcat.concat(new String[]{Environment.newLine, "Writing extended attributes started."}));

        // The resource table is never written if the task writer fails, because the task writer
        // runs first inside the same try.
        try {
            // Type 1 makes writeEntries read taskBinaryCache and makes writeProps add the second
            // property; the result goes to the TBkndTask table.
            BlobStoreWriter taskWriter = new BlobStoreWriter(this.project, 1);
            taskWriter.writeProps("TBkndTask");
            // Type 2 reads binaryCache and writes only the VERSION_MARKER property, into the
            // TBkndRsc table.
            BlobStoreWriter resourceWriter = new BlobStoreWriter(this.project, 2);
            resourceWriter.writeProps("TBkndRsc");
        } catch (RuntimeException e) {
            // Any RuntimeException from either writer becomes a TasksWritingException whose
            // message is the log text collected in the buffer so far.
            throw new TasksWritingException(this.getBuffer().toString());
        }

        this.getBuffer().append(StringConcat.concat(new String[]{Environment.newLine, "Writing extended attributes finished."}));
    }

    /**
     * Path: storage root, then "   112", then the table named by name, then "Props". Each step is
     * cast, so the first two nodes must be ProjectTables and the last a FileWriter.
     */
    private void writeProps(String name) {
        FileWriter props = Cast.castTo(Cast.castTo(Cast.castTo(this.project.storage.getRoot().getChild("   112"), ProjectTables.class).getChild(name), ProjectTables.class).getChild("Props"), FileWriter.class);
        // The property set must be filled, then written into its own buffer, and only then handed
        // to the Props node; calling setData before write would store an empty or stale buffer.
        PropertySetWriterBase propsBlock = new PropsStreamWriter();
        SortedList properties = new SortedList();
        // The main property carries the bytes returned by buildData, under the VERSION_MARKER key.
        properties.add(Integer.valueOf(VERSION_MARKER), new PropertyValue(this.buildData()));
        if (this.elementType == 1) {
            // Only element type 1 adds this entry, built from the number 2 and a two-byte zero
            // array.
            properties.add(Integer.valueOf(VERSION_MARKER_PREVIOUS), new PropertyValue(2, new byte[2]));
        }

        propsBlock.setProperties(properties);
        propsBlock.write();
        // The Props node receives the whole serialized property set, including the optional second
        // property.
        props.setData(propsBlock.getBuffer());
    }

    @Override
    protected void initialize() {
        // Known field ids and the category each one belongs to
        this.idByHash = new IntegerMap();
        // First block: 130 ids in the 188743xxx range. Per block, categories 0, 1, 2, 3, 4 and 7
        // have 10 ids each, 5 and 6 have 20, and 8 has 30; the block that starts at 205521174
        // repeats these counts.
        this.idByHash.add(Integer.valueOf(188743786), Integer.valueOf(1));
        this.idByHash.add(Integer.valueOf(188743787), Integer.valueOf(1));
        this.idByHash.add(Integer.valueOf(188743788), Integer.valueOf(1));
        this.idByHash.add(Integer.valueOf(188743938), Integer.valueOf(1));
        this.idByHash.add(Integer.valueOf(188743939), Integer.valueOf(1));
        this.idByHash.add(Integer.valueOf(188743940), Integer.valueOf(1));
        this.idByHash.add(Integer.valueOf(188743941), Integer.valueOf(1));
        this.idByHash.add(Integer.valueOf(188743942), Integer.valueOf(1));
        this.idByHash.add(Integer.valueOf(188743943), Integer.valueOf(1));
        this.idByHash.add(Integer.valueOf(188743944), Integer.valueOf(1));
        this.idByHash.add(Integer.valueOf(188743945), Integer.valueOf(2));
        this.idByHash.add(Integer.valueOf(188743946), Integer.valueOf(2));
        this.idByHash.add(Integer.valueOf(188743947), Integer.valueOf(2));
        this.idByHash.add(Integer.valueOf(188743948), Integer.valueOf(2));
        this.idByHash.add(Integer.valueOf(188743949), Integer.valueOf(2));
        this.idByHash.add(Integer.valueOf(188743950), Integer.valueOf(2));
        this.idByHash.add(Integer.valueOf(188743951), Integer.valueOf(2));
        this.idByHash.add(Integer.valueOf(188743952), Integer.valueOf(2));
        this.idByHash.add(Integer.valueOf(188743953), Integer.valueOf(2));
        this.idByHash.add(Integer.valueOf(188743954), Integer.valueOf(2));
        this.idByHash.add(Integer.valueOf(188743783), Integer.valueOf(3));
        this.idByHash.add(Integer.valueOf(188743784), Integer.valueOf(3));
        this.idByHash.add(Integer.valueOf(188743785), Integer.valueOf(3));
        this.idByHash.add(Integer.valueOf(188743955), Integer.valueOf(3));
        this.idByHash.add(Integer.valueOf(188743956), Integer.valueOf(3));
        this.idByHash.add(Integer.valueOf(188743957), Integer.valueOf(3));
        this.idByHash.add(Integer.valueOf(188743958), Integer.valueOf(3));
        this.idByHash.add(Integer.valueOf(188743959), Integer.valueOf(3));
        this.idByHash.add(Integer.valueOf(188743960), Integer.valueOf(3));
        this.idByHash.add(Integer.valueOf(188743961), Integer.valueOf(3));
        // In the low range, categories 8, 7 and 4 cycle in steps of one: 188743731 is 8, 732 is 7,
        // 733 is 4, and so on up to 745. From 188743962 to 188743971, categories 7 and 4 alternate
        // instead.
        this.idByHash.add(Integer.valueOf(188743733), Integer.valueOf(4));
        this.idByHash.add(Integer.valueOf(188743736), Integer.valueOf(4));
        this.idByHash.add(Integer.valueOf(188743739), Integer.valueOf(4));
        this.idByHash.add(Integer.valueOf(188743742), Integer.valueOf(4));
        this.idByHash.add(Integer.valueOf(188743745), Integer.valueOf(4));
        this.idByHash.add(Integer.valueOf(188743963), Integer.valueOf(4));
        this.idByHash.add(Integer.valueOf(188743965), Integer.valueOf(4));
        this.idByHash.add(Integer.valueOf(188743967), Integer.valueOf(4));
        this.idByHash.add(Integer.valueOf(188743969), Integer.valueOf(4));
        this.idByHash.add(Integer.valueOf(188743971), Integer.valueOf(4));
        this.idByHash.add(Integer.valueOf(188743767), Integer.valueOf(6));
        this.idByHash.add(Integer.valueOf(188743768), Integer.valueOf(6));
        this.idByHash.add(Integer.valueOf(188743769), Integer.valueOf(6));
        this.idByHash.add(Integer.valueOf(188743770), Integer.valueOf(6));
        this.idByHash.add(Integer.valueOf(188743771), Integer.valueOf(6));
        this.idByHash.add(Integer.valueOf(188743982), Integer.valueOf(6));
        this.idByHash.add(Integer.valueOf(188743983), Integer.valueOf(6));
        this.idByHash.add(Integer.valueOf(188743984), Integer.valueOf(6));
        this.idByHash.add(Integer.valueOf(188743985), Integer.valueOf(6));
        this.idByHash.add(Integer.valueOf(188743986), Integer.valueOf(6));
        this.idByHash.add(Integer.valueOf(188743987), Integer.valueOf(6));
        this.idByHash.add(Integer.valueOf(188743988), Integer.valueOf(6));
        this.idByHash.add(Integer.valueOf(188743989), Integer.valueOf(6));
        this.idByHash.add(Integer.valueOf(188743990), Integer.valueOf(6));
        this.idByHash.add(Integer.valueOf(188743991), Integer.valueOf(6));
        this.idByHash.add(Integer.valueOf(188743992), Integer.valueOf(6));
        this.idByHash.add(Integer.valueOf(188743993), Integer.valueOf(6));
        this.idByHash.add(Integer.valueOf(188743994), Integer.valueOf(6));
        this.idByHash.add(Integer.valueOf(188743995), Integer.valueOf(6));
        this.idByHash.add(Integer.valueOf(188743996), Integer.valueOf(6));
        this.idByHash.add(Integer.valueOf(188743732), Integer.valueOf(7));
        this.idByHash.add(Integer.valueOf(188743735), Integer.valueOf(7));
        this.idByHash.add(Integer.valueOf(188743738), Integer.valueOf(7));
        this.idByHash.add(Integer.valueOf(188743741), Integer.valueOf(7));
        this.idByHash.add(Integer.valueOf(188743744), Integer.valueOf(7));
        this.idByHash.add(Integer.valueOf(188743962), Integer.valueOf(7));
        this.idByHash.add(Integer.valueOf(188743964), Integer.valueOf(7));
        this.idByHash.add(Integer.valueOf(188743966), Integer.valueOf(7));
        this.idByHash.add(Integer.valueOf(188743968), Integer.valueOf(7));
        this.idByHash.add(Integer.valueOf(188743970), Integer.valueOf(7));
        this.idByHash.add(Integer.valueOf(188743731), Integer.valueOf(8));
        this.idByHash.add(Integer.valueOf(188743734), Integer.valueOf(8));
        this.idByHash.add(Integer.valueOf(188743737), Integer.valueOf(8));
        this.idByHash.add(Integer.valueOf(188743740), Integer.valueOf(8));
        this.idByHash.add(Integer.valueOf(188743743), Integer.valueOf(8));
        this.idByHash.add(Integer.valueOf(188743746), Integer.valueOf(8));
        this.idByHash.add(Integer.valueOf(188743747), Integer.valueOf(8));
        this.idByHash.add(Integer.valueOf(188743748), Integer.valueOf(8));
        this.idByHash.add(Integer.valueOf(188743749), Integer.valueOf(8));
        this.idByHash.add(Integer.valueOf(188743750), Integer.valueOf(8));
        this.idByHash.add(Integer.valueOf(188743997), Integer.valueOf(8));
        this.idByHash.add(Integer.valueOf(188743998), Integer.valueOf(8));
        this.idByHash.add(Integer.valueOf(188743999), Integer.valueOf(8));
        this.idByHash.add(Integer.valueOf(188744000), Integer.valueOf(8));
        this.idByHash.add(Integer.valueOf(188744001), Integer.valueOf(8));
        this.idByHash.add(Integer.valueOf(188744002), Integer.valueOf(8));
        this.idByHash.add(Integer.valueOf(188744003), Integer.valueOf(8));
        this.idByHash.add(Integer.valueOf(188744004), Integer.valueOf(8));
        this.idByHash.add(Integer.valueOf(188744005), Integer.valueOf(8));
        this.idByHash.add(Integer.valueOf(188744006), Integer.valueOf(8));
        this.idByHash.add(Integer.valueOf(188744007), Integer.valueOf(8));
        this.idByHash.add(Integer.valueOf(188744008), Integer.valueOf(8));
        this.idByHash.add(Integer.valueOf(188744009), Integer.valueOf(8));
        this.idByHash.add(Integer.valueOf(188744010), Integer.valueOf(8));
        this.idByHash.add(Integer.valueOf(188744011), Integer.valueOf(8));
        this.idByHash.add(Integer.valueOf(188744012), Integer.valueOf(8));
        this.idByHash.add(Integer.valueOf(188744013), Integer.valueOf(8));
        this.idByHash.add(Integer.valueOf(188744014), Integer.valueOf(8));
        this.idByHash.add(Integer.valueOf(188744015), Integer.valueOf(8));
        this.idByHash.add(Integer.valueOf(188744016), Integer.valueOf(8));
        // Category 0 ids advance by 2, from 188744096 to 188744114, so the odd ids in that span
        // get no entry.
        this.idByHash.add(Integer.valueOf(188744096), Integer.valueOf(0));
        this.idByHash.add(Integer.valueOf(188744098), Integer.valueOf(0));
        this.idByHash.add(Integer.valueOf(188744100), Integer.valueOf(0));
        this.idByHash.add(Integer.valueOf(188744102), Integer.valueOf(0));
        this.idByHash.add(Integer.valueOf(188744104), Integer.valueOf(0));
        this.idByHash.add(Integer.valueOf(188744106), Integer.valueOf(0));
        this.idByHash.add(Integer.valueOf(188744108), Integer.valueOf(0));
        this.idByHash.add(Integer.valueOf(188744110), Integer.valueOf(0));
        this.idByHash.add(Integer.valueOf(188744112), Integer.valueOf(0));
        this.idByHash.add(Integer.valueOf(188744114), Integer.valueOf(0));
        this.idByHash.add(Integer.valueOf(188743752), Integer.valueOf(5));
        this.idByHash.add(Integer.valueOf(188743753), Integer.valueOf(5));
        this.idByHash.add(Integer.valueOf(188743754), Integer.valueOf(5));
        this.idByHash.add(Integer.valueOf(188743755), Integer.valueOf(5));
        this.idByHash.add(Integer.valueOf(188743756), Integer.valueOf(5));
        this.idByHash.add(Integer.valueOf(188743757), Integer.valueOf(5));
        this.idByHash.add(Integer.valueOf(188743758), Integer.valueOf(5));
        this.idByHash.add(Integer.valueOf(188743759), Integer.valueOf(5));
        this.idByHash.add(Integer.valueOf(188743760), Integer.valueOf(5));
        this.idByHash.add(Integer.valueOf(188743761), Integer.valueOf(5));
        this.idByHash.add(Integer.valueOf(188743972), Integer.valueOf(5));
        this.idByHash.add(Integer.valueOf(188743973), Integer.valueOf(5));
        this.idByHash.add(Integer.valueOf(188743974), Integer.valueOf(5));
        this.idByHash.add(Integer.valueOf(188743975), Integer.valueOf(5));
        this.idByHash.add(Integer.valueOf(188743976), Integer.valueOf(5));
        this.idByHash.add(Integer.valueOf(188743977), Integer.valueOf(5));
        this.idByHash.add(Integer.valueOf(188743978), Integer.valueOf(5));
        this.idByHash.add(Integer.valueOf(188743979), Integer.valueOf(5));
        this.idByHash.add(Integer.valueOf(188743980), Integer.valueOf(5));
        this.idByHash.add(Integer.valueOf(188743981), Integer.valueOf(5));
        // Second block, 130 ids in the 205520xxx to 205521xxx range; for example, a lookup of
        // 205521069 yields category 2.
        this.idByHash.add(Integer.valueOf(205521174), Integer.valueOf(0));
        this.idByHash.add(Integer.valueOf(205521176), Integer.valueOf(0));
        this.idByHash.add(Integer.valueOf(205521178), Integer.valueOf(0));
        this.idByHash.add(Integer.valueOf(205521180), Integer.valueOf(0));
        this.idByHash.add(Integer.valueOf(205521182), Integer.valueOf(0));
        this.idByHash.add(Integer.valueOf(205521184), Integer.valueOf(0));
        this.idByHash.add(Integer.valueOf(205521186), Integer.valueOf(0));
        this.idByHash.add(Integer.valueOf(205521188), Integer.valueOf(0));
        this.idByHash.add(Integer.valueOf(205521190), Integer.valueOf(0));
        this.idByHash.add(Integer.valueOf(205521192), Integer.valueOf(0));
        this.idByHash.add(Integer.valueOf(205521019), Integer.valueOf(1));
        this.idByHash.add(Integer.valueOf(205521020), Integer.valueOf(1));
        this.idByHash.add(Integer.valueOf(205521021), Integer.valueOf(1));
        this.idByHash.add(Integer.valueOf(205521062), Integer.valueOf(1));
        this.idByHash.add(Integer.valueOf(205521063), Integer.valueOf(1));
        this.idByHash.add(Integer.valueOf(205521064), Integer.valueOf(1));
        this.idByHash.add(Integer.valueOf(205521065), Integer.valueOf(1));
        this.idByHash.add(Integer.valueOf(205521066), Integer.valueOf(1));
        this.idByHash.add(Integer.valueOf(205521067), Integer.valueOf(1));
        this.idByHash.add(Integer.valueOf(205521068), Integer.valueOf(1));
        this.idByHash.add(Integer.valueOf(205521069), Integer.valueOf(2));
        this.idByHash.add(Integer.valueOf(205521070), Integer.valueOf(2));
        this.idByHash.add(Integer.valueOf(205521071), Integer.valueOf(2));
        this.idByHash.add(Integer.valueOf(205521072), Integer.valueOf(2));
        this.idByHash.add(Integer.valueOf(205521073), Integer.valueOf(2));
        this.idByHash.add(Integer.valueOf(205521074), Integer.valueOf(2));
        this.idByHash.add(Integer.valueOf(205521075), Integer.valueOf(2));
        this.idByHash.add(Integer.valueOf(205521076), Integer.valueOf(2));
        this.idByHash.add(Integer.valueOf(205521077), Integer.valueOf(2));
        this.idByHash.add(Integer.valueOf(205521078), Integer.valueOf(2));
        this.idByHash.add(Integer.valueOf(205521013), Integer.valueOf(3));
        this.idByHash.add(Integer.valueOf(205521014), Integer.valueOf(3));
        this.idByHash.add(Integer.valueOf(205521015), Integer.valueOf(3));
        this.idByHash.add(Integer.valueOf(205521079), Integer.valueOf(3));
        this.idByHash.add(Integer.valueOf(205521080), Integer.valueOf(3));
        this.idByHash.add(Integer.valueOf(205521081), Integer.valueOf(3));
        this.idByHash.add(Integer.valueOf(205521082), Integer.valueOf(3));
        this.idByHash.add(Integer.valueOf(205521083), Integer.valueOf(3));
        this.idByHash.add(Integer.valueOf(205521084), Integer.valueOf(3));
        this.idByHash.add(Integer.valueOf(205521085), Integer.valueOf(3));
        this.idByHash.add(Integer.valueOf(205521003), Integer.valueOf(4));
        this.idByHash.add(Integer.valueOf(205521004), Integer.valueOf(4));
        this.idByHash.add(Integer.valueOf(205521005), Integer.valueOf(4));
        this.idByHash.add(Integer.valueOf(205521006), Integer.valueOf(4));
        this.idByHash.add(Integer.valueOf(205521007), Integer.valueOf(4));
        this.idByHash.add(Integer.valueOf(205521086), Integer.valueOf(4));
        this.idByHash.add(Integer.valueOf(205521087), Integer.valueOf(4));
        this.idByHash.add(Integer.valueOf(205521088), Integer.valueOf(4));
        this.idByHash.add(Integer.valueOf(205521089), Integer.valueOf(4));
        this.idByHash.add(Integer.valueOf(205521090), Integer.valueOf(4));
        this.idByHash.add(Integer.valueOf(205521008), Integer.valueOf(6));
        this.idByHash.add(Integer.valueOf(205521009), Integer.valueOf(6));
        this.idByHash.add(Integer.valueOf(205521010), Integer.valueOf(6));
        this.idByHash.add(Integer.valueOf(205521011), Integer.valueOf(6));
        this.idByHash.add(Integer.valueOf(205521012), Integer.valueOf(6));
        this.idByHash.add(Integer.valueOf(205521101), Integer.valueOf(6));
        this.idByHash.add(Integer.valueOf(205521102), Integer.valueOf(6));
        this.idByHash.add(Integer.valueOf(205521103), Integer.valueOf(6));
        this.idByHash.add(Integer.valueOf(205521104), Integer.valueOf(6));
        this.idByHash.add(Integer.valueOf(205521105), Integer.valueOf(6));
        this.idByHash.add(Integer.valueOf(205521106), Integer.valueOf(6));
        this.idByHash.add(Integer.valueOf(205521107), Integer.valueOf(6));
        this.idByHash.add(Integer.valueOf(205521108), Integer.valueOf(6));
        this.idByHash.add(Integer.valueOf(205521109), Integer.valueOf(6));
        this.idByHash.add(Integer.valueOf(205521110), Integer.valueOf(6));
        this.idByHash.add(Integer.valueOf(205521111), Integer.valueOf(6));
        this.idByHash.add(Integer.valueOf(205521112), Integer.valueOf(6));
        this.idByHash.add(Integer.valueOf(205521113), Integer.valueOf(6));
        this.idByHash.add(Integer.valueOf(205521114), Integer.valueOf(6));
        this.idByHash.add(Integer.valueOf(205521115), Integer.valueOf(6));
        this.idByHash.add(Integer.valueOf(205520998), Integer.valueOf(7));
        this.idByHash.add(Integer.valueOf(205520999), Integer.valueOf(7));
        this.idByHash.add(Integer.valueOf(205521000), Integer.valueOf(7));
        this.idByHash.add(Integer.valueOf(205521001), Integer.valueOf(7));
        this.idByHash.add(Integer.valueOf(205521002), Integer.valueOf(7));
        this.idByHash.add(Integer.valueOf(205521116), Integer.valueOf(7));
        this.idByHash.add(Integer.valueOf(205521117), Integer.valueOf(7));
        this.idByHash.add(Integer.valueOf(205521118), Integer.valueOf(7));
        this.idByHash.add(Integer.valueOf(205521119), Integer.valueOf(7));
        this.idByHash.add(Integer.valueOf(205521120), Integer.valueOf(7));
        // Category 8 here is split into runs: 205520904 to 905, 926 to 928, 993 to 997, then
        // 205521121 to 140, which is 30 ids in all.
        this.idByHash.add(Integer.valueOf(205520904), Integer.valueOf(8));
        this.idByHash.add(Integer.valueOf(205520905), Integer.valueOf(8));
        this.idByHash.add(Integer.valueOf(205520926), Integer.valueOf(8));
        this.idByHash.add(Integer.valueOf(205520927), Integer.valueOf(8));
        this.idByHash.add(Integer.valueOf(205520928), Integer.valueOf(8));
        this.idByHash.add(Integer.valueOf(205520993), Integer.valueOf(8));
        this.idByHash.add(Integer.valueOf(205520994), Integer.valueOf(8));
        this.idByHash.add(Integer.valueOf(205520995), Integer.valueOf(8));
        this.idByHash.add(Integer.valueOf(205520996), Integer.valueOf(8));
        this.idByHash.add(Integer.valueOf(205520997), Integer.valueOf(8));
        this.idByHash.add(Integer.valueOf(205521121), Integer.valueOf(8));
        this.idByHash.add(Integer.valueOf(205521122), Integer.valueOf(8));
        this.idByHash.add(Integer.valueOf(205521123), Integer.valueOf(8));
        this.idByHash.add(Integer.valueOf(205521124), Integer.valueOf(8));
        this.idByHash.add(Integer.valueOf(205521125), Integer.valueOf(8));
        this.idByHash.add(Integer.valueOf(205521126), Integer.valueOf(8));
        this.idByHash.add(Integer.valueOf(205521127), Integer.valueOf(8));
        this.idByHash.add(Integer.valueOf(205521128), Integer.valueOf(8));
        this.idByHash.add(Integer.valueOf(205521129), Integer.valueOf(8));
        this.idByHash.add(Integer.valueOf(205521130), Integer.valueOf(8));
        this.idByHash.add(Integer.valueOf(205521131), Integer.valueOf(8));
        this.idByHash.add(Integer.valueOf(205521132), Integer.valueOf(8));
        this.idByHash.add(Integer.valueOf(205521133), Integer.valueOf(8));
        this.idByHash.add(Integer.valueOf(205521134), Integer.valueOf(8));
        this.idByHash.add(Integer.valueOf(205521135), Integer.valueOf(8));
        this.idByHash.add(Integer.valueOf(205521136), Integer.valueOf(8));
        this.idByHash.add(Integer.valueOf(205521137), Integer.valueOf(8));
        this.idByHash.add(Integer.valueOf(205521138), Integer.valueOf(8));
        this.idByHash.add(Integer.valueOf(205521139), Integer.valueOf(8));
        this.idByHash.add(Integer.valueOf(205521140), Integer.valueOf(8));
        this.idByHash.add(Integer.valueOf(205521022), Integer.valueOf(5));
        this.idByHash.add(Integer.valueOf(205521023), Integer.valueOf(5));
        this.idByHash.add(Integer.valueOf(205521024), Integer.valueOf(5));
        this.idByHash.add(Integer.valueOf(205521025), Integer.valueOf(5));
        this.idByHash.add(Integer.valueOf(205521026), Integer.valueOf(5));
        this.idByHash.add(Integer.valueOf(205521027), Integer.valueOf(5));
        this.idByHash.add(Integer.valueOf(205521028), Integer.valueOf(5));
        this.idByHash.add(Integer.valueOf(205521029), Integer.valueOf(5));
        this.idByHash.add(Integer.valueOf(205521030), Integer.valueOf(5));
        this.idByHash.add(Integer.valueOf(205521031), Integer.valueOf(5));
        this.idByHash.add(Integer.valueOf(205521091), Integer.valueOf(5));
        this.idByHash.add(Integer.valueOf(205521092), Integer.valueOf(5));
        this.idByHash.add(Integer.valueOf(205521093), Integer.valueOf(5));
        this.idByHash.add(Integer.valueOf(205521094), Integer.valueOf(5));
        this.idByHash.add(Integer.valueOf(205521095), Integer.valueOf(5));
        this.idByHash.add(Integer.valueOf(205521096), Integer.valueOf(5));
        this.idByHash.add(Integer.valueOf(205521097), Integer.valueOf(5));
        this.idByHash.add(Integer.valueOf(205521098), Integer.valueOf(5));
        this.idByHash.add(Integer.valueOf(205521099), Integer.valueOf(5));
        this.idByHash.add(Integer.valueOf(205521100), Integer.valueOf(5));
    }

	// Lays out the extended attribute definition records and the trailing blocks of the output buffer.
	@Override
	protected void writeEntries() {

		// Sorting fixes a single order, so the index entries and the records that follow line up
		// one to one.
		allDefinitions.sort(new ExtendedAttributeComparator());

		int size = allDefinitions.size();
		// Layout is an 8-byte head, then size index entries of 8 bytes each, then size records of
		// 200 bytes each. For 2 definitions that is 8 + 16 + 400 = 424 bytes. Bytes never written
		// stay zero, as new Java arrays start zeroed.
		payload = new byte[(4 + 4) + (size * 200) + (size * 8)];

		// The head holds the total payload length, then the definition count.
		BinaryUtil.writeInt32(SystemArray.wrap(payload).getLength(), payload, 0);
		BinaryUtil.writeInt32(size, payload, 4);

		int offset = 8;
		// Records start right after the index; with 2 definitions, the first record sits at 24 and
		// the second at 224.
		int dataOffset = 8 + (size * 8);

		for (ExtendedAttributeDefinition ead : allDefinitions) {
			// Each index entry pairs the parsed field id with the absolute offset of its record in
			// payload.
			BinaryUtil.writeInt32(Int32Formatter.parse(ead.getFieldId()), payload, offset);
			BinaryUtil.writeInt32(dataOffset, payload, offset + 4);
			offset += 8;
			dataOffset += 200;
		}

		// offset now equals 8 + size*8, the first record start, because the index loop advanced
		// it. Both loops must walk allDefinitions in the same order.
		for (ExtendedAttributeDefinition eext : allDefinitions) {
			int id = Int32Formatter.parse(eext.getFieldId());
			// Each record begins with its length (200), the full id, and the id's low 16 bits at
			// +8; an id of 70000 gives 70000 - 65536 = 4464 there.
			BinaryUtil.writeInt32(200, payload, offset);
			BinaryUtil.writeInt32(id, payload, offset + 4);
			BinaryUtil.writeInt16(id & 0xFFFF, payload, offset + 8);
			BinaryUtil.writeInt32(id, payload, offset + 64);

			// The cache lookup uses the field id string, not the parsed number, so the cache keys
			// must match getFieldId exactly.
			if (eext.getFieldId() != null && (elementType == 1 ? taskBinaryCache : binaryCache).containsKey(eext.getFieldId())) {
				// Bytes cached for this field id go at +10; an elementType of 1 reads from
				// taskBinaryCache, any other value from binaryCache.
				if (elementType == 1) {
					BinaryUtil.copyBytes((byte[]) taskBinaryCache.get(eext.getFieldId()), payload, offset + 10);
				} else {
					BinaryUtil.copyBytes((byte[]) binaryCache.get(eext.getFieldId()), payload, offset + 10);
				}
			}

			// The writes at +12 and beyond come after the +10 cache copy, so they win over any
			// cached bytes that reach those offsets.
			if (eext.getCfType() != 0) {
				// A nonzero cfType is stored minus one (cfType 3 gives 2); a cfType of zero stores
				// 7 instead.
				BinaryUtil.writeInt16((eext.getCfType() - 1), payload, offset + 12);
			} else {
				BinaryUtil.writeInt16(7, payload, offset + 12);
			}

			// Each GUID goes into a fixed 16-byte slot at +144, +160 or +176. A null or empty
			// string leaves its slot zero.
			if (!StringConcat.isNullOrEmpty(eext.getGuid())) {
				BinaryUtil.copyBytes(new Guid(eext.getGuid()).toByteArray(), payload, offset + 144);
			}

			if (!StringConcat.isNullOrEmpty(eext.getLookupUid())) {
				BinaryUtil.copyBytes(new Guid(eext.getLookupUid()).toByteArray(), payload, offset + 160);
			}

			if (!StringConcat.isNullOrEmpty(eext.getDefaultGuid())) {
				BinaryUtil.copyBytes(new Guid(eext.getDefaultGuid()).toByteArray(), payload, offset + 176);
			}

			// +192 holds fieldIdMap's value for the parsed id. It holds -1 when the definition has
			// no field name, is an outline code, or the lookup yields null.
			if (eext.getFieldName() != null && !eext.isOutlineCode()) {
				try {
					BinaryUtil.writeInt32(((Integer) fieldIdMap.get(Int32Formatter.parse(eext.getFieldId()))).intValue(),
							payload, offset + 192);
				} catch (NullPointerException e) {
					// If fieldIdMap gives null, the intValue call throws NullPointerException, and
					// this catch stores -1 instead.
					BinaryUtil.writeInt32(-1, payload, offset + 192);
				}
			} else {
				BinaryUtil.writeInt32(-1, payload, offset + 192);
			}

			if (eext.getValues() != null && eext.getValues().size() > 0) {
				// +14 is a one-byte flag: 1 when the definition has at least one value, 0 when
				// values are null or empty.
				payload[offset + 14] = (byte) 1;
			} else {
				payload[offset + 14] = (byte) 0;
				// With no values, two fixed ints are written. The +22 write covers bytes 22 and
				// 23, which the +20 int also spans, so keep this order.
				BinaryUtil.writeInt32(1288, payload, offset + 20);
				BinaryUtil.writeInt32(32904, payload, offset + 22);
			}
			// Moves to the next 200-byte record.
			offset += 200;
		}
	}

	@Override
	protected void writeTrailer() {

		// Without aliased definitions, the header counts as 12 bytes and is never copied. The
		// payload counts only when at least one definition exists.
		int headerLength = aliasedDefinitions.size() > 0 ? SystemArray.wrap(header).getLength() : 12;
		int payloadLength = allDefinitions.size() > 0 ? SystemArray.wrap(payload).getLength() : 0;
		// 36 extra bytes are allotted on top of the header and payload; with no aliased
		// definitions and no definitions, data is 12 + 0 + 36 = 48 bytes.
		data = new byte[headerLength + payloadLength + 36];

		int pos = 0;
		// A header longer than 12 bytes is copied behind its 4-byte length. A header of exactly 12
		// bytes takes the else branch, like the no-alias case.
		if (headerLength > 12) {
			BinaryUtil.writeInt32(headerLength, data, 0);
			SystemArray.copy(SystemArray.wrap(header), 0, SystemArray.wrap(data), 4, headerLength);
			pos = pos + 4 + headerLength;
		} else {
			// Otherwise a length-prefixed copy of sizeBuffer, with its first int set to 8, is
			// written at the current position.
			BinaryUtil.writeInt32(4 + 4, sizeBuffer, 0);
			BinaryUtil.writeInt32(SystemArray.wrap(sizeBuffer).getLength(), data, pos);
			SystemArray.copy(SystemArray.wrap(sizeBuffer), 0, SystemArray.wrap(data), 4 + pos,
					SystemArray.wrap(sizeBuffer).getLength());
			pos = pos + 4 + SystemArray.wrap(sizeBuffer).getLength();
		}

		// Both buffers get 8 as their first int just before copying, so whatever that int held
		// earlier never reaches data.
		BinaryUtil.writeInt32(4 + 4, sizeBuffer, 0);
		BinaryUtil.writeInt32(4 + 4, valueBuffer, 0);
		// Every block has the same shape: a 4-byte length, then the bytes. pos then advances by 4
		// plus that length.
		BinaryUtil.writeInt32(SystemArray.wrap(sizeBuffer).getLength(), data, pos);
		SystemArray.copy(SystemArray.wrap(sizeBuffer), 0, SystemArray.wrap(data), 4 + pos,
				SystemArray.wrap(sizeBuffer).getLength());
		pos = pos + 4 + SystemArray.wrap(sizeBuffer).getLength();
		BinaryUtil.writeInt32(SystemArray.wrap(valueBuffer).getLength(), data, pos);
		SystemArray.copy(SystemArray.wrap(valueBuffer), 0, SystemArray.wrap(data), 4 + pos,
				SystemArray.wrap(valueBuffer).getLength());
		pos = pos + 4 + SystemArray.wrap(valueBuffer).getLength();

		// Without definitions, one more sizeBuffer block ends data; with them, the payload block
		// comes last.
		if (payloadLength == 0) {
			BinaryUtil.writeInt32(SystemArray.wrap(sizeBuffer).getLength(), data, pos);
			SystemArray.copy(SystemArray.wrap(sizeBuffer), 0, SystemArray.wrap(data), pos
					+ 4, SystemArray.wrap(sizeBuffer).getLength());
		} else {
			BinaryUtil.writeInt32(payloadLength, data, pos);
			SystemArray.copy(SystemArray.wrap(payload), 0, SystemArray.wrap(data), pos + 4,
					payloadLength);

			byte[][] holder = { data };
			// truncate works through a one-element holder, and data is read back from holder[0],
			// so the array left there, 4 bytes shorter, becomes the result.
			ArrayUtils.truncate(holder, SystemArray.wrap(data).getLength() - 4);
			data = holder[0];
		}
	}

	private void buildHeader() {

		// Called only from the two-argument constructor. The first two fillers and the first part
		// of initCaches write taskBinaryCache; the rest of initCaches and the last two fillers
		// write binaryCache.
		writeBlankRecords();

		fillEmptyEntries();

		initCaches();

		writeEmptyEntries();

		populateDefaults();
	}

    // Adds 37 entries, each with an empty key and empty data.
    private void writeBlankRecords()
    {
        // These entries feed taskBinaryCache, which writeEntries reads only when elementType is 1.
        // Each put allocates its own array.
        taskBinaryCache.put("", new byte[] { });
        taskBinaryCache.put("", new byte[] { });
        taskBinaryCache.put("", new byte[] { });
        taskBinaryCache.put("", new byte[] { });
        taskBinaryCache.put("", new byte[] { });
        taskBinaryCache.put("", new byte[] { });
        taskBinaryCache.put("", new byte[] { });
        taskBinaryCache.put("", new byte[] { });
        taskBinaryCache.put("", new byte[] { });
        taskBinaryCache.put("", new byte[] { });
        taskBinaryCache.put("", new byte[] { });
        taskBinaryCache.put("", new byte[] { });
        taskBinaryCache.put("", new byte[] { });
        taskBinaryCache.put("", new byte[] { });
        taskBinaryCache.put("", new byte[] { });
        taskBinaryCache.put("", new byte[] { });
        taskBinaryCache.put("", new byte[] { });
        taskBinaryCache.put("", new byte[] { });
        taskBinaryCache.put("", new byte[] { });
        taskBinaryCache.put("", new byte[] { });
        taskBinaryCache.put("", new byte[] { });
        taskBinaryCache.put("", new byte[] { });
        taskBinaryCache.put("", new byte[] { });
        taskBinaryCache.put("", new byte[] { });
        taskBinaryCache.put("", new byte[] { });
        taskBinaryCache.put("", new byte[] { });
        taskBinaryCache.put("", new byte[] { });
        taskBinaryCache.put("", new byte[] { });
        taskBinaryCache.put("", new byte[] { });
        taskBinaryCache.put("", new byte[] { });
        taskBinaryCache.put("", new byte[] { });
        taskBinaryCache.put("", new byte[] { });
        taskBinaryCache.put("", new byte[] { });
        taskBinaryCache.put("", new byte[] { });
        taskBinaryCache.put("", new byte[] { });
        taskBinaryCache.put("", new byte[] { });
        taskBinaryCache.put("", new byte[] { });
    }

    // Registers empty byte arrays under blank keys.
    private void fillEmptyEntries() {
        // 38 more puts into taskBinaryCache, each with a freshly allocated array.
        taskBinaryCache.put("",
                new byte[]{});
        taskBinaryCache.put("",
                new byte[]{});
        taskBinaryCache.put("",
                new byte[]{});
        taskBinaryCache.put("",
                new byte[]{});
        taskBinaryCache.put("",
                new byte[]{});
        taskBinaryCache.put("",
                new byte[]{});
        taskBinaryCache.put("",
                new byte[]{});
        taskBinaryCache.put("",
                new byte[]{});
        taskBinaryCache.put("",
                new byte[]{});
        taskBinaryCache.put("",
                new byte[]{});
        taskBinaryCache.put("",
                new byte[]{});
        taskBinaryCache.put("",
                new byte[]{});
        taskBinaryCache.put("",
                new byte[]{});
        taskBinaryCache.put("",
                new byte[]{});
        taskBinaryCache.put("",
                new byte[]{});
        taskBinaryCache.put("",
                new byte[]{});
        taskBinaryCache.put("",
                new byte[]{});
        taskBinaryCache.put("",
                new byte[]{});
        taskBinaryCache.put("",
                new byte[]{});
        taskBinaryCache.put("",
                new byte[]{});
        taskBinaryCache.put("",
                new byte[]{});
        taskBinaryCache.put("",
                new byte[]{});
        taskBinaryCache.put("",
                new byte[]{});
        taskBinaryCache.put("",
                new byte[]{});
        taskBinaryCache.put("",
                new byte[]{});
        taskBinaryCache.put("",
                new byte[]{});
        taskBinaryCache.put("",
                new byte[]{});
        taskBinaryCache.put("",
                new byte[]{});
        taskBinaryCache.put("",
                new byte[]{});
        taskBinaryCache.put("",
                new byte[]{});
        taskBinaryCache.put("",
                new byte[]{});
        taskBinaryCache.put("",
                new byte[]{});
        taskBinaryCache.put("",
                new byte[]{});
        taskBinaryCache.put("",
                new byte[]{});
        taskBinaryCache.put("",
                new byte[]{});
        taskBinaryCache.put("",
                new byte[]{});
        taskBinaryCache.put("",
                new byte[]{});
        taskBinaryCache.put("",
                new byte[]{});
    }

    /**
     * Makes 25 puts into taskBinaryCache, then 14 into binaryCache; writeEntries later looks these
     * up by field id string.
     */
    private void initCaches() {
        taskBinaryCache.put("",
                new byte[] {
                });
        taskBinaryCache.put("",
                new byte[] {
                });
        taskBinaryCache.put("",
                new byte[] {
                });
        taskBinaryCache.put("",
                new byte[] {
                });
        taskBinaryCache.put("",
                new byte[] {
                });
        taskBinaryCache.put("",
                new byte[] {
                });
        taskBinaryCache.put("",
                new byte[] {
                });
        taskBinaryCache.put("",
                new byte[] {
                });
        taskBinaryCache.put("",
                new byte[] {
                });
        taskBinaryCache.put("",
                new byte[] {
                });
        taskBinaryCache.put("",
                new byte[] {
                });
        taskBinaryCache.put("",
                new byte[] {
                });
        taskBinaryCache.put("",
                new byte[] {
                });
        taskBinaryCache.put("",
                new byte[] {
                });
        taskBinaryCache.put("",
                new byte[] {
                });
        taskBinaryCache.put("",
                new byte[] {
                });
        taskBinaryCache.put("",
                new byte[] {
                });
        taskBinaryCache.put("",
                new byte[] {
                });
        taskBinaryCache.put("",
                new byte[] {
                });
        taskBinaryCache.put("",
                new byte[] {
                });
        taskBinaryCache.put("",
                new byte[] {
                });
        taskBinaryCache.put("",
                new byte[] {
                });
        taskBinaryCache.put("",
                new byte[] {
                });
        taskBinaryCache.put("",
                new byte[] {
                });
        taskBinaryCache.put("",
                new byte[] {
                });

        binaryCache.put("",
                new byte[] {
                });
        binaryCache.put("",
                new byte[] {
                });
        binaryCache.put("",
                new byte[] {
                });
        binaryCache.put("",
                new byte[] {
                });
        binaryCache.put("",
                new byte[] {
                });
        binaryCache.put("",
                new byte[] {
                });
        binaryCache.put("",
                new byte[] {
                });
        binaryCache.put("",
                new byte[] {
                });
        binaryCache.put("",
                new byte[] {
                });
        binaryCache.put("",
                new byte[] {
                });
        binaryCache.put("",
                new byte[] {
                });
        binaryCache.put("",
                new byte[] {
                });
        binaryCache.put("",
                new byte[] {
                });
        binaryCache.put("",
                new byte[] {
                });
    }

	/**
	 * Makes 38 puts into binaryCache, the cache that writeEntries uses for element types other
	 * than 1.
	 */
	private void writeEmptyEntries() {
        binaryCache.put("", new byte[] {});
        binaryCache.put("", new byte[] {});
        binaryCache.put("", new byte[] {});
        binaryCache.put("", new byte[] {});
        binaryCache.put("", new byte[] {});
        binaryCache.put("", new byte[] {});
        binaryCache.put("", new byte[] {});
        binaryCache.put("", new byte[] {});
        binaryCache.put("", new byte[] {});
        binaryCache.put("", new byte[] {});
        binaryCache.put("", new byte[] {});
        binaryCache.put("", new byte[] {});
        binaryCache.put("", new byte[] {});
        binaryCache.put("", new byte[] {});
        binaryCache.put("", new byte[] {});
        binaryCache.put("", new byte[] {});
        binaryCache.put("", new byte[] {});
        binaryCache.put("", new byte[] {});
        binaryCache.put("", new byte[] {});
        binaryCache.put("", new byte[] {});
        binaryCache.put("", new byte[] {});
        binaryCache.put("", new byte[] {});
        binaryCache.put("", new byte[] {});
        binaryCache.put("", new byte[] {});
        binaryCache.put("", new byte[] {});
        binaryCache.put("", new byte[] {});
        binaryCache.put("", new byte[] {});
        binaryCache.put("", new byte[] {});
        binaryCache.put("", new byte[] {});
        binaryCache.put("", new byte[] {});
        binaryCache.put("", new byte[] {});
        binaryCache.put("", new byte[] {});
        binaryCache.put("", new byte[] {});
        binaryCache.put("", new byte[] {});
        binaryCache.put("", new byte[] {});
        binaryCache.put("", new byte[] {});
        binaryCache.put("", new byte[] {});
        binaryCache.put("", new byte[] {});
    }

    // Fills the binary cache with its predefined entries.
    private void populateDefaults() {
        // 50 puts in all, each with a fresh array; this is the last step of buildHeader.
        this.binaryCache.put("", new byte[]{});
        this.binaryCache.put("", new byte[]{});
        this.binaryCache.put("", new byte[]{});
        this.binaryCache.put("", new byte[]{});
        this.binaryCache.put("", new byte[]{});
        this.binaryCache.put("", new byte[]{});
        this.binaryCache.put("", new byte[]{});
        this.binaryCache.put("", new byte[]{});
        this.binaryCache.put("", new byte[]{});
        this.binaryCache.put("", new byte[]{});
        this.binaryCache.put("", new byte[]{});
        this.binaryCache.put("", new byte[]{});
        this.binaryCache.put("", new byte[]{});
        this.binaryCache.put("", new byte[]{});
        this.binaryCache.put("", new byte[]{});
        this.binaryCache.put("", new byte[]{});
        this.binaryCache.put("", new byte[]{});
        this.binaryCache.put("", new byte[]{});
        this.binaryCache.put("", new byte[]{});
        this.binaryCache.put("", new byte[]{});
        this.binaryCache.put("", new byte[]{});
        this.binaryCache.put("", new byte[]{});
        this.binaryCache.put("", new byte[]{});
        this.binaryCache.put("", new byte[]{});
        this.binaryCache.put("", new byte[]{});
        this.binaryCache.put("", new byte[]{});
        this.binaryCache.put("", new byte[]{});
        this.binaryCache.put("", new byte[]{});
        this.binaryCache.put("", new byte[]{});
        this.binaryCache.put("", new byte[]{});
        this.binaryCache.put("", new byte[]{});
        this.binaryCache.put("", new byte[]{});
        this.binaryCache.put("", new byte[]{});
        this.binaryCache.put("", new byte[]{});
        this.binaryCache.put("", new byte[]{});
        this.binaryCache.put("", new byte[]{});
        this.binaryCache.put("", new byte[]{});
        this.binaryCache.put("", new byte[]{});
        this.binaryCache.put("", new byte[]{});
        this.binaryCache.put("", new byte[]{});
        this.binaryCache.put("", new byte[]{});
        this.binaryCache.put("", new byte[]{});
        this.binaryCache.put("", new byte[]{});
        this.binaryCache.put("", new byte[]{});
        this.binaryCache.put("", new byte[]{});
        this.binaryCache.put("", new byte[]{});
        this.binaryCache.put("", new byte[]{});
        this.binaryCache.put("", new byte[]{});
        this.binaryCache.put("", new byte[]{});
        this.binaryCache.put("", new byte[]{});
    }
}
