/*
 * Turns page trees into standalone SVG documents, one string per page. toSvg writes the XML header
 * and the root svg element, then passes each top-level group to groupElement. groupElement
 * recurses and hands each child to a writer for its kind: curve path, styled shape, polyline,
 * text, image or nested group. Clip paths and linear gradients are appended to the shared defs
 * text and referenced through ids taken from the shared counter. The collected defs are written
 * after the drawing, so every helper must run inside toSvg, which is synchronized on the class
 * because of this static state.
 */
package com.aspose.tasks.private_.by;

import com.aspose.tasks.private_.drawing.BitmapImage;
import com.aspose.tasks.private_.drawing.CanvasGraphics;
import com.aspose.tasks.private_.drawing.ImageSaver;
import com.aspose.tasks.private_.drawing.PointF;
import com.aspose.tasks.private_.drawing.RectangleF;
import com.aspose.tasks.private_.io.ByteArraySource;
import com.aspose.tasks.private_.imaging.ImageFormat;
import com.aspose.tasks.private_.encodings.TextBuilder;
import com.aspose.tasks.private_.ap.CultureContext;
import com.aspose.tasks.private_.svg.SvgStyleBuilder;
import com.aspose.tasks.private_.svg.SvgWriter;
import com.aspose.tasks.private_.graphics.Color2;
import com.aspose.tasks.private_.graphics.GradientBrush;
import com.aspose.tasks.private_.graphics.SolidColorBrush;
import com.aspose.tasks.private_.paint.SolidFill;
import com.aspose.tasks.private_.effects.ImageEffect;
import com.aspose.tasks.private_.serialization.HexEncoder;
import com.aspose.tasks.private_.rendering.GroupNode;
import com.aspose.tasks.private_.rendering.ImageNode;
import com.aspose.tasks.private_.rendering.LineShape;
import com.aspose.tasks.private_.rendering.ClipNode;
import com.aspose.tasks.private_.rendering.PathSegment;
import com.aspose.tasks.private_.rendering.PolyLine;
import com.aspose.tasks.private_.rendering.PolylineNode;
import com.aspose.tasks.private_.rendering.TextNode;
import com.aspose.tasks.private_.ms.System.Globalization.CultureInfo;
import com.aspose.tasks.private_.ms.System.Int32Formatter;
import com.aspose.tasks.private_.ms.System.NumberFormatter;
import com.aspose.tasks.private_.ms.System.FloatHelper;
import com.aspose.tasks.private_.ms.System.StringConcat;
import com.aspose.tasks.private_.ms.System.SystemArray;
import com.aspose.tasks.private_.ms.lang.Cast;
import com.aspose.tasks.private_.ms.lang.Ref;

/**
 * Builds SVG text for each page by walking group nodes recursively. The clip counter and the defs
 * buffer are static; the counter keeps growing across calls, while the defs buffer is cleared
 * for each page.
 */
public class SvgExporter
{
	/**
	 * Passed to NumberFormatter for every coordinate, matrix entry and opacity that the helpers
	 * format, so numbers use en-US formatting whatever the thread's culture is.
	 */
	static CultureInfo culture = new CultureInfo("en-US");
	
