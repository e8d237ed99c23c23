/*
 * Serializes a project's extended attribute definitions into binary "Props" streams inside the
 * project's storage tree, one pass for the task branch and one for the resource branch. prepare
 * runs both passes, each through a fresh writer built with its own element type. Each pass puts
 * version-marker entries into a sorted property set and stores the encoded set as the Props stream
 * content; the marker value comes from buildData in the base class. The overrides fill in
 * per-definition records and the data around them. writeTrailer reads the payload that
 * writeEntries builds, so entries must be written before the trailer.
 */
package com.aspose.tasks;


import com.aspose.tasks.private_.io.SortedList;
import com.aspose.tasks.private_.Exceptions.ArgumentNullException;
import com.aspose.tasks.private_.collections.IntegerMap;
import com.aspose.tasks.private_.ms.lang.Cast;
import com.aspose.tasks.private_.ms.System.DeepCloneable;
import com.aspose.tasks.private_.ms.System.Environment;
import com.aspose.tasks.private_.ms.System.Int32Formatter;
import com.aspose.tasks.private_.ms.System.StringConcat;
import com.aspose.tasks.private_.ms.System.SystemArray;

class ExtendedAttributePropsWriter extends ExtendedAttributeWriterBase
{
    /**
     * Builds a writer with only the project; the element type is left to the base class, and
     * prepare uses such a writer to run the typed passes.
     */
    ExtendedAttributePropsWriter(Project project)
    {
        super(project);
    }

    /**
     * prepare creates instances with element type 1 for the task branch and 2 for the resource
     * branch. writeProperties checks this value to decide whether the older version marker is also
     * written.
     */
    ExtendedAttributePropsWriter(Project project, int elementType)
    {
        super(project, elementType);
    }

    /**
     * Writes task attributes first, then resource attributes, logging each start and finish into
     * this writer's buffer. The surrounding messages mark the whole operation.
     */
    @Override
    void prepare()
    {
        this.getBuffer().append(StringConcat.concat(new String[]{Environment.getNewLine(), "Writing extended attributes started."}));

        try
        {
            this.getBuffer().append(StringConcat.concat(new String[]{Environment.getNewLine(), "Writing task extended attributes started."}));
            (new ExtendedAttributePropsWriter(this.project, 1)).writeProperties("TBkndTask");
            this.getBuffer().append(StringConcat.concat(new String[]{Environment.getNewLine(), "Writing task extended attributes finished."}));
            this.getBuffer().append(StringConcat.concat(new String[]{Environment.getNewLine(), "Writing resource extended attributes started."}));
            (new ExtendedAttributePropsWriter(this.project, 2)).writeProperties("TBkndRsc");
            this.getBuffer().append(StringConcat.concat(new String[]{Environment.getNewLine(), "Writing resource extended attributes finished."}));
        }
        catch (RuntimeException e)
        {
            // Wraps any runtime failure together with the log text gathered so far. The exception
            // then shows which pass had started and not finished.
            throw new TasksWritingException(this.getBuffer().toString(), e);
        }

        // Reached only when both passes completed without throwing.
        this.getBuffer().append(StringConcat.concat(new String[]{Environment.getNewLine(), "Writing extended attributes finished."}));
    }

    /**
     * Encodes this writer's definitions as a property set and stores it under the child storage
     * named by name. name is "TBkndTask" or "TBkndRsc" as called from prepare.
     */
    private void writeProperties(String name)
    {
        String storageName = "   114";
        // Walks three levels from the storage root: the child named by storageName, then the
        // branch child, then its "Props" child. The last one is the stream that receives the
        // encoded bytes.
        FileWriter propsWriter = Cast.castTo(Cast.castTo(Cast.castTo(this.project.storage.getRoot().getChild(storageName), ProjectTables.class).getChild(name), ProjectTables.class).getChild("Props"), FileWriter.class);
        PropertySetWriterBase setWriter = new PropsStreamWriter();
        // A sorted list keeps the property entries ordered by key, whatever order they are put in.
        SortedList properties = new SortedList();
        if (this.elementType == 1)
        {
            // Only the task pass (element type 1) adds this entry. It is a type-2 value backed by
            // a fresh two-byte array, so the resource stream carries one property and the task
            // stream two.
            properties.put(VERSION_MARKER_PREVIOUS, new PropertyValue(2, new byte[2]));
        }

        // buildData produces the serialized definition block, which becomes the value under the
        // current version marker.
        properties.put(VERSION_MARKER, new PropertyValue(this.buildData()));
        setWriter.setProperties(properties);
        setWriter.write();
        // The set writer's encoded buffer becomes the whole content of the Props stream.
        propsWriter.setContent(setWriter.getBuffer());
    }

