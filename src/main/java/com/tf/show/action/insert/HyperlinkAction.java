package com.tf.show.action.insert;

import com.tf.common.debug.DebugCategory;
import com.tf.common.debug.DebugLog;
import com.tf.common.dlg.DialogStrings;
import com.tf.common.dlg.HyperlinkDialog;
import com.tf.common.dlg.TreeCategoryNode;
import com.tf.common.kong.Kong;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.IShapeList;
import com.tf.drawing.handler.AddShapeUndoableEdit;
import com.tf.show.ShowEditorContext;
import com.tf.show.common.ShowDocumentController;
import com.tf.show.documentview.editor.DrawingEditor;
import com.tf.show.documentview.outline.ShowOutlineView;
import com.tf.show.text.ShowTextBlock;
import com.tf.show.text.TextModelFactory;
import com.tf.show.text.TextPane;
import com.tf.show.ui.EditorBasePane;
import com.tf.show.uistate.ShapeTextEditableCondition;
import com.tf.show.undo.edit.AttributeEdit;
import com.tf.showviewer.action.ShowAction;
import com.tf.showviewer.common.ResourceStrings;
import com.tf.showviewer.doc.anim.CTHyperlink;
import com.tf.showviewer.doc.drawingmodel.ShowClientData;
import com.tf.showviewer.doc.drawingmodel.ShowClientTextbox;
import com.tf.showviewer.doc.ShowDocument;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.doc.external.ExternalHyperlink;
import com.tf.showviewer.documentview.DocumentView;
import com.tf.showviewer.filter.util.FilterUtil;
import com.tf.showviewer.mediasupport.MediaUrls;
import com.tf.showviewer.text.AlignmentConstants;
import com.tf.showviewer.text.MutableText;
import com.tf.showviewer.text.ParagraphAttributes;
import com.tf.showviewer.text.ParagraphRun;
import com.tf.showviewer.text.TextEditorView;
import com.tf.showviewer.text.TextTransferData;
import com.tf.showviewer.text.TextUtilities;
import com.tf.showviewer.text.outlineview.OutlinePosition;
import com.tf.showviewer.uistate.UIState;
import com.tf.showviewer.util.PlaceholderUtil;
import com.tf.showviewer.util.ShowUtil;
import com.tf.showviewer.util.UriUtil;

import java.awt.event.ActionEvent;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

public class HyperlinkAction extends ShowAction {

    public class SelectedTextHyperlinkInfo {
        private TextTransferData textModel;
        private String selectedText;
        private int offset;
        private Integer hyperlinkId;

        public SelectedTextHyperlinkInfo(TextTransferData textModel, String selectedText, int offset,  Integer hyperlinkId) {
            this.textModel = textModel;
            this.selectedText = selectedText;
            this.offset = offset;
            this.hyperlinkId = hyperlinkId;
        }

        public TextTransferData getTextModel() {
            return textModel;
        }

        public String getSelectedText() {
            return selectedText;
        }

        public int getOffset() {
            return offset;
        }

        /**
         * @return Returns the HyperlinkId.
         */
        public Integer getHyperlinkId() {
            return hyperlinkId;
        }
    }

    class ShowTreeNode {

        private String label;
        private String actionType;
        private String jumpTarget;
        private Integer slideIndex;
        private Integer customShowId;

        public ShowTreeNode(String actionType, String jumpTarget) {

            if (jumpTarget.equals("firstslide")) {
                this.label = ResourceStrings.getString("IDS_DLG_HYPERLINK_FIRSTSLIDE");
            } else if (jumpTarget.equals("lastslide")) {
                this.label = ResourceStrings.getString("IDS_DLG_HYPERLINK_LASTSLIDE");
            } else if (jumpTarget.equals("nextslide")) {
                this.label = ResourceStrings.getString("IDS_DLG_HYPERLINK_NEXTSLIDE");
            } else if (jumpTarget.equals("previousslide")) {
                this.label = ResourceStrings.getString("IDS_DLG_HYPERLINK_PREVIOUSSLIDE");
            }
            this.actionType = actionType;
            this.jumpTarget = jumpTarget;
        }

