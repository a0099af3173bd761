/*
 * Builds a tool bar of table editing controls and keeps it in step with the drawing editor's
 * selection. Buttons and menu items are bound to numbered actions, and the border preset button
 * reports back through actionPerformed. Chosen dash style and width are stored in fields.
 * applyBorder turns them into one BorderLineContext, applies it to every selected table, and
 * records one undoable edit. Selection events of type 9 refresh the alignment toggles and the
 * border button. After release, editor, frame and choosers are null, so other methods must not be
 * called.
 */
package com.tf.show.ui;

import com.tf.common.control.ArrowIcon;
import com.tf.common.control.BaseToolBar;
import com.tf.common.control.BorderPresetButton;
import com.tf.common.control.DropDownButton;
import com.tf.common.control.TFColorChooser;
import com.tf.common.control.ToggleToolBarButton;
import com.tf.common.control.ToolBarButton;
import com.tf.common.control.ToolBarContainer;
import com.tf.common.control.ToolBarMenuItem;
import com.tf.drawing.CellFormatSpec;
import com.tf.drawing.ColorScheme;
import com.tf.drawing.DrawingColorSet;
import com.tf.drawing.DrawingElement;
import com.tf.drawing.DrawingSelection;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.FillSource;
import com.tf.drawing.handler.IDrawingEditHandler;
import com.tf.drawing.handler.SelectionChangeEdit;
import com.tf.drawing.ui.StyleComboBox;
import com.tf.drawing.ui.StyleListProvider;
import com.tf.show.ShowActions;
import com.tf.show.ShowEditorContext;
import com.tf.show.action.table.DrawTableAction;
import com.tf.show.documentview.editor.DrawingEditor;
import com.tf.show.documentview.editor.drawingcontrol.table.TableMouseHandler;
import com.tf.show.slideview.drawingview.beltran.handler.TableBorderHandler;
import com.tf.showviewer.action.ShowActionMap;
import com.tf.showviewer.common.ResourceStrings;
import com.tf.showviewer.doc.DocumentSettings;
import com.tf.showviewer.doc.ShowDocument;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.doc.ShowDocumentEvent;
import com.tf.showviewer.doc.ShowDocumentListener;
import com.tf.showviewer.doc.beltran.Beltran;
import com.tf.showviewer.doc.beltran.TableCell;
import com.tf.showviewer.doc.beltran.TableElementList;
import com.tf.showviewer.doc.beltran.TableRow;
import com.tf.showviewer.doc.beltran.context.BorderLineContext;
import com.tf.showviewer.doc.beltran.handler.TableBorderType;
import com.tf.showviewer.doc.beltran.handler.TableBorderUtils;
import com.tf.showviewer.doc.beltran.handler.TableSelection;
import com.tf.showviewer.doc.beltran.simpletype.STPresetLineDashVal;
import com.tf.showviewer.doc.beltran.simpletype.STTextAnchoringType;
import com.tf.showviewer.filter.event.FilterEvent;
import com.tf.showviewer.filter.event.FilterEventListener;
import com.tf.showviewer.slideview.beltranview.BeltranView;
import com.tf.showviewer.text.CellSelection;
import com.tf.xcom.control.TFXColorChooser;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.HashMap;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JMenuItem;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Tool bar with the table editing controls.
 */
public class TableToolBar extends BaseToolBar implements ShowDocumentListener, FilterEventListener {

    /**
     * Passed to BaseToolBar as the tool bar's name; the visible title comes from a resource
     * string.
     */
    public static final String TABLE_NAME        = "Table";

    /**
     * Source of the table menu's action, the UI selection state and the editor UI used to look up
     * table views; set to null by release.
     */
    private ShowEditorContext  frame             = null;

