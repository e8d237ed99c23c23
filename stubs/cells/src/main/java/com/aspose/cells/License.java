// Stand-in for the spreadsheet library (package com.aspose.cells): its licence, which takes no key.
package com.aspose.cells;

import java.io.InputStream;

public class License {

    /**
     * Refuses the key in the stream, whatever it holds: this stand-in has no key that passes, so
     * it always throws, unchecked, the way ExcelExporter.start lets the failure out.
     */
    public void setLicense(InputStream stream) {
        // Aspose.Cells, unlike this stub, accepts a valid key.
        throw new IllegalStateException(
                "com.aspose.cells stand-in: the licence key is refused, no key is accepted"); //$NON-NLS-1$
    }
}
