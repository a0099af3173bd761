package com.tf.show.ui.taskpane.xslideshow.action;

import com.tf.show.ui.taskpane.TaskPaneUtils;
import com.tf.show.ui.taskpane.xslideshow.SlideShowPanel;
import com.tf.showviewer.filter.slidetiming.type.EffectCategory;
import com.tf.showviewer.filter.slidetiming.type.EffectPreset;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;

/** "More Effects...": picks any preset of a category, adds it like its menu entry and keeps it in the menu. */
public class MoreEffectsAction extends AbstractAction {
	private final EffectCategory category;
	private final Object owner;
	private final List<EffectPreset> presets, effects;

	/** @param owner the component the dialog is centred on (used when it is one) */
	public MoreEffectsAction(EffectCategory category, Object owner, List<EffectPreset> presets, List<EffectPreset> effects) {
		super(TaskPaneUtils.getString("IDS_TASKPANE_XSLIDESHOW_UI_MOREEFFECTS"));
		this.category = category;
		this.owner = owner;
		this.presets = presets;
		this.effects = effects;
	}

	public void actionPerformed(ActionEvent e) {
		String[] names = new String[effects.size()];
		for (int i = 0; i < names.length; i++)
			names[i] = effects.get(i).name().replace('_', ' ');
		Object picked = JOptionPane.showInputDialog(owner instanceof Component ? (Component) owner : null, null,
				TaskPaneUtils.getString("IDS_TASKPANE_EFFECT_" + category.name().toUpperCase()), JOptionPane.PLAIN_MESSAGE,
				EffectAction.icon(category.getEffectClass()), names, names[0]);
		int i = java.util.Arrays.asList(names).indexOf(picked);
		SlideShowPanel pane = pane((Component) e.getSource());
		if (i < 0 || pane == null)
			return;
		EffectPreset p = effects.get(i);
		if (!presets.contains(p))
			presets.add(p);
		new EffectAction(pane.getContext(), p).actionPerformed(e);
	}

	/** The animation pane the menu was opened from: up through the menus and their invokers. */
	private static SlideShowPanel pane(Component c) {
		while (c != null && !(c instanceof SlideShowPanel))
			c = c instanceof JPopupMenu ? ((JPopupMenu) c).getInvoker() : c.getParent();
		return (SlideShowPanel) c;
	}
}
