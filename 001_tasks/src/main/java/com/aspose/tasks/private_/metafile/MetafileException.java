package com.aspose.tasks.private_.metafile;

/**
 * A metafile could not be read or played.
 */
public class MetafileException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public MetafileException(String message) {
        super(message);
    }

    /**
     * The cause is kept so a failure during playback can be traced.
     */
    public MetafileException(String message, Throwable cause) {
        super(message, cause);
    }
}
