package com.aspose.tasks.private_.metafile;

/**
 * Options of converting a metafile: whether text is kept as text and whether images are kept.
 */
public class PlaybackOptions {
    private boolean renderTextAsText = true;
    private boolean renderImages = true;

    public boolean isRenderTextAsText() {
        return renderTextAsText;
    }

    public void setRenderTextAsText(boolean value) {
        renderTextAsText = value;
    }

    public boolean isRenderImages() {
        return renderImages;
    }

    public void setRenderImages(boolean value) {
        renderImages = value;
    }
}