    /**
     * Supplies the action map, color set, document and handler manager used by nearly every
     * method; set to null by release.
     */
    private DrawingEditor      editor            = null;
    private StyleComboBox dashStyleCombo;
    private StyleComboBox widthCombo;
    private TFXColorChooser      fillColorChooser;
    private TFXColorChooser      borderColorChooser;
    /**
     * Kept in fields so updateAlignButtons and the setAlign*Selected methods can set their
     * selection, and so release can detach their actions.
     */
    private AbstractButton     topAlignButton    = null;
    private AbstractButton     middleAlignButton = null;
    private AbstractButton     bottomAlignButton = null;
    private BorderPresetButton           borderPresetButton = null;
    /**
     * Kept only for callers of getBorderTarget and setBorderTarget; applyBorder takes its target
     * as an argument instead.
     */
    private TableBorderType borderTarget  = TableBorderType.OutsideBorders;
    /**
     * Current dash choice. Null means the "-1" entry was picked, and createBeltranContext then
     * returns null.
     */
    private STPresetLineDashVal     dashStyle    = STPresetLineDashVal.Solid;
    /**
     * Current border width. The default 1.0 is the value actionPerformed assigns for width code 3.
     */
    private Double             lineWidth    = 1.0d;
    /**
     * Set as owner on every BorderLineContext built by createBeltranContext.
     */
    private Object             styleOwner = ColorScheme.DEFAULT_STYLE;

    /** Constructor */
    public TableToolBar(ShowEditorContext frame, DrawingEditor editor) {
        super(TABLE_NAME,ResourceStrings.getString("IDS_MENU_VIEW_TABLETOOLBAR"));
        this.frame = frame;
        this.editor = editor;
        // Must run after frame and editor are assigned, because the builders read both action maps
        // and the editor's color set.
        buildToolBar();
    }

    /**
     * Combo boxes, including StyleComboBox, count as tool bar items; every other component returns
     * false.
     */
    protected boolean isToolBarItem(Component comp) {
        if ((comp instanceof JComboBox) || (comp instanceof StyleComboBox)) {
            return true;
        }
        return false;
    }

    /**  buildToolbar for Table*/
    private void buildToolBar() {

        // Components appear left to right in the order they are added, and addSeparator splits
        // them into groups.
        add(createPlainButton(300));
        add(createPlainButton(301));
        addSeparator();

        createDashStyleCombo();
        createWidthCombo();

        // The border chooser is type 2. White and black are added on top of its usual colors.
        borderColorChooser = createColorChooser(2);
        borderColorChooser.addColor(Color.white);
        borderColorChooser.addColor(Color.black);
        add(borderColorChooser);

        addSeparator();

        // The border preset button starts disabled; onDocumentEvent enables it when exactly one
        // table is selected.
        createBorderButton();
        fillColorChooser = createColorChooser(1);
        add(fillColorChooser);

        addSeparator();

        createTableMenu();
        addSeparator();

        // Actions 287 and 288 also appear as items in the table drop-down menu.
        add(createCheckButton(287));
        add(createCheckButton(288));
        addSeparator();
        topAlignButton = createCheckButton(292);
        add(topAlignButton);
        middleAlignButton = createCheckButton(293);
        add(middleAlignButton);
        bottomAlignButton = createCheckButton(294);
        add(bottomAlignButton);

        addSeparator();
        add(createCheckButton(295));
        add(createCheckButton(296));

        addSeparator();
        add(createPlainButton(151));

    }

    private void createDashStyleCombo() {
        dashStyleCombo = new StyleComboBox();
        dashStyleCombo.setToolTipText(ResourceStrings.getString("IDS_TABLE_BORDER_STYLE"));

        // actionPerformed parses commands that start with this list name followed by a colon.
        StyleListProvider ui = StyleListProvider.create("TABLEDASHSTYLE", editor, dashStyleCombo);
        dashStyleCombo.setStyleList(ui);
        // Index 1 is preselected. The preferred height is forced to 20 while the display
        // component's preferred width is kept.
        dashStyleCombo.setSelectedStyle(1);
        Dimension dim = dashStyleCombo.getDisplayComponent().getPreferredSize();
        dim.height = 20;
        dashStyleCombo.setPreferredSize(dim);

        add(dashStyleCombo);
        dashStyleCombo.addStyleListener(this);
    }

    private void createWidthCombo() {
        widthCombo = new StyleComboBox();
        widthCombo.setToolTipText(ResourceStrings.getString("IDS_TABLE_BORDER_WIDTH"));

        StyleListProvider ui = StyleListProvider.create("LINESTYLEFORTABLE", editor, widthCombo);
        // This provider is initialized before it is attached, which the dash-style list is not.
        ui.initialize();
        widthCombo.setStyleList(ui);
        // Index 3 is preselected, and the popup lays items out in four columns 100 pixels wide.
        widthCombo.setSelectedStyle(3);
        widthCombo.setPreferredSize(new Dimension(55,
            20));
        widthCombo.getStylePopup().setColumnCount(4);
        widthCombo.getStylePopup().setItemWidth(100);
        add(widthCombo);
        widthCombo.addStyleListener(this);
    }

