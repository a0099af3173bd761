package com.tf.show.documentview.editor;

import com.tf.common.debug.DebugCategory;
import com.tf.common.debug.DebugLog;
import com.tf.common.imageutil.ImageDecoder;
import com.tf.common.imageutil.reader.FallbackImageReader;
import com.tf.drawing.AutoShape;
import com.tf.drawing.BoundsRectangle;
import com.tf.drawing.CellFormatSpec;
import com.tf.drawing.DocumentNode;
import com.tf.drawing.DrawingElement;
import com.tf.drawing.DrawingSelection;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.DrawingView;
import com.tf.drawing.ShapeView;
import com.tf.drawing.handler.DrawingChangeEvent;
import com.tf.drawing.util.EditingUtil;
import com.tf.drawing.util.ShapeTypeUtil;
import com.tf.io.XFUtil;
import com.tf.io.XFile;
import com.tf.show.ShowActions;
import com.tf.show.ShowEditorContext;
import com.tf.show.common.ShowTransferable;
import com.tf.show.documentview.editor.htmlparser.HtmlNode;
import com.tf.show.documentview.editor.htmlparser.HtmlNodeHandler;
import com.tf.show.documentview.editor.htmlparser.HtmlParagraphState;
import com.tf.show.documentview.editor.htmlparser.HtmlRunState;
import com.tf.show.slideview.SlideViewEditor;
import com.tf.show.slideview.drawingview.beltran.handler.Direction;
import com.tf.show.slideview.drawingview.beltran.handler.TableHandler;
import com.tf.show.text.ShowTextElement;
import com.tf.show.ui.EditorBasePane;
import com.tf.show.undo.edit.table.TableCellUndoEdit;
import com.tf.showviewer.doc.beltran.Beltran;
import com.tf.showviewer.doc.beltran.BeltranFactory;
import com.tf.showviewer.doc.beltran.TableCell;
import com.tf.showviewer.doc.beltran.TableCellProperties;
import com.tf.showviewer.doc.beltran.TableElementList;
import com.tf.showviewer.doc.beltran.TableGrid;
import com.tf.showviewer.doc.beltran.TableGridColumn;
import com.tf.showviewer.doc.beltran.TableProperties;
import com.tf.showviewer.doc.beltran.TableRow;
import com.tf.showviewer.doc.beltran.TableStyleID;
import com.tf.showviewer.doc.beltran.TextBody;
import com.tf.showviewer.doc.beltran.handler.TableNormalizer;
import com.tf.showviewer.doc.beltran.handler.TableSelection;
import com.tf.showviewer.doc.beltran.handler.TableUpdater;
import com.tf.showviewer.doc.beltran.simpletype.STCoordinate;
import com.tf.showviewer.doc.beltran.simpletype.STTextAnchoringType;
import com.tf.showviewer.doc.beltran.style.factory.TableStyleFactory;
import com.tf.showviewer.doc.beltran.style.factory.TableStyleKey;
import com.tf.showviewer.doc.PageSetup;
import com.tf.showviewer.doc.ShowDocument;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.doc.SlideNode;
import com.tf.showviewer.doc.drawingmodel.MediaShape;
import com.tf.showviewer.doc.drawingmodel.TextboxData;
import com.tf.showviewer.mediasupport.MediaImporter;
import com.tf.showviewer.slideview.beltranview.BeltranView;
import com.tf.showviewer.text.AlignmentConstants;
import com.tf.showviewer.text.ParagraphAttributes;
import com.tf.showviewer.text.StyledTextBase;
import com.tf.showviewer.text.TextRunProperties;
import com.tf.showviewer.text.TextTransferData;
import com.tf.showviewer.text.TextUtilities;
import com.tf.showviewer.util.ShapeUtil;
import com.tf.showviewer.util.ShowUtil;
import com.tf.showviewer.util.SlideUtil;
import com.tf.showviewer.util.TextBoxFactory;
import com.thinkfree.io.RandomAccessStream;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.undo.CompoundEdit;

/**
 * Paste action
 */
class PasteAction extends EditorAction {
    private Transferable transferable;

    protected PasteAction(DrawingEditor e, Transferable t) {
        super(e);
        transferable = t;
    }
    
