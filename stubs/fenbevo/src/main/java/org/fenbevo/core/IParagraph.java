/* Stand-in for the fenbevo host: a paragraph of rich notes. */
package org.fenbevo.core;

import java.util.List;

public interface IParagraph {

    List<ISpan> getSpans();

    void addSpan(ISpan span);

    String getStyleId();

    void setStyleId(String styleId);
}
