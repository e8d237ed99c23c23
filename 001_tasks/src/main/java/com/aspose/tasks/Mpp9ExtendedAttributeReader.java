/*
 * Builds extended attribute definitions for a Project from raw byte blocks, using three fixed
 * integer tables filled by the constructor. fieldIds turns a slot key into a field id, fieldTypes
 * gives each field id a type code from 1 to 8, and fieldNames gives it a display name. readAliases
 * and readFieldDefinitions add definitions from string blocks. readValueLists then finds or
 * creates definitions by field id and fills their flags, value lists and defaults, so it sees
 * aliases only if readAliases ran first on the same Project. The three tables are only read after
 * construction, so one instance can serve several projects.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.ms.System.StringConcat;
import com.aspose.tasks.private_.ms.System.Int32Formatter;
import com.aspose.tasks.private_.ms.System.StringUtil;

/**
 * Holds no per-project state; every method writes its results into the Project passed to it and
 * reads only the tables built below.
 */
class Mpp9ExtendedAttributeReader
{
	/**
	 Field type map.
	*/
	private com.aspose.tasks.private_.collections.IntegerMap fieldTypes = new com.aspose.tasks.private_.collections.IntegerMap();

	/**
	 Field Ids map.
	*/
	private com.aspose.tasks.private_.collections.IntegerMap fieldIds = new com.aspose.tasks.private_.collections.IntegerMap();

	/**
	 Field names map
	*/
	private com.aspose.tasks.private_.collections.IntegerMap fieldNames = new com.aspose.tasks.private_.collections.IntegerMap();

