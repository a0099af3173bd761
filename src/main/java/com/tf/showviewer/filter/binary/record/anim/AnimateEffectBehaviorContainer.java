package com.tf.showviewer.filter.binary.record.anim;

import com.tf.showviewer.filter.binary.AnimRecord;

/** An animate effect behavior: its atom, filter and runtime context variants, and common behavior data. */
public class AnimateEffectBehaviorContainer extends AnimRecord {
}
