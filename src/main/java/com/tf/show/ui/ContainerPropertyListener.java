/*
 * Keeps the EditorBasePane passed to its constructor in a final field and implements the
 * PropertyChangeListener callback with an empty body.
 */
package com.tf.show.ui;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class ContainerPropertyListener implements PropertyChangeListener
{
    ContainerPropertyListener(EditorBasePane editorbasepane)
    {
        container = editorbasepane;
    }

    
    public void propertyChange(PropertyChangeEvent propertychangeevent)
    {
    }

    final EditorBasePane container;
}
