/* Stand-in for the fenbevo host: in-memory relationship. */
package org.fenbevo.core.internal;

import org.fenbevo.core.IRelationship;

class Relationship implements IRelationship {

    private final String id;

    private String end1Id;

    private String end2Id;

    private String title;

    Relationship(String id, String end1Id, String end2Id) {
        this.id = id;
        this.end1Id = end1Id;
        this.end2Id = end2Id;
    }

    public String getId() {
        return id;
    }

    public String getEnd1Id() {
        return end1Id;
    }

    public void setEnd1Id(String id) {
        this.end1Id = id;
    }

    public String getEnd2Id() {
        return end2Id;
    }

    public void setEnd2Id(String id) {
        this.end2Id = id;
    }

    public boolean hasTitle() {
        return title != null && !"".equals(title); //$NON-NLS-1$
    }

    public String getTitleText() {
        return title == null ? "" : title; //$NON-NLS-1$
    }

    public void setTitleText(String titleText) {
        this.title = titleText;
    }
}
