package com.aspose.tasks;

class BlobStoreWriter extends ExtendedAttributeWriter3 {
    private com.aspose.tasks.private_.io.IntegerMap binaryCache = new com.aspose.tasks.private_.io.IntegerMap(100);

	private void writeEmptyEntries() {
        binaryCache.put("", new byte[] {});
        binaryCache.put("", new byte[] {});
        binaryCache.put("", new byte[] {});
        binaryCache.put("", new byte[] {});
        binaryCache.put("", new byte[] {});
        binaryCache.put("", new byte[] {});
        binaryCache.put("", new byte[] {});
        binaryCache.put("", new byte[] {});
        binaryCache.put("", new byte[] {});
        binaryCache.put("", new byte[] {});
        binaryCache.put("", new byte[] {});
        binaryCache.put("", new byte[] {});
        binaryCache.put("", new byte[] {});
        binaryCache.put("", new byte[] {});
        binaryCache.put("", new byte[] {});
        binaryCache.put("", new byte[] {});
        binaryCache.put("", new byte[] {});
        binaryCache.put("", new byte[] {});
        binaryCache.put("", new byte[] {});
        binaryCache.put("", new byte[] {});
        binaryCache.put("", new byte[] {});
        binaryCache.put("", new byte[] {});
        binaryCache.put("", new byte[] {});
        binaryCache.put("", new byte[] {});
        binaryCache.put("", new byte[] {});
        binaryCache.put("", new byte[] {});
        binaryCache.put("", new byte[] {});
        binaryCache.put("", new byte[] {});
        binaryCache.put("", new byte[] {});
        binaryCache.put("", new byte[] {});
        binaryCache.put("", new byte[] {});
        binaryCache.put("", new byte[] {});
        binaryCache.put("", new byte[] {});
        binaryCache.put("", new byte[] {});
        binaryCache.put("", new byte[] {});
        binaryCache.put("", new byte[] {});
        binaryCache.put("", new byte[] {});
        binaryCache.put("", new byte[] {});
    }
}
