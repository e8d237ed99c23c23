/*
 * Models one entry of an Open Packaging Conventions relationships part and serialises a list of
 * them. Type, target and source path come from a RelationshipDefinition. The id is assigned
 * afterwards through setId and is the only field equals compares. toXml writes the XML declaration
 * and a Relationships root in the package relationships namespace, then one element per entry from
 * toXmlElement.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.collections.ObjectList;
import com.aspose.tasks.private_.ms.System.StringConcat;
import com.aspose.tasks.private_.ms.lang.Cast;

class Relationship extends XmlPart {
    private String id;
    private String type;
    private String target;
    private String sourcePath;

    public Relationship(RelationshipDefinition relationship) {
        this.target = relationship.getTarget();
        this.type = relationship.getType();
        this.sourcePath = relationship.getSourcePath();
    }

    public String getId() {
        return id;
    }

    /**
     * The constructor takes no id, so it has to be set here.
     */
    public void setId(String value) {
        id = value;
    }

    public String getSourcePath() {
        return sourcePath;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String value) {
        target = value;
    }

    @Override
    public String toXmlElement()

    {
        // Example: id rId1, type T and target a.xml give <Relationship Id="rId1" Type="T"
        // Target="a.xml" />.
        return StringConcat.format("<Relationship Id=\"{0}\" Type=\"{1}\" Target=\"{2}\" />", new Object[]{id, type, target});
    }

    public static String toXml(ObjectList<Relationship> relationships) {
        final String relationshipsType = "http://schemas.openxmlformats.org/package/2006/relationships";

        StringBuilder builder = new StringBuilder();
        appendXmlDeclaration(builder);
        builder.append(StringConcat.format("<Relationships xmlns=\"{0}\">", new Object[]{relationshipsType})).append("\n");

        // Entries are written in list order, one per line.
        for (Relationship relationship : relationships)
            builder.append(relationship.toXmlElement()).append("\n");

        builder.append("</Relationships>").append("\n");

        return builder.toString();
    }

    /**
     * Two relationships are equal when their ids match, whatever their type or target.
     */
    @Override
    public boolean equals(Object obj) {
        Relationship other = Cast.tryCast(obj, Relationship.class);
        if (other == null)
            return false;

        return StringConcat.areEqual(id, other.id);
    }
}