    @Override
    public void finish() {
        EditorBasePane editor = target.getEditorComponent();
        DataFlavor selectedFlavor = findSupportedFlavor(editor, transferable);
        if(selectedFlavor == null) {
            return;
        }

        int action = target.getEditingMode();
        boolean contentReplacing = false;
        switch (action) {
            // text editing modes
            case 7:
            case 8:
            case 11:
            case 12:
                contentReplacing = true;
                break;
        }

        Object data = editor.getTransferData(transferable, selectedFlavor);
        ShowEditorContext context = editor.getContext();
        SlideViewEditor viewEditor = target.getSlideViewEditor();
        ShowDocument2 view = viewEditor.getSlide();

        if(selectedFlavor.equals(ShowTransferable.getImageFlavor())) {
            if(contentReplacing) {
                EditingUtil.finishEditing(viewEditor);
            }

            Image image = (Image)data;
            
            ShowActions.insertPicture(target, image, true, true);
        }
        else if(selectedFlavor.equals(ShowTransferable.getSlideListFlavor())) {
            Vector slideList = (Vector) data;
            boolean doAddBefore = editor.isMasterEditMode();
            ShowDocument2 firstNewSlide = null;
            if(slideList.size() > 0) {
                firstNewSlide = (ShowDocument2) slideList.get(0);
                if(doAddBefore && !firstNewSlide.isLayout() && !firstNewSlide.isMaster()) {
                    return;
                }
                else if(!doAddBefore && (firstNewSlide.isLayout() || firstNewSlide.isMaster())) {
                    return;
                }
            }

            ShowDocument2 currentSlide = viewEditor.getSlide();
            ShowDocument slideshow = target.getShowDocument();
            int index = slideshow.indexOf(currentSlide) + 1;
	        
	        if (firstNewSlide != null) {
	        	if (doAddBefore) {
	        		if (firstNewSlide.isMaster()
            			&& currentSlide.isLayout()) {
	        			ShowDocument2 cloneSlide = (ShowDocument2) SlideUtil.getMasterSlide(slideshow, currentSlide);
	        			index = slideshow.indexOf(cloneSlide) + 1;
	        		}
	        		else if (firstNewSlide.isLayout() && currentSlide.isMaster()) {
	        			ArrayList list = slideshow.getChildSlideIds((SlideNode)currentSlide);
	        			if (list.size() <= 0) {
	        				for (int i = index - 1; i > 0; i--) {
	        					ShowDocument2 prevSlide = (ShowDocument2) editor.getSlides().get(i);
	        					if (prevSlide.isLayout()) {
	        						index = i+1;
	        						break;
	        					}
	        					index = 0;
	        				}
	        			}
	        			else {
	        				int lastZ = ((Integer)list.get(list.size()-1)).intValue();
    	        			ShowDocument2 lastChild = slideshow.getSlideById(lastZ);
	        				index = slideshow.indexOf(lastChild) + 1;
	        			}
	        		}
	        	}
	        }
            
            ShowActions.insertSlidesAt(editor.getContext(), slideList, index);
        }
        else if(selectedFlavor.equals(ShowTransferable.getShapeListFlavor())) {
            pasteDrawingModels(data, view);
            if(contentReplacing) {
                EditingUtil.finishEditing(viewEditor);
            }
        }
        else if(selectedFlavor.equals(ShowTransferable.getStyledTextFlavor())) {
            insertStyledText(action, (TextTransferData) data, context, viewEditor, view, null);
        }
        else if(selectedFlavor.equals(ShowTransferable.getStringFlavor())) {
            insertText(action, (String) data, context, viewEditor, view);
        }
        else if(selectedFlavor.equals(ShowTransferable.getHtmlFlavor())) {
        	ArrayList nodes = EditorAction.parseHtml(target.getShowDocument(), data);
			for (int i = 0; i < nodes.size(); i++) {
				HtmlNode node = (HtmlNode) nodes.get(i);
				if (node.isText()) {
					boolean doInsert = true;
					data = node.getContent();
					if (data instanceof TextTransferData) {
						TextTransferData styledText = (TextTransferData) data;
						if (styledText.getLength() == 0)			doInsert = false;
						if (TextUtilities.isBlank(TextUtilities.getText(styledText, 0, styledText.getLength()))) doInsert = false;
						if (doInsert) {
							TextUtilities.normalize(styledText);
							insertStyledText(action, styledText, context, viewEditor, view, null);
						}
					}
					else {
						doInsert = false;
					}
					if (node instanceof HtmlNodeHandler) {
						HtmlNodeHandler handler = (HtmlNodeHandler) node;
						String href = handler.getImageSource();
						if (href != null && !doInsert) {
							if (view.getShapeLayer().getSelection().getCount() == 0) {
								pasteImageFile(href);
							}
						}
					}
				}
				else if (node.isTable()) {
        			Beltran model = createTableFromHtml(node, view);
            		if (model != null) {
                		DrawingSelection selection = new DrawingSelection();
                		selection.add(model);

                		pasteDrawingModels(selection, view);
                	}
				}
				else if (node.isImage()) {
					pasteImageFile((String)node.getContent());
				}
			}
        }
    }

