/*
 * Rebuilds the project's outline code definitions from raw blocks: value records, their strings, a
 * mask block and two alias string blocks. readOutlineValues groups values by field id, keyed by
 * sequence and arrival order. readOutlineMasks splits the mask block into one list per field
 * position, and readOutlineCodes joins them into one OutlineCodeDefinition per field id. The
 * constructor's tables link field codes to field ids and field ids to mask positions, matching the
 * field id array BaseTableWriter.buildOutlineCodeMaskData writes.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.ms.System.Int32Formatter;
import com.aspose.tasks.private_.ms.System.SystemArray;

class MPPOutlineCodeDefinitionReader {
  private Project project;
  /**
   * Keys 227–236 and 155–164. readOutlineCodes also uses these keys as indexes into the alias
   * string lists.
   */
  private com.aspose.tasks.private_.collections.KeyValueMap<Integer, Integer> fieldCodeIds = new com.aspose.tasks.private_.collections.KeyValueMap<>();
  private com.aspose.tasks.private_.collections.KeyValueMap<Integer, Integer> codeIndexById = new com.aspose.tasks.private_.collections.KeyValueMap<>();
  private com.aspose.tasks.private_.collections.IntegerMap levelNumbers = new com.aspose.tasks.private_.collections.IntegerMap();

  public MPPOutlineCodeDefinitionReader(Project project) {
    this.project = project;
    // Maps stored mask type codes 0–3 to types 1–4. This is the reverse of the build map in
    // BaseTableWriter.buildOutlineCodeMaskData.
    levelNumbers.put(0, 1);
    levelNumbers.put(1, 2);
    levelNumbers.put(2, 3);
    levelNumbers.put(3, 4);
    // Codes 227–236 take aliases from cf1strings and codes 155–164 from cf2strings in
    // readOutlineCodes.
    this.fieldCodeIds.add(227, 188744096);
    this.fieldCodeIds.add(228, 188744098);
    this.fieldCodeIds.add(229, 188744100);
    this.fieldCodeIds.add(230, 188744102);
    this.fieldCodeIds.add(231, 188744104);
    this.fieldCodeIds.add(232, 188744106);
    this.fieldCodeIds.add(233, 188744108);
    this.fieldCodeIds.add(234, 188744110);
    this.fieldCodeIds.add(235, 188744112);
    this.fieldCodeIds.add(236, 188744114);
    this.fieldCodeIds.add(155, 205521174);
    this.fieldCodeIds.add(156, 205521176);
    this.fieldCodeIds.add(157, 205521178);
    this.fieldCodeIds.add(158, 205521180);
    this.fieldCodeIds.add(159, 205521182);
    this.fieldCodeIds.add(160, 205521184);
    this.fieldCodeIds.add(161, 205521186);
    this.fieldCodeIds.add(162, 205521188);
    this.fieldCodeIds.add(163, 205521190);
    this.fieldCodeIds.add(164, 205521192);
    // Gives each of the 20 ids its position in the mask list. The order must match the fields
    // array that buildOutlineCodeMaskData writes.
    this.codeIndexById.add(188744096, 0);
    this.codeIndexById.add(188744098, 1);
    this.codeIndexById.add(188744100, 2);
    this.codeIndexById.add(188744102, 3);
    this.codeIndexById.add(188744104, 4);
    this.codeIndexById.add(188744106, 5);
    this.codeIndexById.add(188744108, 6);
    this.codeIndexById.add(188744110, 7);
    this.codeIndexById.add(188744112, 8);
    this.codeIndexById.add(188744114, 9);
    this.codeIndexById.add(205521174, 10);
    this.codeIndexById.add(205521176, 11);
    this.codeIndexById.add(205521178, 12);
    this.codeIndexById.add(205521180, 13);
    this.codeIndexById.add(205521182, 14);
    this.codeIndexById.add(205521184, 15);
    this.codeIndexById.add(205521186, 16);
    this.codeIndexById.add(205521188, 17);
    this.codeIndexById.add(205521190, 18);
    this.codeIndexById.add(205521192, 19);
  }

  public com.aspose.tasks.private_.collections.ObjectList<OutlineCodeDefinition> readOutlineCodes(com.aspose.tasks.private_.collections.IntegerMap blocks, com.aspose.tasks.private_.collections.IntegerMap strings, com.aspose.tasks.private_.collections.IntegerMap values) {
    byte[] codeData = (byte[])blocks.get(37753740);
    byte[] customFields2 = (byte[])blocks.get(1048578);
    byte[] customFields1 = (byte[])blocks.get(1048577);
    com.aspose.tasks.private_.collections.ObjectList<String> cf2strings = this.readCodeStrings(customFields2);
    com.aspose.tasks.private_.collections.ObjectList<String> cf1strings = this.readCodeStrings(customFields1);
    com.aspose.tasks.private_.collections.KeyValueMap outlineValues = this.readOutlineValues(values, strings);
    // The number of value groups is the number of non-empty mask lists after which
    // readOutlineMasks stops.
    com.aspose.tasks.private_.collections.ObjectList<com.aspose.tasks.private_.collections.ObjectList<OutlineMask>> outlineMasks = this.readOutlineMasks(codeData, outlineValues.size());
    com.aspose.tasks.private_.collections.ObjectList<OutlineCodeDefinition> outlineCodes = new com.aspose.tasks.private_.collections.ObjectList<>();
    com.aspose.tasks.private_.collections.IntegerMap customAlias = new com.aspose.tasks.private_.collections.IntegerMap();

    int id;
    for(id = 227; id < 237; ++id) {
      // The field code itself is the list index, so cf1strings must hold more than 236 strings and
      // cf2strings more than 164.
      customAlias.put(this.fieldCodeIds.get(id), cf1strings.get(id));
    }

    for(id = 155; id < 165; ++id) {
      customAlias.put(this.fieldCodeIds.get(id), cf2strings.get(id));
    }

    // One definition is built per field id that has at least one value, so a field with masks but
    // no values gets no definition.
    for (com.aspose.tasks.private_.collections.KeyValuePair de : (Iterable<com.aspose.tasks.private_.collections.KeyValuePair>) outlineValues) {
      int codeId = (Integer)de.getKey();
      com.aspose.tasks.private_.collections.ObjectList<OutlineValue> codeValues = new com.aspose.tasks.private_.collections.ObjectList<OutlineValue>();
      codeValues.addRange((Iterable<OutlineValue>) ((com.aspose.tasks.private_.io.SortedList)de.getValue()).getValues());
      OutlineCodeDefinition code = new OutlineCodeDefinition();
      code.setFieldId(Int32Formatter.format(codeId));
      code.setValues(codeValues);
      // Picks the mask list by the field's position in codeIndexById. outlineMasks must have an
      // entry at that position.
      code.setMasks((com.aspose.tasks.private_.collections.ObjectList)outlineMasks.get(this.codeIndexById.get(codeId).intValue()));
      String alias = (String)customAlias.get(codeId);
      if (alias != null) {
        code.setAlias(alias);
      }
      outlineCodes.add(code);
    }

    return outlineCodes;
  }

  private com.aspose.tasks.private_.collections.KeyValueMap<Integer, com.aspose.tasks.private_.io.SortedList> readOutlineValues(com.aspose.tasks.private_.collections.IntegerMap valueData, com.aspose.tasks.private_.collections.IntegerMap valueStrings) {
    com.aspose.tasks.private_.collections.KeyValueMap<Integer, com.aspose.tasks.private_.io.SortedList> outlineValues = new com.aspose.tasks.private_.collections.KeyValueMap<>();

    for (byte[] arr : (java.util.Collection<byte[]>) (java.util.Collection<?>) valueData.values()) {
      int index = 0;
      // Record layout: an int at 0 (records where it is 0 or below are skipped), value id at 4,
      // parent value id at 8, field id at 12 (-1 is skipped) and a 16-bit sequence at 16. This is
      // the layout BaseTableWriter writes.
      int codeId = BinaryUtil.readInt32(arr, index);
      index += 4;
      if (codeId > 0) {
        OutlineValue value = new OutlineValue();
        value.setValueId(BinaryUtil.readInt32(arr, index));
        index += 4;
        value.setParentValueId(BinaryUtil.readInt32(arr, index));
        index += 4;
        int fieldId = BinaryUtil.readInt32(arr, index);
        if (fieldId == -1) {
          continue;
        }

        index += 4;
        int sequence = BinaryUtil.readInt16(arr, index) & '\uffff';
        value.setSequence(sequence);
        // Strings are found by value id: key 1 holds the value text and key 2 the description, the
        // same keys BaseTableWriter uses.
        com.aspose.tasks.private_.collections.IntegerMap valueDefs = (com.aspose.tasks.private_.collections.IntegerMap)valueStrings.get(value.getValueId());
        String temp = BinaryUtil.decodeUnicodeString((byte[])valueDefs.get(1));
        if (temp != null) {
          value.setValue(temp);
        }

        temp = BinaryUtil.decodeUnicodeString((byte[])valueDefs.get(2));
        if (temp != null) {
          value.setDescription(temp);
        }

        com.aspose.tasks.private_.io.SortedList valuesTree;
        if (outlineValues.containsKey(fieldId)) {
          valuesTree = outlineValues.get(fieldId);
        } else {
          valuesTree = new com.aspose.tasks.private_.io.SortedList();
          outlineValues.add(fieldId, valuesTree);
        }

        // The second part of the key is the group's size at insertion: 0 for the first value, 1
        // for the next. So no two keys in a group share it, even when sequences repeat.
        valuesTree.add(new OutlineValueKey(sequence, valuesTree.size()), value);
      }
    }

    return outlineValues;
  }

  // each mask record is a count followed by 12-byte mask entries
  private com.aspose.tasks.private_.collections.ObjectList<com.aspose.tasks.private_.collections.ObjectList<OutlineMask>> readOutlineMasks(byte[] data, int count) {
    // Starts at 4 to skip the -1 int that buildOutlineCodeMaskData writes first.
    int i = 4;
    com.aspose.tasks.private_.collections.ObjectList<com.aspose.tasks.private_.collections.ObjectList<OutlineMask>> result = new com.aspose.tasks.private_.collections.ObjectList<>();
    int r = 0;
    if (data == null) {
      return result;
    } else {
      while(true) {
        while(i + 4 <= SystemArray.wrap(data).getLength()) {
          int itemCount = BinaryUtil.readInt32(data, i);
          i += 4;
          // A count that ends exactly at the array end returns without adding a list for it.
          if (i == SystemArray.wrap(data).getLength()) {
            return result;
          }

          com.aspose.tasks.private_.collections.ObjectList<OutlineMask> item = new com.aspose.tasks.private_.collections.ObjectList<>();

          // Each entry is a 2-byte type code, a 2-byte length and 8 bytes of separator. A count of
          // 256 or more reads no entries and gives an empty list, but i still advances 4 below.
          for(int j = 0; j < itemCount && itemCount < 256; ++j) {
            OutlineMask itemValue = new OutlineMask();
            itemValue.setLevel(j + 1);
            // Stored codes go through levelNumbers, with 0 passed as the fallback.
            itemValue.setType((Integer)BaselineConverter.getFromMapOr(this.levelNumbers, BinaryUtil.readInt16(data, i) & '\uffff', 0));
            i += 2;
            itemValue.setLength(BinaryUtil.readInt16(data, i));
            i += 2;
            itemValue.setSeparator(BinaryUtil.decodeUnicodeTail(data, i));
            i += 8;
            item.add(itemValue);
          }

          if (itemCount > 0) {
            // Skips the 4 bytes the writer leaves after a populated field.
            i += 4;
          }

          result.add(item);
          // Empty lists are still added so positions line up with codeIndexById, but only
          // non-empty ones count. With count 2, reading stops after the second non-empty list.
          if (item.size() > 0) {
            ++r;
            if (r == count) {
              break;
            }
          }
        }

        return result;
      }
    }
  }

  private com.aspose.tasks.private_.collections.ObjectList<String> readCodeStrings(byte[] stringBlock) {
    com.aspose.tasks.private_.collections.ObjectList<String> strings = new com.aspose.tasks.private_.collections.ObjectList<>();

    String temp;
    // Strings lie back to back, and each step is (length + 1) × 2 bytes: two per character plus
    // two more. A 4-character string moves the index by 10.
    for(int index = 0; index < SystemArray.wrap(stringBlock).getLength(); index = index + (temp.length() + 1) * 2) {
      temp = BinaryUtil.decodeUnicodeTail(stringBlock, index);
      strings.add(temp);
    }

    return strings;
  }
}
