/*
 * Finds the hyperlink ID for the current selection, looks up the Hyperlink in the show document
 * and follows it. The ID comes from the outline text selection, the text block being edited, or
 * the first selected shape, depending on the view. A slide-jump link shows the matching slide
 * through the slide navigator; any other link, or a jump whose slide ID matches no slide, is
 * opened from its updated location, resolved against the document path when relative, by
 * HyperlinkHandler, or reported through showUriError.
 */
package com.tf.show.action.misc;

import com.tf.common.debug.DebugCategory;
import com.tf.common.debug.DebugLog;
import com.tf.drawing.DrawingShape;
import com.tf.show.ShowEditorContext;
import com.tf.show.action.insert.HyperlinkAction;
import com.tf.show.action.insert.HyperlinkAction.SelectedTextHyperlinkInfo;
import com.tf.show.documentview.editor.DrawingEditor;
import com.tf.show.documentview.outline.OutlineView;
import com.tf.show.text.ShowTextBlock;
import com.tf.showviewer.HyperlinkHandler;
import com.tf.showviewer.action.ShowAction;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.doc.drawingmodel.ShapeClientData;
import com.tf.showviewer.doc.drawingmodel.ShowClientTextbox;
import com.tf.showviewer.doc.external.Hyperlink;
import com.tf.showviewer.documentview.DocumentView;
import com.tf.showviewer.text.AlignmentConstants;
import com.tf.showviewer.text.TextTransferData;
import com.tf.showviewer.util.LinkSupport;
import com.tf.showviewer.util.PathUtil;
import com.tf.showviewer.util.ShowUtil;

import java.awt.event.ActionEvent;
import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;

/**
 * An action to open the current hyperlink.
 * 
 */
public class OpenHyperlinkAction extends ShowAction {

    protected void initConditions() {
        if (conditionNames == null) {
            conditionNames = new ArrayList();
        }
        conditionNames.add("SlideCountCondition");
        conditionNames.add("HyperlinkEditableCondition");
    }

    public void actionPerformed(ActionEvent e) {
        if (getShowApplication(e) instanceof ShowEditorContext) {
            ShowEditorContext editorContext = (ShowEditorContext) getShowApplication(e);
            // Stays null when the view is neither outline nor slide view or the selected shape has
            // no client data; getHyperlink is then called with null.
            Integer linkID = null;
            
            DocumentView documentView = editorContext.getEditorUI().getDocumentView();
            
            if(documentView.isOutlineView()) {
                
                // A null range is passed here, while the editing text block below supplies its own
                // selection range.
                SelectedTextHyperlinkInfo linkInfo = HyperlinkAction.getSelectedTextHyperlinkInfo(((OutlineView)documentView).getTextPane(), null);
                linkID = linkInfo.getHyperlinkId();
      
            }else if(documentView.isSlideView()) {
                DrawingEditor drawingEditor = editorContext.getEditorUI().getDrawingEditor();
                ShowTextBlock textBlock = drawingEditor.getEditingTextBlock();
                
                if(textBlock != null) {
                    SelectedTextHyperlinkInfo linkInfo = HyperlinkAction.getSelectedTextHyperlinkInfo(textBlock.getTextPane(), textBlock.getSelectionRange());
                    linkID = linkInfo.getHyperlinkId();
                }
                else {
                    // With no text block being edited, the first selected shape is used, so the
                    // selection must hold at least one shape at this point.
                    DrawingShape drawingView = drawingEditor.getSelection().get(0);
                    ShapeClientData shape = (ShapeClientData)drawingView.getClientData();
                    
                    if (shape != null) {
                        // the hyperlink ID is held by the first run if the shape has some texts
                        
                        if(shape.getText() != null
                            && drawingView.getClientTextbox() instanceof ShowClientTextbox) {
                            TextTransferData textModel = ((ShowClientTextbox)drawingView.getClientTextbox()).getTextModel();
                            // Only run 0 is consulted, and the cast expects the attribute, when
                            // present, to be an Integer.
                            linkID = (Integer)textModel.getRun(0).getAttributes().getAttribute(AlignmentConstants.HYPERLINK_ID);
                        }
                        else {
                            linkID = shape.getHyperlinkId();
                        }
                    }
                }
            }
            
            Hyperlink hyperLink = editorContext.getShowDocument().getHyperlink(linkID);
            
            if (hyperLink != null) {
                URI location =  hyperLink.getLocation();
                URI locationAfterUpdate = hyperLink.getUpdatedLocation();
                URI actualLocation;
                
                // Jump to the target slide for a "ppaction://hlinksldjump" link.
                if (location != null && location.toString().startsWith("ppaction://hlinksldjump")) {
                    // The prefix is tested on the original location, but the slide ID comes from
                    // the query of the updated location and must parse as an int.
                    int slideId = Integer.parseInt(HyperlinkAction.getQueryValue(locationAfterUpdate.getQuery()));
                    ArrayList slides = editorContext.getShowDocument().getSlides();
                    
                    // Linear search by slide ID; on a match the slide is shown, the updated
                    // location is also handed to HyperlinkHandler, and the method returns; with no
                    // match control falls through to the general handling below.
                    for (int i = 0; i < slides.size(); i++) {
                        ShowDocument2 slide = (ShowDocument2)slides.get(i);
                        
                        if (slide.getSlideId() == slideId) {
                            editorContext.getEditorUI().getSlideNavigator().showSlide(slide);
                            HyperlinkHandler.getInstance().handle(locationAfterUpdate);
                            return;
                        }
                    }
                }
                
                // Only the updated location is opened; the original location serves solely for the
                // slide-jump test.
                actualLocation = locationAfterUpdate;
                
                if (actualLocation != null) {
                    // A relative URI is resolved against the document's file path; if resolution
                    // throws IOException it is logged and the unresolved URI is still tried.
                    if (!actualLocation.isAbsolute()) {

                        String docPath = editorContext.getShowDocument().getFilePath();
                        
                        try {
                            actualLocation = PathUtil.resolve(actualLocation, docPath);
                        } catch (IOException excep) {
                            DebugLog.debug(DebugCategory.SHOW, excep.getMessage(), excep);
                        }
                    }

                    // A URI that LinkSupport.canOpen rejects and any exception thrown while
                    // opening both lead to the same error message.
                    try {
                        if (LinkSupport.canOpen(actualLocation)) {
                            HyperlinkHandler.getInstance().handle(actualLocation);
                        } else {
                            showUriError(editorContext, actualLocation);
                        }
                    } catch (Exception ee) {
                        showUriError(editorContext, actualLocation);
                    }
                }
            }
        }
    }

    /**
     * Shows a message through ShowUtil carrying the URI in the display form produced by PathUtil.
     */
    private void showUriError(ShowEditorContext ec, URI uri) {
      ShowUtil.showMessage(ec, 
          4, PathUtil.toDisplayString(uri));
    }
}
