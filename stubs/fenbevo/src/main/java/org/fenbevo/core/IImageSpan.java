/* Stand-in for the fenbevo host: an image span of rich notes. */
package org.fenbevo.core;

public interface IImageSpan extends ISpan {

    String getSource();
}
