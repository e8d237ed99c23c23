/*
 * Builds extended attribute definitions for a project from a binary block and attaches lookup
 * values to them. The constructor fills two inherited tables keyed by integer field id:
 * primaryTable gives a type code and secondaryTable gives a display name. readExtendedAttributes
 * walks the buffer in two passes. The first pass reads the definition list and adds only ids that
 * primaryTable knows. The second pass reads fixed-size entries carrying GUIDs and type codes, and
 * either updates a definition matched by secondary pid or finds, creates and fills one by field
 * id. applyLookupValues runs separately on the finished list and fills each definition's values
 * from outline lookup tables keyed by lookup UID.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.ms.System.ICondition;

import com.aspose.tasks.private_.ms.System.Guid;
import com.aspose.tasks.private_.ms.System.Int32Formatter;
import com.aspose.tasks.private_.ms.System.StringConcat;
import com.aspose.tasks.private_.ms.System.SystemArray;
import com.aspose.tasks.private_.ms.System.Globalization.CultureInfo;
import com.aspose.tasks.private_.ms.lang.Cast;
import com.aspose.tasks.private_.collections.IntegerMap;
import com.aspose.tasks.private_.collections.ObjectList;
import com.aspose.tasks.private_.collections.ValueSource;
import com.aspose.tasks.private_.io.SortedList;

import java.util.Iterator;

/**
 * Its only state beyond the inherited tables is the element type of the current read, so one
 * instance handles one readExtendedAttributes call at a time.
 */
class Mpp14ExtendedAttributeLoader extends CalendarLookupTables {

    /**
     * Copied from the readExtendedAttributes argument at the start of each call and stamped on
     * every definition that call creates or updates, so two calls must not run on the same
     * instance at once.
     */
    private int elementType = 0;

