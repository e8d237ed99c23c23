/* Stand-in for the fenbevo host: a relationship seen from one of its topics. */
package org.fenbevo.ui.wizards;

import org.fenbevo.core.IRelationship;

public class RelationshipDescription {

    public final IRelationship relationship;

    public final Object source;

    public final Object target;

    /** The other topic's title, and the relationship's title in brackets when it has one. */
    public final String description;

    public RelationshipDescription(IRelationship relationship, Object source,
            Object target, String description) {
        this.relationship = relationship;
        this.source = source;
        this.target = target;
        this.description = description;
    }
}