	/**
	 * Fills the lookup tables with 240 entries each, in two key ranges of 120. Each range has 10
	 * Cost, 10 Date, 10 Duration, 10 Finish, 20 Number, 10 Start, 30 Text and 20 Flag fields.
	 */
	public Mpp9ExtendedAttributeReader()
	{
		this.fieldTypes = new com.aspose.tasks.private_.collections.IntegerMap();
		// Field id to type code. The codes match the case labels in readValueStrings: 1 Cost, 2
		// Date, 3 Duration, 4 Finish, 5 Flag, 6 Number, 7 Start, 8 String (the Text fields).
		this.fieldTypes.put(188743786, 1);
		this.fieldTypes.put(188743787, 1);
		this.fieldTypes.put(188743788, 1);
		this.fieldTypes.put(188743938, 1);
		this.fieldTypes.put(188743939, 1);
		this.fieldTypes.put(188743940, 1);
		this.fieldTypes.put(188743941, 1);
		this.fieldTypes.put(188743942, 1);
		this.fieldTypes.put(188743943, 1);
		this.fieldTypes.put(188743944, 1);
		this.fieldTypes.put(188743945, 2);
		this.fieldTypes.put(188743946, 2);
		this.fieldTypes.put(188743947, 2);
		this.fieldTypes.put(188743948, 2);
		this.fieldTypes.put(188743949, 2);
		this.fieldTypes.put(188743950, 2);
		this.fieldTypes.put(188743951, 2);
		this.fieldTypes.put(188743952, 2);
		this.fieldTypes.put(188743953, 2);
		this.fieldTypes.put(188743954, 2);
		this.fieldTypes.put(188743783, 3);
		this.fieldTypes.put(188743784, 3);
		this.fieldTypes.put(188743785, 3);
		this.fieldTypes.put(188743955, 3);
		this.fieldTypes.put(188743956, 3);
		this.fieldTypes.put(188743957, 3);
		this.fieldTypes.put(188743958, 3);
		this.fieldTypes.put(188743959, 3);
		this.fieldTypes.put(188743960, 3);
		this.fieldTypes.put(188743961, 3);
		this.fieldTypes.put(188743733, 4);
		this.fieldTypes.put(188743736, 4);
		this.fieldTypes.put(188743739, 4);
		this.fieldTypes.put(188743742, 4);
		this.fieldTypes.put(188743745, 4);
		this.fieldTypes.put(188743963, 4);
		this.fieldTypes.put(188743965, 4);
		this.fieldTypes.put(188743967, 4);
		this.fieldTypes.put(188743969, 4);
		this.fieldTypes.put(188743971, 4);
		this.fieldTypes.put(188743767, 6);
		this.fieldTypes.put(188743768, 6);
		this.fieldTypes.put(188743769, 6);
		this.fieldTypes.put(188743770, 6);
		this.fieldTypes.put(188743771, 6);
		this.fieldTypes.put(188743982, 6);
		this.fieldTypes.put(188743983, 6);
		this.fieldTypes.put(188743984, 6);
		this.fieldTypes.put(188743985, 6);
		this.fieldTypes.put(188743986, 6);
		this.fieldTypes.put(188743987, 6);
		this.fieldTypes.put(188743988, 6);
		this.fieldTypes.put(188743989, 6);
		this.fieldTypes.put(188743990, 6);
		this.fieldTypes.put(188743991, 6);
		this.fieldTypes.put(188743992, 6);
		this.fieldTypes.put(188743993, 6);
		this.fieldTypes.put(188743994, 6);
		this.fieldTypes.put(188743995, 6);
		this.fieldTypes.put(188743996, 6);
		this.fieldTypes.put(188743732, 7);
		this.fieldTypes.put(188743735, 7);
		this.fieldTypes.put(188743738, 7);
		this.fieldTypes.put(188743741, 7);
		this.fieldTypes.put(188743744, 7);
		this.fieldTypes.put(188743962, 7);
		this.fieldTypes.put(188743964, 7);
		this.fieldTypes.put(188743966, 7);
		this.fieldTypes.put(188743968, 7);
		this.fieldTypes.put(188743970, 7);
		this.fieldTypes.put(188743731, 8);
		this.fieldTypes.put(188743734, 8);
		this.fieldTypes.put(188743737, 8);
		this.fieldTypes.put(188743740, 8);
		this.fieldTypes.put(188743743, 8);
		this.fieldTypes.put(188743746, 8);
		this.fieldTypes.put(188743747, 8);
		this.fieldTypes.put(188743748, 8);
		this.fieldTypes.put(188743749, 8);
		this.fieldTypes.put(188743750, 8);
		this.fieldTypes.put(188743997, 8);
		this.fieldTypes.put(188743998, 8);
		this.fieldTypes.put(188743999, 8);
		this.fieldTypes.put(188744000, 8);
		this.fieldTypes.put(188744001, 8);
		this.fieldTypes.put(188744002, 8);
		this.fieldTypes.put(188744003, 8);
		this.fieldTypes.put(188744004, 8);
		this.fieldTypes.put(188744005, 8);
		this.fieldTypes.put(188744006, 8);
		this.fieldTypes.put(188744007, 8);
		this.fieldTypes.put(188744008, 8);
		this.fieldTypes.put(188744009, 8);
		this.fieldTypes.put(188744010, 8);
		this.fieldTypes.put(188744011, 8);
		this.fieldTypes.put(188744012, 8);
		this.fieldTypes.put(188744013, 8);
		this.fieldTypes.put(188744014, 8);
		this.fieldTypes.put(188744015, 8);
		this.fieldTypes.put(188744016, 8);
		this.fieldTypes.put(188743752, 5);
		this.fieldTypes.put(188743753, 5);
		this.fieldTypes.put(188743754, 5);
		this.fieldTypes.put(188743755, 5);
		this.fieldTypes.put(188743756, 5);
		this.fieldTypes.put(188743757, 5);
		this.fieldTypes.put(188743758, 5);
		this.fieldTypes.put(188743759, 5);
		this.fieldTypes.put(188743760, 5);
		this.fieldTypes.put(188743761, 5);
		this.fieldTypes.put(188743972, 5);
		this.fieldTypes.put(188743973, 5);
		this.fieldTypes.put(188743974, 5);
		this.fieldTypes.put(188743975, 5);
		this.fieldTypes.put(188743976, 5);
		this.fieldTypes.put(188743977, 5);
		this.fieldTypes.put(188743978, 5);
		this.fieldTypes.put(188743979, 5);
		this.fieldTypes.put(188743980, 5);
		this.fieldTypes.put(188743981, 5);
		this.fieldTypes.put(205521019, 1);
		this.fieldTypes.put(205521020, 1);
		this.fieldTypes.put(205521021, 1);
		this.fieldTypes.put(205521062, 1);
		this.fieldTypes.put(205521063, 1);
		this.fieldTypes.put(205521064, 1);
		this.fieldTypes.put(205521065, 1);
		this.fieldTypes.put(205521066, 1);
		this.fieldTypes.put(205521067, 1);
		this.fieldTypes.put(205521068, 1);
		this.fieldTypes.put(205521069, 2);
		this.fieldTypes.put(205521070, 2);
		this.fieldTypes.put(205521071, 2);
		this.fieldTypes.put(205521072, 2);
		this.fieldTypes.put(205521073, 2);
		this.fieldTypes.put(205521074, 2);
		this.fieldTypes.put(205521075, 2);
		this.fieldTypes.put(205521076, 2);
		this.fieldTypes.put(205521077, 2);
		this.fieldTypes.put(205521078, 2);
		this.fieldTypes.put(205521013, 3);
		this.fieldTypes.put(205521014, 3);
		this.fieldTypes.put(205521015, 3);
		this.fieldTypes.put(205521079, 3);
		this.fieldTypes.put(205521080, 3);
		this.fieldTypes.put(205521081, 3);
		this.fieldTypes.put(205521082, 3);
		this.fieldTypes.put(205521083, 3);
		this.fieldTypes.put(205521084, 3);
		this.fieldTypes.put(205521085, 3);
		this.fieldTypes.put(205521003, 4);
		this.fieldTypes.put(205521004, 4);
		this.fieldTypes.put(205521005, 4);
		this.fieldTypes.put(205521006, 4);
		this.fieldTypes.put(205521007, 4);
		this.fieldTypes.put(205521086, 4);
		this.fieldTypes.put(205521087, 4);
		this.fieldTypes.put(205521088, 4);
		this.fieldTypes.put(205521089, 4);
		this.fieldTypes.put(205521090, 4);
		this.fieldTypes.put(205521008, 6);
		this.fieldTypes.put(205521009, 6);
		this.fieldTypes.put(205521010, 6);
		this.fieldTypes.put(205521011, 6);
		this.fieldTypes.put(205521012, 6);
		this.fieldTypes.put(205521101, 6);
		this.fieldTypes.put(205521102, 6);
		this.fieldTypes.put(205521103, 6);
		this.fieldTypes.put(205521104, 6);
		this.fieldTypes.put(205521105, 6);
		this.fieldTypes.put(205521106, 6);
		this.fieldTypes.put(205521107, 6);
		this.fieldTypes.put(205521108, 6);
		this.fieldTypes.put(205521109, 6);
		this.fieldTypes.put(205521110, 6);
		this.fieldTypes.put(205521111, 6);
		this.fieldTypes.put(205521112, 6);
		this.fieldTypes.put(205521113, 6);
		this.fieldTypes.put(205521114, 6);
		this.fieldTypes.put(205521115, 6);
		this.fieldTypes.put(205520998, 7);
		this.fieldTypes.put(205520999, 7);
		this.fieldTypes.put(205521000, 7);
		this.fieldTypes.put(205521001, 7);
		this.fieldTypes.put(205521002, 7);
		this.fieldTypes.put(205521116, 7);
		this.fieldTypes.put(205521117, 7);
		this.fieldTypes.put(205521118, 7);
		this.fieldTypes.put(205521119, 7);
		this.fieldTypes.put(205521120, 7);
		this.fieldTypes.put(205520904, 8);
		this.fieldTypes.put(205520905, 8);
		this.fieldTypes.put(205520926, 8);
		this.fieldTypes.put(205520927, 8);
		this.fieldTypes.put(205520928, 8);
		this.fieldTypes.put(205520993, 8);
		this.fieldTypes.put(205520994, 8);
		this.fieldTypes.put(205520995, 8);
		this.fieldTypes.put(205520996, 8);
		this.fieldTypes.put(205520997, 8);
		this.fieldTypes.put(205521121, 8);
		this.fieldTypes.put(205521122, 8);
		this.fieldTypes.put(205521123, 8);
		this.fieldTypes.put(205521124, 8);
		this.fieldTypes.put(205521125, 8);
		this.fieldTypes.put(205521126, 8);
		this.fieldTypes.put(205521127, 8);
		this.fieldTypes.put(205521128, 8);
		this.fieldTypes.put(205521129, 8);
		this.fieldTypes.put(205521130, 8);
		this.fieldTypes.put(205521131, 8);
		this.fieldTypes.put(205521132, 8);
		this.fieldTypes.put(205521133, 8);
		this.fieldTypes.put(205521134, 8);
		this.fieldTypes.put(205521135, 8);
		this.fieldTypes.put(205521136, 8);
		this.fieldTypes.put(205521137, 8);
		this.fieldTypes.put(205521138, 8);
		this.fieldTypes.put(205521139, 8);
		this.fieldTypes.put(205521140, 8);
		this.fieldTypes.put(205521022, 5);
		this.fieldTypes.put(205521023, 5);
		this.fieldTypes.put(205521024, 5);
		this.fieldTypes.put(205521025, 5);
		this.fieldTypes.put(205521026, 5);
		this.fieldTypes.put(205521027, 5);
		this.fieldTypes.put(205521028, 5);
		this.fieldTypes.put(205521029, 5);
		this.fieldTypes.put(205521030, 5);
		this.fieldTypes.put(205521031, 5);
		this.fieldTypes.put(205521091, 5);
		this.fieldTypes.put(205521092, 5);
		this.fieldTypes.put(205521093, 5);
		this.fieldTypes.put(205521094, 5);
		this.fieldTypes.put(205521095, 5);
		this.fieldTypes.put(205521096, 5);
		this.fieldTypes.put(205521097, 5);
		this.fieldTypes.put(205521098, 5);
		this.fieldTypes.put(205521099, 5);
		this.fieldTypes.put(205521100, 5);
		// Slot key to field id, where a key is fieldIdbase * 1000 + slot in readAliases. In this
		// range Start and Finish keys interleave: 1048577128 leads to Start1's id and 1048577129
		// leads to Finish1's id.
		this.fieldIds.put(1048577278, 188743786);
		this.fieldIds.put(1048577279, 188743787);
		this.fieldIds.put(1048577280, 188743788);
		this.fieldIds.put(1048577281, 188743938);
		this.fieldIds.put(1048577282, 188743939);
		this.fieldIds.put(1048577283, 188743940);
		this.fieldIds.put(1048577284, 188743941);
		this.fieldIds.put(1048577285, 188743942);
		this.fieldIds.put(1048577286, 188743943);
		this.fieldIds.put(1048577287, 188743944);
		this.fieldIds.put(1048577184, 188743945);
		this.fieldIds.put(1048577185, 188743946);
		this.fieldIds.put(1048577186, 188743947);
		this.fieldIds.put(1048577187, 188743948);
		this.fieldIds.put(1048577188, 188743949);
		this.fieldIds.put(1048577189, 188743950);
		this.fieldIds.put(1048577190, 188743951);
		this.fieldIds.put(1048577191, 188743952);
		this.fieldIds.put(1048577192, 188743953);
		this.fieldIds.put(1048577193, 188743954);
		this.fieldIds.put(1048577159, 188743783);
		this.fieldIds.put(1048577161, 188743784);
		this.fieldIds.put(1048577163, 188743785);
		this.fieldIds.put(1048577165, 188743955);
		this.fieldIds.put(1048577167, 188743956);
		this.fieldIds.put(1048577169, 188743957);
		this.fieldIds.put(1048577171, 188743958);
		this.fieldIds.put(1048577173, 188743959);
		this.fieldIds.put(1048577175, 188743960);
		this.fieldIds.put(1048577177, 188743961);
		this.fieldIds.put(1048577129, 188743733);
		this.fieldIds.put(1048577131, 188743736);
		this.fieldIds.put(1048577133, 188743739);
		this.fieldIds.put(1048577135, 188743742);
		this.fieldIds.put(1048577137, 188743745);
		this.fieldIds.put(1048577139, 188743963);
		this.fieldIds.put(1048577141, 188743965);
		this.fieldIds.put(1048577143, 188743967);
		this.fieldIds.put(1048577145, 188743969);
		this.fieldIds.put(1048577147, 188743971);
		this.fieldIds.put(1048577149, 188743767);
		this.fieldIds.put(1048577150, 188743768);
		this.fieldIds.put(1048577151, 188743769);
		this.fieldIds.put(1048577152, 188743770);
		this.fieldIds.put(1048577153, 188743771);
		this.fieldIds.put(1048577154, 188743982);
		this.fieldIds.put(1048577155, 188743983);
		this.fieldIds.put(1048577156, 188743984);
		this.fieldIds.put(1048577157, 188743985);
		this.fieldIds.put(1048577158, 188743986);
		this.fieldIds.put(1048577214, 188743987);
		this.fieldIds.put(1048577215, 188743988);
		this.fieldIds.put(1048577216, 188743989);
		this.fieldIds.put(1048577217, 188743990);
		this.fieldIds.put(1048577218, 188743991);
		this.fieldIds.put(1048577219, 188743992);
		this.fieldIds.put(1048577220, 188743993);
		this.fieldIds.put(1048577221, 188743994);
		this.fieldIds.put(1048577222, 188743995);
		this.fieldIds.put(1048577223, 188743996);
		this.fieldIds.put(1048577128, 188743732);
		this.fieldIds.put(1048577130, 188743735);
		this.fieldIds.put(1048577132, 188743738);
		this.fieldIds.put(1048577134, 188743741);
		this.fieldIds.put(1048577136, 188743744);
		this.fieldIds.put(1048577138, 188743962);
		this.fieldIds.put(1048577140, 188743964);
		this.fieldIds.put(1048577142, 188743966);
		this.fieldIds.put(1048577144, 188743968);
		this.fieldIds.put(1048577146, 188743970);
		this.fieldIds.put(1048577118, 188743731);
		this.fieldIds.put(1048577119, 188743734);
		this.fieldIds.put(1048577120, 188743737);
		this.fieldIds.put(1048577121, 188743740);
		this.fieldIds.put(1048577122, 188743743);
		this.fieldIds.put(1048577123, 188743746);
		this.fieldIds.put(1048577124, 188743747);
		this.fieldIds.put(1048577125, 188743748);
		this.fieldIds.put(1048577126, 188743749);
		this.fieldIds.put(1048577127, 188743750);
		this.fieldIds.put(1048577194, 188743997);
		this.fieldIds.put(1048577195, 188743998);
		this.fieldIds.put(1048577196, 188743999);
		this.fieldIds.put(1048577197, 188744000);
		this.fieldIds.put(1048577198, 188744001);
		this.fieldIds.put(1048577199, 188744002);
		this.fieldIds.put(1048577200, 188744003);
		this.fieldIds.put(1048577201, 188744004);
		this.fieldIds.put(1048577202, 188744005);
		this.fieldIds.put(1048577203, 188744006);
		this.fieldIds.put(1048577204, 188744007);
		this.fieldIds.put(1048577205, 188744008);
		this.fieldIds.put(1048577206, 188744009);
		this.fieldIds.put(1048577207, 188744010);
		this.fieldIds.put(1048577208, 188744011);
		this.fieldIds.put(1048577209, 188744012);
		this.fieldIds.put(1048577210, 188744013);
		this.fieldIds.put(1048577211, 188744014);
		this.fieldIds.put(1048577212, 188744015);
		this.fieldIds.put(1048577213, 188744016);
		this.fieldIds.put(1048577237, 188743752);
		this.fieldIds.put(1048577238, 188743753);
		this.fieldIds.put(1048577239, 188743754);
		this.fieldIds.put(1048577240, 188743755);
		this.fieldIds.put(1048577241, 188743756);
		this.fieldIds.put(1048577242, 188743757);
		this.fieldIds.put(1048577243, 188743758);
		this.fieldIds.put(1048577244, 188743759);
		this.fieldIds.put(1048577245, 188743760);
		this.fieldIds.put(1048577246, 188743761);
		this.fieldIds.put(1048577247, 188743972);
		this.fieldIds.put(1048577248, 188743973);
		this.fieldIds.put(1048577249, 188743974);
		this.fieldIds.put(1048577250, 188743975);
		this.fieldIds.put(1048577251, 188743976);
		this.fieldIds.put(1048577252, 188743977);
		this.fieldIds.put(1048577253, 188743978);
		this.fieldIds.put(1048577254, 188743979);
		this.fieldIds.put(1048577255, 188743980);
		this.fieldIds.put(1048577256, 188743981);
		// Keys in the second range are dense per kind, for example 1048578082 to 1048578091 for
		// Start1 to Start10, and they lead only to ids in the second id range.
		this.fieldIds.put(1048578207, 205521019);
		this.fieldIds.put(1048578208, 205521020);
		this.fieldIds.put(1048578209, 205521021);
		this.fieldIds.put(1048578210, 205521062);
		this.fieldIds.put(1048578211, 205521063);
		this.fieldIds.put(1048578212, 205521064);
		this.fieldIds.put(1048578213, 205521065);
		this.fieldIds.put(1048578214, 205521066);
		this.fieldIds.put(1048578215, 205521067);
		this.fieldIds.put(1048578216, 205521068);
		this.fieldIds.put(1048578145, 205521069);
		this.fieldIds.put(1048578146, 205521070);
		this.fieldIds.put(1048578147, 205521071);
		this.fieldIds.put(1048578148, 205521072);
		this.fieldIds.put(1048578149, 205521073);
		this.fieldIds.put(1048578150, 205521074);
		this.fieldIds.put(1048578151, 205521075);
		this.fieldIds.put(1048578152, 205521076);
		this.fieldIds.put(1048578153, 205521077);
		this.fieldIds.put(1048578154, 205521078);
		this.fieldIds.put(1048578122, 205521013);
		this.fieldIds.put(1048578123, 205521014);
		this.fieldIds.put(1048578124, 205521015);
		this.fieldIds.put(1048578125, 205521079);
		this.fieldIds.put(1048578126, 205521080);
		this.fieldIds.put(1048578127, 205521081);
		this.fieldIds.put(1048578128, 205521082);
		this.fieldIds.put(1048578129, 205521083);
		this.fieldIds.put(1048578130, 205521084);
		this.fieldIds.put(1048578131, 205521085);
		this.fieldIds.put(1048578092, 205521003);
		this.fieldIds.put(1048578093, 205521004);
		this.fieldIds.put(1048578094, 205521005);
		this.fieldIds.put(1048578095, 205521006);
		this.fieldIds.put(1048578096, 205521007);
		this.fieldIds.put(1048578097, 205521086);
		this.fieldIds.put(1048578098, 205521087);
		this.fieldIds.put(1048578099, 205521088);
		this.fieldIds.put(1048578100, 205521089);
		this.fieldIds.put(1048578101, 205521090);
		this.fieldIds.put(1048578102, 205521008);
		this.fieldIds.put(1048578103, 205521009);
		this.fieldIds.put(1048578104, 205521010);
		this.fieldIds.put(1048578105, 205521011);
		this.fieldIds.put(1048578106, 205521012);
		this.fieldIds.put(1048578107, 205521101);
		this.fieldIds.put(1048578108, 205521102);
		this.fieldIds.put(1048578109, 205521103);
		this.fieldIds.put(1048578110, 205521104);
		this.fieldIds.put(1048578111, 205521105);
		this.fieldIds.put(1048578112, 205521106);
		this.fieldIds.put(1048578113, 205521107);
		this.fieldIds.put(1048578114, 205521108);
		this.fieldIds.put(1048578115, 205521109);
		this.fieldIds.put(1048578116, 205521110);
		this.fieldIds.put(1048578117, 205521111);
		this.fieldIds.put(1048578118, 205521112);
		this.fieldIds.put(1048578119, 205521113);
		this.fieldIds.put(1048578120, 205521114);
		this.fieldIds.put(1048578121, 205521115);
		this.fieldIds.put(1048578082, 205520998);
		this.fieldIds.put(1048578083, 205520999);
		this.fieldIds.put(1048578084, 205521000);
		this.fieldIds.put(1048578085, 205521001);
		this.fieldIds.put(1048578086, 205521002);
		this.fieldIds.put(1048578087, 205521116);
		this.fieldIds.put(1048578088, 205521117);
		this.fieldIds.put(1048578089, 205521118);
		this.fieldIds.put(1048578090, 205521119);
		this.fieldIds.put(1048578091, 205521120);
		this.fieldIds.put(1048578052, 205520904);
		this.fieldIds.put(1048578053, 205520905);
		this.fieldIds.put(1048578054, 205520926);
		this.fieldIds.put(1048578055, 205520927);
		this.fieldIds.put(1048578056, 205520928);
		this.fieldIds.put(1048578057, 205520993);
		this.fieldIds.put(1048578058, 205520994);
		this.fieldIds.put(1048578059, 205520995);
		this.fieldIds.put(1048578060, 205520996);
		this.fieldIds.put(1048578061, 205520997);
		this.fieldIds.put(1048578062, 205521121);
		this.fieldIds.put(1048578063, 205521122);
		this.fieldIds.put(1048578064, 205521123);
		this.fieldIds.put(1048578065, 205521124);
		this.fieldIds.put(1048578066, 205521125);
		this.fieldIds.put(1048578067, 205521126);
		this.fieldIds.put(1048578068, 205521127);
		this.fieldIds.put(1048578069, 205521128);
		this.fieldIds.put(1048578070, 205521129);
		this.fieldIds.put(1048578071, 205521130);
		this.fieldIds.put(1048578072, 205521131);
		this.fieldIds.put(1048578073, 205521132);
		this.fieldIds.put(1048578074, 205521133);
		this.fieldIds.put(1048578075, 205521134);
		this.fieldIds.put(1048578076, 205521135);
		this.fieldIds.put(1048578077, 205521136);
		this.fieldIds.put(1048578078, 205521137);
		this.fieldIds.put(1048578079, 205521138);
		this.fieldIds.put(1048578080, 205521139);
		this.fieldIds.put(1048578081, 205521140);
		this.fieldIds.put(1048578166, 205521023);
		this.fieldIds.put(1048578167, 205521024);
		this.fieldIds.put(1048578168, 205521025);
		this.fieldIds.put(1048578169, 205521026);
		this.fieldIds.put(1048578170, 205521027);
		this.fieldIds.put(1048578171, 205521028);
		this.fieldIds.put(1048578172, 205521029);
		this.fieldIds.put(1048578173, 205521030);
		this.fieldIds.put(1048578174, 205521031);
		this.fieldIds.put(1048578165, 205521022);
		this.fieldIds.put(1048578175, 205521091);
		this.fieldIds.put(1048578176, 205521092);
		this.fieldIds.put(1048578177, 205521093);
		this.fieldIds.put(1048578178, 205521094);
		this.fieldIds.put(1048578179, 205521095);
		this.fieldIds.put(1048578180, 205521096);
		this.fieldIds.put(1048578181, 205521097);
		this.fieldIds.put(1048578182, 205521098);
		this.fieldIds.put(1048578183, 205521099);
		this.fieldIds.put(1048578184, 205521100);
		this.fieldNames = new com.aspose.tasks.private_.collections.IntegerMap();
		// Field id to name. Both id ranges reuse the same names, so a name alone does not tell
		// which range a definition came from; only its field id does.
		this.fieldNames.put(188743786, "Cost1");
		this.fieldNames.put(188743787, "Cost2");
		this.fieldNames.put(188743788, "Cost3");
		this.fieldNames.put(188743938, "Cost4");
		this.fieldNames.put(188743939, "Cost5");
		this.fieldNames.put(188743940, "Cost6");
		this.fieldNames.put(188743941, "Cost7");
		this.fieldNames.put(188743942, "Cost8");
		this.fieldNames.put(188743943, "Cost9");
		this.fieldNames.put(188743944, "Cost10");
		this.fieldNames.put(188743945, "Date1");
		this.fieldNames.put(188743946, "Date2");
		this.fieldNames.put(188743947, "Date3");
		this.fieldNames.put(188743948, "Date4");
		this.fieldNames.put(188743949, "Date5");
		this.fieldNames.put(188743950, "Date6");
		this.fieldNames.put(188743951, "Date7");
		this.fieldNames.put(188743952, "Date8");
		this.fieldNames.put(188743953, "Date9");
		this.fieldNames.put(188743954, "Date10");
		this.fieldNames.put(188743783, "Duration1");
		this.fieldNames.put(188743784, "Duration2");
		this.fieldNames.put(188743785, "Duration3");
		this.fieldNames.put(188743955, "Duration4");
		this.fieldNames.put(188743956, "Duration5");
		this.fieldNames.put(188743957, "Duration6");
		this.fieldNames.put(188743958, "Duration7");
		this.fieldNames.put(188743959, "Duration8");
		this.fieldNames.put(188743960, "Duration9");
		this.fieldNames.put(188743961, "Duration10");
		this.fieldNames.put(188743733, "Finish1");
		this.fieldNames.put(188743736, "Finish2");
		this.fieldNames.put(188743739, "Finish3");
		this.fieldNames.put(188743742, "Finish4");
		this.fieldNames.put(188743745, "Finish5");
		this.fieldNames.put(188743963, "Finish6");
		this.fieldNames.put(188743965, "Finish7");
		this.fieldNames.put(188743967, "Finish8");
		this.fieldNames.put(188743969, "Finish9");
		this.fieldNames.put(188743971, "Finish10");
		this.fieldNames.put(188743767, "Number1");
		this.fieldNames.put(188743768, "Number2");
		this.fieldNames.put(188743769, "Number3");
		this.fieldNames.put(188743770, "Number4");
		this.fieldNames.put(188743771, "Number5");
		this.fieldNames.put(188743982, "Number6");
		this.fieldNames.put(188743983, "Number7");
		this.fieldNames.put(188743984, "Number8");
		this.fieldNames.put(188743985, "Number9");
		this.fieldNames.put(188743986, "Number10");
		this.fieldNames.put(188743987, "Number11");
		this.fieldNames.put(188743988, "Number12");
		this.fieldNames.put(188743989, "Number13");
		this.fieldNames.put(188743990, "Number14");
		this.fieldNames.put(188743991, "Number15");
		this.fieldNames.put(188743992, "Number16");
		this.fieldNames.put(188743993, "Number17");
		this.fieldNames.put(188743994, "Number18");
		this.fieldNames.put(188743995, "Number19");
		this.fieldNames.put(188743996, "Number20");
		this.fieldNames.put(188743732, "Start1");
		this.fieldNames.put(188743735, "Start2");
		this.fieldNames.put(188743738, "Start3");
		this.fieldNames.put(188743741, "Start4");
		this.fieldNames.put(188743744, "Start5");
		this.fieldNames.put(188743962, "Start6");
		this.fieldNames.put(188743964, "Start7");
		this.fieldNames.put(188743966, "Start8");
		this.fieldNames.put(188743968, "Start9");
		this.fieldNames.put(188743970, "Start10");
		this.fieldNames.put(188743731, "Text1");
		this.fieldNames.put(188743734, "Text2");
		this.fieldNames.put(188743737, "Text3");
		this.fieldNames.put(188743740, "Text4");
		this.fieldNames.put(188743743, "Text5");
		this.fieldNames.put(188743746, "Text6");
		this.fieldNames.put(188743747, "Text7");
		this.fieldNames.put(188743748, "Text8");
		this.fieldNames.put(188743749, "Text9");
		this.fieldNames.put(188743750, "Text10");
		this.fieldNames.put(188743997, "Text11");
		this.fieldNames.put(188743998, "Text12");
		this.fieldNames.put(188743999, "Text13");
		this.fieldNames.put(188744000, "Text14");
		this.fieldNames.put(188744001, "Text15");
		this.fieldNames.put(188744002, "Text16");
		this.fieldNames.put(188744003, "Text17");
		this.fieldNames.put(188744004, "Text18");
		this.fieldNames.put(188744005, "Text19");
		this.fieldNames.put(188744006, "Text20");
		this.fieldNames.put(188744007, "Text21");
		this.fieldNames.put(188744008, "Text22");
		this.fieldNames.put(188744009, "Text23");
		this.fieldNames.put(188744010, "Text24");
		this.fieldNames.put(188744011, "Text25");
		this.fieldNames.put(188744012, "Text26");
		this.fieldNames.put(188744013, "Text27");
		this.fieldNames.put(188744014, "Text28");
		this.fieldNames.put(188744015, "Text29");
		this.fieldNames.put(188744016, "Text30");
		this.fieldNames.put(188743752, "Flag1");
		this.fieldNames.put(188743753, "Flag2");
		this.fieldNames.put(188743754, "Flag3");
		this.fieldNames.put(188743755, "Flag4");
		this.fieldNames.put(188743756, "Flag5");
		this.fieldNames.put(188743757, "Flag6");
		this.fieldNames.put(188743758, "Flag7");
		this.fieldNames.put(188743759, "Flag8");
		this.fieldNames.put(188743760, "Flag9");
		this.fieldNames.put(188743761, "Flag10");
		this.fieldNames.put(188743972, "Flag11");
		this.fieldNames.put(188743973, "Flag12");
		this.fieldNames.put(188743974, "Flag13");
		this.fieldNames.put(188743975, "Flag14");
		this.fieldNames.put(188743976, "Flag15");
		this.fieldNames.put(188743977, "Flag16");
		this.fieldNames.put(188743978, "Flag17");
		this.fieldNames.put(188743979, "Flag18");
		this.fieldNames.put(188743980, "Flag19");
		this.fieldNames.put(188743981, "Flag20");
		this.fieldNames.put(205521019, "Cost1");
		this.fieldNames.put(205521020, "Cost2");
		this.fieldNames.put(205521021, "Cost3");
		this.fieldNames.put(205521062, "Cost4");
		this.fieldNames.put(205521063, "Cost5");
		this.fieldNames.put(205521064, "Cost6");
		this.fieldNames.put(205521065, "Cost7");
		this.fieldNames.put(205521066, "Cost8");
		this.fieldNames.put(205521067, "Cost9");
		this.fieldNames.put(205521068, "Cost10");
		this.fieldNames.put(205521069, "Date1");
		this.fieldNames.put(205521070, "Date2");
		this.fieldNames.put(205521071, "Date3");
		this.fieldNames.put(205521072, "Date4");
		this.fieldNames.put(205521073, "Date5");
		this.fieldNames.put(205521074, "Date6");
		this.fieldNames.put(205521075, "Date7");
		this.fieldNames.put(205521076, "Date8");
		this.fieldNames.put(205521077, "Date9");
		this.fieldNames.put(205521078, "Date10");
		this.fieldNames.put(205521013, "Duration1");
		this.fieldNames.put(205521014, "Duration2");
		this.fieldNames.put(205521015, "Duration3");
		this.fieldNames.put(205521079, "Duration4");
		this.fieldNames.put(205521080, "Duration5");
		this.fieldNames.put(205521081, "Duration6");
		this.fieldNames.put(205521082, "Duration7");
		this.fieldNames.put(205521083, "Duration8");
		this.fieldNames.put(205521084, "Duration9");
		this.fieldNames.put(205521085, "Duration10");
		this.fieldNames.put(205521003, "Finish1");
		this.fieldNames.put(205521004, "Finish2");
		this.fieldNames.put(205521005, "Finish3");
		this.fieldNames.put(205521006, "Finish4");
		this.fieldNames.put(205521007, "Finish5");
		this.fieldNames.put(205521086, "Finish6");
		this.fieldNames.put(205521087, "Finish7");
		this.fieldNames.put(205521088, "Finish8");
		this.fieldNames.put(205521089, "Finish9");
		this.fieldNames.put(205521090, "Finish10");
		this.fieldNames.put(205521008, "Number1");
		this.fieldNames.put(205521009, "Number2");
		this.fieldNames.put(205521010, "Number3");
		this.fieldNames.put(205521011, "Number4");
		this.fieldNames.put(205521012, "Number5");
		this.fieldNames.put(205521101, "Number6");
		this.fieldNames.put(205521102, "Number7");
		this.fieldNames.put(205521103, "Number8");
		this.fieldNames.put(205521104, "Number9");
		this.fieldNames.put(205521105, "Number10");
		this.fieldNames.put(205521106, "Number11");
		this.fieldNames.put(205521107, "Number12");
		this.fieldNames.put(205521108, "Number13");
		this.fieldNames.put(205521109, "Number14");
		this.fieldNames.put(205521110, "Number15");
		this.fieldNames.put(205521111, "Number16");
		this.fieldNames.put(205521112, "Number17");
		this.fieldNames.put(205521113, "Number18");
		this.fieldNames.put(205521114, "Number19");
		this.fieldNames.put(205521115, "Number20");
		this.fieldNames.put(205520998, "Start1");
		this.fieldNames.put(205520999, "Start2");
		this.fieldNames.put(205521000, "Start3");
		this.fieldNames.put(205521001, "Start4");
		this.fieldNames.put(205521002, "Start5");
		this.fieldNames.put(205521116, "Start6");
		this.fieldNames.put(205521117, "Start7");
		this.fieldNames.put(205521118, "Start8");
		this.fieldNames.put(205521119, "Start9");
		this.fieldNames.put(205521120, "Start10");
		this.fieldNames.put(205520904, "Text1");
		this.fieldNames.put(205520905, "Text2");
		this.fieldNames.put(205520926, "Text3");
		this.fieldNames.put(205520927, "Text4");
		this.fieldNames.put(205520928, "Text5");
		this.fieldNames.put(205520993, "Text6");
		this.fieldNames.put(205520994, "Text7");
		this.fieldNames.put(205520995, "Text8");
		this.fieldNames.put(205520996, "Text9");
		this.fieldNames.put(205520997, "Text10");
		this.fieldNames.put(205521121, "Text11");
		this.fieldNames.put(205521122, "Text12");
		this.fieldNames.put(205521123, "Text13");
		this.fieldNames.put(205521124, "Text14");
		this.fieldNames.put(205521125, "Text15");
		this.fieldNames.put(205521126, "Text16");
		this.fieldNames.put(205521127, "Text17");
		this.fieldNames.put(205521128, "Text18");
		this.fieldNames.put(205521129, "Text19");
		this.fieldNames.put(205521130, "Text20");
		this.fieldNames.put(205521131, "Text21");
		this.fieldNames.put(205521132, "Text22");
		this.fieldNames.put(205521133, "Text23");
		this.fieldNames.put(205521134, "Text24");
		this.fieldNames.put(205521135, "Text25");
		this.fieldNames.put(205521136, "Text26");
		this.fieldNames.put(205521137, "Text27");
		this.fieldNames.put(205521138, "Text28");
		this.fieldNames.put(205521139, "Text29");
		this.fieldNames.put(205521140, "Text30");
		this.fieldNames.put(205521023, "Flag1");
		this.fieldNames.put(205521024, "Flag2");
		this.fieldNames.put(205521025, "Flag3");
		this.fieldNames.put(205521026, "Flag4");
		this.fieldNames.put(205521027, "Flag5");
		this.fieldNames.put(205521028, "Flag6");
		this.fieldNames.put(205521029, "Flag7");
		this.fieldNames.put(205521030, "Flag8");
		this.fieldNames.put(205521031, "Flag9");
		this.fieldNames.put(205521022, "Flag10");
		this.fieldNames.put(205521091, "Flag11");
		this.fieldNames.put(205521092, "Flag12");
		this.fieldNames.put(205521093, "Flag13");
		this.fieldNames.put(205521094, "Flag14");
		this.fieldNames.put(205521095, "Flag15");
		this.fieldNames.put(205521096, "Flag16");
		this.fieldNames.put(205521097, "Flag17");
		this.fieldNames.put(205521098, "Flag18");
		this.fieldNames.put(205521099, "Flag19");
		this.fieldNames.put(205521100, "Flag20");
	}

