/*
 * Builds the project's extended attribute definitions from a byte buffer made of length-prefixed
 * blocks. Block 0 gives each pid an alias, and block 3 gives each pid a fixed record holding a
 * type code, three guids and a secondary pid. The constructor seeds two pid-keyed tables:
 * primaryTable holds the type code stored as cf type, and secondaryTable holds the field name.
 * During load, readFixedData fills the per-pid maps secondaryPids, guids and defaultGuids, which
 * the merge loop then reads, so it must run before that loop. applyLookupValues is a separate
 * static step that attaches value lists to definitions through their lookup uid.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.ms.System.Guid;
import com.aspose.tasks.private_.ms.System.Int32Formatter;
import com.aspose.tasks.private_.ms.lang.Cast;
import com.aspose.tasks.private_.collections.IntegerMap;
import com.aspose.tasks.private_.collections.ViewColumnList;
import com.aspose.tasks.private_.store.ObjectMap;
import com.aspose.tasks.private_.collections.ObjectList;

import java.util.Iterator;

/**
 * Extends CalendarLookupTables, which provides the primaryTable and secondaryTable fields that the
 * constructor assigns. readFixedData may later add pids to primaryTable.
 */
class ExtendedAttributeLoader extends CalendarLookupTables
{
	
	/**
	 * Maps each pid to its secondary pid, held as the string Int32Formatter produces from the int
	 * read at record offset 192. load copies it onto each definition.
	 */
	private IntegerMap secondaryPids = new IntegerMap();
	/**
	 * Maps each pid to the guid read at record offset 144. load copies it onto a definition only
	 * when that definition has no guid yet.
	 */
	private IntegerMap guids = new IntegerMap();
	/**
	 * Maps each pid to the guid read at record offset 176. load skips the value when it equals
	 * Guid.EMPTY.
	 */
	private IntegerMap defaultGuids = new IntegerMap();
	/**
	 * Written onto every definition that readDefinitions creates. Only loadWithElementType changes
	 * it, so a plain load call reuses whatever value was last set on this instance.
	 */
	private int elementType = 0;
	
