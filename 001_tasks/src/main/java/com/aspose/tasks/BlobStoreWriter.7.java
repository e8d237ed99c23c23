package com.aspose.tasks;

import com.aspose.tasks.private_.io.IntegerMap;

class BlobStoreWriter extends ExtendedAttributeWriter3 {
    private IntegerMap buffer2 = new IntegerMap(100);
    private IntegerMap binaryCache = new IntegerMap(100);

    // Fills the binary cache with its predefined entries.
    private void populateDefaults() {
        this.binaryCache.put("", new byte[]{});
        this.binaryCache.put("", new byte[]{});
        this.binaryCache.put("", new byte[]{});
        this.binaryCache.put("", new byte[]{});
        this.binaryCache.put("", new byte[]{});
        this.binaryCache.put("", new byte[]{});
        this.binaryCache.put("", new byte[]{});
        this.binaryCache.put("", new byte[]{});
        this.binaryCache.put("", new byte[]{});
        this.binaryCache.put("", new byte[]{});
        this.binaryCache.put("", new byte[]{});
        this.binaryCache.put("", new byte[]{});
        this.binaryCache.put("", new byte[]{});
        this.binaryCache.put("", new byte[]{});
        this.binaryCache.put("", new byte[]{});
        this.binaryCache.put("", new byte[]{});
        this.binaryCache.put("", new byte[]{});
        this.binaryCache.put("", new byte[]{});
        this.binaryCache.put("", new byte[]{});
        this.binaryCache.put("", new byte[]{});
        this.binaryCache.put("", new byte[]{});
        this.binaryCache.put("", new byte[]{});
        this.binaryCache.put("", new byte[]{});
        this.binaryCache.put("", new byte[]{});
        this.binaryCache.put("", new byte[]{});
        this.binaryCache.put("", new byte[]{});
        this.binaryCache.put("", new byte[]{});
        this.binaryCache.put("", new byte[]{});
        this.binaryCache.put("", new byte[]{});
        this.binaryCache.put("", new byte[]{});
        this.binaryCache.put("", new byte[]{});
        this.binaryCache.put("", new byte[]{});
        this.binaryCache.put("", new byte[]{});
        this.binaryCache.put("", new byte[]{});
        this.binaryCache.put("", new byte[]{});
        this.binaryCache.put("", new byte[]{});
        this.binaryCache.put("", new byte[]{});
        this.binaryCache.put("", new byte[]{});
        this.binaryCache.put("", new byte[]{});
        this.binaryCache.put("", new byte[]{});
        this.binaryCache.put("", new byte[]{});
        this.binaryCache.put("", new byte[]{});
        this.binaryCache.put("", new byte[]{});
        this.binaryCache.put("", new byte[]{});
        this.binaryCache.put("", new byte[]{});
        this.binaryCache.put("", new byte[]{});
        this.binaryCache.put("", new byte[]{});
        this.binaryCache.put("", new byte[]{});
        this.binaryCache.put("", new byte[]{});
        this.binaryCache.put("", new byte[]{});
    }
}
