/*
 * Holds a byte array exactly as given, without copying, behind one getter.
 */
package com.aspose.tasks;

class ByteArrayHolder {
	private byte[] data = null;

	public byte[] getData() {
		return this.data;
	}

	public ByteArrayHolder(byte[] data) {
		this.data = data;
	}
}
