/*
 * Base for resource writers that builds a resource's variable-length byte blocks for hyperlink
 * text, rate tables and availability periods. Rate formats go through rateFormatMap, which the
 * constructor fills before any builder can run. Fixed records get three placeholder records in
 * front, then are either split into meta and data or passed to the parent writer.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.ms.System.ICondition;

import com.aspose.tasks.private_.collections.KeyValueMap;
import com.aspose.tasks.private_.collections.ObjectList;
import com.aspose.tasks.private_.ms.System.DateTime;
import com.aspose.tasks.private_.ms.System.StreamRef;
import com.aspose.tasks.private_.ms.System.SystemArray;
import com.aspose.tasks.private_.ms.lang.Cast;
import com.aspose.tasks.private_.io.FixedRecord;
import com.aspose.tasks.private_.collections.IntegerMap;

abstract class MPPResourceWriter extends ProjectDataWriter
{
	/**
	 * Maps a model rate format to its stored code; filled by initTypeMap and read for both
	 * standard and overtime formats in buildRateData.
	 */
	protected KeyValueMap<Integer, Integer> rateFormatMap = new KeyValueMap<Integer, Integer>();
	protected KeyValueMap<Integer, Integer> overtimeFormatMap = new KeyValueMap<Integer, Integer>();
	protected IntegerMap idMap = new IntegerMap();
	protected ExtendedAttributeWriterBase sourceStore;

	/**
	 * Matches Rate items by rate table number, so buildRateData encodes one table at a time.
	 */
	protected static class FilterByRateType implements ICondition
	{
		public FilterByRateType(int rateTable)
		{
			type = rateTable;
		}

		private final int type;

		@Override
		public boolean check(Object el)
		{
			Rate rt = Cast.as(el, Rate.class);
			if ( rt == null )
			{
				return false;
			}
			return rt.getRateTable() == type;
		}
	}

	/**
	 * Constructor.
	 *
	 * @param file     The data model.
	 */

	protected MPPResourceWriter(Project file, ProjectTables tables)
	{
		super(file, tables);
		// Must run here so buildRateData finds the format maps filled.
		initTypeMap();
	}

	@Override
	protected void writeFixedBlocks(FixedRecord[] fixedBlocks)
	{
		writeBlocksWithSize(fixedBlocks, 16);
	}

	/**
	 * Puts three placeholder records before the given ones, so 5 records in become 8 with
	 * placeholders at 0 to 2. Each placeholder meta holds 4 at offsets 0 and 8, so fixedIndexA
	 * must be at least 12. Each block holds its index at 0 and -1 at 2, so size must be at least
	 * 4.
	 */
	protected void writeBlocksWithSize(FixedRecord[] fixedBlocks, int size)
	{
		FixedRecord[] fb = (FixedRecord[]) SystemArray.unwrap(SystemArray.createInstance(Cast.typeOf(FixedRecord.class),
				SystemArray.wrap((Object) fixedBlocks).getLength() + 3));
		for ( int i = 0; i < 3; i++ )
		{
			byte[] meta = new byte[fixedIndexA];
			byte[] block = new byte[size];
			BinaryUtil.writeInt32(4, meta, 0);
			BinaryUtil.writeInt32(4, meta, 8);
			BinaryUtil.writeInt16(i, block, 0);
			BinaryUtil.writeInt16(-1, block, 2);
			FixedRecord fs = new FixedRecord(meta, block);
			fb[i] = fs;
		}
		for ( int i = 3; i < SystemArray.wrap((Object) fb).getLength(); i++ )
		{
			fb[i] = fixedBlocks[i - 3];
		}
		BlockSplitter split = new BlockSplitter(fb, fixedIndexA, -1);
		fixedMeta.write(split.getMeta());
		fixedData.write(split.getData());
	}

	/**
	 * Adds the same three-record prefix, but these placeholders stay all zero and are sized by
	 * fixed2IndexA and fixed2IndexB; the parent writer then writes the combined array.
	 */
	@Override
	protected void writeFixed2Blocks(FixedRecord[] fixedBlocks)
	{
		FixedRecord[] fb = (FixedRecord[]) SystemArray.unwrap(SystemArray.createInstance(Cast.typeOf(FixedRecord.class),
				SystemArray.wrap((Object) fixedBlocks).getLength() + 3));
		for ( int i = 0; i < 3; i++ )
		{
			byte[] meta = new byte[fixed2IndexA];
			byte[] block = new byte[this.fixed2IndexB];
			FixedRecord fs = new FixedRecord(meta, block);
			fb[i] = fs;
		}
		for ( int i = 3; i < SystemArray.wrap((Object) fb).getLength(); i++ )
		{
			fb[i] = fixedBlocks[i - 3];
		}
		super.writeFixed2Blocks(fb);
	}

	/**
	 * Returns an empty array when all three strings are absent or encode to nothing. Otherwise the
	 * buffer is the text plus 64 bytes: a 24-byte header, the first text, two 12-byte headers
	 * (length, index 1 or 2, 12) each followed by its text, and a trailer.
	 */
	protected byte[] buildHyperlinkData(Resource entry)
	{
		byte[] hres = new byte[0];
		byte[] hadd = new byte[0];
		byte[] hsub = new byte[0];
		if ( entry.getHyperlink() != null )
		{
			byte[] temp;
			temp = BinaryUtil.encodeUnicode(entry.getHyperlink());
			byte[][] tempRef = {temp};
			ArrayUtils.resize(tempRef,
					SystemArray.wrap(temp).getLength());
			hres = tempRef[0];
		}
		if ( entry.getHyperlinkAddress() != null )
		{
			byte[] temp = BinaryUtil.encodeUnicode(entry.getHyperlinkAddress());
			byte[][] tempRef = {temp};
			ArrayUtils.resize(tempRef,
					SystemArray.wrap(temp).getLength());
			hadd = tempRef[0];
		}
		if ( entry.getHyperlinkSubAddress() != null )
		{
			byte[] temp = BinaryUtil.encodeUnicode(entry.getHyperlinkSubAddress());
			byte[][] tempRef = {temp};
			ArrayUtils.resize(tempRef,
					SystemArray.wrap(temp).getLength());
			hsub = tempRef[0];
		}
		int totalLength = SystemArray.wrap(hres).getLength()
				+ SystemArray.wrap(hadd).getLength()
				+ SystemArray.wrap(hsub).getLength();
		if ( totalLength == 0 )
		{
			return new byte[0];
		}
		// Example with only 6 bytes of hyperlink text: a 70-byte buffer with the text at 24 and
		// the second and third headers at 30 and 42. The trailer fields at 58 and 62 end at 66,
		// within the buffer.
		byte[] buf = new byte[totalLength + 64];
		// set total length
		BinaryUtil.writeInt32(totalLength + 64, buf, 0);
		BinaryUtil.writeInt16(34, buf, 4);
		BinaryUtil.writeInt32(4, buf, 8);
		int position = SystemArray.wrap(hres).getLength();
		BinaryUtil.writeInt32(position, buf, 12);
		BinaryUtil.writeInt32(12, buf, 20);
		BinaryUtil.copyBytes(hres, buf, 24);
		position += 24;
		// second blok
		BinaryUtil.writeInt32(SystemArray.wrap(hadd).getLength(), buf, position);
		BinaryUtil.writeInt32(1, buf, position + 4);
		BinaryUtil.writeInt32(12, buf, position + 8);
		position += 12;
		BinaryUtil.copyBytes(hadd, buf, position);
		position += SystemArray.wrap(hadd).getLength();
		BinaryUtil.writeInt32(SystemArray.wrap(hsub).getLength(), buf, position);
		BinaryUtil.writeInt32(2, buf, position + 4);
		BinaryUtil.writeInt32(12, buf, position + 8);
		position += 12;
		BinaryUtil.copyBytes(hsub, buf, position);
		position += SystemArray.wrap(hsub).getLength();
		BinaryUtil.writeInt32(2, buf, position + 4);
		BinaryUtil.writeInt32(12, buf, position + 8);
		return buf;
	}

	/**
	 * A 16-byte header (count, 4, offset 16, start date at 6) followed by 44 bytes per rate of the
	 * chosen table; example: 2 rates give 16 + 88 = 104 bytes.
	 */
	protected byte[] buildRateData(Resource res, int type)
	{
		if ( res.getRateList() == null || res.getRateList().size() == 0 )
		{
			return new byte[0];
		}
		ObjectList rates = ValueUtils.filter(res.getRateList(),
				new FilterByRateType(type));
		int count = rates.size();
		if ( count == 0 )
		{
			return new byte[0];
		}
		int pos = 16;
		byte[] tdata = new byte[count * 44 + pos];
		BinaryUtil.writeInt16(count, tdata, 0);
		BinaryUtil.writeInt16(4, tdata, 2);
		BinaryUtil.writeInt16(pos, tdata, 4);
		Rate rinit = (Rate) rates.getItem(0);
		DateTime zd = new DateTime(1983, 12, 31);
		// A default DateTime on the first rate is replaced by the fixed zd date.
		DateTime durDate = (DateTime.areEqual(rinit.getRatesFromDateTime(),
				new DateTime())) ? zd : rinit.getRatesFromDateTime().getDate();
		BinaryUtil.copyBytes(BinaryUtil.encodeTime(durDate.getDate()), tdata, 6);
		for ( int i = 0; i < count; i++ )
		{
			Rate r = (Rate) rates.getItem(i);
			// Per rate: standard rate double at +0 and its format code at +8, overtime rate at +16
			// and its format at +24, cost per use scaled by 100 at +32 (12.5 becomes 1250.0), and
			// end date at +40. Example: model format 5 is stored as 7.
			BinaryUtil.copyBytes(BinaryUtil.encodeDouble(r.getStandardRateDecimal().doubleValue()),
					tdata, pos);
			int tempTbl = rateFormatMap.getItem(Integer.valueOf(r.getStandardRateFormat())).intValue();
			BinaryUtil.writeInt16(tempTbl, tdata, pos + 8);
			BinaryUtil.copyBytes(BinaryUtil.encodeDouble(r.getOvertimeRateDecimal().doubleValue()),
					tdata, pos + 16);
			tempTbl = rateFormatMap.getItem(Integer.valueOf(r.getOvertimeRateFormat())).intValue();
			BinaryUtil.writeInt16(tempTbl, tdata, pos + 24);
			BinaryUtil.copyBytes(BinaryUtil.encodeDouble(r.getCostPerUseDecimal().doubleValue()
					* 100D),
					tdata, pos + 32);
			BinaryUtil.copyBytes(BinaryUtil.encodeTime(r.getRatesToDateTime().getDate()),
					tdata, pos + 40);
			pos += 44;
		}
		return tdata;
	}

	/**
	 * Entries are 20 bytes: each period takes two, plus one extra entry left zero at the end.
	 * Example: 2 periods give count 5 and 16 + 100 = 116 bytes, 80 of them filled by the loop. The
	 * header matches buildRateData's, with a fixed start date.
	 */
	protected byte[] buildAvailabilityData(Resource res)
	{
		if ( res.getAvailabilityPeriodList() == null
				|| res.getAvailabilityPeriodList().size() == 0 )
		{
			return new byte[0];
		}
		int count = res.getAvailabilityPeriodList().size() * 2 + 1;
		int baseSize = 20 * count;
		byte[] tdata = new byte[16 + baseSize];
		int pos = 16;
		BinaryUtil.writeInt16(count, tdata, 0);
		BinaryUtil.writeInt16(4, tdata, 2);
		BinaryUtil.writeInt16(pos, tdata, 4);
		DateTime dur = new DateTime(1983, 12, 31);
		BinaryUtil.copyBytes(BinaryUtil.encodeTime(dur), tdata, 6);
		// The first entry of each pair has a zero value and the period's start date at +16; the
		// second holds units times 10000 (1.0 becomes 10000.0) and the end date.
		for ( AvailabilityPeriod apn : res
				.getAvailabilityPeriodList() )
		{
			BinaryUtil.copyBytes(new byte[]{}, tdata, pos + 8);
			BinaryUtil.copyBytes(BinaryUtil.encodeTime(apn.getFromDateTime()
							.getDate()),
					tdata, pos + 16);
			pos += 20;
			BinaryUtil.copyBytes(BinaryUtil.encodeDouble(apn.getAvailableUnits() * 10000D),
					tdata, pos);
			BinaryUtil.copyBytes(new byte[]{}, tdata, pos + 8);
			BinaryUtil.copyBytes(BinaryUtil.encodeTime(apn.getToDateTime().getDate()),
					tdata, pos + 16);
			pos += 20;
		}
		return tdata;
	}

	/**
	 * Keys are model format numbers: rate formats 0 to 6 map to 1 to 5, 7 and 8 (6 is skipped),
	 * and overtime formats 0, 2, 1 and 3 map to 1, 2, 3 and 4.
	 */
	private void initTypeMap()
	{
		rateFormatMap.addItem(Integer.valueOf(0), Integer.valueOf(1));
		rateFormatMap.addItem(Integer.valueOf(1), Integer.valueOf(2));
		rateFormatMap.addItem(Integer.valueOf(2), Integer.valueOf(3));
		rateFormatMap.addItem(Integer.valueOf(3), Integer.valueOf(4));
		rateFormatMap.addItem(Integer.valueOf(4), Integer.valueOf(5));
		rateFormatMap.addItem(Integer.valueOf(5), Integer.valueOf(7));
		rateFormatMap.addItem(Integer.valueOf(6), Integer.valueOf(8));
		overtimeFormatMap.addItem(Integer.valueOf(0), Integer.valueOf(1));
		overtimeFormatMap.addItem(Integer.valueOf(2), Integer.valueOf(2));
		overtimeFormatMap.addItem(Integer.valueOf(1), Integer.valueOf(3));
		overtimeFormatMap.addItem(Integer.valueOf(3), Integer.valueOf(4));
	}
}
