/*
 * Renders a two-colour pattern brush. Each instance holds a style index and its own primary and
 * secondary Color2, and render turns them into one small bitmap tile. renderStyle reads the tile's
 * width and height from row styleId of the shared dimensions table and allocates the bitmap. A
 * switch on the index then hands the bitmap to one draw routine; several indices share a routine
 * and are told apart inside it by getStyleId. Every routine opens a canvas through createCanvas,
 * paints the whole tile with one colour through fillBackground, draws the pattern over it,
 * disposes the canvas and reports a boolean, where false makes renderStyle dispose the bitmap and
 * return null. getPaint ignores the pattern and hands out only the primary colour.
 */
package com.aspose.tasks.private_.drawing2d;

/**
 * Extends BrushBase so that canvas calls taking a brush can receive a ColorPaint directly, as
 * fillRectFBrush in drawArcRing and fillPath in drawTriangleHalf do with a style-12 instance.
 */
public final class ColorPaint extends com.aspose.tasks.private_.drawing.BrushBase {
	/**
	 * Row index into dimensions and selector of the draw routine in renderStyle; the table has
	 * rows 0 to 52, and an index outside that range first fails in the table lookup with
	 * ArrayIndexOutOfBoundsException.
	 */
	private final int styleId;

	/**
	 * Colour of the pattern marks in most styles; in styles 13, 14, 15, 16, 17 and 46 it fills the
	 * background and the secondary colour draws the marks. The constructor builds its own Color2
	 * and fills it through copyTo from the argument.
	 */
	private final com.aspose.tasks.private_.drawing.Color2 primaryBrush;

	/**
	 * Background colour in most styles; drawCrossHatch for style 44, drawArcRing, drawTriangleHalf
	 * and drawBoxedRoof also draw marks in it.
	 */
	private final com.aspose.tasks.private_.drawing.Color2 secondaryBrush;

	/**
	 * ind is stored as given and is only used when the table is read or a tile is rendered. Both
	 * colour arguments have copyTo called on them at once, so a null argument throws
	 * NullPointerException here rather than later.
	 */
	public ColorPaint(int ind, com.aspose.tasks.private_.drawing.Color2 primaryColor,
			com.aspose.tasks.private_.drawing.Color2 secondaryColor) {
		this.styleId = ind;
		this.primaryBrush = new com.aspose.tasks.private_.drawing.Color2();
		this.secondaryBrush = new com.aspose.tasks.private_.drawing.Color2();
		primaryColor.copyTo(this.primaryBrush);
		secondaryColor.copyTo(this.secondaryBrush);
	}

	/**
	 * Returns the field itself rather than a copy as getColor does; the draw routines pass it
	 * straight into Pen, SolidBrush and fillBackground.
	 */
	public com.aspose.tasks.private_.drawing.Color2 getSecondaryBrush() {
		return secondaryBrush;
	}

	/**
	 * Returns the field itself, not a copy; every draw routine reads the primary colour through
	 * this getter.
	 */
	public com.aspose.tasks.private_.drawing.Color2 getPrimaryBrush() {
		return primaryBrush;
	}

	/**
	 * Read by getSize, getHeight and getStrokeWidth for the table row, by renderStyle for
	 * dispatch, and by several routines to pick a variant.
	 */
	public int getStyleId() {
		return styleId;
	}

	/**
	 * The foreground colour, as a copy.
	 */
	public com.aspose.tasks.private_.drawing.Color2 getColor() {
		return primaryBrush.copy();
	}

	/**
	 * One tile of the pattern, drawn afresh on each call.
	 */
	public com.aspose.tasks.private_.drawing.ImageSaver getTextureImage() {
		// Nothing in this class keeps a reference to the returned image, and the result is null
		// when the chosen routine reports failure.
		return render();
	}

	@Override
	public Object deepClone() {
		// The copies handed to the constructor go into new Color2 objects that the constructor
		// creates, so the clone shares no colour object with this brush.
		return new com.aspose.tasks.private_.drawing2d.ColorPaint(this.styleId, this.primaryBrush.copy(),
				this.secondaryBrush.copy());
	}

	@Override
	public java.awt.Paint getPaint() {
		// Only the primary colour becomes an AWT paint; the style index and secondary colour play
		// no part, so a caller that needs the pattern must use render or getTextureImage.
		return this.primaryBrush.toColor();
	}

	/**
	 * One row per style index 0 to 52, holding tile width, tile height and pen width in that
	 * order, read by getSize, getHeight and getStrokeWidth. renderStyle truncates the first two
	 * columns to int for the bitmap size, so row 24's 4.8999999999999995 gives a 4×4 bitmap and
	 * row 37's 8 by 4.5 gives 8×4. The draw routines keep working with the unrounded float values.
	 */
	static final double[][] dimensions = { { 8.0, 8.0, 1.0 },
			{ 8.0, 8.0, 1.0 },
			{ 8.0, 8.0, 1.0 },
			{ 8.0, 8.0, 1.0 },
			{ 8.0, 8.0, 1.0 },
			{ 8.0, 8.0, 1.0 },
			{ 8.0, 8.0, 1.0 },
			{ 8.0, 4.0, 1.0 },
			{ 4.0, 4.0, 1.0 },
			{ 4.0, 2.0, 1.0 },
			{ 4.0, 4.0, 1.0 },
			{ 8.0, 8.0, 1.0 },
			{ 2.0, 2.0, 1.0 },
			{ 4.0, 4.0, 1.0 },
			{ 4.0, 2.0, 1.0 },
			{ 4.0, 4.0, 1.0 },
			{ 8.0, 4.0, 1.0 },
			{ 8.0, 8.0, 1.0 },
			{ 4.0, 4.0, 1.0 },
			{ 4.0, 4.0, 1.0 },
			{ 4.0, 4.0, 1.0 },
			{ 4.0, 4.0, 1.0 },
			{ 8.0, 8.0, 2.0 },
			{ 8.0, 8.0, 2.0 },
			{ 4.8999999999999995, 4.8999999999999995, 1.0 },
			{ 4.8999999999999995, 4.8999999999999995, 1.0 },
			{ 2.0, 2.0, 1.0 },
			{ 2.0, 2.0, 1.0 },
			{ 4.2, 4.2, 2.0 },
			{ 4.2, 4.2, 2.0 },
			{ 4.0, 8.0, 1.0 },
			{ 4.0, 8.0, 1.0 },
			{ 8.0, 8.0, 1.0 },
			{ 8.0, 8.0, 1.0 },
			{ 8.0, 8.0, 1.0 },
			{ 8.0, 8.0, 1.0 },
			{ 8.0, 4.0, 1.0 },
			{ 8.0, 4.5, 1.0 },
			{ 8.0, 8.0, 1.0 },
			{ 8.0, 8.0, 1.0 },
			{ 8.0, 8.0, 1.0 },
			{ 8.0, 8.0, 1.0 },
			{ 8.0, 8.0, 1.0 },
			{ 8.0, 8.0, 1.0 },
			{ 8.0, 8.0, 1.0 },
			{ 8.0, 8.0, 1.0 },
			{ 4.0, 4.0, 1.0 },
			{ 9.0, 9.0, 1.0 },
			{ 4.2, 4.2, 1.0 },
			{ 4.0, 4.0, 1.0 },
			{ 8.0, 8.0, 1.0 },
			{ 8.0, 8.0, 1.0 },
			{ 8.0, 8.0, 1.0 },
	};

