/*
 * Sets up the fixed lookup tables that the inherited MPPExtendedAttributeReader logic works from.
 * These are a pairing of small attribute ids with alternate ids, a type code for each field id, a
 * name for each field id, and two arrays that place each Flag field on a single bit at a byte
 * offset. The constructor fills fieldIdMap, fieldTypes and fieldNames after the superclass
 * constructor returns. The two overridden init methods rebuild flagMappings and extraFlagMappings
 * each time they are called. Nothing in this class calls them or reads any table back. Every table
 * covers two parallel id ranges, one starting at 188743731 and one at 205520904, with the same
 * names and type codes.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.collections.IntegerMap;
import com.aspose.tasks.private_.collections.KeyValueMap;

/**
 * Every member either fills an inherited table or overrides an inherited init hook. Any decoding
 * that uses these tables happens outside this class. Changing an id, code, name, offset or mask
 * here changes what that code finds for the field.
 */
class ExtendedAttributeFieldTable extends MPPExtendedAttributeReader {
    // The inherited fieldIdMap, filled below under this name.
    private final KeyValueMap<Integer, Integer> aliasIds;

    /**
     * The project argument is only passed on to the superclass. Each call creates new map objects,
     * so no two instances share a table built here. The tables are filled in a fixed sequence: id
     * pairs, then type codes, then names.
     */
    public ExtendedAttributeFieldTable(Project project) {
        // The superclass constructor runs before any table below is filled. Superclass code that
        // reads fieldIdMap, fieldTypes or fieldNames during construction would find them unset.
        super(project);
        // Maps an attribute id to its alternate id
        this.fieldIdMap = this.aliasIds = new KeyValueMap<>();
        // The chained assignment above makes aliasIds and fieldIdMap point to one map, so these
        // adds are visible through fieldIdMap. aliasIds is final, but if fieldIdMap is later
        // pointed at another map, aliasIds still holds this one. This first run pairs 103 to 105
        // with 183 to 185, each key plus 80.
        this.aliasIds.add((Integer)103, (Integer)183);
        this.aliasIds.add((Integer)104, (Integer)184);
        this.aliasIds.add((Integer)105, (Integer)185);
        // This second run pairs seven consecutive keys, 275 to 281, each with its key plus 62. For
        // example, 278 + 62 = 340. Keys between 106 and 274 get no pair here.
        this.aliasIds.add((Integer)275, (Integer)337);
        this.aliasIds.add((Integer)276, (Integer)338);
        this.aliasIds.add((Integer)277, (Integer)339);
        this.aliasIds.add((Integer)278, (Integer)340);
        this.aliasIds.add((Integer)279, (Integer)341);
        this.aliasIds.add((Integer)280, (Integer)342);
        this.aliasIds.add((Integer)281, (Integer)343);
        // Maps a field id to its value type code
        this.fieldTypes = new IntegerMap();
        // Type code 1 goes with the ids that fieldNames calls Cost1 to Cost10. There are three
        // consecutive ids, 188743786 to 188743788, then seven more, 188743938 to 188743944.
        // Duration ids below use the same split of three, then seven.
        this.fieldTypes.add((Integer)188743786, (Integer)1);
        this.fieldTypes.add((Integer)188743787, (Integer)1);
        this.fieldTypes.add((Integer)188743788, (Integer)1);
        this.fieldTypes.add((Integer)188743938, (Integer)1);
        this.fieldTypes.add((Integer)188743939, (Integer)1);
        this.fieldTypes.add((Integer)188743940, (Integer)1);
        this.fieldTypes.add((Integer)188743941, (Integer)1);
        this.fieldTypes.add((Integer)188743942, (Integer)1);
        this.fieldTypes.add((Integer)188743943, (Integer)1);
        this.fieldTypes.add((Integer)188743944, (Integer)1);
        // Code 2 covers Date1 to Date10. These are ten consecutive ids, 188743945 to 188743954,
        // and they are the only group in this range with no gap. They sit between Cost4 to Cost10
        // and Duration4 to Duration10.
        this.fieldTypes.add((Integer)188743945, (Integer)2);
        this.fieldTypes.add((Integer)188743946, (Integer)2);
        this.fieldTypes.add((Integer)188743947, (Integer)2);
        this.fieldTypes.add((Integer)188743948, (Integer)2);
        this.fieldTypes.add((Integer)188743949, (Integer)2);
        this.fieldTypes.add((Integer)188743950, (Integer)2);
        this.fieldTypes.add((Integer)188743951, (Integer)2);
        this.fieldTypes.add((Integer)188743952, (Integer)2);
        this.fieldTypes.add((Integer)188743953, (Integer)2);
        this.fieldTypes.add((Integer)188743954, (Integer)2);
        // Code 3 covers Duration. 188743783 to 188743785 sit just below Cost1 to Cost3. 188743955
        // to 188743961 follow Date10 directly. In fact 188743938 to 188744016 is one unbroken run:
        // Cost4 to 10, Date1 to 10, Duration4 to 10, then Start and Finish 6 to 10 interleaved,
        // Flag11 to 20, Number6 to 20, and Text11 to 30.
        this.fieldTypes.add((Integer)188743783, (Integer)3);
        this.fieldTypes.add((Integer)188743784, (Integer)3);
        this.fieldTypes.add((Integer)188743785, (Integer)3);
        this.fieldTypes.add((Integer)188743955, (Integer)3);
        this.fieldTypes.add((Integer)188743956, (Integer)3);
        this.fieldTypes.add((Integer)188743957, (Integer)3);
        this.fieldTypes.add((Integer)188743958, (Integer)3);
        this.fieldTypes.add((Integer)188743959, (Integer)3);
        this.fieldTypes.add((Integer)188743960, (Integer)3);
        this.fieldTypes.add((Integer)188743961, (Integer)3);
        // Code 4 covers Finish. The first five ids step by 3 because they interleave with Text and
        // Start: 731 is Text1, 732 Start1, 733 Finish1, 734 Text2, and so on. For example, Finish3
        // = 188743733 + 2 * 3 = 188743739. The last five step by 2, at the odd ids 963 to 971.
        this.fieldTypes.add((Integer)188743733, (Integer)4);
        this.fieldTypes.add((Integer)188743736, (Integer)4);
        this.fieldTypes.add((Integer)188743739, (Integer)4);
        this.fieldTypes.add((Integer)188743742, (Integer)4);
        this.fieldTypes.add((Integer)188743745, (Integer)4);
        this.fieldTypes.add((Integer)188743963, (Integer)4);
        this.fieldTypes.add((Integer)188743965, (Integer)4);
        this.fieldTypes.add((Integer)188743967, (Integer)4);
        this.fieldTypes.add((Integer)188743969, (Integer)4);
        this.fieldTypes.add((Integer)188743971, (Integer)4);
        // Code 6 covers Number, with twenty ids. There are five consecutive ids, 188743767 to
        // 188743771, then fifteen, 188743982 to 188743996. Number20 at 996 is followed directly by
        // Text11 at 997.
        this.fieldTypes.add((Integer)188743767, (Integer)6);
        this.fieldTypes.add((Integer)188743768, (Integer)6);
        this.fieldTypes.add((Integer)188743769, (Integer)6);
        this.fieldTypes.add((Integer)188743770, (Integer)6);
        this.fieldTypes.add((Integer)188743771, (Integer)6);
        this.fieldTypes.add((Integer)188743982, (Integer)6);
        this.fieldTypes.add((Integer)188743983, (Integer)6);
        this.fieldTypes.add((Integer)188743984, (Integer)6);
        this.fieldTypes.add((Integer)188743985, (Integer)6);
        this.fieldTypes.add((Integer)188743986, (Integer)6);
        this.fieldTypes.add((Integer)188743987, (Integer)6);
        this.fieldTypes.add((Integer)188743988, (Integer)6);
        this.fieldTypes.add((Integer)188743989, (Integer)6);
        this.fieldTypes.add((Integer)188743990, (Integer)6);
        this.fieldTypes.add((Integer)188743991, (Integer)6);
        this.fieldTypes.add((Integer)188743992, (Integer)6);
        this.fieldTypes.add((Integer)188743993, (Integer)6);
        this.fieldTypes.add((Integer)188743994, (Integer)6);
        this.fieldTypes.add((Integer)188743995, (Integer)6);
        this.fieldTypes.add((Integer)188743996, (Integer)6);
        // Code 7 covers Start. These ids are one below each matching Finish id. For example,
        // Start2 at 735 pairs with Finish2 at 736, and Start6 at 962 pairs with Finish6 at 963. So
        // Start1 to 5 step by 3 from 732, and Start6 to 10 step by 2 from 962.
        this.fieldTypes.add((Integer)188743732, (Integer)7);
        this.fieldTypes.add((Integer)188743735, (Integer)7);
        this.fieldTypes.add((Integer)188743738, (Integer)7);
        this.fieldTypes.add((Integer)188743741, (Integer)7);
        this.fieldTypes.add((Integer)188743744, (Integer)7);
        this.fieldTypes.add((Integer)188743962, (Integer)7);
        this.fieldTypes.add((Integer)188743964, (Integer)7);
        this.fieldTypes.add((Integer)188743966, (Integer)7);
        this.fieldTypes.add((Integer)188743968, (Integer)7);
        this.fieldTypes.add((Integer)188743970, (Integer)7);
        // Code 8 covers Text, with thirty ids. Text1 to 5 step by 3 from 731, interleaved with
        // Start and Finish. Text6 to 10 are consecutive, from 746 to 750, starting right after
        // Finish5 at 745. Text11 to 30 run from 997 to 188744016.
        this.fieldTypes.add((Integer)188743731, (Integer)8);
        this.fieldTypes.add((Integer)188743734, (Integer)8);
        this.fieldTypes.add((Integer)188743737, (Integer)8);
        this.fieldTypes.add((Integer)188743740, (Integer)8);
        this.fieldTypes.add((Integer)188743743, (Integer)8);
        this.fieldTypes.add((Integer)188743746, (Integer)8);
        this.fieldTypes.add((Integer)188743747, (Integer)8);
        this.fieldTypes.add((Integer)188743748, (Integer)8);
        this.fieldTypes.add((Integer)188743749, (Integer)8);
        this.fieldTypes.add((Integer)188743750, (Integer)8);
        this.fieldTypes.add((Integer)188743997, (Integer)8);
        this.fieldTypes.add((Integer)188743998, (Integer)8);
        this.fieldTypes.add((Integer)188743999, (Integer)8);
        this.fieldTypes.add((Integer)188744000, (Integer)8);
        this.fieldTypes.add((Integer)188744001, (Integer)8);
        this.fieldTypes.add((Integer)188744002, (Integer)8);
        this.fieldTypes.add((Integer)188744003, (Integer)8);
        this.fieldTypes.add((Integer)188744004, (Integer)8);
        this.fieldTypes.add((Integer)188744005, (Integer)8);
        this.fieldTypes.add((Integer)188744006, (Integer)8);
        this.fieldTypes.add((Integer)188744007, (Integer)8);
        this.fieldTypes.add((Integer)188744008, (Integer)8);
        this.fieldTypes.add((Integer)188744009, (Integer)8);
        this.fieldTypes.add((Integer)188744010, (Integer)8);
        this.fieldTypes.add((Integer)188744011, (Integer)8);
        this.fieldTypes.add((Integer)188744012, (Integer)8);
        this.fieldTypes.add((Integer)188744013, (Integer)8);
        this.fieldTypes.add((Integer)188744014, (Integer)8);
        this.fieldTypes.add((Integer)188744015, (Integer)8);
        this.fieldTypes.add((Integer)188744016, (Integer)8);
        // Code 0 goes with ten even ids, 188744096 to 188744114, stepping by 2. In this class they
        // appear only in fieldTypes. They get no name in fieldNames and no bit in either flag
        // array, so a lookup of their name or flag bit through those tables finds nothing.
        this.fieldTypes.add((Integer)188744096, (Integer)0);
        this.fieldTypes.add((Integer)188744098, (Integer)0);
        this.fieldTypes.add((Integer)188744100, (Integer)0);
        this.fieldTypes.add((Integer)188744102, (Integer)0);
        this.fieldTypes.add((Integer)188744104, (Integer)0);
        this.fieldTypes.add((Integer)188744106, (Integer)0);
        this.fieldTypes.add((Integer)188744108, (Integer)0);
        this.fieldTypes.add((Integer)188744110, (Integer)0);
        this.fieldTypes.add((Integer)188744112, (Integer)0);
        this.fieldTypes.add((Integer)188744114, (Integer)0);
        // These are the Flag ids of the first range. They are the same twenty ids that
        // initFlagMappings lists, in the same order.
        this.fieldTypes.add((Integer)188743752, (Integer)5);
        this.fieldTypes.add((Integer)188743753, (Integer)5);
        this.fieldTypes.add((Integer)188743754, (Integer)5);
        this.fieldTypes.add((Integer)188743755, (Integer)5);
        this.fieldTypes.add((Integer)188743756, (Integer)5);
        this.fieldTypes.add((Integer)188743757, (Integer)5);
        this.fieldTypes.add((Integer)188743758, (Integer)5);
        this.fieldTypes.add((Integer)188743759, (Integer)5);
        this.fieldTypes.add((Integer)188743760, (Integer)5);
        this.fieldTypes.add((Integer)188743761, (Integer)5);
        // The Flag ids split between Flag10 at 761 and Flag11 at 972. In initFlagMappings that
        // split falls at byte 38, mask 128, where 188743972 is the eleventh entry. The two groups
        // still share one continuous run of twenty bits.
        this.fieldTypes.add((Integer)188743972, (Integer)5);
        this.fieldTypes.add((Integer)188743973, (Integer)5);
        this.fieldTypes.add((Integer)188743974, (Integer)5);
        this.fieldTypes.add((Integer)188743975, (Integer)5);
        this.fieldTypes.add((Integer)188743976, (Integer)5);
        this.fieldTypes.add((Integer)188743977, (Integer)5);
        this.fieldTypes.add((Integer)188743978, (Integer)5);
        this.fieldTypes.add((Integer)188743979, (Integer)5);
        this.fieldTypes.add((Integer)188743980, (Integer)5);
        this.fieldTypes.add((Integer)188743981, (Integer)5);
        // The second range mirrors the first, code by code. It has ten code-0 ids, ten each for
        // codes 1, 2, 3, 4 and 7, twenty for codes 5 and 6, and thirty for code 8. That gives 130
        // entries per range and 260 in fieldTypes. These ten code-0 ids are again even, from
        // 205521174 to 205521192.
        this.fieldTypes.add((Integer)205521174, (Integer)0);
        this.fieldTypes.add((Integer)205521176, (Integer)0);
        this.fieldTypes.add((Integer)205521178, (Integer)0);
        this.fieldTypes.add((Integer)205521180, (Integer)0);
        this.fieldTypes.add((Integer)205521182, (Integer)0);
        this.fieldTypes.add((Integer)205521184, (Integer)0);
        this.fieldTypes.add((Integer)205521186, (Integer)0);
        this.fieldTypes.add((Integer)205521188, (Integer)0);
        this.fieldTypes.add((Integer)205521190, (Integer)0);
        this.fieldTypes.add((Integer)205521192, (Integer)0);
        // Cost in this range runs 205521019 to 205521021, then 205521062 to 205521068. The ids
        // 205521016 to 205521018, between Duration3 at 1015 and Cost1 at 1019, are not used in any
        // table here.
        this.fieldTypes.add((Integer)205521019, (Integer)1);
        this.fieldTypes.add((Integer)205521020, (Integer)1);
        this.fieldTypes.add((Integer)205521021, (Integer)1);
        this.fieldTypes.add((Integer)205521062, (Integer)1);
        this.fieldTypes.add((Integer)205521063, (Integer)1);
        this.fieldTypes.add((Integer)205521064, (Integer)1);
        this.fieldTypes.add((Integer)205521065, (Integer)1);
        this.fieldTypes.add((Integer)205521066, (Integer)1);
        this.fieldTypes.add((Integer)205521067, (Integer)1);
        this.fieldTypes.add((Integer)205521068, (Integer)1);
        // Date in this range is again ten consecutive ids, 205521069 to 205521078. It is followed
        // directly by Duration4 to 10 at 1079 to 1085 and Finish6 to 10 at 1086 to 1090.
        this.fieldTypes.add((Integer)205521069, (Integer)2);
        this.fieldTypes.add((Integer)205521070, (Integer)2);
        this.fieldTypes.add((Integer)205521071, (Integer)2);
        this.fieldTypes.add((Integer)205521072, (Integer)2);
        this.fieldTypes.add((Integer)205521073, (Integer)2);
        this.fieldTypes.add((Integer)205521074, (Integer)2);
        this.fieldTypes.add((Integer)205521075, (Integer)2);
        this.fieldTypes.add((Integer)205521076, (Integer)2);
        this.fieldTypes.add((Integer)205521077, (Integer)2);
        this.fieldTypes.add((Integer)205521078, (Integer)2);
        // Duration1 to 3 here come right after Number5 at 205521012. This range packs the first
        // few ids of each kind together, while the first range spreads them out.
        this.fieldTypes.add((Integer)205521013, (Integer)3);
        this.fieldTypes.add((Integer)205521014, (Integer)3);
        this.fieldTypes.add((Integer)205521015, (Integer)3);
        this.fieldTypes.add((Integer)205521079, (Integer)3);
        this.fieldTypes.add((Integer)205521080, (Integer)3);
        this.fieldTypes.add((Integer)205521081, (Integer)3);
        this.fieldTypes.add((Integer)205521082, (Integer)3);
        this.fieldTypes.add((Integer)205521083, (Integer)3);
        this.fieldTypes.add((Integer)205521084, (Integer)3);
        this.fieldTypes.add((Integer)205521085, (Integer)3);
        // Unlike the first range, Finish1 to 5 here are consecutive, 205521003 to 205521007. They
        // are not interleaved with Start and Text. Start1 to 5 sit at 998 to 1002 and Number1 to 5
        // at 1008 to 1012. The step-of-3 pattern of the first range does not carry over to this
        // one.
        this.fieldTypes.add((Integer)205521003, (Integer)4);
        this.fieldTypes.add((Integer)205521004, (Integer)4);
        this.fieldTypes.add((Integer)205521005, (Integer)4);
        this.fieldTypes.add((Integer)205521006, (Integer)4);
        this.fieldTypes.add((Integer)205521007, (Integer)4);
        this.fieldTypes.add((Integer)205521086, (Integer)4);
        this.fieldTypes.add((Integer)205521087, (Integer)4);
        this.fieldTypes.add((Integer)205521088, (Integer)4);
        this.fieldTypes.add((Integer)205521089, (Integer)4);
        this.fieldTypes.add((Integer)205521090, (Integer)4);
        // Number here again has five ids, then fifteen: 205521008 to 205521012, then 205521101 to
        // 205521115. The fifteen come right after Flag20 at 205521100.
        this.fieldTypes.add((Integer)205521008, (Integer)6);
        this.fieldTypes.add((Integer)205521009, (Integer)6);
        this.fieldTypes.add((Integer)205521010, (Integer)6);
        this.fieldTypes.add((Integer)205521011, (Integer)6);
        this.fieldTypes.add((Integer)205521012, (Integer)6);
        this.fieldTypes.add((Integer)205521101, (Integer)6);
        this.fieldTypes.add((Integer)205521102, (Integer)6);
        this.fieldTypes.add((Integer)205521103, (Integer)6);
        this.fieldTypes.add((Integer)205521104, (Integer)6);
        this.fieldTypes.add((Integer)205521105, (Integer)6);
        this.fieldTypes.add((Integer)205521106, (Integer)6);
        this.fieldTypes.add((Integer)205521107, (Integer)6);
        this.fieldTypes.add((Integer)205521108, (Integer)6);
        this.fieldTypes.add((Integer)205521109, (Integer)6);
        this.fieldTypes.add((Integer)205521110, (Integer)6);
        this.fieldTypes.add((Integer)205521111, (Integer)6);
        this.fieldTypes.add((Integer)205521112, (Integer)6);
        this.fieldTypes.add((Integer)205521113, (Integer)6);
        this.fieldTypes.add((Integer)205521114, (Integer)6);
        this.fieldTypes.add((Integer)205521115, (Integer)6);
        // Start1 to 5 here are 205520998 to 205521002, directly after Text10 at 997. Start6 to 10
        // are 205521116 to 205521120, just before Text11.
        this.fieldTypes.add((Integer)205520998, (Integer)7);
        this.fieldTypes.add((Integer)205520999, (Integer)7);
        this.fieldTypes.add((Integer)205521000, (Integer)7);
        this.fieldTypes.add((Integer)205521001, (Integer)7);
        this.fieldTypes.add((Integer)205521002, (Integer)7);
        this.fieldTypes.add((Integer)205521116, (Integer)7);
        this.fieldTypes.add((Integer)205521117, (Integer)7);
        this.fieldTypes.add((Integer)205521118, (Integer)7);
        this.fieldTypes.add((Integer)205521119, (Integer)7);
        this.fieldTypes.add((Integer)205521120, (Integer)7);
        // Text ids here are the most scattered group. There are two at 904 and 905, three at 926
        // to 928, five at 993 to 997, and twenty at 1121 to 1140. 205520904 is the lowest id in
        // either range of this table.
        this.fieldTypes.add((Integer)205520904, (Integer)8);
        this.fieldTypes.add((Integer)205520905, (Integer)8);
        this.fieldTypes.add((Integer)205520926, (Integer)8);
        this.fieldTypes.add((Integer)205520927, (Integer)8);
        this.fieldTypes.add((Integer)205520928, (Integer)8);
        this.fieldTypes.add((Integer)205520993, (Integer)8);
        this.fieldTypes.add((Integer)205520994, (Integer)8);
        this.fieldTypes.add((Integer)205520995, (Integer)8);
        this.fieldTypes.add((Integer)205520996, (Integer)8);
        this.fieldTypes.add((Integer)205520997, (Integer)8);
        this.fieldTypes.add((Integer)205521121, (Integer)8);
        this.fieldTypes.add((Integer)205521122, (Integer)8);
        this.fieldTypes.add((Integer)205521123, (Integer)8);
        this.fieldTypes.add((Integer)205521124, (Integer)8);
        this.fieldTypes.add((Integer)205521125, (Integer)8);
        this.fieldTypes.add((Integer)205521126, (Integer)8);
        this.fieldTypes.add((Integer)205521127, (Integer)8);
        this.fieldTypes.add((Integer)205521128, (Integer)8);
        this.fieldTypes.add((Integer)205521129, (Integer)8);
        this.fieldTypes.add((Integer)205521130, (Integer)8);
        this.fieldTypes.add((Integer)205521131, (Integer)8);
        this.fieldTypes.add((Integer)205521132, (Integer)8);
        this.fieldTypes.add((Integer)205521133, (Integer)8);
        this.fieldTypes.add((Integer)205521134, (Integer)8);
        this.fieldTypes.add((Integer)205521135, (Integer)8);
        this.fieldTypes.add((Integer)205521136, (Integer)8);
        this.fieldTypes.add((Integer)205521137, (Integer)8);
        this.fieldTypes.add((Integer)205521138, (Integer)8);
        this.fieldTypes.add((Integer)205521139, (Integer)8);
        this.fieldTypes.add((Integer)205521140, (Integer)8);
        // These are the Flag ids of the second range. They are the same twenty ids that
        // initExtraFlagMappings lists, in the same order.
        this.fieldTypes.add((Integer)205521022, (Integer)5);
        this.fieldTypes.add((Integer)205521023, (Integer)5);
        this.fieldTypes.add((Integer)205521024, (Integer)5);
        this.fieldTypes.add((Integer)205521025, (Integer)5);
        this.fieldTypes.add((Integer)205521026, (Integer)5);
        this.fieldTypes.add((Integer)205521027, (Integer)5);
        this.fieldTypes.add((Integer)205521028, (Integer)5);
        this.fieldTypes.add((Integer)205521029, (Integer)5);
        this.fieldTypes.add((Integer)205521030, (Integer)5);
        this.fieldTypes.add((Integer)205521031, (Integer)5);
        // Flag11 to Flag20 here are 205521091 to 205521100, consecutive and in name order, like
        // Flag11 to 20 in the first range. Only Flag1 to Flag10 in this range break name order, as
        // fieldNames shows.
        this.fieldTypes.add((Integer)205521091, (Integer)5);
        this.fieldTypes.add((Integer)205521092, (Integer)5);
        this.fieldTypes.add((Integer)205521093, (Integer)5);
        this.fieldTypes.add((Integer)205521094, (Integer)5);
        this.fieldTypes.add((Integer)205521095, (Integer)5);
        this.fieldTypes.add((Integer)205521096, (Integer)5);
        this.fieldTypes.add((Integer)205521097, (Integer)5);
        this.fieldTypes.add((Integer)205521098, (Integer)5);
        this.fieldTypes.add((Integer)205521099, (Integer)5);
        this.fieldTypes.add((Integer)205521100, (Integer)5);
        // Maps a field id to its field name
        this.fieldNames = new KeyValueMap<>();
        // Each id with a nonzero type code gets a name here, and the name's stem matches that id's
        // code. Code 1 is Cost, 2 Date, 3 Duration, 4 Finish, 5 Flag, 6 Number, 7 Start and 8
        // Text. A new field kept in step needs matching entries in both maps. This gives 120 names
        // per range, 240 in all.
        this.fieldNames.add((Integer)188743786, "Cost1");
        this.fieldNames.add((Integer)188743787, "Cost2");
        this.fieldNames.add((Integer)188743788, "Cost3");
        this.fieldNames.add((Integer)188743938, "Cost4");
        this.fieldNames.add((Integer)188743939, "Cost5");
        this.fieldNames.add((Integer)188743940, "Cost6");
        this.fieldNames.add((Integer)188743941, "Cost7");
        this.fieldNames.add((Integer)188743942, "Cost8");
        this.fieldNames.add((Integer)188743943, "Cost9");
        this.fieldNames.add((Integer)188743944, "Cost10");
        this.fieldNames.add((Integer)188743945, "Date1");
        this.fieldNames.add((Integer)188743946, "Date2");
        this.fieldNames.add((Integer)188743947, "Date3");
        this.fieldNames.add((Integer)188743948, "Date4");
        this.fieldNames.add((Integer)188743949, "Date5");
        this.fieldNames.add((Integer)188743950, "Date6");
        this.fieldNames.add((Integer)188743951, "Date7");
        this.fieldNames.add((Integer)188743952, "Date8");
        this.fieldNames.add((Integer)188743953, "Date9");
        this.fieldNames.add((Integer)188743954, "Date10");
        this.fieldNames.add((Integer)188743783, "Duration1");
        this.fieldNames.add((Integer)188743784, "Duration2");
        this.fieldNames.add((Integer)188743785, "Duration3");
        this.fieldNames.add((Integer)188743955, "Duration4");
        this.fieldNames.add((Integer)188743956, "Duration5");
        this.fieldNames.add((Integer)188743957, "Duration6");
        this.fieldNames.add((Integer)188743958, "Duration7");
        this.fieldNames.add((Integer)188743959, "Duration8");
        this.fieldNames.add((Integer)188743960, "Duration9");
        this.fieldNames.add((Integer)188743961, "Duration10");
        // These first-range Finish ids follow the step-of-3 pattern described for fieldTypes. For
        // example, Finish5 = 188743733 + 4 * 3 = 188743745.
        this.fieldNames.add((Integer)188743733, "Finish1");
        this.fieldNames.add((Integer)188743736, "Finish2");
        this.fieldNames.add((Integer)188743739, "Finish3");
        this.fieldNames.add((Integer)188743742, "Finish4");
        this.fieldNames.add((Integer)188743745, "Finish5");
        this.fieldNames.add((Integer)188743963, "Finish6");
        this.fieldNames.add((Integer)188743965, "Finish7");
        this.fieldNames.add((Integer)188743967, "Finish8");
        this.fieldNames.add((Integer)188743969, "Finish9");
        this.fieldNames.add((Integer)188743971, "Finish10");
        this.fieldNames.add((Integer)188743767, "Number1");
        this.fieldNames.add((Integer)188743768, "Number2");
        this.fieldNames.add((Integer)188743769, "Number3");
        this.fieldNames.add((Integer)188743770, "Number4");
        this.fieldNames.add((Integer)188743771, "Number5");
        this.fieldNames.add((Integer)188743982, "Number6");
        this.fieldNames.add((Integer)188743983, "Number7");
        this.fieldNames.add((Integer)188743984, "Number8");
        this.fieldNames.add((Integer)188743985, "Number9");
        this.fieldNames.add((Integer)188743986, "Number10");
        this.fieldNames.add((Integer)188743987, "Number11");
        this.fieldNames.add((Integer)188743988, "Number12");
        this.fieldNames.add((Integer)188743989, "Number13");
        this.fieldNames.add((Integer)188743990, "Number14");
        this.fieldNames.add((Integer)188743991, "Number15");
        this.fieldNames.add((Integer)188743992, "Number16");
        this.fieldNames.add((Integer)188743993, "Number17");
        this.fieldNames.add((Integer)188743994, "Number18");
        this.fieldNames.add((Integer)188743995, "Number19");
        this.fieldNames.add((Integer)188743996, "Number20");
        // For example, Start10 = 188743962 + 4 * 2 = 188743970, one below Finish10 at 188743971.
        this.fieldNames.add((Integer)188743732, "Start1");
        this.fieldNames.add((Integer)188743735, "Start2");
        this.fieldNames.add((Integer)188743738, "Start3");
        this.fieldNames.add((Integer)188743741, "Start4");
        this.fieldNames.add((Integer)188743744, "Start5");
        this.fieldNames.add((Integer)188743962, "Start6");
        this.fieldNames.add((Integer)188743964, "Start7");
        this.fieldNames.add((Integer)188743966, "Start8");
        this.fieldNames.add((Integer)188743968, "Start9");
        this.fieldNames.add((Integer)188743970, "Start10");
        // Text1 to Text30 map to three runs of ids. For example, Text11 is 188743997, so Text30 =
        // 188743997 + 19 = 188744016.
        this.fieldNames.add((Integer)188743731, "Text1");
        this.fieldNames.add((Integer)188743734, "Text2");
        this.fieldNames.add((Integer)188743737, "Text3");
        this.fieldNames.add((Integer)188743740, "Text4");
        this.fieldNames.add((Integer)188743743, "Text5");
        this.fieldNames.add((Integer)188743746, "Text6");
        this.fieldNames.add((Integer)188743747, "Text7");
        this.fieldNames.add((Integer)188743748, "Text8");
        this.fieldNames.add((Integer)188743749, "Text9");
        this.fieldNames.add((Integer)188743750, "Text10");
        this.fieldNames.add((Integer)188743997, "Text11");
        this.fieldNames.add((Integer)188743998, "Text12");
        this.fieldNames.add((Integer)188743999, "Text13");
        this.fieldNames.add((Integer)188744000, "Text14");
        this.fieldNames.add((Integer)188744001, "Text15");
        this.fieldNames.add((Integer)188744002, "Text16");
        this.fieldNames.add((Integer)188744003, "Text17");
        this.fieldNames.add((Integer)188744004, "Text18");
        this.fieldNames.add((Integer)188744005, "Text19");
        this.fieldNames.add((Integer)188744006, "Text20");
        this.fieldNames.add((Integer)188744007, "Text21");
        this.fieldNames.add((Integer)188744008, "Text22");
        this.fieldNames.add((Integer)188744009, "Text23");
        this.fieldNames.add((Integer)188744010, "Text24");
        this.fieldNames.add((Integer)188744011, "Text25");
        this.fieldNames.add((Integer)188744012, "Text26");
        this.fieldNames.add((Integer)188744013, "Text27");
        this.fieldNames.add((Integer)188744014, "Text28");
        this.fieldNames.add((Integer)188744015, "Text29");
        this.fieldNames.add((Integer)188744016, "Text30");
        // In the first range the Flag names follow id order. Flag1 at 188743752 is the first entry
        // of initFlagMappings, at byte 37, mask 32. Flag20 at 188743981 is the last, at byte 40,
        // mask 1.
        this.fieldNames.add((Integer)188743752, "Flag1");
        this.fieldNames.add((Integer)188743753, "Flag2");
        this.fieldNames.add((Integer)188743754, "Flag3");
        this.fieldNames.add((Integer)188743755, "Flag4");
        this.fieldNames.add((Integer)188743756, "Flag5");
        this.fieldNames.add((Integer)188743757, "Flag6");
        this.fieldNames.add((Integer)188743758, "Flag7");
        this.fieldNames.add((Integer)188743759, "Flag8");
        this.fieldNames.add((Integer)188743760, "Flag9");
        this.fieldNames.add((Integer)188743761, "Flag10");
        this.fieldNames.add((Integer)188743972, "Flag11");
        this.fieldNames.add((Integer)188743973, "Flag12");
        this.fieldNames.add((Integer)188743974, "Flag13");
        this.fieldNames.add((Integer)188743975, "Flag14");
        this.fieldNames.add((Integer)188743976, "Flag15");
        this.fieldNames.add((Integer)188743977, "Flag16");
        this.fieldNames.add((Integer)188743978, "Flag17");
        this.fieldNames.add((Integer)188743979, "Flag18");
        this.fieldNames.add((Integer)188743980, "Flag19");
        this.fieldNames.add((Integer)188743981, "Flag20");
        // Every name from the first range appears again here under a second-range id. For example,
        // "Cost1" belongs to both 188743786 and 205521019. A name alone therefore does not point
        // to a single id in this map.
        this.fieldNames.add((Integer)205521019, "Cost1");
        this.fieldNames.add((Integer)205521020, "Cost2");
        this.fieldNames.add((Integer)205521021, "Cost3");
        this.fieldNames.add((Integer)205521062, "Cost4");
        this.fieldNames.add((Integer)205521063, "Cost5");
        this.fieldNames.add((Integer)205521064, "Cost6");
        this.fieldNames.add((Integer)205521065, "Cost7");
        this.fieldNames.add((Integer)205521066, "Cost8");
        this.fieldNames.add((Integer)205521067, "Cost9");
        this.fieldNames.add((Integer)205521068, "Cost10");
        this.fieldNames.add((Integer)205521069, "Date1");
        this.fieldNames.add((Integer)205521070, "Date2");
        this.fieldNames.add((Integer)205521071, "Date3");
        this.fieldNames.add((Integer)205521072, "Date4");
        this.fieldNames.add((Integer)205521073, "Date5");
        this.fieldNames.add((Integer)205521074, "Date6");
        this.fieldNames.add((Integer)205521075, "Date7");
        this.fieldNames.add((Integer)205521076, "Date8");
        this.fieldNames.add((Integer)205521077, "Date9");
        this.fieldNames.add((Integer)205521078, "Date10");
        this.fieldNames.add((Integer)205521013, "Duration1");
        this.fieldNames.add((Integer)205521014, "Duration2");
        this.fieldNames.add((Integer)205521015, "Duration3");
        this.fieldNames.add((Integer)205521079, "Duration4");
        this.fieldNames.add((Integer)205521080, "Duration5");
        this.fieldNames.add((Integer)205521081, "Duration6");
        this.fieldNames.add((Integer)205521082, "Duration7");
        this.fieldNames.add((Integer)205521083, "Duration8");
        this.fieldNames.add((Integer)205521084, "Duration9");
        this.fieldNames.add((Integer)205521085, "Duration10");
        // Finish1 to 5 here are consecutive. For example, Finish4 is 205521006, while the first
        // range gives Finish4 the id 188743742.
        this.fieldNames.add((Integer)205521003, "Finish1");
        this.fieldNames.add((Integer)205521004, "Finish2");
        this.fieldNames.add((Integer)205521005, "Finish3");
        this.fieldNames.add((Integer)205521006, "Finish4");
        this.fieldNames.add((Integer)205521007, "Finish5");
        this.fieldNames.add((Integer)205521086, "Finish6");
        this.fieldNames.add((Integer)205521087, "Finish7");
        this.fieldNames.add((Integer)205521088, "Finish8");
        this.fieldNames.add((Integer)205521089, "Finish9");
        this.fieldNames.add((Integer)205521090, "Finish10");
        this.fieldNames.add((Integer)205521008, "Number1");
        this.fieldNames.add((Integer)205521009, "Number2");
        this.fieldNames.add((Integer)205521010, "Number3");
        this.fieldNames.add((Integer)205521011, "Number4");
        this.fieldNames.add((Integer)205521012, "Number5");
        this.fieldNames.add((Integer)205521101, "Number6");
        this.fieldNames.add((Integer)205521102, "Number7");
        this.fieldNames.add((Integer)205521103, "Number8");
        this.fieldNames.add((Integer)205521104, "Number9");
        this.fieldNames.add((Integer)205521105, "Number10");
        this.fieldNames.add((Integer)205521106, "Number11");
        this.fieldNames.add((Integer)205521107, "Number12");
        this.fieldNames.add((Integer)205521108, "Number13");
        this.fieldNames.add((Integer)205521109, "Number14");
        this.fieldNames.add((Integer)205521110, "Number15");
        this.fieldNames.add((Integer)205521111, "Number16");
        this.fieldNames.add((Integer)205521112, "Number17");
        this.fieldNames.add((Integer)205521113, "Number18");
        this.fieldNames.add((Integer)205521114, "Number19");
        this.fieldNames.add((Integer)205521115, "Number20");
        this.fieldNames.add((Integer)205520998, "Start1");
        this.fieldNames.add((Integer)205520999, "Start2");
        this.fieldNames.add((Integer)205521000, "Start3");
        this.fieldNames.add((Integer)205521001, "Start4");
        this.fieldNames.add((Integer)205521002, "Start5");
        this.fieldNames.add((Integer)205521116, "Start6");
        this.fieldNames.add((Integer)205521117, "Start7");
        this.fieldNames.add((Integer)205521118, "Start8");
        this.fieldNames.add((Integer)205521119, "Start9");
        this.fieldNames.add((Integer)205521120, "Start10");
        // For example, Text3 is 205520926. It is not 205520906, even though Text1 and Text2 are
        // 904 and 905.
        this.fieldNames.add((Integer)205520904, "Text1");
        this.fieldNames.add((Integer)205520905, "Text2");
        this.fieldNames.add((Integer)205520926, "Text3");
        this.fieldNames.add((Integer)205520927, "Text4");
        this.fieldNames.add((Integer)205520928, "Text5");
        this.fieldNames.add((Integer)205520993, "Text6");
        this.fieldNames.add((Integer)205520994, "Text7");
        this.fieldNames.add((Integer)205520995, "Text8");
        this.fieldNames.add((Integer)205520996, "Text9");
        this.fieldNames.add((Integer)205520997, "Text10");
        this.fieldNames.add((Integer)205521121, "Text11");
        this.fieldNames.add((Integer)205521122, "Text12");
        this.fieldNames.add((Integer)205521123, "Text13");
        this.fieldNames.add((Integer)205521124, "Text14");
        this.fieldNames.add((Integer)205521125, "Text15");
        this.fieldNames.add((Integer)205521126, "Text16");
        this.fieldNames.add((Integer)205521127, "Text17");
        this.fieldNames.add((Integer)205521128, "Text18");
        this.fieldNames.add((Integer)205521129, "Text19");
        this.fieldNames.add((Integer)205521130, "Text20");
        this.fieldNames.add((Integer)205521131, "Text21");
        this.fieldNames.add((Integer)205521132, "Text22");
        this.fieldNames.add((Integer)205521133, "Text23");
        this.fieldNames.add((Integer)205521134, "Text24");
        this.fieldNames.add((Integer)205521135, "Text25");
        this.fieldNames.add((Integer)205521136, "Text26");
        this.fieldNames.add((Integer)205521137, "Text27");
        this.fieldNames.add((Integer)205521138, "Text28");
        this.fieldNames.add((Integer)205521139, "Text29");
        this.fieldNames.add((Integer)205521140, "Text30");
        // Here the names in this run do not follow id order. 205521022 carries "Flag10", and
        // 205521023..031 carry "Flag1".."Flag9". The order of the byte and bit slots in
        // initExtraFlagMappings follows the ids, not the names.
        this.fieldNames.add((Integer)205521022, "Flag10");
        // As a worked slot: Flag1 here, 205521023, is the second entry of initExtraFlagMappings,
        // at byte 28, mask 64. Flag1 in the first range is the first entry, at byte 37, mask 32.
        // The same name therefore sits one bit further along in the second layout.
        this.fieldNames.add((Integer)205521023, "Flag1");
        this.fieldNames.add((Integer)205521024, "Flag2");
        this.fieldNames.add((Integer)205521025, "Flag3");
        this.fieldNames.add((Integer)205521026, "Flag4");
        this.fieldNames.add((Integer)205521027, "Flag5");
        this.fieldNames.add((Integer)205521028, "Flag6");
        this.fieldNames.add((Integer)205521029, "Flag7");
        this.fieldNames.add((Integer)205521030, "Flag8");
        this.fieldNames.add((Integer)205521031, "Flag9");
        // From Flag11 on, the two ranges line up again. 205521091 is at byte 29, mask 128, the
        // same relative slot as 188743972 at byte 38, mask 128.
        this.fieldNames.add((Integer)205521091, "Flag11");
        this.fieldNames.add((Integer)205521092, "Flag12");
        this.fieldNames.add((Integer)205521093, "Flag13");
        this.fieldNames.add((Integer)205521094, "Flag14");
        this.fieldNames.add((Integer)205521095, "Flag15");
        this.fieldNames.add((Integer)205521096, "Flag16");
        this.fieldNames.add((Integer)205521097, "Flag17");
        this.fieldNames.add((Integer)205521098, "Flag18");
        this.fieldNames.add((Integer)205521099, "Flag19");
        // Flag20 here, 205521100, is the last entry of initExtraFlagMappings, at byte 31, mask 1.
        this.fieldNames.add((Integer)205521100, "Flag20");
    }

