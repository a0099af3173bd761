/*
 * Gathers the text formatting of the current selection into a TextAttributes object, built lazily
 * and cached until resetCache or deactivate clears it. buildAttributes chooses its source from the
 * view type and the DrawingEditor edit mode. The sources are an outline text pane, a per-character
 * merge through mergeAttributes, lists of distinct paragraph and character attributes, or a text
 * pane's selection attributes. getViewerState reads the cached attributes, while getCondition
 * reads the focused text component directly.
 */
package com.tf.show.uistate;

import com.tf.drawing.ClientTextbox;
import com.tf.drawing.DrawingSelection;
import com.tf.drawing.IShapeList;
import com.tf.drawing.util.DrawingUtils;
import com.tf.show.ShowEditorContext;
import com.tf.show.documentview.editor.DrawingEditor;
import com.tf.show.documentview.outline.OutlineDocumentView;
import com.tf.show.text.ShowTextBlock;
import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.doc.beltran.Beltran;
import com.tf.showviewer.doc.beltran.TableCell;
import com.tf.showviewer.doc.beltran.TableRow;
import com.tf.showviewer.doc.beltran.handler.TableSelection;
import com.tf.showviewer.doc.drawingmodel.DrawingTextbox;
import com.tf.showviewer.documentview.DocumentView;
import com.tf.showviewer.text.AlignmentConstants;
import com.tf.showviewer.text.TextAttribute;
import com.tf.showviewer.text.TextElement;
import com.tf.showviewer.text.TextTransferData;
import com.tf.showviewer.ui.TextAttributes;
import com.tf.showviewer.uistate.UIState;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

public class TextAttributeState extends UIState {
	/**
	 * Null means not built yet. The first getAttributes call fills it, and it is reused until
	 * resetCache clears it.
	 */
	private TextAttributes cachedAttributes = null;

	public TextAttributeState(IShowApplication context) {
		super(context);
	}

	/**
	 * Always true regardless of view or selection; only the content returned by getAttributes
	 * varies.
	 */
	@Override
	public boolean isEnabled() {
		return true;
	}

	/**
	 * Clearing the cache before the base deactivation makes the next getAttributes rebuild from
	 * the selection current at that time.
	 */
	@Override
	public void deactivate() {
		resetCache();
		super.deactivate();
	}

	@Override
	public boolean isVisible() {
		return true;
	}

	protected boolean isActive() {
		return false;
	}

	public void resetCache() {
		cachedAttributes = null;
	}

	/**
	 * Later calls return the same object even if the selection has changed since, until resetCache
	 * or deactivate is called.
	 */
	public TextAttributes getAttributes() {
		if (cachedAttributes == null) {
			cachedAttributes = buildAttributes();
		}
		
		return cachedAttributes;
	}

	/** The colour of the selected text, as the colour choosers show it. */
	public com.tf.showviewer.ui.ViewerState getViewerState() {
		com.tf.showviewer.ui.ViewerState v = new com.tf.showviewer.ui.ViewerState();
		int c = getAttributes().color;
		// Skips -1 and -2, the markers mergeAttributes uses for a mixed or unset value, so only a
		// concrete colour reaches the chooser. Otherwise fontColor stays as the new ViewerState
		// has it.
		if (c != -1 && c != -2)
			v.fontColor = new com.tf.drawing.FillValue(c);
		return v;
	}

	/** Promote is possible above outline level 0, demote below level 4, for the paragraph at the focused text's caret. */
	public com.tf.showviewer.ui.RibbonCondition getCondition() {
		com.tf.showviewer.ui.RibbonCondition c = new com.tf.showviewer.ui.RibbonCondition();
		// Uses the permanent focus owner, so a temporary focus change such as an open popup does
		// not alter the result.
		java.awt.Component f = java.awt.KeyboardFocusManager.getCurrentKeyboardFocusManager().getPermanentFocusOwner();
		// If the focus owner is not a JTextComponent with a StyledDocument, both flags keep the
		// defaults of the new RibbonCondition.
		if (f instanceof javax.swing.text.JTextComponent t && t.getDocument() instanceof javax.swing.text.StyledDocument d) {
			int level = com.tf.showviewer.text.AlignmentConstants.getLevel(d.getParagraphElement(t.getSelectionStart()).getAttributes());
			// For example, level 0 gives flags 0 and 1, level 4 gives 1 and 0, and levels 1 to 3
			// give 1 and 1.
			c.firstRibbonFlag = level > 0 ? 1 : 0;
			c.secondRibbonFlag = level < 4 ? 1 : 0;
		}
		return c;
	}

