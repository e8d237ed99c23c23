/*
 * Registers the TIFF field type names with codes 1 to 12 in the shared enum registry, backed by
 * Integer. Codes 11 and 12 match what FloatValue and DoubleValue report as their type, and the
 * private constructor leaves the registry as the only way to use the class.
 */
package com.aspose.tasks.private_.tiff;

/**
 * Field Type, fundamental data type for IFD file structure.
 */
final class FieldType extends com.aspose.tasks.private_.ms.System.EnumBase
{
	private FieldType()
	{
	}

	static
	{
		com.aspose.tasks.private_.ms.System.EnumBase.register(new EnumDescriptor(FieldType.class, Integer.class)
		{
			{
				addConstant("Byte", 1L);
				addConstant("Ascii", 2L);
				addConstant("Short", 3L);
				addConstant("Long", 4L);
				addConstant("Rational", 5L);
				addConstant("Sbyte", 6L);
				addConstant("Undefined", 7L);
				addConstant("Sshort", 8L);
				addConstant("Slong", 9L);
				addConstant("Srational", 10L);
				addConstant("Float", 11L);
				addConstant("Double", 12L);
			}
		});
	}
}
