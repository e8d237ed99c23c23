/*
 * Orders RenderItem objects by comparing the Y of their locations with Int32Formatter.compare; a
 * pair including any other object compares as equal.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.ms.System.Int32Formatter;

import java.util.Comparator;

class PointYComparator
  implements Comparator
{
  @Override
  public int compare(Object x, Object y)
  {
    if ((x instanceof RenderItem)&&(y instanceof RenderItem)) {
      return Int32Formatter.compare(((RenderItem)x).getLocation().getY(), ((RenderItem)y).getLocation().getY());
    }
    return 0;
  }
}
