// Stand-in for the Words document library (package com.aspose.words): a paragraph's place in a numbered list.
package com.aspose.words;

public class ListFormat {
    List list;
    int listLevelNumber;

    ListFormat(List list, int listLevelNumber) {
        this.list = list;
        this.listLevelNumber = listLevelNumber;
    }

    ListFormat copy() {
        return new ListFormat(list, listLevelNumber);
    }

    public void setList(List list) {
        this.list = list;
    }

    public void setListLevelNumber(int listLevelNumber) {
        if (listLevelNumber < 0 || listLevelNumber >= List.LEVELS)
            throw new IllegalArgumentException("List level out of range: " + listLevelNumber); //$NON-NLS-1$
        this.listLevelNumber = listLevelNumber;
    }

    /** The level of the paragraph's list that it is on; null when it is in no list. */
    public ListLevel getListLevel() {
        return list == null ? null : list.levels[listLevelNumber];
    }

    /** Takes the paragraph out of its list, so it has no number. */
    public void removeNumbers() {
        list = null;
        listLevelNumber = 0;
    }

    public boolean isListItem() {
        return list != null;
    }
}
