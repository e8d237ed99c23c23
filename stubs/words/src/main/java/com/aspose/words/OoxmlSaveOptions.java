// Stand-in for the Words document library (package com.aspose.words): options for saving as .docx.
package com.aspose.words;

public class OoxmlSaveOptions {
    final int saveFormat;
    /** 0 ECMA-376, 1 ISO/IEC 29500 transitional, 2 ISO/IEC 29500 strict. */
    int compliance = 0;

    public OoxmlSaveOptions(int saveFormat) {
        // Only DOCX here; the real library takes the other OOXML formats too.
        if (saveFormat != Document.DOCX)
            throw new IllegalArgumentException("Not an OOXML save format: " + saveFormat); //$NON-NLS-1$
        this.saveFormat = saveFormat;
    }

    public void setCompliance(int compliance) {
        if (compliance < 0 || compliance > 2)
            throw new IllegalArgumentException("Unknown OOXML compliance " + compliance); //$NON-NLS-1$
        this.compliance = compliance;
    }
}
