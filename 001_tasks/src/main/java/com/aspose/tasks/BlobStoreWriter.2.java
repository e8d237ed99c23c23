package com.aspose.tasks;

import com.aspose.tasks.private_.io.IntegerMap;
import com.aspose.tasks.private_.ms.System.GuidEncoder;
import com.aspose.tasks.private_.ms.System.Int32Formatter;
import com.aspose.tasks.private_.ms.System.StringConcat;
import com.aspose.tasks.private_.ms.System.SystemArray;

// Lays out the extended attribute definition records and the trailing blocks of the output buffer.
class BlobStoreWriter extends ExtendedAttributeWriter3 {

	private IntegerMap buffer2 = new IntegerMap(100);
	private IntegerMap binaryCache = new IntegerMap(100);

	@Override
	protected void writeEntries() {

		// Sorting first makes both loops below walk the same order, so index entry i points at
		// record i.
		allDefinitions.sort(new ExtendedAttributeComparator());

		int size = allDefinitions.size();
		// An 8-byte head, an 8-byte index entry and a 200-byte record per definition; for 2
		// definitions that is 8 + 16 + 400 = 424 bytes.
		payload = new byte[(4 + 4) + (size * 200) + (size * 8)];

		BinaryUtil.writeInt32(SystemArray.wrap(payload).getLength(), payload, 0);
		BinaryUtil.writeInt32(size, payload, 4);

		int offset = 8;
		// Records start right after the index; with 2 definitions they sit at 24 and 224.
		int dataOffset = 8 + (size * 8);

		for (ExtendedAttributeDefinition ead : allDefinitions) {
			BinaryUtil.writeInt32(Int32Formatter.parse(ead.getFieldId()), payload, offset);
			BinaryUtil.writeInt32(dataOffset, payload, offset + 4);
			offset += 8;
			dataOffset += 200;
		}

		for (ExtendedAttributeDefinition eext : allDefinitions) {
			int id = Int32Formatter.parse(eext.getFieldId());
			BinaryUtil.writeInt32(200, payload, offset);
			BinaryUtil.writeInt32(id, payload, offset + 4);
			// Only the low 16 bits of the id fit this slot.
			BinaryUtil.writeInt16(id & 0xFFFF, payload, offset + 8);
			BinaryUtil.writeInt32(id, payload, offset + 64);

			if (eext.getFieldId() != null && buffer2.containsKey(eext.getFieldId())) {
				// Bytes cached for this field id go at +10; an elementType of 1 reads from
				// buffer2, any other value from binaryCache.
				if (elementType == 1) {
					BinaryUtil.copyBytes((byte[]) buffer2.get(eext.getFieldId()), payload, offset + 10);
				} else {
					BinaryUtil.copyBytes((byte[]) binaryCache.get(eext.getFieldId()), payload, offset + 10);
				}
			}

			if (eext.getCfType() != 0) {
				// A cfType of 0 is stored as 7; any other value is stored one lower.
				BinaryUtil.writeInt16((eext.getCfType() - 1), payload, offset + 12);
			} else {
				BinaryUtil.writeInt16(7, payload, offset + 12);
			}

			if (!StringConcat.isNullOrEmpty(eext.getGuid())) {
				BinaryUtil.copyBytes(new GuidEncoder(eext.getGuid()).encode(), payload, offset + 144);
			}

			if (!StringConcat.isNullOrEmpty(eext.getLookupUid())) {
				BinaryUtil.copyBytes(new GuidEncoder(eext.getLookupUid()).encode(), payload, offset + 160);
			}

			if (!StringConcat.isNullOrEmpty(eext.getDefaultGuid())) {
				BinaryUtil.copyBytes(new GuidEncoder(eext.getDefaultGuid()).encode(), payload, offset + 176);
			}

			if (eext.getFieldName() != null && !eext.isOutlineCode()) {
				try {
					// A field id missing from fieldIdMap yields null, whose intValue throws, so
					// that case falls back to -1.
					BinaryUtil.writeInt32(((Integer) fieldIdMap.get(Int32Formatter.parse(eext.getFieldId()))).intValue(),
							payload, offset + 192);
				} catch (NullPointerException e) {
					BinaryUtil.writeInt32(-1, payload, offset + 192);
				}
			} else {
				BinaryUtil.writeInt32(-1, payload, offset + 192);
			}

			if (eext.getValues() != null && eext.getValues().size() > 0) {
				payload[offset + 14] = (byte) 1;
			} else {
				payload[offset + 14] = (byte) 0;
				BinaryUtil.writeInt32(1288, payload, offset + 20);
				// This write covers bytes 22-25 and overwrites the upper half of the value at +20,
				// so the order of these two writes matters.
				BinaryUtil.writeInt32(32904, payload, offset + 22);
			}
			offset += 200;
		}
	}

