package com.aspose.tasks.private_.actions;

import com.aspose.tasks.private_.nodes.Hyperlink;

/**
 * Makes the action dictionary of a link: a URI action with the address as a literal string.
 */
public final class ActionFactory {

    private ActionFactory() {
    }

    public static String create(Hyperlink link) {
        StringBuilder text = new StringBuilder("<</S/URI/URI(");
        String address = link.getAddress();
        // A null address throws NullPointerException here.
        for (int i = 0; i < address.length(); i++) {
            char c = address.charAt(i);
            // Parentheses and backslashes delimit or escape a PDF literal string, so each gets a
            // backslash, e.g. a(b) becomes a\(b\).
            if (c == '(' || c == ')' || c == '\\') {
                text.append('\\');
            }
            // Characters at 128 and above are written as '?'.
            text.append(c < 128 ? c : '?');
        }
        return text.append(")>>").toString();
    }
}
