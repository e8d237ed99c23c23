package com.aspose.tasks;

class ExtendedAssignmentData  extends BitFieldConstants {

  /**
   * Offsets are byte positions written as a 4-byte word index times 4 plus a byte within that
   * word, for example 13 * 4 + 2 = 54. Some offsets share a position: 8 and 25 are both 28, 9 and
   * 29 are both 30, and 26 and 49 are both 9.
   */
  public ExtendedAssignmentData() {
    fieldOffset1 = 0 * 4;
    fieldOffset2 = 1 * 4;
    fieldOffset3 = 2 * 4;
    fieldOffset4 = 3 * 4;
    fieldOffset5 = 4 * 4;
    fieldOffset6 = 5 * 4;
    fieldOffset7 = 6 * 4;
    fieldOffset8 = 7 * 4;
    fieldOffset9 = 7 * 4 + 2;
    fieldOffset10 = 8 * 4 + 2;
    fieldOffset11 = 9 * 4;
    fieldOffset12 = 10 * 4;
    fieldOffset13 = 11 * 4;
    fieldOffset14 = 13 * 4 + 2;
    fieldOffset15 = 15 * 4 + 2;
    fieldOffset16 = 17 * 4 + 2;
    fieldOffset17 = 19 * 4 + 2;
    fieldOffset18 = 21 * 4 + 2;
    fieldOffset19 = 23 * 4 + 2;
    fieldOffset20 = 25 * 4 + 2;
    fieldOffset21 = 27 * 4 + 2;
    fieldOffset22 = 29 * 4 + 2;
    fieldOffset23 = 31 * 4 + 2;
    fieldOffset25 = 7 * 4;
    fieldOffset24 = 33 * 4 + 2;
    fieldOffset26 = 2 * 4 + 1;
    fieldOffset27 = 3 * 4 + 1;
    fieldOffset28 = 3 * 4 + 2;
    fieldOffset29 = 7 * 4 + 2;
    fieldOffset30 = 7 * 4 + 3;
    fieldOffset35 = 13 * 4;
    fieldOffset36 = 13 * 4 + 1;
    fieldOffset39 = 72 * 4 + 1;
    fieldOffset40 = 72 * 4 + 2;
    fieldOffset41 = 72 * 4 + 3;
    fieldOffset42 = 73 * 4;
    fieldOffset37 = 73 * 4 + 3;
    fieldOffset38 = 74 * 4;
    fieldOffset43 = 74 * 4 + 1;
    fieldOffset32 = 12 * 4 + 1;
    fieldOffset33 = 12 * 4 + 2;
    fieldOffset34 = 12 * 4 + 3;
    fieldOffset31 = 17 * 4 + 3;
    fieldOffset44 = 157 * 4 + 2;
    fieldOffset45 = 157 * 4 + 3;
    fieldOffset46 = 158 * 4 + 2;
    fieldOffset47 = 167 * 4 + 1;
    fieldOffset48 = 167 * 4 + 2;

    fieldOffset49 = 2 * 4 + 1;
    fieldOffset50 = 0 * 4 + 2;
  }


  int recordSize = 10;
  int zeroIndex = 0;
  int oneIndex = 1;
  int twoIndex = 2;

  ByteKeyPair weekdayPatternKey = new ByteKeyPair(35, 1);
  ByteKeyPair weekdayPatternKeyAlt = new ByteKeyPair(35, 2);
}
