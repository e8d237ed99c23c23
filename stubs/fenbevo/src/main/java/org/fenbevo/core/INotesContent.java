/* Stand-in for the fenbevo host: notes content of one format. */
package org.fenbevo.core;

public interface INotesContent {

    String PLAIN = INotes.PLAIN;

    String HTML = INotes.HTML;

    String getFormat();
}
