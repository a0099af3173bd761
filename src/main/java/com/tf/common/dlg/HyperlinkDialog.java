/*
 * Modal dialog that edits one hyperlink. The type list on the left picks a card: an address with a
 * Browse button, a tree of targets, or an e-mail address with a subject. Shared fields hold the
 * display text and the ScreenTip. Callers fill the dialog through the setters, show it, then read
 * getResult and the getters. The link type decides which card's fields getAddress, getDisplayText
 * and the OK check use; the other cards keep their text but are ignored.
 */
package com.tf.common.dlg;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.Window;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import com.tf.common.kong.KongWindow;

/**
 * Modal Insert/Edit Hyperlink dialog. Link types: 0 file or web page, 1 place in this document, 2 e-mail.
 * getResult() is 0 after OK, 1 after cancel.
 */
public class HyperlinkDialog extends JDialog {
	/**
	 * List positions 0, 1 and 2 are the link types.
	 */
	private final JList<String> typeList = new JList<>(new String[] {
			DialogStrings.getString("IDMS_HL_TYPE_WEB"), DialogStrings.getString("IDMS_HL_TYPE_PLACE"),
			DialogStrings.getString("IDMS_HL_TYPE_MAIL") });
	private final CardLayout cards = new CardLayout();
	private final JPanel cardPanel = new JPanel(cards);
	private final JTextField displayField = new JTextField(30);
	private final JTextField tooltipField = new JTextField(30);
	private final JTextField addressField = new JTextField(30);
	private final JTextField mailField = new JTextField(30);
	private final JTextField subjectField = new JTextField(30);
	private final DefaultMutableTreeNode root = new DefaultMutableTreeNode();
	private final JTree tree = new JTree(root);
	private int result = 1;

	public HyperlinkDialog(KongWindow owner, int appType) {
		super((Window) owner.getDialogOwner(), DialogStrings.getString("IDMS_HL_TITLE_INSERT"));
		setModal(true);
		tree.setRootVisible(false);
		tree.getSelectionModel().setSelectionMode(javax.swing.tree.TreeSelectionModel.SINGLE_TREE_SELECTION);

		JButton browse = new JButton(DialogStrings.getString("IDMS_HL_BROWSE"));
		browse.addActionListener(e -> {
			JFileChooser fc = new JFileChooser();
			if (fc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
				addressField.setText(fc.getSelectedFile().getAbsolutePath());
			}
		});
		JPanel web = new JPanel(new FlowLayout(FlowLayout.LEFT));
		web.add(new JLabel(DialogStrings.getString("IDMS_HL_ADDRESS")));
		web.add(addressField);
		web.add(browse);
		JPanel mail = new JPanel(new GridLayout(4, 1));
		mail.add(new JLabel(DialogStrings.getString("IDMS_HL_MAIL")));
		mail.add(mailField);
		mail.add(new JLabel(DialogStrings.getString("IDMS_HL_SUBJECT")));
		mail.add(subjectField);
		JPanel mailTop = new JPanel(new BorderLayout());
		mailTop.add(mail, BorderLayout.NORTH);
		// Card names are the link type numbers, so the list listener can show a card with
		// String.valueOf(getLinkType()).
		cardPanel.add(web, "0");
		cardPanel.add(new JScrollPane(tree), "1");
		cardPanel.add(mailTop, "2");

		typeList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		typeList.setBorder(BorderFactory.createTitledBorder(DialogStrings.getString("IDMS_HL_LINKTO")));
		typeList.addListSelectionListener(e -> cards.show(cardPanel, String.valueOf(getLinkType())));
		// Selected after the listener is attached, so type 0 is both selected and shown at the
		// start.
		typeList.setSelectedIndex(0);

		JPanel fields = new JPanel(new GridLayout(2, 2, 4, 4));
		fields.add(new JLabel(DialogStrings.getString("IDMS_HL_DISPLAY")));
		fields.add(displayField);
		fields.add(new JLabel(DialogStrings.getString("IDMS_HL_TOOLTIP")));
		fields.add(tooltipField);

		JButton ok = new JButton(DialogStrings.getString("IDMS_OK"));
		JButton cancel = new JButton(DialogStrings.getString("IDMS_CANCEL"));
		// If the current type's required input is missing, OK only beeps and keeps the dialog
		// open.
		ok.addActionListener(e -> {
			if (!isComplete()) {
				Toolkit.getDefaultToolkit().beep();
				return;
			}
			result = 0;
			dispose();
		});
		// Cancel leaves the result at 1.
		cancel.addActionListener(e -> dispose());
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(ok);
		buttons.add(cancel);

		JPanel main = new JPanel(new BorderLayout(6, 6));
		main.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
		main.add(fields, BorderLayout.NORTH);
		main.add(typeList, BorderLayout.WEST);
		main.add(cardPanel, BorderLayout.CENTER);
		main.add(buttons, BorderLayout.SOUTH);
		setContentPane(main);
		getRootPane().setDefaultButton(ok);
		setSize(640, 420);
		setLocationRelativeTo(getOwner());
	}

