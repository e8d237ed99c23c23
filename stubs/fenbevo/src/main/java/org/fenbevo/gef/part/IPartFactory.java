/* Stand-in for the fenbevo host: makes the part for a model object. */
package org.fenbevo.gef.part;

public interface IPartFactory {

    /** context is the parent part, or null for the viewer's contents. */
    IPart createPart(IPart context, Object model);
}
