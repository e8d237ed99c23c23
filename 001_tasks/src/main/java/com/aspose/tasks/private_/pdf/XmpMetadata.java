/*
 * Builds the XMP metadata packet as UTF-8 XML and writes it out as a content stream. Small element
 * helpers produce each tag and return an empty string when the content is empty, so missing fields
 * drop out; a description block whose children are all empty also drops out. write assembles
 * separate description blocks for the xmp, dc and pdf namespaces from the context's document info,
 * adds a PDF/A identification block only for PDF/A output, and wraps everything in the packet
 * header and trailer. The dictionary entries mark the stream as XML metadata.
 */
package com.aspose.tasks.private_.pdf;

import com.aspose.tasks.private_.encodings.DefaultOptions;
import com.aspose.tasks.private_.ms.System.StringConcat;

public class XmpMetadata extends ContentStream {
    
    /// <summary>Initializes a new instance.</summary>
    public XmpMetadata(PdfContext context) {
        super(context);
    }
    
    /**
     * Empty content yields no element at all, not an empty tag. When content starts with "<" a
     * newline follows the opening tag. For example, ("rdf:Seq", "", "<rdf:li>T</rdf:li>\n") gives
     * "<rdf:Seq>\n<rdf:li>T</rdf:li>\n</rdf:Seq>\n". attrs must not be null, since its length is
     * read.
     */
    public static String element(String name, String attrs, String content) {
        if (!com.aspose.tasks.private_.common.TextUtils.hasText(content)) {
            return "";
        }
        
        return StringConcat.concat(
            new String[]
            {
                "<",
                name,
                attrs.length() == 0 ? "" : StringConcat.concat(new String[]{" ", attrs}),
                ">",
                StringConcat.startsWith(content, "<") ? "\n" : "",
                content,
                StringConcat.endsWith(content, ">") ? "\n" : "",
                "</",
                name,
                ">\n"
            });
    }
    
    public static String element(String name, String content) {
        return XmpMetadata.element(name, "", content);
    }
    
    public static String dateElement(String name, com.aspose.tasks.private_.ms.System.Duration date) {
        // The minimum value marks an unset date, so the element is omitted entirely.
        if (com.aspose.tasks.private_.ms.System.Duration.areEqual(date, com.aspose.tasks.private_.ms.System.Duration.MIN_VALUE)) {
            return StringConcat.EMPTY;
        }
        
        // The "s" format has no zone designator, so "Z" is appended; callers pass values already
        // converted to universal time.
        return XmpMetadata.element(name, "", StringConcat.concat(new String[]{date.toString("s"), "Z"}));
    }
    
    private static String escape(String text) {
        // Null or empty text is returned as is, and element then drops the tag.
        if (!com.aspose.tasks.private_.common.TextUtils.hasText(text)) {
            return text;
        }
        
        // "&" must be replaced first; otherwise the "&" in the "&lt;" and "&gt;" inserted later
        // would be escaped again.
        return StringConcat.replace(StringConcat.replace(StringConcat.replace(text, "&", "&amp;"), "<", "&lt;"), ">", "&gt;");
    }
    
