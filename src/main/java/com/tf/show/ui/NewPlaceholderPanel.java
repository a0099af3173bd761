package com.tf.show.ui;

import com.tf.show.ShowEditorContext;

import java.awt.BorderLayout;

import javax.swing.Action;
import javax.swing.JPanel;

/**
 * "Insert Placeholder" split button of the slide master toolbar: its menu lists the placeholder actions (ids 320 to
 * 327: content, vertical content, text, vertical text, picture, clip art, table, media); the main button repeats the
 * last one chosen and shows pressed while its placeholder is being drawn.
 */
public class NewPlaceholderPanel extends JPanel {

	private MainDropDownButton button;

	public NewPlaceholderPanel(ShowEditorContext host) {
		super(new BorderLayout());
		setOpaque(false);
		button = new MainDropDownButton(host, host.getInputMapManager().getAction(320));
		for (int id = 320; id <= 327; id++) {
			Action a = host.getInputMapManager().getAction(id);
			if (a != null) {
				button.addItem(a);
			}
		}
		add(button);
	}

	/** Makes action the main button's one, pressed while its placeholder is drawn. */
	public void selectAction(Action action) {
		button.setMainAction(action);
		setSelected(true);
	}

	/** Whether placeholders can be inserted now. */
	public void setAllowed(boolean allowed) {
		button.setEnabled(allowed);
	}

	public void setSelected(boolean selected) {
		MainDropDownButton.getMainButton(button).setSelected(selected);
	}

	public void release() {
		button.release();
	}
}
