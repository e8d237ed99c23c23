package com.aspose.tasks;

import com.aspose.tasks.private_.io.IntegerMap;

class BlobStoreWriter extends ExtendedAttributeWriter3 {
    private IntegerMap buffer2 = new IntegerMap(100);

    // Registers empty byte arrays under blank keys.
    private void fillEmptyEntries() {
        buffer2.put("",
                new byte[]{});
        buffer2.put("",
                new byte[]{});
        buffer2.put("",
                new byte[]{});
        buffer2.put("",
                new byte[]{});
        buffer2.put("",
                new byte[]{});
        buffer2.put("",
                new byte[]{});
        buffer2.put("",
                new byte[]{});
        buffer2.put("",
                new byte[]{});
        buffer2.put("",
                new byte[]{});
        buffer2.put("",
                new byte[]{});
        buffer2.put("",
                new byte[]{});
        buffer2.put("",
                new byte[]{});
        buffer2.put("",
                new byte[]{});
        buffer2.put("",
                new byte[]{});
        buffer2.put("",
                new byte[]{});
        buffer2.put("",
                new byte[]{});
        buffer2.put("",
                new byte[]{});
        buffer2.put("",
                new byte[]{});
        buffer2.put("",
                new byte[]{});
        buffer2.put("",
                new byte[]{});
        buffer2.put("",
                new byte[]{});
        buffer2.put("",
                new byte[]{});
        buffer2.put("",
                new byte[]{});
        buffer2.put("",
                new byte[]{});
        buffer2.put("",
                new byte[]{});
        buffer2.put("",
                new byte[]{});
        buffer2.put("",
                new byte[]{});
        buffer2.put("",
                new byte[]{});
        buffer2.put("",
                new byte[]{});
        buffer2.put("",
                new byte[]{});
        buffer2.put("",
                new byte[]{});
        buffer2.put("",
                new byte[]{});
        buffer2.put("",
                new byte[]{});
        buffer2.put("",
                new byte[]{});
        buffer2.put("",
                new byte[]{});
        buffer2.put("",
                new byte[]{});
        buffer2.put("",
                new byte[]{});
        buffer2.put("",
                new byte[]{});
    }
}
