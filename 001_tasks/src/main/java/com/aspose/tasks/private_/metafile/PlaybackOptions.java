package com.aspose.tasks.private_.metafile;

/**
 * Options of playing a metafile. After playback they tell whether the metafile filled anything
 * by raster operation.
 */
public class PlaybackOptions implements Callback {
    private boolean filled;

    @Override
    public void onFilled(boolean value) {
        filled = value;
    }

    public boolean isFilled() {
        return filled;
    }
}
