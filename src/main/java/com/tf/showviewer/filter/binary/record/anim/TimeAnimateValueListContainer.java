package com.tf.showviewer.filter.binary.record.anim;

import com.tf.showviewer.filter.binary.AnimRecord;

/** The list of animation values: per entry a time atom, a value variant and a formula variant. */
public class TimeAnimateValueListContainer extends AnimRecord {
}