	/**
	 * Seeds both tables for two pid ranges, one around 188743xxx and one around 205521xxx. Each
	 * range uses the same field-name families. The type code stored in primaryTable follows the
	 * family named in secondaryTable: Cost 1, Date 2, Duration 3, Finish 4, Flag 5, Number 6,
	 * Start 7, Text 8 and Outline Code 0.
	 */
	public ExtendedAttributeLoader()
	{
		primaryTable = new IntegerMap();
		// In the first range, a pid that is not listed here falls back to cf type 0 through
		// getValueOrDefault, unless readFixedData adds it later.
		primaryTable.add(188743786, 1);
		primaryTable.add(188743787, 1);
		primaryTable.add(188743788, 1);
		primaryTable.add(188743938, 1);
		primaryTable.add(188743939, 1);
		primaryTable.add(188743940, 1);
		primaryTable.add(188743941, 1);
		primaryTable.add(188743942, 1);
		primaryTable.add(188743943, 1);
		primaryTable.add(188743944, 1);
		primaryTable.add(188743945, 2);
		primaryTable.add(188743946, 2);
		primaryTable.add(188743947, 2);
		primaryTable.add(188743948, 2);
		primaryTable.add(188743949, 2);
		primaryTable.add(188743950, 2);
		primaryTable.add(188743951, 2);
		primaryTable.add(188743952, 2);
		primaryTable.add(188743953, 2);
		primaryTable.add(188743954, 2);
		primaryTable.add(188743783, 3);
		primaryTable.add(188743784, 3);
		primaryTable.add(188743785, 3);
		primaryTable.add(188743955, 3);
		primaryTable.add(188743956, 3);
		primaryTable.add(188743957, 3);
		primaryTable.add(188743958, 3);
		primaryTable.add(188743959, 3);
		primaryTable.add(188743960, 3);
		primaryTable.add(188743961, 3);
		primaryTable.add(188743733, 4);
		primaryTable.add(188743736, 4);
		primaryTable.add(188743739, 4);
		primaryTable.add(188743742, 4);
		primaryTable.add(188743745, 4);
		primaryTable.add(188743963, 4);
		primaryTable.add(188743965, 4);
		primaryTable.add(188743967, 4);
		primaryTable.add(188743969, 4);
		primaryTable.add(188743971, 4);
		primaryTable.add(188743767, 6);
		primaryTable.add(188743768, 6);
		primaryTable.add(188743769, 6);
		primaryTable.add(188743770, 6);
		primaryTable.add(188743771, 6);
		primaryTable.add(188743982, 6);
		primaryTable.add(188743983, 6);
		primaryTable.add(188743984, 6);
		primaryTable.add(188743985, 6);
		primaryTable.add(188743986, 6);
		primaryTable.add(188743987, 6);
		primaryTable.add(188743988, 6);
		primaryTable.add(188743989, 6);
		primaryTable.add(188743990, 6);
		primaryTable.add(188743991, 6);
		primaryTable.add(188743992, 6);
		primaryTable.add(188743993, 6);
		primaryTable.add(188743994, 6);
		primaryTable.add(188743995, 6);
		primaryTable.add(188743996, 6);
		primaryTable.add(188743732, 7);
		primaryTable.add(188743735, 7);
		primaryTable.add(188743738, 7);
		primaryTable.add(188743741, 7);
		primaryTable.add(188743744, 7);
		primaryTable.add(188743962, 7);
		primaryTable.add(188743964, 7);
		primaryTable.add(188743966, 7);
		primaryTable.add(188743968, 7);
		primaryTable.add(188743970, 7);
		primaryTable.add(188743731, 8);
		primaryTable.add(188743734, 8);
		primaryTable.add(188743737, 8);
		primaryTable.add(188743740, 8);
		primaryTable.add(188743743, 8);
		primaryTable.add(188743746, 8);
		primaryTable.add(188743747, 8);
		primaryTable.add(188743748, 8);
		primaryTable.add(188743749, 8);
		primaryTable.add(188743750, 8);
		primaryTable.add(188743997, 8);
		primaryTable.add(188743998, 8);
		primaryTable.add(188743999, 8);
		primaryTable.add(188744000, 8);
		primaryTable.add(188744001, 8);
		primaryTable.add(188744002, 8);
		primaryTable.add(188744003, 8);
		primaryTable.add(188744004, 8);
		primaryTable.add(188744005, 8);
		primaryTable.add(188744006, 8);
		primaryTable.add(188744007, 8);
		primaryTable.add(188744008, 8);
		primaryTable.add(188744009, 8);
		primaryTable.add(188744010, 8);
		primaryTable.add(188744011, 8);
		primaryTable.add(188744012, 8);
		primaryTable.add(188744013, 8);
		primaryTable.add(188744014, 8);
		primaryTable.add(188744015, 8);
		primaryTable.add(188744016, 8);
		// The Outline Code pids step by 2 rather than 1, and all of them carry type code 0, the
		// same value getValueOrDefault returns for an unknown pid.
		primaryTable.add(188744096, 0);
		primaryTable.add(188744098, 0);
		primaryTable.add(188744100, 0);
		primaryTable.add(188744102, 0);
		primaryTable.add(188744104, 0);
		primaryTable.add(188744106, 0);
		primaryTable.add(188744108, 0);
		primaryTable.add(188744110, 0);
		primaryTable.add(188744112, 0);
		primaryTable.add(188744114, 0);
		primaryTable.add(188743752, 5);
		primaryTable.add(188743753, 5);
		primaryTable.add(188743754, 5);
		primaryTable.add(188743755, 5);
		primaryTable.add(188743756, 5);
		primaryTable.add(188743757, 5);
		primaryTable.add(188743758, 5);
		primaryTable.add(188743759, 5);
		primaryTable.add(188743760, 5);
		primaryTable.add(188743761, 5);
		primaryTable.add(188743972, 5);
		primaryTable.add(188743973, 5);
		primaryTable.add(188743974, 5);
		primaryTable.add(188743975, 5);
		primaryTable.add(188743976, 5);
		primaryTable.add(188743977, 5);
		primaryTable.add(188743978, 5);
		primaryTable.add(188743979, 5);
		primaryTable.add(188743980, 5);
		primaryTable.add(188743981, 5);
		// The second pid range starts here and repeats the family-to-type pattern of the first
		// range.
		primaryTable.add(205521174, 0);
		primaryTable.add(205521176, 0);
		primaryTable.add(205521178, 0);
		primaryTable.add(205521180, 0);
		primaryTable.add(205521182, 0);
		primaryTable.add(205521184, 0);
		primaryTable.add(205521186, 0);
		primaryTable.add(205521188, 0);
		primaryTable.add(205521190, 0);
		primaryTable.add(205521192, 0);
		primaryTable.add(205521019, 1);
		primaryTable.add(205521020, 1);
		primaryTable.add(205521021, 1);
		primaryTable.add(205521062, 1);
		primaryTable.add(205521063, 1);
		primaryTable.add(205521064, 1);
		primaryTable.add(205521065, 1);
		primaryTable.add(205521066, 1);
		primaryTable.add(205521067, 1);
		primaryTable.add(205521068, 1);
		primaryTable.add(205521069, 2);
		primaryTable.add(205521070, 2);
		primaryTable.add(205521071, 2);
		primaryTable.add(205521072, 2);
		primaryTable.add(205521073, 2);
		primaryTable.add(205521074, 2);
		primaryTable.add(205521075, 2);
		primaryTable.add(205521076, 2);
		primaryTable.add(205521077, 2);
		primaryTable.add(205521078, 2);
		primaryTable.add(205521013, 3);
		primaryTable.add(205521014, 3);
		primaryTable.add(205521015, 3);
		primaryTable.add(205521079, 3);
		primaryTable.add(205521080, 3);
		primaryTable.add(205521081, 3);
		primaryTable.add(205521082, 3);
		primaryTable.add(205521083, 3);
		primaryTable.add(205521084, 3);
		primaryTable.add(205521085, 3);
		primaryTable.add(205521003, 4);
		primaryTable.add(205521004, 4);
		primaryTable.add(205521005, 4);
		primaryTable.add(205521006, 4);
		primaryTable.add(205521007, 4);
		primaryTable.add(205521086, 4);
		primaryTable.add(205521087, 4);
		primaryTable.add(205521088, 4);
		primaryTable.add(205521089, 4);
		primaryTable.add(205521090, 4);
		primaryTable.add(205521008, 6);
		primaryTable.add(205521009, 6);
		primaryTable.add(205521010, 6);
		primaryTable.add(205521011, 6);
		primaryTable.add(205521012, 6);
		primaryTable.add(205521101, 6);
		primaryTable.add(205521102, 6);
		primaryTable.add(205521103, 6);
		primaryTable.add(205521104, 6);
		primaryTable.add(205521105, 6);
		primaryTable.add(205521106, 6);
		primaryTable.add(205521107, 6);
		primaryTable.add(205521108, 6);
		primaryTable.add(205521109, 6);
		primaryTable.add(205521110, 6);
		primaryTable.add(205521111, 6);
		primaryTable.add(205521112, 6);
		primaryTable.add(205521113, 6);
		primaryTable.add(205521114, 6);
		primaryTable.add(205521115, 6);
		primaryTable.add(205520998, 7);
		primaryTable.add(205520999, 7);
		primaryTable.add(205521000, 7);
		primaryTable.add(205521001, 7);
		primaryTable.add(205521002, 7);
		primaryTable.add(205521116, 7);
		primaryTable.add(205521117, 7);
		primaryTable.add(205521118, 7);
		primaryTable.add(205521119, 7);
		primaryTable.add(205521120, 7);
		primaryTable.add(205520904, 8);
		primaryTable.add(205520905, 8);
		primaryTable.add(205520926, 8);
		primaryTable.add(205520927, 8);
		primaryTable.add(205520928, 8);
		primaryTable.add(205520993, 8);
		primaryTable.add(205520994, 8);
		primaryTable.add(205520995, 8);
		primaryTable.add(205520996, 8);
		primaryTable.add(205520997, 8);
		primaryTable.add(205521121, 8);
		primaryTable.add(205521122, 8);
		primaryTable.add(205521123, 8);
		primaryTable.add(205521124, 8);
		primaryTable.add(205521125, 8);
		primaryTable.add(205521126, 8);
		primaryTable.add(205521127, 8);
		primaryTable.add(205521128, 8);
		primaryTable.add(205521129, 8);
		primaryTable.add(205521130, 8);
		primaryTable.add(205521131, 8);
		primaryTable.add(205521132, 8);
		primaryTable.add(205521133, 8);
		primaryTable.add(205521134, 8);
		primaryTable.add(205521135, 8);
		primaryTable.add(205521136, 8);
		primaryTable.add(205521137, 8);
		primaryTable.add(205521138, 8);
		primaryTable.add(205521139, 8);
		primaryTable.add(205521140, 8);
		primaryTable.add(205521022, 5);
		primaryTable.add(205521023, 5);
		primaryTable.add(205521024, 5);
		primaryTable.add(205521025, 5);
		primaryTable.add(205521026, 5);
		primaryTable.add(205521027, 5);
		primaryTable.add(205521028, 5);
		primaryTable.add(205521029, 5);
		primaryTable.add(205521030, 5);
		primaryTable.add(205521031, 5);
		primaryTable.add(205521091, 5);
		primaryTable.add(205521092, 5);
		primaryTable.add(205521093, 5);
		primaryTable.add(205521094, 5);
		primaryTable.add(205521095, 5);
		primaryTable.add(205521096, 5);
		primaryTable.add(205521097, 5);
		primaryTable.add(205521098, 5);
		primaryTable.add(205521099, 5);
		primaryTable.add(205521100, 5);
		// Field names are keyed by the same pids seeded in primaryTable. readDefinitions uses them
		// as field names, and load uses them to name definitions that appear only in the fixed
		// data block.
		secondaryTable = new IntegerMap();
		secondaryTable.add(188743786, "Cost1");
		secondaryTable.add(188743787, "Cost2");
		secondaryTable.add(188743788, "Cost3");
		secondaryTable.add(188743938, "Cost4");
		secondaryTable.add(188743939, "Cost5");
		secondaryTable.add(188743940, "Cost6");
		secondaryTable.add(188743941, "Cost7");
		secondaryTable.add(188743942, "Cost8");
		secondaryTable.add(188743943, "Cost9");
		secondaryTable.add(188743944, "Cost10");
		secondaryTable.add(188743945, "Date1");
		secondaryTable.add(188743946, "Date2");
		secondaryTable.add(188743947, "Date3");
		secondaryTable.add(188743948, "Date4");
		secondaryTable.add(188743949, "Date5");
		secondaryTable.add(188743950, "Date6");
		secondaryTable.add(188743951, "Date7");
		secondaryTable.add(188743952, "Date8");
		secondaryTable.add(188743953, "Date9");
		secondaryTable.add(188743954, "Date10");
		secondaryTable.add(188743783, "Duration1");
		secondaryTable.add(188743784, "Duration2");
		secondaryTable.add(188743785, "Duration3");
		secondaryTable.add(188743955, "Duration4");
		secondaryTable.add(188743956, "Duration5");
		secondaryTable.add(188743957, "Duration6");
		secondaryTable.add(188743958, "Duration7");
		secondaryTable.add(188743959, "Duration8");
		secondaryTable.add(188743960, "Duration9");
		secondaryTable.add(188743961, "Duration10");
		secondaryTable.add(188743733, "Finish1");
		secondaryTable.add(188743736, "Finish2");
		secondaryTable.add(188743739, "Finish3");
		secondaryTable.add(188743742, "Finish4");
		secondaryTable.add(188743745, "Finish5");
		secondaryTable.add(188743963, "Finish6");
		secondaryTable.add(188743965, "Finish7");
		secondaryTable.add(188743967, "Finish8");
		secondaryTable.add(188743969, "Finish9");
		secondaryTable.add(188743971, "Finish10");
		secondaryTable.add(188743767, "Number1");
		secondaryTable.add(188743768, "Number2");
		secondaryTable.add(188743769, "Number3");
		secondaryTable.add(188743770, "Number4");
		secondaryTable.add(188743771, "Number5");
		secondaryTable.add(188743982, "Number6");
		secondaryTable.add(188743983, "Number7");
		secondaryTable.add(188743984, "Number8");
		secondaryTable.add(188743985, "Number9");
		secondaryTable.add(188743986, "Number10");
		secondaryTable.add(188743987, "Number11");
		secondaryTable.add(188743988, "Number12");
		secondaryTable.add(188743989, "Number13");
		secondaryTable.add(188743990, "Number14");
		secondaryTable.add(188743991, "Number15");
		secondaryTable.add(188743992, "Number16");
		secondaryTable.add(188743993, "Number17");
		secondaryTable.add(188743994, "Number18");
		secondaryTable.add(188743995, "Number19");
		secondaryTable.add(188743996, "Number20");
		secondaryTable.add(188743732, "Start1");
		secondaryTable.add(188743735, "Start2");
		secondaryTable.add(188743738, "Start3");
		secondaryTable.add(188743741, "Start4");
		secondaryTable.add(188743744, "Start5");
		secondaryTable.add(188743962, "Start6");
		secondaryTable.add(188743964, "Start7");
		secondaryTable.add(188743966, "Start8");
		secondaryTable.add(188743968, "Start9");
		secondaryTable.add(188743970, "Start10");
		secondaryTable.add(188743731, "Text1");
		secondaryTable.add(188743734, "Text2");
		secondaryTable.add(188743737, "Text3");
		secondaryTable.add(188743740, "Text4");
		secondaryTable.add(188743743, "Text5");
		secondaryTable.add(188743746, "Text6");
		secondaryTable.add(188743747, "Text7");
		secondaryTable.add(188743748, "Text8");
		secondaryTable.add(188743749, "Text9");
		secondaryTable.add(188743750, "Text10");
		secondaryTable.add(188743997, "Text11");
		secondaryTable.add(188743998, "Text12");
		secondaryTable.add(188743999, "Text13");
		secondaryTable.add(188744000, "Text14");
		secondaryTable.add(188744001, "Text15");
		secondaryTable.add(188744002, "Text16");
		secondaryTable.add(188744003, "Text17");
		secondaryTable.add(188744004, "Text18");
		secondaryTable.add(188744005, "Text19");
		secondaryTable.add(188744006, "Text20");
		secondaryTable.add(188744007, "Text21");
		secondaryTable.add(188744008, "Text22");
		secondaryTable.add(188744009, "Text23");
		secondaryTable.add(188744010, "Text24");
		secondaryTable.add(188744011, "Text25");
		secondaryTable.add(188744012, "Text26");
		secondaryTable.add(188744013, "Text27");
		secondaryTable.add(188744014, "Text28");
		secondaryTable.add(188744015, "Text29");
		secondaryTable.add(188744016, "Text30");
		secondaryTable.add(188743752, "Flag1");
		secondaryTable.add(188743753, "Flag2");
		secondaryTable.add(188743754, "Flag3");
		secondaryTable.add(188743755, "Flag4");
		secondaryTable.add(188743756, "Flag5");
		secondaryTable.add(188743757, "Flag6");
		secondaryTable.add(188743758, "Flag7");
		secondaryTable.add(188743759, "Flag8");
		secondaryTable.add(188743760, "Flag9");
		secondaryTable.add(188743761, "Flag10");
		secondaryTable.add(188743972, "Flag11");
		secondaryTable.add(188743973, "Flag12");
		secondaryTable.add(188743974, "Flag13");
		secondaryTable.add(188743975, "Flag14");
		secondaryTable.add(188743976, "Flag15");
		secondaryTable.add(188743977, "Flag16");
		secondaryTable.add(188743978, "Flag17");
		secondaryTable.add(188743979, "Flag18");
		secondaryTable.add(188743980, "Flag19");
		secondaryTable.add(188743981, "Flag20");
		secondaryTable.add(188744096, "Outline Code1");
		secondaryTable.add(188744098, "Outline Code2");
		secondaryTable.add(188744100, "Outline Code3");
		secondaryTable.add(188744102, "Outline Code4");
		secondaryTable.add(188744104, "Outline Code5");
		secondaryTable.add(188744106, "Outline Code6");
		secondaryTable.add(188744108, "Outline Code7");
		secondaryTable.add(188744110, "Outline Code8");
		secondaryTable.add(188744112, "Outline Code9");
		secondaryTable.add(188744114, "Outline Code10");
		secondaryTable.add(205521019, "Cost1");
		secondaryTable.add(205521020, "Cost2");
		secondaryTable.add(205521021, "Cost3");
		secondaryTable.add(205521062, "Cost4");
		secondaryTable.add(205521063, "Cost5");
		secondaryTable.add(205521064, "Cost6");
		secondaryTable.add(205521065, "Cost7");
		secondaryTable.add(205521066, "Cost8");
		secondaryTable.add(205521067, "Cost9");
		secondaryTable.add(205521068, "Cost10");
		secondaryTable.add(205521069, "Date1");
		secondaryTable.add(205521070, "Date2");
		secondaryTable.add(205521071, "Date3");
		secondaryTable.add(205521072, "Date4");
		secondaryTable.add(205521073, "Date5");
		secondaryTable.add(205521074, "Date6");
		secondaryTable.add(205521075, "Date7");
		secondaryTable.add(205521076, "Date8");
		secondaryTable.add(205521077, "Date9");
		secondaryTable.add(205521078, "Date10");
		secondaryTable.add(205521013, "Duration1");
		secondaryTable.add(205521014, "Duration2");
		secondaryTable.add(205521015, "Duration3");
		secondaryTable.add(205521079, "Duration4");
		secondaryTable.add(205521080, "Duration5");
		secondaryTable.add(205521081, "Duration6");
		secondaryTable.add(205521082, "Duration7");
		secondaryTable.add(205521083, "Duration8");
		secondaryTable.add(205521084, "Duration9");
		secondaryTable.add(205521085, "Duration10");
		secondaryTable.add(205521003, "Finish1");
		secondaryTable.add(205521004, "Finish2");
		secondaryTable.add(205521005, "Finish3");
		secondaryTable.add(205521006, "Finish4");
		secondaryTable.add(205521007, "Finish5");
		secondaryTable.add(205521086, "Finish6");
		secondaryTable.add(205521087, "Finish7");
		secondaryTable.add(205521088, "Finish8");
		secondaryTable.add(205521089, "Finish9");
		secondaryTable.add(205521090, "Finish10");
		secondaryTable.add(205521008, "Number1");
		secondaryTable.add(205521009, "Number2");
		secondaryTable.add(205521010, "Number3");
		secondaryTable.add(205521011, "Number4");
		secondaryTable.add(205521012, "Number5");
		secondaryTable.add(205521101, "Number6");
		secondaryTable.add(205521102, "Number7");
		secondaryTable.add(205521103, "Number8");
		secondaryTable.add(205521104, "Number9");
		secondaryTable.add(205521105, "Number10");
		secondaryTable.add(205521106, "Number11");
		secondaryTable.add(205521107, "Number12");
		secondaryTable.add(205521108, "Number13");
		secondaryTable.add(205521109, "Number14");
		secondaryTable.add(205521110, "Number15");
		secondaryTable.add(205521111, "Number16");
		secondaryTable.add(205521112, "Number17");
		secondaryTable.add(205521113, "Number18");
		secondaryTable.add(205521114, "Number19");
		secondaryTable.add(205521115, "Number20");
		secondaryTable.add(205520998, "Start1");
		secondaryTable.add(205520999, "Start2");
		secondaryTable.add(205521000, "Start3");
		secondaryTable.add(205521001, "Start4");
		secondaryTable.add(205521002, "Start5");
		secondaryTable.add(205521116, "Start6");
		secondaryTable.add(205521117, "Start7");
		secondaryTable.add(205521118, "Start8");
		secondaryTable.add(205521119, "Start9");
		secondaryTable.add(205521120, "Start10");
		secondaryTable.add(205520904, "Text1");
		secondaryTable.add(205520905, "Text2");
		secondaryTable.add(205520926, "Text3");
		secondaryTable.add(205520927, "Text4");
		secondaryTable.add(205520928, "Text5");
		secondaryTable.add(205520993, "Text6");
		secondaryTable.add(205520994, "Text7");
		secondaryTable.add(205520995, "Text8");
		secondaryTable.add(205520996, "Text9");
		secondaryTable.add(205520997, "Text10");
		secondaryTable.add(205521121, "Text11");
		secondaryTable.add(205521122, "Text12");
		secondaryTable.add(205521123, "Text13");
		secondaryTable.add(205521124, "Text14");
		secondaryTable.add(205521125, "Text15");
		secondaryTable.add(205521126, "Text16");
		secondaryTable.add(205521127, "Text17");
		secondaryTable.add(205521128, "Text18");
		secondaryTable.add(205521129, "Text19");
		secondaryTable.add(205521130, "Text20");
		secondaryTable.add(205521131, "Text21");
		secondaryTable.add(205521132, "Text22");
		secondaryTable.add(205521133, "Text23");
		secondaryTable.add(205521134, "Text24");
		secondaryTable.add(205521135, "Text25");
		secondaryTable.add(205521136, "Text26");
		secondaryTable.add(205521137, "Text27");
		secondaryTable.add(205521138, "Text28");
		secondaryTable.add(205521139, "Text29");
		secondaryTable.add(205521140, "Text30");
		// In this range, Flag1 to Flag9 are 205521023 to 205521031 and Flag10 is 205521022,
		// matching the 205521022 to 205521031 span given type 5 above.
		secondaryTable.add(205521023, "Flag1");
		secondaryTable.add(205521024, "Flag2");
		secondaryTable.add(205521025, "Flag3");
		secondaryTable.add(205521026, "Flag4");
		secondaryTable.add(205521027, "Flag5");
		secondaryTable.add(205521028, "Flag6");
		secondaryTable.add(205521029, "Flag7");
		secondaryTable.add(205521030, "Flag8");
		secondaryTable.add(205521031, "Flag9");
		secondaryTable.add(205521022, "Flag10");
		secondaryTable.add(205521091, "Flag11");
		secondaryTable.add(205521092, "Flag12");
		secondaryTable.add(205521093, "Flag13");
		secondaryTable.add(205521094, "Flag14");
		secondaryTable.add(205521095, "Flag15");
		secondaryTable.add(205521096, "Flag16");
		secondaryTable.add(205521097, "Flag17");
		secondaryTable.add(205521098, "Flag18");
		secondaryTable.add(205521099, "Flag19");
		secondaryTable.add(205521100, "Flag20");
		secondaryTable.add(205521174, "Outline Code1");
		secondaryTable.add(205521176, "Outline Code2");
		secondaryTable.add(205521178, "Outline Code3");
		secondaryTable.add(205521180, "Outline Code4");
		secondaryTable.add(205521182, "Outline Code5");
		secondaryTable.add(205521184, "Outline Code6");
		secondaryTable.add(205521186, "Outline Code7");
		secondaryTable.add(205521188, "Outline Code8");
		secondaryTable.add(205521190, "Outline Code9");
		secondaryTable.add(205521192, "Outline Code10");
	}
	