    private void createBorderButton() {
        borderPresetButton = new BorderPresetButton(BorderPresetButton.TABLE_MODE, 4, 4, true);
        borderPresetButton.setEnabled(false);
        // Clicks reach actionPerformed, where the action command is parsed as an integer border
        // code.
        borderPresetButton.addActionListener(this);
        add(borderPresetButton);
    }

    private void createTableMenu() {
        // Unlike the other builders, this reads action 302 from the frame's action map rather than
        // through getShowActionMap.
        Action dummyAction = frame.getUIContainerManager().getShowActionMap().getAction(302);
        DropDownButton menu = new DropDownButton(dummyAction);
        menu.setRequestFocusEnabled(false);
        menu.setIcon(new ArrowIcon());
        menu.setPopupMode(1);
        menu.setOrientation(SwingConstants.VERTICAL);
        menu.add(createMenuItem(297));
        menu.addSeparator();
        menu.add(createMenuItem(281));
        menu.add(createMenuItem(282));
        menu.addSeparator();
        menu.add(createMenuItem(283));
        menu.add(createMenuItem(284));
        menu.addSeparator();
        menu.add(createMenuItem(285));
        menu.add(createMenuItem(286));
        menu.addSeparator();
        menu.add(createMenuItem(287));
        menu.add(createMenuItem(288));
        menu.addSeparator();
        menu.add(createMenuItem(298));
        menu.addSeparator();
        menu.add(createMenuItem(289));
        menu.add(createMenuItem(290));
        menu.add(createMenuItem(291));

        add(menu);
    }

    /** Create menu item */
    private JMenuItem createMenuItem(int actionType) {
        // Requires the editor's action map to be a ShowActionMap; otherwise getShowActionMap
        // returns null and this line throws a NullPointerException. The item takes no focus, shows
        // the action's "DisabledIcon" value when disabled, and has its tooltip cleared.
        Action action = getShowActionMap().getAction(actionType);
        ToolBarMenuItem item = new ToolBarMenuItem(action);
        item.setRequestFocusEnabled(false);
        item.setDisabledIcon((Icon)action.getValue("DisabledIcon"));
        item.addActionListener(new FocusRequestListener(this));
        item.setToolTipText(null);
        return item;
    }

    /**
     * Create color chooser.
     * Type 1 creates the fill color chooser, type 2 the table border color chooser.
     */
    private TFXColorChooser createColorChooser(int type) {

        // Flags start at 8. Type 1 adds 1 and 0x20, giving 0x29; type 2 keeps 8.
        int flags = 8;

        if (type == 1) {
            flags = flags | 1 | 0x20;
        }
        int width = 48;
        Action command = null;

        // The border chooser is driven by editor action 303, and any other type uses the
        // "FILLCOLOR" action.
        if (type == 2) {
            command = editor.getEditorActionMap().get(303);
        }
        else {
            command = editor.getEditorActionMap().get("FILLCOLOR");
        }

        int color = 4;
        // Index 4 is passed to the editor's color set, and the resolved value replaces it as the
        // initial color.
        color = editor.getColorSet().getColor(color);
        boolean seTransparent = false;

        // Transparency is selected and enabled for every type except 2, so only the border chooser
        // lacks it.
        if (type != 2) {
            seTransparent = true;
        }

        TFXColorChooser colorChooser = null;

        if (type == 2) {
            // Type 2 passes 2|0x10 = 0x12 as the second argument; other types pass their type
            // unchanged.
            colorChooser = new TFXColorChooser(flags, type | 0x10, width, false);
        }
        else {
            colorChooser = new TFXColorChooser(flags, type, width, false);
        }
        colorChooser.setInitialColor(color);
        colorChooser.setChooserAction(command);
        colorChooser.setTransparentSelected(seTransparent);
        colorChooser.setTransparentEnabled(seTransparent);
        // After the initial color is set, the selection is moved to the chooser's default color.
        colorChooser.setSelectedColor(colorChooser.getDefaultColor());

        if (type == 2) {
            // Only the border chooser gets an OwnerActionListener wrapping this tool bar.
            colorChooser.addActionListener(new OwnerActionListener(this));
        }
        return colorChooser;
    }

