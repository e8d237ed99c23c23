package com.aspose.tasks.private_.ms.lang;

/**
 * Internal type.
 * Readonly hashmap of String keys to index mapping. Uses open addressing
 * with linear probing internally.
 */
public final class StringIndexMap {
	private final String[] keys;
	private final Bucket[] buckets;
	private final int mask;

	/**
	 * Construct map from tightly-packed array of strings.
	 *
	 * @param keys Strings, that will be use to determine the index of occurrence.
	 */
	public StringIndexMap(String... keys) {
		this.keys = keys;
		// The table is four times the highest power of two not above the key count, so it stays
		// under half full and probing always reaches an empty bucket. For example, 5 keys give 16
		// buckets.
		int bucketsLength = tableSizeFor(this.keys.length);
		this.buckets = new Bucket[bucketsLength];
		this.mask = bucketsLength - 1;

		// newIndex only advances on insert and duplicates throw, so each key's index equals its
		// position in keys.
		for (int oldIndex = 0, newIndex = 0; oldIndex < this.keys.length; oldIndex++) {
			assert keys[oldIndex] != null : "The map doesn't accept null keys.";

			int dhash = spreadHash(keys[oldIndex].hashCode());

			for (int i = dhash; ; ++i) {
				// The table size is a power of two, so masking wraps the probe back to bucket 0.
				i &= mask;

				Bucket bucket = this.buckets[i];

				if (bucket == null) {
					this.buckets[i] = new Bucket(keys[oldIndex], newIndex++);
					break;
				}

				if (bucket.key.equals(keys[oldIndex]))
					throw new IllegalArgumentException("duplicate key: " + keys[oldIndex]);
			}
		}
	}

	/**
	 * Returns the key index, if it's in the map, otherwise minus one.
	 *
	 * @param key The key value
	 * @return Occurrence index of key
	 */
	public int indexOf(String key) {
		if (key == null)
			return -1;

		for (int i = spreadHash(key.hashCode()); ; ++i) {
			i &= this.mask;

			Bucket bucket = buckets[i];

			// No entry is ever removed, so an empty bucket proves the key is absent.
			if (bucket == null)
				return -1;

			if (bucket.key.equals(key))
				return bucket.index;
		}
	}

	private static int spreadHash(int hash) {
		// Folds high bits into low bits, because only the low bits select a bucket.
		hash ^= (hash >>> 20) ^ (hash >>> 12);
		return hash ^ (hash >>> 7) ^ (hash >>> 4);
	}

	private static int tableSizeFor(int expectedSize) {
		// highestOneBit(0) is 0, so an empty key array still gets one bucket.
		if (expectedSize < 1 << 29) {
			// at least one bucket, so lookups in an empty map find nothing
			return Math.max(Integer.highestOneBit(expectedSize) << 2, 1);
		}
		assert expectedSize < 1 << 30 : "collection too large";
		// Caps the table at 2^30 buckets.
		return 1 << 30;
	}

	@Override
	public String toString() {
		StringBuilder strb = new StringBuilder(keys.length * 16).append('{');
		for (String key : keys) {
			strb.append(key).append(" : ").append(indexOf(key)).append("\r\n");
		}
		strb.append('}');
		return strb.toString();
	}

	static class Bucket {
		final String key;
		final int index;

		Bucket(String key, int index) {
			assert key != null;
			this.key = key;
			this.index = index;
		}
	}
}
