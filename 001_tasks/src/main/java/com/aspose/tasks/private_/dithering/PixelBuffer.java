/*
 * Holds a width-by-height image of packed 32-bit pixels in one store: an int array, a byte array
 * with four big-endian bytes per pixel, or a temporary-storage sink. decodeRegionInto writes a
 * rectangle of given pixels into that store. decodeRegion reads rectangles back through
 * BlockLoader, optionally snaps them to the palette, and passes them to a DitherStep. Both paths
 * check intBuffer, then byteBuffer, then fall back to the sink, so they must keep the same pixel
 * layout. The encoding members throw NotImplementedException.
 */
package com.aspose.tasks.private_.dithering;

import com.aspose.tasks.private_.Exceptions.InsufficientMemoryException;
import com.aspose.tasks.private_.Exceptions.NotImplementedException;
import com.aspose.tasks.private_.io.ByteOutputStream;
import com.aspose.tasks.private_.ms.System.DurationMath;
import com.aspose.tasks.private_.ms.System.SystemArray;

public final class PixelBuffer extends ColorDecoder {
    private final int width;
    private final int height;
    /**
     * Shared by all instances and checked by BlockLoader per region; zero or less means no limit.
     */
    private static int maxPixels;
    /**
     * Used only when the int array could not be allocated; pixel i takes bytes 4i to 4i+3.
     */
    private byte[] byteBuffer;
    private int[] intBuffer;

    /**
     * The store is allocated right away, so construction can already create a temporary sink.
     */
    PixelBuffer(int w, int h) {
      this.width = w;
      this.height = h;
      allocate();
    }

    @Override
    public int getWidth() {
      return this.width;
    }

    @Override
    public int getHeight() {
      return this.height;
    }

    @Override
    public boolean isRandomAccess() {
      throw new NotImplementedException();
    }

    @Override
    public void encode() {
      throw new NotImplementedException();
    }

    @Override
    protected void writeData(ByteOutputStream stream) {
      throw new NotImplementedException();
    }

    @Override
    protected void decodeRegion(Rectangle2 region, DitherStep processor) {
      // Clips the region to the buffer with intersectArea, then RegionProcessor.processArea calls
      // BlockLoader.accept for the regions it produces.
      intersectArea(region.copy(), this.width, this.height).copyTo(region);
      BlockLoader loader = new BlockLoader(this, processor);
      RegionProcessor.processArea(region.copy(), loader);
    }

