/*
 * A panel that pairs a volume slider with a mute check box; ticking the box disables the slider.
 */
package com.tf.show.ui.taskpane.xslideshow.component;

import com.tf.show.ui.taskpane.TaskPaneUtils;

import java.awt.BorderLayout;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JSlider;

/** The volume of a media effect (0-100) with a mute box. */
public class VolumeSlider extends JPanel {
	/**
	 * The range is 0 to 100, and the slider starts at 50.
	 */
	private final JSlider slider = new JSlider(0, 100, 50);
	private final JCheckBox mute = new JCheckBox(TaskPaneUtils.getString("IDS_TASKPANE_XSLIDESHOW_DLG_MEDIA_MUTE"));

	public VolumeSlider() {
		super(new BorderLayout());
		// Muting only disables the slider and keeps its value, so getVolume still returns the last
		// level while muted.
		mute.addItemListener(e -> slider.setEnabled(!mute.isSelected()));
		add(slider, BorderLayout.CENTER);
		add(mute, BorderLayout.EAST);
	}

	public int getVolume() {
		return slider.getValue();
	}

	public void setVolume(int volume) {
		slider.setValue(volume);
	}

	public boolean isMuted() {
		return mute.isSelected();
	}

	/**
	 * setSelected fires the item listener when the state changes, so the slider's enabled state
	 * follows.
	 */
	public void setMuted(boolean muted) {
		mute.setSelected(muted);
	}
}
