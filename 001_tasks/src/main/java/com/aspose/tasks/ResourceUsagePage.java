/*
 * A timephased grid page that places resources and their assignments as numbered rows. Its content
 * starts below the timescale header, the top margin and a further 30 units. arrangeResource fills
 * rows for one resource's assignments, keeping a running row number in the caller's one-element
 * array. A nested condition limits the filled rows to resources whose dates overlap the page's
 * date span.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.ms.System.ICondition;

import com.aspose.tasks.private_.drawing.SizeF;
import com.aspose.tasks.private_.ms.System.Duration;
import com.aspose.tasks.private_.ms.lang.Cast;
import com.aspose.tasks.private_.collections.ObjectList;

/**
 * @summary Represents page that draws resource usage.
 */
class ResourceUsagePage extends AbstractTimephasedGrid {
    private ObjectList<Resource> resources = new ObjectList<Resource>();

    /**
     * Initializes a new instance of the {@link ResourceUsagePage} class.
     */
    public ResourceUsagePage(ViewContext viewContext, SizeF pageSize, SaveOptions saveOptions,
            TimescaleHeaderLayout layoutOptions) {
        // Without a page number the page is numbered 1.
        this(viewContext, 1, pageSize.copy(), saveOptions, layoutOptions);
    }

    /**
     * Initializes a new instance of the {@link ResourceUsagePage} class.
     */
    public ResourceUsagePage(ViewContext vc, int pageNumber, SizeF pageSize,
            SaveOptions saveOptions, TimescaleHeaderLayout layoutOptions) {
        super(vc, pageNumber, pageSize.copy(),
                saveOptions, layoutOptions);
        margin = (getMargins().getLeft());
        setContentTop(layoutOptions.getHeaderHeight()
                + (getMargins().getTop()) + 30);
    }

    /**
     * @summary Resources placed on the page.
     */
    public ObjectList<Resource> getResources() {
        return resources;
    }

    public void setResources(ObjectList<Resource> value) {
        resources = value;
    }

    /**
     * @summary Arranges a resource in a page filling all its space with assignments.
     */
    public void arrangeResource(Resource resource, int[] n) {
        // Cells are created on first use, so this can run before any other cell setup.
        if (cells == null) {
            initCells();
        }
        // res is the page's resource list reduced to those overlapping the page's start and finish
        // dates. A resource outside it still advances the row number but gets no filled rows.
        ObjectList res = ValueUtils.filter(resources,
                new ResourceDateFilter(getStartDate().copy(), getFinishDate().copy()));
        // m keeps the resource's own row number for every assignment. n[0] goes up by one for each
        // assignment that is not pending and has a resource. For example, starting at 4 with two
        // such assignments, rows 5 and 6 are used and n[0] ends at 6.
        int m = n[0];
        for (ResourceAssignment assignment : resource.project.getAssignmentsOf(resource)) {
            if (assignment.pending || assignment.getResource() == null) {
                continue;
            }
            n[0] = n[0] + 1;
            if (res.contains(resource)) {
                fillAssignment(assignment, n[0], m);
            }
        }
    }

    private static class ResourceDateFilter implements ICondition {
        private Duration endBound = new Duration();
        private Duration startBound = new Duration();

        /**
         * Initializes a new instance of the {@link ResourceDateFilter} class.
         */
        public ResourceDateFilter(Duration endDate, Duration startDate) {
            // The first argument goes to endBound and the second to startBound. arrangeResource
            // passes the page start and then the page finish, so endBound holds the page start.
            endDate.copyTo(endBound);
            startDate.copyTo(startBound);
        }

        @Override
        public boolean check(Object r) {
            Resource res = Cast.tryCast(r, Resource.class);
            // A resource is kept unless it starts after startBound or finishes at or before
            // endBound, so its span must overlap the page span. A finish exactly on the page start
            // drops it.
            if (Duration.isGreaterThan(res.getStartDate(), startBound)
                    || Duration.isLessThanOrEqual(res.getFinishDate(), endBound)) {
                return false;
            }
            return true;
        }
    }
}