    /**
     * Rebuilds the lookup map from scratch on each call, replacing any earlier instance. Every key
     * maps to a small integer from 0 to 8, and consecutive runs of keys share one value.
     */
    @Override
    protected void initialize()
    {
        idByHash = new IntegerMap();
        // The first group has keys in the 188743xxx and 188744xxx range. It holds 130 entries: ten
        // per value, except values 5 and 6 with twenty each and value 8 with thirty.
        idByHash.put(188743786, 1);
        idByHash.put(188743787, 1);
        idByHash.put(188743788, 1);
        idByHash.put(188743938, 1);
        idByHash.put(188743939, 1);
        idByHash.put(188743940, 1);
        idByHash.put(188743941, 1);
        idByHash.put(188743942, 1);
        idByHash.put(188743943, 1);
        idByHash.put(188743944, 1);
        idByHash.put(188743945, 2);
        idByHash.put(188743946, 2);
        idByHash.put(188743947, 2);
        idByHash.put(188743948, 2);
        idByHash.put(188743949, 2);
        idByHash.put(188743950, 2);
        idByHash.put(188743951, 2);
        idByHash.put(188743952, 2);
        idByHash.put(188743953, 2);
        idByHash.put(188743954, 2);
        idByHash.put(188743783, 3);
        idByHash.put(188743784, 3);
        idByHash.put(188743785, 3);
        idByHash.put(188743955, 3);
        idByHash.put(188743956, 3);
        idByHash.put(188743957, 3);
        idByHash.put(188743958, 3);
        idByHash.put(188743959, 3);
        idByHash.put(188743960, 3);
        idByHash.put(188743961, 3);
        idByHash.put(188743733, 4);
        idByHash.put(188743736, 4);
        idByHash.put(188743739, 4);
        idByHash.put(188743742, 4);
        idByHash.put(188743745, 4);
        idByHash.put(188743963, 4);
        idByHash.put(188743965, 4);
        idByHash.put(188743967, 4);
        idByHash.put(188743969, 4);
        idByHash.put(188743971, 4);
        idByHash.put(188743767, 6);
        idByHash.put(188743768, 6);
        idByHash.put(188743769, 6);
        idByHash.put(188743770, 6);
        idByHash.put(188743771, 6);
        idByHash.put(188743982, 6);
        idByHash.put(188743983, 6);
        idByHash.put(188743984, 6);
        idByHash.put(188743985, 6);
        idByHash.put(188743986, 6);
        idByHash.put(188743987, 6);
        idByHash.put(188743988, 6);
        idByHash.put(188743989, 6);
        idByHash.put(188743990, 6);
        idByHash.put(188743991, 6);
        idByHash.put(188743992, 6);
        idByHash.put(188743993, 6);
        idByHash.put(188743994, 6);
        idByHash.put(188743995, 6);
        idByHash.put(188743996, 6);
        idByHash.put(188743732, 7);
        idByHash.put(188743735, 7);
        idByHash.put(188743738, 7);
        idByHash.put(188743741, 7);
        idByHash.put(188743744, 7);
        idByHash.put(188743962, 7);
        idByHash.put(188743964, 7);
        idByHash.put(188743966, 7);
        idByHash.put(188743968, 7);
        idByHash.put(188743970, 7);
        idByHash.put(188743731, 8);
        idByHash.put(188743734, 8);
        idByHash.put(188743737, 8);
        idByHash.put(188743740, 8);
        idByHash.put(188743743, 8);
        idByHash.put(188743746, 8);
        idByHash.put(188743747, 8);
        idByHash.put(188743748, 8);
        idByHash.put(188743749, 8);
        idByHash.put(188743750, 8);
        idByHash.put(188743997, 8);
        idByHash.put(188743998, 8);
        idByHash.put(188743999, 8);
        idByHash.put(188744000, 8);
        idByHash.put(188744001, 8);
        idByHash.put(188744002, 8);
        idByHash.put(188744003, 8);
        idByHash.put(188744004, 8);
        idByHash.put(188744005, 8);
        idByHash.put(188744006, 8);
        idByHash.put(188744007, 8);
        idByHash.put(188744008, 8);
        idByHash.put(188744009, 8);
        idByHash.put(188744010, 8);
        idByHash.put(188744011, 8);
        idByHash.put(188744012, 8);
        idByHash.put(188744013, 8);
        idByHash.put(188744014, 8);
        idByHash.put(188744015, 8);
        idByHash.put(188744016, 8);
        idByHash.put(188744096, 0);
        idByHash.put(188744098, 0);
        idByHash.put(188744100, 0);
        idByHash.put(188744102, 0);
        idByHash.put(188744104, 0);
        idByHash.put(188744106, 0);
        idByHash.put(188744108, 0);
        idByHash.put(188744110, 0);
        idByHash.put(188744112, 0);
        idByHash.put(188744114, 0);
        idByHash.put(188743752, 5);
        idByHash.put(188743753, 5);
        idByHash.put(188743754, 5);
        idByHash.put(188743755, 5);
        idByHash.put(188743756, 5);
        idByHash.put(188743757, 5);
        idByHash.put(188743758, 5);
        idByHash.put(188743759, 5);
        idByHash.put(188743760, 5);
        idByHash.put(188743761, 5);
        idByHash.put(188743972, 5);
        idByHash.put(188743973, 5);
        idByHash.put(188743974, 5);
        idByHash.put(188743975, 5);
        idByHash.put(188743976, 5);
        idByHash.put(188743977, 5);
        idByHash.put(188743978, 5);
        idByHash.put(188743979, 5);
        idByHash.put(188743980, 5);
        idByHash.put(188743981, 5);
        // The second group has keys in the 2055209xx to 2055211xx range. It has the same count of
        // keys per value as the first group, also 130 entries.
        idByHash.put(205521174, 0);
        idByHash.put(205521176, 0);
        idByHash.put(205521178, 0);
        idByHash.put(205521180, 0);
        idByHash.put(205521182, 0);
        idByHash.put(205521184, 0);
        idByHash.put(205521186, 0);
        idByHash.put(205521188, 0);
        idByHash.put(205521190, 0);
        idByHash.put(205521192, 0);
        idByHash.put(205521019, 1);
        idByHash.put(205521020, 1);
        idByHash.put(205521021, 1);
        idByHash.put(205521062, 1);
        idByHash.put(205521063, 1);
        idByHash.put(205521064, 1);
        idByHash.put(205521065, 1);
        idByHash.put(205521066, 1);
        idByHash.put(205521067, 1);
        idByHash.put(205521068, 1);
        idByHash.put(205521069, 2);
        idByHash.put(205521070, 2);
        idByHash.put(205521071, 2);
        idByHash.put(205521072, 2);
        idByHash.put(205521073, 2);
        idByHash.put(205521074, 2);
        idByHash.put(205521075, 2);
        idByHash.put(205521076, 2);
        idByHash.put(205521077, 2);
        idByHash.put(205521078, 2);
        idByHash.put(205521013, 3);
        idByHash.put(205521014, 3);
        idByHash.put(205521015, 3);
        idByHash.put(205521079, 3);
        idByHash.put(205521080, 3);
        idByHash.put(205521081, 3);
        idByHash.put(205521082, 3);
        idByHash.put(205521083, 3);
        idByHash.put(205521084, 3);
        idByHash.put(205521085, 3);
        idByHash.put(205521003, 4);
        idByHash.put(205521004, 4);
        idByHash.put(205521005, 4);
        idByHash.put(205521006, 4);
        idByHash.put(205521007, 4);
        idByHash.put(205521086, 4);
        idByHash.put(205521087, 4);
        idByHash.put(205521088, 4);
        idByHash.put(205521089, 4);
        idByHash.put(205521090, 4);
        idByHash.put(205521008, 6);
        idByHash.put(205521009, 6);
        idByHash.put(205521010, 6);
        idByHash.put(205521011, 6);
        idByHash.put(205521012, 6);
        idByHash.put(205521101, 6);
        idByHash.put(205521102, 6);
        idByHash.put(205521103, 6);
        idByHash.put(205521104, 6);
        idByHash.put(205521105, 6);
        idByHash.put(205521106, 6);
        idByHash.put(205521107, 6);
        idByHash.put(205521108, 6);
        idByHash.put(205521109, 6);
        idByHash.put(205521110, 6);
        idByHash.put(205521111, 6);
        idByHash.put(205521112, 6);
        idByHash.put(205521113, 6);
        idByHash.put(205521114, 6);
        idByHash.put(205521115, 6);
        idByHash.put(205520998, 7);
        idByHash.put(205520999, 7);
        idByHash.put(205521000, 7);
        idByHash.put(205521001, 7);
        idByHash.put(205521002, 7);
        idByHash.put(205521116, 7);
        idByHash.put(205521117, 7);
        idByHash.put(205521118, 7);
        idByHash.put(205521119, 7);
        idByHash.put(205521120, 7);
        idByHash.put(205520904, 8);
        idByHash.put(205520905, 8);
        idByHash.put(205520926, 8);
        idByHash.put(205520927, 8);
        idByHash.put(205520928, 8);
        idByHash.put(205520993, 8);
        idByHash.put(205520994, 8);
        idByHash.put(205520995, 8);
        idByHash.put(205520996, 8);
        idByHash.put(205520997, 8);
        idByHash.put(205521121, 8);
        idByHash.put(205521122, 8);
        idByHash.put(205521123, 8);
        idByHash.put(205521124, 8);
        idByHash.put(205521125, 8);
        idByHash.put(205521126, 8);
        idByHash.put(205521127, 8);
        idByHash.put(205521128, 8);
        idByHash.put(205521129, 8);
        idByHash.put(205521130, 8);
        idByHash.put(205521131, 8);
        idByHash.put(205521132, 8);
        idByHash.put(205521133, 8);
        idByHash.put(205521134, 8);
        idByHash.put(205521135, 8);
        idByHash.put(205521136, 8);
        idByHash.put(205521137, 8);
        idByHash.put(205521138, 8);
        idByHash.put(205521139, 8);
        idByHash.put(205521140, 8);
        idByHash.put(205521022, 5);
        idByHash.put(205521023, 5);
        idByHash.put(205521024, 5);
        idByHash.put(205521025, 5);
        idByHash.put(205521026, 5);
        idByHash.put(205521027, 5);
        idByHash.put(205521028, 5);
        idByHash.put(205521029, 5);
        idByHash.put(205521030, 5);
        idByHash.put(205521031, 5);
        idByHash.put(205521091, 5);
        idByHash.put(205521092, 5);
        idByHash.put(205521093, 5);
        idByHash.put(205521094, 5);
        idByHash.put(205521095, 5);
        idByHash.put(205521096, 5);
        idByHash.put(205521097, 5);
        idByHash.put(205521098, 5);
        idByHash.put(205521099, 5);
        idByHash.put(205521100, 5);
    }

