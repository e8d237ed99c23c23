// Stand-in for the spreadsheet library (package com.aspose.cells): a text encoding for CSV output.
package com.aspose.cells;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class Encoding {
    private final Charset charset;

    private Encoding(Charset charset) {
        this.charset = charset;
    }

    public static Encoding getUTF8() {
        return new Encoding(StandardCharsets.UTF_8);
    }

    Charset getCharset() {
        return charset;
    }
}
