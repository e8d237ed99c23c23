/*
 * Writes HTML table markup into the string builder carried by a BaseHtmlRenderParam as render
 * elements call back into it. renderTable opens a table for a group whose parent is a GroupTask,
 * remembers that GroupTask in the table field, and renders each row's items, which call back into
 * the task, parent-task and label methods. A group under any other parent becomes a td cell sized
 * by the remembered GroupTask's spans. Each method returns result 1 with a message when the
 * parameter is not an HTML parameter, and otherwise 0 or the first failing row item's result.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.ms.System.StringConcat;

class HtmlRenderVisitor extends BaseRenderer implements RenderVisitor
{
	/**
	 * Set by renderTable from a top-level group's parent and read by renderTask, renderParentTask
	 * and nested groups for spans; it is null until such a group is rendered, so those calls need
	 * an enclosing renderTable first.
	 */
	protected GroupTask table;

	@Override
	public IRenderResult renderConnector(ImageElement connector,
			IRenderParam param)
	{
		final BaseHtmlRenderParam sbParam = com.aspose.tasks.private_.ms.lang.Cast
				.<BaseHtmlRenderParam> cast(param,
						BaseHtmlRenderParam.class);
		if (sbParam == null)
			return new RenderResult(
					1,
					Resources.getString("HtmlParamExpected")); 
		// Connectors add no HTML; the call only checks the parameter type.
		return new RenderResult(0);
	}

	@Override
	public IRenderResult renderTable(GroupElement table,
			IRenderParam param)
	{
		final BaseHtmlRenderParam sbParam = com.aspose.tasks.private_.ms.lang.Cast
				.<BaseHtmlRenderParam> cast(param,
						BaseHtmlRenderParam.class);
		if (sbParam == null)
			return new RenderResult(
					1,
					Resources.getString("HtmlParamExpected")); 
		StringBuilder sb = sbParam.getSBuilder();
		// The table takes its alignment from its first text child, and stays left when there is
		// none.
		String align = "left";
		for (RenderItem item : (Iterable<RenderItem>) (Iterable) table.getChildren())
		{
			if (item instanceof TextElement)
			{
				align = alignmentOf((TextElement) item);
				break;
			}
		}
		// A group whose parent is a GroupTask opens a new table; any other group is written as a
		// cell of the table last opened.
		if (table.getParent() instanceof GroupTask)
		{
			this.table = com.aspose.tasks.private_.ms.lang.Cast
					.<GroupTask> cast(table.getParent(),
							GroupTask.class);
			String tstyle = sbParam.getStyles().getTableStyle();
			// A non-empty table style goes into a quoted style attribute; otherwise the font size
			// comes from zoom, e.g. zoom 150 gives (int)(10 * 150 / 100) = 15px and zoom 75 gives
			// 7px.
			if (tstyle != null
					&& !StringConcat
							.areEqual(tstyle,
									StringConcat.EMPTY))
				sb.append(StringConcat.format(
						StringConcat
								.concat(new String[] {
										"<table border=\"1\" bordercolor=\"black\" cellspacing=\"0\"", 
										" width=\"{0}\" align=\"{1}\" style=\"{2}\" >"}), table.getSize() 
								.getWidth(), align, tstyle));
			else
				sb.append(StringConcat.format(
						StringConcat
								.concat(new String[] {
										"<table border=1 bordercolor=black cellspacing=0 width={0} align={1}", 
										" style=\"font-size:{2}px; font-family:'Arial'\">"}), table.getSize() 
								.getWidth(), align,
						(int) (10f * param.getZoom() / 100f)));
			sb.append(com.aspose.tasks.private_.ms.System.Environment.newLine);
			for (TaskLevel row : (Iterable<TaskLevel>) (Iterable) this.table.getRows())
			{
				sb.append(StringConcat.format("<tr height={0}>", row.getMinItemIndex())); 
				sb.append(com.aspose.tasks.private_.ms.System.Environment.newLine);
				for (RenderItem item : row.getItems())
				{
					// Items render themselves through this visitor; the first nonzero result is
					// returned at once, before the closing tr and table tags are written.
					IRenderResult res = item.render(param);
					if (res.getResult() != 0)
						return res;
				}
				sb.append(StringConcat
						.concat(new String[] {
								"</tr>", com.aspose.tasks.private_.ms.System.Environment.newLine})); 
			}
			sb.append(StringConcat
					.concat(new String[] {
							"</table>", com.aspose.tasks.private_.ms.System.Environment.newLine})); 
		}
		else
		{
			// Nested group: emitted as a cell spanning its place in the enclosing table
			sb.append(StringConcat.format("<td colspan={0} rowspan={1} align={2} width={3}>", 
					this.table.getColumnSpan((RenderItem) table), this.table
									.getRowSpan(table),
					align, table.getSize().getWidth()));
			sb.append(com.aspose.tasks.private_.ms.System.Environment.newLine);
			for (RenderItem item : (Iterable<RenderItem>) (Iterable) table.getChildren())
			{
				// Child results are not checked here, unlike the row loop, so a failing child does
				// not stop the cell from being closed.
				item.render(param);
			}
			sb.append(StringConcat
					.concat(new String[] {
							"</td>", com.aspose.tasks.private_.ms.System.Environment.newLine})); 
		}
		return new RenderResult(0);
	}

	@Override
	public IRenderResult renderTask(RenderSource task,
			IRenderParam param)
	{
		final BaseHtmlRenderParam sbParam = com.aspose.tasks.private_.ms.lang.Cast
				.<BaseHtmlRenderParam> cast(param,
						BaseHtmlRenderParam.class);
		if (sbParam == null)
			return new RenderResult(
					1,
					Resources.getString("HtmlParamExpected")); 
		StringBuilder sb = sbParam.getSBuilder();
		// A non-empty task style goes into a style attribute; otherwise the cell gets the task's
		// width and a blue background, with spans from the table field.
		String tstyle = sbParam.getStyles().getTaskStyle();
		if (tstyle != null
				&& !StringConcat
						.areEqual(tstyle,
								StringConcat.EMPTY))
			sb.append(StringConcat.format(
					"<td colspan={0} rowspan={1} style=\"{2}\" />", table 
							.getColumnSpan(task),
							table.getRowSpan(task),
					tstyle));
		else
			sb.append(StringConcat.format("<td colspan={0} rowspan={1} width={2} bgcolor=blue />", 
					table.getColumnSpan(task), table.getRowSpan(task),
					task.getSize().getWidth()));
		sb.append(com.aspose.tasks.private_.ms.System.Environment.newLine);
		return new RenderResult(0);
	}

	@Override
	public IRenderResult renderParentTask(ArrowElement task,
			IRenderParam param)
	{
		final BaseHtmlRenderParam sbParam = com.aspose.tasks.private_.ms.lang.Cast
				.<BaseHtmlRenderParam> cast(param,
						BaseHtmlRenderParam.class);
		if (sbParam == null)
			return new RenderResult(
					1,
					Resources.getString("HtmlParamExpected")); 
		StringBuilder sb = sbParam.getSBuilder();
		// Same pattern as renderTask, with the parent-task style and a grey default background.
		String tstyle = sbParam.getStyles().getParentTaskStyle();
		if (tstyle != null
				&& !StringConcat
						.areEqual(tstyle,
								StringConcat.EMPTY))
			sb.append(StringConcat.format(
					"<td colspan={0} rowspan={1} style=\"{2}\" />", table 
							.getColumnSpan(task),
					table.getRowSpan(task), tstyle));
		else
			sb.append(StringConcat.format("<td colspan={0} rowspan={1} width={2} bgcolor=grey />", 
					table.getColumnSpan(task), table.getRowSpan(task),
					task.getSize().getWidth()));
		sb.append(com.aspose.tasks.private_.ms.System.Environment.newLine);
		return new RenderResult(0);
	}

	@Override
	public IRenderResult renderLabel(TextElement label, IRenderParam param)
	{
		final BaseHtmlRenderParam sbParam = com.aspose.tasks.private_.ms.lang.Cast
				.<BaseHtmlRenderParam> cast(param,
						BaseHtmlRenderParam.class);
		if (sbParam == null)
			return new RenderResult(
					1,
					Resources.getString("HtmlParamExpected")); 
		// A label with no parent is written as its own label element with alignment; a label
		// inside a group writes only its escaped text into the markup already open.
		if (label.getParent() == null)
			sbParam
					.getSBuilder()
					.append(
							StringConcat
									.format(
											"<label align={0}>{1}</label>", new Object[] {alignmentOf(label), encodeText(label.getText())})); 
		else
			sbParam.getSBuilder().append(encodeText(label.getText()));
		return new RenderResult(0);
	}

	/**
	 * Escapes the five HTML-special characters and returns null for null. For example, "a<b & 'c'"
	 * becomes "a&lt;b &amp; &#39;c&#39;".
	 */
	private static String encodeText(String text)
	{
		if (text == null)
			return null;
		StringBuilder out = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++)
		{
			char c = text.charAt(i);
			switch (c)
			{
			case '&':
				out.append("&amp;");
				break;
			case '<':
				out.append("&lt;");
				break;
			case '>':
				out.append("&gt;");
				break;
			case '"':
				out.append("&quot;");
				break;
			case '\'':
				out.append("&#39;");
				break;
			default:
				out.append(c);
			}
		}
		return out.toString();
	}

	/**
	 * Alignment 1 maps to center and 2 to right; every other value, including 0 and negatives,
	 * gives left.
	 */
	private String alignmentOf(TextElement label)
	{
		switch (label.getAlignment())
		{
		case 1:
			return "center"; 
		case 2:
			return "right"; 
		default:
			return "left"; 
		}
	}
}