	/**
	 * Wraps image in a CanvasGraphics and sets antialiasing on when smooth is true and off
	 * otherwise. Only drawDoubleArrowhead, drawCircleArrow and drawCross pass true; every other
	 * routine draws with antialiasing off.
	 */
	static com.aspose.tasks.private_.drawing.CanvasGraphics createCanvas(com.aspose.tasks.private_.drawing.ImageSaver image,
			int scale, boolean smooth) {
		com.aspose.tasks.private_.drawing.CanvasGraphics g = com.aspose.tasks.private_.drawing.CanvasGraphics.forImage(image);
		if (!smooth)
			g.getGraphics().setRenderingHint(java.awt.RenderingHints.KEY_ANTIALIASING,
					java.awt.RenderingHints.VALUE_ANTIALIAS_OFF);
		else
			g.getGraphics().setRenderingHint(java.awt.RenderingHints.KEY_ANTIALIASING,
					java.awt.RenderingHints.VALUE_ANTIALIAS_ON);
		return g;
	}

	static void fillBackground(com.aspose.tasks.private_.drawing.CanvasGraphics canvas, com.aspose.tasks.private_.drawing.Color2 fillColor,
			int width, int height) {
		// Starts at (-1,-1) with a size one larger than the tile. For an 8×8 tile the rectangle
		// spans -1 to 8 on each axis, so every pixel of the width×height bitmap lies inside it.
		canvas.fillRectIBrush(new com.aspose.tasks.private_.drawing.SolidBrush(fillColor), -1, -1, width + 1, height + 1);
	}

	private static float getSize(ColorPaint p) {
		// Tile width, column 0 of the style's row; many routines use it for both axes and size
		// their background as width×width.
		return (float) dimensions[p.getStyleId()][0];
	}

	private static float getHeight(ColorPaint p) {
		// Column 1. Besides renderStyle, only drawBracketShape, drawSlash, drawBarPair,
		// drawVerticalBarPair, drawDoubleSlash, drawZigzag and drawHalfOvalPair read it.
		return (float) dimensions[p.getStyleId()][1];
	}

	private static float getStrokeWidth(ColorPaint p) {
		// Column 2, used as the Pen width. drawArcRing derives its own radius instead, and
		// drawChevronAndTick tests this value against 2.0.
		return (float) dimensions[p.getStyleId()][2];
	}

	/**
	 * Styles 0, 25, 27 and 29 draw one horizontal line across the tile at y = lineW - 1. Style 0
	 * (8, 8, 1) puts a 1-wide line on row 0; style 29 (4.2, 4.2, 2) puts a 2-wide line along y = 1
	 * on a 4×4 bitmap.
	 */
	private static boolean drawHalfDiagonal(com.aspose.tasks.private_.drawing.ImageSaver img, ColorPaint brush) {
		float width = getSize(brush);
		float lineW = getStrokeWidth(brush);
		com.aspose.tasks.private_.drawing.CanvasGraphics g = createCanvas(img, 1, false);
		if (g == null)
			return false;
		fillBackground(g, brush.getSecondaryBrush(), (int)width, (int)width);
		g.drawLineSegment(new com.aspose.tasks.private_.drawing.Pen(brush.getPrimaryBrush(), lineW), 0, lineW - 1, width, lineW - 1);
		g.dispose();
		return true;
	}

	/**
	 * Styles 1, 24, 26 and 28 draw the vertical counterpart of drawHalfDiagonal: one line down x =
	 * lineW - 1 from y = 0 to y = width. For style 24 that is x = 0 from 0 to about 4.9 on a 4×4
	 * bitmap.
	 */
	private static boolean drawMirroredHalfDiagonal(com.aspose.tasks.private_.drawing.ImageSaver img, ColorPaint brush) {
		float width = getSize(brush);
		float lineW = getStrokeWidth(brush);
		com.aspose.tasks.private_.drawing.CanvasGraphics g = createCanvas(img, 1, false);
		if (g == null)
			return false;
		fillBackground(g, brush.getSecondaryBrush(), (int)width, (int)width);
		g.drawLineSegment(new com.aspose.tasks.private_.drawing.Pen(brush.getPrimaryBrush(), lineW), lineW - 1, 0, lineW - 1, width + 0);
		g.dispose();
		return true;
	}

	/**
	 * Style 2, antialiased, draws two parallel segments running down and right, each starting at
	 * -1 so it enters from outside the tile. With width 8 they run (-1,3) to (4,8) and (3,-1) to
	 * (8,4); the (int) casts floor width/2 for odd sizes.
	 */
	private static boolean drawDoubleArrowhead(com.aspose.tasks.private_.drawing.ImageSaver img, ColorPaint brush) {
		float width = getSize(brush);
		float lineW = getStrokeWidth(brush);
		com.aspose.tasks.private_.drawing.CanvasGraphics g = createCanvas(img, 1, true);
		if (g == null)
			return false;
		fillBackground(g, brush.getSecondaryBrush(), (int)width, (int)width);
		g.drawLineSegment(new com.aspose.tasks.private_.drawing.Pen(brush.getPrimaryBrush(), lineW), -1, (int)(width / 2.0) - 1, (int)(width / 2.0),
				width);
		g.drawLineSegment(new com.aspose.tasks.private_.drawing.Pen(brush.getPrimaryBrush(), lineW), (int)(width / 2.0) - 1, -1, width, (int)(width / 2.0));
		g.dispose();
		return true;
	}

	/**
	 * Style 3, antialiased, draws two parallel segments running down and left, mirroring
	 * drawDoubleArrowhead. With width 8 they run (5,-1) to (-1,5) and (9,3) to (3,9), both
	 * starting and ending past the tile edges.
	 */
	private static boolean drawCircleArrow(com.aspose.tasks.private_.drawing.ImageSaver img, ColorPaint brush) {
		float width = getSize(brush);
		double lineW = getStrokeWidth(brush);
		com.aspose.tasks.private_.drawing.CanvasGraphics g = createCanvas(img, 1, true);
		if (g == null)
			return false;
		fillBackground(g, brush.getSecondaryBrush(), (int)width, (int)width);
		g.drawLineSegment(new com.aspose.tasks.private_.drawing.Pen(brush.getPrimaryBrush(), (float) lineW), (int)(width / 2.0) + 1, -1, -1,
				(int)(width / 2.0) + 1);
		g.drawLineSegment(new com.aspose.tasks.private_.drawing.Pen(brush.getPrimaryBrush(), (float) lineW), width + 1, (int)(width / 2.0) - 1,
				(int)(width / 2) - 1, width + 1);
		g.dispose();
		return true;
	}

	/**
	 * Styles 4, 43 and 48 draw one line along the bottom row y = width - 1 and one down the right
	 * column x = width - 1. Only style 43 gets the {1, 1} dash pattern. Style 48's width of 4.2
	 * puts both lines at 3.2 on a 4×4 bitmap.
	 */
	private static boolean drawArrowPair(com.aspose.tasks.private_.drawing.ImageSaver img, ColorPaint brush) {
		float width = getSize(brush);
		double lineW = getStrokeWidth(brush);
		float[] options = { 1, 1 };
		com.aspose.tasks.private_.drawing.CanvasGraphics g = createCanvas(img, (brush.getStyleId() == 43) ? 0 : 1, false);
		if (g == null)
			return false;
		fillBackground(g, brush.getSecondaryBrush(), (int)width, (int)width);
		com.aspose.tasks.private_.drawing.Pen pen = new com.aspose.tasks.private_.drawing.Pen(brush.getPrimaryBrush(), (float)lineW);
		if (brush.getStyleId() == 43)
			pen.setDashPattern(options);
		g.drawLineSegment(pen, 0, width - 1 + 0, width + 0, width - 1 + 0);
		g.drawLineSegment(pen, width - 1 + 0, 0, width - 1 + 0, width + 0);
		g.dispose();
		return true;
	}

