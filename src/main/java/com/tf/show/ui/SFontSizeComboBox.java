package com.tf.show.ui;

import com.tf.common.control.TFComboBox;
import com.tf.show.ShowEditorContext;
import com.tf.show.documentview.editor.DrawingEditor;
import com.tf.show.text.ShowTextBlock;
import com.tf.showviewer.documentview.DocumentView;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Editable font size combo of the formatting toolbars: choosing or typing a size applies it to the edited or selected
 * text, then gives the focus back to the text being edited; setFontSizeText only shows a size.
 */
public class SFontSizeComboBox extends TFComboBox implements ItemListener {

	private ShowEditorContext owner;
	private final FontSizeFocusListener focusListener = new FontSizeFocusListener(this);

	public SFontSizeComboBox(ShowEditorContext owner) {
		super();
		this.owner = owner;
		setModel(new FontSizeModel(this));
		setEditable(true);
		setSelectedItem("18");
		addItemListener(this);
		JTextField field = (JTextField) getEditor().getEditorComponent();
		field.addFocusListener(focusListener);
		field.addMouseListener(owner.getUIContainerManager());
	}

	/** Shows size (e.g. "18" or "12+") without applying it. */
	public void setFontSizeText(String size) {
		removeItemListener(this);
		setSelectedItem(size);
		addItemListener(this);
	}

	public void itemStateChanged(ItemEvent e) {
		if (e.getStateChange() != ItemEvent.SELECTED) {
			return;
		}
		try {
			int size = Integer.parseInt(String.valueOf(getSelectedItem()).trim());
			if (size > 0 && size <= 4000) {
				javax.swing.text.SimpleAttributeSet a = new javax.swing.text.SimpleAttributeSet();
				com.tf.showviewer.text.AlignmentConstants.setFontSize(a, size);
				com.tf.show.text.ActionUtil.applyCharacterAttributes(new java.awt.event.ActionEvent(this, 0, null), a);
			}
		} catch (NumberFormatException ex) {
			// not a size: nothing to apply
		}
		DocumentView view = owner.getIBasePane().getActiveView();
		if (view != null) {
			view.requestFocus();
			ShowTextBlock block = view instanceof DrawingEditor ? ((DrawingEditor) view).getActiveTextBlock() : null;
			if (block != null) {
				SwingUtilities.invokeLater(new FontSizeFocusRunnable(this, block));
			}
		}
	}

	/** Detaches the listeners; the combo is not used afterwards. */
	public void clean() {
		removeItemListener(this);
		JTextField field = (JTextField) getEditor().getEditorComponent();
		field.removeFocusListener(focusListener);
		field.removeMouseListener(owner.getUIContainerManager());
		cleanup();
		owner = null;
	}
}