        public ShowTreeNode(String label, String actionType, int number) {
            this.label = label;
            this.actionType = actionType;
            if (actionType == "ppaction://hlinksldjump") {
                slideIndex = number;
            } else if (actionType == "ppaction://customshow") {
                customShowId = number;
            }
        }

        @Override
        public String toString() {
            return this.label;
        }

        public String getActionType() {
            return this.actionType;
        }

        public String getJumpTarget() {
            if (actionType == "ppaction://hlinkshowjump") {
                return this.jumpTarget;
            }
            return null;
        }

        public Integer getSlideIndex() {
            if (actionType == "ppaction://hlinksldjump") {
                return this.slideIndex;
            }
            return null;
        }

        public Integer getCustomShowId() {
            if (actionType == "ppaction://customshow") {
                return this.customShowId;
            }
            return null;
        }
    }

    private SelectedTextHyperlinkInfo selectedTextInfo = null;

    private DrawingShape selectedShape = null;

    protected void initConditions() {
        if (conditionNames == null) {
            conditionNames = new ArrayList<String>();
        }
        conditionNames.add("SlideCountCondition");
        conditionNames.add("HyperlinkEditableCondition");
    }

    @Override
    public synchronized void updateState(UIState uis) {
        super.updateState(uis);
        if (uis instanceof ShapeTextEditableCondition && isEnabled() && uis.getApplication().getShowDocument().getSlideCount() == 0) {
            setEnabled(false);
        }
    }

    public void actionPerformed(ActionEvent event) {
        if (getShowApplication(event) instanceof ShowEditorContext) {
            ShowEditorContext sec = (ShowEditorContext) getShowApplication(event);

            HyperlinkDialog dlg = new HyperlinkDialog(((Kong) sec).getKongWindow(), 2);
            dlg.setTargetTree(buildTargetTree(sec.getShowDocument()));
            populateDialog(dlg, sec.getEditorUI());
            dlg.setVisible(true);
            if (dlg.getResult() == 0) {
                applyHyperlink(dlg, sec);
                DrawingEditor ibp = sec.getEditorUI().getDrawingEditor();
                ibp.repaint();
            }
            selectedTextInfo = null;
            selectedShape = null;
        }
    }

    private Vector /* of ShowTreeNode */buildTargetTree(ShowDocument sd) {
        Vector nodes = new Vector();
        nodes.add(new ShowTreeNode("ppaction://hlinkshowjump", "firstslide"));
        nodes.add(new ShowTreeNode("ppaction://hlinkshowjump", "lastslide"));
        nodes.add(new ShowTreeNode("ppaction://hlinkshowjump", "nextslide"));
        nodes.add(new ShowTreeNode("ppaction://hlinkshowjump", "previousslide"));
        nodes.add(new TreeCategoryNode(ResourceStrings.getString("IDS_DLG_HYPERLINK_SLIDETITLES")));
        Vector targetTree = new Vector();
        ArrayList slides = sd.getSlides();
        for (int i = 0; i<slides.size(); i++) {
        	ShowDocument2 slide = (ShowDocument2)slides.get(i);
        	String slideStr = new Integer(slide.getSlideNumber()+ sd.getPageSetup().getFirstSlideNumber()).toString();
        	String title = null;
        	IShapeList slideShapes = slide.getShapes();
            for (int j = 0; j < slideShapes.getShapeCount(); j++) {
                DrawingShape shape = slideShapes.getShape(j);
        		if (PlaceholderUtil.isTitle(PlaceholderUtil.getPlaceholderType(shape))) {
                    ShowClientTextbox tb = (ShowClientTextbox) shape.getClientTextbox();
                    TextTransferData textData = tb.getText();
                    if (textData.getLength() > 0) {
                    	title = TextUtilities.getText(textData, 0, textData.getLength());
                    	title = title.replace('\u000b', ' ');
                    	title = title.replace('\t', ' ');
                    	title = title.replace('\n', ' ');
                    }
                    break;
        		}
        	}
        	if (title == null) {
        		title = ResourceStrings.getString("IDS_DLG_HYPERLINK_SLIDE")+ " " + slideStr;
        	}
        	if (slide.isVisible()) {
        		title = slideStr+ ". " + title;
        	} else {
        		title = "("+slideStr+ ") " + title;
        	}
            String action = "ppaction://hlinksldjump";
            targetTree.add(new ShowTreeNode(title, action, slide.getSlideId()));
        }
        nodes.add(targetTree);
        return nodes;
    }