    private void insertText(int editingType, String text, ShowEditorContext context,
            SlideViewEditor iViewEditor, ShowDocument2 view)
    {
        DrawingShape drawing   = null;
        DrawingView drawingView = null;
        DrawingElement dinfo   = null;
        TextRunProperties dprops   = null;

        if(text.length() > 2048) {
            text = text.substring(0, 2048);
        }
        
        if(ShowUtil.replacesCarriageReturns()){
	        text = text.replaceAll("\r", "\n");
        }

        switch(editingType) {
            // a shape is selected
            case 2:
            case 4:
            case 5:
                drawing = view.getShapeLayer().getSelection().get(0);
                drawingView = iViewEditor.getView(drawing);
                dinfo = drawingView.getElement();
                if(dinfo == null ) {
                    if( ! (ShapeTypeUtil.isLineType(drawing.getShapeType()) || ShapeUtil.cannotHoldText(drawing))) {
                        if (drawingView instanceof ShapeView) {
                            ShapeView textDrawingView = (ShapeView)drawingView;
                            target.createTextBody((AutoShape) drawing, textDrawingView);
                            
                            context.getUndoManager().beginUpdate();
                            CompoundEdit undo = context.getUndoManager().getInsertSupport().createCompoundEdit();
                            context.getUndoManager().addEdit(undo);
                            
                            Object element = textDrawingView.getElement();
                            if( element instanceof ShowTextElement ) {
                            	StyledTextBase data = (StyledTextBase)((ShowTextElement) element).getTextProperties().getDocument();
                                TextUtilities.insertString(data, 0, text);
                            }
                                                    
                            context.getUndoManager().endUpdate();
                            target.getChangeSupport().fireChange(new DrawingChangeEvent(this, drawingView.getShape(), 7));
                            target.getShowEditor().getSlideListView().refreshSlide(view);
                        }
                    }
                    else {
                        insertTextIntoNewShape(context, iViewEditor, view, text);
                    }
                }
                else if(dinfo instanceof ShowTextElement) {
                    context.getUndoManager().beginUpdate();
                    TextRunProperties textRunProperties = ((ShowTextElement) dinfo).getTextProperties();
                    TextTransferData current = textRunProperties.getDocument();
                    TextUtilities.remove((StyledTextBase) current, 0, current.getLength());
                    StyledTextBase data = (StyledTextBase)((ShowTextElement) dinfo).getTextProperties().getDocument();
                    TextUtilities.insertString(data, 0, text);
                    context.getUndoManager().endUpdate();
                }
                break;

            // text editing modes
            case 7:
            case 8:
            case 11:
            case 12:
                dinfo = iViewEditor.getEditingElement();
                if(dinfo != null) {
                    if( dinfo instanceof ShowTextElement ) {
                        dprops = ((ShowTextElement) dinfo).getTextProperties();
                        TextTransferData styledText  = dprops.getDocument();
                   	 	context.getUndoManager().beginUpdate(); 

					    int startOffset = dprops.getSelectionStart();
					    int length  = dprops.getSelectionEnd() - startOffset;
					    if(length > 0)	{
		               	 	TextUtilities.remove((StyledTextBase) styledText, startOffset, length);
		               	}
                    
	                    // CR lf change.
                    	if(styledText.usesSoftLineBreaks()){
                    		text = text.replace('\n', '\u000B'); // line break character.
                    	}
	                        
                    	TextUtilities.insertString((StyledTextBase) styledText, startOffset, text);
                    	TextUtilities.normalize(styledText);
                    	context.getUndoManager().endUpdate();
	                        
						TextTransferData data = (TextTransferData)((ShowTextElement) dinfo).getDocument();
	                    data.invalidateLayout();
                        // move the caret past the inserted text
                        startOffset += text.length();
                        dprops.setCaretPosition(startOffset);
                    }
                }
                break;
            // table cells are selected
            case 10:
            {
            	drawing = view.getShapeLayer().getSelection().get(0);
				if(drawing instanceof Beltran){
					Beltran model = (Beltran) drawing;
					TableSelection selection = TableSelection.of(model);
					if (selection.hasSelection()) {
						ArrayList targetDocs= selection.getSelectedDocuments();
						context.getUndoManager().beginUpdate();
					    for (int i = 0; i < targetDocs.size(); i++) {
					        TextTransferData dest = (TextTransferData) targetDocs.get(i);
					        TextUtilities.insertString((StyledTextBase) dest, 0, text);
					    }
						target.getChangeSupport().fireChange(new DrawingChangeEvent(this, model, 7));
                        context.getUndoManager().endUpdate();
					}
				}
            	
            }
            break;
            default:
                insertTextIntoNewShape(context, iViewEditor, view, text);
                break;
        }
    }

    private void insertTextIntoNewShape(ShowEditorContext context, SlideViewEditor iViewEditor,
                                        ShowDocument2 view, String text) {
        DrawingShape drawing = TextBoxFactory.createTextBox(view);
        TextTransferData data = ((TextboxData) drawing.getClientTextbox()).getDocument();
        TextUtilities.insertPlainText(data, 0, text);
        context.getUndoManager().getInsertSupport().beginInsert();
        view.getShapeLayer().addShape(drawing);
        context.getUndoManager().getInsertSupport().endInsert();
        context.getUndoManager().getInsertSupport().completeInsert();
        ShowTextElement dinfo = (ShowTextElement) iViewEditor.getView(drawing).getElement();
        Rectangle tbound = dinfo.computeBounds(new Rectangle(0, 0, 1440, 1440));
        Dimension size = iViewEditor.getSlide().getSlideSize();
        tbound.x = (size.width - tbound.width) / 2;
        tbound.y = (size.height - tbound.height) / 2;

        drawing.setBounds(new BoundsRectangle(tbound));
        target.getChangeSupport().fireChange(new DrawingChangeEvent(this, drawing, 7));
        
        target.getShowEditor().getSlideListView().refreshSlide(view);
    }

