/*
 * A project owner that is also a marker; renderTable takes it.
 */
package com.aspose.tasks;

interface GroupElement extends ProjectOwner, Marker
{
}
