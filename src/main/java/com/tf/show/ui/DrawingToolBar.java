package com.tf.show.ui;

import com.tf.common.control.ActionMenu;
import com.tf.common.control.ActionMenuItem;
import com.tf.common.control.ColorTint;
import com.tf.common.control.TFColorChooser;
import com.tf.common.kong.Kong;
import com.tf.common.manager.ApplicationManager;
import com.tf.drawing.DrawingContext;
import com.tf.drawing.ColorScheme;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.FillSource;
import com.tf.drawing.FillValue;
import com.tf.drawing.LineSource;
import com.tf.drawing.action.ActionCommands;
import com.tf.drawing.color.operations.ColorOperation;
import com.tf.drawing.color.operations.LumModifier;
import com.tf.drawing.color.operations.LumType;
import com.tf.drawing.openxml.drawingml.defaultImpl.OpenXmlColor;
import com.tf.drawing.ui.DrawingToolBarBase;
import com.tf.showviewer.doc.PageInfo;
import com.tf.showviewer.doc.ShowDocument;
import com.tf.showviewer.filter.event.FilterEvent;
import com.tf.showviewer.filter.event.FilterEventListener;
import com.tf.showviewer.text.AlignmentConstants;
import com.tf.showviewer.common.ResourceStrings;
import com.tf.showviewer.ui.UIConstants;
import com.tf.show.documentview.editor.DrawingEditor;
import com.tf.xcom.control.TFXColorChooser;

import java.awt.Component;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.Icon;

/**
 * The drawing toolbar.
 *
 */
public class DrawingToolBar extends DrawingToolBarBase implements FilterEventListener{

    public DrawingToolBar(DrawingContext context, boolean canEdit) {
        super(context, canEdit, "Drawing", ResourceStrings.getString("IDS_MENU_VIEW_DRAWINGTOOLBAR"));
        
        // The clip art button is removed and left null in this mode, so later code must tolerate it missing.
        if (ApplicationManager.isRestrictedMode()) {
            remove(clipartButton);
            clipartButton = null;
        }
        
        ((DrawingEditor) getDrawingContext()).getEditorPane().getRibbonActions().setToolBar(UIConstants.DRAWING_TOOLBAR, this);
    } // end Constructor()

    /**
     * Inserts a menu item for action 54, if that action exists, into the superclass menu.
     */
    @Override
    protected AbstractButton createDrawMenu() {
        ActionMenu menu = (ActionMenu)super.createDrawMenu();
        Component components[] = menu.getMenuComponents();
        // the item goes to the position of the last nudge submenu
        int idx = 0;
        for (int i = 0; i < components.length; i++) {
            if ((components[i] instanceof ActionMenu) &&
                ((ActionMenu)components[i]).getActionCommand().equals(ActionCommands.getCommand("NUDGE"))) {
                idx = i;
            } // end if
        } // end for

        // Inserting at idx pushes the last nudge submenu down one slot. With no nudge submenu, idx
        // stays 0 and the item goes first.
        Action groupAction = getAction(new Integer(54));
        if(groupAction != null) {
                ActionMenuItem item = new ActionMenuItem(groupAction);
                item.setDisabledIcon((Icon) groupAction.getValue("DisabledIcon"));
                menu.add(item, idx);
        }

        return menu;
    } // end v()

