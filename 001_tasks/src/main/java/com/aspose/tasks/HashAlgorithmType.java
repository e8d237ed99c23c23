/*
 * Registers five named hash algorithm constants, numbered 0 to 4, with EnumBase as an
 * Integer-backed plain enum.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.ms.System.EnumBase;

final class HashAlgorithmType
{
  static  { EnumBase.register(new EnumBase.PlainEnumType(HashAlgorithmType.class, Integer.class) {
  {
    addValue("SHA1", 0L);addValue("SHA256", 1L);addValue("SHA384", 2L);addValue("SHA512", 3L);addValue("MD5", 4L);
  }
  }); }
  
  private HashAlgorithmType() {}
}
