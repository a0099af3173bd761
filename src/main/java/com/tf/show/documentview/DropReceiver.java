package com.tf.show.documentview;

import java.awt.Point;

/**
 * Components that do not implement this interface ignore drops handled by DocumentDropHandler.
 */
public interface DropReceiver {
    /**
     * Returns the index at the given drop location.
     */
    public int indexAt(final Point pos);

    /**
     * Imports the dropped string.
     * 
     * @return true if the text was imported
     */
    public boolean importText(final String data, final int action);
}
