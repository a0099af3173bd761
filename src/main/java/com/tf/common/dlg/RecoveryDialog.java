package com.tf.common.dlg;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Window;
import java.io.File;
import java.text.DateFormat;
import java.util.Date;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import com.tf.common.kong.KongWindow;

/**
 * Lists the recovered documents (paths whose backup is path + ".sbf"); the Recover button runs the
 * action given by the caller, which reads getSelectedFiles() and closes the dialog.
 */
public class RecoveryDialog extends JDialog {
	private final DefaultListModel<String> model = new DefaultListModel<>();
	private final JList<String> list = new JList<>(model);
	private final JButton recoverButton = new JButton();
	private String[] files = new String[0];

	public RecoveryDialog(KongWindow owner) {
		super((Window) owner.getDialogOwner(), DialogStrings.getString("IDMS_RC_TITLE"));
		JButton close = new JButton(DialogStrings.getString("IDMS_CLOSE"));
		close.addActionListener(e -> dispose());
		list.addListSelectionListener(e -> recoverButton.setEnabled(!list.isSelectionEmpty()));
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(recoverButton);
		buttons.add(close);
		JPanel main = new JPanel(new BorderLayout(6, 6));
		main.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
		main.add(new JLabel(DialogStrings.getString("IDMS_RC_MESSAGE")), BorderLayout.NORTH);
		JScrollPane sp = new JScrollPane(list);
		sp.setPreferredSize(new java.awt.Dimension(460, 180));
		main.add(sp, BorderLayout.CENTER);
		main.add(buttons, BorderLayout.SOUTH);
		setContentPane(main);
	}

	/** Shows each file with the time its backup was written; all start selected. */
	public void setRecoveryFiles(String[] files) {
		this.files = files;
		model.clear();
		DateFormat df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT);
		for (String f : files) {
			File backup = new File(f + ".sbf");
			model.addElement(new File(f).getName() + "   (" + f + ", " + df.format(new Date(backup.lastModified())) + ")");
		}
		list.setSelectionInterval(0, files.length - 1);
	}

	/** The Recover button runs this action; its label stays the dialog's own. */
	public void setRecoveryAction(Action action) {
		recoverButton.setAction(action);
		recoverButton.setText(DialogStrings.getString("IDMS_RC_RECOVER"));
		recoverButton.setEnabled(!list.isSelectionEmpty());
		getRootPane().setDefaultButton(recoverButton);
	}

	public String[] getSelectedFiles() {
		int[] idx = list.getSelectedIndices();
		String[] out = new String[idx.length];
		for (int i = 0; i < idx.length; i++) {
			out[i] = files[idx[i]];
		}
		return out;
	}
}
