/*
 * Holds one text change in a shape or table cell and replays it backwards or forwards. recordEdit
 * reads a TextDocumentEdit into a kind, an offset range, the target shape, and saved text and
 * style runs. Undo and redo then find the live text document again through getDocument and act by
 * kind. They share state, since each fills fields the other needs, such as the removed text or the
 * runs to reapply, so they must alternate after recordEdit. Both run with the view's in-undo-redo
 * flag set.
 */
package com.tf.show.undo.edit;

import com.tf.drawing.DrawingShape;
import com.tf.show.documentview.editor.DrawingEditor;
import com.tf.show.undo.ShowBaseEdit;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.doc.beltran.Beltran;
import com.tf.showviewer.doc.beltran.handler.CellLocator;
import com.tf.showviewer.doc.beltran.handler.TableUpdater;
import com.tf.showviewer.documentview.DocumentView;
import com.tf.showviewer.text.AttributeChangeEdit;
import com.tf.showviewer.text.ObjectChangeEdit;
import com.tf.showviewer.text.StyleRun;
import com.tf.showviewer.text.TextAttributes;
import com.tf.showviewer.text.TextContainer;
import com.tf.showviewer.text.TextDocumentEdit;
import com.tf.showviewer.text.TextEditUtil;
import com.tf.showviewer.text.TextTransferData;
import com.tf.showviewer.text.event.TextEventType;
import com.tf.showviewer.util.ShapeFinder;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.undo.UndoableEdit;

/**
 *  Edits made in the text editor are added into this TextEdit.
 *  <br>
 */
public class TextEdit2 extends ShowBaseEdit {
	/** ******************************************
	 * public constant
	 *****************************************/
	/** 
	 * the kind of the edit
	 */
	public static final int KIND_INSERT = 0;
	/**
	 * Kinds are matched in undo and redo; kind starts at -1, which matches none, so an unrecorded
	 * edit runs no kind branch.
	 */
	public static final int KIND_DELETE = 1;
	public static final int KIND_ATTRIBUTE = 2;
	public static final int KIND_OBJECT = 3;

	/** ******************************************
	 * member
	 *****************************************/
	/**
	 * whether the edit is significant
	 */
	private boolean significant = true;
	
	/**
	 * the kind of the edit
	 */
	private int kind = -1;
	/**
	 * the flag to indicate whether the edited text is table cell text or shape text
	 */
	private boolean isTable = false;
	
	/**
	 * the target shape which has the edited text
	 */
	private DrawingShape target = null;
	/**
	 * the target shape's cell which has the edited text
	 */
	private Point cell = null;
	
	/**
	 * the bounds of the edited text
	 */
	private int start = -1;
	/**
	 * Offsets of the edited span in the text document, copied from the recorded edit.
	 */
	private int end = -1;	
	
	/**
	 * the edited text
	 */
	private String text = null;
	
	// ArrayLists to save styles.
	ArrayList insertedRuns;
	/**
	 * For a delete, insertedRuns holds the removed text's character runs and removedRuns its
	 * paragraph runs; for an insert, undo refills insertedRuns with the runs it removes.
	 */
	ArrayList removedRuns;
	/**
	 * Styles found in the span just before an attribute undo overwrites them; redo reapplies
	 * these.
	 */
	ArrayList pendingRuns;
	
    protected TextAttributes oldStyle;
    protected TextAttributes newStyle;	
	
	protected boolean wasMerged;

	/**
	 * Constructor
	 */
	public TextEdit2(int actionId, DocumentView controller) {
		super(actionId, controller);
	}

