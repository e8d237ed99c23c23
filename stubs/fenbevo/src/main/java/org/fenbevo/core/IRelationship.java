/* Stand-in for the fenbevo host: a relationship between two topics, by their ids. */
package org.fenbevo.core;

public interface IRelationship {

    String getId();

    String getEnd1Id();

    void setEnd1Id(String id);

    String getEnd2Id();

    void setEnd2Id(String id);

    boolean hasTitle();

    String getTitleText();

    void setTitleText(String titleText);
}
