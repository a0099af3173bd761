/*
 * Deletes what is selected in the editor, according to its state id. In shape states it removes
 * the selected slide shapes as one undoable step, and in text-editing states it deletes the caret
 * selection of the edited text block. Shape deletion opens an undo update and starts the undo
 * recorder, handles each selected shape by kind, builds a new slide state, then stops recording
 * and adds the swap edit and the recorded edit before closing the update. Deleting a master or
 * layout placeholder first relinks or unlinks the shapes that inherit from it, with the recorder
 * listening. A ShapeChangeEvent for the deleted selection is fired last.
 */
package com.tf.show.documentview.editor;

import com.tf.drawing.DrawingElement;
import com.tf.drawing.DrawingSelection;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IShapeList;
import com.tf.drawing.PropertyShape;
import com.tf.drawing.ShapeLinks;
import com.tf.drawing.ShapeObject;
import com.tf.drawing.handler.ShapeChangeEvent;
import com.tf.show.ShowEditorContext;
import com.tf.show.common.ShowDocumentController;
import com.tf.show.common.TextContext;
import com.tf.show.slideview.SlideView;
import com.tf.show.text.ShowTextBlock;
import com.tf.show.ui.EditorBasePane;
import com.tf.show.undo.edit.DocumentSwapEdit;
import com.tf.show.undo.edit.ExternalLinkEdit;
import com.tf.show.util.SlideShapeUtil;
import com.tf.showviewer.doc.ShowDocument;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.doc.SlideModel;
import com.tf.showviewer.doc.SlideSource;
import com.tf.showviewer.doc.SlideState;
import com.tf.showviewer.doc.beltran.Beltran;
import com.tf.showviewer.doc.beltran.TableCell;
import com.tf.showviewer.doc.beltran.TableElementList;
import com.tf.showviewer.doc.beltran.TableRow;
import com.tf.showviewer.doc.beltran.handler.TableSelection;
import com.tf.showviewer.doc.drawingmodel.LineFormat;
import com.tf.showviewer.doc.drawingmodel.MediaShape;
import com.tf.showviewer.doc.drawingmodel.ShapeModel;
import com.tf.showviewer.text.TextDocument;
import com.tf.showviewer.text.TextLayoutType;
import com.tf.showviewer.text.TextRunProperties;
import com.tf.showviewer.text.TextTransferData;
import com.tf.showviewer.text.TextUtil;
import com.tf.showviewer.util.LinkUtil;
import com.tf.showviewer.util.MasterUtil;
import com.tf.showviewer.util.PlaceholderLookup;
import com.tf.showviewer.util.PlaceholderUtil;

import java.awt.Point;
import java.util.ArrayList;

class ShapeUpdateTask extends EditorAction {

    protected ShapeUpdateTask( DrawingEditor target) {
        super( target);
    }
    
