/* Stand-in for the fenbevo host: plain-text notes. */
package org.fenbevo.core;

public interface IPlainNotesContent extends INotesContent {

    String getTextContent();

    void setTextContent(String text);
}
