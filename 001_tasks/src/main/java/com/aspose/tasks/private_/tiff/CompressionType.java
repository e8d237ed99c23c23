/*
 * Registers TIFF compression names with their numeric codes in the shared EnumBase registry, so
 * that a compression code can be turned back into a name. TiffFrameOptions uses this through
 * EnumBase.getName when it reports an unsupported codec. The private constructor means the class
 * is never instantiated and only carries the registration.
 */
package com.aspose.tasks.private_.tiff;

final class CompressionType extends com.aspose.tasks.private_.ms.System.EnumBase
{
    static {
        // The anonymous PlainEnumType adds its values in its instance initializer, and the static
        // block registers it once, when the class is first initialized.
        com.aspose.tasks.private_.ms.System.EnumBase.register(new com.aspose.tasks.private_.ms.System.EnumBase.PlainEnumType(CompressionType.class, Integer.class) {
            {
                addValue("None", 1L);
                addValue("CcittRle", 2L);
                addValue("CcittFax3", 3L);
                addValue("CcittFax4", 4L);
                addValue("Lzw", 5L);
                addValue("Ojpeg", 6L);
                addValue("Jpeg", 7L);
                addValue("Next", 32766L);
                addValue("CcittRleW", 32771L);
                addValue("Packbits", 32773L);
                addValue("Thunderscan", 32809L);
                addValue("It8Ctpad", 32895L);
                addValue("It8Lw", 32896L);
                addValue("It8Mp", 32897L);
                addValue("It8Bl", 32898L);
                addValue("PixarFilm", 32908L);
                addValue("PixarLog", 32909L);
                addValue("Deflate", 32946L);
                // The entries are not in numeric order; TiffFrameOptions handles this code and
                // Deflate's code with the same codec.
                addValue("AdobeDeflate", 8L);
                addValue("Dcs", 32947L);
                addValue("Jbig", 34661L);
                addValue("Sgilog", 34676L);
                addValue("Sgilog24", 34677L);
                addValue("Jp2000", 34712L);
            }
        });
    }

    private CompressionType()
    {
    }
}
