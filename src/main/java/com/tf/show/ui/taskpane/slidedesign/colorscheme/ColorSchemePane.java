package com.tf.show.ui.taskpane.slidedesign.colorscheme;

import com.tf.common.control.CheckMenuItem;
import com.tf.common.control.CommandButton;
import com.tf.drawing.ColorPalette;
import com.tf.drawing.ColorScheme;
import com.tf.show.ui.EditorBasePane;
import com.tf.show.ui.taskpane.PaneRefreshable;
import com.tf.show.ui.taskpane.SlideSelectionEvent;
import com.tf.show.ui.taskpane.SlideSelectionListener;
import com.tf.show.ui.taskpane.TaskPaneUtils;
import com.tf.show.ui.taskpane.slidedesign.colorscheme.editcolorscheme.EditColorSchemeItemList;
import com.tf.show.undo.ShowBaseEdit;
import com.tf.showviewer.doc.DocumentChangeEvent;
import com.tf.showviewer.doc.ShowDocument;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.doc.SlideMaster;
import com.tf.showviewer.ui.event.ViewEvent;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * The color scheme task pane: a grid of schemes (those of the masters, then the built-in and user
 * ones) that are applied to the masters of the selected pages or of all pages, and the scheme editor.
 * A page's colors come from its master's palette, so applying to slides changes their masters.
 */
public class ColorSchemePane extends JPanel implements PaneRefreshable, SlideSelectionListener {
	private final EditorBasePane context;
	private final ColorSchemePanel panel;
	/** Built-in and user schemes. */
	private UniqueSchemeList schemes = new UniqueSchemeList();
	private final ColorSchemeAction[] slideActions, masterActions;
	private final CheckMenuItem previewToggle;
	/** The palettes the masters had before the editor's preview changed them. */
	private final Map<SlideMaster, ColorPalette> previewOriginals = new HashMap<>();

	public ColorSchemePane(EditorBasePane context) {
		super(new BorderLayout(0, 5));
		this.context = context;
		setOpaque(false);
		setBorder(BorderFactory.createEmptyBorder(3, 6, 3, 6));
		schemes.add(new ColorSchemePreview(new ColorScheme()));
		schemes.add(scheme(0x000000, 0xFFFFFF, 0x000000, 0xF8F8F8, 0xDDDDDD, 0xB2B2B2, 0x969696, 0x808080, 0x5F5F5F, 0x4D4D4D,
				0x5F5F5F, 0x919191));
		schemes.add(scheme(0x000000, 0xFFFFFF, 0x17406D, 0xDBEFF9, 0x0F6FC6, 0x009DD9, 0x0BD0D9, 0x10CF9B, 0x7CCA62, 0xA5C249,
				0x0080FF, 0x5EAEFF));
		schemes.add(scheme(0x000000, 0xFFFFFF, 0x4E3B30, 0xFBEEC9, 0xF0A22E, 0xA5644E, 0xB58B80, 0xC3986D, 0xA19574, 0xC17529,
				0xAD1F1F, 0xFFC42F));
		panel = new ColorSchemePanel(this);
		panel.addListener(this);
		String[] slideNames = { "APPLYSELECTEDSLIDES", "APPLYALLSLIDES" }, masterNames = { "APPLYMASTER", "APPLYALLMASTERS" };
		slideActions = new ColorSchemeAction[2];
		masterActions = new ColorSchemeAction[2];
		for (int i = 0; i < 2; i++) {
			slideActions[i] = new ColorSchemeAction(this, TaskPaneUtils.getString("IDS_TASK_COLORSCHEME_ACTION_" + slideNames[i]));
			masterActions[i] = new ColorSchemeAction(this, TaskPaneUtils.getString("IDS_TASK_COLORSCHEME_ACTION_" + masterNames[i]));
		}
		previewToggle = new CheckMenuItem(new ColorSchemeAction(this, TaskPaneUtils.getString("IDS_TASK_COLORSCHEME_ACTION_LARGEPREVIEW")));
		CommandButton edit = new CommandButton(TaskPaneUtils.getString("IDS_TASK_COLORSCHEME_BUTTON_EDIT"));
		edit.addActionListener(new EditSchemeAction(this, this));
		edit.setOpaque(false);
		JPanel bottom = new JPanel(new BorderLayout());
		bottom.setOpaque(false);
		bottom.add(edit, BorderLayout.WEST);
		add(panel, BorderLayout.CENTER);
		add(bottom, BorderLayout.SOUTH);
	}

	private static ColorSchemePreview scheme(int... rgb) {
		Color[] colors = new Color[rgb.length];
		for (int i = 0; i < rgb.length; i++)
			colors[i] = new Color(rgb[i]);
		return new ColorSchemePreview(new ColorScheme(new ColorPalette(colors), new com.tf.drawing.ColorMapping()));
	}

