package com.tf.showviewer.filter.binary.record.anim;

import com.tf.showviewer.filter.binary.AnimRecord;

/** An animate rotation behavior: its atom and common behavior data. */
public class AnimateRotationBehaviorContainer extends AnimRecord {
}
