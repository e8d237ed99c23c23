package com.aspose.tasks.private_.xaml;

import com.aspose.tasks.private_.io.ByteOutputStream;
import com.aspose.tasks.private_.rendering.ClipNode;
import com.aspose.tasks.private_.rendering.GroupNode;
import com.aspose.tasks.private_.rendering.ImageNode;
import com.aspose.tasks.private_.rendering.LineShape;
import com.aspose.tasks.private_.rendering.RenderElement;
import com.aspose.tasks.private_.rendering.Shape2;
import com.aspose.tasks.private_.rendering.TextNode;
import com.aspose.tasks.private_.metafile.RenderState;

/** 
 Renders shape into XPS content.
*/
public class XamlRenderer extends RenderElement
{
	private final FixedDocumentWriter documentWriter;
	private final RenderState imageCache;

	/** 
	 Initializes a new instance of the <see cref=&quot;XamlRenderer&quot;/> class.
	 
	 @param output Stream for main document.
	 @param resourcesDirectory Subdirectory where resources are to be saved to.
	 @param folder Physical location of image resources.
	*/
	public XamlRenderer(ByteOutputStream output, String resourcesDirectory, String folder)
	{
		// One image cache serves every page rendered by this instance.
		this.imageCache = new RenderState();
		this.documentWriter = new FixedDocumentWriter(output, resourcesDirectory, folder);
	}

	/** 
	 Renders specified shape.
	 
	 @param shape Valid shape to render.
	*/
	public void accept(Shape2 shape)
	{
		// Double dispatch: the shape calls back into the visit methods of this renderer.
		shape.accept(this);
	}

	/** 
	 Disposes all handles.
	*/
	public void close()
	{
		// Closing flushes the document and saves collected resources; call it once after the last
		// page.
		this.documentWriter.close();
	}

	/** 
	 Starts a new page.
	 
	 @param page Source page.
	*/
	@Override
	public void beginPage(ClipNode page)
	{
		this.documentWriter.beginPage(page.getWidth(), page.getHeight());
	}

	/** 
	 Finishes the current page.
	 
	 @param page Source page.
	*/
	@Override
	public void endPage(ClipNode page)
	{
		this.documentWriter.endPage();
	}

	/** 
	 Transforms start of the group.
	 
	 @param group The group.
	*/
	@Override
	public void beginGroup(GroupNode group)
	{
		// The group, text and shape callbacks all go to the current page, so they are valid only
		// between beginPage and endPage.
		this.documentWriter.getPageContent().beginGroup(group);
	}

	/** 
	 Transforms end of the group.
	 
	 @param group The group.
	*/
	@Override
	public void endGroup(GroupNode group)
	{
		this.documentWriter.getPageContent().endGroup();
	}

	/** 
	 Renders specified text frame.
	 
	 @param text Source text frame.
	*/
	@Override
	public void visitText(TextNode text)
	{
		this.documentWriter.getPageContent().renderText(text);
	}

	/** 
	 Transforms start of the shape.
	 
	 @param shape Source shape.
	*/
	@Override
	public void beginShape(LineShape shape)
	{
		this.documentWriter.getPageContent().beginShape(shape);
	}

	/** 
	 Transforms end of the shape.
	 
	 @param shape Source shape.
	*/
	@Override
	public void endShape(LineShape shape)
	{
		this.documentWriter.getPageContent().endShape();
	}

	/** 
	 Renders specified image.
	 
	 @param image Image to render.
	*/
	@Override
	public void renderElement(ImageNode image)
	{
		// The image may render to nothing; a null result is skipped instead of being written.
		ImageNode element = image.render(this, this.imageCache, false, false);

		if (element != null)
		{
			this.documentWriter.getPageContent().renderImage(element);
		}
	}
}
