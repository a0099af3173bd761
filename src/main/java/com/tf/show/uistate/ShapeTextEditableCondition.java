/*
 * Decides whether text editing is available. In the drawing editor it examines the first selected
 * shape, with rules set by the editor mode and the editor UI's edit mode. In the outline view it
 * examines the current outline node when the selection level is at most 1. Any other view gives
 * false.
 */
package com.tf.show.uistate;

import com.tf.drawing.GroupShape;
import com.tf.drawing.Shape;
import com.tf.show.ShowEditorContext;
import com.tf.show.documentview.editor.DrawingEditor;
import com.tf.show.documentview.outline.OutlineView;
import com.tf.show.text.TextPane;
import com.tf.show.ui.EditorBasePane;
import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.doc.drawingmodel.ClientTextbox;
import com.tf.showviewer.doc.drawingmodel.NonTextShape;
import com.tf.showviewer.doc.drawingmodel.TextModel;
import com.tf.showviewer.documentview.DocumentView;
import com.tf.showviewer.text.outlineview.OutlineNode;
import com.tf.showviewer.uistate.UIState;
import com.tf.showviewer.util.ShapeUtil;

public class ShapeTextEditableCondition extends UIState {

	public ShapeTextEditableCondition(IShowApplication application) {
		super(application);
	}

	@Override
	public boolean isEnabled() {
		boolean editable = false;
		EditorBasePane editorUI = ((ShowEditorContext)getApplication()).getEditorUI();
		DocumentView cui = editorUI.getActiveView();
		if (cui.isEditorView()) {
			DrawingEditor dbasic = (DrawingEditor) cui;
			switch (dbasic.getMode()) {
			case 2:
			case 4:
				// Only the first selected shape is examined; the other selected shapes do not
				// affect the result.
				Shape shape = dbasic.getSelection().get(0);
				switch (shape.getShapeType()) {
					// don't text edit shape in that case.
					case 189:
					case 190:
					case 191:
					case 192:
					case 193:
					case 194:
					case 195:
					case 196:
					case 197:
					case 198:
					case 199:
					case 200: {
						editable = false;
						break;
					}
					default: {
						// Groups, non-text shapes and shapes excluded by ShapeUtil.isTextExcluded
						// cannot take text.
						if (shape instanceof GroupShape
								|| shape instanceof NonTextShape
								|| ShapeUtil.isTextExcluded(shape)) {
							editable = false;
						} else {
							TextModel textModel = (TextModel)shape.getTextModel();
							// When a text body exists, edit mode 4 blocks editing, and a
							// ClientTextbox must already hold non-empty content. A shape with no
							// text model or no text body stays editable.
							if (textModel != null && textModel.getTextBody() != null) {
								if (editorUI.getEditMode() == 4) {
									editable = false;
								} else if (shape.getClientTextbox() instanceof ClientTextbox) {
									ClientTextbox oapiClientTextbox = (ClientTextbox)shape.getClientTextbox();
									if (oapiClientTextbox.getContent().length() > 0) {
										editable = true;
									}
								} else {
									editable = true;
								}
							} else {
								editable = true;
							}
						}
						
						break;
					}
				}
				break;
			case 7:
			case 8:
			case 11:
			case 12:
				// These modes also use the first selected shape, which is editable unless it has a
				// text body while the editor UI is in edit mode 4.
				TextModel textModel = (TextModel)(dbasic.getSelection()).get(0).getTextModel();
				
				if (textModel != null && textModel.getTextBody() != null) {
					if (editorUI.getEditMode() != 4) {
						editable = true;
					}
				} else {
					editable = true;
				}				
				break;

			default:
				editable = false;
				break;
			}
		} else if (cui.isOutlineView()) {
		    int mode = editorUI.getSelectionInfo().getSelectionLevel();
		    // Selection levels above 1 leave the result false without reading the outline.
		    if (mode <= 1) {
		    	OutlineView oview = (OutlineView)cui;
		    	TextPane txtPane = oview.getTextPane();
		    	OutlineNode toutline = txtPane.getCurrentNode();
		    	if (toutline != null) {
			    	// Node type 1 is editable outright and type 2 goes through the line-break
			    	// scan. Any other type, or a null node, leaves the result false.
			    	switch (toutline.getType()) {
			    	case 1:
			   			editable = true;
			    		break;
			    	case 2:
			    		String txt = txtPane.getText();
			    		// not editable when the text contains a line break
			    		if (txt != null) {
				    		for (int i=0; i<txt.length(); i++) {
				    			if (txt.charAt(i) == '\n') {
				    				return false;
				    			}
				    		}
			    		}
			    		
			    		// A null text counts as having no line break, so the node stays editable.
			    		editable = true;
			    		break;
			    	default:
			    		break;
			    	}
		    	}
		    }
		}

		return editable;
	}

}
