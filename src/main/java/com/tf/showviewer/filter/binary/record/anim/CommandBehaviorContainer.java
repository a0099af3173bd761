package com.tf.showviewer.filter.binary.record.anim;

import com.tf.showviewer.filter.binary.AnimRecord;

/** A command behavior: its atom, the command variant and common behavior data. */
public class CommandBehaviorContainer extends AnimRecord {
}
