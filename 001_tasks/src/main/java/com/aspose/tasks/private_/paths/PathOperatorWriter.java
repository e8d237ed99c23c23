package com.aspose.tasks.private_.paths;

import com.aspose.tasks.private_.drawing.PointF;
import com.aspose.tasks.private_.rendering.PathSegment;
import com.aspose.tasks.private_.rendering.PolyLine;
import com.aspose.tasks.private_.rendering.PolylineNode;
import com.aspose.tasks.private_.rendering.RenderElement;
import com.aspose.tasks.private_.ms.System.SystemArray;
import com.aspose.tasks.private_.ms.lang.Cast;
import com.aspose.tasks.private_.pdf.ContentWriter;
import com.aspose.tasks.private_.ms.System.NumberFormatter;

/** 
 Converts vector path to PDF-specific drawing operators.
*/
public class PathOperatorWriter extends RenderElement
{
	private final ContentWriter output;
	private boolean atPathStart;

	/** 
	 Initializes a new instance of the <see cref=&quot;PathOperatorWriter&quot;/> class.
	 
	 @param output Destination writer.
	*/
	public PathOperatorWriter(ContentWriter output)
	{
		this.output = output;
	}

	/** 
	 Transforms start of the path.
	 
	 @param path Source path.
	*/
	@Override
	public void beginFigure(PolyLine path)
	{
		this.atPathStart = true;
	}

	/** 
	 Transforms end of the path.
	 
	 @param path Source path.
	*/
	@Override
	public void endFigure(PolyLine path)
	{
		// A path that received no points or segments emits nothing, so closing it with "h" would
		// have no current point to close to.
		if (!this.atPathStart && path.isClosed())
		{
			this.output.appendToken("h");
		}
	}

	/** 
	 Transforms polyline corners into series of straight lines.
	 
	 @param polyline Source polyline.
	*/
	@Override
	public void visitPolyline(PolylineNode polyline)
	{
		// An empty polyline leaves atPathStart unchanged, so the next element still opens the
		// subpath with a move.
		if (polyline.getPoints().size() <= 0)
		{
			return;
		}

		for (int i = 0; i < polyline.getPoints().size(); i++)
		{
			// Only the first iteration at a path start moves to point 0; that iteration skips the
			// line-to, so point 0 is not drawn twice.
			if (this.atPathStart)
			{
				this.moveTo(polyline.getPoints().get(0).copy());
				this.atPathStart = false;
			}
			else
			{
				drawTiledRects(polyline.getPoints().get(i).copy());
			}
		}
	}

	/** 
	 Transforms a cubic Bezier curve into a path.
	 
	 @param segment Source cubic Bezier curve.
	*/
	@Override
	public void visitBezier(PathSegment segment)
	{
		// A curve needs a current point: at a path start it moves to the curve start, otherwise it
		// draws a line to it so the curve joins the previous element.
		if (this.atPathStart)
		{
			this.moveTo(segment.getCurve().getStart().copy());
			this.atPathStart = false;
		}
		else
		{
			drawTiledRects(segment.getCurve().getStart().copy());
		}

		PointF[] points = (PointF[]) SystemArray.unwrap(SystemArray.createInstance(Cast.typeOf(PointF.class), 3));
		segment.getCurve().getControl1().copyTo(points[0]);
		segment.getCurve().getControl2().copyTo(points[1]);
		segment.getCurve().getEnd().copyTo(points[2]);

		this.curveTo(points);
	}

	private void moveTo(PointF point)
	{
		this.output.append(point.copy());
		this.output.append(" m ");
	}

	// Emits a line-to operator once per common factor of the coordinates.
	private void drawTiledRects(PointF point)
	{
		// The point is split by the common factor of its coordinates and emitted that many times;
		// for (6, 4) the factor is 2, giving "3 2 l" twice.
		int factor = NumberFormatter.gcd(point.getX(), point.getY());

		String x = NumberFormatter.format(point.getX() / factor);
		String y = NumberFormatter.format(point.getY() / factor);

		for (int i = 0; i < factor; i++)
		{
			this.output.appendToken(x);
			this.output.appendToken(y);
			this.output.append("l ");
		}
	}

	private void curveTo(PointF[] points)
	{
		// Control points are space-separated with no trailing space before the operator.
		for (int i = 0; i < SystemArray.wrap((Object) points).getLength(); i++)
		{
			this.output.append(points[i].copy());

			if (i < SystemArray.wrap((Object) points).getLength() - 1)
			{
				this.output.append(" ");
			}
		}

		this.output.append(" c ");
	}
}
