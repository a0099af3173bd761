/*
 * A modal dialog that lists the possible triggers of an effect and reports the one chosen with OK.
 * Row 0 is the click sequence, whose value is null. Row 1 is a header that cannot be accepted.
 * Each later row carries one shape as its value. The caller runs choose and reads getTrigger only
 * when choose returns true.
 */
package com.tf.show.ui.taskpane.xslideshow.dialog;

import com.tf.drawing.DrawingShape;
import com.tf.show.ui.taskpane.TaskPaneUtils;
import com.tf.show.ui.taskpane.xslideshow.action.ActionItem;
import com.tf.show.ui.taskpane.xslideshow.action.EffectAction;
import com.tf.showviewer.filter.slidetiming.type.EffectClass;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;

/** Picks the trigger of an effect: the click sequence, or a click on one of the slide's shapes. */
class ShapeSelectorDialog extends JDialog {
	private final JList list;
	private boolean accepted;

	ShapeSelectorDialog(Dialog owner, Iterable<DrawingShape> shapes, DrawingShape current) {
		super(owner, TaskPaneUtils.getString("IDS_TASKPANE_XSLIDESHOW_DLG_TRIGGERS"), true);
		// The value of each row is what getTrigger returns. For example, with two shapes the list
		// has four rows, and rows 2 and 3 hold those shapes.
		Vector<ActionItem> items = new Vector<>();
		items.add(new ActionItem(TaskPaneUtils.getString("IDS_TASKPANE_XSLIDESHOW_DLG_TRIGGER_SEQUENCE"), EffectAction.icon(EffectClass.Entrance), true, null));
		items.add(new HeaderItem(TaskPaneUtils.getString("IDS_TASKPANE_XSLIDESHOW_DLG_TRIGGER_SHAPE"), true));
		for (DrawingShape s : shapes)
			items.add(new ActionItem(s.getName() != null ? s.getName() : "Shape " + s.getShapeId(), EffectAction.icon(EffectClass.Emphasis), true, s));
		list = new JList(items);
		list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		list.setCellRenderer(new ActionCellRenderer(this));
		// Rows are matched by identity with the current trigger. The header is skipped because its
		// value is null, like the sequence row's, so a null current trigger selects only row 0. If
		// nothing matches, no row is selected.
		for (int i = 0; i < items.size(); i++)
			if (items.get(i).getValue() == current && !(items.get(i) instanceof HeaderItem))
				list.setSelectedIndex(i);
		JButton ok = new JButton(UIManager.getString("OptionPane.okButtonText")), cancel = new JButton(UIManager.getString("OptionPane.cancelButtonText"));
		ok.addActionListener(e -> {
			// OK with no row or with the header selected counts as a cancel.
			accepted = list.getSelectedValue() != null && !(list.getSelectedValue() instanceof HeaderItem);
			dispose();
		});
		cancel.addActionListener(e -> dispose());
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(ok);
		buttons.add(cancel);
		add(new JScrollPane(list), BorderLayout.CENTER);
		add(buttons, BorderLayout.SOUTH);
		setSize(300, 320);
		setLocationRelativeTo(owner);
	}

	/** Shows the dialog; true when a row was chosen with OK. */
	boolean choose() {
		// The dialog is modal, so setVisible blocks until one of the buttons disposes it.
		setVisible(true);
		return accepted;
	}

	/** The chosen shape, or null for the click sequence. */
	DrawingShape getTrigger() {
		// Call this only after choose returned true, because that guarantees a non-header row is
		// selected.
		return (DrawingShape) ((ActionItem) list.getSelectedValue()).getValue();
	}
}