    /**
     * Fills both tables once per instance; readExtendedAttributes only reads them afterwards.
     */
    public Mpp14ExtendedAttributeLoader() {

        // The type codes follow the names given below: ids typed 1 are named Cost, 2 Date, 3
        // Duration, 4 Finish, 6 Number, 7 Start, 8 Text, 5 Flag and 0 Outline Code; for example
        // 188743786 has type 1 here and the name "Cost1" below.
        primaryTable = new IntegerMap();
        primaryTable.put(188743786, 1);
        primaryTable.put(188743787, 1);
        primaryTable.put(188743788, 1);
        primaryTable.put(188743938, 1);
        primaryTable.put(188743939, 1);
        primaryTable.put(188743940, 1);
        primaryTable.put(188743941, 1);
        primaryTable.put(188743942, 1);
        primaryTable.put(188743943, 1);
        primaryTable.put(188743944, 1);
        primaryTable.put(188743945, 2);
        primaryTable.put(188743946, 2);
        primaryTable.put(188743947, 2);
        primaryTable.put(188743948, 2);
        primaryTable.put(188743949, 2);
        primaryTable.put(188743950, 2);
        primaryTable.put(188743951, 2);
        primaryTable.put(188743952, 2);
        primaryTable.put(188743953, 2);
        primaryTable.put(188743954, 2);
        primaryTable.put(188743783, 3);
        primaryTable.put(188743784, 3);
        primaryTable.put(188743785, 3);
        primaryTable.put(188743955, 3);
        primaryTable.put(188743956, 3);
        primaryTable.put(188743957, 3);
        primaryTable.put(188743958, 3);
        primaryTable.put(188743959, 3);
        primaryTable.put(188743960, 3);
        primaryTable.put(188743961, 3);
        primaryTable.put(188743733, 4);
        primaryTable.put(188743736, 4);
        primaryTable.put(188743739, 4);
        primaryTable.put(188743742, 4);
        primaryTable.put(188743745, 4);
        primaryTable.put(188743963, 4);
        primaryTable.put(188743965, 4);
        primaryTable.put(188743967, 4);
        primaryTable.put(188743969, 4);
        primaryTable.put(188743971, 4);
        primaryTable.put(188743767, 6);
        primaryTable.put(188743768, 6);
        primaryTable.put(188743769, 6);
        primaryTable.put(188743770, 6);
        primaryTable.put(188743771, 6);
        primaryTable.put(188743982, 6);
        primaryTable.put(188743983, 6);
        primaryTable.put(188743984, 6);
        primaryTable.put(188743985, 6);
        primaryTable.put(188743986, 6);
        primaryTable.put(188743987, 6);
        primaryTable.put(188743988, 6);
        primaryTable.put(188743989, 6);
        primaryTable.put(188743990, 6);
        primaryTable.put(188743991, 6);
        primaryTable.put(188743992, 6);
        primaryTable.put(188743993, 6);
        primaryTable.put(188743994, 6);
        primaryTable.put(188743995, 6);
        primaryTable.put(188743996, 6);
        primaryTable.put(188743732, 7);
        primaryTable.put(188743735, 7);
        primaryTable.put(188743738, 7);
        primaryTable.put(188743741, 7);
        primaryTable.put(188743744, 7);
        primaryTable.put(188743962, 7);
        primaryTable.put(188743964, 7);
        primaryTable.put(188743966, 7);
        primaryTable.put(188743968, 7);
        primaryTable.put(188743970, 7);
        primaryTable.put(188743731, 8);
        primaryTable.put(188743734, 8);
        primaryTable.put(188743737, 8);
        primaryTable.put(188743740, 8);
        primaryTable.put(188743743, 8);
        primaryTable.put(188743746, 8);
        primaryTable.put(188743747, 8);
        primaryTable.put(188743748, 8);
        primaryTable.put(188743749, 8);
        primaryTable.put(188743750, 8);
        primaryTable.put(188743997, 8);
        primaryTable.put(188743998, 8);
        primaryTable.put(188743999, 8);
        primaryTable.put(188744000, 8);
        primaryTable.put(188744001, 8);
        primaryTable.put(188744002, 8);
        primaryTable.put(188744003, 8);
        primaryTable.put(188744004, 8);
        primaryTable.put(188744005, 8);
        primaryTable.put(188744006, 8);
        primaryTable.put(188744007, 8);
        primaryTable.put(188744008, 8);
        primaryTable.put(188744009, 8);
        primaryTable.put(188744010, 8);
        primaryTable.put(188744011, 8);
        primaryTable.put(188744012, 8);
        primaryTable.put(188744013, 8);
        primaryTable.put(188744014, 8);
        primaryTable.put(188744015, 8);
        primaryTable.put(188744016, 8);
        primaryTable.put(188744096, 0);
        primaryTable.put(188744098, 0);
        primaryTable.put(188744100, 0);
        primaryTable.put(188744102, 0);
        primaryTable.put(188744104, 0);
        primaryTable.put(188744106, 0);
        primaryTable.put(188744108, 0);
        primaryTable.put(188744110, 0);
        primaryTable.put(188744112, 0);
        primaryTable.put(188744114, 0);
        primaryTable.put(188743752, 5);
        primaryTable.put(188743753, 5);
        primaryTable.put(188743754, 5);
        primaryTable.put(188743755, 5);
        primaryTable.put(188743756, 5);
        primaryTable.put(188743757, 5);
        primaryTable.put(188743758, 5);
        primaryTable.put(188743759, 5);
        primaryTable.put(188743760, 5);
        primaryTable.put(188743761, 5);
        primaryTable.put(188743972, 5);
        primaryTable.put(188743973, 5);
        primaryTable.put(188743974, 5);
        primaryTable.put(188743975, 5);
        primaryTable.put(188743976, 5);
        primaryTable.put(188743977, 5);
        primaryTable.put(188743978, 5);
        primaryTable.put(188743979, 5);
        primaryTable.put(188743980, 5);
        primaryTable.put(188743981, 5);
        // A second id range follows that repeats the same families and type codes, so for example
        // 205521019 and 188743786 both resolve to type 1 and the name "Cost1".
        primaryTable.put(205521174, 0);
        primaryTable.put(205521176, 0);
        primaryTable.put(205521178, 0);
        primaryTable.put(205521180, 0);
        primaryTable.put(205521182, 0);
        primaryTable.put(205521184, 0);
        primaryTable.put(205521186, 0);
        primaryTable.put(205521188, 0);
        primaryTable.put(205521190, 0);
        primaryTable.put(205521192, 0);
        primaryTable.put(205521019, 1);
        primaryTable.put(205521020, 1);
        primaryTable.put(205521021, 1);
        primaryTable.put(205521062, 1);
        primaryTable.put(205521063, 1);
        primaryTable.put(205521064, 1);
        primaryTable.put(205521065, 1);
        primaryTable.put(205521066, 1);
        primaryTable.put(205521067, 1);
        primaryTable.put(205521068, 1);
        primaryTable.put(205521069, 2);
        primaryTable.put(205521070, 2);
        primaryTable.put(205521071, 2);
        primaryTable.put(205521072, 2);
        primaryTable.put(205521073, 2);
        primaryTable.put(205521074, 2);
        primaryTable.put(205521075, 2);
        primaryTable.put(205521076, 2);
        primaryTable.put(205521077, 2);
        primaryTable.put(205521078, 2);
        primaryTable.put(205521013, 3);
        primaryTable.put(205521014, 3);
        primaryTable.put(205521015, 3);
        primaryTable.put(205521079, 3);
        primaryTable.put(205521080, 3);
        primaryTable.put(205521081, 3);
        primaryTable.put(205521082, 3);
        primaryTable.put(205521083, 3);
        primaryTable.put(205521084, 3);
        primaryTable.put(205521085, 3);
        primaryTable.put(205521003, 4);
        primaryTable.put(205521004, 4);
        primaryTable.put(205521005, 4);
        primaryTable.put(205521006, 4);
        primaryTable.put(205521007, 4);
        primaryTable.put(205521086, 4);
        primaryTable.put(205521087, 4);
        primaryTable.put(205521088, 4);
        primaryTable.put(205521089, 4);
        primaryTable.put(205521090, 4);
        primaryTable.put(205521008, 6);
        primaryTable.put(205521009, 6);
        primaryTable.put(205521010, 6);
        primaryTable.put(205521011, 6);
        primaryTable.put(205521012, 6);
        primaryTable.put(205521101, 6);
        primaryTable.put(205521102, 6);
        primaryTable.put(205521103, 6);
        primaryTable.put(205521104, 6);
        primaryTable.put(205521105, 6);
        primaryTable.put(205521106, 6);
        primaryTable.put(205521107, 6);
        primaryTable.put(205521108, 6);
        primaryTable.put(205521109, 6);
        primaryTable.put(205521110, 6);
        primaryTable.put(205521111, 6);
        primaryTable.put(205521112, 6);
        primaryTable.put(205521113, 6);
        primaryTable.put(205521114, 6);
        primaryTable.put(205521115, 6);
        primaryTable.put(205520998, 7);
        primaryTable.put(205520999, 7);
        primaryTable.put(205521000, 7);
        primaryTable.put(205521001, 7);
        primaryTable.put(205521002, 7);
        primaryTable.put(205521116, 7);
        primaryTable.put(205521117, 7);
        primaryTable.put(205521118, 7);
        primaryTable.put(205521119, 7);
        primaryTable.put(205521120, 7);
        primaryTable.put(205520904, 8);
        primaryTable.put(205520905, 8);
        primaryTable.put(205520926, 8);
        primaryTable.put(205520927, 8);
        primaryTable.put(205520928, 8);
        primaryTable.put(205520993, 8);
        primaryTable.put(205520994, 8);
        primaryTable.put(205520995, 8);
        primaryTable.put(205520996, 8);
        primaryTable.put(205520997, 8);
        primaryTable.put(205521121, 8);
        primaryTable.put(205521122, 8);
        primaryTable.put(205521123, 8);
        primaryTable.put(205521124, 8);
        primaryTable.put(205521125, 8);
        primaryTable.put(205521126, 8);
        primaryTable.put(205521127, 8);
        primaryTable.put(205521128, 8);
        primaryTable.put(205521129, 8);
        primaryTable.put(205521130, 8);
        primaryTable.put(205521131, 8);
        primaryTable.put(205521132, 8);
        primaryTable.put(205521133, 8);
        primaryTable.put(205521134, 8);
        primaryTable.put(205521135, 8);
        primaryTable.put(205521136, 8);
        primaryTable.put(205521137, 8);
        primaryTable.put(205521138, 8);
        primaryTable.put(205521139, 8);
        primaryTable.put(205521140, 8);
        primaryTable.put(205521022, 5);
        primaryTable.put(205521023, 5);
        primaryTable.put(205521024, 5);
        primaryTable.put(205521025, 5);
        primaryTable.put(205521026, 5);
        primaryTable.put(205521027, 5);
        primaryTable.put(205521028, 5);
        primaryTable.put(205521029, 5);
        primaryTable.put(205521030, 5);
        primaryTable.put(205521031, 5);
        primaryTable.put(205521091, 5);
        primaryTable.put(205521092, 5);
        primaryTable.put(205521093, 5);
        primaryTable.put(205521094, 5);
        primaryTable.put(205521095, 5);
        primaryTable.put(205521096, 5);
        primaryTable.put(205521097, 5);
        primaryTable.put(205521098, 5);
        primaryTable.put(205521099, 5);
        primaryTable.put(205521100, 5);

        // Holds the names copied into a definition's field name when the id is found; the same
        // name appears under both id ranges.
        secondaryTable = new IntegerMap();
        secondaryTable.put(188743786, "Cost1");
        secondaryTable.put(188743787, "Cost2");
        secondaryTable.put(188743788, "Cost3");
        secondaryTable.put(188743938, "Cost4");
        secondaryTable.put(188743939, "Cost5");
        secondaryTable.put(188743940, "Cost6");
        secondaryTable.put(188743941, "Cost7");
        secondaryTable.put(188743942, "Cost8");
        secondaryTable.put(188743943, "Cost9");
        secondaryTable.put(188743944, "Cost10");
        secondaryTable.put(188743945, "Date1");
        secondaryTable.put(188743946, "Date2");
        secondaryTable.put(188743947, "Date3");
        secondaryTable.put(188743948, "Date4");
        secondaryTable.put(188743949, "Date5");
        secondaryTable.put(188743950, "Date6");
        secondaryTable.put(188743951, "Date7");
        secondaryTable.put(188743952, "Date8");
        secondaryTable.put(188743953, "Date9");
        secondaryTable.put(188743954, "Date10");
        secondaryTable.put(188743783, "Duration1");
        secondaryTable.put(188743784, "Duration2");
        secondaryTable.put(188743785, "Duration3");
        secondaryTable.put(188743955, "Duration4");
        secondaryTable.put(188743956, "Duration5");
        secondaryTable.put(188743957, "Duration6");
        secondaryTable.put(188743958, "Duration7");
        secondaryTable.put(188743959, "Duration8");
        secondaryTable.put(188743960, "Duration9");
        secondaryTable.put(188743961, "Duration10");
        secondaryTable.put(188743733, "Finish1");
        secondaryTable.put(188743736, "Finish2");
        secondaryTable.put(188743739, "Finish3");
        secondaryTable.put(188743742, "Finish4");
        secondaryTable.put(188743745, "Finish5");
        secondaryTable.put(188743963, "Finish6");
        secondaryTable.put(188743965, "Finish7");
        secondaryTable.put(188743967, "Finish8");
        secondaryTable.put(188743969, "Finish9");
        secondaryTable.put(188743971, "Finish10");
        secondaryTable.put(188743767, "Number1");
        secondaryTable.put(188743768, "Number2");
        secondaryTable.put(188743769, "Number3");
        secondaryTable.put(188743770, "Number4");
        secondaryTable.put(188743771, "Number5");
        secondaryTable.put(188743982, "Number6");
        secondaryTable.put(188743983, "Number7");
        secondaryTable.put(188743984, "Number8");
        secondaryTable.put(188743985, "Number9");
        secondaryTable.put(188743986, "Number10");
        secondaryTable.put(188743987, "Number11");
        secondaryTable.put(188743988, "Number12");
        secondaryTable.put(188743989, "Number13");
        secondaryTable.put(188743990, "Number14");
        secondaryTable.put(188743991, "Number15");
        secondaryTable.put(188743992, "Number16");
        secondaryTable.put(188743993, "Number17");
        secondaryTable.put(188743994, "Number18");
        secondaryTable.put(188743995, "Number19");
        secondaryTable.put(188743996, "Number20");
        secondaryTable.put(188743732, "Start1");
        secondaryTable.put(188743735, "Start2");
        secondaryTable.put(188743738, "Start3");
        secondaryTable.put(188743741, "Start4");
        secondaryTable.put(188743744, "Start5");
        secondaryTable.put(188743962, "Start6");
        secondaryTable.put(188743964, "Start7");
        secondaryTable.put(188743966, "Start8");
        secondaryTable.put(188743968, "Start9");
        secondaryTable.put(188743970, "Start10");
        secondaryTable.put(188743731, "Text1");
        secondaryTable.put(188743734, "Text2");
        secondaryTable.put(188743737, "Text3");
        secondaryTable.put(188743740, "Text4");
        secondaryTable.put(188743743, "Text5");
        secondaryTable.put(188743746, "Text6");
        secondaryTable.put(188743747, "Text7");
        secondaryTable.put(188743748, "Text8");
        secondaryTable.put(188743749, "Text9");
        secondaryTable.put(188743750, "Text10");
        secondaryTable.put(188743997, "Text11");
        secondaryTable.put(188743998, "Text12");
        secondaryTable.put(188743999, "Text13");
        secondaryTable.put(188744000, "Text14");
        secondaryTable.put(188744001, "Text15");
        secondaryTable.put(188744002, "Text16");
        secondaryTable.put(188744003, "Text17");
        secondaryTable.put(188744004, "Text18");
        secondaryTable.put(188744005, "Text19");
        secondaryTable.put(188744006, "Text20");
        secondaryTable.put(188744007, "Text21");
        secondaryTable.put(188744008, "Text22");
        secondaryTable.put(188744009, "Text23");
        secondaryTable.put(188744010, "Text24");
        secondaryTable.put(188744011, "Text25");
        secondaryTable.put(188744012, "Text26");
        secondaryTable.put(188744013, "Text27");
        secondaryTable.put(188744014, "Text28");
        secondaryTable.put(188744015, "Text29");
        secondaryTable.put(188744016, "Text30");
        secondaryTable.put(188743752, "Flag1");
        secondaryTable.put(188743753, "Flag2");
        secondaryTable.put(188743754, "Flag3");
        secondaryTable.put(188743755, "Flag4");
        secondaryTable.put(188743756, "Flag5");
        secondaryTable.put(188743757, "Flag6");
        secondaryTable.put(188743758, "Flag7");
        secondaryTable.put(188743759, "Flag8");
        secondaryTable.put(188743760, "Flag9");
        secondaryTable.put(188743761, "Flag10");
        secondaryTable.put(188743972, "Flag11");
        secondaryTable.put(188743973, "Flag12");
        secondaryTable.put(188743974, "Flag13");
        secondaryTable.put(188743975, "Flag14");
        secondaryTable.put(188743976, "Flag15");
        secondaryTable.put(188743977, "Flag16");
        secondaryTable.put(188743978, "Flag17");
        secondaryTable.put(188743979, "Flag18");
        secondaryTable.put(188743980, "Flag19");
        secondaryTable.put(188743981, "Flag20");
        // Outline Code ids go up in steps of two, e.g. 188744096, 188744098, matching the type-0
        // entries in primaryTable.
        secondaryTable.put(188744096, "Outline Code1");
        secondaryTable.put(188744098, "Outline Code2");
        secondaryTable.put(188744100, "Outline Code3");
        secondaryTable.put(188744102, "Outline Code4");
        secondaryTable.put(188744104, "Outline Code5");
        secondaryTable.put(188744106, "Outline Code6");
        secondaryTable.put(188744108, "Outline Code7");
        secondaryTable.put(188744110, "Outline Code8");
        secondaryTable.put(188744112, "Outline Code9");
        secondaryTable.put(188744114, "Outline Code10");
        secondaryTable.put(205521019, "Cost1");
        secondaryTable.put(205521020, "Cost2");
        secondaryTable.put(205521021, "Cost3");
        secondaryTable.put(205521062, "Cost4");
        secondaryTable.put(205521063, "Cost5");
        secondaryTable.put(205521064, "Cost6");
        secondaryTable.put(205521065, "Cost7");
        secondaryTable.put(205521066, "Cost8");
        secondaryTable.put(205521067, "Cost9");
        secondaryTable.put(205521068, "Cost10");
        secondaryTable.put(205521069, "Date1");
        secondaryTable.put(205521070, "Date2");
        secondaryTable.put(205521071, "Date3");
        secondaryTable.put(205521072, "Date4");
        secondaryTable.put(205521073, "Date5");
        secondaryTable.put(205521074, "Date6");
        secondaryTable.put(205521075, "Date7");
        secondaryTable.put(205521076, "Date8");
        secondaryTable.put(205521077, "Date9");
        secondaryTable.put(205521078, "Date10");
        secondaryTable.put(205521013, "Duration1");
        secondaryTable.put(205521014, "Duration2");
        secondaryTable.put(205521015, "Duration3");
        secondaryTable.put(205521079, "Duration4");
        secondaryTable.put(205521080, "Duration5");
        secondaryTable.put(205521081, "Duration6");
        secondaryTable.put(205521082, "Duration7");
        secondaryTable.put(205521083, "Duration8");
        secondaryTable.put(205521084, "Duration9");
        secondaryTable.put(205521085, "Duration10");
        secondaryTable.put(205521003, "Finish1");
        secondaryTable.put(205521004, "Finish2");
        secondaryTable.put(205521005, "Finish3");
        secondaryTable.put(205521006, "Finish4");
        secondaryTable.put(205521007, "Finish5");
        secondaryTable.put(205521086, "Finish6");
        secondaryTable.put(205521087, "Finish7");
        secondaryTable.put(205521088, "Finish8");
        secondaryTable.put(205521089, "Finish9");
        secondaryTable.put(205521090, "Finish10");
        secondaryTable.put(205521008, "Number1");
        secondaryTable.put(205521009, "Number2");
        secondaryTable.put(205521010, "Number3");
        secondaryTable.put(205521011, "Number4");
        secondaryTable.put(205521012, "Number5");
        secondaryTable.put(205521101, "Number6");
        secondaryTable.put(205521102, "Number7");
        secondaryTable.put(205521103, "Number8");
        secondaryTable.put(205521104, "Number9");
        secondaryTable.put(205521105, "Number10");
        secondaryTable.put(205521106, "Number11");
        secondaryTable.put(205521107, "Number12");
        secondaryTable.put(205521108, "Number13");
        secondaryTable.put(205521109, "Number14");
        secondaryTable.put(205521110, "Number15");
        secondaryTable.put(205521111, "Number16");
        secondaryTable.put(205521112, "Number17");
        secondaryTable.put(205521113, "Number18");
        secondaryTable.put(205521114, "Number19");
        secondaryTable.put(205521115, "Number20");
        secondaryTable.put(205520998, "Start1");
        secondaryTable.put(205520999, "Start2");
        secondaryTable.put(205521000, "Start3");
        secondaryTable.put(205521001, "Start4");
        secondaryTable.put(205521002, "Start5");
        secondaryTable.put(205521116, "Start6");
        secondaryTable.put(205521117, "Start7");
        secondaryTable.put(205521118, "Start8");
        secondaryTable.put(205521119, "Start9");
        secondaryTable.put(205521120, "Start10");
        secondaryTable.put(205520904, "Text1");
        secondaryTable.put(205520905, "Text2");
        secondaryTable.put(205520926, "Text3");
        secondaryTable.put(205520927, "Text4");
        secondaryTable.put(205520928, "Text5");
        secondaryTable.put(205520993, "Text6");
        secondaryTable.put(205520994, "Text7");
        secondaryTable.put(205520995, "Text8");
        secondaryTable.put(205520996, "Text9");
        secondaryTable.put(205520997, "Text10");
        secondaryTable.put(205521121, "Text11");
        secondaryTable.put(205521122, "Text12");
        secondaryTable.put(205521123, "Text13");
        secondaryTable.put(205521124, "Text14");
        secondaryTable.put(205521125, "Text15");
        secondaryTable.put(205521126, "Text16");
        secondaryTable.put(205521127, "Text17");
        secondaryTable.put(205521128, "Text18");
        secondaryTable.put(205521129, "Text19");
        secondaryTable.put(205521130, "Text20");
        secondaryTable.put(205521131, "Text21");
        secondaryTable.put(205521132, "Text22");
        secondaryTable.put(205521133, "Text23");
        secondaryTable.put(205521134, "Text24");
        secondaryTable.put(205521135, "Text25");
        secondaryTable.put(205521136, "Text26");
        secondaryTable.put(205521137, "Text27");
        secondaryTable.put(205521138, "Text28");
        secondaryTable.put(205521139, "Text29");
        secondaryTable.put(205521140, "Text30");
        // In this range 205521022 is named Flag10 and the following nine ids are Flag1 to Flag9,
        // so names here do not follow id order.
        secondaryTable.put(205521023, "Flag1");
        secondaryTable.put(205521024, "Flag2");
        secondaryTable.put(205521025, "Flag3");
        secondaryTable.put(205521026, "Flag4");
        secondaryTable.put(205521027, "Flag5");
        secondaryTable.put(205521028, "Flag6");
        secondaryTable.put(205521029, "Flag7");
        secondaryTable.put(205521030, "Flag8");
        secondaryTable.put(205521031, "Flag9");
        secondaryTable.put(205521022, "Flag10");
        secondaryTable.put(205521091, "Flag11");
        secondaryTable.put(205521092, "Flag12");
        secondaryTable.put(205521093, "Flag13");
        secondaryTable.put(205521094, "Flag14");
        secondaryTable.put(205521095, "Flag15");
        secondaryTable.put(205521096, "Flag16");
        secondaryTable.put(205521097, "Flag17");
        secondaryTable.put(205521098, "Flag18");
        secondaryTable.put(205521099, "Flag19");
        secondaryTable.put(205521100, "Flag20");
        secondaryTable.put(205521174, "Outline Code1");
        secondaryTable.put(205521176, "Outline Code2");
        secondaryTable.put(205521178, "Outline Code3");
        secondaryTable.put(205521180, "Outline Code4");
        secondaryTable.put(205521182, "Outline Code5");
        secondaryTable.put(205521184, "Outline Code6");
        secondaryTable.put(205521186, "Outline Code7");
        secondaryTable.put(205521188, "Outline Code8");
        secondaryTable.put(205521190, "Outline Code9");
        secondaryTable.put(205521192, "Outline Code10");
    }

