/*
 * Holds two static lookup tables keyed by tag id, both filled once by the static blocks when the
 * class is initialized. tagSpecs is private and maps a tag to a TagSpec holding its expected field
 * type and expected count. tagGroups is public and maps a tag to a group number: 0 for main, 1 for
 * EXIF and 2 for GPS, as the block comments say. Both maps use the bare tag id as key, so the
 * small GPS ids and the larger main and EXIF ids share one key space. The two tables do not list
 * exactly the same tags.
 */
package com.aspose.tasks.private_.tiff;

import com.aspose.tasks.private_.collections.KeyValueMap;
import com.aspose.tasks.private_.ms.System.ObjectUtils;
import com.aspose.tasks.private_.ms.lang.Struct;

/**
 * 
 * Tag tables: expected field type and count of known tags, and the IFD group each tag belongs to.
 * 
 */
class TiffTagTable
{
	/**
	 * Left unassigned here and created in the second static block, which runs after the first
	 * because Java runs static initializers in textual order.
	 */
	public static KeyValueMap<Integer, Integer> tagGroups;

	/**
	 * Created by its field initializer, which comes before the first static block in the source,
	 * so the map exists before that block adds to it.
	 */
	private static final KeyValueMap<Integer, TiffTagTable.TagSpec> tagSpecs = new KeyValueMap<Integer, TiffTagTable.TagSpec>();

	/*
	*   Expected field type and field count of a tag.
	*/
	private static class TagSpec extends Struct
	{
		/**
		 * Expected number of values; several entries use Integer.MAX_VALUE here instead of a fixed
		 * figure, for example 0x10E below.
		 */
		public int count;

		/**
		 * Field type code; 2 is the code AsciiTagValue.getType returns, and the string tags below
		 * use it.
		 */
		public int type;

		/**
		 * Leaves both fields at zero; copy() starts from this and then fills them through copyTo.
		 */
		public TagSpec()
		{
		}

		/**
		 * Arguments come type first, then count, the reverse of the field order; new TagSpec(3,
		 * 768) gives type 3 and count 768.
		 */
		public TagSpec(int type, int count)
		{
			this.type = type;
			this.count = count;
		}

		/**
		 * Overwrites both fields of target with this instance's values; target must not be null.
		 */
		public void copyTo(TagSpec target)
		{
			target.count = this.count;
			target.type = this.type;
		}

		/**
		 * Returns a new TagSpec with the same type and count, so changing the copy leaves the
		 * table entry unchanged.
		 */
		public TagSpec copy()
		{
			TagSpec copy = new TagSpec();
			copyTo(copy);
			return copy;
		}

		/**
		 * Both clone and Clone delegate to copy and return the same kind of independent TagSpec.
		 */
		@Override
		public Object clone()
		{
			return copy();
		}

		/**
		 * 
		 * Checks that other struct is same as this struct
		 *
		 * 
		 */
		private boolean sameAs(TagSpec other)
		{
			// Equal only when both fields match; for example (3, 1) and (3, 2) differ.
			return other.count == count && other.type == type;
		}

		/// <summary>
		/// Checks that obj is same as struct
		/// </summary>
		@Override
		public boolean equals(Object obj)
		{
			// The assert only fires when assertions are enabled; otherwise a null argument reaches
			// the check below and yields false.
			assert (obj != null);
			if (ObjectUtils.referenceEquals(null, obj))
			{
				return false;
			}
			if (ObjectUtils.referenceEquals(this, obj))
			{
				return true;
			}
			if (!(obj instanceof TagSpec))
			{
				return false;
			}
			return sameAs((TagSpec) obj);
		}

		@Override
		public Object Clone()
		{
				return copy();
		}
		/**
		 * The argument is cast to TagSpec, so any other type throws ClassCastException; its fields
		 * are overwritten with this instance's.
		 */
		@Override
		public void CloneTo(Object x0)
		{
				copyTo((TiffTagTable.TagSpec) x0);
		}
	}


