/*
 * Connects the floatable-layout framework to one ShowEditor: the component keys are the editor's
 * toolbar names, and each key resolves to that editor's toolbar through ShowEditor's static
 * helpers.
 */
package com.tf.show;

import com.tf.common.control.FloatableComponent;
import com.tf.common.kong.layout.FloatableComponentFactory;

import java.util.List;

class EditorFloatableFactory implements FloatableComponentFactory {
    final ShowEditor editor;
    
    EditorFloatableFactory(ShowEditor editor) {
        this.editor = editor;
    }
    
	public FloatableComponent createFloatableComponent(String componentKey) {
	    return (FloatableComponent)ShowEditor.lookupToolBar(editor, componentKey);
	}

	public List getFloatableComponentKeys() {
	    return ShowEditor.listToolbarNames(editor);
	}
}
