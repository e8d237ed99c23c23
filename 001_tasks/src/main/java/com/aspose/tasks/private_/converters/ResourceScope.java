package com.aspose.tasks.private_.converters;

import com.aspose.tasks.private_.drawing.FontFamily;
import com.aspose.tasks.private_.ms.System.IDisposable;

import java.util.HashMap;
import java.util.Map;

/**
 * Font families looked up during one rendering pass, kept by name so each is resolved once.
 * dispose forgets them all.
 */
public class ResourceScope implements IDisposable {
    private final Map<String, FontFamily> families = new HashMap<String, FontFamily>();

    /**
     * The family of that name, resolved on first use; an unknown name gives the default family.
     */
    public FontFamily getFamily(String name) {
        FontFamily family = families.get(name);
        if (family == null) {
            // A failed lookup is cached as the default family, so that name is not tried again.
            try {
                family = new FontFamily(name);
            } catch (RuntimeException e) {
                family = FontFamily.getDefault();
            }
            // A null name is a valid key here.
            families.put(name, family);
        }
        return family;
    }

    @Override
    public void dispose() {
        // After dispose, families are resolved again on next use.
        families.clear();
    }
}
