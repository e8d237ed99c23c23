package com.aspose.tasks.private_.av;

/**
 * A value for the rendering hint keys of this package: a name and a number.
 */
class HintValue {
    final String name;
    final int value;

    HintValue(String name, int value) {
        this.name = name;
        this.value = value;
    }

    /**
     * Only the name is printed; the number never shows in toString.
     */
    @Override
    public String toString() {
        return name;
    }
}
