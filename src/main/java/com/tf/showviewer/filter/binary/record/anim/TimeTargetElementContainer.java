package com.tf.showviewer.filter.binary.record.anim;

import com.tf.showviewer.filter.binary.AnimRecord;

/** The target element of a behavior or condition: slide and/or shape target atoms. */
public class TimeTargetElementContainer extends AnimRecord {
}
