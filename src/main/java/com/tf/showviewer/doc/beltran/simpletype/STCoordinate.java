/*
 * Wraps a long length in an immutable value whose equality and hash follow the number, so equal
 * lengths match as map keys.
 */
package com.tf.showviewer.doc.beltran.simpletype;

/** A length in the table model (twips), immutable. */
public final class STCoordinate {
	private final Long value;

	private STCoordinate(long value) {
		this.value = value;
	}

	public static STCoordinate valueOf(long value) {
		return new STCoordinate(value);
	}

	/**
	 * Gives a separate but equal instance.
	 */
	public STCoordinate copy() {
		return new STCoordinate(value);
	}

	public Long getValue() {
		return value;
	}

	public boolean equals(Object o) {
		return o instanceof STCoordinate && ((STCoordinate) o).value.equals(value);
	}

	public int hashCode() {
		return value.hashCode();
	}
}
