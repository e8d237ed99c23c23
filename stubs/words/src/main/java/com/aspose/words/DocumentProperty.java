// Stand-in for the Words document library (package com.aspose.words): one custom document property.
package com.aspose.words;

public class DocumentProperty {
    private final String name;
    private final Object value;

    DocumentProperty(String name, Object value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public Object getValue() {
        return value;
    }
}
