package com.tf.showviewer.ui;

/** What the paragraph ribbon may do with the text at the caret: 1 when promote (first) or demote (second) is possible. */
public class RibbonCondition {
	public int firstRibbonFlag, secondRibbonFlag;
}
