/* Stand-in for the fenbevo host: what a mind-map editor shows: a sheet and its central topic. */
package org.fenbevo.ui.mindmap;

import org.fenbevo.core.ISheet;
import org.fenbevo.core.ITopic;

public interface IMindMap {

    ISheet getSheet();

    ITopic getCentralTopic();
}
