/*
 * Empty marker type passed to DropDownHandler's package-level constructor.
 */
package com.tf.show.ui;

class AccessMarker{}
