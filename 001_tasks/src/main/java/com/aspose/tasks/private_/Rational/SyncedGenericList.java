/*
 * Mirrors a caller-supplied List inside an ObjectList. The constructor copies the list's items
 * into the superclass and then keeps the list as the backing list. Each mutating override makes
 * the same change to both sides. After predicate removal or sorting, only the superclass knows the
 * result, so the backing list is brought back into line by comparing the two position by position.
 */
package com.aspose.tasks.private_.Rational;

import com.aspose.tasks.private_.ms.System.Predicate;
import com.aspose.tasks.private_.collections.ObjectList;

import java.util.Comparator;
import java.util.List;

public class SyncedGenericList<T> extends ObjectList<T> {
	
	private List<T> backingList;

	public SyncedGenericList(List<T> list) {
		super(list.size());
	    // Calls super.addItem directly because backingList is still null here; going through the
	    // override would dereference it.
	    for(T item: list) super.addItem(item);
	    backingList = list;
	  }

	@Override
	public void addItem(T item) {
		backingList.add(item);
		super.addItem(item);
	}

	@Override
	public void clear() {
		backingList.clear();
		super.clear();
	}

	@Override
	public void insert(int index, T item) {
		super.insert(index, item);
		backingList.add(index, item);
	}
	
	@Override
	public int removeAllMatching(Predicate<T> callback) {
		int result = super.removeAllMatching(callback);

		// Walks the backing list and drops each entry that is past the superclass's end or is not
		// the same reference at that position, repeating until the sizes match. Example: backing
		// [a,b,c], superclass [a,c]; at i=1, b != c, so b is removed and i is rechecked; c == c,
		// and both sizes are 2.
		while (size() != backingList.size()) {
			for (int i = 0; i < backingList.size(); i++) {
				if ((i >= super.size()) || (super.getItem(i) != backingList.get(i))) {
					backingList.remove(i);
					i--;
				}
			}
		}
		
		return result;
	}

	@Override
	public void removeAt(int index) {
		super.removeAt(index);
		backingList.remove(index);
	}

	@Override
	public void reverse() {
		reverse(0, size());
	}

	@Override
	public void reverse(int index, int count) {
		// Reverse the range in the backing list
		int deletingRangeStart = index;
		// The end is inclusive, so index 2 and count 3 swap positions 2 and 4 and leave 3 in
		// place.
		int deletingRangeEnd = index + count - 1;

		int indexToToggle1 = deletingRangeStart;
		int indexToToggle2 = deletingRangeEnd;
		while (indexToToggle1 < indexToToggle2) {
			T itemToMove = backingList.get(indexToToggle1);
			backingList.set(indexToToggle1, backingList.get(indexToToggle2));
			backingList.set(indexToToggle2, itemToMove);

			indexToToggle1++;
			indexToToggle2--;
		}

		// The backing list is reversed by hand first; the superclass then reverses its own copy
		// over the same range.
		super.reverse(index, count);
	}

	@Override
	public void sortItems() {
		super.sortItems();
		syncOrder();
	}

	@Override
	public void sortItems(Comparator<T> comparer) {
		super.sortItems(comparer);
		syncOrder();
	}

	@Override
	public void sortItems(int index, int count, Comparator<T> comparer) {
		super.sortItems(index, count, comparer);
		syncOrder();
	}

	/**
	 * For each position k, finds the first backing entry at or after k that equals the superclass
	 * item at k, then swaps it into k. Matching uses equals, so equal items are interchangeable.
	 * The cost is quadratic in size.
	 */
	private void syncOrder() {
	    for(int k = 0; k < size(); k++) {
	      for(int i = k; i < size(); i++) {
	        if(getItem(k).equals(backingList.get(i))){
	          if(k != i) {
	            T item = backingList.get(k);
	            backingList.set(k, backingList.get(i));
	            backingList.set(i, item);
	          }
	          break;
	        }
	      }
	    }
	}

	@Override
	public void setItem(int index, T item) {
		super.setItem(index, item);
		backingList.set(index, item);
	}
}