	/**
	 * Apart from the outline path, the result starts as a disabled TextAttributes. Only modes 7
	 * and 8 call setEnabled(true), and edit modes outside the switch return the disabled object
	 * unchanged.
	 */
	private TextAttributes buildAttributes() {
		TextAttributes attr = null;
		DrawingSelection d;

		// is outline view ?
		ShowEditorContext show = (ShowEditorContext) getApplication();
		DocumentView documentView = show.getIBasePane().getView();
		if (documentView.isOutline()) {
			// Returns the outline pane's attributes directly, bypassing the disabled default built
			// below.
			attr = ((OutlineDocumentView) documentView).getTextPane().getTextAttributes();
			return attr;
		}

		attr = new TextAttributes();
        attr.setEnabled(false);

		// is editor view ?
		documentView = show.getIBasePane().getView();
		if (!documentView.isEditor()) {
			attr.setRange(show.getShowDocument().getDefaultFontFace(), show.getShowDocument().getDefaultFontSize());
		} else {
			DrawingEditor editor = (DrawingEditor) documentView;

			// has any selected-objects ?
			int mode = editor.getEditMode();
			// t is scratch space that mergeAttributes overwrites for each character, while attr
			// carries the merged result.
			TextAttributes t = new TextAttributes();
			TextTransferData dd = null;
			DrawingTextbox m = null;
			Vector attrList = null;
			Vector attrList1 = null;
			TextAttribute a1;
			TextAttribute b1;
	
			switch (mode) {
			case 0:
			case 1:
				attr.setMixed(true);
				attr.setRange(show.getShowDocument().getDefaultFontFace(), show.getShowDocument().getDefaultFontSize());
				break;
				
			case 2:
			case 3:
				// Shapes without a client text box are skipped, so a selection with no text leaves
				// fontSize unset for the fallback below.
				d = DrawingUtils.toSelection((IShapeList) editor.getSelectedShapes());
				attr.clear();
				
				// build For each element.
				for (int i = 0; i < d.size(); i++) {
					m = (DrawingTextbox) d.getShape(i).getClientTextbox();
					if (m != null) {				
						dd = m.getText();
						// Runs from 0 through dd.size() inclusive, so a text of size 3 merges the
						// character attributes at offsets 0, 1, 2 and 3.
						for (int x = 0; x <= dd.size(); x++) {
							attr = mergeAttributes(attr, t, dd.getCharacterElement(x).getAttribute());
						}
					}
				}
				// no font size was collected from the selection
				if (attr.fontSize == -2) {
					// Besides the default font, color is forced to 1, so getViewerState builds a
					// FillValue from it instead of skipping it.
					attr.setMixed(true);
					attr.setRange(show.getShowDocument().getDefaultFontFace(), show.getShowDocument().getDefaultFontSize());
					attr.color = 1;
				}
				break;
			case 4:
			case 5:
			case 6:
			case 10:
			        // attrList gathers distinct paragraph attributes and attrList1 distinct
			        // character attributes. Vector.contains compares with equals, so equal
			        // attributes from different boxes are stored once.
			        attrList = new Vector();
			        attrList1 = new Vector();
			        
			        if (mode == 10) {
			            // Mode 10 reads only the cells of the TableSelection built from the first
			            // selected shape, then breaks before the shape loop. An invalid selection
			            // passes two empty lists.
			            TableSelection ts = TableSelection.create((Beltran) editor.getSelectedShapes().getShape(0));
		                if(ts.isValid()) {
		                    ArrayList list = ts.getSelectedCells();
		                    for(Iterator it = list.iterator(); it.hasNext();) {
		                        TableCell cell = (TableCell) it.next();
		                        dd = cell.getTextBody().getDefaultStyledDocument();
                                
                                // An empty text body still contributes the elements at offset 0,
                                // so empty cells take part in the lists.
                                if(dd.size() == 0) {
                                    a1 = dd.getParagraphElement(0).getAttribute();
                                    b1 = dd.getCharacterElement(0).getAttribute();

                                    if (! attrList.contains(a1)) {
                                        attrList.add(a1);
                                    }
                                    if (! attrList1.contains(b1)) {
                                        attrList1.add(b1);
                                    }
                                }
                                else{
                                    // Unlike modes 2 and 3, this loop stops before dd.size(), so a
                                    // size of 3 reads offsets 0, 1 and 2.
                                    for (int x = 0; x < dd.size(); x++) {
                                        a1 = dd.getParagraphElement(x).getAttribute();
                                        b1 = dd.getCharacterElement(x).getAttribute();

                                        if (! attrList.contains(a1)) {
                                            attrList.add(a1);
                                        }
                                        if (! attrList1.contains(b1)) {
                                            attrList1.add(b1);
                                        }
                                    }
                                }
		                    }
		                }
		                // The character list is passed first and the paragraph list second.
		                attr.setAttributeLists(attrList1, attrList);
		                break;
			        }
			        
			        // Modes 4, 5 and 6 run the same collection over each selected shape's client
			        // text box, cast to DrawingTextbox.
			        DrawingSelection dsel = editor.getSelectedShapes();
			        
			        for (int i = 0; i < dsel.size(); i++) {
			            ClientTextbox ct = dsel.getShape(i).getClientTextbox();
			            
			            if(ct != null) {
			                dd = ((DrawingTextbox) ct).getText();
			                
			                if(dd.size() == 0) {
			                    a1 = dd.getParagraphElement(0).getAttribute();
			                    b1 = dd.getCharacterElement(0).getAttribute();

			                    if (! attrList.contains(a1)) {
			                        attrList.add(a1);
			                    }
			                    if (! attrList1.contains(b1)) {
			                        attrList1.add(b1);
			                    }
			                }
			                else{
			                    for (int x = 0; x < dd.size(); x++) {
			                        a1 = dd.getParagraphElement(x).getAttribute();
			                        b1 = dd.getCharacterElement(x).getAttribute();

			                        if (! attrList.contains(a1)) {
			                            attrList.add(a1);
			                        }
			                        if (! attrList1.contains(b1)) {
			                            attrList1.add(b1);
			                        }
			                    }
			                }
			            }
			        }

				attr.setAttributeLists(attrList1, attrList);
	            
				break;

			case 7:
			case 8:
				// This flag stays only on the fallback object when there is no text block. With a
				// block, attr is replaced by the text pane's selection attributes as they stand.
				attr.setEnabled(true);
				ShowTextBlock block = editor.getTextBlock();
				if (block != null) {
					attr = block.getTextPane().getSelectionAttributes();
				}
				break;
			case 9:
				// Mode 9 covers every row of the first selected table, not a cell selection. Any
				// other first shape leaves attr as the disabled default.
				if (editor.getSelectedShapes().getShape(0) instanceof Beltran) {
					attr.clear();
					
					attrList = new Vector();
					attrList1 = new Vector();

					for (Iterator rIter = ((Beltran) editor.getSelectedShapes().getShape(0)).getTableRowList().iterator(); rIter.hasNext();) {
						TableRow row = (TableRow) rIter.next();
						for (Iterator cIter = row.getTableCellList().iterator(); cIter.hasNext();) {
							TableCell cell = (TableCell) cIter.next();
							// Cells flagged as vertically or horizontally merged contribute
							// nothing to either list.
							if(!cell.isVerticalMerge() && !cell.isHorizontalMerge()) {
								TextTransferData dataBlock = cell.getTextBody().getDefaultStyledDocument();
								dataBlock = cell.getTextBody().getDefaultStyledDocument();
								
								if(dataBlock.size() == 0) {
									a1 = dataBlock.getParagraphElement(0).getAttribute();
									b1 = dataBlock.getCharacterElement(0).getAttribute();

									if (! attrList.contains(a1)) {
										attrList.add(a1);
									}
									if (! attrList1.contains(b1)) {
										attrList1.add(b1);
									}
								}
								else{
									for(int i=0; i<dataBlock.size(); i++) {
										a1 = dataBlock.getParagraphElement(i).getAttribute();
										b1 = dataBlock.getCharacterElement(i).getAttribute();

										if (! attrList.contains(a1)) {
											attrList.add(a1);
										}
										if (! attrList1.contains(b1)) {
											attrList1.add(b1);
										}
									}
								}
							}
						}
						
					}

					attr.setAttributeLists(attrList1, attrList);
				}
				break;
			case 11:
			case 12:
				block = editor.getTextBlock();
				TextTransferData tb = block.getText();
				int start = block.getTextPane().getSelectionStart();
				int end = block.getTextPane().getSelectionEnd();
				attr.clear();
				attr.setDepth(4);
				
				// Each offset from start to end inclusive pairs the character element just before
				// it with the paragraph element at it. For example, a selection from 3 to 5 pairs
				// characters 2, 3, 4 with paragraphs 3, 4, 5.
				for(int i = start; i <= end; i++) {
					TextElement el1 = tb.getCharacterElement(i - 1);
					TextElement el2 = tb.getParagraphElement(i);
					attr.setRange(el1.getAttribute(), el2.getAttribute());
				}
				
				break;
				
				
			}
		}

		return attr;
	}

