package com.aspose.tasks;

/**
 * One element of a theme's themeElements (colour scheme, font scheme, format scheme).
 */
interface ThemeElementPart
{
	/**
	 * Each part writes its own element, to be placed inside themeElements.
	 */
	String toXml();
}