	/**
	 read Aliases and other extended attribute info.
	*/
	public void readAliases(Project project, byte[] rawdata, int fieldIdbase, int elementType)
	{
		// A null block adds nothing. An empty array also adds nothing, because the decode loop
		// below never runs.
		if (rawdata == null)
		{
			return;
		}
		// Scales the base so a slot index can be added to it. For example, base 1048577 becomes
		// 1048577000, and slot 278 then gives key 1048577278, which is Cost1's id. Java int
		// arithmetic wraps for bases above 2147483.
		fieldIdbase *= 1000;
		// Collects every decoded string in order, including empty ones, so that a string's index
		// in the list is its slot number.
		com.aspose.tasks.private_.collections.ViewColumnList list = new com.aspose.tasks.private_.collections.ViewColumnList();
		String s;
		// Each step moves past the string's characters plus one two-byte unit. An empty string
		// therefore still costs 2 bytes and takes a slot, which keeps later slots in place.
		for (int offset = 0; offset < com.aspose.tasks.private_.ms.System.SystemArray.wrap(rawdata).getLength(); offset += (s.length() + 1) * 2)
		{
			// The loop condition runs only after this decode has set s, so s is always assigned
			// before the step expression uses its length.
			s = BinaryUtil.decodeUnicodeTail(rawdata, offset);
			list.add(s);
		}
		// Walks the decoded strings by index; the index is the slot that, added to the scaled
		// base, selects the field.
		for (int slot = 0; slot < list.size(); slot++)
		{
			String aliasName = (String)list.get(slot);
			// Empty or null strings mark unused slots: they produce no definition, but they still
			// consumed their slot number above.
			if (!StringUtil.isNullOrEmpty(aliasName))
			{
				ExtendedAttributeDefinition eattribute = new ExtendedAttributeDefinition();
				// A slot whose key is not in fieldIds is skipped, so strings beyond the table's
				// range are ignored.
				Object o = fieldIds.get(fieldIdbase + slot);
				if (o != null)
				{
					// The field id is stored as decimal text. readValueLists later finds this
					// definition by comparing that text.
					eattribute.setFieldId(Int32Formatter.format(((Integer)o).intValue()));
					eattribute.setAlias(aliasName);
					// The type code is looked up by the mapped field id, not by the slot key; 0 is
					// the fallback for an id with no type.
					Object fieldType = BaselineConverter.getValueOrDefault(fieldTypes, o, 0);
					if (fieldType != null)
					{
						eattribute.setCfType((Integer)fieldType);
					}
					// The name comes from the same mapped id, so the definition carries the table
					// name (for example "Cost1"), while the alias keeps the decoded string.
					eattribute.setFieldName((String)fieldNames.get(o));
					eattribute.setElementType(elementType);
					// Appended without a duplicate check, so calling this twice for the same block
					// adds each alias twice.
					project.getExtendedAttributeList().add(eattribute);
				}
			}
		}
	}

