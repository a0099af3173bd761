/*
 * Popup shown under a table button that offers a grid for choosing a table size, a cancel choice
 * and a switch to drawing a table. The constructor builds a cancel label panel, the
 * TableSizePopupPanel grid, a hidden item, a cancel item and a draw-table item, then hooks press
 * and drag listeners onto the button. Helper listener objects receive this popup and reach its
 * private state through the static accessor methods. insertTable, reached through
 * invokeInsertTable, creates the table in the current slide between one edit-context begin and
 * end, then toggles the popup through updatePopup.
 */
package com.tf.show.ui;

import com.tf.common.control.ActionMenuItem;
import com.tf.common.control.ShowPopupMenu;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.handler.DrawingAction;
import com.tf.show.ShowEditorContext;
import com.tf.show.action.table.DrawTableAction;
import com.tf.show.common.AutoRecoverManager;
import com.tf.show.documentview.editor.DrawingEditor;
import com.tf.show.slideview.SlideView;
import com.tf.showviewer.action.ShowActionConstant;
import com.tf.showviewer.common.ResourceStrings;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.doc.beltran.Beltran;
import com.tf.showviewer.doc.beltran.BeltranFactory;
import com.tf.showviewer.doc.beltran.handler.CellLocator;
import com.tf.showviewer.slideview.beltranview.BeltranView;
import com.tf.showviewer.util.ShapeLookup;
import com.tf.showviewer.util.ShowUtil;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

public class TableInsertPopup extends ShowPopupMenu implements ActionListener, ShowActionConstant{

    public TableInsertPopup(JButton button, ShowEditorContext context) {
        this.button = button;
        // Borrowing the doNotCancelPopup value a JComboBox carries makes Swing's popup UI skip its
        // usual cancel-on-press for this button, so the button's own listeners decide whether the
        // popup shows or hides.
        this.button.putClientProperty("doNotCancelPopup", new JComboBox().getClientProperty("doNotCancelPopup"));
        setInvoker(button);
        owner = context;
        // initComponents must run before addListeners, which registers on cancelItem and
        // drawTableItem created there.
        initComponents();
        addListeners();
    }

    @Override
    public void updateUI()
    {
        super.updateUI();
        
        // The null check covers any call that arrives before createGridPanel has run.
        if (gridPanel != null) {
            gridPanel.updateUI();
        }
    }

    private MouseListener getMouseListener()
    {
        // Created once and cached, so the same listener instance is the one added to the button.
        if (mouseListener == null) {
            mouseListener = createMouseListener();
        }
        return mouseListener;
    }

    private MouseMotionListener getMouseMotionListener()
    {
        if (mouseMotionListener == null) {
            mouseMotionListener = createMouseMotionListener();
        }
        return mouseMotionListener;
    }

    protected MouseListener createMouseListener()
    {
        return new PressReleaseMouseAdapter(this, null);
    }

    protected MouseMotionListener createMouseMotionListener()
    {
        return new DragMouseMotionAdapter(this, null);
    }
    
