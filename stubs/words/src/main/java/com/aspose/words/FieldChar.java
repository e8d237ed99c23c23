// Stand-in for the Words document library (package com.aspose.words): the start, separator or end mark of a field.
package com.aspose.words;

class FieldChar extends Node {

    /** nodeType is FIELD_START, FIELD_SEPARATOR or FIELD_END. */
    FieldChar(int nodeType) {
        super(nodeType, false);
    }
}