	/**
	 * Style 5, antialiased, draws the main diagonal from (0,0) to (width,width) and an
	 * anti-diagonal whose ends are pulled in by one when the truncated width is even. For width 8
	 * the second line runs (7,0) to (0,7); an odd width such as 9 would keep (9,0) to (0,9).
	 */
	private static boolean drawCross(com.aspose.tasks.private_.drawing.ImageSaver img, ColorPaint brush) {
		float width = getSize(brush);
		float lineW = getStrokeWidth(brush);
		com.aspose.tasks.private_.drawing.CanvasGraphics g = createCanvas(img, 1, true);
		if (g == null)
			return false;
		fillBackground(g, brush.getSecondaryBrush(), (int)width, (int)width);
		com.aspose.tasks.private_.drawing.Pen pen = new com.aspose.tasks.private_.drawing.Pen(brush.getPrimaryBrush(), lineW);
		g.drawLineSegment(pen, 0, 0, width, width);
		float x = ((int)width % 2 == 0) ? width - 1 : width;
		float y = ((int)width % 2 == 0) ? width - 1 : width;
		g.drawLineSegment(pen, x, 0, 0, y);
		g.dispose();
		return true;
	}

	/**
	 * Styles 6 to 9 and 14 to 17 share this routine. The switch gives 6 to 9 a secondary
	 * background with primary dots, and 14 to 17 the reverse. Four 1×1 squares sit at the
	 * midpoints of the edges: for style 7 (8 by 4) they are at (0,2), (4,0), (4,4) and (8,2), the
	 * last two on the row and column just past the 8×4 bitmap.
	 */
	private static boolean drawBracketShape(com.aspose.tasks.private_.drawing.ImageSaver img, ColorPaint brush) {
		float width = getSize(brush);
		float height = getHeight(brush);
		com.aspose.tasks.private_.drawing.CanvasGraphics g = createCanvas(img, 1, false);
		if (g == null)
			return false;
		com.aspose.tasks.private_.drawing.SolidBrush fillBrush;
		switch (brush.getStyleId()) {
			case 6:
			case 7:
			case 8:
			case 9:
				fillBackground(g, brush.getSecondaryBrush(), (int)width, (int)height);
				fillBrush = new com.aspose.tasks.private_.drawing.SolidBrush(brush.getPrimaryBrush());
				break;
			default:
				fillBackground(g, brush.getPrimaryBrush(), (int)width, (int)height);
				fillBrush = new com.aspose.tasks.private_.drawing.SolidBrush(brush.getSecondaryBrush());
				break;
		}
		GraphicsPath path = new GraphicsPath();
		path.addRectangle(0, height / 2.0F, 1, 1);
		path.addRectangle(width / 2.0F, 0, 1, 1);
		path.addRectangle(width / 2.0F, height, 1, 1);
		path.addRectangle(width, height / 2.0F, 1, 1);
		g.fillPath(fillBrush, path);
		g.dispose();
		return true;
	}

	/**
	 * Styles 10, 13, 44 and 51 draw both diagonals of the square tile. Style 13 swaps the colours,
	 * so its lines are secondary on a primary background.
	 */
	private static boolean drawCrossHatch(com.aspose.tasks.private_.drawing.ImageSaver img, ColorPaint brush) {
		float width = getSize(brush);
		float lineW = getStrokeWidth(brush);
		com.aspose.tasks.private_.drawing.CanvasGraphics g = createCanvas(img, 1, false);
		com.aspose.tasks.private_.drawing.Pen pen = null;
		if (g == null)
			return false;
		if (brush.getStyleId() == 13) {
			fillBackground(g, brush.getPrimaryBrush(), (int)width, (int)width);
			pen = new com.aspose.tasks.private_.drawing.Pen(brush.getSecondaryBrush(), lineW);
		} else {
			fillBackground(g, brush.getSecondaryBrush(), (int)width, (int)width);
			pen = new com.aspose.tasks.private_.drawing.Pen(brush.getPrimaryBrush(), lineW);
		}
		g.drawLineSegment(pen, 0, 0, width + 0, width + 0);
		g.drawLineSegment(pen, width + 0, 0, 0, width + 0);
		// Style 44 then overlays secondary vertical lines at every odd x. With width 8 the loop
		// gives i = 1, 3, 5 and 7, and stops when i reaches 9.
		if (brush.getStyleId() == 44) {
			pen = new com.aspose.tasks.private_.drawing.Pen(brush.getSecondaryBrush(), lineW);
			for (float i = 1; i <= width; i += 2.0f) {
				g.drawLineSegment(pen, i, 0, i, width);
			}
		}
		g.dispose();
		return true;
	}

	/**
	 * Style 11 does not take its radius from the table. With width 8, 10*8*8 = 640, which divided
	 * by 628.3185307179587 gives about 1.0186, and its square root is about 1.009. The tile is
	 * first filled through fillRectFBrush with a style-12 ColorPaint in the same two colours. Four
	 * secondary half-discs of that radius are then filled at the edge midpoints.
	 */
	private static boolean drawArcRing(com.aspose.tasks.private_.drawing.ImageSaver img, ColorPaint brush) {
		float width = getSize(brush);
		float testsize = 2.0f;
		float lineW = (float) Math.sqrt(10.0 * width * width / 628.3185307179587);
		com.aspose.tasks.private_.drawing.BitmapImage testimg = new com.aspose.tasks.private_.drawing.BitmapImage((int)testsize, (int)testsize);
		if (testimg == null)
			return false;
		com.aspose.tasks.private_.drawing.CanvasGraphics g = createCanvas(img, 1, false);
		fillBackground(g, brush.getSecondaryBrush(), (int)width, (int)width);
		g.fillRectFBrush(new com.aspose.tasks.private_.drawing2d.ColorPaint(12, brush.getPrimaryBrush(), brush.getSecondaryBrush()), 0, 0, width, width);
		GraphicsPath path = new GraphicsPath();

		com.aspose.tasks.private_.drawing.SolidBrush filler = new com.aspose.tasks.private_.drawing.SolidBrush(brush.getSecondaryBrush());

		path = new GraphicsPath();
		// Each arc sweeps 180 degrees in a box of side 2*lineW centred on an edge midpoint. The
		// start angles are -90, 0, -180 and 90 for the left, top, bottom and right midpoints in
		// turn.
		path.addArc((0) - lineW, width / 2 - lineW, lineW * 2, lineW * 2, (float) Math.toDegrees(-Math.PI / 2),
				(float) Math.toDegrees(Math.PI));
		g.fillPath(filler, path);

		path = new GraphicsPath();
		path.addArc(width / 2 - lineW, (0) - lineW, lineW * 2, lineW * 2, (float) Math.toDegrees(0),
				(float) Math.toDegrees(Math.PI));
		g.fillPath(filler, path);

		path = new GraphicsPath();
		path.addArc(width / 2 - lineW, width - lineW, lineW * 2, lineW * 2, (float) Math.toDegrees(-Math.PI),
				(float) Math.toDegrees(Math.PI));
		g.fillPath(filler, path);

		path = new GraphicsPath();
		path.addArc(width - lineW, width / 2 - lineW, lineW * 2, lineW * 2, (float) Math.toDegrees(Math.PI / 2),
				(float) Math.toDegrees(Math.PI));
		g.fillPath(filler, path);

		g.dispose();
		return true;
	}

