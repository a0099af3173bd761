/*
 * Decides whether the selected shapes can be combined. Only the drawing editor in modes 2, 3 or 6
 * is checked; every other view or mode returns true. The selection is rejected if any shape, or
 * any shape nested inside a group at any depth, has shape type 75. An empty selection passes.
 */
package com.tf.show.uistate;

import com.tf.drawing.DrawingSelection;
import com.tf.drawing.GroupShape;
import com.tf.drawing.Shape;
import com.tf.show.ShowEditorContext;
import com.tf.show.documentview.editor.DrawingEditor;
import com.tf.show.util.EditorUtil;
import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.documentview.DocumentView;
import com.tf.showviewer.uistate.UIState;

public class ShapeCombinableCondition extends UIState {

	public ShapeCombinableCondition(IShowApplication application) {
		super(application);
	}

	@Override
	public boolean isEnabled() {
		ShowEditorContext con = (ShowEditorContext)getApplication();
		DocumentView ipresent = con.getIBasePane().getActiveView();
		if(ipresent.isEditorView()){
			DrawingEditor dbasic = (DrawingEditor) ipresent;
			switch (dbasic.getMode()) {
			case 2:
			case 3:
			case 6:{
				DrawingSelection sel = EditorUtil.getSelection(dbasic);
				for (int i=0;i<sel.size();i++) {
					Shape shape = sel.get(i);
					
					switch (shape.getShapeType()) {
					case 75: {
						return false;
					}
					default:	 {
						// A group whose children all pass moves on to the next selected shape,
						// while a failing group rejects the whole selection at once.
						if (shape instanceof GroupShape) {
							if (isGroupCombinable(((GroupShape)shape).getChildShapes())) {
								continue;
							} else {
								return false;
							}
						}
						break;
					}
					}
				}
				
				return true;
			}
			default: return true;
			}
		} else return true;
	}
	
	private boolean isGroupCombinable(DrawingSelection dsel) {
		boolean combinable = true;
		Shape shape = null;
		for (int i=0;i<dsel.size();i++) {
			shape = dsel.get(i);
			switch (shape.getShapeType()) {
			case 75: {
				return false;
			}
			default:	 {
				if (shape instanceof GroupShape) {
					// A nested group's result is ANDed into the flag, while a type-75 child
					// returns false straight away.
					combinable = combinable && isGroupCombinable(((GroupShape)shape).getChildShapes());
				}
				break;
			}
			}
		}
		
		return combinable;
	}
}
