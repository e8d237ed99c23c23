/* Stand-in for the fenbevo host: in-memory notes, notes contents, paragraphs and spans. */
package org.fenbevo.core.internal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.fenbevo.core.IHtmlNotesContent;
import org.fenbevo.core.IHyperlinkSpan;
import org.fenbevo.core.IImageSpan;
import org.fenbevo.core.INotes;
import org.fenbevo.core.INotesContent;
import org.fenbevo.core.IParagraph;
import org.fenbevo.core.IPlainNotesContent;
import org.fenbevo.core.ISpan;
import org.fenbevo.core.ITextSpan;
import org.fenbevo.core.IWorkbook;

class Notes implements INotes {

    private final Map<String, INotesContent> contents = new HashMap<String, INotesContent>();

    public INotesContent getContent(String format) {
        INotesContent content = contents.get(format);
        INotesContent html = contents.get(HTML);
        if (content == null && PLAIN.equals(format) && html != null)
            return new Plain(((IHtmlNotesContent) html).getTextContent());
        return content;
    }

    public void setContent(String format, INotesContent content) {
        if (content == null)
            contents.remove(format);
        else
            contents.put(format, content);
    }

    public boolean isEmpty() {
        return contents.isEmpty();
    }

    static class Plain implements IPlainNotesContent {

        private String text;

        Plain(String text) {
            this.text = text;
        }

        public String getFormat() {
            return PLAIN;
        }

        public String getTextContent() {
            return text;
        }

        public void setTextContent(String text) {
            this.text = text;
        }
    }

    static class Html implements IHtmlNotesContent {

        private final IWorkbook workbook;

        private final List<IParagraph> paragraphs = new ArrayList<IParagraph>();

        Html(IWorkbook workbook) {
            this.workbook = workbook;
        }

        public String getFormat() {
            return HTML;
        }

        public List<IParagraph> getParagraphs() {
            return paragraphs;
        }

        public IParagraph createParagraph() {
            return new Paragraph();
        }

        public void addParagraph(IParagraph paragraph) {
            paragraphs.add(paragraph);
        }

        public ITextSpan createTextSpan(final String text) {
            return new TextSpan(workbook, text);
        }

        public IImageSpan createImageSpan(String source) {
            return new ImageSpan(workbook, source);
        }

        public IHyperlinkSpan createHyperlinkSpan(String href) {
            return new HyperlinkSpan(workbook, href);
        }

        public String getTextContent() {
            StringBuilder sb = new StringBuilder();
            for (IParagraph p : paragraphs) {
                if (sb.length() > 0)
                    sb.append('\n');
                appendText(sb, p.getSpans());
            }
            return sb.toString();
        }

        private static void appendText(StringBuilder sb, List<ISpan> spans) {
            for (ISpan span : spans) {
                if (span instanceof ITextSpan)
                    sb.append(((ITextSpan) span).getTextContent());
                else if (span instanceof IHyperlinkSpan)
                    appendText(sb, ((IHyperlinkSpan) span).getSpans());
            }
        }
    }

    static class Paragraph implements IParagraph {

        private final List<ISpan> spans = new ArrayList<ISpan>();

        private String styleId;

        public List<ISpan> getSpans() {
            return spans;
        }

        public void addSpan(ISpan span) {
            spans.add(span);
        }

        public String getStyleId() {
            return styleId;
        }

        public void setStyleId(String styleId) {
            this.styleId = styleId;
        }
    }

    abstract static class Span implements ISpan {

        private final IWorkbook workbook;

        private String styleId;

        Span(IWorkbook workbook) {
            this.workbook = workbook;
        }

        public String getStyleId() {
            return styleId;
        }

        public void setStyleId(String styleId) {
            this.styleId = styleId;
        }

        public IWorkbook getOwnedWorkbook() {
            return workbook;
        }
    }

    static class TextSpan extends Span implements ITextSpan {

        private final String text;

        TextSpan(IWorkbook workbook, String text) {
            super(workbook);
            this.text = text;
        }

        public String getTextContent() {
            return text;
        }
    }

    static class ImageSpan extends Span implements IImageSpan {

        private final String source;

        ImageSpan(IWorkbook workbook, String source) {
            super(workbook);
            this.source = source;
        }

        public String getSource() {
            return source;
        }
    }

    static class HyperlinkSpan extends Span implements IHyperlinkSpan {

        private final String href;

        private final List<ISpan> spans = new ArrayList<ISpan>();

        HyperlinkSpan(IWorkbook workbook, String href) {
            super(workbook);
            this.href = href;
        }

        public String getHref() {
            return href;
        }

        public List<ISpan> getSpans() {
            return spans;
        }

        public void addSpan(ISpan span) {
            spans.add(span);
        }
    }
}