    private void insertTable()
    {
        // -1 in either coordinate means no cell is chosen, and then only updatePopup runs.
        if (getSelectedCell().x != -1 && getSelectedCell().y != -1) {
            // Coordinates are zero-based, so one is added to each: a selected cell (2, 1) creates
            // the table with 3 and 2.
            int i = getSelectedCell().x + 1;
            int j = getSelectedCell().y + 1;
            
            DrawingEditor drawingeditor = (DrawingEditor)owner.getIBasePane().getEditor();
            // The drawing editor becomes the active view before the edit starts.
            owner.getIBasePane().setActiveView(drawingeditor);
            SlideView slideviewbase = drawingeditor.getSlideView();
            ShowDocument2 showdocument = slideviewbase.getSlide();
            // begin pairs with the end and update at the bottom, bracketing every change made to
            // the slide here.
            drawingeditor.getEditContext().begin();
            Beltran beltran = BeltranFactory.createBeltran(i, j, null, showdocument, true, drawingeditor.getEditorPane().getViewer().isUISelected(152));
            showdocument.getShapeList().addShape(beltran);
            // The slide view is refreshed so getShapeView can return a view for the newly added
            // table, which is then cast to BeltranView.
            slideviewbase.refresh();
            beltran.setSelected(true);
            BeltranView beltranview = (BeltranView)slideviewbase.getShapeView(beltran);
            // Selects the cell at (0, 0) and starts text editing there.
            beltranview.select(new Point(0, 0));
            beltranview.getTextBlock().setEditing(true);
            DrawingAction drawingaction = new DrawingAction(this, showdocument, 4);
            ((AutoRecoverManager)owner.getDocumentController()).executeAction(drawingaction);
            // When the lookup finds a shape, the table is positioned from it and takes its
            // getLayout() value. The shape is then removed from getShapeList(), and a separate
            // action is recorded for it.
            DrawingShape drawingshape = ShapeLookup.findPlaceholder(showdocument, 11);
            if (drawingshape != null) {
                // Relocation reads the placeholder's bounds through ShowUtil.getBounds before the
                // placeholder is removed.
                CellLocator.relocate(beltran, beltranview, ShowUtil.getBounds(drawingshape), true, false);
                beltran.setLayout(drawingshape.getLayout());
                showdocument.getShapeList().removeShape(drawingshape);
                DrawingAction drawingaction1 = new DrawingAction(drawingeditor, drawingshape, 5);
                drawingeditor.getDrawingController().perform(drawingaction1);
            }
            
            drawingeditor.getEditContext().end();
            drawingeditor.getEditContext().update();
        }
        // Runs whether or not a table was inserted; an open popup is hidden here.
        updatePopup();
    }

    private void onCancel()
    {
    }

    private void openDrawTable()
    {
        DrawTableAction.setTableDrawMode(owner, owner.getEditorUI().getDrawingEditor());
        // OpenDrawTableTask is queued with invokeLater, so it runs after the current action event
        // finishes and after the draw mode has been set.
        SwingUtilities.invokeLater(new OpenDrawTableTask(this));
    }


    public void validatePoint(Point point)
    {
        if (point.x != -1 && point.y != -1) return;
    }

    private void createCancelPanel()
    {
        // FlowLayout alignment 1 is CENTER with zero gaps, and alignment 0 on the label is
        // SwingConstants.CENTER, so the label sits centered with no padding.
        cancelPanel = new CancelPanel(this);
        cancelPanel.setOpaque(false);
        FlowLayout flowlayout = new FlowLayout(1, 0, 0);
        cancelPanel.setLayout(flowlayout);
        cancelLabel = new JLabel(ResourceStrings.getLabel("IDS_DLG_CANCELBUTTON"));
        cancelLabel.setHorizontalAlignment(0);
        cancelLabel.setVerticalAlignment(0);
        cancelLabel.setOpaque(false);
        cancelPanel.add(cancelLabel);
    }

    private void createGridPanel()
    {
        gridPanel = new TableSizePopupPanel(this, this);
    }

    private void createMenuItems()
    {
        // The cancel item takes everything from action 65; the draw-table item gets a
        // resource-string label and borrows the SmallIcon of action 300.
        cancelItem = new ActionMenuItem(owner.getInputMapManager().getAction(65));
        drawTableItem = new ActionMenuItem(ResourceStrings.getString("IDS_TABLE_DRAWTABLE"));
        drawTableItem.setIcon((Icon)owner.getInputMapManager().getAction(300).getValue("SmallIcon"));
    }

    private void addComponents()
    {
        // Components are added in display order: cancel panel, grid, a hidden item, the cancel
        // item, then the draw-table item.
        add(cancelPanel);
        add(gridPanel);
        JMenuItem separator = new JMenuItem();
        separator.setVisible(false);
        add(separator);
        add(cancelItem);
        add(drawTableItem);
    }

    private void initComponents()
    {
        createCancelPanel();
        createGridPanel();
        createMenuItems();
        addComponents();
    }

    private void addListeners()
    {
        button.addMouseListener(getMouseListener());
        button.addMouseMotionListener(getMouseMotionListener());
        cancelItem.addActionListener(this);
        drawTableItem.addActionListener(this);
    }

    public Point getSelectedCell()
    {
        // Returns whatever the grid reports; insertTable treats -1 in x or y as no selection.
        return gridPanel.getSelectedCell();
    }

    public void updatePopup()
    {       
        // An open popup closes, and a closed one opens only when ShapeInsertableCondition is
        // enabled; while that condition is disabled the popup is hidden either way.
        if (isVisible() || !owner.getUIStateManager().getCondition("ShapeInsertableCondition").isEnabled()) {
            hide();
        } else {
            show();
        }
    }

