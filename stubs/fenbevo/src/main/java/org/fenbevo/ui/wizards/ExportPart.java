/* Stand-in for the fenbevo host: base of the export parts. */
package org.fenbevo.ui.wizards;

import org.fenbevo.core.ITopic;
import org.fenbevo.ui.internal.wizards.WizardMessages;

public abstract class ExportPart implements IExportPart {

    protected static final String SEE_ALSO = WizardMessages.Export_SeeAlso;

    private final IExporter exporter;

    private final Object element;

    public ExportPart(IExporter exporter, Object element) {
        this.exporter = exporter;
        this.element = element;
    }

    public IExporter getExporter() {
        return exporter;
    }

    public Object getElement() {
        return element;
    }

    protected boolean isCentralTopic(ITopic topic) {
        return topic.equals(exporter.getCentralTopic());
    }

    /** The element's title, for the progress monitor. */
    @Override
    public String toString() {
        return element instanceof ITopic ? ((ITopic) element).getTitleText()
                : element == null ? "" : element.toString(); //$NON-NLS-1$
    }
}
