/*
 * Builds the fixed lookup tables that MPPExtendedAttributeReader works from for extended attribute
 * fields; it does no reading or parsing of its own. The two overridden init methods each assign a
 * new array of ByteKeyPair entries, one per flag field, giving a byte offset and a single-bit
 * mask. The constructor fills three maps: a small id remapping (fieldIdMap), a data type code per
 * field id (fieldTypes) and a display name per field id (fieldNames). All five tables are
 * inherited fields keyed by plain int ids. The ids fall into two families, one beginning 1887 and
 * one beginning 2055, each carrying the same names and the same pairing of type codes to name
 * kinds. The flag ids of the first family are exactly those in flagMappings, and those of the
 * second family are exactly those in extraFlagMappings.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.collections.IntegerMap;
import com.aspose.tasks.private_.collections.KeyValueMap;

/**
 * Declares no fields or methods beyond this table setup, so its whole effect is the content of the
 * inherited tables. The same id is listed in several tables, so changing an id means changing it
 * in every table that lists it, or the tables stop agreeing.
 */
class ExtendedAttributeFieldReader extends MPPExtendedAttributeReader {
    /**
     * Builds the twenty flag positions of the first id family. Every mask has exactly one bit set,
     * so each entry names one bit, at overall position offset × 8 + bit index: Flag1 (35, 64) is
     * 35 × 8 + 6 = 286, Flag2 (35, 128) is 287, Flag3 (36, 1) is 288 and Flag20 (38, 2) is 305.
     * The entries therefore cover twenty adjacent bits in list order, with no gap where the ids
     * jump from 188743761 to 188743972 between Flag10 and Flag11. Each call replaces the array
     * with a new one.
     */
    @Override
    protected void initFlagMappings() {

        // field id, byte offset, bit mask
        flagMappings = new ByteKeyPair[]{
                new ByteKeyPair(188743752, 35, 64),
                new ByteKeyPair(188743753, 35, 128),
                new ByteKeyPair(188743754, 36, 1),
                new ByteKeyPair(188743755, 36, 2),
                new ByteKeyPair(188743756, 36, 4),
                new ByteKeyPair(188743757, 36, 8),
                new ByteKeyPair(188743758, 36, 16),
                new ByteKeyPair(188743759, 36, 32),
                new ByteKeyPair(188743760, 36, 64),
                new ByteKeyPair(188743761, 36, 128),
                new ByteKeyPair(188743972, 37, 1),
                new ByteKeyPair(188743973, 37, 2),
                new ByteKeyPair(188743974, 37, 4),
                new ByteKeyPair(188743975, 37, 8),
                new ByteKeyPair(188743976, 37, 16),
                new ByteKeyPair(188743977, 37, 32),
                new ByteKeyPair(188743978, 37, 64),
                new ByteKeyPair(188743979, 37, 128),
                new ByteKeyPair(188743980, 38, 1),
                new ByteKeyPair(188743981, 38, 2)
        };

    }

    /**
     * Uses the same layout and the same one-bit masks for the second id family, covering twenty
     * adjacent bits at lower offsets: (28, 32) is 28 × 8 + 5 = 229, (29, 1) is 232 and the last
     * entry, (31, 1), is 248. The ids jump from 205521031 to 205521091 while the bits stay
     * adjacent: 205521031 sits at (29, 64) = 238 and 205521091 at (29, 128) = 239. Neither the
     * offset nor the mask can be worked out from the id; both come only from this table.
     */
    @Override
    protected void initExtraFlagMappings() {
        // field id, byte offset, bit mask
        extraFlagMappings = new ByteKeyPair[]{
                new ByteKeyPair(205521022, 28, 32),
                new ByteKeyPair(205521023, 28, 64),
                new ByteKeyPair(205521024, 28, 128),
                new ByteKeyPair(205521025, 29, 1),
                new ByteKeyPair(205521026, 29, 2),
                new ByteKeyPair(205521027, 29, 4),
                new ByteKeyPair(205521028, 29, 8),
                new ByteKeyPair(205521029, 29, 16),
                new ByteKeyPair(205521030, 29, 32),
                new ByteKeyPair(205521031, 29, 64),
                new ByteKeyPair(205521091, 29, 128),
                new ByteKeyPair(205521092, 30, 1),
                new ByteKeyPair(205521093, 30, 2),
                new ByteKeyPair(205521094, 30, 4),
                new ByteKeyPair(205521095, 30, 8),
                new ByteKeyPair(205521096, 30, 16),
                new ByteKeyPair(205521097, 30, 32),
                new ByteKeyPair(205521098, 30, 64),
                new ByteKeyPair(205521099, 30, 128),
                new ByteKeyPair(205521100, 31, 1)
        };
    }

