/*
 * Declares a package-private class with no members or behavior.
 */
package com.tf.show.ui.taskpane.slidelayout;

class EmptySlideLayout  {
}
