/* Stand-in for the fenbevo host: the notes of a topic, one content per format. */
package org.fenbevo.core;

public interface INotes {

    String PLAIN = "plain"; //$NON-NLS-1$

    String HTML = "html"; //$NON-NLS-1$

    /** For PLAIN with only HTML content set, the HTML text as plain text. */
    INotesContent getContent(String format);

    /** A null content removes that format. */
    void setContent(String format, INotesContent content);

    boolean isEmpty();
}
