/* Stand-in for the fenbevo host: in-memory style sheet and styles. */
package org.fenbevo.core.internal;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.fenbevo.core.style.IStyle;
import org.fenbevo.core.style.IStyleSheet;

public class StyleSheet implements IStyleSheet {

    private final Map<String, IStyle> styles = new LinkedHashMap<String, IStyle>();

    public IStyle createStyle(String type) {
        Style style = new Style(Workbook.newId(), type);
        styles.put(style.getId(), style);
        return style;
    }

    public IStyle findStyle(String idOrName) {
        if (idOrName == null)
            return null;
        IStyle style = styles.get(idOrName);
        if (style != null)
            return style;
        for (IStyle s : styles.values()) {
            if (idOrName.equals(s.getName()))
                return s;
        }
        return null;
    }

    private static class Style implements IStyle {

        private final String id;

        private final String type;

        private final Map<String, String> properties = new HashMap<String, String>();

        private String name;

        Style(String id, String type) {
            this.id = id;
            this.type = type;
        }

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getProperty(String key) {
            return properties.get(key);
        }

        public void setProperty(String key, String value) {
            if (value == null)
                properties.remove(key);
            else
                properties.put(key, value);
        }
    }
}
