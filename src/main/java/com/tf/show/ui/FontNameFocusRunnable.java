package com.tf.show.ui;

import com.tf.show.text.ShowTextBlock;

/**
 * Posted with invokeLater, so the focus request runs after the events already queued.
 */
class FontNameFocusRunnable implements Runnable {
    /** caret view */
    final ShowTextBlock textView;
    final FontNameComboBox owner;

    FontNameFocusRunnable( FontNameComboBox owner, ShowTextBlock textView ){
        this.owner = owner;
        this.textView = textView;
    }

    /**
     * Requests focus for the text component of the caret view.
     */
    public void run(){
        textView.getTextComponent().requestFocus();
    }
}
