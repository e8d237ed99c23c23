/*
 * Single accessor that returns a StateSnapshot through the codec method.
 */
package com.aspose.tasks.private_.dithering;

public interface CodecProvider {
    StateSnapshot codec();
}