    private DataFlavor findSupportedFlavor(EditorBasePane editor, Transferable transferable) {
        DataFlavor[] flavors = ShowTransferable.flavors;
        DataFlavor matchedFlavor = null;
       
        for(int i = 0; i < flavors.length; i++) {
            DataFlavor flavor = flavors[i];
            if(editor.getTransferData(transferable, flavor) != null ) {
                if(flavor.equals(ShowTransferable.getSlideListFlavor())) {
                   return ShowTransferable.getSlideListFlavor();
                }
                else if(flavor.equals(ShowTransferable.getShapeListFlavor())) {
                   return ShowTransferable.getShapeListFlavor();
                }

                else if(flavor.equals(ShowTransferable.getStyledTextFlavor())) {
                   return ShowTransferable.getStyledTextFlavor();
                }
                else if(flavor.equals(ShowTransferable.getHtmlFlavor())) {
                   matchedFlavor = ShowTransferable.getHtmlFlavor();
                   Object htmlTag = editor.getTransferData(transferable, matchedFlavor);
                   
                   // HTML text that does not start with markup is only kept as a fallback
                   if (htmlTag != null && htmlTag instanceof String) {
                	   String html = ((String) htmlTag).trim();
                	   if (html.startsWith("<html") || html.startsWith("<body") || html.startsWith("<div") || html.startsWith("<span")) {
                	       return matchedFlavor;
                	   }
                   } else {
                	   return matchedFlavor;
                   }
                }
                else if(flavor.equals(ShowTransferable.getStringFlavor())) {
                   String text = (String) editor.getTransferData(transferable, flavor);
                   if(text.trim().length() != 0) {
                       return ShowTransferable.getStringFlavor();
                   }
                }
                else if(flavor.equals(ShowTransferable.getImageFlavor())) {
                   return ShowTransferable.getImageFlavor();
                }
            }
        }

        return matchedFlavor;
    }
    
    
    private void insertStyledText(int editingType, TextTransferData styledText, ShowEditorContext context,
            SlideViewEditor iViewEditor, ShowDocument2 view, Point p)
	{
	    EditorBasePane editor = context.getEditorPane();
	    styledText.setStyleContext(editor.getShowDocument().getStyleContext());
	    
		switch(editingType) {
		    // a shape is selected
		    case 2:
		    case 4:
		    case 5:
		        editor.getContext().getUndoManager().beginUpdate();
				DrawingShape drawing = view.getShapeLayer().getSelection().get(0);
	            DrawingView drawingView = iViewEditor.getView(drawing);
	            DrawingElement dinfo = drawingView.getElement();
				if(dinfo == null ) {
					if(ShapeTypeUtil.isLineType(drawing.getShapeType()) || ShapeUtil.cannotHoldText(drawing)) {
						insertStyledTextIntoNewShape(styledText, context, iViewEditor, view, p);
						editor.getContext().getUndoManager().endUpdate();
						return;
					}
					else if(drawingView instanceof ShapeView) {
                        ShapeView textDrawingView = (ShapeView)drawingView;
                        attachTextToShape(target, (AutoShape) drawing, styledText, textDrawingView);
					}
				}
                else if(dinfo instanceof ShowTextElement) {
					ShowTextElement dtext  = (ShowTextElement)dinfo;
					TextTransferData shapeText = dtext.getTextProperties().getDocument();
					TextUtilities.remove((StyledTextBase) shapeText, 0, shapeText.getLength());
					TextUtilities.insertDocument(shapeText, styledText, 0);
				}

			    target.getChangeSupport().fireChange(new DrawingChangeEvent(this, drawingView.getShape(), 7));
            	target.getShowEditor().getSlideListView().refreshSlide(view);
				
		        editor.getContext().getUndoManager().endUpdate();
		        break;
		    // text editing modes
		    case 7:
		    case 8:
		    case 11:
		    case 12:
		    	TextRunProperties dprops = ((ShowTextElement) iViewEditor.getEditingElement()).getTextProperties();
				context.getUndoManager().beginUpdate();
				
		        int startOffset = dprops.getSelectionStart();
				int editLength = dprops.getSelectionEnd() - startOffset;

        		if(editLength > 0)	{
        			TextUtilities.remove((StyledTextBase)dprops.getDocument(), startOffset, editLength);
				}			
				
				TextUtilities.insertDocument(dprops.getDocument(), styledText, startOffset);				
	            
	            dprops.setCaretPosition(startOffset + styledText.getLength());
				context.getUndoManager().endUpdate();
		        break;
		    // table cells are selected
		    case 10:
            {
            	drawing = view.getShapeLayer().getSelection().get(0);
				if(drawing instanceof Beltran) {
				    Beltran model = (Beltran) drawing;
				    TableSelection selection = TableSelection.of(model);
                    if(selection.hasSelection()) {
                        ArrayList targetDocs = selection.getSelectedDocuments();
                        editor.getContext().getUndoManager().beginUpdate();
                        for(int i = 0; i < targetDocs.size(); i++) {
                            TextTransferData dest = (TextTransferData) targetDocs.get(i);
                            TextUtilities.remove((StyledTextBase) dest, 0, dest.getLength());
                            TextUtilities.insertDocument(dest, styledText, 0);
                        }
                		target.getChangeSupport().fireChange(new DrawingChangeEvent(this, model, 7));
                        editor.getContext().getUndoManager().endUpdate();
                    }
				}
            }
            break;
            default:
                insertStyledTextIntoNewShape(styledText, context, iViewEditor, view, p);
                break;
		}
	}

    private void attachTextToShape(DrawingEditor target, AutoShape pModel, TextTransferData styledString,
                                      ShapeView pView)
    {
        // If the associated text already exists, remove it
        if (pModel.getClientTextbox() != null)
        {
            ShowTextElement dinfo = (ShowTextElement)pView.getElement();
            if(dinfo != null) {
                target.remove(dinfo.getTextProperties());
            }
            pView.setElement(null);
        }

        CellFormatSpec cellFormat = new CellFormatSpec();
        cellFormat.setTextMode(2);
        cellFormat.setHorizontalAlignment(1);
        if(pModel.getRotation() != 0.) {
        	int rotation = 4 - (((int) pModel.getRotation() + 45) / 90);
		    cellFormat.setTextRotation(rotation % 4);
        }
        pModel.setCellFormat(cellFormat);

        TextTransferData dest = ShowUtil.createTextDocument(target.getShowDocument(), true);
        
        ParagraphAttributes centerParaAttr = new ParagraphAttributes();
        AlignmentConstants.setAlignment(centerParaAttr, 1);
        dest.setParagraphAttributes(0, dest.getLength(), centerParaAttr, false);
        pModel.setClientTextbox(new TextboxData(dest));
        target.getSlideViewEditor().attachTextView(pModel, pView);

        dest.setOwner(pView.getShape());
        TextUtilities.insertDocument(dest, styledString, 0);
    }
    
