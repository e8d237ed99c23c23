package com.aspose.tasks.private_.nodes;

import com.aspose.tasks.private_.rendering.LineShape;

/**
 * A link of a node: the target address and the area that reacts to it.
 */
public class Hyperlink {
    private final String address;
    private final LineShape area;

    public Hyperlink(String address, LineShape area) {
        // Both values are kept as given and never change afterwards.
        this.address = address;
        this.area = area;
    }

    public String getAddress() {
        return address;
    }

    public LineShape getArea() {
        return area;
    }
}