	/**
	 * Style 12 uses a 2×2 tile and fills primary squares at (0,0) size 1 and from (1,1) onward.
	 * That leaves pixels (0,0) and (1,1) primary and (1,0) and (0,1) secondary. The second
	 * rectangle is width wide but starts at the centre, so only its first pixel falls on the
	 * bitmap.
	 */
	private static boolean drawSquareHalves(com.aspose.tasks.private_.drawing.ImageSaver img, ColorPaint brush) {
		float width = getSize(brush);
		com.aspose.tasks.private_.drawing.CanvasGraphics g = createCanvas(img, 1, false);
		if (g == null)
			return false;
		fillBackground(g, brush.getSecondaryBrush(), (int)width, (int)width);
		com.aspose.tasks.private_.drawing.SolidBrush fillBrush = new com.aspose.tasks.private_.drawing.SolidBrush(brush.getPrimaryBrush());
		GraphicsPath path = new GraphicsPath();
		path.addRectangle(0f, 0f, width / 2, width / 2);
		path.addRectangle(width / 2, width / 2, width, width);
		g.fillPath(fillBrush, path);
		g.dispose();
		return true;
	}

	/**
	 * Styles 18 and 22 draw the same two down-right segments as drawDoubleArrowhead, but with
	 * float ends and no antialiasing. Style 18 (4, 4, 1) gives (-1,1) to (2,4) and (1,-1) to
	 * (4,2); style 22 draws the 8×8 version with a 2-wide pen.
	 */
	private static boolean drawChevronPair(com.aspose.tasks.private_.drawing.ImageSaver img, ColorPaint brush) {
		float width = getSize(brush);
		float lineW = getStrokeWidth(brush);
		com.aspose.tasks.private_.drawing.CanvasGraphics g = createCanvas(img, 1, false);
		if (g == null)
			return false;
		fillBackground(g, brush.getSecondaryBrush(), (int)width, (int)width);
		com.aspose.tasks.private_.drawing.Pen pen = new com.aspose.tasks.private_.drawing.Pen(brush.getPrimaryBrush(), lineW);
		g.drawLineSegment(pen, -1, width / 2 + 0 - 1, width / 2 + 0, width + 0);
		g.drawLineSegment(pen, width / 2 + 0 - 1, -1, width + 0, width / 2 + 0);
		g.dispose();
		return true;
	}

	/**
	 * Styles 20 and 21 set fixed pixel runs in absolute coordinates 0 to 3. These fit the 4×4 tile
	 * those rows define and do not scale with width.
	 */
	private static boolean drawDotPattern(com.aspose.tasks.private_.drawing.ImageSaver img, ColorPaint brush) {
		float width = getSize(brush);
		com.aspose.tasks.private_.drawing.CanvasGraphics g = createCanvas(img, 1, false);
		if (g == null)
			return false;
		fillBackground(g, brush.getSecondaryBrush(), (int)width, (int)width);
		com.aspose.tasks.private_.drawing.SolidBrush br = new com.aspose.tasks.private_.drawing.SolidBrush(brush.getPrimaryBrush());
		GraphicsPath path = new GraphicsPath();
		// Style 20 steps a 2-wide run down and right on rows 0 to 2 and sets the two end pixels of
		// row 3; style 21 builds its own five runs.
		if (brush.getStyleId() == 20) {
			path.addRectangle(0, 0, 2, 1);
			path.addRectangle(1, 1, 2, 1);
			path.addRectangle(2, 2, 2, 1);
			path.addRectangle(0, 3, 1, 1);
			path.addRectangle(3, 3, 1, 1);
		} else {
			path.addRectangle(1, 3, 2, 1);
			path.addRectangle(2, 2, 2, 1);
			path.addRectangle(3, 1, 1, 1);
			path.addRectangle(0, 1, 1, 1);
			path.addRectangle(0, 0, 2, 1);
		}
		g.fillPath(br, path);
		g.dispose();
		return true;
	}

	/**
	 * Styles 19 and 23 draw two down-left segments that start just outside the tile. Style 19 (4,
	 * 4, 1) gives (3,-1) to (0,2) and (5,1) to (2,4).
	 */
	private static boolean drawChevronAndTick(com.aspose.tasks.private_.drawing.ImageSaver img, ColorPaint brush) {
		float width = getSize(brush);
		float lineW = getStrokeWidth(brush);
		com.aspose.tasks.private_.drawing.CanvasGraphics g = createCanvas(img, 1, false);
		if (g == null)
			return false;
		fillBackground(g, brush.getSecondaryBrush(), (int)width, (int)width);
		com.aspose.tasks.private_.drawing.Pen pen = new com.aspose.tasks.private_.drawing.Pen(brush.getPrimaryBrush(), lineW);
		g.drawLineSegment(pen, width / 2 + 0 + 1, -1, 0, width / 2 + 0);
		g.drawLineSegment(pen, width + 0 + 1, width / 2 + 0 - 1, width / 2 + 0, width + 0);
		// Only a 2-wide pen, which is style 23's row, adds two 1-wide companion lines shifted one
		// pixel further. For width 8 they run (6,-1) to (0,5) and (10,3) to (4,9).
		if (lineW == 2.0) {
			pen = new com.aspose.tasks.private_.drawing.Pen(brush.getPrimaryBrush(), 1);
			g.drawLineSegment(pen, width / 2 + 0 + 1 + 1, -1, 0, width / 2 + 0 + 1);
			g.drawLineSegment(pen, width + 0 + 1 + 1, width / 2 + 0 - 1, width / 2 + 0 + 1 - 1, width + 0 + 1);
		}
		g.dispose();
		return true;
	}

	/**
	 * Styles 30 and 31 use a 4-wide, 8-high tile. The line takes its length from width on both
	 * axes, so style 30 draws (0,0) to (4,4) and style 31 draws (4,0) to (0,4). Both lines sit in
	 * the top half, and the lower half keeps the background colour.
	 */
	private static boolean drawSlash(com.aspose.tasks.private_.drawing.ImageSaver img, ColorPaint brush) {
		float width = getSize(brush);
		float height = getHeight(brush);
		float lineW = getStrokeWidth(brush);
		com.aspose.tasks.private_.drawing.CanvasGraphics g = createCanvas(img, 1, false);
		if (g == null)
			return false;
		fillBackground(g, brush.getSecondaryBrush(), (int)width, (int)height);
		com.aspose.tasks.private_.drawing.Pen pen = new com.aspose.tasks.private_.drawing.Pen(brush.getPrimaryBrush(), lineW);
		if (brush.getStyleId() == 31) {
			g.drawLineSegment(pen, width + 0, 0, 0, width + 0);
		} else {
			g.drawLineSegment(pen, 0, 0, width, width - 0);
		}
		g.dispose();
		return true;
	}

