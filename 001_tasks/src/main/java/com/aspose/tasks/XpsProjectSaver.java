/*
 * Saves a project as XPS. The constructor casts the save options to XpsOptions. save builds an
 * XpsDocument from the project's document info and the render options, adds each page from
 * owner.getPages() as a ClipNode, renders, then writes the package to the stream. The pages have
 * to be in place on owner before save is called.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.rendering.ClipNode;
import com.aspose.tasks.private_.io.ByteOutputStream;
import com.aspose.tasks.private_.ms.System.Globalization.CultureInfo;
import com.aspose.tasks.private_.ms.System.Int32Formatter;
import com.aspose.tasks.private_.ms.System.StringConcat;
import com.aspose.tasks.private_.ms.lang.Cast;

class XpsProjectSaver extends ProjectSaveHandler {
	private XpsOptions xpsOptions;

	public XpsProjectSaver(SaveOptions saveOptions) {
		this.xpsOptions = (Cast.cast(saveOptions, XpsOptions.class));
	}

	@Override
	public void save(Project project, ByteOutputStream stream) {
		com.aspose.tasks.private_.document.XpsDocument xpsDocument = new com.aspose.tasks.private_.document.XpsDocument(
				this.createDocumentInfo(project), this.xpsOptions.getRenderOptions());
		for (Object element : this.owner.getPages()) {
			xpsDocument.addPage((ClipNode) element);
		}

		xpsDocument.render();
		xpsDocument.getPackage().save(stream);
	}

	private com.aspose.tasks.private_.common.DocumentInfo createDocumentInfo(Project project) {
		com.aspose.tasks.private_.common.DocumentInfo info = new com.aspose.tasks.private_.common.DocumentInfo();
		info.setAuthor(project.getAuthor());
		info.setCreationDate(project.getCreationDateValue().copy());
		// An empty or null title falls back to the project name.
		info.setTitle(StringConcat.isNullOrEmpty(project.getTitle()) ? project
				.getName() : project.getTitle());
		info.setSubject(project.getSubject());
		// The invariant culture keeps the revision digits independent of the current locale.
		info.setRevision(Int32Formatter.format(project.getRevision(), CultureInfo.getInvariantCulture()));

		return info;
	}
}
