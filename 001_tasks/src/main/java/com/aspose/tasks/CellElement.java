/*
 * A group element used as a table cell, with no members of its own.
 */
package com.aspose.tasks;

interface CellElement extends GroupElement
{
}