    @Override
    protected void decodeRegionInto(Rectangle2 region, int[] data) {
      // The region is replaced by what checkPixels returns for this buffer's size before any
      // offset is computed.
      checkPixels(region.copy(), data, this.width, this.height).copyTo(region);
      int x = region.getLeft();
      int w = region.getRight();
      int y = region.getTop();
      int rw = region.getWidth();
      int rh = region.getHeight();
      // A full-width region covers consecutive rows and so is one contiguous run. With width 100
      // and rows 10 to 12, that is 300 pixels starting at pixel 1000.
      if (x == 0 && w == this.width) {
        if (this.intBuffer != null) {
          SystemArray.copy(SystemArray.wrap(data), 0, SystemArray.wrap(this.intBuffer), y * w, w * rh);
        } else if (this.byteBuffer != null) {
          int count = w * rh;
          int position = y * w * 4;
          for (int i = 0; i < count; i++) {
            BigEndianConverter.writeInt(data[i], this.byteBuffer, position);
            position += 4;
          }
        } else {
          int count = w * rh * 4;
          // The scratch buffer may be shorter than requested, so it is used in chunks rounded down
          // to whole pixels. A buffer under four bytes gives a chunkSize of 0 and throws, since
          // the loop below could never finish.
          byte[] buffer = LargeArrays.allocateBytes(count);
          int chunkSize = SystemArray.wrap(buffer).getLength() / 4 * 4;
          if (chunkSize == 0) {
            throw new InsufficientMemoryException("The buffer allocated is too small to continue partial saving.");
          }
          int position = y * w * 4;
          int dataPos = 0;
          while (count > 0) {
            int chunk = DurationMath.min(chunkSize, count);
            for (int i = 0; i < chunk; i += 4) {
              BigEndianConverter.writeInt(data[dataPos++], buffer, i);
            }
            // Each chunk goes to its own absolute byte offset in the sink.
            getSink().seekFrom(position, 0);
            getSink().write(buffer, 0, chunk);
            position += chunk;
            count -= chunk;
          }
        }
      } else if (this.intBuffer != null) {
        int position = y * this.width + x;
        for (int row = 0; row < rh; row++) {
          SystemArray.copy(SystemArray.wrap(data), row * rw, SystemArray.wrap(this.intBuffer), position, rw);
          position += this.width;
        }
      } else if (this.byteBuffer != null) {
        int dataIndex = 0;
        for (int row = 0; row < rh; row++) {
          int position = ((y + row) * this.width + x) * 4;
          for (int col = 0; col < rw; col++) {
            BigEndianConverter.writeInt(data[dataIndex++], this.byteBuffer, position);
            position += 4;
          }
        }
      } else {
        int count = rw * 4;
        byte[] buffer = LargeArrays.allocateBytes(count);
        int chunkSize = SystemArray.wrap(buffer).getLength() / 4 * 4;
        if (chunkSize == 0) {
          throw new InsufficientMemoryException("The buffer allocated is too small to continue partial saving.");
        }
        int dataPos = 0;
        for (int row = 0; row < rh; row++) {
          int position = ((y + row) * this.width + x) * 4;
          int remaining = count;
          while (remaining > 0) {
            int chunk = DurationMath.min(chunkSize, remaining);
            for (int i = 0; i < chunk; i += 4) {
              BigEndianConverter.writeInt(data[dataPos++], buffer, i);
            }
            getSink().seekFrom(position, 0);
            getSink().write(buffer, 0, chunk);
            position += chunk;
            remaining -= chunk;
          }
        }
      }
    }

    /**
     * Temporary-storage mode 1 goes straight to a sink. Otherwise an int array is tried, then a
     * byte array of four bytes per pixel, and a sink of that size only when both fail with
     * OutOfMemoryError.
     */
    private void allocate() {
      int count = this.width * this.height;
      if (TempStorage.getStorageMode()== 1) {
        setSink(TempStorage.allocate(count * 4));
      } else {
        try {
          this.intBuffer = ArrayUtil.createIntArray(count);
        } catch (OutOfMemoryError ex) {
          // ex is not used
        }
        if (this.intBuffer == null) {
          count *= 4;
          try {
            this.byteBuffer = new byte[count];
          } catch (OutOfMemoryError ex) {
            // ex is not used
          }
          if (this.byteBuffer == null) {
            setSink(TempStorage.allocate(count));
          }
        }
      }
    }

    /**
     * Reads one region from the owner's store into a new int array using the same layouts as
     * decodeRegionInto. It then optionally remaps the pixels to the palette and hands them to the
     * DitherStep.
     */
    private static class BlockLoader implements BlockVisitor {
        private final PixelBuffer owner;
        private final DitherStep processor;

        public BlockLoader(PixelBuffer buffer, DitherStep ditherer) {
          this.owner = buffer;
          this.processor = ditherer;
        }

