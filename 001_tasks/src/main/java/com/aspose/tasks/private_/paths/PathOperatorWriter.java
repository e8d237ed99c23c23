package com.aspose.tasks.private_.paths;

import com.aspose.tasks.private_.drawing.PointF;
import com.aspose.tasks.private_.rendering.PathSegment;
import com.aspose.tasks.private_.rendering.PolyLine;
import com.aspose.tasks.private_.rendering.PolylineNode;
import com.aspose.tasks.private_.rendering.RenderElement;
import com.aspose.tasks.private_.pdf.ContentWriter;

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
				lineTo(polyline.getPoints().get(i).copy());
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
			lineTo(segment.getCurve().getStart().copy());
		}

		PointF[] points = new PointF[] {segment.getCurve().getControl1().copy(),
				segment.getCurve().getControl2().copy(), segment.getCurve().getEnd().copy()};

		this.curveTo(points);
	}

	private void moveTo(PointF point)
	{
		this.output.append(point.copy());
		this.output.append(" m ");
	}

	private void lineTo(PointF point)
	{
		this.output.append(point.copy());
		this.output.append(" l ");
	}

	private void curveTo(PointF[] points)
	{
		// Control points are space-separated with no trailing space before the operator.
		for (int i = 0; i < points.length; i++)
		{
			this.output.append(points[i].copy());

			if (i < points.length - 1)
			{
				this.output.append(" ");
			}
		}

		this.output.append(" c ");
	}
}