    private void insertStyledTextIntoNewShape(TextTransferData styledString, ShowEditorContext context, SlideViewEditor viewEditor,
                                        ShowDocument2 document, Point location)
    {
	    TextTransferData dest = null;
        
        DrawingShape drawing = TextBoxFactory.createTextBox(document);
        dest = ((TextboxData) drawing.getClientTextbox()).getDocument();
        dest.setOwner(drawing);
        TextUtilities.insertDocument(dest, styledString, 0);
	
        context.getUndoManager().getInsertSupport().beginInsert();
        document.getShapeLayer().addShape(drawing);
        context.getUndoManager().getInsertSupport().endInsert();
        context.getUndoManager().getInsertSupport().completeInsert();
        
        ShowTextElement dinfo = (ShowTextElement)viewEditor.getView(drawing).getElement();
        Rectangle bound = dinfo.computeBounds(new Rectangle(0, 0, 1440, 1440));
        
        if(location == null) {
            Dimension slideSize = viewEditor.getSlide().getSlideSize();

            bound.x = (slideSize.width - bound.width) / 2;
            bound.y = (slideSize.height - bound.height) / 2;
        }
        else {
            bound.x= location.x;
            bound.y= location.y;
        }
        drawing.setBounds(new BoundsRectangle(bound));
        target.getChangeSupport().fireChange(new DrawingChangeEvent(this, drawing, 7));
        target.getShowEditor().getSlideListView().refreshSlide(document);
    }


    private void pasteImageFile(String href) {
    	XFile filea = new XFile(href);
    	RandomAccessStream iis = null;
    	try {
    		iis = RandomAccessStream.open(XFUtil.openInputStream(filea));
      	} catch (IOException e) {
    		DebugLog.log(DebugCategory.SHOW, e.getMessage(), e);
    	}
    	if (iis != null) {
    		try {
    			ImageDecoder reader = new ImageDecoder(iis, 1);
    			if (!(reader.getImage().getWidth(null) <= 1 || reader.getImage().getHeight(null) <= 1)) {
    		    	ShowActions.insertPicture(target, reader.getImage(), true, true);
    			} else {
    				DebugLog.logMessage(DebugCategory.SHOW, "Failed to paste image: " + href + " (width=" + reader.getImage().getWidth(null) + ", height=" + reader.getImage().getHeight(null) + ")");
    				FallbackImageReader reader2 = new FallbackImageReader(iis, 1);
    				ShowActions.insertPicture(target, reader2.getImage(), true, true);
    			}
    		} catch (Throwable t) {
    			DebugLog.log(DebugCategory.SHOW, t.getMessage(), t);
    		} finally {
    			try {
    				iis.close();
    			} catch (IOException e) {
    				DebugLog.log(DebugCategory.SHOW, e.getMessage(), e);
    			}
    		}
    	}
    }
    