    // Flag fields: field id, byte offset, bit mask
    @Override
    protected void initFlagMappings() {
        // Each entry ties one flag id to one byte offset and a single-bit mask. The twenty bits
        // are consecutive, counting from bit 5 of byte 37. Entry k, counting from 0, sits at byte
        // 37 + (5 + k) / 8 with mask 1 << ((5 + k) % 8). For example, k = 10 gives 15, so byte 38
        // and mask 128, which is id 188743972. initExtraFlagMappings uses the same formula with
        // base byte 28. Storing FieldDescriptor objects in a ByteKeyPair array requires
        // FieldDescriptor to be a ByteKeyPair subtype. Each call replaces the array.
        this.flagMappings = new ByteKeyPair[] {
                new FieldDescriptor(188743752, 37, 32),
                new FieldDescriptor(188743753, 37, 64),
                new FieldDescriptor(188743754, 37, 128),
                new FieldDescriptor(188743755, 38, 1),
                new FieldDescriptor(188743756, 38, 2),
                new FieldDescriptor(188743757, 38, 4),
                new FieldDescriptor(188743758, 38, 8),
                new FieldDescriptor(188743759, 38, 16),
                new FieldDescriptor(188743760, 38, 32),
                new FieldDescriptor(188743761, 38, 64),
                new FieldDescriptor(188743972, 38, 128),
                new FieldDescriptor(188743973, 39, 1),
                new FieldDescriptor(188743974, 39, 2),
                new FieldDescriptor(188743975, 39, 4),
                new FieldDescriptor(188743976, 39, 8),
                new FieldDescriptor(188743977, 39, 16),
                new FieldDescriptor(188743978, 39, 32),
                new FieldDescriptor(188743979, 39, 64),
                new FieldDescriptor(188743980, 39, 128),
                new FieldDescriptor(188743981, 40, 1)
        };
    }