	/**
	 * Holds the last id handed out. It is incremented before each use, so on a freshly loaded
	 * class the first clip or gradient gets id 1.
	 */
	private static int clipPathCounter = 0; 
	/**
	 * Helpers append to this text while a page is walked; toSvg resets it before each page and
	 * reads it once the page is done.
	 */
	private static String defsContent = ""; 
	
	
	/**
	 * Only an ClipNode[] array is converted; any other array type gives an empty result. The
	 * thread's culture is switched to en-US while writing so numbers use '.' as the decimal
	 * separator, and it is put back afterwards.
	 */
	public static synchronized String[] toSvg(Object[] images)
	{
		// Starts as an empty array, so input of any other array type yields a zero-length result
		// instead of a cast failure.
		ClipNode[] img = new ClipNode[0]; 
		if (images instanceof ClipNode[])
			img = Cast.cast(images, ClipNode[].class); 
		// Keeps the caller's culture so it can be put back once every page is written.
		CultureInfo old = CultureContext.get().getCulture();
        CultureContext.get().setCulture(new CultureInfo("en-US"));
        String[] svg = new String[SystemArray.wrap((Object)img).getLength()];
        for (int img_i = 0; img_i < SystemArray.wrap((Object)img).getLength(); img_i++)
        {
        	ClipNode image = img[img_i];
        	// Must be emptied before the group walk, because the helpers append during the walk
        	// and toSvg emits whatever is here after it.
        	defsContent = "";
        	float width = image.getWidth();
        	float height = image.getHeight();
        	// Sets minimum sizes: a width under 300 becomes 600 and a height under 300 becomes
        	// 300. For example, 250 x 1000 gives 600 x 1000, and 400 x 100 gives 400 x 300.
        	if (width < 300.0D) {
        		width = 600.0F;
        	}
        	if (height < 300.0D) {
        		height = 300.0F;
        	}
        	// Writes the header and the root element. The size is written from the boxed Float, so
        	// 600 is written as width="600.0".
        	svg[img_i] = StringConcat.concat(
        			StringConcat.concat(
        			StringConcat.concat(
        			StringConcat.concat(
        			StringConcat.concat(
        				"<?xml version=\"1.0\" standalone=\"no\"?>\n", 
        				"<!DOCTYPE svg PUBLIC \"-//W3C//DTD SVG 1.0//EN\" \"http://www.w3.org/TR/2001/REC-SVG-20010904/DTD/svg10.dtd\">\n"), 
        				"<svg xmlns=\"http://www.w3.org/2000/svg\" xmlns:xlink=\"http://www.w3.org/1999/xlink\" id=\"body\""), 
        				StringConcat.concat(new Object[] { " width=\"", Float.valueOf(width), "\"" })), 
        				StringConcat.concat(new Object[] { " height=\"", Float.valueOf(height), "\"" })), 
        				">\n");
        	
        	// Top-level groups start at indent level 0, and each nesting level adds four spaces.
        	int depth = 0; 
        	// Only GroupNode children of the page are written; elements of any other kind placed
        	// directly on the page produce no output.
        	for (int el_i = 0; el_i < image.getElementCount(); el_i++) {
        		if ((image.getElement(el_i) instanceof GroupNode)) {
        			svg[img_i] = StringConcat.concat(svg[img_i], groupElement(image, (GroupNode)image.getElement(el_i), depth));
        		}
        	}
        	
        	// Adds the defs block after the drawing only when some clip path or gradient was
        	// recorded for this page.
        	if (!"".equals(defsContent))
        	{
        		svg[img_i] = StringConcat.concat(
        				StringConcat.concat(
        				StringConcat.concat(
        					svg[img_i], "\n<defs>\n"), 
        					defsContent), 
        					"</defs>\n");
        	}
        	svg[img_i] = StringConcat.concat(svg[img_i], "\n</svg>");
        }
        CultureContext.get().setCulture(old);
        return svg;
	}
	

	/**
	 * Returns four spaces per level; a level of zero or less gives an empty string.
	 */
	private static String indent(int level)
	{
		String result = "";
		for (int k = 0; k < level; k++) {
			result = StringConcat.concat(result, "    ");
		}
		return result;
	}
	