    private Beltran createTableFromHtml(HtmlNode node, ShowDocument2 target)
    {
        Object objects = node.getContent();
        if (!(objects instanceof ArrayList)) {
        	return null;
        }
        ShowDocument document = target.getDocument();
        ArrayList rows = (ArrayList)objects;
		int rowNo = rows.size();
		int colNo = 0;
		// the widest row, counting column spans, decides the column count
		for (int i = 0; i < rowNo; i++) {
			HtmlParagraphState html = (HtmlParagraphState) rows.get(i);
			if (html.getCellCount() > colNo) {
				colNo = html.getCellCount();
				for (int j = 0; j < html.getCellCount(); j++) {
					if (html.getCell(j).getColSpan() > 1) {
						colNo += html.getCell(j).getColSpan() - 1;
					}
				}
			}
		}

		if (colNo == 0) {
			return null;
		}
        TableStyleKey tableStyle = document.getTableStyleManager().getDefaultStyleId();
        SlideNode csm = SlideUtil.getMasterSlide(document, target);
		document.getTableStyleManager().registerStyle(tableStyle, TableStyleFactory.create(Beltran.class.getClassLoader(), tableStyle, csm));
		Beltran model = new Beltran();

        TableProperties tableProps = new TableProperties("tblPr");
        tableProps.setTableStyleId(tableStyle);
        model.setTableProperties(tableProps);

		Rectangle bound = BeltranFactory.createDefaultTableBounds(target);
		Integer width = 0;
		Integer height = 0;
		Long colWidth = new Integer(bound.width / colNo).longValue();
		TableGrid grid = new TableGrid("tblGrid");
        TableGridColumn column = null;
		HtmlParagraphState html = null;
		for (int i = 0; i < rowNo; i++) {
			html = (HtmlParagraphState) rows.get(i);
			if (html.getCellCount() == colNo) {
				break;
			}
			html = null;
		}
		for (int i= 0; i < colNo; i++) {
			column = new TableGridColumn("gridCol");
			if (html == null || !(html.getCell(i).getWidth() > 0.0F)) {
				column.setWidth(STCoordinate.valueOf(colWidth));
				width += colWidth.intValue();
			} else {
				Float t = new Float( html.getCell(i).getWidth() / .125f);
				column.setWidth(STCoordinate.valueOf(new Long(t.longValue())));
				width += t.intValue();
			}
			grid.addGridColumn(column);
		}
		model.setTableGrid(grid);

        TableRow row = null;
		TableElementList tableRowList = new TableElementList();
		for (int i = 0; i < rowNo; i++) {
            row = new TableRow("tr");
			float h = ((HtmlParagraphState) rows.get(i)).getHeight();
			if ( h > 1.0f) {
				Float t = new Float( h / .125f);
				row.setRowHeight(STCoordinate.valueOf(new Long(t.longValue())));
				height += t.intValue();
			} else {
				row.setRowHeight(STCoordinate.valueOf(new Integer(550)));
				height += 550;
			}
			tableRowList.add(row);
		}

        TableCell cell = null;
		for (int i = 0; i < rowNo; i++) {
			int k = 0;
			html = (HtmlParagraphState) rows.get(i);
			row = (TableRow)tableRowList.get(i);
			for (int j = 0; j < colNo; j++) {
				boolean isCreated= false;
				// a cell spanned from a row above gets a vertically merged placeholder
				if (i > 0) {
					for (int n = i - 1; n >= 0; n--) {
						cell = ((TableRow)tableRowList.get(n)).getTableCellList().get(j);

						int r = cell.getRowSpan();
						if(r > 1) {
							if (n + r > i) {
								cell = new TableCell("tc");
								cell.setVerticalMerge(true);

						        TableCellProperties cellProps = new TableCellProperties("tcPr");
						        cellProps.setAnchor(STTextAnchoringType.Top);
						        cell.setTableCellProperties(cellProps);
								
						        TextBody textbody = new TextBody("txBody");
						        TextTransferData sString = new TextTransferData();
						        textbody.setDefaultStyledDocument(sString);
						        cell.setTextBody(textbody);
						        
								row.addTableCell(cell);
								isCreated = true;
							}
							break;
						} else {
							if (!cell.isVerticalMerge()) {
								break;
							}
						}
					}
				}
				if (!isCreated) {
					if (k >= html.getCellCount()) {
						break;
					}
					HtmlRunState htmlRun = html.getCell(k++);
					cell = new TableCell("tc");

			        TableCellProperties cellProps = new TableCellProperties("tcPr");
			        cellProps.setAnchor(STTextAnchoringType.Top);
			        cell.setTableCellProperties(cellProps);
			        

			        TextBody t = new TextBody("txBody");
			         
			        TextTransferData styledString =  htmlRun.getDocument();
			        if (styledString != null) {
			        	t.setDefaultStyledDocument(styledString.copy());
			        }
			        else {
			        	t.setDefaultStyledDocument(new TextTransferData());
			        }
			        cell.setTextBody(t);
					row.addTableCell(cell);
					if (htmlRun.getColSpan() > 1 && j + htmlRun.getColSpan() - 1 <= colNo) {
						cell.setGridSpan(htmlRun.getColSpan());
						for (int col = 1; col < htmlRun.getColSpan(); col++) {
							TableCell mergedCell = new TableCell("tc");
							mergedCell.setHorizontalMerge(true);

					        TableCellProperties cp = new TableCellProperties("tcPr");
					        cp.setAnchor(STTextAnchoringType.Top);
					        mergedCell.setTableCellProperties(cp);
							
							TextBody t0 = new TextBody("txBody");
							TextTransferData ss = new TextTransferData();
							
							t0.setDefaultStyledDocument(ss);
							mergedCell.setTextBody(t0);
							row.addTableCell(mergedCell);
						}
					}
					if (htmlRun.getRowSpan() > 1) {
						cell.setRowSpan(htmlRun.getRowSpan());
					}
				}
			}
		}
		model.setTableRowList(tableRowList);
		model.setSlide(target);
	    model.setBounds(new BoundsRectangle(new Rectangle(bound.x, bound.y, width.intValue(), height.intValue())));
        TableNormalizer.normalize(model);

        for(Iterator iter = model.getTableRowList().iterator();iter.hasNext();) {
			if(((TableRow)iter.next()).getTableCellList().size() != colNo) {
				return null;
			}
        }
		return model;
    }

    /**
     * Centers the given size within the page size of a document.
     * @param wordModel The node whose document gives the page size, or <code>null</code> for the default page size.
     * @param size The size to be centered.
     * @return a rectangle that contains the info about the centered location and the size.
     */
    public static final Rectangle getCenteredBounds(DocumentNode wordModel, Dimension size) {
        Dimension contentRect = PageSetup.getDefault().getSize();

        if(wordModel != null) {
            contentRect = ((ShowDocument)wordModel.getDocument()).getPageSetup().getSize();
        }
        
        int width=size.width;
        int height=size.height;
        int x = Math.round((contentRect.width - width) / 2F);
        int y = Math.round((contentRect.height- height) / 2F);
        return new Rectangle(x, y, width, height);
    }

