package com.tf.common.control;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;

import com.tf.common.event.TFEvent;
import com.tf.common.event.TFEventListener;

/**
 * Number spinner in a panel. It can show an empty field (no common value); changes the user makes
 * are reported to the spin listeners.
 */
public class TFSpinControl extends JPanel {

	private final JSpinner spinner = new JSpinner(new SpinnerNumberModel());
	private boolean empty;
	private boolean adjusting;

	public TFSpinControl() {
		super(new BorderLayout());
		add(spinner, BorderLayout.CENTER);
		spinner.addChangeListener(e -> {
			empty = false;
			if (adjusting) {
				return;
			}
			TFEvent ev = new TFEvent(this);
			for (TFEventListener l : listenerList.getListeners(TFEventListener.class)) {
				l.eventOccurred(ev);
			}
		});
	}

	/** The spinner's editor (its text field sits in it). */
	public JComponent getEditor() {
		return spinner.getEditor();
	}

	public void setModel(SpinnerModel model) {
		adjusting = true;
		try {
			spinner.setModel(model);
		} finally {
			adjusting = false;
		}
	}

	public void addSpinListener(TFEventListener l) {
		listenerList.add(TFEventListener.class, l);
	}

	/** Shows a blank field (true) or the current value again (false). */
	public void setEmpty(boolean b) {
		empty = b;
		JFormattedTextField field = field();
		if (field != null) {
			if (b) {
				field.setText("");
			} else {
				field.setValue(spinner.getValue());
			}
		}
	}

	public void setIntValue(int value) {
		adjusting = true;
		try {
			spinner.setValue(Integer.valueOf(value));
		} finally {
			adjusting = false;
		}
		setEmpty(false);
	}

	/** The value as a number; 0 while the field is empty. */
	public double getDoubleValue() {
		return empty ? 0 : ((Number) spinner.getValue()).doubleValue();
	}

	@Override
	public void setEnabled(boolean b) {
		super.setEnabled(b);
		spinner.setEnabled(b);
	}

	private JFormattedTextField field() {
		return spinner.getEditor() instanceof JSpinner.DefaultEditor ? ((JSpinner.DefaultEditor) spinner.getEditor()).getTextField() : null;
	}
}