	/**
	 * Reads a block stored under taskPid as a series of records. Each record is a 4-byte field id,
	 * a 4-byte byte count, then that many bytes of UTF-16 text, which becomes both alias and name.
	 */
	public void readFieldDefinitions(Project project, SummaryReader props, int taskPid, int elementType)
	{
		// A missing property means there is nothing to read, so the project is left unchanged.
		if (!props.getProperties().containsKey(taskPid))
		{
			return;
		}
		// The property value is cast to a byte array; a non-array value under this key would throw
		// ClassCastException here.
		byte[] rawdata = (byte[])props.getProperties().get(taskPid);
		int p = 0;
		// Stops at the end of the array, or earlier when a record's length fails the check below.
		while (p < com.aspose.tasks.private_.ms.System.SystemArray.wrap(rawdata).getLength())
		{
			// Field ids here are taken straight from the data and are not checked against fieldIds
			// or fieldTypes, so the definition gets no CfType or table name.
			int fid = BinaryUtil.readInt32(rawdata, p);
			int length = BinaryUtil.readInt32(rawdata, p + 4);
			// A negative length, or one larger than the whole block, ends parsing. Records already
			// read stay added.
			if (length < 0 || length > rawdata.length)
			{
				break;
			}
			// Text starts right after the 8-byte header and spans length bytes.
			String str = BinaryUtil.decodeUnicodeRange(rawdata, p + 8, length);
			ExtendedAttributeDefinition eattribute = new ExtendedAttributeDefinition();
			eattribute.setFieldId(Int32Formatter.format(fid));
			eattribute.setAlias(str);
			// Name and alias are the same string here, unlike readAliases, which takes the name
			// from fieldNames.
			eattribute.setFieldName(str);
			eattribute.setElementType(elementType);
			// Skips a definition when the list already holds one equal to it, by the equality the
			// list's contains uses.
			if (!project.getExtendedAttributeList().contains(eattribute))
			{
				project.getExtendedAttributeList().add(eattribute);
			}
			// Moves to the next record. For example, a record with length 10 at p = 0 puts the
			// next one at p = 18.
			p += length + 8;
		}
	}

