package com.tf.showviewer.filter.binary.record.anim;

import com.tf.showviewer.filter.binary.AnimRecord;

/** A time condition (instance 1 start, 2 end, 3 next, 4 previous, 5 end sync): its atom and optional target. */
public class TimeConditionContainer extends AnimRecord {
}
