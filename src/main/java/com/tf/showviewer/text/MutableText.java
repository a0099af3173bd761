package com.tf.showviewer.text;

import javax.swing.text.StyledDocument;

/** Styled text that can be edited; {@link TextTransferData} is the implementation. */
public interface MutableText extends StyledDocument {
}
