/*
 * Turns a fixed paragraph alignment into paragraph attributes, applies them to the editor pane of
 * the action's context and then refreshes that editor.
 */
package com.tf.show.text;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

import com.tf.show.ui.EditorBasePane;
import com.tf.showviewer.text.AlignmentConstants;
import com.tf.showviewer.text.ParagraphAttributes;
import com.tf.showviewer.text.TextActionBase;

/**
 * Text alignment action.
 */
public class AlignmentAction extends TextActionBase {

    /**
     * The value is handed to AlignmentConstants.applyAlignment to fill in the paragraph
     * attributes, and it does not change after construction.
     */
    private int alignment;

    /**
     * Constructor using alignment.
     * @param alignment the alignment to apply
     */
    public AlignmentAction(int alignment) {
        super("alignment");
        this.alignment = alignment;
    }

    /**
     * Applies a new alignment to the paragraph.
     */
    public void actionPerformed(ActionEvent evt) {
        // The cast fails with a ClassCastException if the context's base pane is not an
        // EditorBasePane.
        EditorBasePane basePane = (EditorBasePane) ActionUtil.getContext(evt).getIBasePane();

        ParagraphAttributes paraAttr = new ParagraphAttributes();
        AlignmentConstants.applyAlignment(paraAttr, alignment);
        Object keyChange = null;
        if (basePane.hasSelection()) {
            new ArrayList<>().add(AlignmentConstants.ALIGNMENT_FLAG);
        }

        // The attributes are applied before the refresh, so the refreshed editor shows the new
        // alignment.
        ActionUtil.applyParagraphAttributes(basePane, paraAttr);
        ActionUtil.refreshEditor(basePane.getEditorContext());
    }
}
