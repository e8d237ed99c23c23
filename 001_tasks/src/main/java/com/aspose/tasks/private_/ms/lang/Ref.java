package com.aspose.tasks.private_.ms.lang;

/**
 * Internal type.
 * Container to pass value types by reference.
 */
public class Ref<E> {
	/** The value. */
	public E value;

	/**
	 * Creates a container holding the given value.
	 *
	 * @param value initial value
	 */
	public Ref(E value) {
		this.value = value;
	}

	@Override
	public String toString() {
		// Returns null, not the string "null", when no value is held.
		return value != null ? value.toString() : null;
	}
}
