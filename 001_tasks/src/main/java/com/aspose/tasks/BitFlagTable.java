/*
 * Sets up an MppTasksWriter for one record layout. initialize assigns four fixed index numbers, a
 * RecordLayoutSettings layout and an ExtendedAttributePropsWriter, then fills fieldDescriptors
 * with a map from field keys to bit positions. Each value is either a ByteKeyPair of byte index
 * and single-bit mask, or an array of two such pairs, so one key can set two bits at once. Most
 * keys come in runs where each next key takes the next bit, carrying over from mask 128 to mask 1
 * of the following byte.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.collections.IntegerMap;

class BitFlagTable extends MppTasksWriter {

	public BitFlagTable(Project project, ProjectTables projectData) {
		super(project, projectData);
	}

	@Override
	protected void initialize() {
		fixedIndexA = 47;
		fixedIndexB = 202;
		fixed2IndexA = 93;
		fixed2IndexB = 64;
		layout = new RecordLayoutSettings();
		extendedAttributeWriter = new ExtendedAttributePropsWriter(project);
		initFieldMap();
	}
	
	private void initFieldMap()
	{
		// The map is built under a local name and stored in fieldDescriptors in the same step; it
		// ends with 130 keys, each added once.
		IntegerMap bitFlagMap = fieldDescriptors = new IntegerMap(160);
		// Here keys go up by 2 while bits go up by one: 188744104 gets byte 40 mask 128, so
		// 188744106 carries over to byte 41 mask 1.
		bitFlagMap.add(188744096, new ByteKeyPair(40, 8));
		bitFlagMap.add(188744098, new ByteKeyPair(40, 16));
		bitFlagMap.add(188744100, new ByteKeyPair(40, 32));
		bitFlagMap.add(188744102, new ByteKeyPair(40, 64));
		bitFlagMap.add(188744104, new ByteKeyPair(40, 128));
		bitFlagMap.add(188744106, new ByteKeyPair(41, 1));
		bitFlagMap.add(188744108, new ByteKeyPair(41, 2));
		bitFlagMap.add(188744110, new ByteKeyPair(41, 4));
		bitFlagMap.add(188744112, new ByteKeyPair(41, 8));
		bitFlagMap.add(188744114, new ByteKeyPair(41, 16));

		bitFlagMap.add(188743767, new ByteKeyPair(25, 8));
		bitFlagMap.add(188743768, new ByteKeyPair(25, 16));
		bitFlagMap.add(188743769, new ByteKeyPair(25, 32));
		bitFlagMap.add(188743770, new ByteKeyPair(25, 64));
		bitFlagMap.add(188743771, new ByteKeyPair(25, 128));

		// Keys 188743982 to 188743996 form one run from byte 34 mask 8 to byte 36 mask 2; keys
		// 188743972 to 188743981 further down fill the bits just before it.
		bitFlagMap.add(188743982, new ByteKeyPair(34, 8));
		bitFlagMap.add(188743983, new ByteKeyPair(34, 16));
		bitFlagMap.add(188743984, new ByteKeyPair(34, 32));
		bitFlagMap.add(188743985, new ByteKeyPair(34, 64));
		bitFlagMap.add(188743986, new ByteKeyPair(34, 128));

		bitFlagMap.add(188743987, new ByteKeyPair(35, 1));
		bitFlagMap.add(188743988, new ByteKeyPair(35, 2));
		bitFlagMap.add(188743989, new ByteKeyPair(35, 4));
		bitFlagMap.add(188743990, new ByteKeyPair(35, 8));
		bitFlagMap.add(188743991, new ByteKeyPair(35, 16));
		bitFlagMap.add(188743992, new ByteKeyPair(35, 32));
		bitFlagMap.add(188743993, new ByteKeyPair(35, 64));
		bitFlagMap.add(188743994, new ByteKeyPair(35, 128));

		bitFlagMap.add(188743995, new ByteKeyPair(36, 1));
		bitFlagMap.add(188743996, new ByteKeyPair(36, 2));

		// Keys 188743731 to 188743750 cover consecutive bits from byte 21 mask 32 to byte 24 mask
		// 1, but are added in three interleaved strides of 3: this group starts at 188743732
		// (21/64), the next at 188743733 (21/128), the one further down at 188743731 (21/32).
		bitFlagMap.add(188743732, new ByteKeyPair(21, 64));
		bitFlagMap.add(188743735, new ByteKeyPair(22, 2));
		bitFlagMap.add(188743738, new ByteKeyPair(22, 16));
		bitFlagMap.add(188743741, new ByteKeyPair(22, 128));
		bitFlagMap.add(188743744, new ByteKeyPair(23, 4));

		// The same interleaving covers 188743962 to 188743971, from byte 31 mask 128 to byte 33
		// mask 1; the group below takes the keys in between.
		bitFlagMap.add(188743962, new ByteKeyPair(31, 128));
		bitFlagMap.add(188743964, new ByteKeyPair(32, 2));
		bitFlagMap.add(188743966, new ByteKeyPair(32, 8));
		bitFlagMap.add(188743968, new ByteKeyPair(32, 32));
		bitFlagMap.add(188743970, new ByteKeyPair(32, 128));
		
		bitFlagMap.add(188743733, new ByteKeyPair(21, 128));
		bitFlagMap.add(188743736, new ByteKeyPair(22, 4));
		bitFlagMap.add(188743739, new ByteKeyPair(22, 32));
		bitFlagMap.add(188743742, new ByteKeyPair(23, 1));
		bitFlagMap.add(188743745, new ByteKeyPair(23, 8));
		bitFlagMap.add(188743963, new ByteKeyPair(32, 1));
		bitFlagMap.add(188743965, new ByteKeyPair(32, 4));
		bitFlagMap.add(188743967, new ByteKeyPair(32, 16));
		bitFlagMap.add(188743969, new ByteKeyPair(32, 64));
		bitFlagMap.add(188743971, new ByteKeyPair(33, 1));

		
		// The first pair of each array continues the single-bit runs (26/1 to 26/4, then 31/1 to
		// 31/64). The second pairs fill 27/32 to 27/128 and 38/64 to 39/16, right after 188744016
		// at 38/32.
		bitFlagMap.add(188743783, new ByteKeyPair[] { new ByteKeyPair(26, 1), new ByteKeyPair(27, 32) });
		bitFlagMap.add(188743784, new ByteKeyPair[] { new ByteKeyPair(26, 2), new ByteKeyPair(27, 64) });
		bitFlagMap.add(188743785, new ByteKeyPair[] { new ByteKeyPair(26, 4), new ByteKeyPair(27, 128) });
		bitFlagMap.add(188743955, new ByteKeyPair[] { new ByteKeyPair(31, 1), new ByteKeyPair(38, 64) });
		bitFlagMap.add(188743956, new ByteKeyPair[] { new ByteKeyPair(31, 2), new ByteKeyPair(38, 128) });
		bitFlagMap.add(188743957, new ByteKeyPair[] { new ByteKeyPair(31, 4), new ByteKeyPair(39, 1) });
		bitFlagMap.add(188743958, new ByteKeyPair[] { new ByteKeyPair(31, 8), new ByteKeyPair(39, 2) });
		bitFlagMap.add(188743959, new ByteKeyPair[] { new ByteKeyPair(31, 16), new ByteKeyPair(39, 4) });
		bitFlagMap.add(188743960, new ByteKeyPair[] { new ByteKeyPair(31, 32), new ByteKeyPair(39, 8) });
		bitFlagMap.add(188743961, new ByteKeyPair[] { new ByteKeyPair(31, 64), new ByteKeyPair(39, 16) });
		bitFlagMap.add(188743786, new ByteKeyPair(26, 8));
		bitFlagMap.add(188743787, new ByteKeyPair(26, 16));
		bitFlagMap.add(188743788, new ByteKeyPair(26, 32));
		
		// Seventeen keys, one bit each, from byte 28 mask 128 to byte 30 mask 128; the next key,
		// 188743955, is the paired entry at 31/1.
		bitFlagMap.add(188743938, new ByteKeyPair(28, 128));
		bitFlagMap.add(188743939, new ByteKeyPair(29, 1));
		bitFlagMap.add(188743940, new ByteKeyPair(29, 2));
		bitFlagMap.add(188743941, new ByteKeyPair(29, 4));
		bitFlagMap.add(188743942, new ByteKeyPair(29, 8));
		bitFlagMap.add(188743943, new ByteKeyPair(29, 16));
		bitFlagMap.add(188743944, new ByteKeyPair(29, 32));
		bitFlagMap.add(188743945, new ByteKeyPair(29, 64));
		bitFlagMap.add(188743946, new ByteKeyPair(29, 128));
		bitFlagMap.add(188743947, new ByteKeyPair(30, 1));
		bitFlagMap.add(188743948, new ByteKeyPair(30, 2));
		bitFlagMap.add(188743949, new ByteKeyPair(30, 4));
		bitFlagMap.add(188743950, new ByteKeyPair(30, 8));
		bitFlagMap.add(188743951, new ByteKeyPair(30, 16));
		bitFlagMap.add(188743952, new ByteKeyPair(30, 32));
		bitFlagMap.add(188743953, new ByteKeyPair(30, 64));
		bitFlagMap.add(188743954, new ByteKeyPair(30, 128));
		
		// Completes the stride-3 run above, then goes on one key per bit up to 188743750 at 24/1.
		bitFlagMap.add(188743731, new ByteKeyPair(21, 32));
		bitFlagMap.add(188743734, new ByteKeyPair(22, 1));
		bitFlagMap.add(188743737, new ByteKeyPair(22, 8));
		bitFlagMap.add(188743740, new ByteKeyPair(22, 64));
		bitFlagMap.add(188743743, new ByteKeyPair(23, 2));
		bitFlagMap.add(188743746, new ByteKeyPair(23, 16));
		bitFlagMap.add(188743747, new ByteKeyPair(23, 32));
		bitFlagMap.add(188743748, new ByteKeyPair(23, 64));
		bitFlagMap.add(188743749, new ByteKeyPair(23, 128));
		bitFlagMap.add(188743750, new ByteKeyPair(24, 1));
		bitFlagMap.add(188743997, new ByteKeyPair(36, 4));
		bitFlagMap.add(188743998, new ByteKeyPair(36, 8));
		bitFlagMap.add(188743999, new ByteKeyPair(36, 16));
		bitFlagMap.add(188744000, new ByteKeyPair(36, 32));
		bitFlagMap.add(188744001, new ByteKeyPair(36, 64));
		bitFlagMap.add(188744002, new ByteKeyPair(36, 128));
		bitFlagMap.add(188744003, new ByteKeyPair(37, 1));
		bitFlagMap.add(188744004, new ByteKeyPair(37, 2));
		bitFlagMap.add(188744005, new ByteKeyPair(37, 4));
		bitFlagMap.add(188744006, new ByteKeyPair(37, 8));
		bitFlagMap.add(188744007, new ByteKeyPair(37, 16));
		bitFlagMap.add(188744008, new ByteKeyPair(37, 32));
		bitFlagMap.add(188744009, new ByteKeyPair(37, 64));
		bitFlagMap.add(188744010, new ByteKeyPair(37, 128));
		bitFlagMap.add(188744011, new ByteKeyPair(38, 1));
		bitFlagMap.add(188744012, new ByteKeyPair(38, 2));
		bitFlagMap.add(188744013, new ByteKeyPair(38, 4));
		bitFlagMap.add(188744014, new ByteKeyPair(38, 8));
		bitFlagMap.add(188744015, new ByteKeyPair(38, 16));
		bitFlagMap.add(188744016, new ByteKeyPair(38, 32));
		// The run picks up at byte 24 mask 2, just after 24/1, and ends at 25/4, below the 25/8
		// taken by 188743767.
		bitFlagMap.add(188743752, new ByteKeyPair(24, 2));
		bitFlagMap.add(188743753, new ByteKeyPair(24, 4));
		bitFlagMap.add(188743754, new ByteKeyPair(24, 8));
		bitFlagMap.add(188743755, new ByteKeyPair(24, 16));
		bitFlagMap.add(188743756, new ByteKeyPair(24, 32));
		bitFlagMap.add(188743757, new ByteKeyPair(24, 64));
		bitFlagMap.add(188743758, new ByteKeyPair(24, 128));
		bitFlagMap.add(188743759, new ByteKeyPair(25, 1));
		bitFlagMap.add(188743760, new ByteKeyPair(25, 2));
		bitFlagMap.add(188743761, new ByteKeyPair(25, 4));
		bitFlagMap.add(188743972, new ByteKeyPair(33, 2));
		bitFlagMap.add(188743973, new ByteKeyPair(33, 4));
		bitFlagMap.add(188743974, new ByteKeyPair(33, 8));
		bitFlagMap.add(188743975, new ByteKeyPair(33, 16));
		bitFlagMap.add(188743976, new ByteKeyPair(33, 32));
		bitFlagMap.add(188743977, new ByteKeyPair(33, 64));
		bitFlagMap.add(188743978, new ByteKeyPair(33, 128));
		bitFlagMap.add(188743979, new ByteKeyPair(34, 1));
		bitFlagMap.add(188743980, new ByteKeyPair(34, 2));
		bitFlagMap.add(188743981, new ByteKeyPair(34, 4));
	}
}
