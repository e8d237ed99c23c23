/*
 * Chains two field writers so that one write call runs both on the same field, element and index,
 * first and then second, so first's properties come first.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.xml.XmlElement;

class CompositeFieldWriter implements FieldWriter {
    private FieldWriter first;
    private FieldWriter second;

    public CompositeFieldWriter(FieldWriter first, FieldWriter second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public void write(Object field, XmlElement rw, int id) {
        first.write(field, rw, id);
        second.write(field, rw, id);
    }
}
