/*
 * A dialog that edits the start, delay, speed and trigger of every effect selected in the timing
 * model. It shows the values of the first selected effect. It adds a media options panel only when
 * every selected effect is a media call. OK writes the same values to each effect, saves the media
 * options and fires one Modify_Effect event. The trigger button opens ShapeSelectorDialog on the
 * shapes of the current slide.
 */
package com.tf.show.ui.taskpane.xslideshow.dialog;

import com.tf.drawing.DrawingShape;
import com.tf.show.ui.taskpane.TaskPaneUtils;
import com.tf.show.ui.taskpane.xslideshow.EffectEventType;
import com.tf.show.ui.taskpane.xslideshow.SlideTimingModel;
import com.tf.showviewer.filter.slidetiming.EffectTiming;
import com.tf.showviewer.filter.slidetiming.type.EffectClass;
import com.tf.showviewer.filter.slidetiming.type.SpeedType;
import com.tf.showviewer.filter.slidetiming.type.StartType;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.util.LinkedList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.UIManager;

/** Edits the timing of the selected effects: start, delay, speed and trigger, and the play options of media effects. */
public class TimingDialog extends JDialog {
	private static final String P = "IDS_TASKPANE_XSLIDESHOW_UI_PROPERTY_";
	private final SlideTimingModel model;
	/**
	 * A copy of the selection taken at construction, so later selection changes do not alter what
	 * apply writes to.
	 */
	private final List<EffectTiming> timings;
	private final JComboBox start = new JComboBox(new String[] {TaskPaneUtils.getString(P + "START_ONCLICK"),
			TaskPaneUtils.getString(P + "START_WITHPREVIOUS"), TaskPaneUtils.getString(P + "START_AFTERPREVIOUS")});
	private final JComboBox speed = new JComboBox(new String[] {TaskPaneUtils.getString(P + "VELOCITY_VERYSLOW"),
			TaskPaneUtils.getString(P + "VELOCITY_SLOW"), TaskPaneUtils.getString(P + "VELOCITY_MEDIUM"),
			TaskPaneUtils.getString(P + "VELOCITY_FAST"), TaskPaneUtils.getString(P + "VELOCITY_VERYFAST")});
	/**
	 * The delay is in seconds, from 0 to 3600 in steps of 0.5.
	 */
	private final JSpinner delay = new JSpinner(new SpinnerNumberModel(0.0, 0.0, 3600.0, 0.5));
	private MediaOptionsPanel media;
	/**
	 * This is shared by the trigger button and apply. It is replaced only when a row is chosen
	 * with OK.
	 */
	private DrawingShape trigger;

	public TimingDialog(Frame owner, SlideTimingModel model, boolean modal) {
		super(owner, TaskPaneUtils.getString("IDS_TASKPANE_XSLIDESHOW_UI_TIMING"), modal);
		this.model = model;
		timings = new LinkedList<>(model.getSelectedTimings());
		// With an empty selection the fields keep their defaults, and no media panel is added.
		EffectTiming first = timings.isEmpty() ? null : timings.get(0);
		JPanel fields = new JPanel(new GridLayout(0, 2, 6, 6));
		fields.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		fields.add(new JLabel(TaskPaneUtils.getString(P + "START") + ":"));
		fields.add(start);
		fields.add(new JLabel(TaskPaneUtils.getString("IDS_TASKPANE_XSLIDESHOW_DLG_DELAY")));
		fields.add(delay);
		fields.add(new JLabel(TaskPaneUtils.getString(P + "VELOCITY") + ":"));
		fields.add(speed);
		JButton triggers = new JButton(TaskPaneUtils.getString("IDS_TASKPANE_XSLIDESHOW_DLG_TRIGGERS"));
		triggers.addActionListener(e -> {
			ShapeSelectorDialog d = new ShapeSelectorDialog(this, model.getEditor().getCurrentSlide().getShapeList(), trigger);
			if (d.choose())
				trigger = d.getTrigger();
		});
		fields.add(triggers);
		// The flag starts true only if there is a first effect. It is then ANDed over every
		// timing, so one non-media effect clears it.
		boolean allMedia = first != null;
		if (first != null) {
			start.setSelectedIndex(first.getStartType().ordinal());
			speed.setSelectedIndex(Math.min(first.getSpeed().ordinal(), SpeedType.VeryFast.ordinal()));
			// The timing is stored in milliseconds and shown in seconds, so 1500 shows as 1.5.
			// Null shows as 0.
			delay.setValue(first.getTiming() == null ? 0.0 : first.getTiming() / 1000.0);
			trigger = first.getTriggerShape();
			for (EffectTiming t : timings)
				allMedia &= t.getEffectClass() == EffectClass.MediaCall;
		}
		add(fields, BorderLayout.NORTH);
		if (allMedia)
			add(media = new MediaOptionsPanel(model), BorderLayout.CENTER);
		JButton ok = new JButton(UIManager.getString("OptionPane.okButtonText")), cancel = new JButton(UIManager.getString("OptionPane.cancelButtonText"));
		ok.addActionListener(e -> apply());
		cancel.addActionListener(e -> dispose());
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(ok);
		buttons.add(cancel);
		add(buttons, BorderLayout.SOUTH);
		pack();
		setLocationRelativeTo(owner);
	}

	private void apply() {
		long ms = Math.round(((Number) delay.getValue()).doubleValue() * 1000);
		for (EffectTiming t : timings) {
			t.setStartType(StartType.values()[start.getSelectedIndex()]);
			t.setSpeed(SpeedType.values()[speed.getSelectedIndex()]);
			t.setTiming(ms == 0 ? null : ms);
			t.setTriggerShape(trigger);
		}
		if (media != null)
			media.saveValues();
		// A copy of the list is passed, so listeners do not share the dialog's list.
		model.fireTimingChanged(this, EffectEventType.Modify_Effect, null, new LinkedList<>(timings));
		dispose();
	}
}
