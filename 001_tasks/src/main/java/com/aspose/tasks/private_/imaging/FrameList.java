package com.aspose.tasks.private_.imaging;

import com.aspose.tasks.private_.Exceptions.ArgumentException;
import com.aspose.tasks.private_.collections.ViewColumnList;

import java.util.Iterator;

public class FrameList implements Iterable<ImageData>
{
	/**
	 * Raw list: get and current cast their elements to ImageData.
	 */
	private final ViewColumnList frames = new ViewColumnList();
	/**
	 * Starts at 0 and is never changed by the code here, so current() always returns the first
	 * frame.
	 */
	private int position;

	public FrameList()
	{
		position = 0;
	}

	/**
	 Gets size.
	 @return The frame collection size.
	 */
	public int size()
	{
		return frames.size();
	}

	@Override
	@SuppressWarnings("unchecked")
	public Iterator<ImageData> iterator()
	{
		return (Iterator<ImageData>) (Iterator<?>) frames.iterator();
	}

	/**
	 Inserts an item into the collection.
	 @param frame The item to insert.
	 */
	public void add(ImageData frame)
	{
		frames.add(frame);
	}

	/**
	 Clears the collection.
	 */
	public void clear()
	{
		frames.clear();
	}

	/**
	 Retrieves the item from the given index.
	 @param index The item's index.
	 @return The item.
	 */
	public ImageData get(int index)
	{
		return (ImageData)frames.get(index);
	}

	/**
	 The current frame.
	 */
	public ImageData current()
	{
		return (ImageData)frames.get(currentIndex());
	}

	/**
	 The frame that is drawn and saved: the current one.
	 */
	public ImageData getActive()
	{
		return current();
	}

	/**
	 The current frame, whose image is in the platform's native format.
	 */
	public ImageData getNativeFormat()
	{
		return current();
	}

	private int currentIndex()
	{
		return checkIndex(position);
	}

	private int checkIndex(int index)
	{
		// Only the upper bound is checked; the list itself rejects negative indexes.
		if (index >= size())
			throw new ArgumentException("Position is out of range!");

		return index;
	}
}
