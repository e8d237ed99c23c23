/* Stand-in for the fenbevo host: a text span of rich notes. */
package org.fenbevo.core;

public interface ITextSpan extends ISpan {

    String getTextContent();
}