	/** Lists the schemes, marks the current page's one and offers the actions of the view. */
	public void refresh() {
		ShowDocument doc = context.getShowDocument();
		UniqueSchemeList shown = new UniqueSchemeList();
		if (doc != null)
			for (SlideMaster m : doc.getMasters())
				shown.add(new ColorSchemePreview(m.getColorScheme()));
		shown.addAll(schemes);
		panel.setSchemes(shown);
		ShowDocument2 page = context.getCurrentSlide();
		panel.setHoverIndex(page == null ? -1 : panel.indexOfScheme(page));
		panel.refreshThumbnails();
		ColorSchemeAction[] actions = context.getViewMode() == 4 ? masterActions : slideActions;
		panel.setDefaultAction(actions[0]);
		for (ColorSchemeAction a : actions)
			panel.setPopupAction(a);
		panel.clearThumbnails();
		panel.setPreviewToggle(previewToggle);
		panel.repaint();
	}

	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		panel.setEnabled(enabled);
	}

	public void onDocumentChanged(DocumentChangeEvent event) {
		refresh();
	}

	public void onViewEvent(ViewEvent event) {
		refresh();
	}

	/** A scheme was clicked: it goes to the masters of the selected pages. */
	public void slideSelected(SlideSelectionEvent event) {
		List list = panel.getSchemes();
		if (event.getSlideIndex() >= 0 && event.getSlideIndex() < list.size())
			apply(selectedMasters(), (ColorSchemePreview) list.get(event.getSlideIndex()));
	}

	public List getSchemes() {
		return panel.getSchemes();
	}

	/** The index of the current page's scheme. */
	public int getSelectedIndex() {
		return panel.getHoverIndex();
	}

	/** Applies a scheme to the masters of the selected pages. */
	public void applyMaster(ColorSchemePreview scheme) {
		apply(selectedMasters(), scheme);
	}

	/** Keeps the schemes of the editor's list (added, deleted) and applies the chosen one to the selection. */
	public void applyColorScheme(EditColorSchemeItemList list, ColorScheme scheme) {
		schemes = new UniqueSchemeList();
		schemes.addAll(list.getItems());
		apply(selectedMasters(), new ColorSchemePreview(scheme));
	}

	/** Shows colors on the current page's master without recording them (the editor's preview). */
	public void setItems(Color[] colors) {
		ShowDocument2 page = context.getCurrentSlide();
		if (page != null) {
			SlideMaster m = context.getShowDocument().getMasterOf(page);
			if (!previewOriginals.containsKey(m))
				previewOriginals.put(m, m.getPalette());
			m.setColorScheme(new ColorScheme(new ColorPalette(colors), m.getColorMapping()));
		}
	}

	/** Redraws the pages and this pane after colors changed. */
	public void moveUp() {
		TaskPaneUtils.refreshSlides(context, null, null);
		refresh();
	}

	private List<SlideMaster> selectedMasters() {
		List<SlideMaster> out = new ArrayList<>();
		List pages = new ArrayList(context.getSelection().getSelectedSlides());
		if (pages.isEmpty() && context.getCurrentSlide() != null)
			pages.add(context.getCurrentSlide());
		for (Object p : pages) {
			SlideMaster m = context.getShowDocument().getMasterOf((ShowDocument2) p);
			if (m != null && !out.contains(m))
				out.add(m);
		}
		return out;
	}

	/** Gives the masters the scheme's palette, as one undoable edit. */
	private void apply(List<SlideMaster> masters, ColorSchemePreview scheme) {
		if (scheme == null || masters.isEmpty())
			return;
		for (Map.Entry<SlideMaster, ColorPalette> e : previewOriginals.entrySet())
			e.getKey().setColorScheme(new ColorScheme(e.getValue(), e.getKey().getColorMapping()));
		previewOriginals.clear();
		SchemeEdit edit = new SchemeEdit(masters, scheme.getPalette());
		edit.swap();
		context.getUndoSupport().postEdit(edit);
	}

	/** Swaps the palettes of some masters with the ones they had. */
	private class SchemeEdit extends ShowBaseEdit {
		private final List<SlideMaster> masters;
		private final List<ColorPalette> palettes = new ArrayList<>();

		SchemeEdit(List<SlideMaster> masters, ColorPalette palette) {
			super(context.getEditorContext());
			this.masters = new ArrayList<>(masters);
			for (int i = 0; i < masters.size(); i++)
				palettes.add(palette);
		}

		void swap() {
			for (int i = 0; i < masters.size(); i++) {
				SlideMaster m = masters.get(i);
				ColorPalette old = m.getPalette();
				m.setColorScheme(new ColorScheme(palettes.get(i), m.getColorMapping()));
				palettes.set(i, old);
			}
			moveUp();
		}

		public void undo() {
			super.undo();
			swap();
		}

		public void redo() {
			super.redo();
			swap();
		}
	}

	// ---- accessors used by the actions of this pane

	static ColorSchemePanel getPanel(ColorSchemePane pane) {
		return pane.panel;
	}

	static EditorBasePane getOwner(ColorSchemePane pane) {
		return pane.context;
	}

	/** Lays the previews out again after their size changed. */
	static void refreshPreview(ColorSchemePane pane) {
		pane.panel.updateUI();
		pane.panel.setHoverIndex(pane.panel.getHoverIndex());
	}

	static void applySelectedSlides(ColorSchemePane pane) {
		pane.apply(pane.selectedMasters(), pane.chosen());
	}

	static void applyAllSlides(ColorSchemePane pane) {
		pane.apply(pane.context.getShowDocument().getMasters(), pane.chosen());
	}

	static void applyAllMasters(ColorSchemePane pane) {
		applyAllSlides(pane);
	}

	/** The scheme a menu command acts on. */
	private ColorSchemePreview chosen() {
		int i = panel.getHoverIndex();
		return i < 0 || i >= panel.getSchemes().size() ? null : (ColorSchemePreview) panel.getSchemes().get(i);
	}
}