	/**
	 * Does nothing while the view suspends recording, leaving every field unset.
	 */
	public void recordEdit(UndoableEdit e) {
	    if (!getDocumentView().isRecordingSuspended()) {
    		TextDocumentEdit edit = (TextDocumentEdit) e;
    
    		TextEventType eventType = edit.getType();		
    		
    		if (eventType.equals(TextEventType.INSERT)) {
    			// An insert keeps only the offsets; its text and styles are read at undo time,
    			// while they are still in the document.
    			kind = KIND_INSERT; 
    		} else if (eventType.equals(TextEventType.REMOVE)) {
                kind = KIND_DELETE;
    			text = edit.getText();
    			insertedRuns = edit.getStyleRuns();
    			removedRuns = edit.getParagraphRuns();
    		} else if (eventType.equals(TextEventType.CHANGE)) {
                insertedRuns = edit.getStyleRuns();
                
                // Check what kind of action to process.
                Vector actionList = edit.getEdits();
                
                // The last attribute or object change in the list decides the kind; a list with
                // neither leaves kind unchanged.
                for (int i = 0; i < actionList.size(); i++) {
                    UndoableEdit act = (UndoableEdit) actionList.get(i);
                    
                    if (act instanceof AttributeChangeEdit) {
                        kind = KIND_ATTRIBUTE;
                    } else if (act instanceof ObjectChangeEdit) {
                        kind = KIND_OBJECT;
                    }
                }
            }

            start = edit.getStartOffset();
            end = edit.getEndOffset();    
            
            TextTransferData doc = edit.getDocument();
            
            target = doc.getShape();
            
            isTable = target instanceof Beltran;
            
            // Table text lives in a cell, so the cell position is located now; this happens only
            // when the view is a DrawingEditor.
            if (isTable && this.documentView instanceof DrawingEditor) {
                cell = new Point(CellLocator.locateCell((Beltran) target, doc));
            }
	    }
	}
	
	/**
	 * The table is refreshed and the cell looked up again by row cell.x and cell cell.y, so the
	 * text document current at undo time is used rather than the one seen at record time.
	 */
	private TextTransferData getDocument() {
	    TextTransferData doc = null;
        if (isTable) {
            Beltran table = (Beltran) target;
            
            TableUpdater.refreshTable(table);
            
            doc = table.getTableRowList().get(cell.x)
                                            .getTableCellList().get(cell.y).getTextBody().getDefaultStyledDocument();
        } else {
            doc = TextEditUtil.getTextDocument(target);
        }
        return doc;
	}
	
	@Override
	public void undo() {
		// Set before the base step, so everything that follows, including apply(), runs with the
		// flag on.
		getDocumentView().setInUndoRedo(true);
		
        super.undo();
        apply();
        
        TextTransferData doc = getDocument();
        
		if (kind == KIND_INSERT) {
			// Text and character runs are saved before removal; redo reinserts exactly these.
			text = TextEditUtil.getText(doc, start, end);
			insertedRuns = doc.collectCharacterRuns(start, end);
			TextEditUtil.removeText(doc, start, end);
		} else if (kind == KIND_DELETE) {
			// Character runs are laid back first and paragraph runs after, both without replacing
			// existing attributes; text is then cleared, since redo reads it afresh.
			TextEditUtil.insertText((TextContainer) doc, start, text);
			for (int i = 0; i < insertedRuns.size(); i++) {
                StyleRun run = (StyleRun) insertedRuns.get(i);
                doc.setCharacterAttributes(run.offset, run.length, run.attributes, false);
			}
            for (int i = 0; i < removedRuns.size(); i++) {
                StyleRun run = (StyleRun) removedRuns.get(i);
                doc.setParagraphAttributes(run.offset, run.length, run.attributes, false);
            }
            text = null;
		} else if (kind == KIND_ATTRIBUTE) {
			// The current styles are captured for redo first: as paragraph runs when the first
			// saved run is a paragraph run, and as character runs otherwise.
			if (insertedRuns.size() > 0 && !((StyleRun)insertedRuns.get(0)).characterRun) {
				pendingRuns = doc.collectParagraphRuns(start, end);
			} else {
				pendingRuns = doc.collectCharacterRuns(start, end);
			}
			for (int i = 0; i < insertedRuns.size(); i++) {
                StyleRun run = (StyleRun) insertedRuns.get(i);
                if (run.characterRun) {
                    int ix = run.length;
                    // A character run reaching the document's end is widened by one. For example,
                    // with document length 10, a run at offset 6 with length 4 is applied to 5
                    // characters, so it also covers the end position.
                    if (doc.getLength() == run.offset + run.length) {
                        ix++;
                    }
                    doc.setCharacterAttributes(run.offset, ix, run.attributes, true);
                } else {
                    doc.setParagraphAttributes(run.offset, run.length, run.attributes, true);
                }
			}
			
			this.getDocumentView().getTextComponent().repaint();
		} else if (kind == KIND_OBJECT) {
		    // On a master slide nothing is restyled; on a layout slide the shape is restyled from
		    // its own text document. Elsewhere it is restyled from the matching shape on the
		    // slide's layout, or with the document default when no match exists.
		    DrawingShape shape = doc.getShape();
            ShowDocument2 slide = (ShowDocument2) shape.getContainer();
            if (slide.isLayoutSlide() || slide.isMasterSlide()) {
                if (slide.isLayoutSlide()) {
                    DrawingShape textShape = doc.getShape();
                    if (textShape != null) {
                        TextTransferData layoutText = TextEditUtil.getTextDocument(textShape);
                        TextEditUtil.applyTextStyle(shape, layoutText, null);
                    }
                }
            } else {
                DrawingShape matchingShape = ShapeFinder.findMatchingShape(getShowDocument().getLayoutSlide(slide), shape);
                if (matchingShape != null) {
                    TextTransferData template = TextEditUtil.getTextDocument(matchingShape);
                    TextEditUtil.applyTextStyle(shape, template, null);
                }else {
                    TextEditUtil.applyDefaultTextStyle(shape, getShowDocument(), null);
                }
            }
		}
		
		// The document is refreshed when the view asks for it, when the text became empty, or for
		// any table text.
		if (documentView.isRefreshNeeded() || doc.getLength() == 0 || isTable) {
		    doc.refresh();
		}
		
		getDocumentView().setInUndoRedo(false);
	}

