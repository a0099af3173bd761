package com.tf.showviewer.ui;

/** Toolbar ids as the drawing toolbar registers and looks up its sibling toolbars. */
public interface UIConstants extends UIComponentIds {
}
