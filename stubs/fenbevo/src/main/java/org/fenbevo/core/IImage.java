/* Stand-in for the fenbevo host: the image of a topic. */
package org.fenbevo.core;

public interface IImage {

    /** An attachment URL ("xap:...") or another URL; null when the topic has no image. */
    String getSource();

    void setSource(String source);
}
