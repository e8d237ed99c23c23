/* Stand-in for the fenbevo host: a sheet shown from its root topic or from another central topic. */
package org.fenbevo.ui.mindmap;

import org.fenbevo.core.ISheet;
import org.fenbevo.core.ITopic;

public class MindMap implements IMindMap {

    private final ISheet sheet;

    private final ITopic centralTopic;

    public MindMap(ISheet sheet) {
        this(sheet, sheet.getRootTopic());
    }

    public MindMap(ISheet sheet, ITopic centralTopic) {
        this.sheet = sheet;
        this.centralTopic = centralTopic;
    }

    public ISheet getSheet() {
        return sheet;
    }

    public ITopic getCentralTopic() {
        return centralTopic;
    }
}
