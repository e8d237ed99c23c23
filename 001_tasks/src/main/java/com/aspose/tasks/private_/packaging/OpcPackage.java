/*
 * Holds a package's root URI and relationship list, and turns rooted part paths into paths
 * relative to a base part.
 */
package com.aspose.tasks.private_.packaging;

import com.aspose.tasks.private_.io.ByteOutputStream;
import com.aspose.tasks.private_.encodings.TextBuilder;
import com.aspose.tasks.private_.ms.System.DurationMath;
import com.aspose.tasks.private_.ms.System.StringConcat;
import com.aspose.tasks.private_.ms.lang.StringTable;

public abstract class OpcPackage {
    private final PackageUri rootUri = new PackageUri("/");
    private final RelationshipList relationships = new RelationshipList();
    private static final StringTable relationshipAttributes =
            new StringTable("Relationship", "Id", "Type", "Target", "TargetMode");

    public RelationshipList getRelationships() {
        return relationships;
    }

    public PackageUri getRootUri() {
        return rootUri;
    }

    public void load(ByteOutputStream output) {
    }

    public static String relativeUri(String base, String uri) {
        // Only rooted paths are rewritten; any other value is returned unchanged.
        if (!StringConcat.startsWith(uri, "/")) {
            return uri;
        }

        // Find the last '/' within the part shared with the base.
        int prefix = 0;
        int len = DurationMath.min(base.length(), uri.length());
        for (int i = 0; i < len; i++) {
            if (base.charAt(i) != uri.charAt(i)) {
                break;
            }
            // Prefix stays on the last slash both strings share, so a partial segment match such
            // as /ab against /ac is not kept.
            if (base.charAt(i) == '/') prefix = i;
        }

        // Drop the common part.
        prefix += 1;

        TextBuilder sb = new TextBuilder();
        // Each slash left in the base after the shared directory climbs one level.
        for (int j = prefix; j < base.length(); j++) {
            if (base.charAt(j) == '/') {
                sb.append("../");
            }
        }

        // For base /a/b/c and uri /a/d, prefix becomes 3, b/c holds one slash, and the result is
        // ../d.
        sb.append(uri, prefix, uri.length() - prefix);
        return sb.toString();
    }
}
