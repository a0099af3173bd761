package com.tf.show.ui.taskpane.table;

import com.tf.common.control.TFPanel;
import com.tf.drawing.DrawingObject;
import com.tf.drawing.DrawingSelection;
import com.tf.show.ShowEditorContext;
import com.tf.show.ui.taskpane.PaneRefreshable;
import com.tf.show.ui.taskpane.SlideSelectionListener;
import com.tf.show.ui.taskpane.TaskPaneUtils;
import com.tf.show.ui.taskpane.SlideSelectionEvent;
import com.tf.show.ui.EditorBasePane;
import com.tf.show.undo.edit.table.TableCellUndoEdit;
import com.tf.showviewer.ShowViewerConfig;
import com.tf.showviewer.doc.beltran.Beltran;
import com.tf.showviewer.doc.beltran.TableElementList;
import com.tf.showviewer.doc.beltran.TableProperties;
import com.tf.showviewer.doc.beltran.handler.TableStyleApplier;
import com.tf.showviewer.doc.ShowDocument;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.doc.DocumentProperties;
import com.tf.showviewer.doc.DocumentEvent;
import com.tf.showviewer.ui.event.ViewEvent;
import com.tf.showviewer.util.DocumentUtils;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.util.ArrayList;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingUtilities;

/**
 * The Styles panel in Task Pane.
 */
