/*
 * Empty tag interface shared by GroupElement and RenderSource.
 */
package com.aspose.tasks;

interface Marker
{
}
