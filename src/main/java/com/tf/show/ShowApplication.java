package com.tf.show;

import com.tf.showviewer.IShowApplication;

/**
 * The presentation application as the show conditions see it; ShowViewer, and so ShowEditor, is one.
 */
public interface ShowApplication extends IShowApplication {
}