    private void populateDialog(HyperlinkDialog dlg, final EditorBasePane editor) {
    	String selectedTextStr = null;
    	String action = null;
        String url = null;
        Integer hyperlinkId = null;
        URI cbUri = null;
        DocumentView ibv = editor.getDocumentView();
        if (ibv.isOutlineView()) {
            ShowOutlineView outlineView = (ShowOutlineView) ibv;
            selectedTextInfo = getSelectedTextHyperlinkInfo(outlineView.getTextPane(), null);
        } else if (ibv.isEditorView()) {
            DrawingEditor drawingEditor = editor.getDrawingEditor();
            ShowTextBlock stp = drawingEditor.getActiveTextBlock();
            if (stp != null) { // Text Pane
                selectedTextInfo = getSelectedTextHyperlinkInfo(stp.getTextView(), stp.getTextModel()); /* find hyperlink */
            } else {
                DrawingShape shape = drawingEditor.getSelectedShapes().getShape(0);
                selectedShape = shape;
                ShowClientData sdp = (ShowClientData) shape.getClientData();
                if (sdp != null) {
                    if(sdp.getPlaceholder() != null && shape.getClientTextbox() instanceof ShowClientTextbox){
                        ShowClientTextbox sb = (ShowClientTextbox)shape.getClientTextbox();
                        TextTransferData textModel = sb.getText();
                        ParagraphRun pAtts = textModel.getRun(0);
                        hyperlinkId = (Integer)pAtts.getAttributes().getAttribute(AlignmentConstants.HYPERLINK);
                    }else{
                      hyperlinkId = sdp.getHyperlinkId();
                    }
                }
            }
        }

        //In case of hyperlink set.
        if (selectedTextInfo != null) { // Text Pane
            hyperlinkId = selectedTextInfo.getHyperlinkId(); //default case
            selectedTextStr = selectedTextInfo.getSelectedText();
            for (int i = 0; i < selectedTextStr.length(); i++) {
                if (selectedTextStr.charAt(i) == '\n' || selectedTextStr.charAt(i) == '\u000b') {
                    selectedTextStr = null;
                    break;
                }
            }
            dlg.setDisplayText(selectedTextStr);
        } else {
            dlg.setDisplayText(null);
        }

        //Set Hyperlink information
        if(hyperlinkId!=null){
            ExternalHyperlink hl = (ExternalHyperlink) editor.getHyperlinkTable().getHyperlink(hyperlinkId);
            if (hl != null) {
                CTHyperlink ct = hl.getHyperlink();
                if (ct != null) {
                    int dType = 0;
                    action = ct.getAction();
                    cbUri = hl.getUri();
                    if (action == null && cbUri == null) {//when no hyperlink set.
                        return;
                    }
                    if ("ppaction://noaction".equals(action))
                    {
                        return;
                    }
                    String ext = null;
                    if (action == null) {
                        if ("mailto".equals(cbUri.getScheme())) {
                            dType = 2;
                        }
                    } else {
                        int ch = action.indexOf('?');
                        if (ch >= 0) {
                            ext = action.substring(ch + 1, action.length());
                            action = action.substring(0, ch);
                        }
                        if (action.equals("ppaction://hlinkshowjump") || action.equals("ppaction://hlinksldjump") || action.equals("ppaction://customshow")) {
                            dType = 1;
                        }
                    }
                    dlg.setLinkType(dType);
                    if (dType == 1) {
                        //only slide case.
                        Object target = new Object();
                        TreeNode root = dlg.getTargetRoot();
                        if (action.equals("ppaction://hlinkshowjump")) {
                            String query = getQueryValue(ext);
                            if (query.equals("firstslide")) {
                                target = ((DefaultMutableTreeNode) root.getChildAt(0)).getUserObject();
                            } else if (query.equals("lastslide")) {
                                target = ((DefaultMutableTreeNode) root.getChildAt(1)).getUserObject();
                            } else if (query.equals("nextslide")) {
                                target = ((DefaultMutableTreeNode) root.getChildAt(2)).getUserObject();
                            } else if (query.equals("previousslide")) {
                                target = ((DefaultMutableTreeNode) root.getChildAt(3)).getUserObject();
                            }
                        } else if (action.equals("ppaction://hlinksldjump")) {
                            ShowTreeNode targetNode;
                            String query = cbUri.getQuery();
                            Integer slideIdx = Integer.valueOf(getQueryValue(query));
                            TreeNode targetTree = root.getChildAt(4);
                            for (int i = 0; i < targetTree.getChildCount(); i++) {
                                targetNode = ((ShowTreeNode) ((DefaultMutableTreeNode) targetTree.getChildAt(i)).getUserObject());
                                if (targetNode.getSlideIndex().equals(slideIdx)) {
                                    target = targetNode;
                                }
                            }
                        } else if (action.equals("ppaction://customshow")) {
                            dlg.setLinkType(0); // custom shows are not supported
                            return;
                        }
                        dlg.setSelectedTarget(target);
                    } else if (cbUri != null) {
                        //only web address case.
                        url = UriUtil.toDisplayString(cbUri);

                        dlg.setAddress(url);

                    }
                    dlg.setTooltip(ct.getTooltip());
                    dlg.setEditing(true);
                }
            }
        }
    }