	/**
	 * Reads the value-list property and applies restrict, append, sort order, value list and
	 * default to each listed field.
	 */
	public void readValueLists(Project project, SummaryReader props)
	{
		// Property key holding the value-list block; other methods take their key as a parameter
		// instead.
		final int pid = 37753744;

		if (!props.getProperties().containsKey(pid))
		{
			return;
		}

		byte[] rawdata = (byte[])props.getProperties().get(pid);
		int pos = 0;
		// Header word 0 is the block's total length, used only to bound the index walk below.
		int total_length = BinaryUtil.readInt32(rawdata, pos);
		pos += 4;
		// Header word 1 is the number of index entries; entries follow at byte 8, each an 8-byte
		// pair of field id and block offset.
		int num_field_infos = BinaryUtil.readInt32(rawdata, pos);
		pos += 4;

		// Stops when either the declared count is used up or the index cursor reaches the declared
		// total length, whichever comes first.
		for (int i = 0; i < num_field_infos && pos < total_length; i++)
		{
			// pos advances past both index words before any continue below, so skipping an entry
			// still leaves the cursor on the next pair.
			int fieldId = BinaryUtil.readInt32(rawdata, pos);
			pos += 4;
			int offset = BinaryUtil.readInt32(rawdata, pos);
			pos += 4;
			// offset is absolute within rawdata; the five words at offset, offset+4 to offset+16
			// form the field's header.
			int flags = BinaryUtil.readInt32(rawdata, offset);
			// Relative to value_offset, not to offset; a negative value means no default is set.
			int default_value_offset = BinaryUtil.readInt32(rawdata, offset + 4);
			// The value, text and end offsets are stored relative to the field block. For example,
			// offset 200 with stored 20, 60 and 100 gives absolute positions 220, 260 and 300.
			int value_offset = BinaryUtil.readInt32(rawdata, offset + 8) + offset;
			int value_texts_offset = BinaryUtil.readInt32(rawdata, offset + 12) + offset;
			int value_texts_end_offset = BinaryUtil.readInt32(rawdata, offset + 16) + offset;
			// Byte size of the raw value area. In that example it is 260 - 220 = 40, which is five
			// 8-byte Cost values.
			int value_texts_length = value_texts_offset - value_offset;
			// Byte size of the description strings, 300 - 260 = 40 in the same example.
			int value_descriptions_length = value_texts_end_offset - value_texts_offset;

			ExtendedAttributeDefinition attr = null;
			// Builds the lookup key with the current culture, then compares it as text against ids
			// that readAliases and readFieldDefinitions formatted without a culture argument.
			String searchFor = Int32Formatter.format(fieldId, com.aspose.tasks.private_.ms.System.Globalization.CultureInfo.getCurrentCulture());
			for (ExtendedAttributeDefinition ea : project.getExtendedAttributeList())
			{
				if (StringConcat.areEqual(ea.getFieldId(), searchFor))
				{
					attr = ea;
					break;
				}
			}

			// No definition exists yet for this field id, so one is made from the tables, but only
			// for ids the tables know.
			if (attr == null)
			{
				attr = new ExtendedAttributeDefinition();
				attr.setFieldId(searchFor);
				// Unknown ids fall back to 0 and are skipped by the continue below, so the new
				// definition is dropped before it is added.
				Object o = BaselineConverter.getValueOrDefault(fieldTypes, fieldId, 0);
				if (((Integer)o).intValue() == 0)
				{
					continue;
				}
				// The cast succeeds because every value in fieldTypes is an Integer and the
				// fallback is 0.
				attr.setCfType((Integer)o);
				attr.setFieldName((String)fieldNames.get(fieldId));
				project.getExtendedAttributeList().add(attr);
			}

			// Values are restricted only when bit 0x20 is set and bit 0x100 is clear. For example,
			// flags 0x120 give false and 0x20 gives true.
			attr.setRestrictValues((flags & 0x20) != 0 && (flags & 0x100) == 0);
			// Bit 0x200 alone controls appending new values, independent of the restrict bits.
			attr.setAppendNewValues((flags & 0x200) != 0);

			// Reset to 0 first, so a definition reused from an earlier call does not keep an old
			// order when neither sort bit is set.
			attr.setValuelistSortOrder(0);
			// 0x400 is tested first and wins. For example, flags 0xC00 give order 1, and 0x800
			// alone gives 2.
			if ((flags & 0x400) != 0)
			{
				attr.setValuelistSortOrder(1);
			}
			else if ((flags & 0x800) != 0)
			{
				attr.setValuelistSortOrder(2);
			}

			// Replaces any earlier list; buildValueList returns null when there is nothing to
			// pair, so setValues may receive null.
			attr.setValues(this.buildValueList(fieldId, rawdata, value_offset, value_texts_length, value_texts_offset, value_descriptions_length));

			// Zero is a valid default position (the first value); only negative offsets mean no
			// default.
			if (default_value_offset >= 0)
			{
				// Reads the default at the value area plus its relative offset. For example, with
				// Cost values at 220 and default offset 16, it reads the third 8-byte value at
				// 236.
				attr.setDefault(readValueAt(fieldId, rawdata, value_offset + default_value_offset));
			}
		}
	}

