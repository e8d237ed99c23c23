package com.aspose.tasks.private_.dithering;

import com.aspose.tasks.private_.Exceptions.ArgumentNullException;
import com.aspose.tasks.private_.Exceptions.ArgumentOutOfRangeException;
import com.aspose.tasks.private_.io.ByteOutputStream;
import com.aspose.tasks.private_.ms.System.DurationMath;
import com.aspose.tasks.private_.ms.System.Int32Formatter;
import com.aspose.tasks.private_.ms.System.StringConcat;
import com.aspose.tasks.private_.ms.System.SystemArray;

/**
 * Caching region data reader.
 */
public class RegionByteReader {
	private final ByteOutputStream stream;
	private final long endOffset;
	private final byte[] buffer;
	private long position;
	private int lastReadCount;

	/**
	 * Initializes a new instance of the {@link RegionByteReader} class.
	 *
	 * @param stream The stream to read from.
	 * @param offset The offset to start from.
	 * @param length The length of data to read.
	 */
	public RegionByteReader(ByteOutputStream stream, long offset, long length) {
		if (stream == null) {
			throw new ArgumentNullException("stream");
		}

		if (length < 0) {
			throw new ArgumentOutOfRangeException("bytesCount", "Must be positive number.");
		}

		this.stream = stream;
		this.position = offset;

		if (length == 0) {
			this.buffer = new byte[0];
		}
		else {
			// The buffer is as large as the whole region, so a single read can cover it.
			this.buffer = LargeArrays.allocateBytes(length);
		}

		this.endOffset = this.position + length;
	}

	/**
	 * Reads the next block of data.
	 *
	 * @return The information about executed operation.
	 */
	public StateSnapshot readNext() {
		int code = 0;
		String message = null;
		this.lastReadCount = 0;
		// Never asks for more than the buffer holds or than remains in the region.
		int claimedByteCount = (int) DurationMath.min(SystemArray.wrap(this.buffer).getLongLength(), this.endOffset - this.position);
		if (claimedByteCount > 0) {
			this.stream.seek(this.position, 0);
			int realReadCount = this.stream.read(this.buffer, 0, claimedByteCount);
			if (realReadCount > 0) {
				position += realReadCount;
				this.lastReadCount = realReadCount;
			}
			else {
				message = StringConcat.concat(new String[] { "Cannot read ", Int32Formatter.format(claimedByteCount), " bytes from stream." });
				// Status 2 means the stream returned no data; status 1 means the region is used
				// up; 0 means success.
				code = 2;
			}
		}
		else if (claimedByteCount == 0) {
			code = 1;
			message = "There is no more data to read.";
		}

		StateSnapshot result = new StateSnapshot();
		result.text = message;
		result.length = code;
		// The returned data is the shared buffer, overwritten by the next call; only offset bytes
		// are valid.
		result.data = this.buffer;
		result.offset = this.lastReadCount;
		return result;
	}
}