	/**
	 * Copies the part of source covered by box into a new bitmap of box's size, shifting by minus the
	 * rectangle origin so that origin lands at (0,0).
	 */
	public static BitmapImage transformBox(BitmapImage source, RectangleF box)
	  {
	    BitmapImage result = new BitmapImage(FloatHelper.toInt(Float.valueOf(box.getWidth())), FloatHelper.toInt(Float.valueOf(box.getHeight())));
	    // For example, a box at (10, 20) of size 50 x 40 gives a 50 x 40 bitmap whose pixel (0,0)
	    // comes from source pixel (10, 20).
	    CanvasGraphics.blurBitmap(result).resizeBitmap(source, -box.getX(), -box.getY());
	    return result;
	  }

	
	/**
	 * Writes one g element. Its clip, if any, goes into the defs and is referenced by id. Each
	 * child is then written at depth + 1 by the writer for its type. The type checks are separate
	 * ifs rather than an else chain, so an element that matches several types is written once for
	 * each match.
	 */
	private static String groupElement(ClipNode page, GroupNode group, int depth)
	{
		// clipPath 
		if(group.getClip() != null)
		{
			// The clip id is the counter after incrementing, so a counter at 4 makes this clip id
			// 5.
			clipPathCounter++; 
			
			defsContent = StringConcat.concat(defsContent, 
					StringConcat.concat(new Object[]{"", indent(depth + 1), "<clipPath ", " id=\"", Integer.valueOf(clipPathCounter), "\">\n"})); 
			
			// Passes false for withStyle, so only the geometry, transform and any nested clip go
			// into the clipPath; no stroke or fill attributes are written.
			defsContent = StringConcat.concat(defsContent, shapeElement(page, group.getClip(), false, depth + 2));
		    
			defsContent = StringConcat.concat(defsContent, 
					StringConcat.concat(new String[] { "", indent(depth + 1), "</clipPath>\n" }));
		}
		
		SvgWriter writer = new SvgWriter(); 
		// The transform and clip-path attributes must be appended after startGroup and before
		// closeStartTag, while the start tag is still open.
		writer.appendNewLine().indent(depth).startGroup();
		
		if (group.getTransform() != null) {
			writer.appendTransform(group.getTransform());
		}
		
		if(group.getClip() != null)
		{
			writer.append(
					StringConcat.concat(new Object[]{" clip-path=\"url(#", Integer.valueOf(clipPathCounter), ")\" "}));
		}
		// The start tag is closed before the children are written, so their markup lands inside
		// the g element.
		writer.closeStartTag();
		
		for (int i = 0; i < group.getElementCount(); i++)
		{
			if ((group.getElement(i) instanceof PathSegment)) {
				// Each segment is its own path element, so it always starts with a move-to.
				writer.append(pathElement(0, page, (PathSegment)group.getElement(i), depth + 1));
			}
			if ((group.getElement(i) instanceof LineShape)) {
				
				writer.append(shapeElement(page, (LineShape)group.getElement(i), true, depth + 1));
			}
			if ((group.getElement(i) instanceof PolylineNode)) {
				writer.append(polylineElement(page, (PolylineNode)group.getElement(i), depth + 1));
			}
			
			if ((group.getElement(i) instanceof TextNode)) {
				writer.append(textElement(page, (TextNode)group.getElement(i), depth + 1));
			}
			if ((group.getElement(i) instanceof GroupNode)) {
				writer.append(groupElement(page, (GroupNode)group.getElement(i), depth + 1));
			}
			if ((group.getElement(i) instanceof ImageNode)) {
				writer.append(imageElement(page, (ImageNode)group.getElement(i), depth + 1));
			}
		}
		// The closing tag goes on a new line at the same indent as the opening tag.
		writer.appendNewLine().indent(depth).endElement();
		return writer.getText();
	}


	/**
	 * Wraps one curve in its own path element with a fixed black stroke of width 1, on a new line
	 * at the given indent.
	 */
	private static String pathElement(int index, ClipNode page, PathSegment segment, int depth)
	{
		TextBuilder builder = new TextBuilder(StringConcat.concat(new String[]{"\n", indent(depth), "<path d=\""}));
	    builder.append(StringConcat.concat(new String[] { pathData(index, page, segment), "\"" }));
	    builder.append(" stroke=\"black\" stroke-width=\"1\"");
	    builder.append(" />\n");
	    return builder.toString();
	}
	
