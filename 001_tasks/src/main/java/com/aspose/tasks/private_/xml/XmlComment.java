package com.aspose.tasks.private_.xml;

import org.w3c.dom.Comment;

/**
 * A comment (a .NET XmlComment); getValue gives its text.
 */
public class XmlComment extends XmlNode
{
    /**
     * Only this package can make one; documents create comments through createComment.
     */
    XmlComment(Comment comment)
    {
        super(comment);
    }
}
