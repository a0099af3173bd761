package com.tf.showviewer.filter.binary.record.anim;

import com.tf.showviewer.filter.binary.AnimRecord;

/** A set behavior: its atom, the value variant and common behavior data. */
public class SetBehaviorContainer extends AnimRecord {
}