	  /**
	   * Returns its input unchanged; the y coordinates of polyline points and text positions pass
	   * through it.
	   */
	  private static float scaleValue(ClipNode page, float value)
	  {
	    return value;
	  }
	  
	  
	/**
	 * Writes one cubic curve from copies of its start, two control points and end. The last
	 * argument is index != 0, so only the first element of a run passes false.
	 */
	private static String pathData(int index, ClipNode page, PathSegment segment)
	{
		SvgWriter writer = new SvgWriter();
	    writer.appendCurveTo(segment.getCurve().getStart().copy(), segment.getCurve().getControl1().copy(), segment.getCurve().getControl2().copy(), segment.getCurve().getEnd().copy(), index != 0);
	    return writer.getText();
	}
	
	  /**
	   * Writes one path element: an optional matrix transform, an optional clip whose definition
	   * goes into the defs, the d data built from the shape's children, and, when withStyle is
	   * true, the stroke, fill and opacity attributes. It calls itself for clip shapes with
	   * withStyle false.
	   */
	  private static String shapeElement(ClipNode page, LineShape shape, boolean withStyle, int depth)
	  {
	    TextBuilder builder = new TextBuilder("");
	    builder.append(StringConcat.concat(new String[]{"\n", indent(depth), "<path"}));
	    if (shape.getTransform() != null) {
		      // Writes the six matrix values in the order a b c d e f, separated by spaces.
		      builder.append(
		    		  StringConcat.concat(new String[] { " transform=\"matrix(", 
		    				  NumberFormatter.format(shape.getTransform().getA(), culture), 
		    				  " ", 
		    				  NumberFormatter.format(shape.getTransform().getB(), culture), 
		    				  " ", 
		    				  NumberFormatter.format(shape.getTransform().getC(), culture), 
		    				  " ", 
		    				  NumberFormatter.format(shape.getTransform().getD(), culture), 
		    				  " ", 
		    				  NumberFormatter.format(shape.getTransform().getE(), culture), 
		    				  " ", 
		    				  NumberFormatter.format(shape.getTransform().getF(), culture), 
		    				  
		    				  ")\" " }));
		    }
	    
	    // Adds the clip-path reference to this path and appends the clip definition to the defs,
	    // with the clip shape written two levels deeper than the path.
	    if (shape.getClip() != null) {			    
		      clipPathCounter++;
		      builder.append(
		    	        StringConcat.concat(new Object[] { " clip-path=\"url(#", Integer.valueOf(clipPathCounter), ")\" " }));
		      defsContent = StringConcat.concat(defsContent, 
		          StringConcat.concat(new Object[] { "", indent(depth + 1), "<clipPath ", " id=\"", Integer.valueOf(clipPathCounter), "\">\n" }));
		      defsContent = StringConcat.concat(defsContent, shapeElement(page, shape.getClip(), false, depth + 2));
		      defsContent = StringConcat.concat(defsContent, 
		          StringConcat.concat(new String[] { "", indent(depth + 1), "</clipPath>\n" }));
		      }
	    
	    // Builds the d data. For a PolyLine child, the index j restarts at 0, so each PolyLine
	    // begins its own run. For any other child, the shape index i is used.
	    builder.append(" d=\"");
	    
	    for (int i = 0; i < shape.getElementCount(); i++)
	    {
	      if ((shape.getElement(i) instanceof PolyLine)) {
	        PolyLine poly = (PolyLine)shape.getElement(i);
	        // Only a PolyLine just before this one is taken as the previous element. The offset
	        // computed from it is never read.
	        PolyLine previous = null;
	        if ((i > 0) && (shape.getElement(i - 1) instanceof PolyLine)) {
	          previous = (PolyLine)shape.getElement(i - 1);
	        }
	        int offset = 0;
	        if ((previous != null) && (previous.isClosed())) {
	          offset = 1;
	        }
	        for (int j = 0; j < poly.getElementCount(); j++)
	        {
	          if ((poly.getElement(j) instanceof PathSegment)) {
	            builder.append(pathData(j, page, (PathSegment)poly.getElement(j)));
	          }
	          if ((poly.getElement(j) instanceof PolylineNode)) {
	            builder.append(polyPathData(j, page, (PolylineNode)poly.getElement(j)));
	          }
	        }
	        // Adds a z command after all of a closed PolyLine's elements.
	        if (poly.isClosed()) {
	          builder.append("z");
	        }
	      }
	      else
	      {

	        // A direct child gets index 0 only when it is the shape's first element. For example,
	        // a PolylineNode at position 2 emits only line-to commands.
	        if ((shape.getElement(i) instanceof PathSegment)) {
	          builder.append(pathData(i, page, (PathSegment)shape.getElement(i)));
	        }
	        if ((shape.getElement(i) instanceof PolylineNode)) {
	          builder.append(polyPathData(i, page, (PolylineNode)shape.getElement(i)));
	        }
	      }
	    }
	    builder.append("\"");
	    // Style attributes are written only for drawn shapes; clip geometry skips them.
	    if (withStyle)
	    {

	      // Both opacities start at 1 and become alpha / 255 when alpha is not 1. For example,
	      // alpha 128 gives about 0.502, and alpha 255 gives 1.0.
	      float strokeOpacity = 1.0F;
	      float fillOpacity = 1.0F;
	      // Only a SolidColorBrush pen writes a stroke; any other brush type gives no stroke.
	      if ((shape.getPen() != null) && (shape.getPen().getBrush() instanceof SolidColorBrush) && 
	      	(((SolidColorBrush)shape.getPen().getBrush()).getColor() != null))
	      {
	        // The stroke color is '#' followed by the hex text of R, G and B; alpha goes into the
	        // opacity, not the color.
	        builder.append(StringConcat.concat(new String[]{
	      		  " stroke=\"#", HexEncoder.encode(((SolidColorBrush)shape.getPen().getBrush()).getColor().getR()), HexEncoder.encode(((SolidColorBrush)shape.getPen().getBrush()).getColor().getG()), HexEncoder.encode(((SolidColorBrush)shape.getPen().getBrush()).getColor().getB()), "\""}));
	    		 

	        builder.append(StringConcat.concat(new Object[]{" stroke-width=\"", Float.valueOf(shape.getPen().getWidth()), "\""}));
	        if (((SolidColorBrush)shape.getPen().getBrush()).getColor().getA() != 1) {
	          strokeOpacity = ((SolidColorBrush)shape.getPen().getBrush()).getColor().getA() / 255.0F;
	        }
	        // Cap 1 writes square and cap 2 writes round; any other value writes no linecap, which
	        // leaves the SVG default.
	        switch (shape.getPen().getCap())
	        {
	        case 1:
	          builder.append(" stroke-linecap=\"square\"");
	          break;
	        case 2:
	          builder.append(" stroke-linecap=\"round\"");
	        }

	        // A null or empty dash array writes no attribute. Otherwise the values are joined with
	        // commas, so {4, 2} gives two values separated by one comma.
	        if (shape.getPen().getDashArray() != null && shape.getPen().getDashArray().length > 0)
	        {
	          builder.append(" stroke-dasharray=\"");
	          for (int i = 0; i < SystemArray.wrap(shape.getPen().getDashArray()).getLength(); i++)
	          {
	            if (i > 0) {
	              builder.append(",");
	            }
	            builder.append(FloatHelper.toText(Float.valueOf(shape.getPen().getDashArray()[i])));
	          }
	          builder.append("\"");
	        }
	      }
	      else
	      {
	        // Writes stroke="none" when the pen is missing, does not use a SolidColorBrush, or has
	        // no color.
	        builder.append(" stroke=\"none\"");
	      }
	      // A null brush writes fill="none". A solid brush writes a color. A gradient brush writes
	      // a url reference. Any other brush type writes no fill attribute at all.
	      if (shape.getBrush() != null)
	      {
	        if ((shape.getBrush() instanceof SolidColorBrush))
	        {
	          builder.append(StringConcat.concat(new String[]{
	        		  " fill=\"#", HexEncoder.encode(((SolidColorBrush)shape.getBrush()).getColor().getR()), HexEncoder.encode(((SolidColorBrush)shape.getBrush()).getColor().getG()), HexEncoder.encode(((SolidColorBrush)shape.getBrush()).getColor().getB()), "\""}));
	        		  

	          if (((SolidColorBrush)shape.getBrush()).getColor().getA() != 1) {
	            fillOpacity = ((SolidColorBrush)shape.getBrush()).getColor().getA() / 255.0F;
	          }
	          // Fill rule 0 writes evenodd and 1 writes winding; other values write nothing. The
	          // rule is written only for solid fills.
	          switch (shape.getFillRule())
	          {
	          case 0:
	            builder.append(" fill-rule=\"evenodd\"");
	            break;
	          case 1:
	            builder.append(" fill-rule=\"winding\"");
	          }
	        } else {
		          if ((shape.getBrush() instanceof GradientBrush))
		          {
		        	GradientBrush gradient = Cast.cast(shape.getBrush(), GradientBrush.class); 
		        
		            // The gradient id is taken from the same counter as the clip-path ids, so the
		            // ids do not clash.
		            clipPathCounter++;
		            // The same id text is used for the gradient definition and for the url
		            // reference on the path.
		            String id = Int32Formatter.format(clipPathCounter);
		            // The gradient markup uses fixed indents of one and two levels, whatever the
		            // shape's depth.
		            String defs = StringConcat.concat(new String[] { indent(1), "<linearGradient" });
		            if (gradient.getTransform() != null) {
		              defs = StringConcat.concat(defs,
		            		  StringConcat.concat(new String[] { " transform=\"matrix(", 
		            				  NumberFormatter.format(gradient.getTransform().getA(), culture), 
		            				  " ", 
		            				  NumberFormatter.format(gradient.getTransform().getB(), culture), 
		            				  " ", 
		            				  NumberFormatter.format(gradient.getTransform().getC(), culture), 
		            				  " ", 
		            				  NumberFormatter.format(gradient.getTransform().getD(), culture), 
		            				  " ", 
		            				  NumberFormatter.format(gradient.getTransform().getE(), culture), 
		            				  " ", 
		            				  NumberFormatter.format(gradient.getTransform().getF(), culture), 
		            				  ")\" "}));
		            }
		                // x1/y1 come from getLine and x2/y2 from getEnd.
		                defs = StringConcat.concat(defs,            		  
		            	  StringConcat.concat(new String[]{" id=\"", id, "\" x1=\"", 
		            			  NumberFormatter.format(gradient.getLine().getX(), culture), 
		            			  "\" y1=\"", 
		            			  NumberFormatter.format(gradient.getLine().getY(), culture), 
		            			  
		            			  "\" x2=\"", 
		            			  NumberFormatter.format(gradient.getEnd().getX(), culture), 
		            			  
		            			  "\" y2=\"", 
		            			  NumberFormatter.format(gradient.getEnd().getY(), culture), 
		            			  "\">"}));

		                // Writes exactly two stops, at 0% and 100%. colorHex writes only RGB, so
		                // the alpha of the gradient colors is not written.
		                defs = StringConcat.concat(defs,
		                		StringConcat.concat(new String[]{"\n", indent(2), "<stop stop-color=\"", colorHex(gradient.getStartColor()), "\" offset=\"0%\"/>"}));
		                defs = StringConcat.concat(defs,
		                		StringConcat.concat(new String[]{"\n", indent(2), "<stop stop-color=\"", colorHex(gradient.getEndColor()), "\" offset=\"100%\"/>"}));

		                defs = StringConcat.concat(defs,
		                		StringConcat.concat(new String[] { "\n", indent(1), "</linearGradient>" }));
		                defsContent = StringConcat.concat(defsContent,
		                			StringConcat.concat(new String[] { defs, "\n" }));
		                	
		                builder.append(StringConcat.concat(new String[] { " fill=\"url(#", id, ")\"" }));
		            }      	
	        }
	      }
	      else
	      {
	        builder.append(" fill=\"none\"");
	      }
	      // When the stroke and fill opacities are equal and below full, one opacity attribute is
	      // written. Otherwise each one that is not 1 gets its own attribute. For example, 0.5 and
	      // 0.5 give opacity="0.5", while 1 and 0.5 give only fill-opacity.
	      if ((strokeOpacity == fillOpacity) && (fillOpacity != 1.0F)) {
	        builder.append(StringConcat.concat(new Object[] { " opacity=\"", Float.valueOf(fillOpacity), "\"" }));
	      } else {
	        if (strokeOpacity != 1.0F) {
	          builder.append(StringConcat.concat(new String[] { " stroke-opacity=\"", NumberFormatter.format(strokeOpacity, culture), "\"" }));
	        }
	        if (fillOpacity != 1.0F) {
	          builder.append(StringConcat.concat(new String[] { " fill-opacity=\"", NumberFormatter.format(fillOpacity, culture), "\"" }));
	        }
	      }
	    }
	    // The tag is self-closed with no trailing newline, unlike pathElement.
	    builder.append(" />");
	    return builder.toString();
	  }
	  /**
	   * Writes each point as "x,y,", with a comma after every value including the last. For
	   * example, points (1,2) and (3,4) give 1,2,3,4, followed by a final comma, as formatted by
	   * NumberFormatter.
	   */
	  private static String pointsData(ClipNode page, PolylineNode poly)
	  {
	    TextBuilder builder = new TextBuilder("");
	    for (int i = 0; i < poly.getPoints().size(); i++)
	    {
	      PointF point = poly.getPoints().get(i).copy();
	      builder.append(StringConcat.concat(new String[] {NumberFormatter.format(point.getX(), culture), ",", 
	    		  NumberFormatter.format(scaleValue(page, point.getY()), culture), ","}));
	    }
	    return builder.toString();
	  }

