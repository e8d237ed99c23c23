/*
 * Holds up to five per-stream Frame records in slots 0 to 4, plus a color and a current index, and
 * creates the frames on first use. Every setter finds its slot through getFrame, so a frame exists
 * only after some call has asked for it. deepClone copies each filled slot with Frame.copy.
 */
package com.aspose.tasks.private_.imaging;

import com.aspose.tasks.private_.drawing.Color2;
import com.aspose.tasks.private_.ms.System.DeepCloneable;
import com.aspose.tasks.private_.ms.System.IDisposable;

public final class ImageFrames implements IDisposable, DeepCloneable
{
	@Override
	public void dispose()
	{
	}

	@Override
	public Object deepClone()
	{
		// Every frame field and the color are copied; any that are still null stay null in the
		// copy.
		ImageFrames copy = new ImageFrames();

		// Each slot is copied on its own, so slots that held one shared Frame object get separate
		// copies in the clone.
		copy.frame0=(frame0 != null) ? frame0.copy() : null;
		copy.frame1=(frame1 != null) ? frame1.copy() : null;
		copy.frame2=(frame2 != null) ? frame2.copy() : null;
		copy.frame3=(frame3 != null) ? frame3.copy() : null;
		copy.frame4=(frame4 != null) ? frame4.copy() : null;
		copy.color=(color != null) ? color.copy() : null;
		copy.current=current;

		return copy;
	}

	private Frame frame0;
	private Frame frame1;
	private Frame frame2;
	private Frame frame3;
	private Frame frame4;
	private int current;

	private Color2 color;

	/**
	 * Slot 0 gets a new Frame on first use. An empty slot 1 to 4 is filled with frame0 when frame0
	 * already exists, so those slots then hold that same object; only when frame0 is missing does
	 * such a slot get a fresh Frame. Indices outside 0 to 4 return null and store nothing.
	 */
	public Frame getFrame(int index)
	{
		Frame frame = (frame0 != null) ? frame0 : new Frame();

		switch (index)
		{
			case 0:
			{
				frame0 = frame;
				return frame0;
			}

			case 1:
		    {
				if (frame1 == null)
					frame1 = frame;
				return frame1;
		    }

			case 2:
		    {
				if (frame2 == null)
					frame2 = frame;
				return frame2;
		    }

			case 3:
		    {
				if (frame3 == null)
					frame3 = frame;
				return frame3;
		    }

			case 4:
		    {
				if (frame4 == null)
					frame4 = frame;
				return frame4;
		    }
		}

		return null;
	}

	public void setFrameSource(ColorTransform source, int frameIndex, int streamIndex)
	{
		// Both lines get the same stored frame, because the first call fills the slot. streamIndex
		// must be 0 to 4, or the null from getFrame is dereferenced.
		getFrame(streamIndex).colorMatrix = source;
		getFrame(streamIndex).sourceIndex = frameIndex;
	}

	public void getFrameHandles(Color2 foreground, Color2 background)
	{
		// The caller's colors are copied here and then copied again into the frame's own color
		// objects, so the frame never keeps a reference to them.
		getFrameHandles(foreground.copy(), background.copy(), 0);
	}

	public void getFrameHandles(Color2 foreground, Color2 background, int streamIndex)
	{
		foreground.copyTo(getFrame(streamIndex).foreground);
		background.copyTo(getFrame(streamIndex).background);
	}

	public void setFrameBounds(FrameBounds[] bounds)
	{
		setFrameBounds(bounds, 0);
	}

	public void setFrameBounds(FrameBounds[] bounds, int streamIndex)
	{
		getFrame(streamIndex).bounds = bounds;
	}

	public final class Frame
	{
		/** The colour matrix applied to the pixels. */
		public ColorTransform colorMatrix;
		public int sourceIndex;
		public ColorTransform transform;
		public float offsetX;
		public float offsetY;
		public int delay;
		public String name;
		public Color2 foreground = new Color2();
		public Color2 background = new Color2();
		public FrameBounds[] bounds;
		public boolean visible;
		public FrameDisposal disposal;
		public boolean transparent;

		/**
		 * Shallow copy: colorMatrix, transform, bounds and disposal are shared with the new frame,
		 * while the two colors are copied into new objects.
		 */
		public Frame copy()
		{
			Frame frame = new Frame();

			frame.colorMatrix=colorMatrix;
			frame.sourceIndex=sourceIndex;
			frame.transform=transform;
			frame.offsetX=offsetX;
			frame.offsetY=offsetY;
			frame.delay=delay;
			frame.name=name;
			foreground.copyTo(frame.foreground);
			background.copyTo(frame.background);
			frame.bounds=bounds;
			frame.visible=visible;
			frame.disposal=disposal;
			frame.transparent=transparent;

			return frame;
		}
	}
}
