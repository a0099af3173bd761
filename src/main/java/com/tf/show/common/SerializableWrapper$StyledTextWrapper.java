package com.tf.show.common;

import java.io.Serializable;

/**
 * Pairs a serializable value with a reference to another wrapper. The referenced wrapper is fixed
 * at construction.
 */
class SerializableWrapper$StyledTextWrapper extends SerializableWrapper {
    final SerializableWrapper wrapped;

    SerializableWrapper$StyledTextWrapper(SerializableWrapper serializablewrapper, Serializable serializable) {
        this.wrapped = serializablewrapper;
        super(serializable);
    }
}