    @Override
    public void finish() {
        
        int stateID = target.getStateId();

        SlideView slideView = target.getSlideView();
        ShowDocument2 slide = slideView.getSlide();
        EditorBasePane mainContainer = target.getMainContainer();
        ShowEditorContext editorKit = mainContainer.getEditorContext();
                
        switch ( stateID) {
            
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 9:
            case 10: {

                
                IShapeList slist = slide.getShapes();
                // a copy, because shapes are removed from the list below
                DrawingSelection dragSelection = slist.getSelection();
                
                DocumentSwapEdit swapEdit = null;
                
                ShapeObject shape = null;
                
                // The begin/endUpdate pair groups every edit made below, including the swap edit
                // and the recorder's edit, into one undo step; recording must be stopped before
                // the recorded edit is read at the end.
                editorKit.getUndoManager().beginUpdate();
                
                editorKit.getUndoManager().getRecorder().startRecording();
                
                for ( int i=0, size=dragSelection.size(); i<size; ++i) {
    
                    shape = dragSelection.getShape( i);

                    // Because of the else-if chain, a table is handled only by this branch and
                    // never reaches the placeholder logic further down.
                    if (shape instanceof Beltran) {
                        Beltran table = (Beltran)shape;
                        TableSelection tSelection = TableSelection.getInstance(table);
                        // With selected cells the table stays: only the text of each selected cell
                        // is cleared, where a point's x is the row index and y is the cell index
                        // within that row.
                        if (tSelection.hasCellSelection()) {
                            ArrayList cells = tSelection.getSelectedCellPoints();
                            TableElementList rows = table.getTableRowList();
                            for (Point index: ((ArrayList<Point>)cells)) {
                                TableRow row = (TableRow)rows.get(index.x);
                                TableCell cell = row.getTableCellList().get(index.y);
                                TextTransferData styledDoc = cell.getTextBody().getDefaultStyledDocument();
                                TextUtil.removeText((TextDocument)styledDoc, 0, styledDoc.getLength());
                            }
                            continue;
                        } else if ((table.getLinkedShape() != null) && (PlaceholderUtil.getLinkState(table.getLinkedShape()) != -3)) {
                            slist.remove(shape);
                            LinkUtil.unlinkShape(slide, table.getLinkedShape());
                            continue;
                        }
                    } else if (shape instanceof MediaShape) {
                        // Each deleted media shape adds an ExternalLinkEdit to the undo manager
                        // before it is removed, whether or not it is linked.
                        ExternalLinkEdit ele = new ExternalLinkEdit(editorKit, (MediaShape)shape);
                        editorKit.getUndoManager().addEdit(ele);
                        if ((shape.getLinkedShape() != null) && (PlaceholderUtil.getLinkState(shape.getLinkedShape()) != -3)) {
                            slist.remove(shape);
                            LinkUtil.unlinkShape(slide, shape.getLinkedShape());
                            continue;
                        }
                    } else if (shape instanceof GroupShape) {
                        // Groups follow the same link rule as tables and media; any other group is
                        // removed at the end of the loop.
                        if ((shape.getLinkedShape() != null) && (PlaceholderUtil.getLinkState(shape.getLinkedShape()) != -3)) {
                            slist.remove(shape);
                            LinkUtil.unlinkShape(slide, shape.getLinkedShape());
                            continue;
                        }
                    } else if (shape instanceof ShapeModel) {
                        ShapeModel drawingObj = (ShapeModel)shape;
    
                        // Deleting a master placeholder: on each slide that uses this slide, the
                        // shape inheriting from it is pointed at the matching placeholder of the
                        // parent slide.
                        if (PlaceholderUtil.isMasterPlaceholder(drawingObj)) {
                            ShowDocument master = slide.getOwnerDocument();
                            // getSlidesUsing yields slide indexes, which are resolved with
                            // master.getSlide.
                            ArrayList slideList = (ArrayList) master.getSlidesUsing( (SlideModel) slide);
                            for ( int index : (ArrayList<Integer>)slideList) {
                                ShapeObject inheritedShape = PlaceholderUtil.findInheritingShape( master.getSlide( index), drawingObj);
                                
                                if (inheritedShape != null) {
                                    // The recorder listens only while the inherited shape is being
                                    // changed, so these changes become part of the recorded undo
                                    // edit.
                                    inheritedShape.addEditListener(editorKit.getUndoManager().getRecorder());
                                    // Bounds are copied only when the inheriting shape has none of
                                    // its own, so it keeps the position it had through the deleted
                                    // placeholder.
                                    if (!inheritedShape.hasProperty( ShapeObject.PROPERTY_BOUNDS))
                                        inheritedShape.setBounds(drawingObj.getShapeBounds());
                                    
                                    // The replacement is the placeholder on the parent slide with
                                    // the same type and index as the deleted one.
                                    ShapeModel bounds = PlaceholderLookup.find( MasterUtil.getParentSlide( master, slide),
                                            PlaceholderUtil.getPlaceholderType( drawingObj), PlaceholderUtil.getPlaceholderIndex( drawingObj));
                                    
                                    LineFormat smallestLs =
                                        (LineFormat)((PropertyShape)inheritedShape).getProperty(ShapeObject.PROPERTY_LINE); 
                                    
                                    if ( smallestLs!=null) {
                                        // The line format read from the shape is not changed in
                                        // place; its clone gets link state -3 and is stored with
                                        // putProperty.
                                        smallestLs = (LineFormat)smallestLs.clone();
                                        smallestLs.setLinkState( -3);
                                        inheritedShape.putProperty(smallestLs);
                                    }
                                    
                                    // The inheriting shape now links to the replacement and takes
                                    // over its text body.
                                    inheritedShape.setLinkedShape( bounds);
                                    TextUtil.setTextBody( inheritedShape, TextUtil.getTextBody( bounds));
                                    inheritedShape.removeEditListener( editorKit.getUndoManager().getRecorder());
                                    
                                }
                            }                            
                            
                        } else if (PlaceholderUtil.isLayoutPlaceholder(drawingObj)) {
                            ShowDocument master = slide.getOwnerDocument();
                            int type = PlaceholderUtil.getPlaceholderType(drawingObj);
                            boolean generateProxy;

                            // Types 3, 4 and 5 also get their text styles relinked and updated
                            // below; other types are only unlinked and given bounds.
                            if (type == 3 || type == 5 || type == 4) {
                                generateProxy = true;
                            } else {
                                generateProxy = false;
                            }
                            
                            TextLayoutType.fromStyleType(type);
                            // For each layout using this slide, its placeholders of the same type
                            // are unlinked and given the deleted placeholder's bounds if they had
                            // none of their own.
                            ArrayList layoutList = (ArrayList) master.getLayoutsUsing((SlideSource) slide);
                            for ( int index : (ArrayList<Integer>)layoutList) {
                                SlideModel groupObj = master.getLayout(index);
                                IShapeList groupShapes = PlaceholderUtil.findShapesOfType(groupObj, type);
                                for (int j=0; j<groupShapes.size(); j++) {
                                	ShapeObject child = groupShapes.getShape(j);
                                    child.addEditListener(editorKit.getUndoManager().getRecorder());
                                    child.setLinkedShape( ShapeLinks.UNLINKED);
                                    if (!child.hasProperty( ShapeObject.PROPERTY_BOUNDS))
                                        child.setBounds(drawingObj.getShapeBounds());
                                    child.removeEditListener(editorKit.getUndoManager().getRecorder());
                                    
                                    // For types 3, 4 and 5 the child's text body is linked to this
                                    // slide's styles for the type and given the document
                                    // controller's text context, and then the child's styles are
                                    // updated.
                                    if (generateProxy == true) {
                                        TextUtil.linkStyles(TextUtil.getTextBody(child), (SlideSource) slide, master, type);
                                        TextContext textContext = ((ShowDocumentController)mainContainer.getEditorContext()
                                                .getDocumentController()).getTextContext();
                                        TextUtil.getTextBody(child).setTextContext(textContext);
                                        TextUtil.updateStyles(child, master, master);
                                    }
                                }
                                // Slides built on that layout are checked as well: a same-type
                                // shape linked to something outside the layout's own shapes is
                                // unlinked.
                                ArrayList slideList = (ArrayList) master.getSlidesUsing(groupObj);
                                for (int indexInLayoutSlide : (ArrayList<Integer>)slideList) {
                                    IShapeList selected = PlaceholderUtil.findShapesOfType(master.getSlide(indexInLayoutSlide), type);
                                    for (int j=0; j<selected.size(); j++) {
                                    	ShapeObject selectedItem = selected.getShape(j);
                                    	ShapeObject localItem = selectedItem.getLinkedShape();
                                        if ((localItem != null) && !((DrawingSelection)groupObj.getShapes()).contains(localItem)) {
                                            localItem.addEditListener(editorKit.getUndoManager().getRecorder());
                                            localItem.setLinkedShape( ShapeLinks.UNLINKED);
                                            localItem.removeEditListener(editorKit.getUndoManager().getRecorder());
                                            
                                            if (generateProxy == true) {
                                                TextUtil.linkStyles(TextUtil.getTextBody(localItem), (SlideSource) slide, master, type);
                                                TextUtil.updateStyles( selectedItem, master, master);
                                            }
                                        }
                                    }
                                }
                            }
                        } else if (!slide.isLayoutSlide() && !slide.isMasterSlide()) {
                            // On an ordinary slide, a placeholder whose linked shape is on the
                            // master is removed and unlinked through LinkUtil; fixed or unlinked
                            // placeholders, and links to shapes not on the master, fall through to
                            // plain removal.
                            ShapeObject linkedShape = drawingObj.getLinkedShape();
                            
                            if (linkedShape != null) {
                                
                                boolean isOnMaster = true;
                                
                                if (PlaceholderUtil.isFixedPlaceholder(drawingObj)) {
                                    isOnMaster = false;
                                }
                                
                                if (PlaceholderUtil.isUnlinkedPlaceholder(drawingObj)) {
                                    isOnMaster = false;
                                }
                                
                                DrawingSelection parentShapesList = (DrawingSelection)slide.getOwnerDocument().getMasterOf( slide).getShapes();
                                
                                if (!parentShapesList.contains(linkedShape)) {
                                    isOnMaster = false;
                                }
                                
                                if (isOnMaster == true) {
                                    slist.remove( shape);
                                    LinkUtil.unlinkShape(slide, drawingObj.getLinkedShape());
                                    continue;
                                }
                            }
                        }

                    }
                    
                    // Every shape not handled by a continue above is removed here, including
                    // master and layout placeholders after the shapes that depend on them were
                    // adjusted.
                    slist.remove( shape);
                }
                
                // The slide state is rebuilt from the deleted selection; when one is produced it
                // replaces the current state, and a DocumentSwapEdit holding the old and new
                // states lets undo swap them back.
                SlideState newState = SlideShapeUtil.createState( slide, dragSelection);
                
                if ( newState != null) {
                    SlideState oldState = slide.getState();
                    slide.setState(newState);
                    swapEdit = new DocumentSwapEdit( editorKit, slide, oldState, newState);
                }
                

                slide.getContainer().refresh( slide);
                            
                editorKit.getUndoManager().getRecorder().stopRecording();

                // The swap edit is added before the recorded edit, both inside the update that is
                // still open.
                if ( swapEdit != null) editorKit.getUndoManager().addEdit( swapEdit);
                
                editorKit.getUndoManager().addEdit( editorKit.getUndoManager().getRecorder().getRecordedEdit());
                editorKit.getUndoManager().endUpdate();
                
                // Listeners receive the deleted selection with event code 5.
                target.getEventSupport().fireEvent( new ShapeChangeEvent( this, slide, dragSelection, 5));
            }
            break;
            
            
            case 7:
            case 8:
            case 11:
            case 12: { 
                
                DrawingElement dObject = slideView.getEditingElement();
                
                // Without a text block under editing nothing is deleted.
                if ( dObject!=null && dObject instanceof ShowTextBlock) {
                    TextRunProperties caret = ((ShowTextBlock)dObject).getCaret();
                    
                    caret.deleteSelection();
                }
            }
            break;            
            
        }
    }
}
