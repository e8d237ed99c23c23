package com.aspose.tasks;

import com.aspose.tasks.private_.ms.System.EnumBase;

/**
 * Registers the spreadsheet border style names (the style attribute of a border edge) with codes
 * 0 to 13, in the order the spreadsheet format lists them.
 */
final class StyleKind
{
  static  { EnumBase.register(new EnumBase.PlainEnumType(StyleKind.class, Integer.class) {
  {
    // Codes follow list position; inserting a name shifts every later code and changes what stored
    // codes mean.
    addValue("none", 0L);addValue("thin", 1L);addValue("medium", 2L);addValue("dashed", 3L);addValue("dotted", 4L);
    addValue("thick", 5L);addValue("double", 6L);addValue("hair", 7L);addValue("mediumDashed", 8L);addValue("dashDot", 9L);
    addValue("mediumDashDot", 10L);addValue("dashDotDot", 11L);addValue("mediumDashDotDot", 12L);addValue("slantDashDot", 13L);
  }
  }); }

  /**
   * Only the static registration is used, so no instances are created.
   */
  private StyleKind() {}
}
