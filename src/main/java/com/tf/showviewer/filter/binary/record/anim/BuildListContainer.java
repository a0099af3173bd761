package com.tf.showviewer.filter.binary.record.anim;

import com.tf.showviewer.filter.binary.AnimRecord;

/** The build list of a slide. */
public class BuildListContainer extends AnimRecord {
}
