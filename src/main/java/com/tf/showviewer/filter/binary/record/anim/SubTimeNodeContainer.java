package com.tf.showviewer.filter.binary.record.anim;

import com.tf.showviewer.filter.binary.AnimRecord;

/** A sub-effect time node (a media or command node played along with its parent). */
public class SubTimeNodeContainer extends AnimRecord {
}
