/* Stand-in for the fenbevo host: the chain of topics from a sheet's root down to a topic. */
package org.fenbevo.core;

import java.util.List;

public interface ITopicPath {

    /** The root topic first, the topic itself last. */
    List<ITopic> toTopicList();
}