	/**
	 * Sets elementType before load runs, because readDefinitions reads the field while it creates
	 * each definition. The value stays set for any later calls on this instance.
	 */
	public void loadWithElementType(Project mpp, byte[] data, int elementType)
	{
		this.elementType = elementType;
		load(mpp, data);
	}
	
	/**
	 * Splits the buffer into blocks and reads definitions from block 0 and fixed records from
	 * block 3. It then merges the fixed record data into each definition, adds definitions for
	 * pids found only in the fixed data, and sorts the project's list. Null data returns without
	 * touching the project. Definitions are appended to any already in the list.
	 */
	public void load(Project mpp, byte[] data)
	{
		if (data == null)
			return;
		ViewColumnList list = splitBlocks(data);
		// readDefinitions assigns cf type from primaryTable as it stands before readFixedData has
		// added any new pids. That is why the first loop below sets cf type again.
		IntegerMap definitions = readDefinitions((byte[])list.getItem(0));
		// This call must come before both loops. It fills secondaryPids, guids and defaultGuids,
		// and it may add pids to primaryTable. The map it returns holds the offset-160 guid for
		// each pid.
		IntegerMap fixedData = readFixedData((byte[])list.getItem(3));
		for (Object key : definitions.getKeys())
		{
			int pid = (Integer)key;
			ExtendedAttributeDefinition itemDefinition = (ExtendedAttributeDefinition)definitions.get(pid);
			// The lookup uid is the string form of the offset-160 guid. applyLookupValues later
			// uses this string as the key into the outline value map.
			if (fixedData.containsKey(pid))
				itemDefinition.setLookupUid(fixedData.get(pid).toString());
			// The value copied here is the string form of the offset-192 int. If the stored int is
			// -1, it reads "-1", and the next check turns it into null.
			if (secondaryPids.containsKey(pid))
				itemDefinition.setSecondaryPid(Cast.cast(secondaryPids.get(pid), String.class));
			// A secondary pid of "-1" marks no secondary field, so it is stored as null rather
			// than as text.
			if ("-1".equals(itemDefinition.getSecondaryPid()))
				itemDefinition.setSecondaryPid(null);
			// A guid already present on the definition takes priority over the offset-144 guid
			// from the fixed record.
			if (guids.containsKey(pid) && !itemDefinition.hasGuid())
				itemDefinition.setGuid(Cast.cast(guids.get(pid), String.class));
			// An empty default guid is treated as absent, so the definition's default guid stays
			// unset in that case.
			if (defaultGuids.containsKey(pid) && !Guid.EMPTY.equals(new Guid(Cast.cast(defaultGuids.get(pid), String.class))))
				itemDefinition.setDefaultGuid(Cast.cast(defaultGuids.get(pid), String.class));
			// Cf type is recomputed after readFixedData has run. As a result, a pid that the
			// constructor did not seed gets the type code from its fixed record instead of the 0
			// assigned by readDefinitions.
			itemDefinition.setCfType((int)BaselineConverter.getValueOrDefault(primaryTable, pid, 0));
			mpp.getExtendedAttributeList().add(itemDefinition);
		}
		// Pids that have fixed data but no entry in block 0 still become definitions. Their field
		// name comes only from secondaryTable, so an unseeded pid gets a null name and no alias.
		// Their secondary pid is copied as read.
		for (Object key : fixedData.getKeys())
		{
			int pid = (Integer)key;
			if (definitions.containsKey(pid))
				continue;
			ExtendedAttributeDefinition itemDefinition = new ExtendedAttributeDefinition();
			itemDefinition.setFieldId(Int32Formatter.format(pid));
			itemDefinition.setFieldName((String)secondaryTable.get(pid));
			itemDefinition.setCfType((int)BaselineConverter.getValueOrDefault(primaryTable, pid, 0));
			itemDefinition.setLookupUid(fixedData.get(pid).toString());
			itemDefinition.setSecondaryPid(Cast.cast(secondaryPids.get(pid), String.class));
			mpp.getExtendedAttributeList().add(itemDefinition);
		}
		// Sorting runs once, after both loops, so definitions from both sources end up in a single
		// order set by ExtendedAttributeComparer.
		mpp.getExtendedAttributeList().sortWith(new ExtendedAttributeComparer());
	}
	
