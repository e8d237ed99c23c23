package com.aspose.tasks.private_.metafile;

/**
 * Told when playback is done, with whether anything was filled.
 */
interface Callback {
    /**
     * Gets false when playback filled nothing.
     */
    void onFilled(boolean filled);
}