    /**
     * Reads the definition list and then the 88-byte entry list from data, adding new definitions
     * to the project's extended attribute list and updating ones already there, then binding each
     * touched entry definition to outline codes. All offsets are relative to the start of data,
     * and integers are read through BinaryUtil.
     */
    public void readExtendedAttributes(Project project, byte[] data, int elementType) {

        // A null buffer leaves the project unchanged; an empty buffer is not checked here and goes
        // straight to the reads.
        if (data == null) {
            return;
        }

        // Each length and alias offset in the buffer counts from just after a four-byte header, so
        // 4 is added to every value read before using it as a position.
        int headerSize = 4;
        int definitionCountOffset = 8;
        this.elementType = elementType;
        // The int at offset 0 is the length of the first block; adding the header gives where the
        // second block starts, e.g. a stored 200 gives blockOffset 204.
        int blockOffset = (BinaryUtil.readInt32(data, 0) + headerSize);
        // The definition count sits at offset 8, and the first definition record starts right
        // after it at offset 12.
        int definitionCount = BinaryUtil.readInt32(data, definitionCountOffset);
        int offset = 12;
        int index = 0;
        while (true) {
            if (index >= definitionCount) {
                break;
            }
            ExtendedAttributeDefinition definition = new ExtendedAttributeDefinition();
            definition.setElementType(this.elementType);
            // Each definition record is eight bytes: the field id, then an alias offset, so after
            // one record offset has moved from 12 to 20.
            int fieldId = BinaryUtil.readInt32(data, offset);
            offset = (offset + headerSize);
            // The alias position is stored as a relative value plus the header, e.g. a stored 96
            // means the alias text starts at byte 100.
            int aliasOffset = (BinaryUtil.readInt32(data, offset) + headerSize);
            offset = (offset + headerSize);
            // The field id is kept as a string because lookups by secondary pid compare strings.
            definition.setFieldId(Int32Formatter.format(fieldId));
            // A name from secondaryTable takes priority; the alias only becomes the name when the
            // table has none.
            if (this.secondaryTable.containsKey(fieldId)) {
                definition.setFieldName(((String)this.secondaryTable.get(fieldId)));
            }
            // Ids without a primaryTable entry return the null default passed here and are dropped
            // entirely: no alias is read and nothing is added to the project.
            Object cfType = BaselineConverter.getValueOrDefault(this.primaryTable, fieldId, null);
            if (cfType != null) {
                definition.setCfType(((Integer)cfType));
                // The alias is read only when its position lies inside the buffer; otherwise it
                // stays unset and the field name can stay null for an id missing from
                // secondaryTable.
                if (aliasOffset < SystemArray.wrap(data).getLength()) {
                    definition.setAlias(BinaryUtil.decodeUnicodeTail(data, aliasOffset));
                }

                if (definition.getFieldName() == null) {
                    definition.setFieldName(definition.getAlias());
                }

                // A definition whose secondary pid already equals this field id counts as a
                // duplicate, so re-reading the same data adds no second copy.
                if (this.findBySecondaryPid(project, definition.getFieldId()) == null) {
                    project.getExtendedAttributeList().add(definition);
                }

            }
            ++index;
        }

        // Skips the block at blockOffset by its own stored length plus header; the next skip lands
        // on the entry block, e.g. blockOffset 204 with a stored 50 gives 258.
        int nextBlockOffset = (blockOffset + (BinaryUtil.readInt32(data, blockOffset) + headerSize));
        int entryOffset = (nextBlockOffset + (BinaryUtil.readInt32(data, nextBlockOffset) + headerSize));
        // The entry block starts with the entry count, then another four-byte value, and the first
        // 88-byte entry comes after both.
        int entryCount = BinaryUtil.readInt32(data, entryOffset);
        entryOffset = (entryOffset + headerSize);
        // The value read here is not kept; the next line only moves past it.
        BinaryUtil.readInt32(data, entryOffset);
        entryOffset = (entryOffset + headerSize);
        index = 0;
        // each entry is 88 bytes long
        while (true) {
            // Stops either after entryCount entries or, below, once the offset has moved past the
            // buffer end, so a count larger than the data ends the loop early.
            if (index >= entryCount) {
                break;
            }
            if (entryOffset > SystemArray.wrap(data).getLength()) {
                return;
            }

            // Entry layout from its start: field id at +0, secondary pid at +8, a 16-bit type code
            // at +12, then three 16-byte GUIDs at +20, +36 and +52; for an entry at 300 the
            // default GUID is read from byte 352.
            int fieldId = BinaryUtil.readInt32(data, entryOffset);
            int secondaryPid = BinaryUtil.readInt32(data, (entryOffset + 8));
            // Masking with 65535 reads the 16 bits as unsigned, so the code is in 0 to 65535 and
            // the cf type derived below is never negative.
            int typeCode = (BinaryUtil.readInt16(data, (entryOffset + 12)) & 65535);
            Guid guid = new Guid(BinaryUtil.readGuid(data, (entryOffset + 20)));
            Guid lookupGuid = new Guid(BinaryUtil.readGuid(data, (entryOffset + 36)));
            Guid defaultGuid = new Guid(BinaryUtil.readGuid(data, (entryOffset + 52)));
            // First looks for a definition whose secondary pid equals this entry's field id; such
            // a definition only gets its GUIDs and type refreshed.
            ExtendedAttributeDefinition definition = this.findBySecondaryPid(project, Int32Formatter.format(fieldId));
            if (definition != null) {
                // The secondary GUID keeps the case produced by the "D" format, unlike the other
                // GUIDs, which are upper-cased.
                if (!guid.equals(Guid.EMPTY)) {
                    definition.setSecondaryGuid(guid.toString("D"));
                }

                if (!defaultGuid.equals(Guid.EMPTY)) {
                    definition.setDefaultGuid(StringConcat.toUpper(defaultGuid.toString("D")));
                }

                // The stored type code is one less than the cf type, and anything past 8 maps to
                // 0: code 3 gives 4, code 8 gives 9 which becomes 0.
                int cfType = (typeCode + 1);
                definition.setCfType(cfType > 8 ? 0 : cfType);
                OutlineCodeDefinition.bindToDefinition(project, definition);
            } else {
                // Without a secondary pid match, the definition is looked up by its numeric field
                // id, so definitions from the first pass are filled in here rather than
                // duplicated.
                ExtendedAttributeDefinition attributeDefinition = project.getExtendedAttributeDefinitionById(fieldId);
                if (attributeDefinition == null) {
                    // A definition not seen in the first pass is created here from the same
                    // tables, with 0 as the type default, so unknown ids also get a definition.
                    attributeDefinition = new ExtendedAttributeDefinition();
                    attributeDefinition.setFieldId(Int32Formatter.format(fieldId));
                    if (this.secondaryTable.containsKey(fieldId)) {
                        attributeDefinition.setFieldName(((String)this.secondaryTable.get(fieldId)));
                    }

                    Object tableCfType = BaselineConverter.getValueOrDefault(this.primaryTable, fieldId, 0);
                    if (tableCfType != null) {
                        attributeDefinition.setCfType(((Integer)tableCfType));
                        project.getExtendedAttributeList().add(attributeDefinition);
                    }
                }

                // The main GUID is set even when it is empty, so an all-zero GUID replaces any
                // earlier value.
                attributeDefinition.setGuid(StringConcat.toUpper(guid.toString("D")));
                if (!defaultGuid.equals(Guid.EMPTY)) {
                    attributeDefinition.setDefaultGuid(StringConcat.toUpper(defaultGuid.toString("D")));
                }

                // A secondary pid of -1 clears the value, which keeps the definition out of later
                // secondary pid matches; other values are formatted with the current culture.
                if (secondaryPid != -1) {
                    attributeDefinition.setSecondaryPid(Int32Formatter.format(secondaryPid, CultureInfo.getCurrentCulture()));
                } else {
                    attributeDefinition.setSecondaryPid(null);
                }

                // An empty lookup GUID leaves the lookup UID as it was, which applyLookupValues
                // relies on to skip definitions with no lookup table.
                if (!lookupGuid.equals(Guid.EMPTY)) {
                    attributeDefinition.setLookupUid(StringConcat.toUpper(lookupGuid.toString("D")));
                }

                attributeDefinition.setElementType(this.elementType);
                // The entry's type code is used only when the table gave no type, so a table type
                // such as 8 for Text wins over the entry; unlike the first branch, which always
                // overwrites it.
                if (attributeDefinition.getCfType() == 0) {
                    int cfType = (typeCode + 1);
                    attributeDefinition.setCfType(cfType > 8 ? 0 : cfType);
                }

                // Binding runs after the GUIDs, type and element type are set, so it sees the
                // complete definition.
                OutlineCodeDefinition.bindToDefinition(project, attributeDefinition);
            }

            // Moves to the next entry by the fixed record size whether or not a definition was
            // found for this one.
            entryOffset += 88;
            ++index;
        }
    }