	  /**
	   * Writes a polyline with a fixed black stroke of width 1 and no fill, followed by a newline.
	   */
	  private static String polylineElement(ClipNode page, PolylineNode poly, int depth)
	  {
	    return StringConcat.concat(
	    		StringConcat.concat(
	    		StringConcat.concat(new String[] { "\n", indent(depth), "<polyline points=\"", pointsData(page, poly) }), 
	    		"\""), 
	    		" stroke=\"black\" stroke-width=\"1\" fill=\"none\"")
	      + " />\n";
	  }
	  
	  /**
	   * Builds '#' followed by the hex text of R, G and B; alpha is dropped. Gradient stops use
	   * this.
	   */
	  private static String colorHex(Color2 color) {
		    return 
		    		StringConcat.concat(
		    		StringConcat.concat(
			        StringConcat.concat("#", HexEncoder.encode(color.getR())),HexEncoder.encode(color.getG())),HexEncoder.encode(color.getB()));
		  }

		  /**
		   * Writes a text element with an optional transform, x/y from the location, an inline
		   * style and a font-size attribute. The escaped text goes on its own line. endStyle must
		   * come before the remaining attributes and closeStartTag.
		   */
		  private static String textElement(ClipNode page, TextNode text, int depth)
		  {
		    SvgWriter writer = new SvgWriter();
		    writer.appendNewLine().indent(depth).startText();
		    if (text.getTransform() != null) {
		      writer.appendTransform(text.getTransform());
		    }
		    writer.appendAttribute("x", text.getLocation().getX()).appendAttribute("y", scaleValue(page, text.getLocation().getY()));
		    SvgStyleBuilder style = writer.startStyle();
		    // Any fill that is not a SolidFill, null included since instanceof is false for null,
		    // is drawn black.
		    style.fill(text.getFill() instanceof SolidFill ? ((SolidFill) text.getFill()).getColor() : Color2.BLACK);
		    style.fontFamily(text.getFont().getFamily());
		    if (text.getFont().isItalic()) {
		      style.fontStyle("italic");
		    }
		    if (text.getFont().isBold()) {
		      style.fontWeight("bold");
		    }
		    style.endStyle()
		      .appendAttribute("font-size", text.getFont().getSize())
		      .closeStartTag()
		      .appendNewLine()
		      .appendEscaped(text.getText())
		      .appendNewLine()
		      .indent(depth)
		      .endElement();
		    return writer.getText();
		  }
		  
