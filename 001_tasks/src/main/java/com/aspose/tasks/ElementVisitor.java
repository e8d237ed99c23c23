/*
 * Render callbacks for plain renderables, group tasks and summary watermarks; each takes render
 * parameters and returns a result.
 */
package com.aspose.tasks;

interface ElementVisitor
{

	IRenderResult renderItem(Renderable child, IRenderParam param);

	IRenderResult renderGroup(GroupTask child, IRenderParam param);

	IRenderResult renderSummary(Watermark child, IRenderParam param);
}
