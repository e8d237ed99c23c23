package com.aspose.tasks.private_.xaml;

import com.aspose.tasks.private_.io.ByteOutputStream;
import com.aspose.tasks.private_.document.PageContent;
import com.aspose.tasks.private_.document.XmlWriter;
import com.aspose.tasks.private_.collections.ViewColumnList;

/** 
 Writes complex tree-based XPS structure into stream.
*/
public class FixedDocumentWriter
{
	private int pageNumber;
	private final XmlWriter xmlWriter;
	private PageContent pageContent;
	private final ResourceFileWriter resources;
	private final ViewColumnList streams;

	/** 
	 Initializes a new instance of the <see cref=&quot;FixedDocumentWriter&quot;/> class.
	 
	 @param output Writer to flush content to.
	 @param resourcesDirectory Subdirectory to save resources to.
	 @param imageResourcesPath Subdirectory where images are physically located.
	*/
	public FixedDocumentWriter(ByteOutputStream output, String resourcesDirectory, String imageResourcesPath)
	{
		this.streams = new ViewColumnList();
		// Page numbers start at 1 and advance only in endPage.
		this.pageNumber = 1;
		this.xmlWriter = new XmlWriter(output, true);
		this.resources = new ResourceFileWriter(resourcesDirectory, imageResourcesPath);
		// The document header is written at construction, before any page element can be started.
		this.writeDocumentHeader();
	}

	/** 
	 Disposes resource management handles.
	*/
	public void close()
	{
		// The XML is flushed before resources are saved, so the main document is complete even if
		// saving resources throws.
		this.xmlWriter.flush();
		this.resources.reset();
	}

	/** 
	 Signals that a new page is starting.
	 
	 @param pageWidth Width of the page.
	 @param pageHeight Height of the page.
	*/
	public void beginPage(float pageWidth, float pageHeight)
	{
		// Each page is wrapped in a PageContent element that endPage closes; beginPage and endPage
		// must be called in pairs.
		this.xmlWriter.startElement("PageContent");
		this.pageContent = new PageContent(this.resources, this.xmlWriter, false);
		this.pageContent.begin(this.pageNumber, pageWidth, pageHeight);
	}

	/** 
	 Signals the finish of the current page.
	*/
	public void endPage()
	{
		this.pageContent.close();
		this.xmlWriter.endElement(); // PageContent
		this.pageNumber++;
	}

	/**
	 * Null before the first beginPage; after endPage it still returns the finished page.
	 */
	public PageContent getPageContent()
	{
		return this.pageContent;
	}

	private void writeDocumentHeader()
	{
		this.xmlWriter.startDocument("FixedDocument");
		this.xmlWriter.writeAttribute("xmlns", "http://schemas.microsoft.com/winfx/2006/xaml/presentation");
	}
}
