/*
 * Pairs a Bounds layout with a Measure text setting; the no-argument form uses
 * DefaultLayoutSettings and DefaultTextSettings, and getLayout returns the Bounds.
 */
package com.aspose.tasks;

class RenderSettings implements LayoutProvider {
	private Bounds layout;
	private Measure textSettings;

	public RenderSettings(Bounds layout, Measure textSettings) {
		this.layout = layout;
		this.textSettings = textSettings;
	}

	public RenderSettings() {

		this(new DefaultLayoutSettings(), new DefaultTextSettings());
	}

	@Override
	public Bounds getLayout() {
		return layout;
	}
}