	/**
	 * Style 32: dashLength and lineWidth are fixed at 4 and only place the two segments, while the
	 * pen width still comes from the table. On an 8×8 tile the dashes run (0,2) to (3,2) and (4,6)
	 * to (8,6), one in the upper-left quarter and one in the lower-right.
	 */
	private static boolean drawBarPair(com.aspose.tasks.private_.drawing.ImageSaver img, ColorPaint brush) {
		float width = getSize(brush);
		float height = getHeight(brush);
		float lineW = getStrokeWidth(brush);
		float dashLength = 4;
		float lineWidth = 4;
		com.aspose.tasks.private_.drawing.CanvasGraphics g = createCanvas(img, 1, false);
		if (g == null)
			return false;
		fillBackground(g, brush.getSecondaryBrush(), (int)width, (int)height);
		com.aspose.tasks.private_.drawing.Pen pen = new com.aspose.tasks.private_.drawing.Pen(brush.getPrimaryBrush(), lineW);
		g.drawLineSegment(pen, 0, lineWidth / 2 + 0, (int)dashLength - 1, lineWidth / 2 + 0);
		g.drawLineSegment(pen, width - dashLength + 0, height - lineWidth / 2 + 0, width, height - lineWidth / 2 + 0);
		g.dispose();
		return true;
	}

	/**
	 * Style 33 is the vertical form of drawBarPair; on 8×8 the segments run (2,0) to (2,3) and
	 * (6,4) to (6,8).
	 */
	private static boolean drawVerticalBarPair(com.aspose.tasks.private_.drawing.ImageSaver img, ColorPaint brush) {
		float width = getSize(brush);
		float height = getHeight(brush);
		float lineW = getStrokeWidth(brush);
		float dashLength = 4;
		float lineWidth = 4;
		com.aspose.tasks.private_.drawing.CanvasGraphics g = createCanvas(img, 1, false);
		if (g == null)
			return false;
		fillBackground(g, brush.getSecondaryBrush(), (int)width, (int)height);
		com.aspose.tasks.private_.drawing.Pen pen = new com.aspose.tasks.private_.drawing.Pen(brush.getPrimaryBrush(), lineW);
		g.drawLineSegment(pen, lineWidth / 2 + 0, 0, lineWidth / 2 + 0, dashLength - 0 - 1);
		g.drawLineSegment(pen, width - lineWidth / 2 + 0, height - dashLength + 0, width - lineWidth / 2 + 0, height);
		g.dispose();
		return true;
	}

	/**
	 * Styles 34 and 35 use an 8×8 tile and place eight squares in eighths of width. For style 34
	 * they land at (0,0), (1,2), (3,4), (2,6), (4,1), (6,3), (7,5) and (5,7), one in every row and
	 * every column.
	 */
	private static boolean drawDotSpiral(com.aspose.tasks.private_.drawing.ImageSaver img, ColorPaint brush) {
		float width = getSize(brush);
		float dotSize = (brush.getStyleId() == 35) ? 1.5f : 1;
		com.aspose.tasks.private_.drawing.CanvasGraphics g = createCanvas(img, 1, false);
		if (g == null)
			return false;
		fillBackground(g, brush.getSecondaryBrush(), (int)width, (int)width);
		com.aspose.tasks.private_.drawing.SolidBrush whitebr = new com.aspose.tasks.private_.drawing.SolidBrush(brush.getPrimaryBrush());
		GraphicsPath path = new GraphicsPath();
		// Style 35 uses dots of size 1.5 and moves several of them to (-1,5), (1,1), (3,3), (5,-1)
		// and (6,2). The dots at (-1,5) and (5,-1) start outside the tile.
		if (brush.getStyleId() != 35) {
			path.addRectangle(0, 0, dotSize, dotSize);
		} else {
			path.addRectangle(-width / 8, 5 * width / 8, dotSize, dotSize);
		}
		path.addRectangle(width / 8, width / 4 - ((brush.getStyleId() != 35) ? 0 : 1), dotSize, dotSize);
		path.addRectangle(3 * width / 8, width / 2 - ((brush.getStyleId() != 35) ? 0 : 1), dotSize, dotSize);
		path.addRectangle(width / 4, 3 * width / 4, dotSize, dotSize);
		path.addRectangle(width / 2 + ((brush.getStyleId() != 35) ? 0 : 1), width / 8 - ((brush.getStyleId() != 35) ? 0 : 2), dotSize,
				dotSize);
		path.addRectangle(3 * width / 4, 3 * width / 8 - ((brush.getStyleId() != 35) ? 0 : 1), dotSize, dotSize);
		path.addRectangle(7 * width / 8, 5 * width / 8, dotSize, dotSize);
		path.addRectangle(5 * width / 8, 7 * width / 8, dotSize, dotSize);
		g.fillPath(whitebr, path);
		g.dispose();
		return true;
	}

	/**
	 * Style 36 uses an 8-wide, 4-high tile, and both segments end near x = height. The lines (0,0)
	 * to (4,4) and (7,0) to (4,3) converge on x = 4.
	 */
	private static boolean drawDoubleSlash(com.aspose.tasks.private_.drawing.ImageSaver img, ColorPaint brush) {
		float width = getSize(brush);
		float height = getHeight(brush);
		float lineW = getStrokeWidth(brush);
		com.aspose.tasks.private_.drawing.CanvasGraphics g = createCanvas(img, 1, false);
		if (g == null)
			return false;
		fillBackground(g, brush.getSecondaryBrush(), (int)width, (int)height);
		com.aspose.tasks.private_.drawing.Pen pen = new com.aspose.tasks.private_.drawing.Pen(brush.getPrimaryBrush(), lineW);
		g.drawLineSegment(pen, 0, 0, height + 0, height + 0);
		g.drawLineSegment(pen, width - 1 + 0, 0, height - 0, height + 0 - 1);
		g.dispose();
		return true;
	}

	/**
	 * Style 37's height of 4.5 truncates to a 4-row bitmap, and every Point2 coordinate is
	 * truncated to int. The first polyline visits (1,1), (2,3) and (4,2), and the second (4,2),
	 * (6,1) and (7,2), so the two join at (4,2).
	 */
	private static boolean drawZigzag(com.aspose.tasks.private_.drawing.ImageSaver img, ColorPaint brush) {
		float width = getSize(brush);
		float height = getHeight(brush);
		float lineW = getStrokeWidth(brush);
		com.aspose.tasks.private_.drawing.CanvasGraphics g = createCanvas(img, 1, false);
		if (g == null)
			return false;
		fillBackground(g, brush.getSecondaryBrush(), (int)width, (int)height);
		com.aspose.tasks.private_.drawing.Pen pen = new com.aspose.tasks.private_.drawing.Pen(brush.getPrimaryBrush(), lineW);
		g.drawPolyline(pen,
			new com.aspose.tasks.private_.drawing.Point2[] {
				new com.aspose.tasks.private_.drawing.Point2(1, 1),

				new com.aspose.tasks.private_.drawing.Point2((int)((double) width / 4.0 + (double) 0),
					(int)((double) height + (double) 0 - 1)),

				new com.aspose.tasks.private_.drawing.Point2((int)((double) width / 2.0 + (double) 0),
					(int)((double) height /
						2.0 +
						(double) 0)) });

		g.drawPolyline(pen,
			new com.aspose.tasks.private_.drawing.Point2[] {
				new com.aspose.tasks.private_.drawing.Point2((int)((double) width / 2.0 + (double) 0),
					(int)((double) height /
						2.0 +
						(double) 0)),

				new com.aspose.tasks.private_.drawing.Point2((int)((3 * (double) width) / 4 + (double) 0),
					1),

				new com.aspose.tasks.private_.drawing.Point2((int)((double) width - 1.0 + (double) 0),
					(int)((double) height - 1.0 +
						(double) 0 - 1)) });

		g.dispose();
		return true;
	}

