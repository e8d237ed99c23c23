/*
 * Checked exception that reports rendering failures; it can carry a message and a cause.
 */
package com.aspose.tasks.private_.av;

public class RenderingException extends Exception {
    public RenderingException() {
    }

    public RenderingException(String message) {
        super(message);
    }

    public RenderingException(String message, Throwable cause) {
        super(message, cause);
    }

}
