/*
 * Mirrors a caller-supplied List inside a ViewColumnList. The constructor copies the items and
 * then adopts the list as backing. Each mutating override changes both sides. After a sort,
 * syncOrder swaps backing entries until they follow the superclass order.
 */
package com.aspose.tasks.private_.synced;

import com.aspose.tasks.private_.collections.ViewColumnList;
import com.aspose.tasks.private_.io.ViewColumnSource;

import java.util.Comparator;
import java.util.List;

public class SyncedArrayList extends ViewColumnList {
  private List backingList;
  
  public SyncedArrayList(List list) {
    super(list.size());
    // super.addItem is used because backingList is still null and the override would dereference
    // it.
    for(Object item: list) super.addItem(item);
    backingList = list;
  }
  
  public void clear() {
    backingList.clear();
    super.clear();
  }
  
  public void setItem(int index, Object item) {
    super.setItem(index, item);
    backingList.set(index, item);
  }
  
  public void insert(int index, Object item) {
    super.insert(index, item);
    backingList.add(index, item);
  }
  
  public void insertRange(int index, ViewColumnSource source) {
    super.insertRange(index, source);
    // index++ keeps the source order: inserting [x,y] at 2 puts x at 2 and y at 3.
    for(Object item: source) backingList.add(index++, item);
  }
  
  public int addItem(Object item) {
    backingList.add(item);
    // The returned value comes from the superclass; the backing list's add result is ignored.
    return super.addItem(item);
  }
  
  public void removeAt(int index) {
    backingList.remove(index);
    super.removeAt(index);
  }
  
  public void removeItems(int startIndex, int count) {
    super.removeItems(startIndex, count);
    // Later items shift down after each removal, so removing at startIndex count times takes out
    // the whole range. With count 3 at 1, the original items 1, 2 and 3 are removed.
    for(int i = 0; i < count; i++) backingList.remove(startIndex);
  }
  
  public void sortItems(Comparator comparer) {
    super.sortItems(comparer);
    syncOrder();
  }
  
  /**
   * Same matching as in the generic version: for each k, the first equal backing entry at or after
   * k is swapped into k.
   */
  private void syncOrder() {
    for(int k = 0; k < size(); k++) {
      for(int i = k; i < size(); i++) {
        if(getItem(k).equals(backingList.get(i))){
          if(k != i) {
            Object item = backingList.get(k);
            backingList.set(k, backingList.get(i));
            backingList.set(i, item);
          }
          break;
        }
      }
    }
  }
  
  public void sortItems(int index, int count, Comparator comparer) {
    super.sortItems(index, count, comparer);
    syncOrder();
  }
  
  public Object remove(int index) {
    Object result = super.remove(index);
    backingList.remove(index);
    return result;
  }
}