	/**
	 * Style 38 draws a full anti-diagonal from (0,7) to (7,0) on an 8×8 tile, plus half a main
	 * diagonal from the centre (4,4) to the corner (8,8).
	 */
	private static boolean drawDiagonalCross(com.aspose.tasks.private_.drawing.ImageSaver img, ColorPaint brush) {
		float width = getSize(brush);
		float lineW = getStrokeWidth(brush);
		com.aspose.tasks.private_.drawing.CanvasGraphics g = createCanvas(img, 1, false);
		if (g == null)
			return false;
		fillBackground(g, brush.getSecondaryBrush(), (int)width, (int)width);
		com.aspose.tasks.private_.drawing.Pen pen = new com.aspose.tasks.private_.drawing.Pen(brush.getPrimaryBrush(), lineW);
		g.drawLineSegment(pen, 0, width + 0 - 1, width + 0 - 1, 0);
		g.drawLineSegment(pen, width / 2 + 0, width / 2 + 0, width + 0, width + 0);
		g.dispose();
		return true;
	}

	/**
	 * Style 39 draws lines along the top edge and the middle row, with a vertical at x = 0 in the
	 * upper half and at x = width/2 in the lower half. On 8×8 the verticals are (0,0)-(0,4) and
	 * (4,4)-(4,8), offset by half a tile.
	 */
	private static boolean drawQuadrants(com.aspose.tasks.private_.drawing.ImageSaver img, ColorPaint brush) {
		float width = getSize(brush);
		float lineW = getStrokeWidth(brush);
		com.aspose.tasks.private_.drawing.CanvasGraphics g = createCanvas(img, 1, false);
		if (g == null)
			return false;
		fillBackground(g, brush.getSecondaryBrush(), (int)width, (int)width);
		com.aspose.tasks.private_.drawing.Pen pen = new com.aspose.tasks.private_.drawing.Pen(brush.getPrimaryBrush(), lineW);
		g.drawLineSegment(pen, width + 0, 0, 0, 0);
		g.drawLineSegment(pen, 0, 0, 0, width / 2 + 0);
		g.drawLineSegment(pen, 0, width / 2 + 0, width + 0, width / 2 + 0);
		g.drawLineSegment(pen, width / 2 + 0, width / 2 + 0, width / 2 + 0, width + 0);
		g.dispose();
		return true;
	}

	/**
	 * Style 40 draws six segments with the single-entry dash pattern {0.5}. On 8×8 they are
	 * (0,4)-(4,0), (4,0)-(8,4), (6,2)-(0,8), (0,0)-(2,2), (2,6)-(4,8) and (8,8)-(4,4).
	 */
	private static boolean drawStarBurst(com.aspose.tasks.private_.drawing.ImageSaver img, ColorPaint brush) {
		float width = getSize(brush);
		float lineW = getStrokeWidth(brush);
		float[] options = { 0.5f };
		com.aspose.tasks.private_.drawing.CanvasGraphics g = createCanvas(img, 1, false);
		if (g == null)
			return false;
		fillBackground(g, brush.getSecondaryBrush(), (int)width, (int)width);
		com.aspose.tasks.private_.drawing.Pen pen = new com.aspose.tasks.private_.drawing.Pen(brush.getPrimaryBrush(), lineW);
		pen.setDashPattern(options);
		g.drawLineSegment(pen, 0, width / 2 + 0, width / 2 + 0, 0);
		g.drawLineSegment(pen, width / 2 + 0, 0, width + 0, width / 2 + 0);
		g.drawLineSegment(pen, 3 * width / 4 + 0, width / 4 + 0, 0, width + 0);
		g.drawLineSegment(pen, 0, 0, width / 4 + 0, width / 4 + 0);
		g.drawLineSegment(pen, width / 4 + 0, 3 * width / 4 + 0, width / 2 + 0, width + 0);
		g.drawLineSegment(pen, width + 0, width + 0, width / 2 + 0, width / 2 + 0);
		g.dispose();
		return true;
	}

	/**
	 * Style 41 uses an 8×8 tile. Its upper half, from (0,0) to (8,4), is filled through a style-12
	 * ColorPaint with the same two colours. Then the lower-left 4×4 quarter is filled in primary
	 * and the lower-right quarter in secondary, the same colour as the background.
	 */
	private static boolean drawTriangleHalf(com.aspose.tasks.private_.drawing.ImageSaver img, ColorPaint brush) {
		float width = getSize(brush);
		com.aspose.tasks.private_.drawing.BitmapImage testimg = new com.aspose.tasks.private_.drawing.BitmapImage(2, 2);
		if (testimg == null)
			return false;
		com.aspose.tasks.private_.drawing.CanvasGraphics g = createCanvas(img, 1, false);
		if (g == null) {
			testimg.dispose();
			return false;
		}
		fillBackground(g, brush.getSecondaryBrush(), (int)width, (int)width);
		GraphicsPath path = new GraphicsPath();
		com.aspose.tasks.private_.drawing.SolidBrush filler;
		com.aspose.tasks.private_.drawing2d.ColorPaint hatchbrush = new com.aspose.tasks.private_.drawing2d.ColorPaint(12,
				brush.getPrimaryBrush(), brush.getSecondaryBrush());
		path.addRectangle(0f, 0f, width, width / 2);
		g.fillPath(hatchbrush, path);

		filler = new com.aspose.tasks.private_.drawing.SolidBrush(brush.getPrimaryBrush());
		path = new GraphicsPath();
		path.addRectangle(0, width / 2, width / 2, width / 2);
		g.fillPath(filler, path);

		filler = new com.aspose.tasks.private_.drawing.SolidBrush(brush.getSecondaryBrush());
		path = new GraphicsPath();
		path.addRectangle(width / 2, width / 2, width / 2, width / 2);
		g.fillPath(filler, path);

		g.dispose();
		return true;
	}

	/**
	 * Style 42 sets six single pixels offset from width/8, which is 1 for its 8×8 row. The pixels
	 * (1,1), (2,2), (1,3) and (6,7), (5,6), (6,5) form two three-pixel marks, one pointing right
	 * and one pointing left.
	 */
	private static boolean drawDotLetter(com.aspose.tasks.private_.drawing.ImageSaver img, ColorPaint brush) {
		float width = getSize(brush);
		float lineW = getStrokeWidth(brush);
		com.aspose.tasks.private_.drawing.CanvasGraphics g = createCanvas(img, 1, false);
		if (g == null)
			return false;
		fillBackground(g, brush.getSecondaryBrush(), (int)width, (int)width);
		com.aspose.tasks.private_.drawing.Pen pen = new com.aspose.tasks.private_.drawing.Pen(brush.getPrimaryBrush(), lineW);
		float hlines = width / 8 + 0;
		float vlines = width / 8 + 0;
		GraphicsPath path = new GraphicsPath();
		path.addRectangle(hlines, vlines, 1, 1);
		path.addRectangle(hlines + 1, vlines + 1, 1, 1);
		path.addRectangle(hlines, vlines + 2, 1, 1);
		path.addRectangle(hlines + 5, vlines + 6, 1, 1);
		path.addRectangle(hlines + 5 - 1, vlines + 6 - 1, 1, 1);
		path.addRectangle(hlines + 5, vlines + 6 - 2, 1, 1);
		g.fillPath(new com.aspose.tasks.private_.drawing.SolidBrush(pen.getColor()), path);
		g.dispose();
		return true;
	}