	/**
	 * Fills tagSpecs with one entry per tag id, each pairing the tag with a new TagSpec(type,
	 * count).
	 */
	static
	{
		// 0xA500 and 0xA40C come ahead of the main tags here, but tagGroups lists both under group
		// 1.
		tagSpecs.add(0xA500, new TagSpec(5, 1));
		tagSpecs.add(0xA40C, new TagSpec(3, 1));
		tagSpecs.add(0x100, new TagSpec(9, 1));
		tagSpecs.add(0x101, new TagSpec(9, 1));
		tagSpecs.add(0x102, new TagSpec(3, 1));
		tagSpecs.add(0x103, new TagSpec(3, 1));
		tagSpecs.add(0x106, new TagSpec(3, 1));
		tagSpecs.add(0x112, new TagSpec(3, 1));
		tagSpecs.add(0x115, new TagSpec(3, 1));
		tagSpecs.add(0x11C, new TagSpec(3, 1));
		tagSpecs.add(0x212, new TagSpec(3, 2));
		tagSpecs.add(0x213, new TagSpec(3, 1));
		tagSpecs.add(0x11A, new TagSpec(5, 1));
		tagSpecs.add(0x11B, new TagSpec(5, 1));
		tagSpecs.add(0x128, new TagSpec(3, 1));

		// The largest fixed count in the table: 768 values are expected for this tag, against at
		// most 33 for every other fixed count.
		tagSpecs.add(0x12D, new TagSpec(3, 768));

		tagSpecs.add(0x13E, new TagSpec(5, 2));
		tagSpecs.add(0x13F, new TagSpec(5, 6));
		tagSpecs.add(0x211, new TagSpec(7, 3));
		tagSpecs.add(0x214, new TagSpec(5, 6));

		//  Tags that can be strings.
		tagSpecs.add(0x132, new TagSpec(2, 20));
		// AsciiTagValue.getCount adds one byte for the terminating zero, so a 19-character Latin-1
		// string gives the count 20 that 0x132 above expects; these entries use Integer.MAX_VALUE
		// instead of a fixed length.
		tagSpecs.add(0x10E, new TagSpec(2, Integer.MAX_VALUE));
		tagSpecs.add(0x10F, new TagSpec(2, Integer.MAX_VALUE));
		tagSpecs.add(0x110, new TagSpec(2, Integer.MAX_VALUE));
		tagSpecs.add(0x131, new TagSpec(2, Integer.MAX_VALUE));
		tagSpecs.add(0x13B, new TagSpec(2, Integer.MAX_VALUE));
		tagSpecs.add(0x8298, new TagSpec(2, Integer.MAX_VALUE));

		// EXIF-group specs start here; 0x9000 and 0x9101 expect four type-7 values, while 0xA000
		// and 0x927C use Integer.MAX_VALUE.
		tagSpecs.add(0x9000, new TagSpec(7, 4));
		tagSpecs.add(0xA000, new TagSpec(7, Integer.MAX_VALUE));
		tagSpecs.add(0xA001, new TagSpec(3, 1));
		tagSpecs.add(0x9101, new TagSpec(7, 4));
		tagSpecs.add(0x9102, new TagSpec(5, 1));
		tagSpecs.add(0x927C, new TagSpec(7, Integer.MAX_VALUE));
		tagSpecs.add(0x9286, new TagSpec(2, Integer.MAX_VALUE));
		// 13 means 12 characters plus the terminating zero that AsciiTagValue.getCount counts.
		tagSpecs.add(0xA004, new TagSpec(2, 13));
		tagSpecs.add(0x9003, new TagSpec(2, 20));
		tagSpecs.add(0x9004, new TagSpec(2, 20));
		tagSpecs.add(0x9290, new TagSpec(2, Integer.MAX_VALUE));
		tagSpecs.add(0x9291, new TagSpec(2, Integer.MAX_VALUE));
		tagSpecs.add(0x9292, new TagSpec(2, Integer.MAX_VALUE));

		// Most of these expect a single value; 0x8824, 0x8827 and 0x8828 use Integer.MAX_VALUE,
		// 0x9214 expects four and 0xA214 two.
		tagSpecs.add(0x9201, new TagSpec(10, 1));
		tagSpecs.add(0x9202, new TagSpec(5, 1));
		tagSpecs.add(0x9203, new TagSpec(10, 1));
		tagSpecs.add(0x9204, new TagSpec(10, 1));
		tagSpecs.add(0x9205, new TagSpec(5, 1));
		tagSpecs.add(0x829A, new TagSpec(5, 1));
		tagSpecs.add(0x829D, new TagSpec(5, 1));
		tagSpecs.add(0x8822, new TagSpec(3, 1));
		tagSpecs.add(0x8824, new TagSpec(2, Integer.MAX_VALUE));
		tagSpecs.add(0x8827, new TagSpec(10, Integer.MAX_VALUE));
		tagSpecs.add(0x8828, new TagSpec(7, Integer.MAX_VALUE));
		tagSpecs.add(0x9206, new TagSpec(5, 1));
		tagSpecs.add(0x9207, new TagSpec(3, 1));
		tagSpecs.add(0x9208, new TagSpec(10, 1));
		tagSpecs.add(0x9209, new TagSpec(10, 1));
		tagSpecs.add(0x920A, new TagSpec(5, 1));
		tagSpecs.add(0x9214, new TagSpec(3, 4));
		tagSpecs.add(0xA20B, new TagSpec(5, 1));
		tagSpecs.add(0xA20C, new TagSpec(7, Integer.MAX_VALUE));
		tagSpecs.add(0xA20E, new TagSpec(10, 1));
		tagSpecs.add(0xA20F, new TagSpec(10, 1));
		tagSpecs.add(0xA210, new TagSpec(3, 1));
		tagSpecs.add(0xA214, new TagSpec(3, 2));
		tagSpecs.add(0xA215, new TagSpec(5, 1));
		tagSpecs.add(0xA217, new TagSpec(3, 1));
		tagSpecs.add(0xA300, new TagSpec(7, Integer.MAX_VALUE));
		tagSpecs.add(0xA301, new TagSpec(7, 1));
		tagSpecs.add(0xA302, new TagSpec(7, Integer.MAX_VALUE));
		tagSpecs.add(0xA401, new TagSpec(3, 1));
		tagSpecs.add(0xA402, new TagSpec(3, 1));
		tagSpecs.add(0xA403, new TagSpec(3, 1));
		tagSpecs.add(0xA404, new TagSpec(5, 1));
		tagSpecs.add(0xA405, new TagSpec(3, 1));
		tagSpecs.add(0xA406, new TagSpec(3, 1));
		tagSpecs.add(0xA407, new TagSpec(3, 1));
		tagSpecs.add(0xA408, new TagSpec(3, 1));
		tagSpecs.add(0xA409, new TagSpec(3, 1));
		tagSpecs.add(0xA40A, new TagSpec(3, 1));
		// 33 means 32 characters plus the terminating zero.
		tagSpecs.add(0xA420, new TagSpec(2, 33));

		// GPS IFD tags
		tagSpecs.add(0, new TagSpec(10, 4));
		// GPS ids run from 0 to 30; ids 23 to 26 are added out of numeric order, and 29 has no
		// spec here although tagGroups lists it under group 2.
		tagSpecs.add(1, new TagSpec(10, 2));
		tagSpecs.add(2, new TagSpec(5, 3));
		tagSpecs.add(3, new TagSpec(10, 2));
		tagSpecs.add(4, new TagSpec(5, 3));
		tagSpecs.add(5, new TagSpec(10, 1));
		tagSpecs.add(6, new TagSpec(5, 1));
		tagSpecs.add(7, new TagSpec(5, 3));
		tagSpecs.add(8, new TagSpec(2, Integer.MAX_VALUE));
		tagSpecs.add(9, new TagSpec(10, 2));
		tagSpecs.add(10, new TagSpec(2, 2));
		tagSpecs.add(11, new TagSpec(5, 1));
		tagSpecs.add(12, new TagSpec(10, 2));
		tagSpecs.add(13, new TagSpec(5, 1));
		tagSpecs.add(14, new TagSpec(2, 2));
		tagSpecs.add(15, new TagSpec(2, 1));
		tagSpecs.add(16, new TagSpec(2, 2));
		tagSpecs.add(17, new TagSpec(5, 1));
		tagSpecs.add(18, new TagSpec(2, Integer.MAX_VALUE));
		tagSpecs.add(19, new TagSpec(2, 2));
		tagSpecs.add(20, new TagSpec(5, 3));
		tagSpecs.add(21, new TagSpec(2, 2));
		tagSpecs.add(22, new TagSpec(5, 3));
		tagSpecs.add(24, new TagSpec(5, 1));
		tagSpecs.add(23, new TagSpec(2, 2));
		tagSpecs.add(26, new TagSpec(5, 1));
		tagSpecs.add(25, new TagSpec(2, 2));
		tagSpecs.add(27, new TagSpec(7, Integer.MAX_VALUE));
		tagSpecs.add(28, new TagSpec(7, Integer.MAX_VALUE));
		tagSpecs.add(30, new TagSpec(3, 1));

		// This closing group mixes type-4 entries with string and type-7 ones; 0x8831 to 0x8835,
		// 0xA002, 0xA003, 0xA40B and 0xA430 to 0xA435 are EXIF in tagGroups, while 0x111, 0x116,
		// 0x117, 0x201, 0x202, 0x8769 and 0x8825 have no tagGroups entry.
		tagSpecs.add(0x111, new TagSpec(4, Integer.MAX_VALUE));
		tagSpecs.add(0x201, new TagSpec(4, 1));
		tagSpecs.add(0x202, new TagSpec(4, 1));
		tagSpecs.add(0x8769, new TagSpec(4, 1));
		tagSpecs.add(0x8825, new TagSpec(4, 1));
		tagSpecs.add(0x116, new TagSpec(4, 1));
		tagSpecs.add(0x117, new TagSpec(4, Integer.MAX_VALUE));
		tagSpecs.add(0xA002, new TagSpec(4, 1));
		tagSpecs.add(0xA003, new TagSpec(4, 1));
		tagSpecs.add(0x8831, new TagSpec(4, 1));
		tagSpecs.add(0x8832, new TagSpec(4, 1));
		tagSpecs.add(0x8833, new TagSpec(4, 1));
		tagSpecs.add(0x8834, new TagSpec(4, 1));
		tagSpecs.add(0x8835, new TagSpec(4, 1));
		tagSpecs.add(0xA40B, new TagSpec(7, Integer.MAX_VALUE));
		tagSpecs.add(0xA430, new TagSpec(2, Integer.MAX_VALUE));
		tagSpecs.add(0xA431, new TagSpec(2, Integer.MAX_VALUE));
		tagSpecs.add(0xA433, new TagSpec(2, Integer.MAX_VALUE));
		tagSpecs.add(0xA434, new TagSpec(2, Integer.MAX_VALUE));
		tagSpecs.add(0xA435, new TagSpec(2, Integer.MAX_VALUE));
		tagSpecs.add(0xA432, new TagSpec(5, 4));
	}

