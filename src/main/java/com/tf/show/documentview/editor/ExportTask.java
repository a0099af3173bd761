/*
 * Copies the current selection of a DrawingEditor to the main container's clipboard, choosing what
 * to copy from the editor's state id. In text-editing states it copies the caret selection as
 * styled text, plain text and HTML. In table states it copies the table as shape copies, plain
 * text, HTML and, in one state, a rendered image. In the remaining states it copies the selected
 * slide shapes with an image and HTML. Each branch puts all its formats into one ShowTransferable,
 * or returns without touching the clipboard when there is nothing to copy.
 */
package com.tf.show.documentview.editor;

import com.tf.drawing.DrawingElement;
import com.tf.drawing.DrawingSelection;
import com.tf.drawing.IShapeList;
import com.tf.drawing.ShapeObject;
import com.tf.drawing.util.DrawingUtil;
import com.tf.show.common.ShowTransferable;
import com.tf.show.documentview.editor.htmlexport.HtmlExportBase;
import com.tf.show.documentview.editor.htmlexport.SelectedTableHtmlExport;
import com.tf.show.documentview.editor.htmlexport.ShapeListHtmlExport;
import com.tf.show.documentview.editor.htmlexport.TableHtmlExport;
import com.tf.show.slideview.SlideView;
import com.tf.show.text.ShowTextBlock;
import com.tf.show.ui.EditorBasePane;
import com.tf.show.util.SlideShapeUtil;
import com.tf.showviewer.doc.beltran.Beltran;
import com.tf.showviewer.doc.beltran.handler.TableSelection;
import com.tf.showviewer.doc.drawingmodel.MediaShape;
import com.tf.showviewer.mediasupport.MediaSupport;
import com.tf.showviewer.slideview.drawingview.ShapeImageRenderer;
import com.tf.showviewer.text.TextRunProperties;
import com.tf.showviewer.text.TextTransferData;
import com.tf.showviewer.text.TextUtil;
import com.tf.showviewer.util.ShowUtil;

import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.image.BufferedImage;

class ExportTask extends EditorAction {

    public ExportTask( DrawingEditor target) {
        super( target);
    }