	/**
	 * Style 52 uses an 8×8 tile and fills two primary triangles, each closed back to its start by
	 * closeFigure. The left triangle runs (-0.5,0.5), (3.5,4), (0,8) and the right one (8,0.5),
	 * (4.5,4), (8,8). Their tips face each other across the centre, one unit apart.
	 */
	private static boolean drawHalfOvalPair(com.aspose.tasks.private_.drawing.ImageSaver img, ColorPaint brush) {
		float width = getSize(brush);
		float height = getHeight(brush);
		com.aspose.tasks.private_.drawing.CanvasGraphics g = createCanvas(img, 0, false);
		if (g == null)
			return false;
		fillBackground(g, brush.getSecondaryBrush(), (int)width, (int)height);
		com.aspose.tasks.private_.drawing.SolidBrush fillBrush = new com.aspose.tasks.private_.drawing.SolidBrush(brush.getPrimaryBrush());
		GraphicsPath path = new GraphicsPath();
		path.addLine(0 - 0.5f, 0.5f, width / 2 - 0.5f, height / 2 + 0);
		path.addLine(width / 2 - 0.5f, height / 2 + 0, 0, height);
		path.closeFigure();
		g.fillPath(fillBrush, path);
		path = new GraphicsPath();
		path.addLine(width + 0, 0.5f, width / 2 + 0.5f, height / 2);
		path.addLine(width / 2 + 0.5f, height / 2, width + 0, height);
		path.closeFigure();
		g.fillPath(fillBrush, path);
		g.dispose();
		return true;
	}

	/**
	 * Style 45 draws everything with the {1} dash pattern. On 8×8, the line (0,0)-(2,2), the
	 * polyline (2,2), (3,3), (5,2) and the line (6,1)-(7,0) make a V across the upper half with
	 * its vertex at (3,3).
	 */
	private static boolean drawSpokeArc(com.aspose.tasks.private_.drawing.ImageSaver img, ColorPaint brush) {
		float width = getSize(brush);
		float lineW = getStrokeWidth(brush);
		float[] options = { 1 };
		com.aspose.tasks.private_.drawing.CanvasGraphics g = createCanvas(img, 1, false);
		if (g == null)
			return false;
		fillBackground(g, brush.getSecondaryBrush(), (int)width, (int)width);
		com.aspose.tasks.private_.drawing.Pen pen = new com.aspose.tasks.private_.drawing.Pen(brush.getPrimaryBrush(), lineW);
		pen.setDashPattern(options);
		g.drawLineSegment(pen, 0, 0, width / 4 + 0, width / 4 + 0);
		com.aspose.tasks.private_.drawing.PointF[] markpoints = {
			new com.aspose.tasks.private_.drawing.PointF(width / 4 + 0, width / 4 + 0),
			new com.aspose.tasks.private_.drawing.PointF(width / 2 + 0 - 1, width / 2 + 0 - 1),
			new com.aspose.tasks.private_.drawing.PointF((3 * width) / 4 + 0 - 1, width / 4 + 0) };
		g.drawPolylineF(pen, markpoints);
		g.drawLineSegment(pen, (3 * width) / 4 + 0, width / 4 + 0 - 1, width + 0 - 1, 0);

		// roundedDist4 is half the width times the square root of two, rounded; for width 8 that
		// is 5.657, so 6. drawBezier then gets x = -5, y = 2, a 12 by 12 size, and -45 and 45 as
		// its last two arguments.
		float roundedDist4 = Math.round((float) Math.sqrt(2.0) * (width / 2));
		g.drawBezier(pen, (-roundedDist4 + 1), (int)width - roundedDist4, roundedDist4 * 2, roundedDist4 * 2, -45, 45);
		g.dispose();
		return true;
	}

	/**
	 * Style 46 uses a 4×4 tile and reverses the usual roles, with a primary background and
	 * secondary bars. The bars start at (0,1) and (2,3), each 2 wide and 1 high, half a tile apart
	 * horizontally.
	 */
	private static boolean drawStepShape(com.aspose.tasks.private_.drawing.ImageSaver img, ColorPaint brush) {
		float width = getSize(brush);
		com.aspose.tasks.private_.drawing.CanvasGraphics g = createCanvas(img, 1, false);
		if (g == null)
			return false;
		fillBackground(g, brush.getPrimaryBrush(), (int)width, (int)width);
		com.aspose.tasks.private_.drawing.SolidBrush fillBrush = new com.aspose.tasks.private_.drawing.SolidBrush(brush.getSecondaryBrush());
		GraphicsPath path = new GraphicsPath();
		path.addRectangle(0, width / 4, width / 2, width / 4);
		path.addRectangle(width / 2, 3 * width / 4, width / 2, width / 4);
		g.fillPath(fillBrush, path);
		g.dispose();
		return true;
	}

	/**
	 * Style 47 uses a 9×9 tile. assymetric_offset is 9/4 + 0.5 = 2.75, and box_s rounds 4.5 up to
	 * 5. A 5×5 primary square is therefore stamped with its top-left corner at (-2.75,1.75),
	 * (1.75,-2.75), (6.25,1.75) and (1.75,6.25), straddling the middle of each edge.
	 */
	private static boolean drawBoxedRoof(com.aspose.tasks.private_.drawing.ImageSaver img, ColorPaint brush) {
		float width = getSize(brush);
		float lineW = getStrokeWidth(brush);
		float assymetric_offset = width / 4 + 0.5f;
		com.aspose.tasks.private_.drawing.CanvasGraphics g = createCanvas(img, 1, false);
		if (g == null) {
			return false;
		}
		fillBackground(g, brush.getSecondaryBrush(), (int)width, (int)width);
		/* Create box */
		int box_s = Math.round(width / 2);
		com.aspose.tasks.private_.drawing.BitmapImage box = new com.aspose.tasks.private_.drawing.BitmapImage(box_s, box_s);
		/* Fill with the primary colour */
		GraphicsPath path = new GraphicsPath();
		path.addRectangle(0, 0, box_s, box_s);
		com.aspose.tasks.private_.drawing.SolidBrush filler = new com.aspose.tasks.private_.drawing.SolidBrush(brush.getPrimaryBrush());
		com.aspose.tasks.private_.drawing.CanvasGraphics gbox = com.aspose.tasks.private_.drawing.CanvasGraphics.forImage(box);
		// Antialiasing is switched off on the box's own canvas as well as on g, so both canvases
		// fill with the same hint.
		gbox.getGraphics().setRenderingHint(java.awt.RenderingHints.KEY_ANTIALIASING,
				java.awt.RenderingHints.VALUE_ANTIALIAS_OFF);
		gbox.fillPath(filler, path);
		/* Copy box to 4 directions */
		g.drawImageScaled(box, -assymetric_offset, width / 2 - assymetric_offset);
		g.drawImageScaled(box, width / 2 - assymetric_offset, -assymetric_offset);
		g.drawImageScaled(box, width - assymetric_offset, width / 2 - assymetric_offset);
		g.drawImageScaled(box, width / 2 - assymetric_offset, width - assymetric_offset);
		// The same four placements are drawn again after each applyOrientation call. The three passes
		// build on one another, so keep their order.
		box.applyOrientation(6);
		g.drawImageScaled(box, -assymetric_offset, width / 2 - assymetric_offset);
		g.drawImageScaled(box, width / 2 - assymetric_offset, -assymetric_offset);
		g.drawImageScaled(box, width - assymetric_offset, width / 2 - assymetric_offset);
		g.drawImageScaled(box, width / 2 - assymetric_offset, width - assymetric_offset);
		box.applyOrientation(4);
		g.drawImageScaled(box, -assymetric_offset, width / 2 - assymetric_offset);
		g.drawImageScaled(box, width / 2 - assymetric_offset, -assymetric_offset);
		g.drawImageScaled(box, width - assymetric_offset, width / 2 - assymetric_offset);
		g.drawImageScaled(box, width / 2 - assymetric_offset, width - assymetric_offset);
		/* Draw top line */
		com.aspose.tasks.private_.drawing.Pen pen = new com.aspose.tasks.private_.drawing.Pen(brush.getSecondaryBrush(), lineW);
		g.drawLineSegment(pen, width - 1, width / 2 + 0 - assymetric_offset / 2,
				width - assymetric_offset / 2 + 0 - 1,
				width / 2 + 0 - assymetric_offset / 2);
		/* Draw bottom line */
		g.drawLineSegment(pen, width / 2 - 1 - assymetric_offset / 4, width - 1 - assymetric_offset / 2,
				width / 2 - 1 + assymetric_offset / 4,
				width - 1 - assymetric_offset / 2);
		g.dispose();
		return true;
	}

