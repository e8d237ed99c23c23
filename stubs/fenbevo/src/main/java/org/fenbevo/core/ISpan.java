/* Stand-in for the fenbevo host: a span of rich notes. */
package org.fenbevo.core;

public interface ISpan {

    String getStyleId();

    void setStyleId(String styleId);

    IWorkbook getOwnedWorkbook();
}
