/*
 * Supplies a fixed lookup table to the shared extended-attribute writer flow and writes nothing of
 * its own. initialize fills idByHash with 280 integer keys, and each key maps to a small id from 1
 * to 8. The keys fall into two blocks, those starting 0xb4 and those starting 0xc4, with 140
 * entries each. Both blocks list the ids in the same order (1, 2, 3, 4, 6, 7, 8, 5) with the same
 * group sizes: 10 keys each for ids 1, 2, 3, 4 and 7, 20 each for ids 5 and 6, and 30 for id 8.
 * The writing hooks and prepare are empty, so all of the class's content is this table.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.collections.IntegerMap;

/**
 * Builds on ExtendedAttributeWriterBase but contributes only data; the Project given to the
 * constructor goes straight to the base class.
 */
class FieldTypeTable extends ExtendedAttributeWriterBase
{

	public FieldTypeTable(Project project)
	{
		super(project);
	}
	
	@Override
	protected void initialize()
	{
		// A new map is created on each call, so running initialize again rebuilds the table rather
		// than adding to an earlier one.
		idByHash = new IntegerMap();
		
		// Id 1 in the first block has 10 keys: three consecutive ones ending in 0x6a to 0x6c, then
		// seven from 0x102 to 0x108.
		idByHash.add(0xb40006a, 1);
		idByHash.add(0xb40006b, 1);
		idByHash.add(0xb40006c, 1);
		idByHash.add(0xb400102, 1);
		idByHash.add(0xb400103, 1);
		idByHash.add(0xb400104, 1);
		idByHash.add(0xb400105, 1);
		idByHash.add(0xb400106, 1);
		idByHash.add(0xb400107, 1);
		idByHash.add(0xb400108, 1);
		// Id 2 takes the ten consecutive keys ending in 0x109 through 0x112, straight after the id
		// 1 run.
		idByHash.add(0xb400109, 2);
		idByHash.add(0xb40010a, 2);
		idByHash.add(0xb40010b, 2);
		idByHash.add(0xb40010c, 2);
		idByHash.add(0xb40010d, 2);
		idByHash.add(0xb40010e, 2);
		idByHash.add(0xb40010f, 2);
		idByHash.add(0xb400110, 2);
		idByHash.add(0xb400111, 2);
		idByHash.add(0xb400112, 2);
		// Id 3 has the same shape as id 1: three low keys ending in 0x67 to 0x69, then seven from
		// 0x113 to 0x119.
		idByHash.add(0xb400067, 3);
		idByHash.add(0xb400068, 3);
		idByHash.add(0xb400069, 3);
		idByHash.add(0xb400113, 3);
		idByHash.add(0xb400114, 3);
		idByHash.add(0xb400115, 3);
		idByHash.add(0xb400116, 3);
		idByHash.add(0xb400117, 3);
		idByHash.add(0xb400118, 3);
		idByHash.add(0xb400119, 3);
		// Ids 4, 7 and 8 interleave in the low range with a step of 3: id 8 gets 0x33, id 7 gets
		// 0x34 and id 4 gets 0x35, then 0x36, 0x37 and 0x38 follow the same pattern. From 0x11a
		// the keys alternate between ids 7 and 4.
		idByHash.add(0xb400035, 4);
		idByHash.add(0xb400038, 4);
		idByHash.add(0xb40003b, 4);
		idByHash.add(0xb40003e, 4);
		idByHash.add(0xb400041, 4);
		idByHash.add(0xb40011b, 4);
		idByHash.add(0xb40011d, 4);
		idByHash.add(0xb40011f, 4);
		idByHash.add(0xb400121, 4);
		idByHash.add(0xb400123, 4);
		// Id 6 has 20 keys: five ending in 0x57 to 0x5b, then fifteen consecutive ones from 0x12e
		// to 0x13c.
		idByHash.add(0xb400057, 6);
		idByHash.add(0xb400058, 6);
		idByHash.add(0xb400059, 6);
		idByHash.add(0xb40005a, 6);
		idByHash.add(0xb40005b, 6);
		idByHash.add(0xb40012e, 6);
		idByHash.add(0xb40012f, 6);
		idByHash.add(0xb400130, 6);
		idByHash.add(0xb400131, 6);
		idByHash.add(0xb400132, 6);
		idByHash.add(0xb400133, 6);
		idByHash.add(0xb400134, 6);
		idByHash.add(0xb400135, 6);
		idByHash.add(0xb400136, 6);
		idByHash.add(0xb400137, 6);
		idByHash.add(0xb400138, 6);
		idByHash.add(0xb400139, 6);
		idByHash.add(0xb40013a, 6);
		idByHash.add(0xb40013b, 6);
		idByHash.add(0xb40013c, 6);
		idByHash.add(0xb400034, 7);
		idByHash.add(0xb400037, 7);
		idByHash.add(0xb40003a, 7);
		idByHash.add(0xb40003d, 7);
		idByHash.add(0xb400040, 7);
		idByHash.add(0xb40011a, 7);
		idByHash.add(0xb40011c, 7);
		idByHash.add(0xb40011e, 7);
		idByHash.add(0xb400120, 7);
		idByHash.add(0xb400122, 7);
		// Id 8 is the largest group, with 30 keys in this block; its run of twenty from 0x13d to
		// 0x150 does not interleave with any other id.
		idByHash.add(0xb400033, 8);
		idByHash.add(0xb400036, 8);
		idByHash.add(0xb400039, 8);
		idByHash.add(0xb40003c, 8);
		idByHash.add(0xb40003f, 8);
		idByHash.add(0xb400042, 8);
		idByHash.add(0xb400043, 8);
		idByHash.add(0xb400044, 8);
		idByHash.add(0xb400045, 8);
		idByHash.add(0xb400046, 8);
		idByHash.add(0xb40013d, 8);
		idByHash.add(0xb40013e, 8);
		idByHash.add(0xb40013f, 8);
		idByHash.add(0xb400140, 8);
		idByHash.add(0xb400141, 8);
		idByHash.add(0xb400142, 8);
		idByHash.add(0xb400143, 8);
		idByHash.add(0xb400144, 8);
		idByHash.add(0xb400145, 8);
		idByHash.add(0xb400146, 8);
		idByHash.add(0xb400147, 8);
		idByHash.add(0xb400148, 8);
		idByHash.add(0xb400149, 8);
		idByHash.add(0xb40014a, 8);
		idByHash.add(0xb40014b, 8);
		idByHash.add(0xb40014c, 8);
		idByHash.add(0xb40014d, 8);
		idByHash.add(0xb40014e, 8);
		idByHash.add(0xb40014f, 8);
		idByHash.add(0xb400150, 8);
		// Id 5 is listed after id 8 in both blocks, even though its value lies between 4 and 6.
		// Here it covers 0x48 to 0x51 and 0x124 to 0x12d.
		idByHash.add(0xb400048, 5);
		idByHash.add(0xb400049, 5);
		idByHash.add(0xb40004a, 5);
		idByHash.add(0xb40004b, 5);
		idByHash.add(0xb40004c, 5);
		idByHash.add(0xb40004d, 5);
		idByHash.add(0xb40004e, 5);
		idByHash.add(0xb40004f, 5);
		idByHash.add(0xb400050, 5);
		idByHash.add(0xb400051, 5);
		idByHash.add(0xb400124, 5);
		idByHash.add(0xb400125, 5);
		idByHash.add(0xb400126, 5);
		idByHash.add(0xb400127, 5);
		idByHash.add(0xb400128, 5);
		idByHash.add(0xb400129, 5);
		idByHash.add(0xb40012a, 5);
		idByHash.add(0xb40012b, 5);
		idByHash.add(0xb40012c, 5);
		idByHash.add(0xb40012d, 5);
		// The second block repeats the id order and group sizes of the first, but its low parts
		// differ. For example, id 1 starts at 0xc40007b here, against 0xb40006a above.
		idByHash.add(0xc40007b, 1);
		idByHash.add(0xc40007c, 1);
		idByHash.add(0xc40007d, 1);
		idByHash.add(0xc4000a6, 1);
		idByHash.add(0xc4000a7, 1);
		idByHash.add(0xc4000a8, 1);
		idByHash.add(0xc4000a9, 1);
		idByHash.add(0xc4000aa, 1);
		idByHash.add(0xc4000ab, 1);
		idByHash.add(0xc4000ac, 1);
		idByHash.add(0xc4000ad, 2);
		idByHash.add(0xc4000ae, 2);
		idByHash.add(0xc4000af, 2);
		idByHash.add(0xc4000b0, 2);
		idByHash.add(0xc4000b1, 2);
		idByHash.add(0xc4000b2, 2);
		idByHash.add(0xc4000b3, 2);
		idByHash.add(0xc4000b4, 2);
		idByHash.add(0xc4000b5, 2);
		idByHash.add(0xc4000b6, 2);
		idByHash.add(0xc400075, 3);
		idByHash.add(0xc400076, 3);
		idByHash.add(0xc400077, 3);
		idByHash.add(0xc4000b7, 3);
		idByHash.add(0xc4000b8, 3);
		idByHash.add(0xc4000b9, 3);
		idByHash.add(0xc4000ba, 3);
		idByHash.add(0xc4000bb, 3);
		idByHash.add(0xc4000bc, 3);
		idByHash.add(0xc4000bd, 3);
		// Unlike the first block, ids 4 and 7 take contiguous runs here: id 4 has 0x6b to 0x6f and
		// 0xbe to 0xc2, and id 7 has 0x66 to 0x6a and 0xdc to 0xe0.
		idByHash.add(0xc40006b, 4);
		idByHash.add(0xc40006c, 4);
		idByHash.add(0xc40006d, 4);
		idByHash.add(0xc40006e, 4);
		idByHash.add(0xc40006f, 4);
		idByHash.add(0xc4000be, 4);
		idByHash.add(0xc4000bf, 4);
		idByHash.add(0xc4000c0, 4);
		idByHash.add(0xc4000c1, 4);
		idByHash.add(0xc4000c2, 4);
		idByHash.add(0xc400070, 6);
		idByHash.add(0xc400071, 6);
		idByHash.add(0xc400072, 6);
		idByHash.add(0xc400073, 6);
		idByHash.add(0xc400074, 6);
		idByHash.add(0xc4000cd, 6);
		idByHash.add(0xc4000ce, 6);
		idByHash.add(0xc4000cf, 6);
		idByHash.add(0xc4000d0, 6);
		idByHash.add(0xc4000d1, 6);
		idByHash.add(0xc4000d2, 6);
		idByHash.add(0xc4000d3, 6);
		idByHash.add(0xc4000d4, 6);
		idByHash.add(0xc4000d5, 6);
		idByHash.add(0xc4000d6, 6);
		idByHash.add(0xc4000d7, 6);
		idByHash.add(0xc4000d8, 6);
		idByHash.add(0xc4000d9, 6);
		idByHash.add(0xc4000da, 6);
		idByHash.add(0xc4000db, 6);
		idByHash.add(0xc400066, 7);
		idByHash.add(0xc400067, 7);
		idByHash.add(0xc400068, 7);
		idByHash.add(0xc400069, 7);
		idByHash.add(0xc40006a, 7);
		idByHash.add(0xc4000dc, 7);
		idByHash.add(0xc4000dd, 7);
		idByHash.add(0xc4000de, 7);
		idByHash.add(0xc4000df, 7);
		idByHash.add(0xc4000e0, 7);
		// Id 8 has 30 keys in this block: 0x08, 0x09, 0x1e to 0x20, 0x61 to 0x65, then twenty from
		// 0xe1 to 0xf4.
		idByHash.add(0xc400008, 8);
		idByHash.add(0xc400009, 8);
		idByHash.add(0xc40001e, 8);
		idByHash.add(0xc40001f, 8);
		idByHash.add(0xc400020, 8);
		idByHash.add(0xc400061, 8);
		idByHash.add(0xc400062, 8);
		idByHash.add(0xc400063, 8);
		idByHash.add(0xc400064, 8);
		idByHash.add(0xc400065, 8);
		idByHash.add(0xc4000e1, 8);
		idByHash.add(0xc4000e2, 8);
		idByHash.add(0xc4000e3, 8);
		idByHash.add(0xc4000e4, 8);
		idByHash.add(0xc4000e5, 8);
		idByHash.add(0xc4000e6, 8);
		idByHash.add(0xc4000e7, 8);
		idByHash.add(0xc4000e8, 8);
		idByHash.add(0xc4000e9, 8);
		idByHash.add(0xc4000ea, 8);
		idByHash.add(0xc4000eb, 8);
		idByHash.add(0xc4000ec, 8);
		idByHash.add(0xc4000ed, 8);
		idByHash.add(0xc4000ee, 8);
		idByHash.add(0xc4000ef, 8);
		idByHash.add(0xc4000f0, 8);
		idByHash.add(0xc4000f1, 8);
		idByHash.add(0xc4000f2, 8);
		idByHash.add(0xc4000f3, 8);
		idByHash.add(0xc4000f4, 8);
		// Id 5 closes this block as well, covering 0x7e to 0x87 and 0xc3 to 0xcc, which gives 20
		// keys.
		idByHash.add(0xc40007e, 5);
		idByHash.add(0xc40007f, 5);
		idByHash.add(0xc400080, 5);
		idByHash.add(0xc400081, 5);
		idByHash.add(0xc400082, 5);
		idByHash.add(0xc400083, 5);
		idByHash.add(0xc400084, 5);
		idByHash.add(0xc400085, 5);
		idByHash.add(0xc400086, 5);
		idByHash.add(0xc400087, 5);
		idByHash.add(0xc4000c3, 5);
		idByHash.add(0xc4000c4, 5);
		idByHash.add(0xc4000c5, 5);
		idByHash.add(0xc4000c6, 5);
		idByHash.add(0xc4000c7, 5);
		idByHash.add(0xc4000c8, 5);
		idByHash.add(0xc4000c9, 5);
		idByHash.add(0xc4000ca, 5);
		idByHash.add(0xc4000cb, 5);
		idByHash.add(0xc4000cc, 5);
	}

	@Override
	protected void writeEntries() 
	{
		// Nothing to write here.
	}
	
	@Override
	protected void writeTrailer() 
	{
		// Nothing to write here.
	}

	/**
	 * Has no work to do, because the table is complete once initialize has run and it does not
	 * depend on the project's contents.
	 */
	@Override
	void prepare() 
	{
	}
}
