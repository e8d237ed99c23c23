/* Stand-in for the fenbevo host: attachment URLs ("xap:" + path inside the workbook). */
package org.fenbevo.core.util;

public class HyperlinkUtils {

    private static final String ATTACHMENT_PROTOCOL = "xap:"; //$NON-NLS-1$

    private HyperlinkUtils() {
    }

    public static boolean isAttachmentURL(String url) {
        return url != null && url.startsWith(ATTACHMENT_PROTOCOL);
    }

    /** "xap:attachments/a.png" gives "attachments/a.png"; other URLs are returned as they are. */
    public static String toAttachmentPath(String url) {
        return isAttachmentURL(url) ? url.substring(ATTACHMENT_PROTOCOL.length()) : url;
    }

    public static String toAttachmentURL(String path) {
        return ATTACHMENT_PROTOCOL + path;
    }
}
