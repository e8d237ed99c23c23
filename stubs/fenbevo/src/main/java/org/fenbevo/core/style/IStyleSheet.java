/* Stand-in for the fenbevo host: the styles of a workbook, or a set of themes. */
package org.fenbevo.core.style;

public interface IStyleSheet {

    /** A new style of the given type, kept in this sheet. */
    IStyle createStyle(String type);

    /** By id, or else by name; null when none matches. */
    IStyle findStyle(String idOrName);
}