	/**
	 * Second initializer: creates tagGroups and gives each listed tag its group number, 0, 1 or 2.
	 */
	static
	{
		tagGroups = new KeyValueMap<Integer, Integer>();

		// Main IFD tags
		tagGroups.add(0x100, 0);
		// The main-group ids are the same ones that tagSpecs lists from 0x100 through 0x8298.
		tagGroups.add(0x101, 0);
		tagGroups.add(0x102, 0);
		tagGroups.add(0x103, 0);
		tagGroups.add(0x106, 0);
		tagGroups.add(0x112, 0);
		tagGroups.add(0x115, 0);
		tagGroups.add(0x11C, 0);
		tagGroups.add(0x212, 0);
		tagGroups.add(0x213, 0);
		tagGroups.add(0x11A, 0);
		tagGroups.add(0x11B, 0);
		tagGroups.add(0x128, 0);
		tagGroups.add(0x12D, 0);
		tagGroups.add(0x13E, 0);
		tagGroups.add(0x13F, 0);
		tagGroups.add(0x211, 0);
		tagGroups.add(0x214, 0);
		tagGroups.add(0x132, 0);
		tagGroups.add(0x10E, 0);
		tagGroups.add(0x10F, 0);
		tagGroups.add(0x110, 0);
		tagGroups.add(0x131, 0);
		tagGroups.add(0x13B, 0);
		tagGroups.add(0x8298, 0);

		// EXIF IFD tags
		tagGroups.add(0x8830, 1);
		// 0x8830, added just above, has a group but no entry in tagSpecs.
		tagGroups.add(0x8831, 1);
		tagGroups.add(0xA500, 1);
		tagGroups.add(0x8832, 1);
		tagGroups.add(0x8833, 1);
		tagGroups.add(0x8834, 1);
		tagGroups.add(0x8835, 1);
		tagGroups.add(0xA430, 1);
		tagGroups.add(0xA431, 1);
		tagGroups.add(0xA433, 1);
		tagGroups.add(0xA434, 1);
		tagGroups.add(0xA435, 1);
		tagGroups.add(0xA432, 1);
		tagGroups.add(0x9000, 1);
		tagGroups.add(0xA000, 1);
		tagGroups.add(0xA001, 1);
		tagGroups.add(0xA002, 1);
		tagGroups.add(0xA003, 1);
		tagGroups.add(0x9101, 1);
		tagGroups.add(0x9102, 1);
		tagGroups.add(0x927C, 1);
		tagGroups.add(0x9286, 1);
		tagGroups.add(0xA004, 1);
		tagGroups.add(0x9003, 1);
		tagGroups.add(0x9004, 1);
		tagGroups.add(0x9290, 1);
		tagGroups.add(0x9291, 1);
		tagGroups.add(0x9292, 1);
		tagGroups.add(0x829A, 1);
		tagGroups.add(0x829D, 1);
		tagGroups.add(0x8822, 1);
		tagGroups.add(0x8824, 1);
		tagGroups.add(0x8827, 1);
		tagGroups.add(0x8828, 1);
		tagGroups.add(0x9201, 1);
		tagGroups.add(0x9202, 1);
		tagGroups.add(0x9203, 1);
		tagGroups.add(0x9204, 1);
		tagGroups.add(0x9205, 1);
		tagGroups.add(0x9206, 1);
		tagGroups.add(0x9207, 1);
		tagGroups.add(0x9208, 1);
		tagGroups.add(0x9209, 1);
		tagGroups.add(0x920A, 1);
		tagGroups.add(0x9214, 1);
		tagGroups.add(0xA20C, 1);
		tagGroups.add(0xA20E, 1);
		tagGroups.add(0xA20F, 1);
		tagGroups.add(0xA210, 1);
		tagGroups.add(0xA214, 1);
		tagGroups.add(0xA215, 1);
		tagGroups.add(0xA217, 1);
		tagGroups.add(0xA300, 1);
		tagGroups.add(0xA301, 1);
		tagGroups.add(0xA302, 1);
		tagGroups.add(0xA401, 1);
		tagGroups.add(0xA402, 1);
		tagGroups.add(0xA403, 1);
		tagGroups.add(0xA404, 1);
		tagGroups.add(0xA405, 1);
		tagGroups.add(0xA406, 1);
		tagGroups.add(0xA407, 1);
		tagGroups.add(0xA408, 1);
		tagGroups.add(0xA409, 1);
		tagGroups.add(0xA40A, 1);
		tagGroups.add(0xA40B, 1);
		tagGroups.add(0xA40C, 1);
		tagGroups.add(0xA420, 1);

		// GPS IFD tags
		tagGroups.add(6, 2);
		// GPS ids are added in no numeric order; each key is the id itself, so the order of add
		// calls does not change any tag's group.
		tagGroups.add(5, 2);
		tagGroups.add(28, 2);
		tagGroups.add(11, 2);
		tagGroups.add(29, 2);
		tagGroups.add(24, 2);
		tagGroups.add(23, 2);
		tagGroups.add(26, 2);
		tagGroups.add(25, 2);
		tagGroups.add(20, 2);
		tagGroups.add(19, 2);
		tagGroups.add(22, 2);
		tagGroups.add(21, 2);
		tagGroups.add(30, 2);
		tagGroups.add(17, 2);
		tagGroups.add(16, 2);
		tagGroups.add(2, 2);
		tagGroups.add(1, 2);
		tagGroups.add(4, 2);
		tagGroups.add(3, 2);
		tagGroups.add(18, 2);
		tagGroups.add(10, 2);
		tagGroups.add(27, 2);
		tagGroups.add(8, 2);
		tagGroups.add(13, 2);
		tagGroups.add(12, 2);
		tagGroups.add(9, 2);
		tagGroups.add(7, 2);
		tagGroups.add(15, 2);
		tagGroups.add(14, 2);
		// Tag 0 is a real key here, mapped to group 2, and tagSpecs expects four type-10 values
		// for it.
		tagGroups.add(0, 2);
	}
}
