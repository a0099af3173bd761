/*
 * Declares a package-private class that has no fields or methods.
 */
package com.tf.show.ui.taskpane.slidedesign.colorscheme;

class ColorSchemeHelper {
}
