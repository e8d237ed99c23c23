/*
 * Renders a project to an output stream using image save options, filling in missing settings
 * before it renders.
 */
package com.aspose.tasks;

class HtmlProjectSaver extends ProjectSaveHandler
{
	private ImageSaveOptions imageOptions;

	public HtmlProjectSaver(SaveOptions options)
	{
		ImageSaveOptions imageSaveOptions = com.aspose.tasks.private_.ms.lang.Cast
				.<ImageSaveOptions> cast(options,
						ImageSaveOptions.class);
		// When the cast yields null, options built with 2 are used instead, so imageOptions is
		// never null once save runs.
		this.imageOptions = (imageSaveOptions != null) ? imageSaveOptions
				: new ImageSaveOptions(2); 
	}

	@Override
	public void save(Project project, com.aspose.tasks.private_.io.ByteOutputStream output)
	{
		// A render parameter is made only when none is set: no graphics, 800 by 600, and it stays
		// on the options for later saves.
		if (imageOptions.getRenderParam() == null)
		{
			imageOptions.setRenderParam(new BaseImageRenderParam((com.aspose.tasks.private_.drawing.CanvasGraphics) null,
					new com.aspose.tasks.private_.drawing.Point2(),
					new com.aspose.tasks.private_.drawing.SizeI(800, 600), 100, 0, true));
		}
		// Defaults are applied before rendering so the renderer sees completed options.
		applyDefaults(project, imageOptions);
		new ProjectRenderer(project).render(1,
				imageOptions.getPresentationFormat(), output,
				imageOptions.getRenderParam(), true, null, imageOptions
						.getView());
	}
}