    /**
     * Attaches lookup values to the project's extended attribute definitions using a map built
     * from the four tables and the layout. It does nothing when the list is null or empty, and it
     * adds values rather than replacing them, so a second call adds the same values again.
     */
    static void applyLookupValues(Project project, IntegerMap table1, IntegerMap table2, IntegerMap table3, IntegerMap table4, OutlineCodeLayout context) {

        if (project.getExtendedAttributeList() != null && project.getExtendedAttributeList().size() != 0) {
            // The map is built once per call and keyed by lookup UID; each key holds a SortedList
            // of outline values.
            IntegerMap lookupValues = new LookupResolver(context).buildOutlineValues(table1, table2, table3, table4);
            Iterator iterator = project.getExtendedAttributeList().iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    return;
                }

                ExtendedAttributeDefinition definition = ((ExtendedAttributeDefinition)iterator.next());
                // Definitions that share a field id with an outline code definition are skipped,
                // since their values come through outline code binding instead.
                if (project.getOutlineCodeList() != null) {
                    if (ValueUtils.findFirst(project.getOutlineCodeList(), new OutlineCodeDefinition.FieldIdCondition(definition.getFieldId()), OutlineCodeDefinition.class) != null) {
                        continue;
                    }
                }

                ObjectList values = new ObjectList();
                String lookupUid = definition.getLookupUid();
                // Definitions without a lookup UID get nothing added, not even an empty range.
                if (lookupUid == null) {
                    continue;
                }

                // A lookup UID missing from the map still reaches addRange, but with the empty
                // list created above, so the definition's values stay as they were.
                if (lookupValues.containsKey(lookupUid)) {
                    // The SortedList values are converted to Value objects in the list's order.
                    values = Value.fromOutlineValues((Iterable<OutlineValue>) ((SortedList)lookupValues.get(definition.getLookupUid())).getValues());
                }

                definition.getValues().addRange((ValueSource)values);
            }

        }

    }

    /**
     * Returns the first extended attribute definition whose secondary pid equals pid, or whatever
     * findFirst gives when none match, which callers treat as null.
     */
    private ExtendedAttributeDefinition findBySecondaryPid(Project project, String pid) {

        return ValueUtils.findFirst(project.getExtendedAttributeList(), new Mpp14ExtendedAttributeLoader.SecondaryPidCondition(pid), ExtendedAttributeDefinition.class);
    }

    /**
     * Condition used by findFirst that matches a definition on its secondary pid string.
     */
    private static class SecondaryPidCondition implements ICondition {

        /**
         * The pid to match; a null or empty pid matches nothing.
         */
        private final String pid;

        public SecondaryPidCondition(String pid) {

            this.pid = pid;
        }

        /**
         * Returns true only for an ExtendedAttributeDefinition with a non-null secondary pid equal
         * to a non-empty pid, e.g. "205521019" matches a definition whose secondary pid is
         * "205521019".
         */
        @Override
        public boolean check(Object el) {

            ExtendedAttributeDefinition definition = Cast.cast(el, ExtendedAttributeDefinition.class);
            if (definition != null && definition.getSecondaryPid() != null) {
                // The empty-pid check comes before the comparison, so an empty pid never matches
                // even a definition whose secondary pid is also empty.
                return StringConcat.isNullOrEmpty(this.pid) ? false : StringConcat.equals(definition.getSecondaryPid(), this.pid);
            }

            // Other objects, and definitions whose secondary pid is null, never match.
            return false;
        }
    }

}