    @Override
    public void show()
    {
        // The grid's selection is cleared and resetGrid called on every show, so each opening
        // starts with no cell chosen.
        gridPanel.clearSelection();
        gridPanel.resetGrid();
        Point point = getPopupLocation();
        show(button, point.x, point.y);
    }

    @Override
    public void hide()
    {
        gridPanel.clearSelection();
        gridPanel.resetGrid();
        setVisible(false);
        // Besides hiding, clears the shared MenuSelectionManager path so no selection path from
        // this popup remains.
        MenuSelectionManager.defaultManager().clearSelectedPath();
    }

    
    public void actionPerformed(ActionEvent actionevent)
    {
        // Dispatches by event source; any other source is ignored.
        if (actionevent.getSource() == cancelItem) onCancel();
        else if (actionevent.getSource() == drawTableItem) openDrawTable();
    }

    private MouseEvent convertMouseEvent(MouseEvent mouseevent)
    {
        // The point is translated from the source component's coordinates into the grid panel's,
        // while the source, ID, time, modifiers, click count and popup-trigger flag are kept.
        Point point = SwingUtilities.convertPoint((Component)mouseevent.getSource(), mouseevent.getPoint(), gridPanel);
        MouseEvent mouseevent1 = new MouseEvent((Component)mouseevent.getSource(), mouseevent.getID(), mouseevent.getWhen(), mouseevent.getModifiers(), point.x, point.y, mouseevent.getClickCount(), mouseevent.isPopupTrigger());
        return mouseevent1;
    }

    private Point getPopupLocation()
    {
        // x is fixed at -3 and y is the button's preferred height plus the popup's bottom inset,
        // so a 22-pixel button with a 2-pixel inset places the popup at (-3, 24) relative to the
        // button.
        int i = -3;
        Insets insets = getInsets();
        int j = button.getPreferredSize().height + insets.bottom;
        Point point = new Point(i, j);
        return point;
    }

    static ShowEditorContext getOwner(TableInsertPopup tableinsertpopup)
    {
        // These static accessors expose private fields and methods to helper objects built with
        // this popup; the setters return the value just assigned.
        return tableinsertpopup.owner;
    }

    static JButton getButton(TableInsertPopup tableinsertpopup)
    {
        return tableinsertpopup.button;
    }

    static boolean isIgnoreNextPress(TableInsertPopup tableinsertpopup)
    {
        return tableinsertpopup.ignoreNextPress;
    }

    static void invokeInsertTable(TableInsertPopup tableinsertpopup)
    {
        tableinsertpopup.insertTable();
    }

    static int getSelectedIndex(TableInsertPopup tableinsertpopup)
    {
        return tableinsertpopup.selectedIndex;
    }

    static boolean setIgnoreNextPress(TableInsertPopup tableinsertpopup, boolean flag)
    {
        return tableinsertpopup.ignoreNextPress = flag;
    }

    static TableSizePopupPanel getGridPanel(TableInsertPopup tableinsertpopup)
    {
        return tableinsertpopup.gridPanel;
    }

    static MouseEvent convertEvent(TableInsertPopup tableinsertpopup, MouseEvent mouseevent)
    {
        return tableinsertpopup.convertMouseEvent(mouseevent);
    }

    static int setSelectedIndex(TableInsertPopup tableinsertpopup, int i)
    {
        return tableinsertpopup.selectedIndex = i;
    }

    static JLabel getCancelLabel(TableInsertPopup tableinsertpopup)
    {
        return tableinsertpopup.cancelLabel;
    }

    private JButton button;
    private CancelPanel cancelPanel;
    private JLabel cancelLabel;
    private TableSizePopupPanel gridPanel;
    private JMenuItem cancelItem;
    private JMenuItem drawTableItem;
    private MouseListener mouseListener;
    private MouseMotionListener mouseMotionListener;
    /**
     * ignoreNextPress and selectedIndex are read and written only through the static accessors.
     */
    private boolean ignoreNextPress;
    private int selectedIndex;
    public static int STATE_IDLE = 0;
    public static int STATE_ACTIVE = 1;
    private ShowEditorContext owner;    

}