	/**
	 * Pairs the i-th formatted value with the i-th description and numbers the pairs from 1.
	 */
	private com.aspose.tasks.private_.collections.ObjectList<Value> buildValueList(int fieldId, byte[] rawdata, int value_offset, int value_texts_length, int value_texts_offset, int value_descriptions_length)
	{
		com.aspose.tasks.private_.collections.ObjectList<Value> values = new com.aspose.tasks.private_.collections.ObjectList<Value>();
		com.aspose.tasks.private_.collections.ObjectList<String> valueTexts = this.readValueStrings(fieldId, rawdata, value_offset, value_texts_length);
		com.aspose.tasks.private_.collections.ObjectList<String> valueDescs = this.readStringList(rawdata, value_texts_offset, value_descriptions_length);

		// Pairing happens only when both lists have the same count; any mismatch yields no values
		// at all instead of a partial list.
		if (valueTexts.size() == valueDescs.size())
		{
			// Ids start at 1, so the list index is i - 1; three pairs become ids 1, 2 and 3.
			for (int i = 1; i <= valueTexts.size(); i++)
			{
				Value v = new Value();
				v.setId(i);
				v.setVal(valueTexts.get(i - 1));
				v.setDescription(valueDescs.get(i - 1));
				values.add(v);
			}
		}

		// Returns null rather than an empty list, which also covers a count mismatch and a field
		// whose type gave no values.
		if (values.size() == 0)
		{
			return null;
		}
		return values;
	}