    public static SelectedTextHyperlinkInfo getSelectedTextHyperlinkInfo(TextEditorView paragraph, TextTransferData textModel) {
        String selectedText = "";
        Integer hyperlinkId = null;

        int beginOffset = 0;
        OutlinePosition otv  = null;

        if (paragraph instanceof TextPane) {
            otv = new OutlinePosition(paragraph.getDocument(), paragraph.getCaretPosition());
            TextPane tp = ((TextPane) paragraph);
            textModel = otv.getTextModel(tp.getOutlineModel());
        }

        // the info object is an inner instance and needs an enclosing action
        if (textModel == null) {
            return (new HyperlinkAction().new SelectedTextHyperlinkInfo(textModel, selectedText, beginOffset, hyperlinkId));
        }

        if (paragraph.getSelectedText() == null) {
            int cursorOffset = (otv == null ? paragraph.getCaretPosition() : otv.getOffset());
            if (cursorOffset < textModel.getLength()) {
                ParagraphRun ppr = textModel.getRun(cursorOffset);
                hyperlinkId = (Integer)ppr.getAttributes().getAttribute(AlignmentConstants.HYPERLINK);
                if(hyperlinkId != null){
                    selectedText = TextUtilities.getText(textModel, ppr.getStartOffset(), ppr.getEndOffset() - ppr.getStartOffset());
                    return (new HyperlinkAction().new SelectedTextHyperlinkInfo(textModel, selectedText, ppr.getStartOffset(), hyperlinkId));
                }
            }
            // without a selection the word around the caret is used
            beginOffset = cursorOffset;
            if (cursorOffset != 0 && cursorOffset != textModel.getLength()) {
                String mouseSelectedStr = TextUtilities.getText(textModel, 0, textModel.getLength());
                char nextLetter = mouseSelectedStr.charAt(cursorOffset);
                char preceedingLetter = mouseSelectedStr.charAt(cursorOffset - 1);
                if (!(isWhitespace(nextLetter) || isWhitespace(preceedingLetter))) {
                    int wordStart = 0;
                    int endOffset = textModel.getLength();
                    char[] textString = mouseSelectedStr.toCharArray();
                    for (int pos = cursorOffset - 1; wordStart <= pos; pos--) { /* findLeftOffset */
                        if (isWhitespace(textString[pos])) {
                            wordStart = pos + 1;
                            break;
                        }
                    }
                    for (int pos = cursorOffset + 1; pos < endOffset; pos++) { /* findRightOffset */
                        if (isWhitespace(textString[pos])) {
                            endOffset = pos;
                            break;
                        }
                    }
                    selectedText = (new String(textString)).substring(wordStart, endOffset);
                    beginOffset = wordStart;
                } else {
                    selectedText = "";
                }
            }
        } else {
            selectedText = paragraph.getSelectedText();
            if(otv == null)
                beginOffset = paragraph.getSelectionStart();
            else if(paragraph.getCaretPosition() == paragraph.getSelectionStart())
                beginOffset = otv.getOffset();
            else if(paragraph.getCaretPosition() == paragraph.getSelectionEnd())
                beginOffset = otv.getOffset() - selectedText.length();
            ParagraphRun pAtts = textModel.getRun(beginOffset);
            hyperlinkId = (Integer)pAtts.getAttributes().getAttribute(AlignmentConstants.HYPERLINK);
        }

        return (new HyperlinkAction().new SelectedTextHyperlinkInfo(textModel, selectedText, beginOffset, hyperlinkId));
    }

