package org.fenbevo.ui.internal.aspose;

/**
 * Constants shared by the plug-in's document importers and exporters; the Word importer
 * implements it.
 */
public interface AsposeConstants {
}