    /**
     * Fills payload with one fixed-size record per definition, in sorted order. Record k starts at
     * k*88; for example, the third record starts at 176.
     */
    @Override
    protected void writeEntries()
    {
        // Sorting first makes each record's position, and so its byte offset, follow the
        // comparator's order rather than the order in which definitions were collected.
        this.allDefinitions.sort(new ExtendedAttributeComparator());
        // Each definition is written as an 88-byte record.
        this.payload = new byte[this.allDefinitions.size() * 88];
        // offset is the start of the current record; all fields below are written relative to it.
        int offset = 0;

        for (ExtendedAttributeDefinition definition : this.allDefinitions)
        {
            // Bytes 0 to 3 hold the definition's field id, parsed from its string form.
            ByteArrayWriter.writeInt32(Int32Formatter.parse(definition.getFieldId()), this.payload, offset);
            // A mapped id is looked up only for named definitions that are not outline codes and
            // whose secondary pid is not "-1". Every other definition gets -1 in bytes 8 to 11.
            if (definition.getFieldName() != null && !definition.isOutlineCode() && !"-1".equals(definition.getSecondaryPid()))
            {
                try
                {
                    // When the map has no entry for the field id, unboxing the null result throws
                    // NullPointerException, which is caught below and turned into -1.
                    ByteArrayWriter.writeInt32(((Integer) this.fieldIdMap.get(Int32Formatter.parse(definition.getFieldId()))).intValue(), this.payload, offset + 8);
                }
                catch (NullPointerException e)
                {
                    // The missing-mapping case writes the same -1 as a definition that is not
                    // looked up at all.
                    ByteArrayWriter.writeInt32(-1, this.payload, offset + 8);
                }
                catch (ArgumentNullException e)
                {
                }
            }
            else
            {
                ByteArrayWriter.writeInt32(-1, this.payload, offset + 8);
            }

            // Bytes 12 and 13 get the custom field type minus one, or 7 when the type is 0. For
            // example, type 3 writes 2. For types 1 to 4 and 6 to 8, the switch below rewrites
            // bytes 12 to 15 as a full int32.
            if (definition.getCfType() != 0)
            {
                ByteArrayWriter.writeInt16(definition.getCfType() - 1, this.payload, offset + 12);
            }
            else
            {
                ByteArrayWriter.writeInt16(7, this.payload, offset + 12);
            }

            // Bytes 20 to 35 hold the definition's GUID. A null or empty GUID string leaves these
            // bytes zero.
            if (!StringConcat.isNullOrEmpty(definition.getGuid()))
            {
                BinaryUtil.copyBytes((new com.aspose.tasks.private_.ms.System.Guid(definition.getGuid())).toByteArray(), this.payload, offset + 20);
            }

            // Bytes 36 to 51 hold the lookup table GUID, written only when one is set.
            if (!StringConcat.isNullOrEmpty(definition.getLookupUid()))
            {
                BinaryUtil.copyBytes((new com.aspose.tasks.private_.ms.System.Guid(definition.getLookupUid())).toByteArray(), this.payload, offset + 36);
            }

            // Bytes 52 to 67 hold the default GUID. Nothing after byte 67 is written, so bytes 68
            // to 87 of each record stay zero.
            if (!StringConcat.isNullOrEmpty(definition.getDefaultGuid()))
            {
                BinaryUtil.copyBytes((new com.aspose.tasks.private_.ms.System.Guid(definition.getDefaultGuid())).toByteArray(), this.payload, offset + 52);
            }

            // Each custom field type selects a code for bytes 4 to 7 and, for all types but 5, a
            // second code for bytes 12 to 15. For example, type 7 writes 19 and 6.
            switch (definition.getCfType())
            {
                case 1:
                    ByteArrayWriter.writeInt32(5, this.payload, offset + 4);
                    ByteArrayWriter.writeInt32(15, this.payload, offset + 12);
                    ByteArrayWriter.writeBytes(new byte[0], this.payload, offset + 16);
                    break;
                case 2:
                    ByteArrayWriter.writeInt32(19, this.payload, offset + 4);
                    ByteArrayWriter.writeInt32(1, this.payload, offset + 12);
                    ByteArrayWriter.writeBytes(new byte[0], this.payload, offset + 16);
                    break;
                case 3:
                    ByteArrayWriter.writeInt32(3, this.payload, offset + 4);
                    ByteArrayWriter.writeInt32(2, this.payload, offset + 12);
                    ByteArrayWriter.writeBytes(new byte[0], this.payload, offset + 16);
                    break;
                case 4:
                    ByteArrayWriter.writeInt32(19, this.payload, offset + 4);
                    ByteArrayWriter.writeInt32(3, this.payload, offset + 12);
                    ByteArrayWriter.writeBytes(new byte[0], this.payload, offset + 16);
                    break;
                case 5:
                    ByteArrayWriter.writeInt32(11, this.payload, offset + 4);
                    ByteArrayWriter.writeBytes(new byte[0], this.payload, offset + 16);
                    break;
                case 6:
                    ByteArrayWriter.writeInt32(5, this.payload, offset + 4);
                    ByteArrayWriter.writeInt32(5, this.payload, offset + 12);
                    ByteArrayWriter.writeBytes(new byte[0], this.payload, offset + 16);
                    break;
                case 7:
                    ByteArrayWriter.writeInt32(19, this.payload, offset + 4);
                    ByteArrayWriter.writeInt32(6, this.payload, offset + 12);
                    ByteArrayWriter.writeBytes(new byte[0], this.payload, offset + 16);
                    break;
                case 8:
                    ByteArrayWriter.writeInt32(8, this.payload, offset + 4);
                    ByteArrayWriter.writeInt32(7, this.payload, offset + 12);
                    ByteArrayWriter.writeBytes(new byte[0], this.payload, offset + 16);
                    break;
                default:
                    // Any other type, including 0, gets 8 in bytes 4 to 7 and keeps the two-byte
                    // value written above at byte 12.
                    ByteArrayWriter.writeInt32(8, this.payload, offset + 4);
                    break;
            }

            // Advances to the next record slot; after the loop, offset equals payload's length.
            offset += 88;
        }
    }

