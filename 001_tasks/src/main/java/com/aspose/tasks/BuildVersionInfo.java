/*
 * String constants for the build's assembly version, file version and product.
 */
package com.aspose.tasks;

public final class BuildVersionInfo
{
	public static final String ASSEMBLY_VERSION = "6.6.0";
	public static final String FILE_VERSION = "6.6.0";
	public static final String PRODUCT = "Aspose.Tasks for Java";
}