        @Override
        public void accept(Rectangle2 region) {
          int count = region.getWidth() * region.getHeight();
          // Too-large regions are rejected before the pixel array is allocated.
          if (PixelBuffer.maxPixels > 0 && count > PixelBuffer.maxPixels) {
            throw new InsufficientMemoryException();
          }
          int x = region.getLeft();
          int w = region.getRight();
          int y = region.getTop();
          int h = region.getBottom();
          int rh = region.getHeight();
          int rw = region.getWidth();
          int[] data = ArrayUtil.createIntArray(count);
          // Full-width regions are read back as one contiguous run, matching the write path.
          if (x == 0 && w == this.owner.width) {
            if (this.owner.intBuffer != null) {
              SystemArray.copy(SystemArray.wrap(this.owner.intBuffer), y * w, SystemArray.wrap(data), 0, w * rh);
            } else if (this.owner.byteBuffer != null) {
              int n = w * rh;
              int position = y * w * 4;
              for (int i = 0; i < n; i++) {
                data[i] = BigEndianConverter.readInt(this.owner.byteBuffer, position);
                position += 4;
              }
            } else {
              count = w * rh * 4;
              byte[] buffer = LargeArrays.allocateBytes(count);
              int chunkSize = SystemArray.wrap(buffer).getLength() / 4 * 4;
              if (chunkSize == 0) {
                throw new InsufficientMemoryException("The buffer allocated is too small to continue partial loading.");
              }
              int position = y * w * 4;
              int dataPos = 0;
              while (count > 0) {
                int chunk = DurationMath.min(count, chunkSize);
                this.owner.getSink().seekFrom(position, 0);
                // A short read means the cached pixels are incomplete, so loading stops instead of
                // passing partial data on.
                if (this.owner.getSink().read(buffer, 0, chunk) != chunk) {
                  throw new IllegalStateException("Cannot read the cached color data. Cannot continue execution.");
                }
                position += chunk;
                count -= chunk;
                for (int i = 0; i < chunk; i += 4) {
                  int value = BigEndianConverter.readInt(buffer, i);
                  data[dataPos++] = value;
                }
              }
            }
          } else if (this.owner.intBuffer != null) {
            int position = y * this.owner.width + x;
            for (int row = 0; row < rh; row++) {
              SystemArray.copy(SystemArray.wrap(this.owner.intBuffer), position, SystemArray.wrap(data), row * rw, rw);
              position += this.owner.width;
            }
          } else if (this.owner.byteBuffer != null) {
            int dataIndex = 0;
            for (int row = 0; row < rh; row++) {
              int position = ((y + row) * this.owner.width + x) * 4;
              for (int col = 0; col < rw; col++) {
                int value = BigEndianConverter.readInt(this.owner.byteBuffer, position);
                data[dataIndex++] = value;
                position += 4;
              }
            }
          } else {
            int rowSize = rw * 4;
            byte[] buffer = LargeArrays.allocateBytes(rowSize);
            int chunkSize = SystemArray.wrap(buffer).getLength() / 4 * 4;
            if (chunkSize == 0) {
              throw new InsufficientMemoryException("The buffer allocated is too small to continue partial loading.");
            }
            int dataPos = 0;
            for (int row = 0; row < rh; row++) {
              int chunk = chunkSize;
              int position = ((y + row) * this.owner.width + x) * 4;
              int remaining = rowSize;
              while (remaining > 0) {
                chunk = DurationMath.min(remaining, chunk);
                this.owner.getSink().seekFrom(position, 0);
                if (this.owner.getSink().read(buffer, 0, chunk) != chunk) {
                  throw new IllegalStateException("Cannot read the cached color data. Cannot continue execution.");
                }
                position += chunk;
                remaining -= chunk;
                for (int i = 0; i < chunk; i += 4) {
                  int value = BigEndianConverter.readInt(buffer, i);
                  data[dataPos++] = value;
                }
              }
            }
          }
          // With a palette set, each pixel becomes its nearest palette color before dithering.
          if (this.owner.getPalette()!= null) {
            remap(data);
          }
          // The end point passed on is the region's own right and bottom edge.
          this.processor.dither(region.copy(), data, region.getLocation().copy(), new Point2(w, h));
        }

        private void remap(int[] data) {
          for (int i = 0; i < data.length; i++) {
            int color = data[i];
            data[i] = this.owner.getPalette().colorAt(this.owner.getPalette().indexOf(color));
          }
        }
    }
}
