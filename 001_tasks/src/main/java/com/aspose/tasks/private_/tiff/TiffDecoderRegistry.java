/*
 * Maps TIFF data type codes 1 through 12 to SegmentLookup factories in a static table filled once
 * at class load. getDecoder asks the factory for the requested type to build an IfdEntry for the
 * given entry id. An unregistered data type yields null rather than an exception, so callers must
 * handle that case.
 */
package com.aspose.tasks.private_.tiff;

import com.aspose.tasks.private_.collections.KeyValueMap;

class TiffDecoderRegistry {
    private static final KeyValueMap<Integer, SegmentLookup> decoders = new KeyValueMap<>();

    static {
        decoders.put(2, new AsciiValueFactory());
        decoders.put(1, new ByteArrayEntryFactory());
        decoders.put(12, new DoubleValueFactory());
        decoders.put(11, new FloatValueFactory());
        decoders.put(4, new TiffEntryFactory());
        decoders.put(5, new EntryFactory());
        decoders.put(6, new ByteValueFactory());
        decoders.put(3, new ShortValueFactory());
        decoders.put(9, new SignedLongValueFactory());
        decoders.put(10, new RationalValueFactory());
        decoders.put(8, new SignedShortValueFactory());
        decoders.put(7, new TiffUndefinedTagFactory());
    }

    public static IfdEntry getDecoder(int dataType, int entryId) {
        if (decoders.containsKey(dataType)) {
            return decoders.get(dataType).findSegment(entryId);
        }
        return null;
    }
}
