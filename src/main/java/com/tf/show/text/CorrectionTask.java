/*
 * Carries one correction that AutoCorrector computed and runs it later on the event thread. It
 * selects the text from startPos plus differFrom up to caretPos, replaces it, and places the caret
 * after the new text, all inside one edit-group update.
 */
package com.tf.show.text;

import com.tf.show.ui.EditorBasePane;
import com.tf.showviewer.text.TextDocumentView;

/**
 * Replaces the corrected part of the text as one edit.
 */
class CorrectionTask implements Runnable {
    final EditorBasePane pane;
    final TextDocumentView textView;
    final int differFrom;
    final int startPos;
    final int caretPos;
    final String replacementString;
    final AutoCorrector corrector;

    CorrectionTask(AutoCorrector corrector, EditorBasePane pane, TextDocumentView view, int differFrom, int startPos, int caretPos,
            String replacementString) {
        this.corrector = corrector;
        this.pane = pane;
        this.textView = view;
        this.differFrom = differFrom;
        this.startPos = startPos;
        this.caretPos = caretPos;
        this.replacementString = replacementString;
    }

    public void run() {
        // Because of the beginUpdate and endUpdate pair, the selection, replacement and caret move
        // count as a single edit. For example, startPos 10, differFrom 3 and the replacement "the"
        // select 13 up to caretPos and leave the caret at 16.
        pane.getEditorContext().getEditGroup().beginUpdate();
        textView.setSelection(differFrom + startPos, caretPos);
        textView.replaceSelection(replacementString);
        textView.setCaretPosition(differFrom + startPos + replacementString.length());
        pane.getEditorContext().getEditGroup().endUpdate();
    }

}
