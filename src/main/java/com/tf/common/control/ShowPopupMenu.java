package com.tf.common.control;

/** Drop-down popup attached to a toolbar button. */
public class ShowPopupMenu extends TFPopupMenu {
}
