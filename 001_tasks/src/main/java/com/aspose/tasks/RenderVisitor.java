/*
 * Adds to the element visitor one method per element kind: connectors, tables, labels, tasks and
 * parent tasks; HtmlRenderVisitor implements these five.
 */
package com.aspose.tasks;

interface RenderVisitor extends ElementVisitor
{

	IRenderResult renderConnector(ImageElement connector, IRenderParam param);

	IRenderResult renderTable(GroupElement table, IRenderParam param);

	IRenderResult renderLabel(TextElement label, IRenderParam param);

	IRenderResult renderTask(RenderSource task, IRenderParam param);

	IRenderResult renderParentTask(ArrowElement task, IRenderParam param);
}
