// Stand-in for the Words document library (package com.aspose.words): the custom properties of a document, by name.
package com.aspose.words;

import java.util.LinkedHashMap;

public class CustomDocumentProperties {
    final LinkedHashMap<String, DocumentProperty> properties = new LinkedHashMap<String, DocumentProperty>();

    public DocumentProperty add(String name, String value) {
        DocumentProperty property = new DocumentProperty(name, value);
        properties.put(name, property);
        return property;
    }

    public boolean contains(String name) {
        return properties.containsKey(name);
    }

    /** The property, or null when there is none of that name. */
    public DocumentProperty get(String name) {
        // Case-sensitive here; the library ignores case.
        return properties.get(name);
    }
}