	/**
	 * Styles 49 and 50 fill primary squares on the upper-left quarter and from the centre down and
	 * right, each through its own SolidBrush. On style 49's 4×4 tile the squares are (0,0) at 2×2
	 * and (2,2) onward, a two-by-two checker; style 50 does the same on 8×8 with 4-pixel squares.
	 */
	private static boolean drawTwoSquares(com.aspose.tasks.private_.drawing.ImageSaver img, ColorPaint brush) {
		float width = getSize(brush);
		com.aspose.tasks.private_.drawing.CanvasGraphics g = createCanvas(img, 1, false);
		if (g == null)
			return false;
		fillBackground(g, brush.getSecondaryBrush(), (int)width, (int)width);
		com.aspose.tasks.private_.drawing.SolidBrush upperLeft = new com.aspose.tasks.private_.drawing.SolidBrush(brush.getPrimaryBrush());
		g.fillRectFBrush(upperLeft, 0, 0, width / 2, width / 2);
		com.aspose.tasks.private_.drawing.SolidBrush bottomRight = new com.aspose.tasks.private_.drawing.SolidBrush(brush.getPrimaryBrush());
		g.fillRectFBrush(bottomRight, width / 2, width / 2, width, width);
		g.dispose();
		return true;
	}

	/**
	 * Public entry for drawing a tile, and getTextureImage forwards here; each call allocates a
	 * new bitmap.
	 */
	public com.aspose.tasks.private_.drawing.ImageSaver render() {
		return renderStyle(this);
	}

	/**
	 * Takes a BrushBase but casts it to ColorPaint at once, so any other subclass would fail with
	 * ClassCastException; render always passes this.
	 */
	private static com.aspose.tasks.private_.drawing.ImageSaver renderStyle(com.aspose.tasks.private_.drawing.BrushBase brush) {
		if (brush == null)
			throw new com.aspose.tasks.private_.Exceptions.ArgumentException();
		boolean result = false;
		com.aspose.tasks.private_.drawing2d.ColorPaint cbrush = (ColorPaint) brush;
		// Width and height are truncated, so row 28's 4.2 gives 4 and row 37's height of 4.5 gives
		// 4. An index outside 0 to 52 throws ArrayIndexOutOfBoundsException here, before any
		// bitmap exists.
		int width = (int)getSize(cbrush);
		int height = (int)getHeight(cbrush);
		// 2498570 is the 32bpp ARGB pixel format
		com.aspose.tasks.private_.drawing.ImageSaver image = new com.aspose.tasks.private_.drawing.BitmapImage(width, height,
				2498570);
		if (image == null)
			return null;
		// The cases cover every index from 0 to 52, so each row of dimensions has a routine.
		// Indices that share a routine are told apart inside it by getStyleId.
		switch (cbrush.getStyleId()) {
			case 25:
			case 29:
			case 0:
			case 27:
				// The eight styles sent to drawHalfDiagonal and drawMirroredHalfDiagonal log their
				// index and HatchStyles name through ErrorReporter.log before drawing, in the form
				// "style=" followed by the index, a colon and that name.
				com.aspose.tasks.private_.diagnostics.ErrorReporter
						.log("style=" + cbrush.getStyleId() + ":" + com.aspose.tasks.private_.ms.System.EnumBase.getName(
								HatchStyles.class,
								cbrush.getStyleId()));
				result = drawHalfDiagonal(image, cbrush);
				break;
			case 1:
			case 24:
			case 26:
			case 28:
				com.aspose.tasks.private_.diagnostics.ErrorReporter
						.log("style=" + cbrush.getStyleId() + ":" + com.aspose.tasks.private_.ms.System.EnumBase.getName(
								HatchStyles.class,
								cbrush.getStyleId()));
				result = drawMirroredHalfDiagonal(image, cbrush);
				break;
			case 2:
				result = drawDoubleArrowhead(image, cbrush);
				break;
			case 3:
				result = drawCircleArrow(image, cbrush);
				break;
			case 4:
			case 43:
			case 48:
				result = drawArrowPair(image, cbrush);
				break;
			case 5:
				result = drawCross(image, cbrush);
				break;
			case 6:
			case 7:
			case 8:
			case 9:
			case 14:
			case 15:
			case 16:
			case 17:
				result = drawBracketShape(image, cbrush);
				break;
			case 13:
			case 10:
			case 44:
			case 51:
				result = drawCrossHatch(image, cbrush);
				break;
			case 11:
				result = drawArcRing(image, cbrush);
				break;
			case 12:
				result = drawSquareHalves(image, cbrush);
				break;
			case 22:
			case 18:
				result = drawChevronPair(image, cbrush);
				break;
			case 20:
			case 21:
				result = drawDotPattern(image, cbrush);
				break;
			case 23:
			case 19:
				result = drawChevronAndTick(image, cbrush);
				break;
			case 30:
			case 31:
				result = drawSlash(image, cbrush);
				break;
			case 32:
				result = drawBarPair(image, cbrush);
				break;
			case 33:
				result = drawVerticalBarPair(image, cbrush);
				break;
			case 35:
			case 34:
				result = drawDotSpiral(image, cbrush);
				break;
			case 36:
				result = drawDoubleSlash(image, cbrush);
				break;
			case 37:
				result = drawZigzag(image, cbrush);
				break;
			case 38:
				result = drawDiagonalCross(image, cbrush);
				break;
			case 39:
				result = drawQuadrants(image, cbrush);
				break;
			case 40:
				result = drawStarBurst(image, cbrush);
				break;
			case 41:
				result = drawTriangleHalf(image, cbrush);
				break;
			case 42:
				result = drawDotLetter(image, cbrush);
				break;
			case 52:
				result = drawHalfOvalPair(image, cbrush);
				break;
			case 45:
				result = drawSpokeArc(image, cbrush);
				break;
			case 46:
				result = drawStepShape(image, cbrush);
				break;
			case 47:
				result = drawBoxedRoof(image, cbrush);
				break;
			case 49:
			case 50:
				result = drawTwoSquares(image, cbrush);
				break;
		}
		// On a false result the bitmap is disposed here and null is returned, so callers of render
		// and getTextureImage must handle null.
		if (result == false) {
			image.dispose();
			return null;
		}
		return image;
	}
}
