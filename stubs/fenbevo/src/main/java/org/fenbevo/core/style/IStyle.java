/* Stand-in for the fenbevo host: a style: named properties such as fonts and colours. */
package org.fenbevo.core.style;

public interface IStyle {

    String FONT_FAMILY = "fo:font-family"; //$NON-NLS-1$

    String FONT_SIZE = "fo:font-size"; //$NON-NLS-1$

    String FONT_WEIGHT = "fo:font-weight"; //$NON-NLS-1$

    String FONT_STYLE = "fo:font-style"; //$NON-NLS-1$

    String TEXT_DECORATION = "fo:text-decoration"; //$NON-NLS-1$

    String COLOR = "fo:color"; //$NON-NLS-1$

    String BACKGROUND_COLOR = "fo:background-color"; //$NON-NLS-1$

    String TEXT_ALIGN = "fo:text-align"; //$NON-NLS-1$

    String getId();

    /** E.g. "theme", "paragraph" or "text". */
    String getType();

    String getName();

    void setName(String name);

    String getProperty(String key);

    /** A null value removes the property. */
    void setProperty(String key, String value);
}