    private static boolean isWhitespace(char ch) {
        boolean ret = false;
        if (ch == ' ' || ch == '\u000b' || ch == '\n' || ch == '\t') {
            ret = true;
        }
        return ret;
    }

    public static String getQueryValue(String str) {
        String val = null;
        int chi = str.indexOf('=');
        if (chi >= 0) {
            val = str.substring(chi + 1, str.length());
        }
        return val;
    }

    private void applyHyperlink(HyperlinkDialog dlg, ShowEditorContext sec) {
        /* apply hyperlink ui */
        String szUrl = null;
        String action = null;
        int result = dlg.getLinkType();

        if (result == 1) {
            ShowTreeNode toNode = (ShowTreeNode) dlg.getSelectedTarget();
            action = toNode.getActionType();
            if (action.equals("ppaction://hlinkshowjump")) {
                action = action + "?jump=" + toNode.getJumpTarget();
            } else if (action.equals("ppaction://hlinksldjump")) {
                szUrl = "presentation://slide" + "?id=" + toNode.getSlideIndex().toString();
            } else if (action.equals("ppaction://customshow")) {
                action = action + "?id=" + toNode.getCustomShowId().toString();
            }
        } else {
            szUrl = MediaUrls.normalize(dlg.getAddress());
            if (result == 0) {
                if (szUrl.toLowerCase().startsWith("www.")) {
                    szUrl = "http://" + szUrl;
                }
                if (!isUrl(szUrl)) {
                    szUrl = szUrl.replace('\\', '/');
                    szUrl = szUrl.replace(" ", "%20");
                    szUrl = toFileUrl(szUrl);
                    if (FilterUtil.isPresentationFile(szUrl)) {
                        action = "ppaction://hlinkpres?slideindex=1&slidetitle=";
                    } else {
                        action = "ppaction://hlinkfile";
                    }
                }
            }
        }

        URI cbUri = null;
        if (szUrl != null) {
            try {
                cbUri = new URI(szUrl);
            } catch (URISyntaxException ex) {
                DebugLog.log(DebugCategory.SHOW, ex.getMessage(), ex);
                return;
            }
        }

        CTHyperlink ctlink = new CTHyperlink("hlinkClick");
        ctlink.setAction(action);
        ctlink.setUri(cbUri);
        String tooltip = dlg.getTooltip();
        ctlink.setTooltip(tooltip);
        Integer hyperlinkId = sec.getEditorUI().getHyperlinkTable().addHyperlink(new ExternalHyperlink(ctlink));
        sec.getUndoManager().beginUpdate();

        AttributeEdit edit = null;
        if(selectedShape != null){
            ShowClientData sdp = (ShowClientData)selectedShape.getClientData();
            if (sdp == null) {
                sdp = new ShowClientData();
                selectedShape.setClientData(sdp);
            }
            if(sdp.getPlaceholder() != null && selectedShape.getClientTextbox() instanceof ShowClientTextbox){
                ShowClientTextbox sb = (ShowClientTextbox)selectedShape.getClientTextbox();
                TextTransferData textModel = sb.getText();
                TextTransferData oldString = textModel.copy();
                ParagraphAttributes ppa = new ParagraphAttributes();
                AlignmentConstants.setHyperlink(ppa, hyperlinkId.intValue());
                textModel.setAttributes(0, textModel.getLength(), ppa, false);
                edit = new AttributeEdit(sec, oldString, textModel);
            }else{
                edit = new AttributeEdit(sec, selectedShape, sdp.getHyperlinkId(), hyperlinkId);
                sdp.setHyperlinkId(hyperlinkId);
                ((ShowDocumentController) sec.getDocumentController()).postEdit(new AddShapeUndoableEdit(sec, selectedShape, 2));
            }

        } else if (selectedTextInfo != null) { //Set changed value to referred shape.
            int offset = selectedTextInfo.getOffset();
            String selectedText = selectedTextInfo.getSelectedText();
            TextTransferData textModel = selectedTextInfo.getTextModel();

            if(textModel == null){
                DocumentView ibv = sec.getEditorUI().getDocumentView();
                if(ibv.isOutlineView()){ // create the working model if needed
                    ShowOutlineView outlineView = (ShowOutlineView) ibv;
                    TextPane tp = outlineView.getTextPane();
                    OutlinePosition otv = new OutlinePosition(tp.getDocument(), tp.getCaretPosition());
                    ShowDocumentController sdc = (ShowDocumentController) sec.getDocumentController();
                    textModel = TextModelFactory.createTextModel(sdc, otv.slideIndex, otv.paragraphIndex);
                    selectedTextInfo = new SelectedTextHyperlinkInfo(textModel, selectedText, offset,  selectedTextInfo.getHyperlinkId());
                }
            }

            TextTransferData oldString = textModel.copy();
            ParagraphAttributes ppa = new ParagraphAttributes();
            AlignmentConstants.setHyperlink(ppa, hyperlinkId.intValue());
            String tempSelectedTextString = dlg.getDisplayText();

            String selection = DialogStrings.getString("IDMS_HL_SELECTION_IN_DOCUMENT");
            if(tempSelectedTextString.equals(selection))
                tempSelectedTextString = selectedText;

            if(selectedText.equals(""))
                TextUtilities.insertString(textModel, offset, tempSelectedTextString, ppa);
            else{
                 if(selectedText.equals(tempSelectedTextString))
                    textModel.setAttributes(offset, selectedText.length(), ppa, false);
                 else{
                    TextUtilities.remove((MutableText) textModel, offset, selectedText.length());
                    TextUtilities.insertString(textModel, offset, tempSelectedTextString, ppa);
                 }
            }
            edit = new AttributeEdit(sec, oldString, textModel);
        }
        sec.getUndoManager().addEdit(edit);
        sec.getUndoManager().endUpdate();
        if(selectedTextInfo != null && sec.getEditorUI().getDocumentView().isOutlineView()){ // restore the outline view
            selectedTextInfo.getTextModel().restore();
        }
    }

    private boolean isUrl(String url) {
        if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("ftp://")
            || url.startsWith("telnet://") || url.startsWith("news:") || url.startsWith("javascript:")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Prefixes an absolute local path with the file protocol; relative paths are returned unchanged.
     *
     * @param path
     * @return
     */
    private String toFileUrl(String path) {
        if (path.startsWith("file://"))
            return path;

        if (ShowUtil.isWindows()) {
            if ((!path.contains(":/") || path.startsWith("../")) && !path.startsWith("//")) {
                return path;
            }
            path = "file:///" + path;
        } else if (ShowUtil.isMac() || ShowUtil.isLinux()) {
            if (path.startsWith("/") && !path.startsWith("../")) {
                path = "file://" + path;
            } else {
                return path;
            }
        }
        return path;
    }
}
