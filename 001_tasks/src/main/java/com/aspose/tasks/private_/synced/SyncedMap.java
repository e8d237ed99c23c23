/*
 * Mirrors a caller-supplied Map inside an IntegerMap. The constructor copies every entry through
 * the key set and then adopts the map as backing. Adds, sets, removals and clear go to the backing
 * map first and then to the superclass.
 */
package com.aspose.tasks.private_.synced;

import com.aspose.tasks.private_.collections.IntegerMap;

import java.util.Iterator;
import java.util.Map;

public class SyncedMap extends IntegerMap {
  private Map backingMap;
  
  public SyncedMap(Map map) {
    super(map.size());
    Object key;
    for(Iterator ki = map.keySet().iterator(); ki.hasNext();) {
      key = ki.next();
      // super.addItem is used because backingMap is still null during the copy.
      super.addItem(key, map.get(key));
    }
    backingMap = map;
  }
  
  public void addItem(Object key, Object value) {
    backingMap.put(key, value);
    super.addItem(key, value);
  }
  
  public void clear() {
    backingMap.clear();
    super.clear();
  }
  
  public void removeItem(Object key) {
    backingMap.remove(key);
    super.removeItem(key);
  }
  
  public void setItem(Object key, Object value) {
    // Both addItem and setItem use put, so on the backing map either one inserts or overwrites.
    backingMap.put(key, value);
    super.setItem(key, value);
  }
}