	/**
	 * Type 1 needs a selected target that is not a TreeCategoryNode, type 2 a non-blank e-mail
	 * address, and type 0 a non-blank address.
	 */
	private boolean isComplete() {
		switch (getLinkType()) {
		case 1:
			return getSelectedTarget() != null;
		case 2:
			return mailField.getText().trim().length() > 0;
		default:
			return addressField.getText().trim().length() > 0;
		}
	}

	/** Fills the target tree: each element becomes a node; a Vector holds the children of the node before it. */
	public void setTargetTree(Vector nodes) {
		// Example: the elements "Slides", a Vector of s1 and s2, then "Other" give two top nodes:
		// Slides with children s1 and s2, and Other with none. A Vector that comes before any
		// plain element adds its items under the hidden root.
		root.removeAllChildren();
		DefaultMutableTreeNode last = root;
		for (Object o : nodes) {
			if (o instanceof Vector) {
				for (Object child : (Vector) o) {
					last.add(new DefaultMutableTreeNode(child));
				}
			} else {
				last = new DefaultMutableTreeNode(o);
				root.add(last);
			}
		}
		((javax.swing.tree.DefaultTreeModel) tree.getModel()).reload();
		// getRowCount grows as rows expand, so this loop also reaches the child rows it uncovers.
		for (int i = 0; i < tree.getRowCount(); i++) {
			tree.expandRow(i);
		}
	}

	public TreeNode getTargetRoot() {
		return root;
	}

	/** The user object of the selected tree node; null for none or a category heading. */
	public Object getSelectedTarget() {
		TreePath p = tree.getSelectionPath();
		Object o = p == null ? null : ((DefaultMutableTreeNode) p.getLastPathComponent()).getUserObject();
		return o instanceof TreeCategoryNode ? null : o;
	}

	public void setSelectedTarget(Object target) {
		// Compares user objects by identity; if several nodes hold the target, the last one
		// visited stays selected, because each match replaces the selection.
		Enumeration<TreeNode> e = root.depthFirstEnumeration();
		while (e.hasMoreElements()) {
			DefaultMutableTreeNode n = (DefaultMutableTreeNode) e.nextElement();
			// Skips the root, whose user object is null, so a null target never selects it.
			if (n != root && n.getUserObject() == target) {
				TreePath p = new TreePath(n.getPath());
				tree.setSelectionPath(p);
				tree.scrollPathToVisible(p);
			}
		}
	}

	public void setLinkType(int type) {
		typeList.setSelectedIndex(type);
	}

	public int getLinkType() {
		// No selection (-1) counts as type 0.
		return Math.max(typeList.getSelectedIndex(), 0);
	}

	/** A null text means a selection that cannot be edited here; the field then shows a fixed label. */
	public void setDisplayText(String text) {
		// Disabled so the fixed label cannot be edited; passing a text enables the field again.
		displayField.setText(text == null ? DialogStrings.getString("IDMS_HL_SELECTION_IN_DOCUMENT") : text);
		displayField.setEnabled(text != null);
	}

	/** The text to show for the link; when left empty, the address or target name. */
	public String getDisplayText() {
		String s = displayField.getText();
		if (s.length() > 0) {
			return s;
		}
		// An empty display field falls back to the current type's value, e.g. the trimmed e-mail
		// address for type 2.
		switch (getLinkType()) {
		case 1:
			return String.valueOf(getSelectedTarget());
		case 2:
			return mailField.getText().trim();
		default:
			return addressField.getText().trim();
		}
	}

	/** For e-mail links the address is a mailto: URL with an optional subject. */
	public void setAddress(String address) {
		// Reads the current link type, so setLinkType(2) must come first, or a mailto: URL lands
		// in the address field. A URL ending in ?subject=Year%20plan fills the subject with Year
		// plan; only %20 is decoded.
		if (getLinkType() == 2 && address.regionMatches(true, 0, "mailto:", 0, 7)) {
			String s = address.substring(7);
			int q = s.indexOf("?subject=");
			mailField.setText(q < 0 ? s : s.substring(0, q));
			// q + 9 skips the nine characters of ?subject=.
			subjectField.setText(q < 0 ? "" : s.substring(q + 9).replace("%20", " "));
		} else {
			addressField.setText(address);
		}
	}

	public String getAddress() {
		if (getLinkType() != 2) {
			return addressField.getText().trim();
		}
		String subject = subjectField.getText().trim();
		// Only spaces are encoded, as %20, the reverse of setAddress; an empty subject adds no
		// query.
		return "mailto:" + mailField.getText().trim() + (subject.length() > 0 ? "?subject=" + subject.replace(" ", "%20") : "");
	}

	public void setTooltip(String tooltip) {
		tooltipField.setText(tooltip);
	}

	/** The ScreenTip text, or null when empty. */
	public String getTooltip() {
		String s = tooltipField.getText().trim();
		// Blank text counts as no ScreenTip.
		return s.length() > 0 ? s : null;
	}

	/** Editing an existing link changes the title. */
	public void setEditing(boolean editing) {
		setTitle(DialogStrings.getString(editing ? "IDMS_HL_TITLE_EDIT" : "IDMS_HL_TITLE_INSERT"));
	}

	public int getResult() {
		return result;
	}
}
