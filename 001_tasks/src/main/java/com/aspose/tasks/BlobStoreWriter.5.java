package com.aspose.tasks;

import com.aspose.tasks.private_.io.IntegerMap;

class BlobStoreWriter extends ExtendedAttributeWriter3 {

    private IntegerMap buffer2 = new IntegerMap(100);
    private IntegerMap binaryCache = new IntegerMap(100);

    private void initCaches() {
        buffer2.put("",
                new byte[] {
                });
        buffer2.put("",
                new byte[] {
                });
        buffer2.put("",
                new byte[] {
                });
        buffer2.put("",
                new byte[] {
                });
        buffer2.put("",
                new byte[] {
                });
        buffer2.put("",
                new byte[] {
                });
        buffer2.put("",
                new byte[] {
                });
        buffer2.put("",
                new byte[] {
                });
        buffer2.put("",
                new byte[] {
                });
        buffer2.put("",
                new byte[] {
                });
        buffer2.put("",
                new byte[] {
                });
        buffer2.put("",
                new byte[] {
                });
        buffer2.put("",
                new byte[] {
                });
        buffer2.put("",
                new byte[] {
                });
        buffer2.put("",
                new byte[] {
                });
        buffer2.put("",
                new byte[] {
                });
        buffer2.put("",
                new byte[] {
                });
        buffer2.put("",
                new byte[] {
                });
        buffer2.put("",
                new byte[] {
                });
        buffer2.put("",
                new byte[] {
                });
        buffer2.put("",
                new byte[] {
                });
        buffer2.put("",
                new byte[] {
                });
        buffer2.put("",
                new byte[] {
                });
        buffer2.put("",
                new byte[] {
                });
        buffer2.put("",
                new byte[] {
                });

        binaryCache.put("",
                new byte[] {
                });
        binaryCache.put("",
                new byte[] {
                });
        binaryCache.put("",
                new byte[] {
                });
        binaryCache.put("",
                new byte[] {
                });
        binaryCache.put("",
                new byte[] {
                });
        binaryCache.put("",
                new byte[] {
                });
        binaryCache.put("",
                new byte[] {
                });
        binaryCache.put("",
                new byte[] {
                });
        binaryCache.put("",
                new byte[] {
                });
        binaryCache.put("",
                new byte[] {
                });
        binaryCache.put("",
                new byte[] {
                });
        binaryCache.put("",
                new byte[] {
                });
        binaryCache.put("",
                new byte[] {
                });
        binaryCache.put("",
                new byte[] {
                });
    }

}
