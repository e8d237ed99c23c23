package com.aspose.tasks.private_.writers;

import com.aspose.tasks.private_.io.LineEncoder;

/**
 * Writes text lines through a line encoder.
 */
public class LineWriter {
    /**
     * The encoder is held as given; this class neither creates nor closes it.
     */
    private final LineEncoder encoder;

    public LineWriter(LineEncoder encoder) {
        this.encoder = encoder;
    }

    public LineEncoder getEncoder() {
        return encoder;
    }
}
