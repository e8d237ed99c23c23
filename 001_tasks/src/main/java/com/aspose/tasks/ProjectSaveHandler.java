/*
 * Base for save handlers: write delegates to the subclass's save, the owner set through setOwner
 * is shared with subclasses, and applyDefaults fills unset rendering ranges from the project.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.io.ByteOutputStream;
import com.aspose.tasks.private_.ms.System.Duration;

abstract class ProjectSaveHandler implements DocumentWriter {
    protected ChartWriter owner;

    public void setOwner(ChartWriter owner) {
        this.owner = owner;
    }

    /**
     * Saves through save, which each handler implements.
     */
    @Override
    public void write(final Project project, final ByteOutputStream stream) {
        save(project, stream);
    }

    public abstract void save(final Project project, final ByteOutputStream stream);

    protected void applyDefaults(final Project project, final ImageSaveOptions options) {
        // A range equal to Duration.ZERO counts as unset; the start takes the project start
        // shifted by add(-1.0), and the end takes the project finish.
        if (Duration.isEqual(options.getRangeStart(), Duration.ZERO))
            options.setRangeStart(project.getStartDateHolder().add(-1.0).getValue());
        if (Duration.isEqual(options.getRangeEnd(), Duration.ZERO))
            options.setRangeEnd(project.getFinishDateHolder().getValue());

        // These two steps must follow the two above, because the render parameter copies the
        // options range that they may just have filled.
        if (Duration.isEqual(options.getRenderParam().getRangeStart(), Duration.ZERO))
            options.getRenderParam().setRangeStart(options.getRangeStart().getValue());

        // An unset render range end takes the options range end.
        if (Duration.isEqual(options.getRenderParam().getRangeEnd(), Duration.ZERO))
            options.getRenderParam().setRangeEnd(options.getRangeEnd().getValue());
    }

}
