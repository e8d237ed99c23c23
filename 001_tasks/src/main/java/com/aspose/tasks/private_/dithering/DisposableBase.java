/*
 * Gives subclasses a dispose pattern. dispose runs the release hooks once, marks the object
 * disposed and suppresses finalization. checkNotDisposed lets later calls fail with
 * ObjectDisposedException, which carries the runtime type's name.
 */
package com.aspose.tasks.private_.dithering;

import com.aspose.tasks.private_.Exceptions.ObjectDisposedException;
import com.aspose.tasks.private_.ms.System.GarbageCollection;
import com.aspose.tasks.private_.ms.System.IDisposable;
import com.aspose.tasks.private_.ms.System.ObjectHelper;

public class DisposableBase implements IDisposable {
	private boolean disposed;

	public boolean isDisposed() {
		return this.disposed;
	}

	@Override
	public void dispose() {
		disposeCore(true);
		GarbageCollection.suppressFinalize(this);
	}

	protected void releaseResources() {
	}

	protected void releaseManaged() {
  }
	
	protected void checkNotDisposed()
  {
    if (isDisposed())
      throw new ObjectDisposedException(
        ObjectHelper.getType(this).getName());
  }

  private void disposeCore(boolean disposing)
  {
    // The flag turns a second dispose call into a no-op.
    if (!disposed)
    {
      try
      {
        releaseManaged();
        if (disposing)
        {
          releaseResources();
        }
      }
      finally
      {
        // Set in finally, so the object counts as disposed even when a release hook throws.
        disposed = true;
      }
    }
  }

}