	// Each block is stored as a 4-byte length followed by its bytes.
	private ViewColumnList splitBlocks(byte[] data)
	{
		// Blocks are collected in file order, and load relies on their positions: index 0 holds
		// definitions and index 3 holds fixed data.
		ViewColumnList result = new ViewColumnList();
		
		for (int i = 0; i < com.aspose.tasks.private_.ms.System.SystemArray.wrap(data).getLength();)
		{
			// Example: a 12-byte buffer holding length 4, four bytes, then length 0 yields a
			// 4-byte block (i becomes 8), then an empty block (i becomes 12), and the loop ends.
			int blockSize = BinaryUtil.readInt32(data, i);
			i += 4;
			// A negative length, or one longer than the bytes left after the prefix, ends the
			// split. Blocks read before that point are kept, and the rest of the buffer is
			// ignored.
			if (blockSize < 0 || blockSize > com.aspose.tasks.private_.ms.System.SystemArray.wrap(data).getLength() - i)
				break;
			byte[] block = new byte[blockSize];
			com.aspose.tasks.private_.ms.System.SystemArray.copy(com.aspose.tasks.private_.ms.System.SystemArray.wrap(data), i, com.aspose.tasks.private_.ms.System.SystemArray.wrap(block), 0, blockSize);
			result.addItem(block);
			i += blockSize;
		}
		
		return result;
	}
	