    /**
     * Creates a chooser.
     * @param actionCmd action command
     * @return a chooser
     */
    protected TFColorChooser createColorChooser(String actionCmd) {
        // A null command yields no chooser.
        if (actionCmd == null) {
            return null;
        } // end if
        
        // These defaults are the fill chooser's. FONTCOLOR and SHADOWCOLOR switch cs to 8, and the
        // font chooser starts disabled. Unknown commands get fill settings.
        int cs = 41;
        int clv = 1;	// fill color chooser
        int pca = 48;
        boolean chooserEnable = true;
        
        if (actionCmd.equals("LINECOLOR")) {
            clv = 2;
        } else if (actionCmd.equals("FONTCOLOR")) {
            clv = 8;
            cs = 8;
            chooserEnable = false;
        } else if (actionCmd.equals("SHADOWCOLOR")) {
            clv = 4;
	    cs = 8;
        }
        
        TFColorChooser result = new TFXColorChooser(cs, clv, pca, false);
        result.setChooserAction(getAction(actionCmd));
        result.setShowNoColor(chooserEnable);
        result.setShowAutoColor(chooserEnable);
        
        // The fill and font listeners are kept in fields because the sync methods add choosers to
        // them later. A second fill or font chooser replaces the earlier field value.
        if (clv == 1) {
            fillColorListener = new ShapeColorPopupListener(getDrawingContext(), clv);
            result.getPopupMenu().addPopupMenuListener(fillColorListener);
            
            result.setInitialColor(((DrawingEditor) getDrawingContext()).getColorScheme().getColor(4));
        } else if (clv == 8) {
            fontColorListener = new ShapeColorPopupListener(getDrawingContext(), clv);
            result.getPopupMenu().addPopupMenuListener(fontColorListener);
            
        } else {
            // add popuplistener to chooser
            ShapeColorPopupListener scpl = new ShapeColorPopupListener(getDrawingContext(), clv);
            result.getPopupMenu().addPopupMenuListener(scpl);            
        } // end if
        
        return result;
    } // end createColorChooser()    

    /**
     * Gets the shadow chooser.
     * @return the shadow chooser
     */
    public TFColorChooser getShadowChooser() {
        return shadowChooser;
    } // end getShadowChooser()

    /**
     * Gets the line chooser.
     * @return the line chooser
     */
    public TFColorChooser getLineChooser() {
        return lineChooser;
    } // end getLineChooser()

    /**
     * Adds a vertical text box.
     */
    protected void addVerticalTextBox() {
        add(verticalTextBoxButton);
    } // end addVerticalTextBox()

    /**
     * Creates a vertical text box.
     */
    protected void createVerticalTextBox() {
        verticalTextBoxButton = createButton("VERTICALTEXTBOX");
    } // end createVerticalTextBox()
    
    /**
     * Clears the action and the action listener from every button before dropping the listener and disposing.
     */
    public void release() {
        AbstractButton comp = null;
        for (int i = 0; i < getComponentCount(); i++) {
            if (getComponent(i) instanceof AbstractButton) {
                comp = (AbstractButton) getComponent(i);
                comp.setAction(null);
                comp.removeActionListener(actionListener);
            }
            comp = null;
        } // end for
        
        actionListener = null;
        dispose();
    } // end release()

    /**
     * Only event type 1 is handled. Both sync methods assume createColorChooser has already built
     * the fill and font listeners.
     */
    public void b(FilterEvent event) {
        switch (event.getType()) {
            case 1:
                updateChooserState();
                syncFillChooser();
                syncTableFillChooser();
                break;
            default:
                break;
        } // end switch
    } // end b()

	public void a(FilterEvent event) {
		// NOP
	}

    /**
     * Updates a chooser.
     */
    public void updateChooserState() {
        DrawingEditor editor = (DrawingEditor) getDrawingContext();
        ShowDocument document = editor.getShowDocument();
        ColorScheme colorScheme = editor.getColorScheme();
        
        FillSource fs = (FillSource) document.getPropertyMap().get(DrawingShape.FILL_FORMAT);
        FillValue fillValue = fs.getFillValue();
        PageInfo pageInfo = document.getMainDocument();
        applyColorToChooser(fillChooser, fillValue, pageInfo.getPageShape(), colorScheme);
        
        LineSource ls = (LineSource) document.getPropertyMap().get(DrawingShape.LINE_FORMAT);
        FillValue lineValue = ls.getLineValue();
        applyColorToChooser(lineChooser, lineValue, pageInfo.getPageShape(), colorScheme);
        
        FillValue fillValue2 = (FillValue) document.getDefaultTextAttributes().getAttribute(
                AlignmentConstants.SHADOW_COLOR);
        // A document without a shadow value falls back to FillValue(0).
        if (fillValue2 == null) {
            fillValue2 = new FillValue(0);
        } // end if
        applyColorToChooser(shadowChooser, fillValue2, pageInfo.getPageShape(), colorScheme);
    } // end updateChooserState()

