package com.aspose.tasks;

// Offsets and bit masks used when reading outline code records.
class OutlineCodeLayout {
	/**
	 * Fields are per instance, so LookupResolver(layout) can read a different layout.
	 */
	int __field_record_head_size = 4;
	
	int __field_numeric_value_offsset = 8;
	int __field_string_value_offset = 12;
   	int __field_order_value_offset = 0;
	
	int __field_flags_guid_offset = 16;
	int __field_ole_guid_offset = 32;

	int __field_name_offset = 22;
	int __field_type_offset = 23;
	int __field_str_len_offset = 8;
	
	byte[] __field_magic = { -45, 1 };
	byte[] __field_version = { 15, 0 };	

	int __view_columns_count_offset = 8;
	
	/**
	 * Each descriptor pairs a byte offset with a bit mask, for example byte 8 tested against 0x20.
	 */
	ByteKeyPair __strings_mask_offsets = new ByteKeyPair(8, 0x20);
	ByteKeyPair __view_mask_offset = new ByteKeyPair(9, 0x02);
	ByteKeyPair __formatting_mask_offset = new ByteKeyPair(8, 0x10);
}
