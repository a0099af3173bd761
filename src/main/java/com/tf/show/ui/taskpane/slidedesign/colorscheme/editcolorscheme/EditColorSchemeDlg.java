/*
 * Runs a dialog for editing slide color schemes: a list of stored schemes, a standard tab
 * previewing the scheme picked in that list, and a custom tab where twelve color buttons edit a
 * preview built from the current slide's theme colors and color map. updateControls fills the list
 * and both previews, and listener objects reach the dialog's private state through the static
 * accessors at the end. show() snapshots the current slide's master color mapping and theme scheme
 * colors. hide() writes those snapshots back when a listener has set the modified flag, so changes
 * pushed to the document while the dialog is open are rolled back unless the flag is cleared
 * first.
 */
package com.tf.show.ui.taskpane.slidedesign.colorscheme.editcolorscheme;

import com.tf.common.dlg.ColorChooserDialog;
import com.tf.common.dlg.ResourceDialog;
import com.tf.common.kong.Kong;
import com.tf.drawing.ColorMapping;
import com.tf.drawing.MappedColorScheme;
import com.tf.drawing.SchemeColors;
import com.tf.show.ShowEditorContext;
import com.tf.show.ui.taskpane.ColorSchemeChangeType;
import com.tf.show.ui.taskpane.SlideSelectionEvent;
import com.tf.show.ui.taskpane.SlideSelectionListener;
import com.tf.show.ui.taskpane.TaskPaneUtils;
import com.tf.show.ui.taskpane.slidedesign.colorscheme.ColorSchemePane;
import com.tf.show.ui.taskpane.slidedesign.colorscheme.ColorSchemePreview;
import com.tf.showviewer.action.ShowActionCreater;
import com.tf.showviewer.common.ResourceStrings;
import com.tf.showviewer.doc.MasterSlide;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.util.DialogUtil;
import com.tf.showviewer.util.ShowUtil;
import com.tf.showviewer.util.SlideUtil;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.ScrollPaneConstants;
import javax.swing.WindowConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class EditColorSchemeDlg extends ResourceDialog implements SlideSelectionListener, ChangeListener {
	
	private ShowEditorContext showContext;
	
	/**
	 * Number of scheme color buttons bound in bindComponents; their component ids and label keys
	 * carry the suffixes 0 to 11.
	 */
	public static final int COLOR_COUNT = 12;
	
	/**
	 * Holds the twelve color buttons; the first is selected at startup, so findSelectedButton has
	 * a button before the user clicks one.
	 */
	SchemeButtonGroup colorButtonGroup = new SchemeButtonGroup(this);
	private EditColorSchemeItemList schemeList;
	private ColorSchemePane schemeModel;
	private PreviewColorSchemeItem customPreview;
	private PreviewColorSchemeItem standardPreview;
	
	private JButton addAsStandardButton;
	private JButton okButton;
	private JButton customApplyButton;
	
	private JButton standardPreviewButton;
	private JButton customPreviewButton;
	
	private JTabbedPane tabbedPane;
	
	/**
	 * Set through setModified by the listener classes; when true, hide() restores
	 * originalDrawingSettings and originalDrawingState and then clears it.
	 */
	private boolean modified = false;
	
	/**
	 * Theme scheme colors of the current slide's master, captured in show() and written back in
	 * hide() if modified.
	 */
	private SchemeColors originalDrawingState;
	
	/**
	 * Color mapping of the current slide's master, captured in show() and written back in hide()
	 * if modified.
	 */
	private ColorMapping originalDrawingSettings;
	
	/**
	 * Creates a new dialog.
	 *
	 * @param context show editor context
	 * @param model   color scheme model
	 */
	public EditColorSchemeDlg(ShowEditorContext context, ColorSchemePane model) {
		// The context must also be a Kong, otherwise this cast throws ClassCastException; its
		// window becomes the dialog's owner.
		super(((Kong) context).getKongWindow());
		
		showContext = context;
		schemeModel = model;
		
		initialize();
		
		// Closing the window only hides the dialog, so the same instance can be shown again with
		// its list and previews intact.
		setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
		
		DialogUtil.initDialog(context, this);
	}
	
	protected void loadResources() {
		setResourceLoader(getClass().getClassLoader());
		// bindComponents looks up every widget by the ids declared in this layout file, so a
		// renamed id there makes findComponent return a component that the casts below cannot use.
		loadLayout(ShowUtil.getBasePath(false) + "resources/EditColorSchemeDlg.ui", ResourceStrings.getInstance());
	}
	
	protected void bindComponents() {
		// binds components
		schemeList = (EditColorSchemeItemList) findComponent("IDC_DLG_EDITCOLORSCHEME_ITEMLIST");
		customPreview = (PreviewColorSchemeItem) findComponent("IDC_DLG_EDITCOLORSCHEME_PREVIEWCOLORSCHEMEITEM_CUSTOM");
		standardPreview = (PreviewColorSchemeItem) findComponent("IDC_DLG_EDITCOLORSCHEME_PREVIEWCOLORSCHEMEITEM_STANDARD");
		
		addAsStandardButton = (JButton) findComponent("IDC_DLG_EDITCOLORSCHEME_ADDASSTANDARDSCHEME");
		okButton = (JButton) findComponent("IDC_OKBUTTON");
		
		customApplyButton = (JButton) findComponent("IDC_DLG_EDITCOLORSCHEME_CUSTOM_APPLYBUTTON");
		
		standardPreviewButton = (JButton) findComponent("IDC_DLG_EDITCOLORSCHEME_STANDARD_PREVIEWBUTTON");
		customPreviewButton = (JButton) findComponent("IDC_DLG_EDITCOLORSCHEME_CUSTOM_PREVIEWBUTTON");
		
		tabbedPane = (JTabbedPane) findComponent("IDC_DLG_EDITCOLORSCHEME_TABBEDPANE");
		
		Color bgColor = Color.white;
		
		// Both scroll bars are turned off because ItemListPanel scrolls the list itself through
		// the owner's own scroll bar value.
		JScrollPane sp = (JScrollPane) findComponent("IDC_DLG_EDITCOLORSCHEME_SCROLLPANE");
		sp.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.LIGHT_GRAY),
				localize("IDS_DLG_EDITCOLORSCHEME_COLORSCHEMES")));
		sp.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		sp.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
		sp.setBackground(bgColor);
		sp.getViewport().add(schemeList);
		
		//standard Tab
		JPanel panel = (JPanel) findComponent("IDC_DLG_EDITCOLORSCHEME_STANDARDTAB");
		// Splits the standard tab into two equal columns; the right column centers its content
		// with no gaps.
		panel.setLayout(new GridLayout(1, 2));
		JPanel panel1 = (JPanel) findComponent("IDC_DLG_EDITCOLORSCHEME_STANDARD_LEFTPANEL");
		JPanel panel2 = (JPanel) findComponent("IDC_DLG_EDITCOLORSCHEME_STANDARD_RIGHTPANEL");
		
		panel1.setBackground(bgColor);
		panel2.setBackground(bgColor);
		
		panel2.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
		
		panel.add(panel1);
		panel.add(panel2);
		panel.setBackground(bgColor);
		
		//custom Tab
		panel = (JPanel) findComponent("IDC_DLG_EDITCOLORSCHEME_CUSTOMTAB");
		panel.setLayout(new GridLayout(1, 2));
		panel.setBackground(bgColor);
		
		panel1 = (JPanel) findComponent("IDC_DLG_EDITCOLORSCHEME_CUSTOM_LEFTPANEL");
		panel2 = (JPanel) findComponent("IDC_DLG_EDITCOLORSCHEME_CUSTOM_RIGHTPANEL");
		
		panel1.setBackground(bgColor);
		panel2.setBackground(bgColor);
		
		panel2.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
		
		panel.add(panel1);
		panel.add(panel2);
		
		//left side
		JPanel buttonPanel = (JPanel) findComponent("IDC_DLG_EDITCOLORSCHEME_DELETEPANEL");
		JPanel changeColorPanel = (JPanel) findComponent("IDC_DLG_EDITCOLORSCHEME_CHANGECOLORPANEL");
		JPanel addSchemePanel = (JPanel) findComponent("IDC_DLG_EDITCOLORSCHEME_ADDSCHEMEPANEL");
		
		JPanel previewPanel_standard = (JPanel) findComponent("IDC_DLG_EDITCOLORSCHEME_PREVIEWPANEL_STANDARD");
		JPanel previewPanel_custom = (JPanel) findComponent("IDC_DLG_EDITCOLORSCHEME_PREVIEWPANEL_CUSTOM");
		
		JPanel standardButtonContainer = (JPanel) findComponent("IDC_DLG_EDITCOLORSCHEME_STANDARDBUTTONCONTAINER");
		JPanel customButtonContainer = (JPanel) findComponent("IDC_DLG_EDITCOLORSCHEME_CUSTOMBUTTONCONTAINER");		
		
		buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
		changeColorPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
		addSchemePanel.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
		
		previewPanel_standard.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
		previewPanel_custom.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
		
		standardButtonContainer.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
		customButtonContainer.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
		
		buttonPanel.setBackground(bgColor);
		changeColorPanel.setBackground(bgColor);
		addSchemePanel.setBackground(bgColor);
		
		previewPanel_standard.setBackground(bgColor);
		previewPanel_custom.setBackground(bgColor);
		
		standardButtonContainer.setBackground(bgColor);
		customButtonContainer.setBackground(bgColor);
		
		//right side
		JPanel colorsPanel = (JPanel) findComponent("IDC_DLG_EDITCOLORSCHEME_COLORSPANEL");
		JPanel buttonPanel_standard = (JPanel) findComponent("IDC_DLG_EDITCOLORSCHEME_STANDARDBUTTONPANEL");
		JPanel buttonPanel_custom = (JPanel) findComponent("IDC_DLG_EDITCOLORSCHEME_CUSTOMBUTTONPANEL");
		
		colorsPanel.setBackground(bgColor);
		buttonPanel_standard.setBackground(bgColor);
		buttonPanel_custom.setBackground(bgColor);
		
		// total 12 color button
		JPanel panel_colors = (JPanel) findComponent("IDC_DLG_EDITCOLORSCHEME_SCHEMECOLORS");
		panel_colors.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.LIGHT_GRAY),
				localize("IDS_DLG_EDITCOLORSCHEME_SCHEMECOLORS")));
		
		panel_colors.setBackground(bgColor);
		
		// Wires buttons 0 to 11: each gets its localized label, joins the group and listens for
		// double clicks; focus is disabled so keyboard focus stays on the scheme list.
		for (int i = 0; i < COLOR_COUNT; i++) {
			ColorButton colorButton = (ColorButton) findComponent("IDC_DLG_EDITCOLORSCHEME_COLORBUTTON" + i);
			colorButton.setBackground(bgColor);
			colorButton.setBorder(null);
			colorButton.setFocusable(false);
			colorButtonGroup.add(colorButton);
			colorButton.setText(localize("IDS_DLG_EDITCOLORSCHEME_COLOR" + i));
			if (i == 0) {
				colorButton.setSelected(true);
			}
			
			colorButton.addMouseListener(new ColorSchemeDoubleClickAdapter(this));
		}
		
		JButton changeColorButton = (JButton) findComponent("IDC_DLG_EDITCOLORSCHEME_CHANGECOLORBUTTON");
		changeColorButton.setText(ShowActionCreater.formatButtonText(changeColorButton.getText()));
		changeColorButton.addActionListener(new DialogUpdateListener(this));
		
		JButton deleteSchemeButton = (JButton) findComponent("IDC_DLG_EDITCOLORSCHEME_DELETESCHEMEBUTTON");
		deleteSchemeButton.addActionListener(new DeleteSchemeListener(this));
		
		JButton cancelButton_standard = (JButton) findComponent("IDC_CANCELBUTTON");
		JButton cancelButton_custom = (JButton) findComponent("IDC_DLG_EDITCOLORSCHEME_CUSTOM_CANCELBUTTON");
		
		// One cancel listener instance serves the cancel buttons of both tabs.
		CancelDialogListener cancelDialogListener = new CancelDialogListener(this);
		
		cancelButton_standard.addActionListener(cancelDialogListener);
		cancelButton_custom.addActionListener(cancelDialogListener);
	}
	
	/**
	 * Fills the list from the model and selects the model's index, then builds the custom preview
	 * from the current slide's theme colors mapped through that slide's color map, and the
	 * standard preview from the selected list item.
	 */
	protected void updateControls() {
		
		schemeList.init();
		schemeList.setItems(schemeModel.getSchemes());
		schemeList.selectIndex(schemeModel.getSelectedIndex(), ColorSchemeChangeType.CHANGE_SELECTEDINDEX);
		
		// The current slide must exist; its theme index and color map drive the custom preview.
		Slide doc = showContext.getEditorUI().getCurrentSlide();
		
		MappedColorScheme drawingState = new MappedColorScheme(
				showContext.getShowDocument().getTheme(doc.getThemeIndex()).getElements().getSchemeColors(),
				doc.getColorMapInfo().getColorMapping());
		
		customPreview.setColorScheme(new ColorSchemePreview(drawingState));
		
		standardPreview.setColorScheme((schemeList.getSelectedItem().copy()));
		tabbedPane.setSelectedIndex(1);
		tabbedPane.setFocusable(false);
		
		
		// indexOfItem returns -1 when the slide's scheme matches no list item; only a match
		// disables adding it as a standard scheme, otherwise the button keeps its state.
		if (schemeList.indexOfItem(customPreview.getColorScheme()) != -1) {
			addAsStandardButton.setEnabled(false);
		}
		
		// Both preview buttons start disabled because nothing differs yet from what the slide
		// shows; slideSelected and pickColor enable them.
		standardPreviewButton.setEnabled(false);
		customPreviewButton.setEnabled(false);
		
		colorButtonGroup.applyColorsToButtons();
		
	}
	
	protected void onLoad() {
		
	}
	
	protected void addListeners() {
		schemeList.addListener(this);
		
		EditSchemeListener editSchemeListener = new EditSchemeListener(this);
		standardPreviewButton.addActionListener(editSchemeListener);
		customPreviewButton.addActionListener(editSchemeListener);
		
		ConfirmDialogListener confirmDialogListener = new ConfirmDialogListener(this);
		okButton.addActionListener(confirmDialogListener);
		customApplyButton.addActionListener(confirmDialogListener);
		
		tabbedPane.addChangeListener(this);
		
		addAsStandardButton.addActionListener(new AddSchemeListener(this));
	}
	
	/**
	 * Bound in registerKeys to the up, down, left, right and enter keys of the scheme list while
	 * the list has focus.
	 */
	private ActionListener upKeyAction = new ItemListResetListener(this);
	private ActionListener downKeyAction = new ItemListCommitListener(this);
	private ActionListener leftKeyAction = new ItemListRefreshListener(this);
	private ActionListener rightKeyAction = new ItemListClearListener(this);
	private ActionListener enterKeyAction = new SelectCurrentItemListener(this);
	
	/**
	 * Called from show() and undone by unregisterKeys from hide(), so these keys act only while
	 * the dialog is visible.
	 */
	private void registerKeys() {
		schemeList.registerKeyboardAction(upKeyAction, KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0, false),
				JComponent.WHEN_FOCUSED);
		
		schemeList.registerKeyboardAction(downKeyAction, KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0, false),
				JComponent.WHEN_FOCUSED);
		
		schemeList.registerKeyboardAction(leftKeyAction, KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0, false),
				JComponent.WHEN_FOCUSED);
		
		schemeList.registerKeyboardAction(rightKeyAction, KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0, false),
				JComponent.WHEN_FOCUSED);
		
		schemeList.registerKeyboardAction(enterKeyAction, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false),
				JComponent.WHEN_FOCUSED);
		
	}
	
	private void unregisterKeys() {
		schemeList.unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0, false));
		schemeList.unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0, false));
		schemeList.unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0, false));
		schemeList.unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0, false));
		schemeList.unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false));
	}
	
	public String localize(String key) {
		return resources.getString(key);
	}
	
	protected void onPrepare() {
		
	}
	
	protected void onRelease() {
		
	}
	
	/**
	 * Opens a color chooser seeded with the selected button's color; a null result or the same
	 * color leaves everything unchanged.
	 */
	private void pickColor() {
		
		// gets a new color from a choose color dialog
		Color newColor = ColorChooserDialog.showDialog((Kong) showContext,
				colorButtonGroup.findSelectedButton().getColor()).getSelectedColor();
		
		if (newColor != null && !newColor.equals(colorButtonGroup.findSelectedButton().getColor())) {
			// A new color updates the button and the matching slot of the custom preview, then the
			// list selection follows the edited scheme.
			colorButtonGroup.findSelectedButton().setColor(newColor);
			this.customPreview.applyColor(colorButtonGroup.findSelectedScheme(), newColor);
			// If the edited scheme now equals a stored one, say at index 4, that item is selected
			// and adding is blocked as a duplicate; with -1 the list falls back to index 0 and
			// adding and custom preview are enabled.
			int selectedIndex = this.schemeList.indexOfItem(customPreview.getColorScheme());
			if (selectedIndex != -1) {
				schemeList.selectIndex(selectedIndex, ColorSchemeChangeType.CHANGE_SELECTEDINDEX);
				addAsStandardButton.setEnabled(false);
			}
			else {
				schemeList.selectIndex(0, ColorSchemeChangeType.CHANGE_SELECTEDINDEX);
				addAsStandardButton.setEnabled(true);
				customPreviewButton.setEnabled(true);
			}			
		}
	}
	
	/**
	 * SELECTED events copy the list choice into the custom preview and recolor the buttons; other
	 * modes, such as CHANGE_SELECTEDINDEX from pickColor, leave custom edits alone and only
	 * refresh the standard preview.
	 */
	public void slideSelected(SlideSelectionEvent evt) {
		
		if (evt.getMode() == ColorSchemeChangeType.SELECTED) {
			customPreview.setColorScheme(schemeList.getSelectedItem().copy());
			colorButtonGroup.applyColorsToButtons();
			addAsStandardButton.setEnabled(false);
		}
		
		standardPreview.setColorScheme(schemeList.getSelectedItem().copy());
		
		// enables standard/custom preview button
		if (showContext.getEditorUI().getCurrentSlide().getColorScheme()
				.equals(schemeList.getSelectedItem().getColorScheme())) {
			standardPreviewButton.setEnabled(false);
			customPreviewButton.setEnabled(false);
		}
		else {
			standardPreviewButton.setEnabled(true);
			customPreviewButton.setEnabled(true);
		}
	}
	
	/**
	 * The model receives both the list and the custom preview's scheme and decides how to apply
	 * it.
	 */
	private void applySchemeToList() {
		schemeModel.applyColorScheme(schemeList, customPreview.getColorScheme());
	}
	
	@Override
	public void show() {
		// Keys are registered and the snapshots taken before super.show(), so hide() always finds
		// values to restore.
		registerKeys();
		
		// Snapshots come from the master slide of the current slide, not from the slide itself,
		// matching what hide() restores.
		MasterSlide docInfo =
				SlideUtil.getMasterSlide(showContext.getShowDocument(), showContext.getEditorUI().getCurrentSlide());
		originalDrawingSettings = docInfo.getColorMapInfo().getColorMapping();
		originalDrawingState = showContext.getShowDocument().getTheme(docInfo.getThemeIndex()).getElements().getSchemeColors();
		
		super.show();
	}
	
	@Override
	public void hide() {
		super.hide();
		unregisterKeys();
		
		// Restores the master's color mapping and theme colors, clears the flag so a second hide
		// does nothing, then redraws that master's thumbnail and the slide view.
		if (modified) {
			MasterSlide docInfo =
					SlideUtil.getMasterSlide(showContext.getShowDocument(), showContext.getEditorUI().getCurrentSlide());
			docInfo.setColorMapping(originalDrawingSettings);
			showContext.getShowDocument().getTheme(docInfo.getThemeIndex()).setSchemeColors(originalDrawingState);
			modified = false;
			
			ArrayList list = new ArrayList();
			list.add(docInfo);
			TaskPaneUtils.refreshSlides(showContext.getEditorUI(), null, list);
			showContext.getEditorUI().getSlideView().refresh();
		}
	}
	
	public void stateChanged(ChangeEvent e) {
		// Index 0 is the first tab; switching to it scrolls the selected scheme into view.
		if (tabbedPane.getSelectedIndex() == 0) {
			schemeList.ensureSelectedVisible();
		}		
	}
	
	// accessors used by the listener classes of this dialog
	
	static void openColorChooser(EditColorSchemeDlg dlg) {
		dlg.pickColor();
	}
	
	static EditColorSchemeItemList getSchemeList(EditColorSchemeDlg dlg) {
		return dlg.schemeList;
	}
	
	static ShowEditorContext getShowContext(EditColorSchemeDlg dlg) {
		return dlg.showContext;
	}
	
	static PreviewColorSchemeItem getCustomPreview(EditColorSchemeDlg dlg) {
		return dlg.customPreview;
	}
	
	static JTabbedPane getTabbedPane(EditColorSchemeDlg dlg) {
		return dlg.tabbedPane;
	}
	
	static void applyScheme(EditColorSchemeDlg dlg) {
		dlg.applySchemeToList();
	}
	
	static ColorSchemePane getSchemeModel(EditColorSchemeDlg dlg) {
		return dlg.schemeModel;
	}
	
	/**
	 * Returns the value it was given, so a listener can set the flag inside an expression.
	 */
	static boolean setModified(EditColorSchemeDlg dlg, boolean value) {
		dlg.modified = value;
		return value;
	}
	
	static JButton getStandardPreviewButton(EditColorSchemeDlg dlg) {
		return dlg.standardPreviewButton;
	}
	
	static JButton getCustomPreviewButton(EditColorSchemeDlg dlg) {
		return dlg.customPreviewButton;
	}
	
}