    /**
     * Applies a color to a chooser.
     * @param chooser chooser to updating
     * @param fillValue fill style
     * @param parentShape parent shape
     * @param colorScheme  theme
     */
    private void applyColorToChooser(TFColorChooser chooser,
                                     FillValue fillValue,
                                     DrawingShape parentShape,
                                     ColorScheme colorScheme) {
        int typeIndex = 0;  // 0 = no select, 1 = no color 
        
        if (fillValue instanceof OpenXmlColor) {
            OpenXmlColor oxColor = (OpenXmlColor) fillValue;
            List list = oxColor.getOperations();
            // -1 marks a modifier that was not found. If a modifier repeats, its last value wins.
            float lumOff = -1, lumMod = -1;
            
            for (int i = 0; i < list.size(); i++) {
                ColorOperation colorOperation = (ColorOperation) list.get(i);
                
                if ((Object) colorOperation instanceof LumModifier) {
                    LumModifier lm = (LumModifier) (Object) colorOperation;
                    if (lm.getType() == LumType.LumOff) {
                        lumOff = lm.getValue();
                    } else if (lm.getType() == LumType.LumMod) {
                        lumMod = lm.getValue();
                    } else if (colorOperation == null) {
                        typeIndex = 1; // No FillColor.
                    } // end if
                } // end if
            } // end for

            // Any luminance modifier switches the chooser to a tint. For example, lumMod 0.75 with
            // no lumOff gives ColorTint(0.75, -1).
            if (lumMod != -1 || lumOff != -1) {
                chooser.setSelectedColor(fillValue.getRGB(parentShape));
                ColorTint colorTint = new ColorTint(lumMod, lumOff);
                chooser.setColor(colorScheme.getColor(fillValue.getSchemeIndex()), colorTint);	 
            } else {
                switch (typeIndex) {
                    case 0:
                        // When the fill's index equals the scheme index of the chooser's getColor(), the
                        // chooser shows 2 instead of the resolved color.
                        int colorIndex = colorScheme.indexOf(chooser.getColor());
                        if (fillValue.getSchemeIndex() == colorIndex) {
                            chooser.setSelectedColor(2);
                        } else {
                            chooser.setSelectedColor(fillValue.getRGB(parentShape));
                        } // end if
                        break;
                        
                    case 1:
                        chooser.setSelectedColor(-1);
                        break;
                } // end switch
            } // end if
        } else {
            // Values that are not OpenXmlColor are always shown as their resolved color.
            chooser.setSelectedColor(fillValue.getRGB(parentShape));
        } // end if
    } // end applyColorToChooser()

    /**
     * addChooser ignores duplicates, so repeated events keep a single list entry for each chooser.
     */
    private void syncFillChooser() {
        // register the shared chooser with the font color listener
        DrawingEditor editor = (DrawingEditor) getDrawingContext();
        
        TFColorChooser fillChooser = editor
                .getEditorPane().getFormattingToolBar().getFontColorChooser();
        fontColorListener.addChooser(fillChooser);
        fontColorListener.addChooser(getShadowChooser());
        fillChooser.getPopupMenu().removePopupMenuListener(fontColorListener);
        fillChooser.getPopupMenu().addPopupMenuListener(fontColorListener);
    } // end syncFillChooser()

    private void syncTableFillChooser() {
        // update table fill color chooser
        DrawingEditor drawingEditor = (DrawingEditor) getDrawingContext();
        TableToolBar tableToolbar = (TableToolBar) drawingEditor.getEditorPane()
                .getToolBar(UIConstants.TABLE_TOOLBAR);
        // Without a table toolbar, nothing is linked.
        if (tableToolbar != null) {
            TFColorChooser tableFillChooser = tableToolbar.getFillColorChooser();
            fillColorListener.addChooser(tableFillChooser);
            fillColorListener.addChooser(getLineChooser());
            tableFillChooser.getPopupMenu().removePopupMenuListener(
                    fillColorListener);
            tableFillChooser.getPopupMenu().addPopupMenuListener(
                    fillColorListener);
        } // end if
    } // end syncTableFillChooser

    /**
     * Popup listener shared by the font color choosers.
     */
    private ShapeColorPopupListener fontColorListener;

    /**
     * Popup listener shared by the fill color choosers.
     */
    private ShapeColorPopupListener fillColorListener;

    /**
     * Sets the shadow visible.
     * @param v if true, shows the shadow
     */
    protected void setShadowVisible(boolean v) {
    	((Kong) (((DrawingEditor) getDrawingContext()).getEditorContext())).setFloatableComponentVisible("Shadow", v);
    } // end setShadowVisible
}
