package com.aspose.tasks;

import com.aspose.tasks.private_.io.IntegerMap;

class BlobStoreWriter extends ExtendedAttributeWriter3
{
    private IntegerMap buffer2 = new IntegerMap(100);

    // Adds 37 entries, each with an empty key and empty data.
    private void writeBlankRecords()
    {
        buffer2.put("", new byte[] { });
        buffer2.put("", new byte[] { });
        buffer2.put("", new byte[] { });
        buffer2.put("", new byte[] { });
        buffer2.put("", new byte[] { });
        buffer2.put("", new byte[] { });
        buffer2.put("", new byte[] { });
        buffer2.put("", new byte[] { });
        buffer2.put("", new byte[] { });
        buffer2.put("", new byte[] { });
        buffer2.put("", new byte[] { });
        buffer2.put("", new byte[] { });
        buffer2.put("", new byte[] { });
        buffer2.put("", new byte[] { });
        buffer2.put("", new byte[] { });
        buffer2.put("", new byte[] { });
        buffer2.put("", new byte[] { });
        buffer2.put("", new byte[] { });
        buffer2.put("", new byte[] { });
        buffer2.put("", new byte[] { });
        buffer2.put("", new byte[] { });
        buffer2.put("", new byte[] { });
        buffer2.put("", new byte[] { });
        buffer2.put("", new byte[] { });
        buffer2.put("", new byte[] { });
        buffer2.put("", new byte[] { });
        buffer2.put("", new byte[] { });
        buffer2.put("", new byte[] { });
        buffer2.put("", new byte[] { });
        buffer2.put("", new byte[] { });
        buffer2.put("", new byte[] { });
        buffer2.put("", new byte[] { });
        buffer2.put("", new byte[] { });
        buffer2.put("", new byte[] { });
        buffer2.put("", new byte[] { });
        buffer2.put("", new byte[] { });
        buffer2.put("", new byte[] { });
    }
}