public class TableStyleOptionsPanel extends TFPanel implements PaneRefreshable,
    ComponentListener, SlideSelectionListener, ActionListener {

	/**
	 * Command keys for the gallery popup actions. Unlike the labels, they are fixed strings and
	 * not localized.
	 */
	private final String setAsDefaultKey = "SetAsDefault";
	private final String applyKey = "Apply";
	private final String applyAndClearKey = "ApplyAndClear";

	/** To display string in the Table Style Options Pane. */
	private final String headerRowOptionLabel = TaskPaneUtils
	    .getString("IDS_TASK_TABLE_STYLE_OPTION_HEADER_ROW");
	private final String firstColumnOptionLabel = TaskPaneUtils
	    .getString("IDS_TASK_TABLE_STYLE_OPTION_FIRST_COLUMN");
	private final String totalRowOptionLabel = TaskPaneUtils
	    .getString("IDS_TASK_TABLE_STYLE_OPTION_TOTAL_ROW");
	private final String lastColumnOptionLabel = TaskPaneUtils
	    .getString("IDS_TASK_TABLE_STYLE_OPTION_LAST_COLUMN");
	private final String bandedRowsOptionLabel = TaskPaneUtils
	    .getString("IDS_TASK_TABLE_STYLE_OPTION_BANDED_ROWS");
	private final String bandedColumnsOptionLabel = TaskPaneUtils
	    .getString("IDS_TASK_TABLE_STYLE_OPTION_BANDED_COLUMNS");

	/** Listener for table style options. */
	private TableStyleOptionListener styleListener;

	/** Parent Editor. */
	private EditorBasePane context;

	/** Components for Table Style Options Pane. */
	private JCheckBox headerRowCheck;
	private JCheckBox firstColumnCheck;
	private JCheckBox totalRowCheck;
	private JCheckBox lastColumnCheck;
	private JCheckBox bandedRowsCheck;
	private JCheckBox bandedColumnsCheck;

	// Components for Table Styles panel.
	/** Clear button in the Styles panel. */
	private JButton clearButton;

	// Components for View, reusing controls from table style options
	// pane.
	/** Check box for the View option to view, hide gridlines. */
	private JCheckBox gridlinesCheck;

	/** Table Style Options label. */
	private JLabel optionsLabel;

	/** Table Styles label. */
	private JLabel stylesLabel;

	/** Table Styles gallery in the Table Styles Pane. */
	private GalleryOwner styleGallery;

	/** List of styles. */
	private ArrayList styleList = null;

	/**
	 * Constructor for Table Style Options Pane.
	 * 
	 * @param context
	 *            context The editor used to execute commands.
	 */
	public TableStyleOptionsPanel(EditorBasePane context) {
		this.context = context;

		// buildLayout must run first, because addListeners dereferences the check boxes, gallery
		// and button it creates.
		buildLayout();
		addListeners();
		addComponentListener(this);
	}

	/** Set the layout on the Table Style Options pane. */
	private void buildLayout() {

		setLayout(new BorderLayout());
		setBorder(BorderFactory.createEmptyBorder());

		setOpaque(false);

		JPanel optionsPane = createStyleOptionsPanel();
		optionsPane.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));

		JPanel stylesPane = createStylesPanel();
		stylesPane.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));

		JPanel gridlinesPane = createGridlinesPanel();
		gridlinesPane.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));

		add(optionsPane, BorderLayout.NORTH);
		add(stylesPane, BorderLayout.CENTER);
		add(gridlinesPane, BorderLayout.SOUTH);
	}

	/** Adds listeners for the Table Style Options Pane. */
	private void addListeners() {

		// Add the Table Style Options listener.
		styleListener = new TableStyleOptionListener(this, null);
		headerRowCheck.addActionListener(styleListener);
		firstColumnCheck.addActionListener(styleListener);
		totalRowCheck.addActionListener(styleListener);
		lastColumnCheck.addActionListener(styleListener);
		bandedRowsCheck.addActionListener(styleListener);
		bandedColumnsCheck.addActionListener(styleListener);

		// Add the SlideSelectionListener on the Styles Gallery.
		styleGallery.addSlideSelectionListener(this);

		// Add Clear and Gridlines listners.
		clearButton.addActionListener(this);
		gridlinesCheck.addActionListener(this);
	}

	/** Create the Table Style Options panel. */
	private JPanel createStyleOptionsPanel() {

		JPanel optionsPanel = new JPanel(new BorderLayout());
		optionsPanel.setOpaque(false);

		// Create the Table Style Options label.
		optionsLabel = new JLabel(TaskPaneUtils
		    .getString("IDS_TASK_TABLE_STYLE_OPTION"));
		JPanel optionsLabelPane = new JPanel(new FlowLayout(FlowLayout.LEFT, 1, 0));
		optionsLabelPane.setOpaque(false);
		optionsLabelPane.add(optionsLabel);

		JPanel styleLblPane = new JPanel(new BorderLayout());
		styleLblPane.setOpaque(false);
		styleLblPane.setBorder(BorderFactory.createEmptyBorder());
		styleLblPane.add(optionsLabelPane, BorderLayout.CENTER);
		styleLblPane.add(new JSeparator(), BorderLayout.SOUTH);

		headerRowCheck = new JCheckBox(headerRowOptionLabel);
		// The action command is the localized label text, so it follows the language of the
		// resources rather than a fixed key.
		headerRowCheck.setActionCommand(headerRowOptionLabel);
		headerRowCheck.setOpaque(false);
		firstColumnCheck = new JCheckBox(firstColumnOptionLabel);
		firstColumnCheck.setActionCommand(firstColumnOptionLabel);
		firstColumnCheck.setOpaque(false);
		totalRowCheck = new JCheckBox(totalRowOptionLabel);
		totalRowCheck.setActionCommand(totalRowOptionLabel);
		totalRowCheck.setOpaque(false);
		lastColumnCheck = new JCheckBox(lastColumnOptionLabel);
		lastColumnCheck.setActionCommand(lastColumnOptionLabel);
		lastColumnCheck.setOpaque(false);
		bandedRowsCheck = new JCheckBox(bandedRowsOptionLabel);
		bandedRowsCheck.setActionCommand(bandedRowsOptionLabel);
		bandedRowsCheck.setOpaque(false);
		bandedColumnsCheck = new JCheckBox(bandedColumnsOptionLabel);
		bandedColumnsCheck.setActionCommand(bandedColumnsOptionLabel);
		bandedColumnsCheck.setOpaque(false);

		JPanel topRow = new JPanel(new GridLayout(1, 2));
		topRow.setOpaque(false);
		topRow.add(headerRowCheck);
		topRow.add(firstColumnCheck);

		JPanel midRow = new JPanel(new GridLayout(1, 2));
		midRow.setOpaque(false);
		midRow.add(totalRowCheck);
		midRow.add(lastColumnCheck);

		JPanel bottomRow = new JPanel(new GridLayout(1, 2));
		bottomRow.setOpaque(false);
		bottomRow.add(bandedRowsCheck);
		bottomRow.add(bandedColumnsCheck);

		JPanel stylesCheckPane = new JPanel(new GridLayout(3, 1));
		stylesCheckPane.setOpaque(false);
		stylesCheckPane.setBorder(BorderFactory.createEmptyBorder(5, 7, 0, 0));
		stylesCheckPane.add(topRow);
		stylesCheckPane.add(midRow);
		stylesCheckPane.add(bottomRow);

		optionsPanel.add(styleLblPane, BorderLayout.NORTH);
		optionsPanel.add(stylesCheckPane, BorderLayout.CENTER);

		return optionsPanel;
	}

	/** Creates the Styles panel in the Table Style Options pane. */
	private JPanel createStylesPanel() {

		JPanel stylesPane = new JPanel(new BorderLayout());
		stylesPane.setOpaque(false);

		// Create the Table Styles label.
		stylesLabel = new JLabel(TaskPaneUtils.getString("IDS_TASK_TABLE_STYLES"));
		JPanel optionsLabelPane = new JPanel(new FlowLayout(FlowLayout.LEFT, 1, 0));
		optionsLabelPane.setOpaque(false);
		optionsLabelPane.add(stylesLabel);

		JPanel labelPane = new JPanel(new BorderLayout());
		labelPane.setOpaque(false);
		labelPane.setOpaque(false);
		labelPane.setBorder(BorderFactory.createEmptyBorder(1, 1, 5, 1));
		labelPane.add(optionsLabelPane, BorderLayout.CENTER);
		labelPane.add(new JSeparator(), BorderLayout.SOUTH);

		/* Create the styles gallery for the panel. */
		styleGallery = new GalleryOwner(this);

		// Set the popup actions on the gallery.
		createPopupActions();

		JPanel galleryPanel = new JPanel(new BorderLayout());
		galleryPanel.setOpaque(false);
		galleryPanel.add(styleGallery, BorderLayout.CENTER);
		JPanel clearPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 1, 0));
		clearPanel.setOpaque(false);
		clearPanel.setBorder(BorderFactory.createEmptyBorder(7, 1, 1, 1));
		clearButton = new JButton(TaskPaneUtils
		    .getString("IDS_TASK_TABLE_CLEAR_TABLE_STYLE"));

		JButton dumpButton = null;
		// The dump button is created only when ShowViewerConfig.debug is true.
		if (ShowViewerConfig.debug == true) {
			dumpButton = new JButton("Dump Table");
			dumpButton.addActionListener(new ShowXmlActionListener(this));
		}

		clearPanel.add(clearButton);
		if (dumpButton != null) {
			clearPanel.add(dumpButton);
		}

		stylesPane.add(labelPane, BorderLayout.NORTH);
		stylesPane.add(galleryPanel, BorderLayout.CENTER);
		stylesPane.add(clearPanel, BorderLayout.SOUTH);

		return stylesPane;
	}

	/** Creates the Gridlines Panel in the Table Style Options pane. */
	private JPanel createGridlinesPanel() {

		/* Create the gridline check box of the pane. */
		gridlinesCheck = new JCheckBox(TaskPaneUtils
		    .getString("IDS_TASK_TABLE_VIEW_GRIDLINES"));
		// Gridlines start shown, and updateState never syncs this box from the document.
		gridlinesCheck.setSelected(true);
		gridlinesCheck.setOpaque(false);

		JPanel gridlinesPane = new JPanel(new BorderLayout());
		gridlinesPane.setOpaque(false);
		gridlinesPane.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

		gridlinesPane.add(new JSeparator(), BorderLayout.CENTER);
		gridlinesPane.add(gridlinesCheck, BorderLayout.SOUTH);

		return gridlinesPane;
	}

	/** Load the styles to the gallery in the panel. */
	private void loadStyles() {

		// Styles load only once, while the gallery is empty. Later calls keep the previews
		// rendered with the document properties read on the first load.
		if (styleGallery.getItemCount() == 0) {

			DocumentProperties docProps = context.getShowDocument().getDocumentProperties();

			ArrayList cellImages = new ArrayList();
			// styleList is filled in the same category order as the images (Theme, Light, Medium,
			// Dark). That way a gallery index read in slideSelected picks the matching style id,
			// and reordering these blocks breaks that mapping.
			styleList = new ArrayList();

			/* Load the Theme styles. */
			ArrayList folderData = com.tf.showviewer.doc.beltran.style.factory.TableStyleCatalog
			    .getStyles(com.tf.showviewer.doc.beltran.style.factory.TableStyleCategory.Theme);
			ArrayList group1Images = new ArrayList();
			for (int styleCntr = 0; styleCntr < folderData.size(); ++styleCntr) {
				com.tf.showviewer.doc.beltran.style.factory.TableStyleId tableStyle = (com.tf.showviewer.doc.beltran.style.factory.TableStyleId) folderData
				    .get(styleCntr);
				styleList.add(tableStyle);

				// Load the given style with the document properties.
				Object image = com.tf.showviewer.doc.beltran.style.factory.TableStyleLoader
				    .load(getClass().getClassLoader(), tableStyle, docProps);
				group1Images.add(image);

				// Set the label for the style.
				String styleLabel = TaskPaneUtils
				    .getString("IDS_TASK_TABLE_STYLES_STYLE"
				        + String.valueOf(styleCntr + 1));
				// The gallery index is styleCntr and the resource suffix is one higher. Theme item
				// 0 gets index 0 and key IDS_TASK_TABLE_STYLES_STYLE1.
				styleGallery.setItemLabel(styleCntr, styleLabel);
			}
			cellImages.add(group1Images);

			/* Load the Light styles. */
			folderData = com.tf.showviewer.doc.beltran.style.factory.TableStyleCatalog
			    .getStyles(com.tf.showviewer.doc.beltran.style.factory.TableStyleCategory.Light);
			ArrayList group2Images = new ArrayList();
			for (int styleCntr = 0; styleCntr < folderData.size(); ++styleCntr) {

				com.tf.showviewer.doc.beltran.style.factory.TableStyleId tableStyle = (com.tf.showviewer.doc.beltran.style.factory.TableStyleId) folderData
				    .get(styleCntr);
				styleList.add(tableStyle);

				// Load the given style with the document properties.
				Object image = com.tf.showviewer.doc.beltran.style.factory.TableStyleLoader
				    .load(getClass().getClassLoader(), tableStyle, docProps);

				group2Images.add(image);
				// Set the label for the style.
				String styleLabel = TaskPaneUtils
				    .getString("IDS_TASK_TABLE_STYLES_STYLE"
				        + String.valueOf(styleCntr + 15));
				// Light labels start at gallery index 14 and resource suffix 15, so this offset
				// assumes the Theme category holds exactly 14 styles. For example, Light item 0
				// lands on index 14 with key IDS_TASK_TABLE_STYLES_STYLE15.
				styleGallery.setItemLabel(styleCntr + 14, styleLabel);
			}
			cellImages.add(group2Images);

			/* Load the Medium styles. */
			ArrayList group3Images = new ArrayList();
			folderData = com.tf.showviewer.doc.beltran.style.factory.TableStyleCatalog
			    .getStyles(com.tf.showviewer.doc.beltran.style.factory.TableStyleCategory.Medium);
			for (int styleCntr = 0; styleCntr < folderData.size(); ++styleCntr) {
				com.tf.showviewer.doc.beltran.style.factory.TableStyleId tableStyle = (com.tf.showviewer.doc.beltran.style.factory.TableStyleId) folderData
				    .get(styleCntr);
				styleList.add(tableStyle);

				// Load the given style with the document properties.
				Object image = com.tf.showviewer.doc.beltran.style.factory.TableStyleLoader
				    .load(getClass().getClassLoader(), tableStyle, docProps);
				group3Images.add(image);

				// Set the label for the style.
				String styleLabel = TaskPaneUtils
				    .getString("IDS_TASK_TABLE_STYLES_STYLE"
				        + String.valueOf(styleCntr + 36));
				// Medium labels start at index 35 (suffix 36), which assumes 14 Theme plus 21
				// Light styles come before them.
				styleGallery.setItemLabel(styleCntr + 35, styleLabel);
			}
			cellImages.add(group3Images);

			/* Load the Dark styles. */
			ArrayList group4Images = new ArrayList();
			folderData = com.tf.showviewer.doc.beltran.style.factory.TableStyleCatalog
			    .getStyles(com.tf.showviewer.doc.beltran.style.factory.TableStyleCategory.Dark);

			for (int styleCntr = 0; styleCntr < folderData.size(); ++styleCntr) {
				com.tf.showviewer.doc.beltran.style.factory.TableStyleId tableStyle = (com.tf.showviewer.doc.beltran.style.factory.TableStyleId) folderData
				    .get(styleCntr);
				styleList.add(tableStyle);

				// Load the given style with the document properties.
				Object image = com.tf.showviewer.doc.beltran.style.factory.TableStyleLoader
				    .load(getClass().getClassLoader(), tableStyle, docProps);
				group4Images.add(image);

				// Set the label for the style.
				String styleLabel = TaskPaneUtils
				    .getString("IDS_TASK_TABLE_STYLES_STYLE"
				        + String.valueOf(styleCntr + 64));
				// Dark labels start at index 63 (suffix 64), which assumes 35 earlier styles plus
				// 28 Medium ones come before them.
				styleGallery.setItemLabel(styleCntr + 63, styleLabel);
			}
			cellImages.add(group4Images);

			// Load all the styles into the gallery.
			styleGallery.setItems(cellImages);
		}
	}

	/** Override setVisible() of the component. */
	@Override
	public void setVisible(boolean visible) {
		// Styles load on the first show rather than at construction, so the gallery stays empty
		// until the panel is made visible. The gallery's visibility mirrors the panel's.
		super.setVisible(visible);
		styleGallery.setVisible(visible);

		if (visible) {
			loadStyles();
		}
	}

	/** Override setEnabled() of the component. */
	@Override
	public void setEnabled(boolean enabled) {
		// Only the two section labels follow this flag. The check boxes, gallery, Clear button and
		// gridline box are switched by setControlsEnabled.
		optionsLabel.setEnabled(enabled);
		stylesLabel.setEnabled(enabled);
	}

	/** Set the opaque property; the panel always stays transparent. */
	@Override
	public void setOpaque(boolean value) {
		// The argument is ignored, so every setOpaque call, including the ones in buildLayout,
		// leaves the panel transparent.
		super.setOpaque(false);
	}

	/** Updates the state on a document change. */
	public void onDocumentChanged(DocumentEvent eventObj) {
		updateState();
	}

	/** Updates the state on a view event. */
	public void onViewEvent(ViewEvent eventObj) {
		updateState();
	}

	/** Overrides the function in PaneRefreshable */
	public void refresh() {
		updateState();
	}

	/** Update the state of the components. */
	private void updateState() {

		// Controls are enabled only for a single selected table while the edit mode is not 1.
		// Otherwise they are disabled and their check boxes cleared.
		if ((hasSingleTable()) && (context.getEditMode() != 1)) {

			// Enable the Controls on the Table Options Pane.
			setControlsEnabled(true);

			// Update the check boxes from the table.
			syncCheckBoxesFromTable();
		} else {
			setControlsEnabled(false);
		}
		// Enable the Pane if the Gallery is enabled.
		this.setEnabled(styleGallery.isEnabled());
	}

	/** Update the state of the check boxes in the table options pane. */
	private void syncCheckBoxesFromTable() {

		// Obtain the properties of the selected table object.
		Beltran table = (Beltran) context.getDocumentContext().getDrawingContainer().getSelection()
		    .get(0);
		// Precondition: updateState calls this only after hasSingleTable returned true, so element
		// 0 of the selection is the table and the cast holds.
		TableProperties tableProp = table.getTableProperties();

		headerRowCheck.setSelected(tableProp.isFirstRow());
		firstColumnCheck.setSelected(tableProp.isFirstColumn());
		totalRowCheck.setSelected(tableProp.isLastRow());
		lastColumnCheck.setSelected(tableProp.isLastColumn());
		bandedRowsCheck.setSelected(tableProp.isBandedRows());
		bandedColumnsCheck.setSelected(tableProp.isBandedColumns());

		// Update the Table Styles Gallery.
		styleGallery.updateSelection(table);
		styleGallery.repaint();
	}

	/** Enable or disable the controls in the Table Style Options Panel. */
	private void setControlsEnabled(boolean enabled) {

		// Enable the controls on the table options pane.
		headerRowCheck.setEnabled(enabled);
		firstColumnCheck.setEnabled(enabled);
		totalRowCheck.setEnabled(enabled);
		lastColumnCheck.setEnabled(enabled);
		bandedRowsCheck.setEnabled(enabled);
		bandedColumnsCheck.setEnabled(enabled);

		// Enable the styles gallery.
		styleGallery.setEnabled(enabled);
		styleGallery.repaint();

		// Enable the clear button.
		clearButton.setEnabled(enabled);

		// Enable the gridline check.
		gridlinesCheck.setEnabled(enabled);

		// If required, remove the listeners to set the state of the controls.
		if (enabled == false) {

			// Remove the listener and then unselect the check box.
			headerRowCheck.removeActionListener(styleListener);
			// Each box is cleared with styleListener detached, so the programmatic reset never
			// reaches the listener. The listener is reattached straight after. Boxes are cleared
			// only when disabling; when enabling, syncCheckBoxesFromTable sets them from the
			// table.
			headerRowCheck.setSelected(enabled);
			headerRowCheck.addActionListener(styleListener);

			// Remove the listener and then unselect the check box.
			firstColumnCheck.removeActionListener(styleListener);
			firstColumnCheck.setSelected(enabled);
			firstColumnCheck.addActionListener(styleListener);

			// Remove the listener and then unselect the check box.
			totalRowCheck.removeActionListener(styleListener);
			totalRowCheck.setSelected(enabled);
			totalRowCheck.addActionListener(styleListener);

			// Remove the listener and then unselect the check box.
			lastColumnCheck.removeActionListener(styleListener);
			lastColumnCheck.setSelected(enabled);
			lastColumnCheck.addActionListener(styleListener);

			// Remove the listener and then unselect the check box.
			bandedRowsCheck.removeActionListener(styleListener);
			bandedRowsCheck.setSelected(enabled);
			bandedRowsCheck.addActionListener(styleListener);

			// Remove the listener and then unselect the check box.
			bandedColumnsCheck.removeActionListener(styleListener);
			bandedColumnsCheck.setSelected(enabled);
			bandedColumnsCheck.addActionListener(styleListener);
		}
	}

	/** Checks for a single selection of table for the Table Options Pane. */
	private boolean hasSingleTable() {

		// Returns true only when exactly one object is selected and it is a Beltran. Any other
		// object sets the count to -1 and stops the scan, and an empty selection leaves it at 0;
		// both give false.
		int objectsCount = 0;

		// Without a document context there is no selection to inspect.
		if (context.getDocumentContext() == null) {
			return false;
		}

		DrawingSelection selObj = context.getDocumentContext().getDrawingContainer().getSelection();

		if (selObj.getCount() > 0) {
			for (int objIndx = 0; objIndx < selObj.getCount(); ++objIndx) {
				DrawingObject object = selObj.get(objIndx);

				// Check if the object is a Table and increment the selected
				// object count by 1.
				if (!(object instanceof Beltran)) {
					objectsCount = -1;
					break;
				} else {
					++objectsCount;
				}
			}
		}

		if (objectsCount == 1) {
			return true;
		} else {
			return false;
		}
	}

	// Empty methods implementing the Component Listener interface.

	/** Over ridden method from ComponentListener. */
	public void componentHidden(ComponentEvent arg0) {
	}

	/** Over ridden method from ComponentListener. */
	public void componentMoved(ComponentEvent arg0) {
	}

	/** Over ridden method from ComponentListener. */
	public void componentResized(ComponentEvent arg0) {
	}

	/** Over ridden method from ComponentListener. */
	public void componentShown(ComponentEvent arg0) {
	}

	/** Method to create all the popup actions for the gallery. */
	private void createPopupActions() {

		// styleGallery must already exist here; createStylesPanel calls this right after creating
		// it. The popup order is apply and clear, apply, a separator, then set as default.
		StyleAction applyAndClear = new StyleAction(this, TaskPaneUtils
		    .getString("IDS_TASK_TABLE_POPUP_APPLYANDCLEAR"));
		applyAndClear.putValue(Action.ACTION_COMMAND_KEY, applyAndClearKey);

		StyleAction apply = new StyleAction(this, TaskPaneUtils
		    .getString("IDS_TASK_TABLE_POPUP_APPLY"));
		apply.putValue(Action.ACTION_COMMAND_KEY, applyKey);

		StyleAction setDefault = new StyleAction(this, TaskPaneUtils
		    .getString("IDS_TASK_TABLE_POPUP_DEFAULT"));
		setDefault.putValue(Action.ACTION_COMMAND_KEY, setAsDefaultKey);

		styleGallery.addPopupAction(applyAndClear);
		styleGallery.addPopupAction(apply);
		styleGallery.addPopupSeparator();
		styleGallery.addPopupAction(setDefault);
	}

	/**
	 * A new table style selection is done, override from SlideSelectionListener.
	 * 
	 * @param ssEvent
	 *            to be passed.
	 */
	public void slideSelected(SlideSelectionEvent ssEvent) {

		com.tf.showviewer.doc.beltran.style.factory.TableStyleId selTableStyle = null;

		// Get the selected style.
		if (ssEvent.getSlideIndex() >= 0) {
			// The gallery index maps straight into styleList. A negative index means nothing is
			// selected, and then no style is applied.
			selTableStyle = (com.tf.showviewer.doc.beltran.style.factory.TableStyleId) styleList
			    .get(ssEvent.getSlideIndex());
		}
		if (selTableStyle != null) {
			applyTableStyle(selTableStyle, false);
		}
	}

	/**
	 * A table style is already selected, hence, set the style accordingly.
	 * 
	 * @param tableStyle
	 *            id of the selected table.
	 */
	void applyTableStyle(
	    com.tf.showviewer.doc.beltran.style.factory.TableStyleId tableStyle, boolean clear) {

		ShowEditorContext sixCnx = context.getEditorContext();
		ShowDocument document = context.getShowDocument();
		ShowDocument2 documenContext = context.getDocumentContext();

		DrawingSelection selObj = documenContext.getDrawingContainer().getSelection();

		// Only element 0 of the selection is styled. The gallery and Clear button that lead here
		// are enabled only while hasSingleTable holds.
		if (selObj == null) {
			return;
		}

		DrawingObject selectedObject = selObj.get(0);

		if (selectedObject instanceof Beltran) {

			DocumentProperties docProps = DocumentUtils.getDocumentProperties(document, documenContext);

			// Load the style into the style store of the document.
			com.tf.showviewer.doc.beltran.style.factory.TableStyleManager sixStyles = document.getTableStyleManager();
			// The style definition is added to the document's manager only if it is missing, so
			// applying the same style twice neither loads nor adds it again.
			if (sixStyles.contains(tableStyle) == false) {
				sixStyles.addStyle(tableStyle, com.tf.showviewer.doc.beltran.style.factory.TableStyleLoader
				    .load(Beltran.class.getClassLoader(), tableStyle,
				        docProps));
			}
			// beginUpdate and endUpdate bracket the whole table change, so the edit posted below
			// falls inside one update.
			sixCnx.getUndoSupport().beginUpdate();

			Beltran selTable = (Beltran) selectedObject;

			// To undo the changes made to the table due to the option
			// selection.
			TableCellUndoEdit cellUndoEdit = new TableCellUndoEdit(sixCnx,
			    documenContext, selTable);
			cellUndoEdit.begin();

			// oldStyle and oldRowBelts must be read before setTableStyleId and apply run. If they
			// were captured later they would hold the new state, and the undo edit would record it
			// as the old one.
			com.tf.showviewer.doc.beltran.style.factory.TableStyleId oldStyle = selTable
			    .getTableProperties().getTableStyleId().getTableStyleID();

			// Apply the style options.
			TableElementList oldRowBelts = selTable.getTableRowList()
			    .copyList();
			selTable.getTableProperties().setTableStyleId(tableStyle);
			TableStyleApplier.apply(selTable, clear);

			// Record the row change in the undoable edit.
			cellUndoEdit.setRowChange(oldRowBelts, selTable.getTableRowList()
			    .copyList());

			cellUndoEdit.setStyleChange(oldStyle, tableStyle);
			cellUndoEdit.end();
			sixCnx.getUndoSupport().postEdit(cellUndoEdit);
			sixCnx.getUndoSupport().endUpdate();

			// Repaint the currently active view.
			context.getActiveView().repaint();
		}
	}

	/** Over-ridden method from ActionListener. */
	public void actionPerformed(ActionEvent actionEvent) {

		// Clear applies Theme_1 and selects gallery index 0, the first Theme entry loaded by
		// loadStyles. The gridline flag is stored on the document's table style manager, not on
		// the selected table. Its repaint is queued to run after the current event is handled.
		if (actionEvent.getSource() == clearButton) {
			// Clear the styles applied and show default style.
			applyTableStyle(
			    com.tf.showviewer.doc.beltran.style.factory.TableStyleId.Theme_1,
			    false);
			styleGallery.setSelectedIndex(0);

		} else if (actionEvent.getSource() == gridlinesCheck) {

			// Gridline clicked, set the gridline visibility accordingly.
			context.getShowDocument().getTableStyleManager()
			    .setGridlinesVisible(gridlinesCheck.isSelected());

			// Add the repaint to the event queue.
			SwingUtilities.invokeLater(new RepaintTask(this));
		}
	}

	// accessors used by the helper classes of this panel

	static EditorBasePane getContext(TableStyleOptionsPanel pane) {
		return pane.context;
	}

	static ArrayList getStyleList(TableStyleOptionsPanel pane) {
		return pane.styleList;
	}

	static GalleryOwner getStyleGallery(TableStyleOptionsPanel pane) {
		return pane.styleGallery;
	}

	static String getHeaderRowOptionLabel(TableStyleOptionsPanel pane) {
		return pane.headerRowOptionLabel;
	}

	static String getFirstColumnOptionLabel(TableStyleOptionsPanel pane) {
		return pane.firstColumnOptionLabel;
	}

	static String getTotalRowOptionLabel(TableStyleOptionsPanel pane) {
		return pane.totalRowOptionLabel;
	}

	static String getLastColumnOptionLabel(TableStyleOptionsPanel pane) {
		return pane.lastColumnOptionLabel;
	}

	static String getBandedRowsOptionLabel(TableStyleOptionsPanel pane) {
		return pane.bandedRowsOptionLabel;
	}

	static String getBandedColumnsOptionLabel(TableStyleOptionsPanel pane) {
		return pane.bandedColumnsOptionLabel;
	}

	/** Another presentation was loaded. */
	public void onDocumentChanged(com.tf.showviewer.doc.DocumentChangeEvent event) {
		refresh();
	}
}
