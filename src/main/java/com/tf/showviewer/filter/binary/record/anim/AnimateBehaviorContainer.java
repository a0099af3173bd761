package com.tf.showviewer.filter.binary.record.anim;

import com.tf.showviewer.filter.binary.AnimRecord;

/** An animate behavior: its atom, from/by/to variants, value list and common behavior data. */
public class AnimateBehaviorContainer extends AnimRecord {
}
