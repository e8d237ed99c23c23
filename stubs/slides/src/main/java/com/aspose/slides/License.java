// Stand-in for the slides library (package com.aspose.slides): its licence, which takes no key.
package com.aspose.slides;

import java.io.InputStream;

public class License {

    /**
     * Refuses the key in the stream, whatever it holds: this stand-in has no key that passes, so
     * it always throws, and PPTExporter.setLicense catches the failure.
     */
    public void setLicense(InputStream stream) throws AsposeLicenseException {
        throw new AsposeLicenseException(
                "com.aspose.slides stand-in: the licence key is refused, no key is accepted"); //$NON-NLS-1$
    }
}