	/**
	 * Decodes consecutive UTF-16 strings from value_texts_offset until the consumed byte count
	 * reaches value_descriptions_length; a length of 0 or less gives an empty list.
	 */
	private com.aspose.tasks.private_.collections.ObjectList<String> readStringList(byte[] rawdata, int value_texts_offset, int value_descriptions_length)
	{
		com.aspose.tasks.private_.collections.ObjectList<String> strings = new com.aspose.tasks.private_.collections.ObjectList<String>();
		// No step expression: the loop advances by each decoded string's own size, set at the end
		// of the body.
		for (int i = 0; i < value_descriptions_length; )
		{
			String str = BinaryUtil.decodeUnicodeTail(rawdata, value_texts_offset + i);
			strings.add(str);
			// Each string uses its characters plus one two-byte unit, so "ab" moves i by 6.
			i += (str.length() + 1) * 2;
		}
		return strings;
	}

	/**
	 * Turns the raw value area of one field into display strings. The element size depends on the
	 * field's type code, and the number of elements read is length divided by that size, rounded
	 * up.
	 */
	private com.aspose.tasks.private_.collections.ObjectList<String> readValueStrings(int fieldId, byte[] rawdata, int offset, int length)
	{
		com.aspose.tasks.private_.collections.ObjectList<String> strings = new com.aspose.tasks.private_.collections.ObjectList<String>();
		// An id missing from fieldTypes is treated as type 0. Like a type code with no case, it
		// yields an empty list.
		switch ((Integer)BaselineConverter.getValueOrDefault(fieldTypes, fieldId, 0))
		{
			// Costs are 8-byte doubles scaled by 100, so a stored 12345 becomes 123.45, written
			// with the current culture's decimal mark.
			case 1: // Cost
				// With 40 bytes this reads five values, at offsets 0, 8, 16, 24 and 32.
				for (int i = 0; i < length; i += 8) // 8 byte; 64-bit
				{
					strings.add(com.aspose.tasks.private_.ms.System.NumberFormat.format(BinaryUtil.readDouble(rawdata, offset + i) / 100, "G", com.aspose.tasks.private_.ms.System.Globalization.CultureInfo.getCurrentCulture()));
				}

				break;
			// Start, Finish and Date values share one 4-byte encoding and are read the same way.
			case 7: // Start
			case 4: // Finish
			case 2: // Date
				for (int i = 0; i < length; i += 4)
				{
					// Converted through toDate() before toString(); readValueAt formats defaults
					// without this step.
					strings.add(BinaryUtil.readDateTime(rawdata, offset + i).toDate().toString());
				}

				break;
			// Each duration is 6 bytes: a 4-byte amount followed by a 2-byte unit code.
			case 3: // Duration
				for (int i = 0; i < length; i += 6)
				{
					// The unit is masked with 0xffff so codes above 32767 stay positive instead of
					// becoming negative shorts.
					strings.add(BinaryUtil.formatDuration(BinaryUtil.readInt32(rawdata, offset + i), BinaryUtil.readInt16(rawdata, offset + i + 4) & 0xffff));
				}

				break;
			case 6: // Number
				for (int i = 0; i < length; i += 8)
				{
					// Numbers are written with the invariant culture and without the cost scaling.
					// For example, 2.5 stays "2.5" whatever the current culture is.
					strings.add(com.aspose.tasks.private_.ms.System.NumberFormat.format(BinaryUtil.readDouble(rawdata, offset + i), "G", com.aspose.tasks.private_.ms.System.Globalization.CultureInfo.getInvariantCulture()));
				}

				break;
			// Flags are 2 bytes each, so 6 bytes give three values.
			case 5: // Flag
				for (int i = 0; i < length; i += 2)
				{
					// Masked to unsigned, so a stored 0xFFFF becomes "65535".
					strings.add(Int32Formatter.format(BinaryUtil.readInt16(rawdata, offset + i) & 0xffff));
				}

				break;
			// Text values are packed strings with no fixed width, so the loop advances by each
			// string's size, as readStringList does.
			case 8: // String
				for (int i = 0; i < length; )
				{
					String str = BinaryUtil.decodeUnicodeTail(rawdata, offset + i);
					strings.add(str);
					// An empty string still moves the cursor by 2 bytes, so the loop always ends.
					i += (str.length() + 1) * 2;
				}

				break;
		}
		// Returned even when empty; buildValueList then compares its count with the description
		// count.
		return strings;
	}

