package com.tf.show.ui;

import com.tf.show.text.ShowTextBlock;

class FontSizeFocusRunnable implements Runnable {
    /** caret view */
    final ShowTextBlock textView;
    final SFontSizeComboBox combo;

    FontSizeFocusRunnable( SFontSizeComboBox combo, ShowTextBlock textView ){
        this.combo = combo;
        this.textView = textView;
    }

    /**
     * Requests focus for the text component of the caret view.
     */
    public void run(){
        // Posted with invokeLater, so focus moves after the events already queued.
        textView.getTextComponent().requestFocus();
    }
}
