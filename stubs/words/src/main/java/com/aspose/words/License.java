// Stand-in for the Words document library (package com.aspose.words): its licence, which takes no key.
package com.aspose.words;

import java.io.InputStream;

public class License {

    /**
     * Refuses the key in the stream, whatever it holds: this stand-in has no key that passes, so
     * it always throws, and WordExporter.start and WordImporter.setLicense catch the failure.
     */
    public void setLicense(InputStream stream) {
        throw new IllegalStateException(
                "com.aspose.words stand-in: the licence key is refused, no key is accepted"); //$NON-NLS-1$
    }
}