    private void pasteDrawingModels(Object data, ShowDocument2 view) {
        if(data == null) {
            return;
        }

        DrawingSelection dest = null;
        try {
            dest = (DrawingSelection) data;
        }
        catch(Exception e) {
            DebugLog.log(DebugCategory.SHOW, e.getMessage(), e);
            return ;
        }
        if(dest.getCount() == 1) {
        	if(dest.get(0) instanceof Beltran) {
        		Beltran model = (Beltran)dest.get(0);
        		int action = target.getEditingMode();
                if(action == 10 || 
                   	action == 11 ||
                   	action == 12) 
                {
        			if(applyTableContent(model)) {
        				return;
        			}
        		}
        	}
        }
        TextUtilities.importShapes(target.getShowDocument().getRootNode(), dest);
        for(int i = 0; i < dest.getCount(); i++) {
            DrawingShape drawing = dest.get(i);
        	if(drawing instanceof Beltran) {
        	    Beltran model = (Beltran)drawing;
                TableStyleID tableStyleId = model.getTableProperties().getTableStyleId();
                if(tableStyleId != null) {
	        	    TableStyleKey tableStyle = tableStyleId.getTableStyleID();
	        		ShowDocument document = target.getShowDocument();
	                SlideNode csm = SlideUtil.getMasterSlide(document, view);
	        		document.getTableStyleManager().registerStyle(tableStyle, TableStyleFactory.create(Beltran.class.getClassLoader(), tableStyle, csm));
        		}
        	}
            ShowUtil.applyStyleContext(drawing, target.getShowDocument().getStyleContext());
            if(drawing instanceof MediaShape) {
            	MediaImporter.importMedia(target.getShowDocument(), (MediaShape)drawing);
            }
            if(!ShapeUtil.keepsOwnResources(drawing)) {
            	TextUtilities.importResources(drawing, target.getShowDocument(), target.getShowDocument());
            }
        }
        ShowActions.moveShapes(target, dest, 340, 340);        
    }

    private boolean applyTableContent(Beltran source) {
    	boolean applied = false;
    	ShowDocument2 document= target.getCurrentSlide();
        DrawingSelection selection = document.getShapeLayer().getSelection();

        if(selection.getCount() == 1 && selection.get(0) instanceof Beltran) {
            Beltran model = (Beltran) selection.get(0);
            BeltranView view = (BeltranView) target.getSlideViewer().getView(model);

            boolean partialContainment = false;
            int fromRow = -1;
            int fromCol = -1;
            int rowCount = -1;
            int colCount = -1;

            int action = target.getEditingMode();
            if(action == 10) {
                TableSelection tableSelection = TableSelection.of(model);
                if(tableSelection.hasSelection()) {
                    partialContainment = true;
                    fromRow = tableSelection.getStartRow();
                    fromCol = tableSelection.getStartColumn();
                    colCount = tableSelection.getColumnCount();
                    rowCount = tableSelection.getRowCount();
                    
                    if(colCount == 1 && rowCount == 1) {
                        partialContainment = false;
                    }
                }

                TableUpdater.relayout( model);
            }
            else if(action == 11 || action == 12){
                // a single source cell is pasted as text at the caret
                if(source.getRowSize() == 1 && source.getColumnSize() == 1) {
                	TableCell tableCell = source.getTableRowList().get(0).getTableCellList().get(0);
                    TextTransferData source1 = tableCell.getTextBody().getDefaultStyledDocument(); 
                    TextRunProperties dprops = ((ShowTextElement) view.getElement()).getTextProperties();
                    ShowEditorContext context = target.getShowEditor().getContext();
        
                    context.getUndoManager().beginUpdate();
        
                    int startOffset = dprops.getSelectionStart();
                    int editLength = dprops.getSelectionEnd() - startOffset;
        
                    if(editLength > 0) {
                        TextUtilities.remove((StyledTextBase)dprops.getDocument(), startOffset, editLength);
                    }
        
                    TextUtilities.insertDocument(dprops.getDocument(), source1, startOffset);                        
                    
                    // move the caret past the inserted text
                    dprops.setCaretPosition(startOffset + source1.getLength());
                    context.getUndoManager().endUpdate();
                    
	                return true;
                }

                DrawingElement drawingElement = view.getElement();
                
                // use the caret cell as the paste origin
                if(drawingElement.hasCaret()) {
                    Point caretPoint= view.getCaretCell();
                    fromRow= caretPoint.x;
                    fromCol= caretPoint.y;
                    
                    drawingElement.setCaretVisible(false);
                }
            }
        	
            if(fromRow > -1 && fromCol > -1) {
                ShowEditorContext context = target.getShowEditor().getContext();

                context.getUndoManager().beginUpdate();
                TableCellUndoEdit undo = new TableCellUndoEdit(context, document, model);
                undo.begin();

                TableGrid beforeTableGrid= null;
                TableElementList beforeRowList= model.getTableRowList().copyList();

                // expand table rows and columns
                if(!partialContainment) {
                    boolean sizeChanged= false;

                    if( (model.getRowSize().intValue() - fromRow) < source.getRowSize().intValue()) {
                        int expandCount= source.getRowSize().intValue() - (model.getRowSize().intValue() - fromRow);
                        for(int i = 0; i < expandCount; i++) {
                            TableHandler.computeMergeCount(model, view,
                                    new Point(fromRow, fromCol), Direction.Below, 1);
                        }
                        sizeChanged= true;
                    }

                    if( (model.getColumnSize().intValue() - fromCol) < source.getColumnSize().intValue()) {
                        beforeTableGrid= model.getTableGrid().copyTableGrid();

                        int expandCount= source.getColumnSize().intValue() - (model.getColumnSize().intValue() - fromCol);
                        for(int i = 0; i < expandCount; i++) {
                            TableHandler.computeMergeCount(model, view,
                                    new Point(fromRow, fromCol), Direction.Right, 1);
                        }
                        sizeChanged= true;
                    }

                    if(sizeChanged) {
                        TableUpdater.relayout( model);
                    }
                }

                int srcRow = 0;
                int srcCol = 0;

                TableElementList trList= model.getTableRowList();
                TableElementList trList2= source.getTableRowList();
                
                int rowEndPos = partialContainment?(fromRow + rowCount) : (fromRow + source.getRowSize().intValue()); 
                int colEndPos = partialContainment?(fromCol + colCount) : (fromCol + source.getColumnSize().intValue()); 

                // the source cells repeat when the target range is larger
                for(int i = fromRow; i < rowEndPos; i++) {
                    if(srcRow >= trList2.size()) {
                        srcRow = 0;
                    }
                    TableElementList tcList= ((TableRow)(trList.get(i))).getTableCellList();
                    TableElementList tcList2= ((TableRow)(trList2.get(srcRow))).getTableCellList();

                    for(int j = fromCol; j < colEndPos; j++) {
                        if(srcCol >= tcList2.size()) {
                            srcCol = 0;
                        }
                        TableCell cell1= (TableCell)(tcList.get(j)); 
                        TableCell cell2= (TableCell)(tcList2.get(srcCol)); 
                        
                        resetCellMerge(model, i, j);
                        
                        cell1.setGridSpan(cell2.getGridSpan().intValue());
                        cell1.setRowSpan(cell2.getRowSpan().intValue());
                        cell1.setVerticalMerge(cell2.isVerticalMerge().booleanValue());
                        cell1.setHorizontalMerge(cell2.isHorizontalMerge().booleanValue());
                        
					    STTextAnchoringType anchor = cell2.getTableCellProperties().getAnchor();
					    Boolean centered = cell2.getTableCellProperties().getAnchorCenter();
                        TextTransferData ss2 = cell2.getTextBody().getDefaultStyledDocument();
				        cell1.getTableCellProperties().setAnchor(STTextAnchoringType.getValue(anchor.getValue()));
					    cell1.getTableCellProperties().setAnchorCenter(centered.booleanValue());
                        cell1.getTextBody().setDefaultStyledDocument(ss2.copy());

                        srcCol++;
                    }
                    srcCol = 0;
                    srcRow++;
                }

                ArrayList affectedTRECs= new ArrayList();
                for(int i= fromRow; i < rowEndPos; i++) {
                    for(int j= fromCol; j < colEndPos; j++) {
                        affectedTRECs.add(new Point(i, j));
                    }
                }

                TableUpdater updater = new TableUpdater(model);
                updater.updateCells(affectedTRECs, true);

                if(beforeTableGrid != null) {
                    undo.setGridChange(beforeTableGrid, model.getTableGrid().copyTableGrid());
                }
                undo.setRowListChange(beforeRowList, model.getTableRowList().copyList());

                undo.end();
                context.getUndoManager().addEdit(undo);
                context.getUndoManager().endUpdate();
                model.fireTableCellChangeEvent();
                applied = true;
            }
        }
        return applied;
    }