    /** Apply table change */
    private void applyTableChange() {

        // Switches the editor into table drawing mode unless the current handler is a
        // TableMouseHandler in text edit mode. When it switches, focus returns to the drawing view
        // through invokeLater, so it runs after the current event has been handled.
        IDrawingEditHandler handler = editor.getHandlerManager().getCurrentHandler();
        if (!(handler instanceof TableMouseHandler)) {
            DrawTableAction.setTableDrawMode(frame, editor);
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    focusEditor();
                }
            });
        }
        else if( handler instanceof TableMouseHandler && !((TableMouseHandler) handler).isTextEditMode()) {
            DrawTableAction.setTableDrawMode(frame, editor);
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    focusEditor();
                }
            });
        }
    }

    /** ActionListener Interface */
    public void actionPerformed(ActionEvent e) {
        String ac = e.getActionCommand();
        // Style list choices arrive as prefixed commands. Any other command is handled only when
        // it comes from borderPresetButton.
        if (ac.startsWith("TABLEDASHSTYLE:")) {
            String code = ac.substring("TABLEDASHSTYLE:".length());
            // "-1" clears dashStyle. Otherwise a command such as "TABLEDASHSTYLE:2" yields code
            // "2", and getValue(2) picks the dash. A non-numeric code throws
            // NumberFormatException.
            if (code.equals("-1")) {
                dashStyle = null;
            }
            else {
                int dashIdx = Integer.valueOf(code).intValue();
                dashStyle = STPresetLineDashVal.getValue(dashIdx);
            }

            applyTableChange();
        }
        else if (ac.startsWith("LINESTYLE:")) {
            // Width codes 0 to 8 map to widths: for example, "LINESTYLE:5" sets 2.25. Any other
            // code leaves lineWidth unchanged but still calls applyTableChange.
            int styleCode = Integer.valueOf(ac.substring("LINESTYLE:".length()));
            switch (styleCode) {
            case 0:
                lineWidth = 0.25d;
                break;
            case 1:
                lineWidth = 0.5d;
                break;
            case 2:
                lineWidth = 0.75d;
                break;
            case 3:
                lineWidth = 1.0d;
                break;
            case 4:
                lineWidth = 1.5d;
                break;
            case 5:
                lineWidth = 2.25d;
                break;
            case 6:
                lineWidth = 3.0d;
                break;
            case 7:
                lineWidth = 4.5d;
                break;
            case 8:
                lineWidth = 6.0d;
                break;
            }
            // This only changes mode and focus. The stored width is read later by
            // createBeltranContext.
            applyTableChange();
        }
        else if (e.getSource() == borderPresetButton) {
            String strTargetBorder = e.getActionCommand();
            // The command must be an integer string. It is wrapped in a one-element array and
            // converted to a border type, which applyBorder applies to all selected tables.
            applyBorder(TableBorderUtils.toBorderType(new Integer[] { Integer.valueOf(strTargetBorder) }));
        }
    }

    /**
     * Affects only contexts built after this call.
     */
    public void setStyleOwner(Object owner) {
        this.styleOwner = owner;
    }

    /** Create check button */
    private AbstractButton createCheckButton(int actionType) {
        // Toggle button for one action. The "hideActionText" client property keeps the action's
        // name off the button, the button takes no focus, and its disabled icon is the action's
        // "DisabledIcon" value.
        Action action = getShowActionMap().getAction(actionType);
        ToggleToolBarButton button = new ToggleToolBarButton();
        button.putClientProperty("hideActionText", Boolean.TRUE);
        button.setRequestFocusEnabled(false);
        button.setAction(action);
        button.setDisabledIcon((Icon)action.getValue("DisabledIcon"));
        return button;
    }

    /** Create plain button */
    private AbstractButton createPlainButton(int actionType) {
        // Same as createCheckButton but creates a plain push button.
        Action action = getShowActionMap().getAction(actionType);
        ToolBarButton button = new ToolBarButton();
        button.putClientProperty("hideActionText", Boolean.TRUE);
        button.setRequestFocusEnabled(false);
        button.setAction(action);
        button.setDisabledIcon((Icon)action.getValue("DisabledIcon"));
        return button;
    }

    private ShowActionMap getShowActionMap() {
        ShowActionMap map = null;
        // Returns null when the editor's action map is not a ShowActionMap.
        ActionMap actionMap = editor.getEditorActionMap();
        if( actionMap instanceof ShowActionMap)
            map = (ShowActionMap)actionMap;

        return map;
    }

    /**  focus the drawing editor */
    private void focusEditor() {
        (editor.getDrawingView().getComponent()).requestFocusInWindow();
    }

    public TableBorderType getBorderTarget() {
        return borderTarget;
    }

    public TFColorChooser getFillColorChooser() {
        return fillColorChooser;
    }

    public void setBorderTarget(TableBorderType return_val) {
        this.borderTarget = return_val;
    }

    public DrawingEditor getEditor() {
        return editor;
    }

    public void refreshColorChoosers() {
        // Reapplies the editor's color set for the current document to both choosers, then resets
        // each chooser's color sets from its own standard and custom colors.
        DrawingColorSet ddc = editor.getColorSet();

        ddc.applyTo(borderColorChooser, editor.getDocument());
        borderColorChooser.setColorSets(borderColorChooser.getStandardColors(),
                              borderColorChooser.getCustomColors());

        ddc.applyTo(fillColorChooser, editor.getDocument());
        fillColorChooser.setColorSets(fillColorChooser.getStandardColors(),
                           fillColorChooser.getCustomColors());
        // The fill chooser shows transparency as selected only when its default color counts as
        // transparent.
        fillColorChooser.setTransparentSelected(fillColorChooser.isTransparent(fillColorChooser.getDefaultColor()));
    }

    /**
     * Sets align top button selection.
     * @param visible
     */
    public void setAlignTopSelected(boolean visible) {
        // Sets only this button and leaves the other two unchanged, unlike updateAlignButtons.
        topAlignButton.setSelected(visible);
    }

    /**
     * Sets align middle button selection
     * @param visible
     */
    public void setAlignMiddleSelected(boolean visible) {
        middleAlignButton.setSelected(visible);
    }

    /**
     * Sets align bottom button selection
     * @param visible
     */
    public void setAlignBottomSelected(boolean visible) {
        bottomAlignButton.setSelected(visible);
    }


    /**
     * Empties each ToolBarContainer child, detaches the actions, and drops the editor, chooser and
     * frame references before dispose. removeAll empties only the child itself, so the tool bar's
     * component count stays the same while the loop indexes it.
     */
    public void release() {
        // Remove the children of container components.
        for (int i = 0; i < getComponentCount(); i++) {
            Component c = getComponent(i);

            if (c instanceof ToolBarContainer) {
                ((ToolBarContainer)c).removeAll();
                c = null;
            }
        }

        // Cleared first; the remaining steps use only the buttons and choosers.
        editor = null;

        topAlignButton.setAction(null);
        middleAlignButton.setAction(null);
        bottomAlignButton.setAction(null);

        fillColorChooser.setChooserAction(null);
        fillColorChooser = null;

        borderColorChooser.setChooserAction(null);
        borderColorChooser = null;

        frame = null;
        dispose();
    }

    /**
     * Applies the given border to all selected tables.
     *
     * @param targetBorder
     */
    public void applyBorder(TableBorderType targetBorder) {
        // Builds one BorderLineContext from the current dash, width and owner (null when dash is
        // null) and hands it, with targetBorder, to TableBorderHandler for each selected shape
        // that is a Beltran. Other shapes are skipped. One SelectionChangeEdit is then added, even
        // when no table was selected.
        DrawingSelection selection = editor.getDocument().getSelectionModel().getSelection();
        BorderLineContext bc = createBeltranContext();

        for (int i = 0; i < selection.getShapeCount(); i++) {
            DrawingShape me = selection.getShape(i);
            if (me instanceof Beltran) {
              Beltran ti = (Beltran)me;
              TableBorderHandler.applyBorder(frame, editor.getDocument(), ti, (BeltranView) editor.getDrawingView().getShapeView(ti), bc, targetBorder);
            }
        }
        SelectionChangeEdit undoableEdit = new SelectionChangeEdit(editor, editor.getDocument(), selection, 2);
        editor.getHandlerManager().addEdit(undoableEdit);
    }

    public BorderLineContext createBeltranContext() {
      // Returning null here is how the "-1" dash choice reaches applyBorder. For example, Solid
      // with width code 4 gives a context of width 1.5.
      if (dashStyle == null) {
        return null;
      }
      BorderLineContext bc = new BorderLineContext();
      bc.setOwner(styleOwner);
      bc.setDashStyle(dashStyle);
      bc.setWidth(lineWidth.doubleValue());
      return bc;
    }

    public void onDocumentEvent(ShowDocumentEvent e) {
      ShowDocument2 doc = e.getDocument();
      // Only event type 9 is handled; every other type is ignored.
      switch (e.getType()) {
        case 9:
          DrawingSelection sel = doc.getSelectionModel().getSelection();

          // Alignment buttons are refreshed for every selection, not just for tables.
          updateFromSelection(sel);
          // Exactly one selected Beltran enables the border button. If the tool bar is hidden, UI
          // item 49 is marked selected and the table tool bar is toggled through ShowActions. Any
          // other selection disables the border button.
          if (sel.getShapeCount() == 1 && sel.getShape(0) instanceof Beltran) {
            if (!this.isVisible()) {
              frame.setUISelected(49, true);
              ShowActions.toggleTableToolbar(frame);
            }
            updateBorderButton((Beltran) sel.getShape(0));
          } else {
            borderPresetButton.setEnabled(false);
          }
          break;
        default:
          break;
      }
    }

    private void updateBorderButton(Beltran beltran) {
      // Starts from bits 0x08, 0x200 and 0x100 (0x308), the same bits computeBorderFlags sets for
      // the inside group, inside vertical and inside horizontal borders.
      borderPresetButton.setEnabled(true);

      BeltranView beltranView = (BeltranView) frame.getEditorUI().getDrawingEditor().getDrawingView().getShapeView(beltran);
      // While a cell is being edited, all three bits are passed with false.
      if (beltranView.getActiveElement().isEditing()) {
        borderPresetButton.setBorderMask(0x08^0x200^0x100, false);
      } else {
        int flag = 0x08^0x200^0x100;
        TableSelection selection = TableSelection.of(beltran);
        // A single row drops 0x100, a single column drops 0x200, and a single cell also drops
        // 0x08. The dropped bits go with false and the rest with true. For example, 1 row by 3
        // columns gives flag 0x208, so 0x100 goes with false.
        if (selection.hasCellSelection()) {
            if (selection.getRowCount() == 1) {
                flag &= ~0x100;
            }
            if (selection.getColumnCount() == 1) {
                flag &= ~0x200;
            }
            if (selection.getRowCount() == 1 && selection.getColumnCount() == 1) {
                flag &= ~0x08;
            }
          borderPresetButton.setBorderMask((0x08^0x200^0x100) & ~flag, false);
          borderPresetButton.setBorderMask(flag, true);
        } else {
          // Without a cell selection, all three bits go with true.
          borderPresetButton.setBorderMask(flag, true);
        }
      }

      // The old selection is cleared before the borders drawn on the table are marked as selected.
      borderPresetButton.clearSelection();
      int i =  computeBorderFlags();
      borderPresetButton.setSelectedBorders(i);
    }

    private int computeBorderFlags() {
      int outsideBorderCount = 0;
      int insideBorderCount = 0;
      int groupCount = 0;

      // Reads the first selected shape as a Beltran, so it needs a table at index 0;
      // onDocumentEvent calls it only for exactly one selected table.
      Beltran beltran = (Beltran) frame.getEditorUI().getCurrentDocument().getSelectionModel().getSelection().getShape(0);
      BeltranView view = (BeltranView) frame.getEditorUI().getDrawingEditor().getActiveDrawingView().getShapeView(beltran);
      HashMap map = TableBorderUtils.getBorderContexts(beltran, view);

      int flags = 0;

      // 표 경계선을 얻는다.
      BorderLineContext context = null;
      // Each border with a context of nonzero width sets its bit once from 0, so XOR acts as OR
      // here. Top, bottom, left and right (0x10, 0x80, 0x20, 0x40) count as outside, inside
      // horizontal and vertical (0x100, 0x200) count as inside, and the diagonals are not counted.
      if (map.get(TableBorderType.TopBorder) != null) {
        context = (BorderLineContext) map.get(TableBorderType.TopBorder);
        if (context.getWidth((DrawingShape) null) != 0.0) {
            flags ^= 0x10;
            outsideBorderCount++;
        }
      }
      if (map.get(TableBorderType.InsideHorizontalBorder) != null) {
        context = (BorderLineContext) map.get(TableBorderType.InsideHorizontalBorder);
        if (context.getWidth((DrawingShape) null) != 0.0) {
            flags ^= 0x0100;
            insideBorderCount++;
        }
      }
      if (map.get(TableBorderType.BottomBorder) != null) {
        context = (BorderLineContext) map.get(TableBorderType.BottomBorder);
        if (context.getWidth((DrawingShape) null) != 0.0) {
            flags ^= 0x80;
            outsideBorderCount++;
        }
      }
      if (map.get(TableBorderType.LeftBorder) != null) {
        context = (BorderLineContext) map.get(TableBorderType.LeftBorder);
        if (context.getWidth((DrawingShape) null) != 0.0) {
            flags ^= 0x20;
            outsideBorderCount++;
        }
      }
      if (map.get(TableBorderType.InsideVerticalBorder) != null) {
        context = (BorderLineContext) map.get(TableBorderType.InsideVerticalBorder);
        if (context.getWidth((DrawingShape) null) != 0.0) {
            flags ^= 0x200;
            insideBorderCount++;
        }
      }
      if (map.get(TableBorderType.RightBorder) != null) {
        context = (BorderLineContext) map.get(TableBorderType.RightBorder);
        if (context.getWidth((DrawingShape) null) != 0.0) {
            flags ^= 0x40;
            outsideBorderCount++;
        }
      }
      if (map.get(TableBorderType.DiagonalUpBorder) != null) {
        context = (BorderLineContext) map.get(TableBorderType.DiagonalUpBorder);
        if (context.getWidth((DrawingShape) null) != 0.0) {
            flags ^= 0x0800;
        }
      }
      if (map.get(TableBorderType.DiagonalDownBorder) != null) {
        context = (BorderLineContext) map.get(TableBorderType.DiagonalDownBorder);
        if (context.getWidth((DrawingShape) null) != 0.0) {
            flags ^= 0x0400;
        }
      }
      // All four outside borders add 0x04, both inside borders add 0x08, and both groups together
      // add 0x02. A full grid gives 0x3F0 | 0x0E = 0x3FE.
      if (outsideBorderCount == 4) {
        flags ^= 0x04;
        groupCount++;
      }
      if (insideBorderCount == 2) {
        flags ^= 0x08;
        groupCount++;
      }
      if (groupCount == 2) {
        flags ^= 0x02;
        groupCount++;
      }
      // When no border has a nonzero width, the result is 1 rather than 0.
      if (flags == 0) {
        flags = 1;
      }

      return flags;
    }

    public void updateFromSelection(DrawingSelection selection) {
        // Combines one vertical anchor across all selected shapes. Tables use getCellAnchor. Other
        // shapes map vertical alignment 0, 1 and 2 to Top, Center and Bottom, but only when they
        // have both a client textbox and a text format. Top and Top gives Top, while Top and
        // Bottom gives null. An empty selection also gives null, which clears all three buttons.
        int size = selection.getShapeCount();
        STTextAnchoringType cellAnchor = null;

        for (int i = 0; i < size; i++) {
            DrawingShape notHandledReturn = selection.getShape(i);
            STTextAnchoringType shapesAnchor = null;

            if (notHandledReturn instanceof Beltran) {
                shapesAnchor = getCellAnchor((Beltran)notHandledReturn);
            }
            else {
                //shape
                CellFormatSpec style = notHandledReturn.getTextFormat();
                Object textbox = notHandledReturn.getClientTextbox();
                if ((textbox != null) && (style != null)) {
                    switch (style.getVerticalAlignment()) {
                    case 0:
                        shapesAnchor = STTextAnchoringType.Top;
                        break;
                    case 1:
                        shapesAnchor = STTextAnchoringType.Center;
                        break;
                    case 2:
                        shapesAnchor = STTextAnchoringType.Bottom;
                        break;
                    }
                }
            }
            // if one of the shapes doesn't have an anchor
            if (shapesAnchor == null) {
                cellAnchor = null;
                break;
            }

            // if there is no anchor
            if (cellAnchor == null) {
                cellAnchor = shapesAnchor;
            }
            // if all of the shapes doesn't have the same anchor
            else if (cellAnchor != shapesAnchor) {
                cellAnchor = null;
                break;
            }
        }

        updateAlignButtons(cellAnchor);
    }

    /**
     * Enables or disables the controls.
     *
     * @param enable
     */
    public void setControlsEnabled(boolean enable) {
      // Only the two combos and the border preset button change; the color choosers and action
      // buttons keep their state.
      dashStyleCombo.setEnabled(enable);
      widthCombo.setEnabled(enable);
      borderPresetButton.setEnabled(enable);
    }

    private STTextAnchoringType getCellAnchor(Beltran table) {
        // Outside cell editing, every cell is scanned row by row. With no cell selection every
        // cell counts; otherwise only selected cells count. The first anchor found is kept, and
        // any different one returns null, as does finding no counted cell.
        STTextAnchoringType anchor = null;
        BeltranView beltranView = (BeltranView) frame.getEditorUI().getDrawingEditor().getDrawingView().getShapeView(table);
        DrawingElement element = beltranView.getActiveElement();
        if (element==null || !element.isEditing()) {
            TableSelection tableSelection = TableSelection.of(table);
            boolean differs = false;
            TableElementList rows = table.getTableRowList();
            // The row and column sizes bound the loops, so each row's cell list must hold at least
            // getColumnSize entries.
            for (int r=0; r<table.getRowSize().intValue(); r++) {
                TableElementList cells = ((TableRow)rows.get(r)).getTableCellList();
                for (int c=0; c<table.getColumnSize().intValue(); c++) {
                    TableCell cell = (TableCell)cells.get(c);
                    if (!tableSelection.hasCellSelection() || cell.isSelected()) {
                        if (anchor == null) {
                            anchor = cell.getTableCellProperties().getAnchor();
                        } else if (!anchor.equals(cell.getTableCellProperties().getAnchor())) {
                            // The break leaves only the column loop. The check after the row
                            // then ends the scan.
                            anchor = null;
                            differs = true;
                            break;
                        }
                    }
                }
                if( differs)
                    return null;
            }
        } else {
            // While editing, the active element is cast to a CellSelection, and only that cell's
            // anchor is returned.
            CellSelection cellSelection = (CellSelection) element;

            anchor = beltranView.getCell(cellSelection).getTableCellProperties().getAnchor();
        }
        return anchor;
    }

    /**
     * Updates the text anchor buttons
     * @param anchor
     */
    private void updateAlignButtons(STTextAnchoringType anchor) {
        // Top, Center and Bottom each select exactly one button. Null or any other anchor clears
        // all three.
        if (anchor == null) {
            topAlignButton.setSelected(false);
            middleAlignButton.setSelected(false);
            bottomAlignButton.setSelected(false);
        }
        else {
            switch (anchor) {
            case Top:
                topAlignButton.setSelected(true);
                middleAlignButton.setSelected(false);
                bottomAlignButton.setSelected(false);
                break;
            case Center:
                topAlignButton.setSelected(false);
                middleAlignButton.setSelected(true);
                bottomAlignButton.setSelected(false);
                break;
            case Bottom:
                topAlignButton.setSelected(false);
                middleAlignButton.setSelected(false);
                bottomAlignButton.setSelected(true);
                break;
            default:
                topAlignButton.setSelected(false);
                middleAlignButton.setSelected(false);
                bottomAlignButton.setSelected(false);
                break;
            }
        }
    }

    public void onFilterChanged(FilterEvent e) {
        // Each filter change adds the document's current scheme color to the fill chooser.
        refreshFillColor();
    }

      public void onFilterEvent(FilterEvent  e) {
        // do nothing~
    }

    /**
    * Refreshes the Fill Color Chooser from the document's color scheme.
    */
    public void refreshFillColor() {
      ShowDocument doc = editor.getShowDocument();
      // Needs a FillSource stored under the color scheme key. Its scheme color is resolved against
      // the document settings' color map before being added.
      ColorScheme style = ((FillSource) doc.getPropertyMap().get(DrawingShape.COLOR_SCHEME_KEY)).getColorScheme();
      DocumentSettings settings = doc.getSettings();
      fillColorChooser.addColor(style.getColor(settings.getColorMap()));
    }
}
