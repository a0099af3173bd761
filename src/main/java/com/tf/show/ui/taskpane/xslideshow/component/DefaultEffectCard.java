package com.tf.show.ui.taskpane.xslideshow.component;

import com.tf.common.control.TFPanel;
import com.tf.show.ui.taskpane.xslideshow.EffectOptionsPanel;
import com.tf.showviewer.filter.slidetiming.SlideEffect;
import com.tf.showviewer.filter.slidetiming.type.OptionType;
import com.tf.showviewer.filter.slidetiming.type.PropertyType;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Objects;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;

/**
 * The property row's card: a combo of the values the selected effects' property can take, showing the value they share.
 * This one offers the directions of the effect; subclasses offer other values.
 */
public class DefaultEffectCard extends TFPanel implements ActionListener {
	protected final EffectOptionsPanel owner;
	protected final JComboBox combo = new JComboBox();
	protected PropertyType type;
	private boolean updating;

	public DefaultEffectCard(EffectOptionsPanel owner) {
		this.owner = owner;
		setOpaque(false);
		setLayout(new BorderLayout());
		add(combo, BorderLayout.CENTER);
		combo.setRenderer(new DefaultListCellRenderer() {
			public Component getListCellRendererComponent(JList list, Object value, int index, boolean sel, boolean focus) {
				super.getListCellRendererComponent(list, value == null ? null : label(value), index, sel, focus);
				return this;
			}
		});
		combo.addActionListener(this);
	}

	/** Fills the combo with the choices of the first effect and selects the value all effects share (none for mixed values). */
	public void updateCard(PropertyType type, boolean refresh, List<SlideEffect> effects) {
		this.type = type;
		setEnabled(true);
		if (effects == null || effects.isEmpty())
			return;
		updating = true;
		combo.removeAllItems();
		for (Object o : choices(effects.get(0)))
			combo.addItem(o);
		Object shared = valueOf(effects.get(0));
		for (SlideEffect e : effects)
			if (!Objects.equals(shared, valueOf(e)))
				shared = null;
		combo.setSelectedItem(shared);
		if (shared != null && !shared.equals(combo.getSelectedItem())) {
			combo.addItem(shared);
			combo.setSelectedItem(shared);
		}
		if (shared == null)
			combo.setSelectedIndex(-1);
		updating = false;
	}

	public void setSelectedIndex(int index) {
		updating = true;
		combo.setSelectedIndex(index);
		updating = false;
	}

	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		combo.setEnabled(enabled);
	}

	public void dispose() {
		combo.removeActionListener(this);
		removeAll();
	}

	public void actionPerformed(ActionEvent e) {
		if (!updating && combo.getSelectedItem() != null)
			apply(combo.getSelectedItem());
	}

	protected Object[] choices(SlideEffect effect) {
		return effect.getOption() == null ? new Object[0] : OptionType.choicesOf(effect.getOption());
	}

	protected Object valueOf(SlideEffect effect) {
		return effect.getOption();
	}

	/** Puts the chosen value on the selected effects. */
	protected void apply(Object value) {
		owner.applyEffectTransition((OptionType) value, null, null);
	}

	/** The text shown for a value, e.g. "From Bottom". */
	protected String label(Object value) {
		return value.toString().replaceAll("(?<=[a-z])(?=[A-Z])", " ");
	}
}
