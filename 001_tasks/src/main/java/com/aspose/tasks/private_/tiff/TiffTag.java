/*
 * Registers an Integer-backed EnumBase that names TIFF tag ids. TiffUnsupportedTag.toString uses
 * it through EnumBase.getName to label a tag. Entries are listed in ascending id order, and each
 * id appears once. The id range is not contiguous, so a new tag must use an id that is not already
 * registered.
 */
package com.aspose.tasks.private_.tiff;

import com.aspose.tasks.private_.ms.System.EnumBase;

final class TiffTag extends EnumBase {
    private TiffTag() {
    }

    static {
        register(new EnumDescriptor(TiffTag.class, Integer.class) {
            {
                add("SubFileType", 0xFEL);
                add("OsubfileType", 0xFFL);
                add("ImageWidth", 0x100L);
                add("ImageLength", 0x101L);
                add("BitsPerSample", 0x102L);
                add("Compression", 0x103L);

                // Ids 0x104 and 0x105 have no entry, so the run breaks here.
                add("Photometric", 0x106L);
                add("Thresholding", 0x107L);
                add("CellWidth", 0x108L);
                add("CellLength", 0x109L);
                add("FillOrder", 0x10AL);
                add("DocumentName", 0x10DL);
                add("ImageDescription", 0x10EL);
                add("Make", 0x10FL);
                add("Model", 0x110L);
                add("StripOffsets", 0x111L);
                add("Orientation", 0x112L);

                // Ids 0x113 and 0x114 are not registered.
                add("SamplesPerPixel", 0x115L);
                add("RowsPerStrip", 0x116L);
                add("StripByteCounts", 0x117L);
                add("MinSampleValue", 0x118L);
                add("MaxSampleValue", 0x119L);
                add("Xresolution", 0x11AL);
                add("Yresolution", 0x11BL);
                add("PlanarConfig", 0x11CL);

                add("PageName", 0x11DL);
                add("Xposition", 0x11EL);
                add("Yposition", 0x11FL);
                add("FreeOffsets", 0x120L);
                add("FreeByteCounts", 0x121L);

                add("GrayResponseUnit", 0x122L);
                add("GrayResponseCurve", 0x123L);
                add("T4Options", 0x124L);
                add("T6Options", 0x125L);

                // Ids 0x126 and 0x127 are not registered.
                add("ResolutionUnit", 0x128L);
                add("PageNumber", 0x129L);

                // Ids 0x12A and 0x12B are not registered.
                add("ColorResponseUnit", 0x12CL);

                add("TransferFunction", 0x12DL);

                // Ids 0x12E through 0x130 are not registered.
                add("Software", 0x131L);
                add("DateTime", 0x132L);

                // Ids 0x133 through 0x13A are not registered.
                add("Artist", 0x13BL);
                add("HostComputer", 0x13CL);
                add("Predictor", 0x13DL);
                add("WhitePoint", 0x13EL);
                add("PrimaryChromaticities", 0x13FL);
                add("ColorMap", 0x140L);
                add("HalftoneHints", 0x141L);
                add("TileWidth", 0x142L);
                add("TileLength", 0x143L);
                add("TileOffsets", 0x144L);
                add("TileByteCounts", 0x145L);
                add("BadFaxLines", 0x146L);
                add("CleanFaxData", 0x147L);
                add("ConsecutiveBadFaxLines", 0x148L);

                // Id 0x149 is skipped before this entry and 0x14B after it.
                add("SubIfd", 0x14AL);

                add("InkSet", 0x14CL);
                add("InkNames", 0x14DL);
                add("NumberOfInks", 0x14EL);

                add("DotRange", 0x150L);
                add("TargetPrinter", 0x151L);
                add("ExtraSamples", 0x152L);
                add("SampleFormat", 0x153L);
                add("SminSampleValue", 0x154L);
                add("SmaxSampleValue", 0x155L);
                add("TransferRange", 0x156L);

                add("ClipPath", 0x157L);
                add("Xclippathunits", 0x158L);
                add("Yclippathunits", 0x159L);
                add("Indexed", 0x15AL);
                add("JpegTables", 0x15BL);

                // Ids 0x15C through 0x15E are skipped before this entry.
                add("OpiProxy", 0x15FL);

                add("JpegProc", 0x200L);
                add("JpegInerchangeFormat", 0x201L);
                add("JpegInterchangeFormatLength", 0x202L);
                add("JpegRestartInterval", 0x203L);

                // Id 0x204 is not registered.
                add("JpegLosslessPredictors", 0x205L);
                add("JpegPointTransform", 0x206L);
                add("JpegQTables", 0x207L);
                add("JpegDCtables", 0x208L);
                add("JpegACtables", 0x209L);

                add("YcbcrCoefficients", 0x211L);
                add("YcbcrSubSampling", 0x212L);
                add("YcbcrPositioning", 0x213L);
                add("ReferenceBlackWhite", 0x214L);

                add("XmlPacket", 0x2BCL);

                // The ids from here on lie well above the 0x100 to 0x2BC range, and the largest,
                // 0x8298, still fits the Integer backing type.
                add("OpiImageid", 0x8001L);

                add("Refpts", 0x80B9L);

                add("Copyright", 0x8298L);
            }
        });
    }
}