    private void resetCellMerge(Beltran model, int rowIndex, int colIndex) {
        TableCell cell = model.getTableRowList().get(rowIndex).getTableCellList().get(colIndex);
        if(cell.getGridSpan().intValue() > 1) {
            cell.setGridSpan(1);
            TableCell spanCell;
            int index = colIndex + 1;

            do {
                spanCell = model.getTableRowList().get(rowIndex).getTableCellList().get(index++);
                if(spanCell.isHorizontalMerge()) {
                    spanCell.setHorizontalMerge(false);
                }
                else {
                    break;
                }
            }
            while(index < model.getColumnSize().intValue());
        }
        
        if(cell.getRowSpan().intValue() > 1) {
            cell.setRowSpan(1);
            TableCell spanCell;
            int index = rowIndex + 1;

            do {
                spanCell = model.getTableRowList().get(index++).getTableCellList().get(colIndex);
                if(spanCell.isVerticalMerge()) {
                    spanCell.setVerticalMerge(false);
                    resetCellMerge(model, index - 1, colIndex);
                }
                else {
                    break;
                }
            }
            while(index < model.getRowSize().intValue());
        }

        if(cell.isHorizontalMerge()) {
            cell.setHorizontalMerge(false);
            TableCell spanCell;
            int index = colIndex + 1;

            while(index < model.getColumnSize().intValue()) {
                spanCell = model.getTableRowList().get(rowIndex).getTableCellList().get(index++);
                if(spanCell.isHorizontalMerge()) {
                    spanCell.setHorizontalMerge(false);
                }
                else {
                    break;
                }
            }
            
            // shrink the span of the cell that started the merge
            int location = colIndex - 1;
            int gridSpan = 1;
            while(true) {
                spanCell = model.getTableRowList().get(rowIndex).getTableCellList().get(location--);
                if(spanCell.isHorizontalMerge()) {
                	gridSpan++;
                }
                else {
                    break;
                }
            }
            spanCell.setGridSpan(gridSpan);
        }
        
        if(cell.isVerticalMerge()) {
            cell.setVerticalMerge(false);
            TableCell spanCell;
            int index = rowIndex + 1;

            while(index < model.getRowSize().intValue()) {
                spanCell = model.getTableRowList().get(index++).getTableCellList().get(colIndex);
                if(spanCell.isVerticalMerge()) {
                    spanCell.setVerticalMerge(false);
                }
                else {
                    break;
                }
            }

            
            // shrink the span of the cell that started the merge
            int location = rowIndex - 1;
            int rowSpan = 1;
            while(true) {
                spanCell = model.getTableRowList().get(location--).getTableCellList().get(colIndex);
                if(spanCell.isVerticalMerge()) {
                	rowSpan++;
                }
                else {
                    break;
                }
            }
            spanCell.setRowSpan(rowSpan);
        }
    }
}
