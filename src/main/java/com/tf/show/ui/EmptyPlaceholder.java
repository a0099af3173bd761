/*
 * Declares a package-private class with no members.
 */
package com.tf.show.ui;

class EmptyPlaceholder {
}
