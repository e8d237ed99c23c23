// Stand-in for the slides library (package com.aspose.slides): the hyperlinks of one text holder.
package com.aspose.slides;

public class LinkCollection extends ItemCollection<Link> {

    /** Adds an empty link; the caller sets its range and address. */
    public Link addLink() {
        Link link = new Link();
        add(link);
        return link;
    }
}
