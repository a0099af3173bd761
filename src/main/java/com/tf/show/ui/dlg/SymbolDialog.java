package com.tf.show.ui.dlg;

import com.tf.show.ShowEditorContext;
import com.tf.showviewer.text.TextDocumentView;
import com.tf.showviewer.text.TextTransferData;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.text.BadLocationException;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

/** Picks a character of a font and inserts it at the caret of the edited text; remembers the last font and character. */
public class SymbolDialog extends ShowDialog {
	private static final String[] SUBSETS = { "Latin", "Punctuation", "Currency", "Arrows", "Mathematical operators", "Geometric shapes",
			"Miscellaneous symbols", "Dingbats" };
	private static final int[][] RANGES = { { 0x21, 0x24F }, { 0x2010, 0x205E }, { 0x20A0, 0x20BF }, { 0x2190, 0x21FF }, { 0x2200, 0x22FF },
			{ 0x25A0, 0x25FF }, { 0x2600, 0x26FF }, { 0x2700, 0x27BF } };
	private static String lastFontName;
	private static int lastSymbol = -1;
	private final JComboBox<String> fonts = new JComboBox<>(GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames());
	private final JComboBox<String> subsets = new JComboBox<>(SUBSETS);
	private final DefaultListModel<Integer> chars = new DefaultListModel<>();
	private final JList<Integer> grid = new JList<>(chars);

	/** mode 1 (the only one): the character goes into the edited text. */
	public SymbolDialog(ShowEditorContext context, int mode) {
		super(context, "Symbol");
		grid.setLayoutOrientation(JList.HORIZONTAL_WRAP);
		grid.setVisibleRowCount(0); // rows wrap at the viewport's width
		grid.setFixedCellWidth(30);
		grid.setFixedCellHeight(30);
		grid.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		grid.setCellRenderer(new DefaultListCellRenderer() {
			public Component getListCellRendererComponent(JList<?> l, Object v, int i, boolean sel, boolean focus) {
				super.getListCellRendererComponent(l, new String(Character.toChars((Integer) v)), i, sel, focus);
				setHorizontalAlignment(CENTER);
				return this;
			}
		});
		grid.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2)
					insertSymbol();
			}
		});
		fonts.addActionListener(e -> fill());
		subsets.addActionListener(e -> fill());
		row("Font:", fonts);
		row("Subset:", subsets);
		// a viewport of 16 columns and 8 rows; the list scrolls vertically
		JScrollPane scroll = new JScrollPane(grid, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		scroll.setPreferredSize(new java.awt.Dimension(16 * 30 + scroll.getVerticalScrollBar().getPreferredSize().width + 4, 8 * 30 + 4));
		form.add(scroll, new java.awt.GridBagConstraints(0, 2, 2, 1, 1, 1, java.awt.GridBagConstraints.CENTER,
				java.awt.GridBagConstraints.BOTH, new java.awt.Insets(4, 4, 4, 4), 0, 0));
		finish(button("Insert", this::insertSymbol));
	}

	/** Font of the last dialog, or null before the first. */
	public static String getLastFontName() {
		return lastFontName;
	}

	/** Character last picked, or -1. */
	public static int getLastSymbol() {
		return lastSymbol;
	}

	/** Shows a font (the last one used when it is unknown) and selects a character of it. */
	public void init(String fontName, int symbol) {
		init(fontName);
		for (int i = 0; i < RANGES.length; i++)
			if (symbol >= RANGES[i][0] && symbol <= RANGES[i][1])
				subsets.setSelectedIndex(i);
		grid.setSelectedValue(symbol, true);
	}

	/** Shows a font (the last one used when it is unknown). */
	public void init(String fontName) {
		if (!Arrays.asList(GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames()).contains(fontName))
			fontName = lastFontName != null ? lastFontName : Font.DIALOG;
		fonts.setSelectedItem(fontName);
		fill();
	}

	/** Readies a dialog for showing: a character is selected, so OK (Enter) inserts one. */
	public void prepare(SymbolDialog dialog) {
		if (dialog.chars.isEmpty())
			dialog.fill();
		if (dialog.grid.isSelectionEmpty() && !dialog.chars.isEmpty())
			dialog.grid.setSelectedIndex(0);
	}

	/** Remembers the font and character of a closed dialog for the next one. */
	public void saveSettings(SymbolDialog dialog) {
		lastFontName = (String) dialog.fonts.getSelectedItem();
		if (dialog.grid.getSelectedValue() != null)
			lastSymbol = dialog.grid.getSelectedValue();
	}

	/** Lists the characters of the chosen subset that the chosen font can show. */
	private void fill() {
		Font f = new Font((String) fonts.getSelectedItem(), Font.PLAIN, 18);
		grid.setFont(f);
		chars.clear();
		int[] r = RANGES[subsets.getSelectedIndex()];
		for (int c = r[0]; c <= r[1]; c++)
			if (f.canDisplay(c) && !Character.isISOControl(c))
				chars.addElement(c);
	}

	@Override
	protected boolean apply() {
		insertSymbol();
		return true;
	}

	/** Inserts the selected character in the chosen font in place of the edited text's selection. */
	private void insertSymbol() {
		Integer c = grid.getSelectedValue();
		TextDocumentView p = editingPane();
		if (c == null || p == null)
			return;
		TextTransferData d = p.getDocument();
		SimpleAttributeSet a = new SimpleAttributeSet(p.getInputAttributes());
		StyleConstants.setFontFamily(a, (String) fonts.getSelectedItem());
		String s = new String(Character.toChars(c));
		int start = p.getSelectionStart();
		try {
			d.replace(start, p.getSelectionEnd() - start, s, a);
		} catch (BadLocationException e) {
			throw new IllegalStateException(e);
		}
		p.setCaretPosition(start + s.length());
		lastSymbol = c;
		refresh();
	}
}
