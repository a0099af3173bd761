package com.tf.showviewer.filter.binary.record.anim;

import com.tf.showviewer.filter.binary.AnimRecord;

/** An extended time node: its atom, attribute list, conditions, behavior, modifiers, sub nodes and child nodes. */
public class TimeNodeContainer extends AnimRecord {
}
