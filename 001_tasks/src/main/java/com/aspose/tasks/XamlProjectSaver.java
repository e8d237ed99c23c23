package com.aspose.tasks;

import com.aspose.tasks.private_.io.ByteOutputStream;
import com.aspose.tasks.private_.rendering.ClipNode;
import com.aspose.tasks.private_.rendering.Shape2;
import com.aspose.tasks.private_.xaml.XamlRenderer;

/**
 * Saves the owner's pages as one XAML document; images are saved to the options' resources
 * folder when the renderer is closed.
 */
class XamlProjectSaver extends ProjectSaveHandler
{
	private final XamlOptions options;

	XamlProjectSaver(XamlOptions options)
	{
		this.options = options;
	}

	@Override
	public void save(Project project, ByteOutputStream stream)
	{
		// Read at save time, so the folder is the one set when saving starts.
		String folder = options.getResourcesFolder();
		XamlRenderer renderer = new XamlRenderer(stream, folder, folder);
		try
		{
			// Every page must be a ClipNode that is also a Shape2. Any other page fails the cast
			// with a ClassCastException.
			for (Object page : this.owner.getPages())
				renderer.accept((Shape2) (ClipNode) page);
		}
		finally
		{
			// The renderer is closed in finally, so it is closed even when a page fails.
			renderer.close();
		}
	}
}
