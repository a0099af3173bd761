/*
 * An empty package-private class with no members or behavior.
 */
package com.tf.show.ui.taskpane.table;

class TableMarker {
}