    // Flag fields: field id, byte offset, bit mask
    @Override
    protected void initExtraFlagMappings() {
        // This uses the same twenty-bit run as initFlagMappings, shifted 9 bytes lower. It
        // starts at byte 28 with mask 32 and ends at byte 31 with mask 1. For example, the 12th
        // entry sits at byte 30 with mask 1 here, and at byte 39 with mask 1 in table A.
        this.extraFlagMappings = new ByteKeyPair[] {
                new FieldDescriptor(205521022, 28, 32),
                new FieldDescriptor(205521023, 28, 64),
                new FieldDescriptor(205521024, 28, 128),
                new FieldDescriptor(205521025, 29, 1),
                new FieldDescriptor(205521026, 29, 2),
                new FieldDescriptor(205521027, 29, 4),
                new FieldDescriptor(205521028, 29, 8),
                new FieldDescriptor(205521029, 29, 16),
                new FieldDescriptor(205521030, 29, 32),
                new FieldDescriptor(205521031, 29, 64),
                new FieldDescriptor(205521091, 29, 128),
                new FieldDescriptor(205521092, 30, 1),
                new FieldDescriptor(205521093, 30, 2),
                new FieldDescriptor(205521094, 30, 4),
                new FieldDescriptor(205521095, 30, 8),
                new FieldDescriptor(205521096, 30, 16),
                new FieldDescriptor(205521097, 30, 32),
                new FieldDescriptor(205521098, 30, 64),
                new FieldDescriptor(205521099, 30, 128),
                new FieldDescriptor(205521100, 31, 1)
        };
    }
}