	/**
	 * The block's int at offset 4 is the entry count. Entries start at offset 8 and are 8 bytes
	 * each: a pid followed by the offset of that pid's record within the same block. Entry i
	 * therefore begins at 8 + 8 * i. From each record this method reads a 16-bit type at +12,
	 * guids at +144, +160 and +176, and an int at +192.
	 */
	private IntegerMap readFixedData(byte[] data)
	{
		IntegerMap lookups = new IntegerMap();
		int numberOfEntries;
		int offset = 4;
		numberOfEntries = BinaryUtil.readInt32(data, offset);
		offset += 4;
		for (int i = 0; i < numberOfEntries; i++)
		{
			int pid = BinaryUtil.readInt32(data, offset);
			offset += 4;
			int itemOffset = BinaryUtil.readInt32(data, offset);
			offset += 4;
			// Only the first entry for a pid is read. A later duplicate still advances offset by 8
			// but leaves all four maps unchanged.
			if (!lookups.containsKey(pid))
			{
				// Stored type code is zero-based; values above 8 are treated as 0.
				int flags = (BinaryUtil.readInt16(data, itemOffset + 12) & 65535) + 1;
				// Masking with 65535 reads the 16-bit value as unsigned before adding 1. Stored 4
				// gives 5 and stored 7 gives 8, which are kept. Stored 8 gives 9 and stored 0xFFFF
				// gives 65536, which both become 0.
				if (flags > 8)
					flags = 0;
				// A pid seeded by the constructor keeps its seeded type code. Only unknown pids
				// take the type from the file, and because primaryTable is an instance field, that
				// entry persists for later loads on this instance.
				if (!primaryTable.containsKey(pid))
					primaryTable.add(pid, flags);
				guids.add(pid, BinaryUtil.readGuid(data, itemOffset + 144));
				// The returned map holds the offset-160 guid. load treats a pid's presence in this
				// map as "has fixed data" and uses the guid as the lookup uid.
				lookups.add(pid, BinaryUtil.readGuid(data, itemOffset + 160));
				defaultGuids.add(pid, BinaryUtil.readGuid(data, itemOffset + 176));
				String secondaryPid = Int32Formatter.format(BinaryUtil.readInt32(data, itemOffset + 192));
				
				secondaryPids.add(pid, secondaryPid);
			}
		}
		return lookups;
	}
	
