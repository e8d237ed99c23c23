/*
 * Writes the project's outline code values into the fixed, fixed2 and var record blocks inherited
 * from MPPOutlineCodeDefinitionWriter, and separately builds the mask data for outline code
 * fields. writeOutlineCodes first adds four placeholder link/prop record pairs. It then adds one
 * pair per outline value across the sorted definitions, and collects each value's strings in a map
 * keyed by value id. The var blocks are written from that map, then the fixed and fixed2 blocks
 * from the two record lists, all using the sizes set in the constructor. buildOutlineCodeMaskData
 * stands alone: it walks a fixed list of twenty field ids and appends the masks of each matching
 * definition.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.Exceptions.FormatException;
import com.aspose.tasks.private_.ms.System.EnvironmentInfo;
import com.aspose.tasks.private_.ms.System.Int32Formatter;
import com.aspose.tasks.private_.ms.System.StringConcat;
import com.aspose.tasks.private_.ms.System.SystemArray;
import com.aspose.tasks.private_.ms.lang.Cast;

class BaseTableWriter extends MPPOutlineCodeDefinitionWriter {
  // Record sizes of the link (fixed) and prop (fixed2) blocks, copied into the inherited ones.
  private final int linkHeaderSize, propHeaderSize, linkDataSize, propDataSize;

  BaseTableWriter(Project project, ProjectTables tables) {
    super(project, tables);
    this.linkHeaderSize = 10;
    this.propHeaderSize = 9;
    this.linkDataSize = 18;
    this.propDataSize = 0;
    // The header sizes (10 and 9) go to fixedIndexA and fixed2IndexA, and the data sizes (18 and
    // 0) go to fixedIndexB and fixed2IndexB. writeOutlineCodes sizes its buffers from the private
    // copies, so changing only one side makes the records and the inherited sizes disagree.
    this.fixedIndexA = linkHeaderSize;
    this.fixed2IndexA = propHeaderSize;
    this.fixedIndexB = linkDataSize;
    this.fixed2IndexB = propDataSize;
  }

  @Override
  void writeOutlineCodes() {
    // A RuntimeException from building or writing is caught below and rethrown as
    // TasksWritingException, after the OS name and message are appended to the writer's buffer.
    try {
      // Every add to linkRecords is paired with an add to propRecords, so the nth fixed record and
      // the nth fixed2 record describe the same entry.
      com.aspose.tasks.private_.collections.ViewColumnList linkRecords = new com.aspose.tasks.private_.collections.ViewColumnList();
      com.aspose.tasks.private_.collections.ViewColumnList propRecords = new com.aspose.tasks.private_.collections.ViewColumnList();
      // Maps each value id to an IntegerMap of encoded strings: key 1 holds the value text and key
      // 2 the description. writeVarBlocks receives this map.
      com.aspose.tasks.private_.io.SortedList tasksValues = new com.aspose.tasks.private_.io.SortedList();
      byte[] rHeaderProps = new byte[this.linkHeaderSize];
      byte[] rBlockProps = new byte[this.propHeaderSize];
      byte[] rBlockValue = new byte[this.linkDataSize];
      // propDataSize is 0, so this array and every prop data array are empty, and each prop record
      // carries only its 9-byte header.
      byte[] rBlockValueProps = new byte[this.propDataSize];
      // The three placeholder link records share this header: int 4 at offset 0 and short 4 at
      // offset linkHeaderSize - 2 = 8.
      BinaryUtil.writeInt32(4, rHeaderProps, 0);
      BinaryUtil.writeInt16(4, rHeaderProps, this.linkHeaderSize - 2);

      int id;
      // Placeholders with ids 0, 1 and 2 each get their own 8-byte key holding the id and -1. All
      // three share the same header and prop header arrays.
      for(id = 0; id < 3; ++id) {
        byte[] rBlockKey = new byte[8];
        BinaryUtil.writeInt16(id, rBlockKey, 0);
        BinaryUtil.writeInt16(-1, rBlockKey, 2);
        linkRecords.add(new com.aspose.tasks.private_.io.FixedRecord(rHeaderProps, rBlockKey));
        propRecords.add(new com.aspose.tasks.private_.io.FixedRecord(rBlockProps, new byte[this.propDataSize]));
      }

      byte[] rRootHeader = new byte[this.linkHeaderSize];
      BinaryUtil.copyBytes(new byte[]{(byte)131, (byte)3}, rRootHeader, this.linkHeaderSize - 2);
      linkRecords.add(new com.aspose.tasks.private_.io.FixedRecord(rRootHeader, rBlockValue));
      propRecords.add(new com.aspose.tasks.private_.io.FixedRecord(rBlockProps, rBlockValueProps));
      // With no outline code list, only the four placeholder pairs are written and writeVarBlocks
      // gets an empty map.
      if (this.project.getOutlineCodeList() != null) {
        // id restarts at 1 and rises once per outline value across all definitions, so it numbers
        // values globally, not per definition.
        id = 1;
        // Sorts the project's own list, so records follow the comparator's order.
        this.project.getOutlineCodeList().sort(new OutlineCodeDefinition.DefinitionComparator());

        for (OutlineCodeDefinition o : this.project.getOutlineCodeList()) {
          // A definition whose value list is null or empty adds no records.
          if (o.getValues() != null && o.getValues().size() != 0) {
            for (OutlineValue item : o.getValues()) {
              byte[] rHeaderLink = new byte[this.linkHeaderSize];
              byte[] rBlockLink = new byte[this.linkDataSize];
              byte[] rBlockProp = new byte[this.propHeaderSize];
              byte[] rBlockPropValue = new byte[this.propDataSize];
              com.aspose.tasks.private_.collections.IntegerMap blockLinks = new com.aspose.tasks.private_.collections.IntegerMap(1);
              // Layout of the 18-byte link data: running id at 0, value id at 4, parent value id
              // at 8, field id at 12, and a 16-bit sequence at 16 that fills bytes 16–17.
              // readOutlineValues reads the same offsets.
              BinaryUtil.writeInt32(id++, rBlockLink, BaseTableWriter.WriterLayout.indexOffset);
              BinaryUtil.writeInt32(item.getValueId(), rBlockLink, BaseTableWriter.WriterLayout.valueIdOffset);
              BinaryUtil.writeInt32(item.getParentValueId(), rBlockLink, BaseTableWriter.WriterLayout.parentIdOffset);
              // A null or non-numeric field id is stored as -1. readOutlineValues skips any record
              // whose field id is -1.
              if (o.getFieldId() == null) {
                BinaryUtil.writeInt32(-1, rBlockLink, BaseTableWriter.WriterLayout.fieldIdOffset);
              } else {
                try {
                  BinaryUtil.writeInt32(Int32Formatter.parse(o.getFieldId()), rBlockLink, BaseTableWriter.WriterLayout.fieldIdOffset);
                } catch (FormatException formatError) {
                  BinaryUtil.writeInt32(-1, rBlockLink, BaseTableWriter.WriterLayout.fieldIdOffset);
                }
              }

              // A sequence of 0 is stored as 1, so 0 → 1 and 3 → 3. readOutlineValues orders each
              // field's values by this sequence.
              BinaryUtil.writeInt16(item.getSequence() != 0 ? item.getSequence() : 1, rBlockLink, BaseTableWriter.WriterLayout.maskOffset);
              BinaryUtil.copyBytes(new byte[]{(byte)147, 7}, rHeaderLink, this.linkHeaderSize - 2);
              // flag counts the strings stored for the value: 1 for the text, and 2 when a
              // description is added below.
              byte flag = 1;
              blockLinks.put(1, BinaryUtil.encodeUnicode(item.getValue()));
              if (!StringConcat.isNullOrEmpty(item.getDescription())) {
                blockLinks.put(2, BinaryUtil.encodeUnicode(item.getDescription()));
                // A description also applies maskAttributes to the header. Masks on the definition
                // apply valueAttributes below.
                BaseTableWriter.WriterLayout.maskAttributes.apply(rHeaderLink);
                ++flag;
              }

              if (o.getMasks() != null && o.getMasks().size() > 0) {
                BaseTableWriter.WriterLayout.valueAttributes.apply(rHeaderLink);
              }

              // Written after both applies. Masking with 255 keeps the count in one byte's range,
              // and the int spans header bytes 1–4.
              BinaryUtil.writeInt32(flag & 255, rHeaderLink, 1);
              tasksValues.add(item.getValueId(), blockLinks);
              linkRecords.add(new com.aspose.tasks.private_.io.FixedRecord(rHeaderLink, rBlockLink));
              propRecords.add(new com.aspose.tasks.private_.io.FixedRecord(rBlockProp, rBlockPropValue));
            }
          }
        }
      }

      // Var blocks are written first, then fixed, then fixed2.
      this.writeVarBlocks(tasksValues);
      com.aspose.tasks.private_.io.FixedRecord[] rBlockKeys = (com.aspose.tasks.private_.io.FixedRecord[])SystemArray.unwrap(linkRecords.toArray(Cast.getTypeInfo(com.aspose.tasks.private_.io.FixedRecord.class)));
      this.writeFixedBlocks(rBlockKeys);
      com.aspose.tasks.private_.io.FixedRecord[] rBlockData = (com.aspose.tasks.private_.io.FixedRecord[])SystemArray.unwrap(propRecords.toArray(Cast.getTypeInfo(com.aspose.tasks.private_.io.FixedRecord.class)));
      this.writeFixed2Blocks(rBlockData);
    } catch (RuntimeException ex) {
      // The exception text is the whole buffer, so anything already in it comes before the OS name
      // and message.
      this.getBuffer().append(StringConcat.concat(new String[]{EnvironmentInfo.getOsName(), ex.getMessage()}));
      throw new TasksWritingException(this.getBuffer().toString());
    }

  }

  /**
   * The value strings go out without the key header that the other writers put first.
   */
  @Override
  protected void writeVarBlocks(com.aspose.tasks.private_.io.VarRecord outlineCodeData) {
    PackageWriter writer = new PackageWriter(outlineCodeData);
    this.varMeta.setData(writer.getData());
    this.var2Data.setData(writer.getPayload());
  }

  static byte[] buildOutlineCodeMaskData(Project project) {
    // Starts as 84 bytes: a -1 int at offset 0, then twenty 4-byte slots (4 + 20 × 4), one per
    // field id. A slot stays zero when its field has no masks.
    byte[] data = new byte[84];
    BinaryUtil.writeInt32(-1, data, 0);
    if (project.getOutlineCodeList() != null && project.getOutlineCodeList().size() != 0) {
      int loc = 4;
      // maps a mask type to the code stored in the file
      com.aspose.tasks.private_.collections.IntegerMap build = new com.aspose.tasks.private_.collections.IntegerMap(4);
      build.put(1, 0);
      build.put(2, 1);
      build.put(3, 2);
      build.put(4, 3);
      int[] fields = new int[]{188744096, 188744098, 188744100, 188744102, 188744104, 188744106, 188744108, 188744110, 188744112, 188744114, 205521174, 205521176, 205521178, 205521180, 205521182, 205521184, 205521186, 205521188, 205521190, 205521192};

      for (int fieldId : fields) {
        // Matches definitions whose field id equals the decimal string of fieldId and takes the
        // first.
        OutlineCodeDefinition code = ValueUtils.findFirst(project.getOutlineCodeList(), new OutlineCodeDefinition.FieldIdCondition(Int32Formatter.format(fieldId)), OutlineCodeDefinition.class);
        if (code != null && code.getMasks() != null && code.getMasks().size() != 0) {
          int size = code.getMasks().size();
          byte[][] holder = new byte[][]{data};
          // resize replaces holder[0], so data is reread from it. Each populated field grows the
          // array by 8 + 12 per mask; for example, 2 masks turn 84 bytes into 116.
          ArrayUtils.resize(holder, SystemArray.wrap(data).getLength() + 8 + size * 12);
          data = holder[0];
          // The count reuses the field's 4-byte slot.
          BinaryUtil.writeInt32(size, data, loc);
          loc += 4;

          for (OutlineMask mask : code.getMasks()) {
            BinaryUtil.writeInt16((Integer)build.get(mask.getType()), data, loc);
            BinaryUtil.writeInt16(mask.getLength(), data, loc + 2);
            // Each 12-byte entry is a 2-byte type code, a 2-byte length and 8 bytes reserved for
            // the separator.
            BinaryUtil.copyBytes(BinaryUtil.encodeUnicode(mask.getSeparator()), data, loc + 4);
            loc += 12;
          }

          // Steps past 4 bytes after a populated field's entries. readOutlineMasks skips the same
          // 4 bytes when its count is above zero.
          loc += 4;
        } else {
          // A field without masks keeps a zero count, which readOutlineMasks reads as an empty
          // list.
          loc += 4;
        }
      }

      return data;
    } else {
      return data;
    }
  }

  /**
   * Byte offsets into the 18-byte link data used by writeOutlineCodes, plus the two descriptors it
   * applies to link headers.
   */
  static final class WriterLayout {
    static int indexOffset = 0;
    static int valueIdOffset = 4;
    static int parentIdOffset = 8;
    static int fieldIdOffset = 12;
    static int maskOffset = 16;
    static int extraOffsetA = 32;
    static int extraOffsetB = 48;
    static int zeroOffset = 0;
    static int flagOffset = 23;
    static int lengthOffset = 22;
    static int sizeOffset = 8;
    static FieldDescriptor valueAttributes;
    static FieldDescriptor maskAttributes;

    static {
      valueAttributes = new FieldDescriptor(8, 64);
      maskAttributes = new FieldDescriptor(9, 8);
    }
  }
}
