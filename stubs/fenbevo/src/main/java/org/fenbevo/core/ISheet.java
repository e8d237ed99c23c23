/* Stand-in for the fenbevo host: a sheet of a workbook, holding one root topic. */
package org.fenbevo.core;

import java.util.Set;

public interface ISheet {

    String getId();

    String getTitleText();

    void setTitleText(String titleText);

    ITopic getRootTopic();

    String getThemeId();

    void setThemeId(String themeId);

    ILegend getLegend();

    Set<IRelationship> getRelationships();

    IWorkbook getOwnedWorkbook();
}