	/**
	 * Uses the same header layout as readFixedData: the entry count sits at offset 4, and 8-byte
	 * entries of pid and item offset begin at offset 8. Each item offset points to the alias text
	 * within this block.
	 */
	private IntegerMap readDefinitions(byte[] data)
	{
		IntegerMap definitions = new IntegerMap();
		int numberOfEntries;
		int pid;
		int offset;
		int itemOffset;
		int startOfTable;
		offset = 0;
		startOfTable = offset + 4;
		offset = startOfTable;
		numberOfEntries = BinaryUtil.readInt32(data, offset);
		offset += 4;
		startOfTable = 0;
		for (int i = 0; i < numberOfEntries; i++)
		{
			ExtendedAttributeDefinition definition = new ExtendedAttributeDefinition();
			pid = BinaryUtil.readInt32(data, offset);
			offset += 4;
			itemOffset = BinaryUtil.readInt32(data, offset);
			offset += 4;
			// Duplicate pids keep their first definition; the offset is still advanced past them.
			if (!definitions.containsKey(pid))
			{
				definition.setFieldId(Int32Formatter.format(pid));
				if (secondaryTable.containsKey(pid))
					definition.setFieldName((String)secondaryTable.get(pid));
				// This cf type may be provisional. load sets it again after readFixedData runs,
				// and that later value is the one kept.
				definition.setCfType((int)BaselineConverter.getValueOrDefault(primaryTable, pid, 0));
				// An item offset at or past the end of the block leaves the alias unset. The
				// definition is still created.
				if (itemOffset < com.aspose.tasks.private_.ms.System.SystemArray.wrap(data).getLength())
					definition.setAlias(BinaryUtil.decodeUnicodeTail(data, itemOffset));
				// When the pid has no seeded name, the alias serves as the field name. If no alias
				// was read either, the name stays null.
				if (definition.getFieldName() == null)
					definition.setFieldName(definition.getAlias());
				// Every definition from block 0 receives the current elementType. The
				// fixed-data-only definitions created in load do not get it set.
				definition.setElementType(elementType);
				definitions.add(pid, definition);
			}
		}
		return definitions;
	}
	
