/*
 * Wraps one GroupTask so it renders as a summary. Location, size, level, offset, spans, rows and
 * refresh all come from the target, while render goes through the bound factory's renderSummary.
 * The constructor makes the target the only child and parents it to this wrapper, so bindRenderer
 * has to run before render can give a real result.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.collections.ViewColumnList;
import com.aspose.tasks.private_.drawing.Rect;
import com.aspose.tasks.private_.drawing.SizeI;
import com.aspose.tasks.private_.ms.System.ObjectUtil;
import com.aspose.tasks.private_.ms.System.StringConcat;

class DelegatingRenderer implements Watermark
{
	/**
	 * Holds only the target, added by the constructor, and is returned as this item's children.
	 */
	private ViewColumnList __factories = new ViewColumnList();
	private RendererFactoryInterface __factory;
	private GroupTask __target;
	@Override
public com.aspose.tasks.private_.drawing.Point2 getLocation()
	{
		return __target.getLocation();
	}

	@Override
public SizeI getSize()
	{
		return __target.getSize();
	}

	private int __level;
	@Override
	public int getLevel()
	{
		return __target.getLevel();
	}

	@Override
	public ViewColumnList getChildren()
	{
		return __factories;
	}

	@Override
	public Rect getOffset()
	{
		return __target.getOffset();
	}

	@Override
	public ProjectOwner getParent()
	{
		// This item has no parent: getParent returns null and setParent discards its value.
		return null;
	}
	@Override
	public void setParent(ProjectOwner value)
	{
	}

	private ViewColumnList __extra = new ViewColumnList();
	public DelegatingRenderer(int level, GroupTask target, ViewColumnList extra)
	{
		this.__level = level;
		this.__target = target;
		// The target becomes the sole child and gets this wrapper as its parent, so anything
		// walking up from the target reaches the wrapper.
		__factories.add(__target);
		this.__target.setParent(this);
		this.__extra = extra;
	}

	/** 
	 <para>Binds renderer to item.</para>
	 <para>@param factory Render factory.</para>
	*/
	@Override
	public void bindRenderer(RendererFactoryInterface factory)
	{
		// The factory is kept for render and also passed down, so the target binds to the same
		// factory.
		this.__factory = factory;
		__target.bindRenderer(factory);
	}

	/** 
	 <para>Renders item.</para>
	 <para>@param renderParam Rendering parameter.</para>
	 <para>@return Rendering result.</para>
	*/
	@Override
	public IRenderResult render(IRenderParam renderParam)
	{
		// With no factory bound, render returns result code 1 with a message naming this type
		// instead of throwing.
		if (__factory == null)
		{
			return new RenderResult(1,
				StringConcat.format(Resources.getString("FactoryNotDefined"), new Object[] { ObjectUtil.getType(this).getName()}));
		}

		IRenderResult result;
		// This wrapper, not the target, is handed to renderSummary.
		result = __factory.getRenderer().renderSummary(this, renderParam);
		return result;
	}

	@Override
	public void refresh()
	{
		__target.refresh();
	}

	@Override
	public int getColumnSpan(RenderItem item)
	{
		return __target.getColumnSpan(item);
	}

	@Override
	public int getRowSpan(RenderItem item)
	{
		return __target.getRowSpan(item);
	}

	@Override
	public ViewColumnList getRows()
	{
		return __target.getRows();
	}
}
