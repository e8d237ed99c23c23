/* Stand-in for the fenbevo host: a summary: a SUMMARY child topic over a range of attached siblings. */
package org.fenbevo.core;

import java.util.List;

public interface ISummary {

    ITopic getTopic();

    /** The parent's attached children from the start to the end index. */
    List<ITopic> getEnclosingTopics();

    /** Narrows the enclosed range (by default all attached children). */
    void setRange(int startIndex, int endIndex);
}