	/**
	 * Runs separately from load and works on the definitions already in the project. It builds one
	 * map from lookup id to outline values out of the three dictionaries. It then sets the value
	 * list of each eligible definition. A null or empty attribute list returns before the map is
	 * built.
	 */
	static void applyLookupValues(Project mpp, IntegerMap dictionaryL, IntegerMap dictionaryM, IntegerMap dictionaryN)
	{
		if (mpp.getExtendedAttributeList() == null || mpp.getExtendedAttributeList().size() == 0)
			return;
		IntegerMap outlineCodeValueIdMap = new OutlineCodeReader()
				.buildOutlineValues(dictionaryL, dictionaryM, dictionaryN);
		Iterator iterator = mpp.getExtendedAttributeList().iterator();
		
		while (iterator.hasNext())
		{
			ExtendedAttributeDefinition definition = (ExtendedAttributeDefinition)iterator.next();
			// Definitions backed by an outline code are skipped.
			if (mpp.getOutlineCodeList() == null || ValueUtils.findFirst(mpp.getOutlineCodeList(), new OutlineCodeDefinition.FieldIdCondition(definition.getFieldId()), OutlineCodeDefinition.class) == null)
			{
				String id = definition.getLookupUid();
				// A definition with no lookup uid keeps whatever values it already had.
				if (id == null)
					continue;
				// An empty list is the default, so a lookup uid that has no entry in the map
				// replaces any earlier values with none.
				ObjectList list = new ObjectList();
				if (outlineCodeValueIdMap.containsKey(id))
					list = Value.fromOutlineValues(((ObjectMap<OutlineValueKey, OutlineValue>)outlineCodeValueIdMap.get(definition.getLookupUid())).values());
				definition.setValues(list);
			}
		}
	}
}