    /**
     * Runs super(project) first, as Java requires, so anything the superclass constructor does
     * happens before fieldIdMap, fieldTypes and fieldNames are assigned here. The three
     * assignments below then replace each table with a new one. The two init methods are not
     * called from this constructor.
     */
    public ExtendedAttributeFieldReader(Project project)  {
        super(project);
        // Ten int-to-int pairs in two runs, each run with its own fixed gap; a key outside these
        // ten has no entry.
        fieldIdMap = new KeyValueMap<>();
        // First run: three consecutive keys, each value 80 higher, so 103 → 183 and 105 → 185.
        fieldIdMap.put(103, 183);
        fieldIdMap.put(104, 184);
        fieldIdMap.put(105, 185);
        // Second run: seven consecutive keys, each value 62 higher, so 275 → 337 and 281 → 343.
        // Because the two gaps differ, no single formula gives every value.
        fieldIdMap.put(275, 337);
        fieldIdMap.put(276, 338);
        fieldIdMap.put(277, 339);
        fieldIdMap.put(278, 340);
        fieldIdMap.put(279, 341);
        fieldIdMap.put(280, 342);
        fieldIdMap.put(281, 343);


        // field id to data type code
        fieldTypes = new IntegerMap();
        // Entries are grouped by type code. Matching the ids against fieldNames shows the same
        // pairing in both families: 1 with Cost ids, 2 Date, 3 Duration, 4 Finish, 6 Number, 7
        // Start, 8 Text and 5 Flag, while code-0 ids have no name. Each code holds ten ids per
        // family, except 6 with twenty, 8 with thirty and 5 with twenty.
        fieldTypes.add(188743786, 1);
        fieldTypes.add(188743787, 1);
        fieldTypes.add(188743788, 1);
        // Cost4 starts a second run. Cost1 to Cost3 are 188743786 to 188743788, but Cost4 to
        // Cost10 are 188743938 to 188743944, so a kind's ids are not one contiguous range and the
        // next id can't be derived from the previous one.
        fieldTypes.add(188743938, 1);
        fieldTypes.add(188743939, 1);
        fieldTypes.add(188743940, 1);
        fieldTypes.add(188743941, 1);
        fieldTypes.add(188743942, 1);
        fieldTypes.add(188743943, 1);
        fieldTypes.add(188743944, 1);
        fieldTypes.add(188743945, 2);
        fieldTypes.add(188743946, 2);
        fieldTypes.add(188743947, 2);
        fieldTypes.add(188743948, 2);
        fieldTypes.add(188743949, 2);
        fieldTypes.add(188743950, 2);
        fieldTypes.add(188743951, 2);
        fieldTypes.add(188743952, 2);
        fieldTypes.add(188743953, 2);
        fieldTypes.add(188743954, 2);
        // Durations split the same way: 188743783 to 188743785, then 188743955 to 188743961. The
        // first three sit just below Cost1, so a range check on ids would mix kinds.
        fieldTypes.add(188743783, 3);
        fieldTypes.add(188743784, 3);
        fieldTypes.add(188743785, 3);
        fieldTypes.add(188743955, 3);
        fieldTypes.add(188743956, 3);
        fieldTypes.add(188743957, 3);
        fieldTypes.add(188743958, 3);
        fieldTypes.add(188743959, 3);
        fieldTypes.add(188743960, 3);
        fieldTypes.add(188743961, 3);
        // The first five Finish ids step by 3 because they interleave with Start and Text:
        // 188743731 is Text1, 188743732 Start1, 188743733 Finish1, 188743734 Text2, and so on up
        // to 188743745 Finish5. Finish6 to Finish10 step by 2 instead (188743963 to 188743971),
        // alternating with Start6 to Start10.
        fieldTypes.add(188743733, 4);
        fieldTypes.add(188743736, 4);
        fieldTypes.add(188743739, 4);
        fieldTypes.add(188743742, 4);
        fieldTypes.add(188743745, 4);
        fieldTypes.add(188743963, 4);
        fieldTypes.add(188743965, 4);
        fieldTypes.add(188743967, 4);
        fieldTypes.add(188743969, 4);
        fieldTypes.add(188743971, 4);
        // Number has twenty ids: five at 188743767 to 188743771 and fifteen contiguous at
        // 188743982 to 188743996.
        fieldTypes.add(188743767, 6);
        fieldTypes.add(188743768, 6);
        fieldTypes.add(188743769, 6);
        fieldTypes.add(188743770, 6);
        fieldTypes.add(188743771, 6);
        fieldTypes.add(188743982, 6);
        fieldTypes.add(188743983, 6);
        fieldTypes.add(188743984, 6);
        fieldTypes.add(188743985, 6);
        fieldTypes.add(188743986, 6);
        fieldTypes.add(188743987, 6);
        fieldTypes.add(188743988, 6);
        fieldTypes.add(188743989, 6);
        fieldTypes.add(188743990, 6);
        fieldTypes.add(188743991, 6);
        fieldTypes.add(188743992, 6);
        fieldTypes.add(188743993, 6);
        fieldTypes.add(188743994, 6);
        fieldTypes.add(188743995, 6);
        fieldTypes.add(188743996, 6);
        // Start ids mirror the Finish pattern one lower: step 3 from 188743732 to 188743744, then
        // step 2 from 188743962 to 188743970.
        fieldTypes.add(188743732, 7);
        fieldTypes.add(188743735, 7);
        fieldTypes.add(188743738, 7);
        fieldTypes.add(188743741, 7);
        fieldTypes.add(188743744, 7);
        fieldTypes.add(188743962, 7);
        fieldTypes.add(188743964, 7);
        fieldTypes.add(188743966, 7);
        fieldTypes.add(188743968, 7);
        fieldTypes.add(188743970, 7);
        // Thirty Text ids in three runs. Text1 to Text6 step by 3 (188743731 to 188743746), Text7
        // to Text10 follow contiguously (188743747 to 188743750), and Text11 to Text30 run from
        // 188743997 to 188744016.
        fieldTypes.add(188743731, 8);
        fieldTypes.add(188743734, 8);
        fieldTypes.add(188743737, 8);
        fieldTypes.add(188743740, 8);
        fieldTypes.add(188743743, 8);
        fieldTypes.add(188743746, 8);
        fieldTypes.add(188743747, 8);
        fieldTypes.add(188743748, 8);
        fieldTypes.add(188743749, 8);
        fieldTypes.add(188743750, 8);
        fieldTypes.add(188743997, 8);
        fieldTypes.add(188743998, 8);
        fieldTypes.add(188743999, 8);
        fieldTypes.add(188744000, 8);
        fieldTypes.add(188744001, 8);
        fieldTypes.add(188744002, 8);
        fieldTypes.add(188744003, 8);
        fieldTypes.add(188744004, 8);
        fieldTypes.add(188744005, 8);
        fieldTypes.add(188744006, 8);
        fieldTypes.add(188744007, 8);
        fieldTypes.add(188744008, 8);
        fieldTypes.add(188744009, 8);
        fieldTypes.add(188744010, 8);
        fieldTypes.add(188744011, 8);
        fieldTypes.add(188744012, 8);
        fieldTypes.add(188744013, 8);
        fieldTypes.add(188744014, 8);
        fieldTypes.add(188744015, 8);
        fieldTypes.add(188744016, 8);
        // Ten even ids from 188744096 to 188744114, stepping by 2, all with code 0. The odd ids
        // between them are not listed, and none of these ten appear in fieldNames.
        fieldTypes.add(188744096, 0);
        fieldTypes.add(188744098, 0);
        fieldTypes.add(188744100, 0);
        fieldTypes.add(188744102, 0);
        fieldTypes.add(188744104, 0);
        fieldTypes.add(188744106, 0);
        fieldTypes.add(188744108, 0);
        fieldTypes.add(188744110, 0);
        fieldTypes.add(188744112, 0);
        fieldTypes.add(188744114, 0);
        // Code 5 goes to exactly the twenty ids in flagMappings, in the same order, so each flag
        // field has both a type here and a bit position there.
        fieldTypes.add(188743752, 5);
        fieldTypes.add(188743753, 5);
        fieldTypes.add(188743754, 5);
        fieldTypes.add(188743755, 5);
        fieldTypes.add(188743756, 5);
        fieldTypes.add(188743757, 5);
        fieldTypes.add(188743758, 5);
        fieldTypes.add(188743759, 5);
        fieldTypes.add(188743760, 5);
        fieldTypes.add(188743761, 5);
        fieldTypes.add(188743972, 5);
        fieldTypes.add(188743973, 5);
        fieldTypes.add(188743974, 5);
        fieldTypes.add(188743975, 5);
        fieldTypes.add(188743976, 5);
        fieldTypes.add(188743977, 5);
        fieldTypes.add(188743978, 5);
        fieldTypes.add(188743979, 5);
        fieldTypes.add(188743980, 5);
        fieldTypes.add(188743981, 5);
        // The second family starts with its own ten unnamed code-0 ids, the even numbers 205521174
        // to 205521192. It then repeats the first family's code-to-kind pairing with different
        // ids.
        fieldTypes.add(205521174, 0);
        fieldTypes.add(205521176, 0);
        fieldTypes.add(205521178, 0);
        fieldTypes.add(205521180, 0);
        fieldTypes.add(205521182, 0);
        fieldTypes.add(205521184, 0);
        fieldTypes.add(205521186, 0);
        fieldTypes.add(205521188, 0);
        fieldTypes.add(205521190, 0);
        fieldTypes.add(205521192, 0);
        fieldTypes.add(205521019, 1);
        fieldTypes.add(205521020, 1);
        fieldTypes.add(205521021, 1);
        fieldTypes.add(205521062, 1);
        fieldTypes.add(205521063, 1);
        fieldTypes.add(205521064, 1);
        fieldTypes.add(205521065, 1);
        fieldTypes.add(205521066, 1);
        fieldTypes.add(205521067, 1);
        fieldTypes.add(205521068, 1);
        fieldTypes.add(205521069, 2);
        fieldTypes.add(205521070, 2);
        fieldTypes.add(205521071, 2);
        fieldTypes.add(205521072, 2);
        fieldTypes.add(205521073, 2);
        fieldTypes.add(205521074, 2);
        fieldTypes.add(205521075, 2);
        fieldTypes.add(205521076, 2);
        fieldTypes.add(205521077, 2);
        fieldTypes.add(205521078, 2);
        // Durations again split in two: 205521013 to 205521015, then 205521079 to 205521085.
        fieldTypes.add(205521013, 3);
        fieldTypes.add(205521014, 3);
        fieldTypes.add(205521015, 3);
        fieldTypes.add(205521079, 3);
        fieldTypes.add(205521080, 3);
        fieldTypes.add(205521081, 3);
        fieldTypes.add(205521082, 3);
        fieldTypes.add(205521083, 3);
        fieldTypes.add(205521084, 3);
        fieldTypes.add(205521085, 3);
        // In this family Finish1 to Finish5 are contiguous (205521003 to 205521007), unlike the
        // interleaved first family, and Finish6 to Finish10 follow at 205521086 to 205521090.
        fieldTypes.add(205521003, 4);
        fieldTypes.add(205521004, 4);
        fieldTypes.add(205521005, 4);
        fieldTypes.add(205521006, 4);
        fieldTypes.add(205521007, 4);
        fieldTypes.add(205521086, 4);
        fieldTypes.add(205521087, 4);
        fieldTypes.add(205521088, 4);
        fieldTypes.add(205521089, 4);
        fieldTypes.add(205521090, 4);
        fieldTypes.add(205521008, 6);
        fieldTypes.add(205521009, 6);
        fieldTypes.add(205521010, 6);
        fieldTypes.add(205521011, 6);
        fieldTypes.add(205521012, 6);
        fieldTypes.add(205521101, 6);
        fieldTypes.add(205521102, 6);
        fieldTypes.add(205521103, 6);
        fieldTypes.add(205521104, 6);
        fieldTypes.add(205521105, 6);
        fieldTypes.add(205521106, 6);
        fieldTypes.add(205521107, 6);
        fieldTypes.add(205521108, 6);
        fieldTypes.add(205521109, 6);
        fieldTypes.add(205521110, 6);
        fieldTypes.add(205521111, 6);
        fieldTypes.add(205521112, 6);
        fieldTypes.add(205521113, 6);
        fieldTypes.add(205521114, 6);
        fieldTypes.add(205521115, 6);
        // Start1 to Start5 are contiguous here too and sit just below Finish1 (205520998 to
        // 205521002). Start6 to Start10 are at 205521116 to 205521120.
        fieldTypes.add(205520998, 7);
        fieldTypes.add(205520999, 7);
        fieldTypes.add(205521000, 7);
        fieldTypes.add(205521001, 7);
        fieldTypes.add(205521002, 7);
        fieldTypes.add(205521116, 7);
        fieldTypes.add(205521117, 7);
        fieldTypes.add(205521118, 7);
        fieldTypes.add(205521119, 7);
        fieldTypes.add(205521120, 7);
        // Text ids come in four runs: 205520904 to 205520905, 205520926 to 205520928, 205520993 to
        // 205520997, and 205521121 to 205521140 for Text11 to Text30.
        fieldTypes.add(205520904, 8);
        fieldTypes.add(205520905, 8);
        fieldTypes.add(205520926, 8);
        fieldTypes.add(205520927, 8);
        fieldTypes.add(205520928, 8);
        fieldTypes.add(205520993, 8);
        fieldTypes.add(205520994, 8);
        fieldTypes.add(205520995, 8);
        fieldTypes.add(205520996, 8);
        fieldTypes.add(205520997, 8);
        fieldTypes.add(205521121, 8);
        fieldTypes.add(205521122, 8);
        fieldTypes.add(205521123, 8);
        fieldTypes.add(205521124, 8);
        fieldTypes.add(205521125, 8);
        fieldTypes.add(205521126, 8);
        fieldTypes.add(205521127, 8);
        fieldTypes.add(205521128, 8);
        fieldTypes.add(205521129, 8);
        fieldTypes.add(205521130, 8);
        fieldTypes.add(205521131, 8);
        fieldTypes.add(205521132, 8);
        fieldTypes.add(205521133, 8);
        fieldTypes.add(205521134, 8);
        fieldTypes.add(205521135, 8);
        fieldTypes.add(205521136, 8);
        fieldTypes.add(205521137, 8);
        fieldTypes.add(205521138, 8);
        fieldTypes.add(205521139, 8);
        fieldTypes.add(205521140, 8);
        // Code 5 again matches the twenty ids of extraFlagMappings, in the same order.
        fieldTypes.add(205521022, 5);
        fieldTypes.add(205521023, 5);
        fieldTypes.add(205521024, 5);
        fieldTypes.add(205521025, 5);
        fieldTypes.add(205521026, 5);
        fieldTypes.add(205521027, 5);
        fieldTypes.add(205521028, 5);
        fieldTypes.add(205521029, 5);
        fieldTypes.add(205521030, 5);
        fieldTypes.add(205521031, 5);
        fieldTypes.add(205521091, 5);
        fieldTypes.add(205521092, 5);
        fieldTypes.add(205521093, 5);
        fieldTypes.add(205521094, 5);
        fieldTypes.add(205521095, 5);
        fieldTypes.add(205521096, 5);
        fieldTypes.add(205521097, 5);
        fieldTypes.add(205521098, 5);
        fieldTypes.add(205521099, 5);
        fieldTypes.add(205521100, 5);


        // field id to field name
        fieldNames = new KeyValueMap<>();
        // Keyed by id, with every name used twice, once per family: "Cost1" belongs to both
        // 188743786 and 205521019, so a name alone does not identify one id. Every named id also
        // has a type code in fieldTypes; only the code-0 ids lack a name.
        fieldNames.put(188743786, "Cost1");
        fieldNames.put(188743787, "Cost2");
        fieldNames.put(188743788, "Cost3");
        fieldNames.put(188743938, "Cost4");
        fieldNames.put(188743939, "Cost5");
        fieldNames.put(188743940, "Cost6");
        fieldNames.put(188743941, "Cost7");
        fieldNames.put(188743942, "Cost8");
        fieldNames.put(188743943, "Cost9");
        fieldNames.put(188743944, "Cost10");
        fieldNames.put(188743945, "Date1");
        fieldNames.put(188743946, "Date2");
        fieldNames.put(188743947, "Date3");
        fieldNames.put(188743948, "Date4");
        fieldNames.put(188743949, "Date5");
        fieldNames.put(188743950, "Date6");
        fieldNames.put(188743951, "Date7");
        fieldNames.put(188743952, "Date8");
        fieldNames.put(188743953, "Date9");
        fieldNames.put(188743954, "Date10");
        fieldNames.put(188743783, "Duration1");
        fieldNames.put(188743784, "Duration2");
        fieldNames.put(188743785, "Duration3");
        fieldNames.put(188743955, "Duration4");
        fieldNames.put(188743956, "Duration5");
        fieldNames.put(188743957, "Duration6");
        fieldNames.put(188743958, "Duration7");
        fieldNames.put(188743959, "Duration8");
        fieldNames.put(188743960, "Duration9");
        fieldNames.put(188743961, "Duration10");
        fieldNames.put(188743733, "Finish1");
        fieldNames.put(188743736, "Finish2");
        fieldNames.put(188743739, "Finish3");
        fieldNames.put(188743742, "Finish4");
        fieldNames.put(188743745, "Finish5");
        fieldNames.put(188743963, "Finish6");
        fieldNames.put(188743965, "Finish7");
        fieldNames.put(188743967, "Finish8");
        fieldNames.put(188743969, "Finish9");
        fieldNames.put(188743971, "Finish10");
        fieldNames.put(188743767, "Number1");
        fieldNames.put(188743768, "Number2");
        fieldNames.put(188743769, "Number3");
        fieldNames.put(188743770, "Number4");
        fieldNames.put(188743771, "Number5");
        fieldNames.put(188743982, "Number6");
        fieldNames.put(188743983, "Number7");
        fieldNames.put(188743984, "Number8");
        fieldNames.put(188743985, "Number9");
        fieldNames.put(188743986, "Number10");
        fieldNames.put(188743987, "Number11");
        fieldNames.put(188743988, "Number12");
        fieldNames.put(188743989, "Number13");
        fieldNames.put(188743990, "Number14");
        fieldNames.put(188743991, "Number15");
        fieldNames.put(188743992, "Number16");
        fieldNames.put(188743993, "Number17");
        fieldNames.put(188743994, "Number18");
        fieldNames.put(188743995, "Number19");
        fieldNames.put(188743996, "Number20");
        fieldNames.put(188743732, "Start1");
        fieldNames.put(188743735, "Start2");
        fieldNames.put(188743738, "Start3");
        fieldNames.put(188743741, "Start4");
        fieldNames.put(188743744, "Start5");
        fieldNames.put(188743962, "Start6");
        fieldNames.put(188743964, "Start7");
        fieldNames.put(188743966, "Start8");
        fieldNames.put(188743968, "Start9");
        fieldNames.put(188743970, "Start10");
        fieldNames.put(188743731, "Text1");
        fieldNames.put(188743734, "Text2");
        fieldNames.put(188743737, "Text3");
        fieldNames.put(188743740, "Text4");
        fieldNames.put(188743743, "Text5");
        fieldNames.put(188743746, "Text6");
        fieldNames.put(188743747, "Text7");
        fieldNames.put(188743748, "Text8");
        fieldNames.put(188743749, "Text9");
        fieldNames.put(188743750, "Text10");
        fieldNames.put(188743997, "Text11");
        fieldNames.put(188743998, "Text12");
        fieldNames.put(188743999, "Text13");
        fieldNames.put(188744000, "Text14");
        fieldNames.put(188744001, "Text15");
        fieldNames.put(188744002, "Text16");
        fieldNames.put(188744003, "Text17");
        fieldNames.put(188744004, "Text18");
        fieldNames.put(188744005, "Text19");
        fieldNames.put(188744006, "Text20");
        fieldNames.put(188744007, "Text21");
        fieldNames.put(188744008, "Text22");
        fieldNames.put(188744009, "Text23");
        fieldNames.put(188744010, "Text24");
        fieldNames.put(188744011, "Text25");
        fieldNames.put(188744012, "Text26");
        fieldNames.put(188744013, "Text27");
        fieldNames.put(188744014, "Text28");
        fieldNames.put(188744015, "Text29");
        fieldNames.put(188744016, "Text30");
        // Flag names follow flagMappings order, so Flag1 is the bit at (35, 64) and Flag20 the bit
        // at (38, 2).
        fieldNames.put(188743752, "Flag1");
        fieldNames.put(188743753, "Flag2");
        fieldNames.put(188743754, "Flag3");
        fieldNames.put(188743755, "Flag4");
        fieldNames.put(188743756, "Flag5");
        fieldNames.put(188743757, "Flag6");
        fieldNames.put(188743758, "Flag7");
        fieldNames.put(188743759, "Flag8");
        fieldNames.put(188743760, "Flag9");
        fieldNames.put(188743761, "Flag10");
        fieldNames.put(188743972, "Flag11");
        fieldNames.put(188743973, "Flag12");
        fieldNames.put(188743974, "Flag13");
        fieldNames.put(188743975, "Flag14");
        fieldNames.put(188743976, "Flag15");
        fieldNames.put(188743977, "Flag16");
        fieldNames.put(188743978, "Flag17");
        fieldNames.put(188743979, "Flag18");
        fieldNames.put(188743980, "Flag19");
        fieldNames.put(188743981, "Flag20");
        // Names for the second family start here, repeating the first family's names for the ids
        // typed above.
        fieldNames.put(205521019, "Cost1");
        fieldNames.put(205521020, "Cost2");
        fieldNames.put(205521021, "Cost3");
        fieldNames.put(205521062, "Cost4");
        fieldNames.put(205521063, "Cost5");
        fieldNames.put(205521064, "Cost6");
        fieldNames.put(205521065, "Cost7");
        fieldNames.put(205521066, "Cost8");
        fieldNames.put(205521067, "Cost9");
        fieldNames.put(205521068, "Cost10");
        fieldNames.put(205521069, "Date1");
        fieldNames.put(205521070, "Date2");
        fieldNames.put(205521071, "Date3");
        fieldNames.put(205521072, "Date4");
        fieldNames.put(205521073, "Date5");
        fieldNames.put(205521074, "Date6");
        fieldNames.put(205521075, "Date7");
        fieldNames.put(205521076, "Date8");
        fieldNames.put(205521077, "Date9");
        fieldNames.put(205521078, "Date10");
        fieldNames.put(205521013, "Duration1");
        fieldNames.put(205521014, "Duration2");
        fieldNames.put(205521015, "Duration3");
        fieldNames.put(205521079, "Duration4");
        fieldNames.put(205521080, "Duration5");
        fieldNames.put(205521081, "Duration6");
        fieldNames.put(205521082, "Duration7");
        fieldNames.put(205521083, "Duration8");
        fieldNames.put(205521084, "Duration9");
        fieldNames.put(205521085, "Duration10");
        fieldNames.put(205521003, "Finish1");
        fieldNames.put(205521004, "Finish2");
        fieldNames.put(205521005, "Finish3");
        fieldNames.put(205521006, "Finish4");
        fieldNames.put(205521007, "Finish5");
        fieldNames.put(205521086, "Finish6");
        fieldNames.put(205521087, "Finish7");
        fieldNames.put(205521088, "Finish8");
        fieldNames.put(205521089, "Finish9");
        fieldNames.put(205521090, "Finish10");
        fieldNames.put(205521008, "Number1");
        fieldNames.put(205521009, "Number2");
        fieldNames.put(205521010, "Number3");
        fieldNames.put(205521011, "Number4");
        fieldNames.put(205521012, "Number5");
        fieldNames.put(205521101, "Number6");
        fieldNames.put(205521102, "Number7");
        fieldNames.put(205521103, "Number8");
        fieldNames.put(205521104, "Number9");
        fieldNames.put(205521105, "Number10");
        fieldNames.put(205521106, "Number11");
        fieldNames.put(205521107, "Number12");
        fieldNames.put(205521108, "Number13");
        fieldNames.put(205521109, "Number14");
        fieldNames.put(205521110, "Number15");
        fieldNames.put(205521111, "Number16");
        fieldNames.put(205521112, "Number17");
        fieldNames.put(205521113, "Number18");
        fieldNames.put(205521114, "Number19");
        fieldNames.put(205521115, "Number20");
        fieldNames.put(205520998, "Start1");
        fieldNames.put(205520999, "Start2");
        fieldNames.put(205521000, "Start3");
        fieldNames.put(205521001, "Start4");
        fieldNames.put(205521002, "Start5");
        fieldNames.put(205521116, "Start6");
        fieldNames.put(205521117, "Start7");
        fieldNames.put(205521118, "Start8");
        fieldNames.put(205521119, "Start9");
        fieldNames.put(205521120, "Start10");
        fieldNames.put(205520904, "Text1");
        fieldNames.put(205520905, "Text2");
        fieldNames.put(205520926, "Text3");
        fieldNames.put(205520927, "Text4");
        fieldNames.put(205520928, "Text5");
        fieldNames.put(205520993, "Text6");
        fieldNames.put(205520994, "Text7");
        fieldNames.put(205520995, "Text8");
        fieldNames.put(205520996, "Text9");
        fieldNames.put(205520997, "Text10");
        fieldNames.put(205521121, "Text11");
        fieldNames.put(205521122, "Text12");
        fieldNames.put(205521123, "Text13");
        fieldNames.put(205521124, "Text14");
        fieldNames.put(205521125, "Text15");
        fieldNames.put(205521126, "Text16");
        fieldNames.put(205521127, "Text17");
        fieldNames.put(205521128, "Text18");
        fieldNames.put(205521129, "Text19");
        fieldNames.put(205521130, "Text20");
        fieldNames.put(205521131, "Text21");
        fieldNames.put(205521132, "Text22");
        fieldNames.put(205521133, "Text23");
        fieldNames.put(205521134, "Text24");
        fieldNames.put(205521135, "Text25");
        fieldNames.put(205521136, "Text26");
        fieldNames.put(205521137, "Text27");
        fieldNames.put(205521138, "Text28");
        fieldNames.put(205521139, "Text29");
        fieldNames.put(205521140, "Text30");
        fieldNames.put(205521022, "Flag10");
        fieldNames.put(205521023, "Flag1");
        fieldNames.put(205521024, "Flag2");
        fieldNames.put(205521025, "Flag3");
        fieldNames.put(205521026, "Flag4");
        fieldNames.put(205521027, "Flag5");
        fieldNames.put(205521028, "Flag6");
        fieldNames.put(205521029, "Flag7");
        fieldNames.put(205521030, "Flag8");
        fieldNames.put(205521031, "Flag9");
        // From this entry on, the id jumps from 205521031 to 205521091, while its bit, (29, 128),
        // follows straight on from the previous entry's (29, 64) in extraFlagMappings.
        fieldNames.put(205521091, "Flag11");
        fieldNames.put(205521092, "Flag12");
        fieldNames.put(205521093, "Flag13");
        fieldNames.put(205521094, "Flag14");
        fieldNames.put(205521095, "Flag15");
        fieldNames.put(205521096, "Flag16");
        fieldNames.put(205521097, "Flag17");
        fieldNames.put(205521098, "Flag18");
        fieldNames.put(205521099, "Flag19");
        fieldNames.put(205521100, "Flag20");
    }
}
