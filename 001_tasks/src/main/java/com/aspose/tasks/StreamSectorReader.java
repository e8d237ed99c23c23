package com.aspose.tasks;

import com.aspose.tasks.private_.io.ByteOutputStream;

/**
 * Reads the sectors of a compound file from a seekable stream.
 */
class StreamSectorReader extends SectorReader
{
	private final ByteOutputStream stream;

	StreamSectorReader(ByteOutputStream stream)
	{
		this.stream = stream;
	}

	@Override
	ByteOutputStream getStream()
	{
		return stream;
	}

	/**
	 * A sector past the end of the stream comes back zero-filled where the stream ends.
	 */
	@Override
	ByteArrayHolder readSector(int number)
	{
		int size = getHeader().getSectorSize();
		byte[] data = new byte[size];
		// Sector n is at (n + 1) * size, past the header sector, so 512-byte sectors put sector 0
		// at 512. The long cast avoids int overflow.
		stream.seek((long) (number + 1) * size, 0);
		stream.read(data, 0, size);
		return new ByteArrayHolder(data);
	}
}
