/*
 * Base for codecs that keep an optional OffsetStream sink and write their output to a byte stream.
 * Subclasses supply encode, writeData and whether random access is possible. Disposing the codec
 * also disposes the sink and clears it.
 */
package com.aspose.tasks.private_.dithering;

import com.aspose.tasks.private_.Exceptions.ArgumentNullException;
import com.aspose.tasks.private_.io.ByteOutputStream;

public abstract class BufferedImageCodec extends DisposableBase {
  private OffsetStream sink;

  public OffsetStream getSink() {
    return this.sink;
  }
  public void setSink(OffsetStream value) {
    if (value == null) {
      throw new ArgumentNullException("value");
    }

    // onSinkSet sees the new sink before the field changes, and the finally stores it even if the
    // hook throws.
    try {
      onSinkSet(value);
    } finally {
      this.sink = value;
    }
  }

  public abstract boolean isRandomAccess();

  public abstract void encode();

  public void writeTo(ByteOutputStream stream) {
    checkNotDisposed();

    // If the target stream is the sink's own base stream and the codec cannot seek freely, encode
    // runs first and the stream position is put back, so writeData starts where the caller left
    // it.
    if (sink!= null && stream == this.sink.getBaseStream() && !this.isRandomAccess()) {
      long position = stream.getPosition();
      this.encode();
      stream.setPosition(position);
    }

    writeData(stream);
  }

  protected abstract void writeData(ByteOutputStream stream);

  protected void onSinkSet(OffsetStream theSink) {

  }

  @Override
  protected void releaseResources() {
    if (sink != null) {
      sink.dispose();
      sink = null;
    }

    super.releaseResources();
  }
}
