/*
 * Declares an empty package-private class with no members.
 */
package com.tf.show.ui.taskpane.slidedesign.designtemplate;

class PanelAdapter {
}
