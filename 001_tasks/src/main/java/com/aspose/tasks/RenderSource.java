/*
 * A render item and marker with an index; renderTask takes it.
 */
package com.aspose.tasks;

interface RenderSource extends RenderItem, Marker
{
	int getIndex();
}