	@Override
	public void redo() {
		getDocumentView().setInUndoRedo(true);
        super.redo();
		apply();
		TextTransferData doc = getDocument();
		switch (kind) {
		case KIND_INSERT:
		    // Uses the text saved by the last undo, so redo of an insert needs an undo before it.
		    TextEditUtil.insertText(doc, start, text);
            for (int i = 0; i < insertedRuns.size(); i++) {
                StyleRun run = (StyleRun) insertedRuns.get(i);
                doc.applyCharacterAttributes(run.offset, run.length, run.attributes, false);
            }
            text = null;
			break;

		case KIND_DELETE:
		    // The text is read before removal so the next undo can reinsert it.
		    text = TextEditUtil.getText(doc, start, end);
		    TextEditUtil.removeText((TextContainer) doc, start, end);
			break;

		case KIND_ATTRIBUTE:
		    // pendingRuns comes from the preceding undo, and the same end-of-document widening as
		    // in undo applies.
		    for (int i = 0; i < pendingRuns.size(); i++) {
                StyleRun run = (StyleRun) pendingRuns.get(i);
                if (run.characterRun) {
                    int ix = run.length;
                    if (doc.getLength() == run.offset + run.length) {
                        ix++;
                    }
                    doc.applyCharacterAttributes(run.offset, ix, run.attributes, true);
                } else {
                    doc.setParagraphAttributes(run.offset, run.length, run.attributes, true);
                }
            }
            
			getDocumentView().getTextComponent().repaint();
			break;

		case KIND_OBJECT:
		    // Restyles exactly as undo does, so both directions apply the same template style.
		    DrawingShape shape = doc.getShape();
		    ShowDocument2 slide = (ShowDocument2) shape.getContainer();
		    if (slide.isLayoutSlide() || slide.isMasterSlide()) {
		        if (slide.isLayoutSlide()) {
		            DrawingShape textShape = doc.getShape();
		            if (textShape != null) {
		                TextTransferData layoutText = TextEditUtil.getTextDocument(textShape);
		                TextEditUtil.applyTextStyle(shape, layoutText, null);
		            }
		        }
		    } else {
                DrawingShape matchingShape = ShapeFinder.findMatchingShape(getShowDocument().getLayoutSlide(slide), shape);
                if (matchingShape != null) {
                    TextTransferData template = TextEditUtil.getTextDocument(matchingShape);
                    TextEditUtil.applyTextStyle(shape, template, null);
                }else {
                    TextEditUtil.applyDefaultTextStyle(shape, getShowDocument(), null);
                }
            }
			break;
		}
		
		if (documentView.isRefreshNeeded() || doc.getLength() == 0 || isTable) {
		    doc.refresh();
		}
	    getDocumentView().setInUndoRedo(false);
	}
	
	/**
	 * Lets a caller mark this edit as not significant; isSignificant reports the value, which
	 * starts as true.
	 */
	public void setSignificant(boolean value) {
	    this.significant = value;
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.tf.show.undo.ShowBaseEdit#isSignificant()
	 */
	@Override
	public boolean isSignificant() {
	    return this.significant;
	}
}
