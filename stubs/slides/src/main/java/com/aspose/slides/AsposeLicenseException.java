// Stand-in for the slides library (package com.aspose.slides): the failure a refused licence key raises.
package com.aspose.slides;

public class AsposeLicenseException extends Exception {

    private static final long serialVersionUID = 1L;

    public AsposeLicenseException(String message) {
        super(message);
    }
}