    @Override
    public void finish() {
        
        int stateID = target.getStateId();
        EditorBasePane mainContainer = target.getMainContainer();
        SlideView slideView = target.getSlideView();
        
        DrawingElement selectedTextBlock = slideView.getEditingElement();

        switch ( stateID) {
        
            // These states copy nothing.
            case 0:
            case 1:
            case 7:
            case 11: {
            }
            break;
            
            
            case 8: 
            case 12: { 
                
                // Only a text block under editing has a caret; in these states, when no such block
                // exists, nothing is copied.
                if ( selectedTextBlock!=null && selectedTextBlock instanceof ShowTextBlock) {
                    
                    TextRunProperties caret = ((ShowTextBlock)selectedTextBlock).getCaret();
                    // Only the caret's selected range is copied into a TextTransferData; the plain
                    // text and the HTML below are both read from this copy, starting at index 0.
                    TextTransferData styledDocument = caret.getDocument().copy(
                            caret.getSelectionStart(), caret.getSelectionEnd());
                    
                    String selectedText = TextUtil.getText(styledDocument, 0, styledDocument.getLength());
                    String htmlText = new HtmlExportBase( styledDocument, slideView.getSlide()).toHtml();
                    
                    // The text styles are attached after the HTML has been built from the
                    // fragment; the styled entry on the clipboard carries the document's text
                    // styles.
                    styledDocument.setTextStyles( target.getShowDocument().getTextStyles());
                    
                    mainContainer.setClipboard( new ShowTransferable( new Object[] { styledDocument, selectedText, htmlText}));
                }
            
            }
            break;
            
            
            case 9: 
            case 10: {
                
                DrawingSelection sl = target.getSelectedShapes();
                
                // An empty or missing selection leaves the clipboard unchanged; only the first
                // selected shape decides whether this is a table copy.
                if ( sl==null || sl.size()==0) return;
                
                ShapeObject shape = sl.getShape( 0);
                
                if ( !(shape instanceof Beltran)) return;
                
                Beltran table = (Beltran)shape;
                
                String htmlText = null;
                String strText = null;
                
                TableSelection tSelection = TableSelection.getInstance( table);
                // When cells are selected only those cells are exported; otherwise the whole table
                // is.
                if( tSelection.hasCellSelection())
                {
                	SelectedTableHtmlExport export = new SelectedTableHtmlExport(table, slideView.getSlide());
                	htmlText = export.export();
                	strText = export.toPlainText();
                } else
                {
                	TableHtmlExport export = new TableHtmlExport( table, slideView.getSlide());
                	htmlText = export.export();
                	strText = export.toPlainText();
                } 		
                
                DrawingSelection gsl = sl.getSelection();
                
                // The Graphics is taken only for its FontRenderContext and is disposed at once;
                // the renderer uses that context when drawing the selection image.
                Graphics2D g = (Graphics2D)target.getGraphics();
                FontRenderContext fontRenderContext = g.getFontRenderContext();
                g.dispose();
                ShapeImageRenderer renderator = new ShapeImageRenderer( fontRenderContext);                
                
                BufferedImage image = renderator.render( gsl);

                DrawingSelection res = new DrawingSelection();
                
                // Each shape is copied and bound to the document's drawing bounds, so the
                // clipboard holds copies rather than the slide's own shapes.
                for ( int i=0, s=gsl.size(); i<s; ++i) {
                    ShapeObject grpObj = ShowUtil.copyShape( gsl.getShape( i));
                    
                    res.add( grpObj);
                    
                    DrawingUtil.bindShape( grpObj, target.getShowDocument().getDrawingBounds());
                }
                
                DrawingUtil.bindShapes( res, slideView.getSlide().getContainer());
                
                ShowTransferable transferable = null;
                
                // State 9 also puts the rendered image on the clipboard; state 10 leaves it out
                // and keeps shapes, plain text and HTML.
                if ( stateID==9) {
                    
                    transferable = new ShowTransferable( 
                            new Object[] { res, image, strText, htmlText});
                    
                } else {
                    transferable = new ShowTransferable( 
                            new Object[] { res, strText, htmlText});
                }

                mainContainer.setClipboard( transferable);
            }
            break;            
            
            
            default: {
                
                // Runs only when no element is being edited; while a text element is being edited
                // in these states, nothing is copied.
                if ( selectedTextBlock==null) {
                    
                    IShapeList slist = slideView.getSlide().getShapes();
                    DrawingSelection sl = slist.getSelection();
                    
                    // Nothing selected on the slide leaves the clipboard unchanged.
                    if ( sl.size()==0) return;
                    
                    Graphics2D g = (Graphics2D)target.getGraphics();
                    FontRenderContext fontRenderContext = g.getFontRenderContext();
                    g.dispose();
                    ShapeImageRenderer renderator = new ShapeImageRenderer( fontRenderContext);                
                    
                    BufferedImage image = renderator.render( sl);

                    DrawingSelection res = new DrawingSelection();
                    
                    for ( int i=0, s=sl.size(); i<s; ++i) {
                        ShapeObject obj2 = ShowUtil.copyShape( sl.getShape( i));
                        
                        res.add( obj2);
                        
                        // Each copy is bound to the document's drawing bounds, given the
                        // document's text styles and bound to the current slide, before the whole
                        // set is bound to the slide's container.
                        DrawingUtil.bindShape( obj2, target.getShowDocument().getDrawingBounds());
                        ShowUtil.setTextStyles( obj2, target.getShowDocument().getTextStyles());
                        
                        SlideShapeUtil.bindToSlide( obj2, slideView.getSlide());
                        
                        // Media shapes also go through MediaSupport.prepareCopy with the owning
                        // document.
                        if ( obj2 instanceof MediaShape) {
                            
                            MediaSupport.prepareCopy((MediaShape)obj2, target.getShowDocument());
                            
                        }
                    }
                    
                    DrawingUtil.bindShapes( res, slideView.getSlide().getContainer());

                    // The HTML is built from the original selection, not from the copies, using
                    // the same renderer that drew the image.
                    String htmlText = new ShapeListHtmlExport( sl, renderator, slideView.getSlide()).toHtml();
                    
                    mainContainer.setClipboard( new ShowTransferable( new Object[] { res, image, htmlText}));
                
                }   
            }
            break;
        }
        
    }
}
