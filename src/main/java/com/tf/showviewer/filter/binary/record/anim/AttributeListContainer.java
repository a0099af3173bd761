package com.tf.showviewer.filter.binary.record.anim;

import com.tf.showviewer.filter.binary.AnimRecord;

/** A time property list: variants whose header instance names the property. */
public class AttributeListContainer extends AnimRecord {
}