    @Override
    public void write(PdfWriter writer) {
        // The begin attribute holds the string decoded from the three given bytes as UTF-8.
        String header = StringConcat.format(
            "<?xpacket begin=\"{0}\" id=\"W5M0MpCehiHzreSzNTczkc9d\"?>\n",
            new Object[]{DefaultOptions.getUtf8().getString(new byte[] {(byte)0xEF, (byte)0xBB, (byte)0xBF})});
        String footer = "<?xpacket end=\"w\"?>\n";
        com.aspose.tasks.private_.common.DocumentInfo info = context.getInfo();
        String xmpContent = XmpMetadata.element(
            "rdf:Description",
            "rdf:about=\"\" xmlns:xmp=\"http://ns.adobe.com/xap/1.0/\"",
            StringConcat.concat(new String[]
            {
                XmpMetadata.dateElement("xmp:CreateDate", info.getCreationDate().toUniversalTime()),
                XmpMetadata.dateElement("xmp:ModifyDate", info.getModificationDate().toUniversalTime()),
                XmpMetadata.element("xmp:CreatorTool", XmpMetadata.escape(info.getCreator()))
            }));
        // Title and description are wrapped as rdf:Alt items tagged x-default, while the author
        // goes into an rdf:Seq. If the inner value is empty, each wrapper collapses to an empty
        // string.
        String pdfxContent = XmpMetadata.element(
            "rdf:Description",
            "rdf:about=\"\" xmlns:dc=\"http://purl.org/dc/elements/1.1/\"",
            StringConcat.concat(new String[]
            {
                XmpMetadata.element("dc:format", "application/pdf"),
                XmpMetadata.element("dc:title", XmpMetadata.element("rdf:Alt", XmpMetadata.element("rdf:li", "xml:lang=\"x-default\"", XmpMetadata.escape(info.getTitle())))),
                XmpMetadata.element("dc:creator", XmpMetadata.element("rdf:Seq", XmpMetadata.element("rdf:li", XmpMetadata.escape(info.getAuthor())))),
                XmpMetadata.element("dc:description", XmpMetadata.element("rdf:Alt", XmpMetadata.element("rdf:li", "xml:lang=\"x-default\"", XmpMetadata.escape(info.getSubject()))))
            }));
        String pdfContent = XmpMetadata.element(
            "rdf:Description",
            "rdf:about=\"\" xmlns:pdf=\"http://ns.adobe.com/pdf/1.3/\"",
            StringConcat.concat(new String[]
            {
                XmpMetadata.element("pdf:Keywords", XmpMetadata.escape(info.getKeywords())),
                XmpMetadata.element("pdf:Producer", XmpMetadata.escape(info.getProducer()))
            }));
        
        String idContent = StringConcat.EMPTY;
        // For PDF/A output, part is always "1", and the conformance letter comes from
        // complianceLabel, which throws for unsupported values.
        if (context.isPdfA()) {
            idContent = XmpMetadata.element(
                "rdf:Description",
                "rdf:about=\"\" xmlns:pdfaid=\"http://www.aiim.org/pdfa/ns/id/\"",
                StringConcat.concat(new String[]
                {
                    XmpMetadata.element("pdfaid:part", "1"),
                    XmpMetadata.element("pdfaid:conformance", XmpMetadata.complianceLabel(context.getOptions().getCompliance()))
                }));
        }
        
        String rdf = XmpMetadata.element(
            "rdf:RDF",
            "xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\"",
            StringConcat.concat(new String[]{xmpContent, pdfxContent, pdfContent, idContent}));
        String contents = StringConcat.concat(new String[]
        {
            header,
            XmpMetadata.element(
                "x:xmpmeta",
                "xmlns:x=\"adobe:ns:meta/\" x:xmptk=\"PDFNet\"",
                rdf),
            "<?xpacket end=\"w\"?>\n"
        });
        // The packet bytes are queued with writeData before super.write, which then emits the
        // stream with these bytes.
        byte[] data = DefaultOptions.getUtf8().getBytes(contents);
        this.writeData(data, 0, com.aspose.tasks.private_.ms.System.ArrayBox.box(data).getLength());
        super.write(writer);
    }
    
    /**
     * Maps compliance 1 to "A" and 2 to "B". Any other value throws ArgumentOutOfRangeException,
     * which makes write fail for PDF/A output.
     */
    private static String complianceLabel(int value) {
        switch (value) {
            case 1:
                return "A";
            case 2:
                return "B";
            default:
                throw new com.aspose.tasks.private_.Exceptions.ArgumentOutOfRangeException("compliance");
        }
    }
    
    /**
     * These entries type the stream dictionary as XML metadata.
     */
    @Override
    public void writeDictionaryEntries(PdfWriter writer) {
        writer.writeEntry("/Type", "/Metadata");
        writer.writeEntry("/Subtype", "/XML");
    }
}
