/*
 * Shows the document's slide show settings in a form and writes the edited values back into the
 * same settings map when OK is pressed. The constructor reads each option through get, which falls
 * back to the option's default, and clamps the stored slide range to the document's slide count.
 * It also lists the document's custom shows and picks the radio button for the stored slide
 * choice. apply stores every control's value, orders the range so that start is not after end, and
 * marks the document modified.
 */
package com.tf.show.ui.dlg;

import com.tf.show.ShowEditorContext;
import com.tf.showviewer.doc.CustomShow;
import com.tf.showviewer.doc.ShowDocument;
import com.tf.showviewer.doc.ShowOption;
import com.tf.showviewer.doc.ShowType;
import com.tf.showviewer.doc.SlideListChoice;

import java.util.Map;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/** The slide show settings of the presentation: show type, slides shown, looping, narration, animation and timings. */
public class SetupXShowDialog extends ShowDialog {
	private final JComboBox<String> type = new JComboBox<>(new String[] { "Presented by a speaker (full screen)",
			"Browsed by an individual (window)", "Browsed at a kiosk (full screen)" });
	private final JCheckBox loop = new JCheckBox("Loop continuously until 'Esc'"), noNarration = new JCheckBox("Show without narration"),
			noAnimation = new JCheckBox("Show without animation"), useTimings = new JCheckBox("Use timings, if present");
	private final JRadioButton all = new JRadioButton("All slides"), range = new JRadioButton("From:"), custom = new JRadioButton("Custom show:");
	private final JSpinner from, to;
	private final JComboBox<CustomShowItem> shows = new JComboBox<>();
	private final Map<ShowOption, Object> options;

	/** A custom show listed by name. */
	record CustomShowItem(CustomShow show) {
		public String toString() {
			return show.getName();
		}
	}

	public SetupXShowDialog(ShowEditorContext context) {
		super(context, "Set Up Show");
		ShowDocument doc = context.getShowDocument();
		options = doc.getSlideShowSettings().getProperties();
		// At least 1, so the spinner models below get a valid minimum and maximum even for a
		// document with no slides.
		int n = Math.max(1, doc.getSlideCount());
		// The stored start is clamped into 1..n. For example, a stored 12 with 8 slides shows as
		// 8, and a stored 0 shows as 1.
		from = new JSpinner(new SpinnerNumberModel(Math.min(n, Math.max(1, (Integer) options.getOrDefault(ShowOption.SLIDE_LIST_CHOICE_RANGE_START, 1))), 1, n, 1));
		to = new JSpinner(new SpinnerNumberModel(Math.min(n, Math.max(1, (Integer) options.getOrDefault(ShowOption.SLIDE_LIST_CHOICE_RANGE_END, 1))), 1, n, 1));
		// The combo's index is the ShowType ordinal, and apply maps it back through
		// ShowType.values(), so the three labels must stay in the enum's order.
		type.setSelectedIndex(((ShowType) get(ShowOption.SHOW_TYPE)).ordinal());
		loop.setSelected((Boolean) get(ShowOption.LOOP));
		// The option stores whether narration is shown, but the checkbox means "without", so the
		// value is negated here and again in apply.
		noNarration.setSelected(!(Boolean) get(ShowOption.SHOW_NARRATION));
		noAnimation.setSelected(!(Boolean) get(ShowOption.SHOW_ANIMATION));
		useTimings.setSelected((Boolean) get(ShowOption.USE_TIMING));
		for (Integer id : doc.getCustomShowIds()) {
			shows.addItem(new CustomShowItem(doc.getCustomShow(id)));
			// The stored id selects its show. If no id matches, the combo keeps the first show,
			// which it selected on the first add.
			if (id.equals(get(ShowOption.SLIDE_LIST_CHOICE_CUSTOMSHOW_ID)))
				shows.setSelectedIndex(shows.getItemCount() - 1);
		}
		// With no custom shows the button is disabled, and a stored CUSTOMSHOW choice then falls
		// back to "All slides".
		custom.setEnabled(shows.getItemCount() > 0);
		ButtonGroup g = new ButtonGroup();
		g.add(all);
		g.add(range);
		g.add(custom);
		Object choice = get(ShowOption.SLIDE_LIST_CHOICE);
		(choice == SlideListChoice.RANGE ? range : choice == SlideListChoice.CUSTOMSHOW && custom.isEnabled() ? custom : all).setSelected(true);
		row("Show type:", type);
		row("Show options:", loop);
		row(null, noNarration);
		row(null, noAnimation);
		row("Show slides:", all);
		row(null, range);
		row("From:", from);
		row("To:", to);
		row(null, custom);
		row(null, shows);
		row("Advance slides:", useTimings);
		finish();
	}

	private Object get(ShowOption o) {
		Object v = options.get(o);
		return v != null ? v : o.getDefaultValue();
	}

	@Override
	protected boolean apply() {
		options.put(ShowOption.SHOW_TYPE, ShowType.values()[type.getSelectedIndex()]);
		options.put(ShowOption.LOOP, loop.isSelected());
		options.put(ShowOption.SHOW_NARRATION, !noNarration.isSelected());
		options.put(ShowOption.SHOW_ANIMATION, !noAnimation.isSelected());
		options.put(ShowOption.USE_TIMING, useTimings.isSelected());
		options.put(ShowOption.SLIDE_LIST_CHOICE, range.isSelected() ? SlideListChoice.RANGE : custom.isSelected() ? SlideListChoice.CUSTOMSHOW : SlideListChoice.ALL);
		// A reversed range is stored in order, so From 5 and To 3 are saved as start 3 and end 5.
		int a = (Integer) from.getValue(), b = (Integer) to.getValue();
		options.put(ShowOption.SLIDE_LIST_CHOICE_RANGE_START, Math.min(a, b));
		options.put(ShowOption.SLIDE_LIST_CHOICE_RANGE_END, Math.max(a, b));
		// The id is written only when at least one custom show exists; otherwise the previous id
		// stays in the map.
		if (shows.getSelectedItem() != null)
			options.put(ShowOption.SLIDE_LIST_CHOICE_CUSTOMSHOW_ID, ((CustomShowItem) shows.getSelectedItem()).show().getId());
		// Null marks the document modified without firing a slide change.
		changed(null);
		return true;
	}
}
