/*
 * Marker type adding nothing to DocumentEditListener, under the editor's package.
 */
package com.tf.show.common;

public interface ShowEditListener
	extends com.tf.showviewer.text.event.DocumentEditListener
{
}
