package com.tf.show.common;

import java.io.Serializable;

/**
 * Pairs a serializable value with a reference to another wrapper. The referenced wrapper is fixed
 * at construction.
 */
class SerializableWrapper$SlideListWrapper extends SerializableWrapper {
    final SerializableWrapper wrapped;

    SerializableWrapper$SlideListWrapper(SerializableWrapper serializablewrapper, Serializable serializable) {
        this.wrapped = serializablewrapper;
        super(serializable);
    }
}
