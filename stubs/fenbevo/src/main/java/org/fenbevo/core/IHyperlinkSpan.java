/* Stand-in for the fenbevo host: a hyperlink span of rich notes, holding the linked spans. */
package org.fenbevo.core;

import java.util.List;

public interface IHyperlinkSpan extends ISpan {

    String getHref();

    List<ISpan> getSpans();

    void addSpan(ISpan span);
}