	@Override
	protected void writeTrailer() {

		int headerLength = aliasedDefinitions.size() > 0 ? SystemArray.wrap(header).getLength() : 12;
		int payloadLength = allDefinitions.size() > 0 ? SystemArray.wrap(payload).getLength() : 0;
		data = new byte[headerLength + payloadLength + 36];

		int pos = 0;
		// A header of 12 bytes or fewer is replaced by a length-prefixed sizeBuffer block.
		if (headerLength > 12) {
			BinaryUtil.writeInt32(headerLength, data, 0);
			SystemArray.copy(SystemArray.wrap(header), 0, SystemArray.wrap(data), 4, headerLength);
			pos = pos + 4 + headerLength;
		} else {
			BinaryUtil.writeInt32(4 + 4, sizeBuffer, 0);
			BinaryUtil.writeInt32(SystemArray.wrap(sizeBuffer).getLength(), data, pos);
			SystemArray.copy(SystemArray.wrap(sizeBuffer), 0, SystemArray.wrap(data), 4 + pos,
					SystemArray.wrap(sizeBuffer).getLength());
			pos = pos + 4 + SystemArray.wrap(sizeBuffer).getLength();
		}

		BinaryUtil.writeInt32(4 + 4, sizeBuffer, 0);
		BinaryUtil.writeInt32(4 + 4, valueBuffer, 0);
		BinaryUtil.writeInt32(SystemArray.wrap(sizeBuffer).getLength(), data, pos);
		SystemArray.copy(SystemArray.wrap(sizeBuffer), 0, SystemArray.wrap(data), 4 + pos,
				SystemArray.wrap(sizeBuffer).getLength());
		pos = pos + 4 + SystemArray.wrap(sizeBuffer).getLength();
		BinaryUtil.writeInt32(SystemArray.wrap(valueBuffer).getLength(), data, pos);
		SystemArray.copy(SystemArray.wrap(valueBuffer), 0, SystemArray.wrap(data), 4 + pos,
				SystemArray.wrap(valueBuffer).getLength());
		pos = pos + 4 + SystemArray.wrap(valueBuffer).getLength();

		if (payloadLength == 0) {
			BinaryUtil.writeInt32(SystemArray.wrap(sizeBuffer).getLength(), data, pos);
			SystemArray.copy(SystemArray.wrap(sizeBuffer), 0, SystemArray.wrap(data), pos
					+ 4, SystemArray.wrap(sizeBuffer).getLength());
		} else {
			BinaryUtil.writeInt32(payloadLength, data, pos);
			SystemArray.copy(SystemArray.wrap(payload), 0, SystemArray.wrap(data), pos + 4,
					payloadLength);

			byte[][] holder = { data };
			// Trims the last 4 bytes of the 36 reserved above; this only happens when the payload
			// is copied in.
			ArrayUtils.truncate(holder, SystemArray.wrap(data).getLength() - 4);
			data = holder[0];
		}
	}

	private void buildHeader() {

		writeBlankRecords();

		fillEmptyEntries();

		initCaches();

		writeEmptyEntries();

		populateDefaults();
	}
}
