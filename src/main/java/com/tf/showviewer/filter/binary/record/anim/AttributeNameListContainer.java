package com.tf.showviewer.filter.binary.record.anim;

import com.tf.showviewer.filter.binary.AnimRecord;

/** The list of animated attribute names, one string variant each. */
public class AttributeNameListContainer extends AnimRecord {
}
