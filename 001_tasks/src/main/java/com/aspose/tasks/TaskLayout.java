/*
 * Holds fixed layout numbers for a task record: offsets, sizes, a flag byte array, and ByteKeyPair
 * pairs for start, finish, duration, priority, percent and cost. All fields are package-private
 * and mutable, and the class has no methods.
 */
package com.aspose.tasks;

class TaskLayout {
    int idOffset = 0;
    int uidOffset = 4;
    int nameOffset = 8;
    int recordSize = 8;
    byte[] flagBytes = {7};
    ByteKeyPair startBlock = new ByteKeyPair(8, 8);
    ByteKeyPair finishBlock = new ByteKeyPair(8, 16);
    ByteKeyPair durationBlock = new ByteKeyPair(8, 64);
    ByteKeyPair priorityBlock = new ByteKeyPair(9, 1);
    ByteKeyPair percentBlock = new ByteKeyPair(8, 16);
    ByteKeyPair costBlock = new ByteKeyPair(9, 4);
    int levelBase = 1;
    int calendarOffset = 8;
    int parentOffset = 8;
    int outlineOffset = 2;
    int wbsOffset = 8;
    int constraintOffset = 20;
    int dataSize = 420;
    int reserved = 0;
    int typeOffset = 2;
    int baselineStride = 4;
    int extraOffset = 8;
    int extendedOffset = 14;
    int notesOffset = 78;
    int auxOffset = 88;
    int auxSize = 92;
    int flagsOffset = 72;
    int sizeBlock = 20;
    int dateOffset = 32;
}