	/**
	 * Folds one character into t1 and returns it, with t2 holding only the current character's
	 * values. For each property, a t1 value of -2 means nothing seen yet and is replaced, and an
	 * equal value is kept. A different value becomes -1 and then stays -1. For example, sizes 12,
	 * 12, 14 give 12, 12, then -1.
	 */
	private TextAttributes mergeAttributes(TextAttributes t1, TextAttributes t2, TextAttribute attr) {
		// fontsize
		t2.fontSize = AlignmentConstants.getFontSize(attr);
		// minFontSize keeps the smallest size seen, so sizes 12 then 10 leave it at 10 while
		// fontSize becomes -1.
		if (t1.minFontSize > t2.fontSize) {
			t1.minFontSize = t2.fontSize;
		}
		if (t1.fontSize == -2 || t1.fontSize == t2.fontSize) {
			t1.fontSize = t2.fontSize;
		} else {
			t1.fontSize = -1;
		}
		// font face
		t2.fontFamily = AlignmentConstants.getFontFamily(attr);
		if (t1.fontFamily == -2 || t1.fontFamily == t2.fontFamily) {
			t1.fontFamily = t2.fontFamily;
		} else {
			t1.fontFamily = -1;
		}
		// bold
		t2.bold = AlignmentConstants.isBold(attr) ? 1 : 0;
		// italic
		t2.italic = AlignmentConstants.isItalic(attr) ? 1 : 0;
		// underline
		t2.underline = AlignmentConstants.isUnderline(attr) ? 1 : 0;

		// Bold, italic and underline compare as 1 or 0, so one bold and one plain character give
		// bold -1.
		if (t1.bold == -2 || t1.bold == t2.bold) {
			t1.bold = t2.bold;
		} else {
			t1.bold = -1;
		}

		if (t1.italic == -2 || t1.italic == t2.italic) {
			t1.italic = t2.italic;
		} else {
			t1.italic = -1;
		}

		if (t1.underline == -2 || t1.underline == t2.underline) {
			t1.underline = t2.underline;
		} else {
			t1.underline = -1;
		}

		// font color
		t2.color = AlignmentConstants.getColor(attr);
		if (t1.color == -2 || t1.color == t2.color) {
			t1.color = t2.color;
		} else {
			t1.color = -1;
		}
		
		// superscript&subscript
		t2.superscript = AlignmentConstants.isSuperscript(attr) ? 1 : 0;
		t2.subscript = AlignmentConstants.isSubscript(attr) ? 1 : 0;
		
		// spacing(between charactors)
		t2.spacing = AlignmentConstants.getSpacing(attr);

		if (t1.superscript == -2 || t1.superscript == t2.superscript) {
			t1.superscript = t2.superscript;
		} else {
			t1.superscript = -1;
		}

		if (t1.subscript == -2 || t1.subscript == t2.subscript) {
			t1.subscript = t2.subscript;
		} else {
			t1.subscript = -1;
		}

		// Spacing uses 1000 as its not-yet-seen marker instead of -2, but still -1 for mixed.
		if (t1.spacing == 1000 || t1.spacing == t2.spacing) {
			t1.spacing = t2.spacing;
		} else {
			t1.spacing = -1;
		}

		t2.shadow = AlignmentConstants.isShadow(attr) ? 1 : 0;

		if (t1.shadow == -2 || t1.shadow == t2.shadow) {
			t1.shadow = t2.shadow;
		} else {
			t1.shadow = -1;
		}
		
		return t1;
	}
}
