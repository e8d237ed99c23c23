/*
 * Allocates a byte array for a requested size, and when the allocation fails or exceeds the cap it
 * retries with the size divided by a doubling divisor, so the returned array can be shorter than
 * requested and callers must check its length.
 */
package com.aspose.tasks.private_.dithering;

import com.aspose.tasks.private_.Exceptions.ArgumentOutOfRangeException;
import com.aspose.tasks.private_.Exceptions.OutOfMemoryException;

public class LargeArrays {

    /**
     * Largest size tried in one allocation; zero or less means no cap.
     */
    private static int maxAllocation = 0;

    public static byte[] allocateBytes(long bytesCount) {
        if (bytesCount <= 0) {
            throw new ArgumentOutOfRangeException(
                    "bytesCount", "Expected positive number of bytes.");
        }
        long count = bytesCount;
        byte[] bytes = null;
        int divisor = 2;
        // Retry with ever smaller sizes until an allocation succeeds.
        do {
            try {
                if (LargeArrays.maxAllocation <= 0 || count <= LargeArrays.maxAllocation) {
                    try {
                        bytes = new byte[(int) count];
                    } catch (OutOfMemoryError error) {
                        throw new OutOfMemoryException();
                    }
                    break;
                } else {
                    throw new OutOfMemoryException();
                }
            } catch (OutOfMemoryException outOfMemory) {
                // With a cap of 100, a request for 1000 tries 1000, 500, 125 and then 15; a
                // failing one-byte try rethrows.
                long newSize = count / divisor;
                if (count > 1 && newSize == 0) {
                    newSize = 1;
                }
                count = newSize;
                divisor = divisor << 1;
                if (count == 0) {
                    throw outOfMemory;
                }
            }
        } while (true);
        return bytes;
    }
}
