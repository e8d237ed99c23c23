package com.aspose.tasks.private_.filters;

/**
 * The deflate filter over image rows; with the PNG predictor on, each row is prefixed with the
 * PNG "Up" filter type and holds its differences to the row above.
 */
public class PredictorEncoder extends FlateEncoder {
    private int bitsPerComponent = 8;
    private int columns = 1;
    private int colors = 1;
    private boolean pngPredictor;

    public void setBitsPerComponent(int value) {
        bitsPerComponent = value;
    }

    public void setColumns(int value) {
        columns = value;
    }

    public void setColors(int value) {
        colors = value;
    }

    public void setPngPredictor(boolean value) {
        pngPredictor = value;
    }

    private int getRowLength() {
        // Bytes per row, rounded up to whole bytes: 10 columns, 1 color and 1 bit give 2 bytes.
        return (columns * colors * bitsPerComponent + 7) / 8;
    }

    @Override
    public byte[] encode(byte[] data) {
        if (!pngPredictor) {
            return super.encode(data);
        }
        // At least 1, so the row count below never divides by zero.
        int rowLength = Math.max(1, getRowLength());
        // A partial last row counts as a row; its missing bytes stay zero.
        int rows = (data.length + rowLength - 1) / rowLength;
        byte[] filtered = new byte[rows * (rowLength + 1)];
        for (int r = 0; r < rows; r++) {
            int src = r * rowLength;
            int dst = r * (rowLength + 1);
            filtered[dst] = 2; // Up
            for (int i = 0; i < rowLength && src + i < data.length; i++) {
                // The first row has no row above, so its bytes pass unchanged.
                int above = r == 0 ? 0 : data[src + i - rowLength];
                // Byte arithmetic wraps modulo 256, as the Up filter expects.
                filtered[dst + 1 + i] = (byte) (data[src + i] - above);
            }
        }
        return super.encode(filtered);
    }

    @Override
    public String getDecodeParms() {
        if (!pngPredictor) {
            return null;
        }
        // Predictor 15 tells the reader that every row starts with its own PNG filter type byte.
        return "<</Predictor 15 /Colors " + colors + " /BitsPerComponent " + bitsPerComponent
                + " /Columns " + columns + ">>";
    }
}