    /**
     * Assembles data from a header block, two length-prefixed buffers, the definition count, the
     * payload length and the payload. The 36 extra bytes allocated below cover the fixed prefixes
     * around the header and payload.
     */
    @Override
    protected void writeTrailer()
    {
        int headerLength = 12;
        // A stored header is used only when there are aliased definitions; otherwise a 12-byte
        // header region is reserved.
        if (this.aliasedDefinitions.size() > 0)
        {
            headerLength = SystemArray.wrap(this.header).getLength();
        }

        // With no definitions the payload counts as zero bytes, so the array copy at the end
        // copies nothing.
        int payloadLength = this.allDefinitions.size() > 0 ? SystemArray.wrap(this.payload).getLength() : 0;
        // For example, two definitions and no aliases give 12 + 176 + 36 = 224 bytes.
        this.data = new byte[headerLength + payloadLength + 36];
        int offset = 0;
        // A real header is written as its length followed by its bytes. Without aliases,
        // headerLength stays 12, so the else branch writes only a length prefix taken from
        // sizeBuffer.
        if (headerLength > 12)
        {
            ByteArrayWriter.writeInt32(headerLength, this.data, 0);
            SystemArray.copy(SystemArray.wrap(this.header), 0, SystemArray.wrap(this.data), 4, headerLength);
            offset += 4 + headerLength;
        }
        else
        {
            // sizeBuffer's first four bytes are set before its length is recorded; offset then
            // skips the prefix and sizeBuffer's length.
            ByteArrayWriter.writeInt32(8, this.sizeBuffer, 0);
            ByteArrayWriter.writeInt32(SystemArray.wrap(this.sizeBuffer).getLength(), this.data, offset);
            offset += 4 + SystemArray.wrap(this.sizeBuffer).getLength();
        }

        // Both buffers get 8 in their first four bytes. Each is then copied into data after a
        // four-byte prefix holding its length.
        ByteArrayWriter.writeInt32(8, this.sizeBuffer, 0);
        ByteArrayWriter.writeInt32(8, this.valueBuffer, 0);
        ByteArrayWriter.writeInt32(SystemArray.wrap(this.sizeBuffer).getLength(), this.data, offset);
        SystemArray.copy(SystemArray.wrap(this.sizeBuffer), 0, SystemArray.wrap(this.data), 4 + offset, SystemArray.wrap(this.sizeBuffer).getLength());
        offset += 4 + SystemArray.wrap(this.sizeBuffer).getLength();
        ByteArrayWriter.writeInt32(SystemArray.wrap(this.valueBuffer).getLength(), this.data, offset);
        SystemArray.copy(SystemArray.wrap(this.valueBuffer), 0, SystemArray.wrap(this.data), 4 + offset, SystemArray.wrap(this.valueBuffer).getLength());
        offset += 4 + SystemArray.wrap(this.valueBuffer).getLength();
        // The record count and payload byte length come just before the records, so a reader can
        // find the payload size, which equals the count times 88.
        ByteArrayWriter.writeInt32(this.allDefinitions.size(), this.data, offset);
        ByteArrayWriter.writeInt32(payloadLength, this.data, offset + 4);
        // The payload goes right after the count and length fields, which take the eight bytes
        // starting at offset.
        SystemArray.copy(SystemArray.wrap(this.payload), 0, SystemArray.wrap(this.data), offset + 8, payloadLength);
    }

    /** The byte writers of BinaryUtil, under the name the writes above use. */
    private static final class ByteArrayWriter extends BinaryUtil {
        /**
         * Gives the switch in writeEntries a raw-byte writer beside writeInt32 and writeInt16,
         * taking arguments in the same order (value, target, offset) and passing them to
         * BinaryUtil.copyBytes.
         */
        static void writeBytes(byte[] value, byte[] data, int offset) {
            copyBytes(value, data, offset);
        }
    }
}