	/**
	 * Formats the single value at offset as the field's default, using the same type codes as
	 * readValueStrings.
	 */
	private String readValueAt(int fieldId, byte[] rawdata, int offset)
	{
		// The same rule as readValueStrings applies: an id missing from fieldTypes, or an
		// unmatched type code, returns null.
		switch ((Integer)BaselineConverter.getValueOrDefault(fieldTypes, fieldId, 0))
		{
			case 1: // Cost
				// Here the cost default is formatted invariantly from the double, with the
				// division by 100 used in readValueStrings.
				return com.aspose.tasks.private_.ms.System.NumberFormat.format(BinaryUtil.readDouble(rawdata, offset) / 100, "G", com.aspose.tasks.private_.ms.System.Globalization.CultureInfo.getInvariantCulture());
			case 4: // Finish
			case 7: // Start
			case 2: // Date
				// Formatted directly from the DateTime's toString, without the toDate() conversion
				// used for list values.
				return BinaryUtil.readDateTime(rawdata, offset).toString();
			case 3: // Duration
				// Reads the full duration as a single value through readDuration, instead of
				// splitting the amount and unit as the list loop does.
				return BinaryUtil.readDuration(rawdata, offset).toString();
			case 6: // Number
				// The Number default is read as an 8-byte double, like the list values.
				return com.aspose.tasks.private_.ms.System.NumberFormat.format(BinaryUtil.readDouble(rawdata, offset), "G", com.aspose.tasks.private_.ms.System.Globalization.CultureInfo.getInvariantCulture());
			case 5: // Flag
				// Read as a signed 16-bit value, with no mask applied.
				return Int32Formatter.format(BinaryUtil.readInt16(rawdata, offset));
			case 8: // String
				// Reads one string starting at offset and ignores any strings after it.
				return BinaryUtil.decodeUnicodeTail(rawdata, offset);
		}
		// Reached for type code 0 and any code without a case; readValueLists then stores a null
		// default.
		return null;
	}
}
