/*
 * Base render item holding a location, size, parent, level and the renderer factory bound to it.
 * render is the entry point: an unbound item returns result 1 with a FactoryNotDefined resource
 * message, and a bound one hands itself to the factory's renderer through renderItem, so the
 * visitor decides how it is drawn. The shorter constructors fill in defaults down the chain: an
 * origin point, an empty size, no parent and level 100.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.drawing.Point2;
import com.aspose.tasks.private_.drawing.Rect;
import com.aspose.tasks.private_.drawing.SizeI;
import com.aspose.tasks.private_.ms.System.ObjectUtil;
import com.aspose.tasks.private_.ms.System.StringConcat;

abstract class RenderBase implements RenderItem {
	public RenderBase(Point2 location, SizeI size, ProjectOwner parent, int level) {

		location.copyTo(this.location);
		size.copyTo(this.size);
		this.parent = parent;
		this.level = level;
	}

	public RenderBase(Point2 location, SizeI size, ProjectOwner parent) {

		this(location.copy(), size.copy(), parent, 100);
	}

	public RenderBase(Point2 location, SizeI size) {

		this(location.copy(), size.copy(), null);
	}

	public RenderBase(Point2 location) {

		this(location.copy(), new SizeI());
	}

	public RenderBase() {

		this(new Point2());
	}

	protected RendererFactoryInterface renderer;
	protected ProjectOwner parent;

	/**
	 * Field initialisers run before any constructor body, so these instances already exist when
	 * the constructor calls copyTo on them.
	 */
	protected Point2 location = new Point2();
	protected SizeI size = new SizeI();
	protected int level;

	@Override
	public void bindRenderer(RendererFactoryInterface renderer) {

		this.renderer = renderer;
	}

	@Override
	public IRenderResult render(IRenderParam arg) {

		if (renderer == null) {
			return createUndefinedResult();
		}

		return renderer.getRenderer().renderItem(this, arg);
	}

	@Override
	public Point2 getLocation() {

		return location;
	}

	@Override
	public SizeI getSize() {
		return size;
	}

	@Override
	public int getLevel() {
		return level;
	}

	@Override
	public ProjectOwner getParent() {

		return parent;
	}

	@Override
	public void setParent(ProjectOwner parent) {
		this.parent = parent;
	}

	/**
	 * Built fresh from location and size on each call.
	 */
	@Override
	public Rect getOffset() {
		return new Rect(getLocation().getX(), getLocation().getY(), getSize().getWidth(), getSize().getHeight());
	}

	/**
	 * Success with nothing drawn, for items that have no renderer to draw them.
	 */
	protected IRenderResult emptyResult() {
		return new RenderResult(0);
	}

	protected IRenderResult createUndefinedResult() {

		return new RenderResult(1, StringConcat.format(Resources.getString(("FactoryNotDefined")), new Object[]{ObjectUtil.getType(this).getName()}));
	}
}
