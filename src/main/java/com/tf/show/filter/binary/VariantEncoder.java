package com.tf.show.filter.binary;

import com.tf.showviewer.filter.binary.AnimValue;

/** Encodes a value as the data of an animation variant (boolean 1 byte, integer and float 4, string UTF-16LE with a null). */
class VariantEncoder {
	static byte[] toBytes(AnimValue value) {
		return value.toBytes();
	}
}
