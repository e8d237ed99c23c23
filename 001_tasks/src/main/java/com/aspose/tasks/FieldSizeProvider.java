/*
 * Supplies the three sizes the base provider asks for: key 6, entry 7 and record 8.
 */
package com.aspose.tasks;

class FieldSizeProvider extends FieldSizeProviderBase {
    @Override
    protected int getKeySize() {
        return 6;
    }

    @Override
    protected int getEntrySize() {
        return 7;
    }

    @Override
    protected int getRecordSize() {
        return 8;
    }
}