		  /**
		   * Writes an image element at the position and size of the image bounds, with the pixels
		   * embedded as a base64 data URI.
		   */
		  private static String imageElement(ClipNode page, ImageNode image, int depth)
		  {
		    BitmapImage bitmap = (BitmapImage)ImageSaver.open(new ByteArraySource(image.getData()));
		    String prefix = "";
		    TextBuilder builder = new TextBuilder(StringConcat.concat(new String[] { "\n", indent(depth), "<image " }));
		    float width = image.getBounds().getWidth();
		    float height = image.getBounds().getHeight();

		    builder.append(StringConcat.concat(new String[] { " x=\"", NumberFormatter.format(image.getBounds().getX(), culture), "\" y=\"", NumberFormatter.format(image.getBounds().getY(), culture), "\"" }));
		    builder.append(" xlink:href=\"data:image/");
		    String imgBase64;
		    // With a non-empty effect, the bitmap is cropped to the part the effect keeps and the
		    // re-encoded PNG is embedded; otherwise the raw data is used as is.
		    if (!ImageEffect.isEmpty(image.getEffect()))
		    {
		      // Runs the effect over the full bitmap rectangle (0, 0, width, height) to get the
		      // region to keep, which transformBox then cuts out.
		      RectangleF bounds = image.getEffect().applyTo(new RectangleF(0, 0, bitmap.getWidth(), bitmap.getHeight()));
		      BitmapImage cropped = transformBox(bitmap, bounds);
		      ByteArraySource buffer = new ByteArraySource();
		      cropped.saveAs(buffer, ImageFormat.getPng());
		      byte[] imgData = buffer.getBytes();
		      imgBase64 = FloatHelper.toBase64(imgData);
		    }
		    else
		    {
		      imgBase64 = FloatHelper.toBase64(image.getData());
		    }
		    // The MIME subtype is written as png in both branches.
		    builder.append("png");
		    builder.append(";base64,");
		    builder.append(StringConcat.concat(new String[] { imgBase64, "\"" }));
		    
		    // Width and height come from the image bounds, not from the bitmap or the cropped
		    // region.
		    builder.append(StringConcat.concat(new String[] { " width=\"", 
		    		NumberFormatter.format(width, culture), "\" height=\"",
		    		NumberFormatter.format(height, culture), "\""}));
		    builder.append("/>");
		    return builder.toString();
		  }
		  /**
		   * The first point becomes a move-to only when index is 0, and every other point a
		   * line-to. For example, index 0 with three points gives one move-to and two line-tos,
		   * while index 1 gives three line-tos. An empty point list gives empty text.
		   */
		  private static String polyPathData(int index, ClipNode page, PolylineNode poly)
		  {
		    SvgWriter writer = new SvgWriter();
		    for (int i = 0; i < poly.getPoints().size(); i++)
		    {
		      PointF point = poly.getPoints().get(i).copy();
		      if ((index == 0) && (i == 0)) {
		        writer.appendMoveTo(point.copy());
		      } else {
		        writer.appendLineTo(point.copy());
		      }
		    }
		    return writer.getText();
		  }


}
