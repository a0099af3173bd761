package com.tf.showviewer.filter.binary.record.anim;

import com.tf.showviewer.filter.binary.AnimRecord;

/** An animate motion behavior: its atom, path variant and common behavior data. */
public class AnimateMotionBehaviorContainer extends AnimRecord {
}
