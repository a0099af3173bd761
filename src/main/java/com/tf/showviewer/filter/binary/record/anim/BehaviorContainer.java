package com.tf.showviewer.filter.binary.record.anim;

import com.tf.showviewer.filter.binary.AnimRecord;

/** The common behavior data: its atom, attribute names, property lists and target. */
public class BehaviorContainer extends AnimRecord {
}
