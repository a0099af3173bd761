/*
 * A single listener that TimingPanel attaches to its timing list and to the list's drop button,
 * turning selection, key, mouse, focus and resize events into panel updates. Arrow keys move or
 * extend the selection by hand and report it through panel.selectEffects, which broadcasts the
 * chosen timings to the model. Enter and double-click open the timing dialog, Delete removes the
 * selected effects, and right-clicks or drop-button clicks open the panel's timing menu. The
 * controller shares the panel's popupShown flag and remembers the last arrow key between events to
 * decide how Shift extends a selection.
 */
package com.tf.show.ui.taskpane.xslideshow;

import com.tf.common.util.BidiUtil;
import com.tf.show.ui.taskpane.xslideshow.dialog.TimingDialog;
import com.tf.showviewer.IShowApplication;

import java.awt.Frame;
import java.awt.IllegalComponentStateException;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class TimingListController extends MouseAdapter implements
	ListSelectionListener, KeyListener, FocusListener, ComponentListener {
    /**
     * Holds the last arrow key that moved the selection, or -1 after a plain left click; Shift
     * plus an arrow compares against it to tell whether the current selection was built in the
     * same direction.
     */
    private int lastKeyCode = -1;
    
    final TimingPanel panel;
    
    public TimingListController(TimingPanel panel) {
	this.panel = panel;
    }
    
    // ListSelectionListener
    public void valueChanged(ListSelectionEvent e) {
	// Every selection change, including the ones set by the key handling below, re-evaluates the
	// move up and move down buttons.
	panel.updateButtonStates();
    }
    
    // KeyListener
    public void keyPressed(KeyEvent e) {
	switch(e.getKeyCode()){
	case KeyEvent.VK_ENTER:
	    openDialog();
	    break;
	case KeyEvent.VK_DELETE:
	    panel.model.removeSelectedEffects();
	    e.consume();
	    break;
	case KeyEvent.VK_UP:
	{
	    // The target row is one above the lead row; on the top row the key is consumed, so the
	    // list's own key bindings are skipped as well.
	    int leadIndex = panel.list.getLeadSelectionIndex();
	    leadIndex--;
	    if (leadIndex < 0) {
		e.consume();
		return;
	    }
	    
	    // Only Shift on its own extends the selection, because getModifiers must equal SHIFT_MASK
	    // exactly; Shift combined with any other modifier falls through to the single-row move.
	    if (e.getModifiers() == InputEvent.SHIFT_MASK) {
		ArrayList indice = new ArrayList();
		int[] oldSelectIndice = panel.list.getSelectedIndices();
		for (int index :oldSelectIndice) {
		    indice.add(Integer.valueOf(index));
		}
		// When the previous key was not Up, the old selection is discarded: it restarts from the
		// lead row if that row is selected, and from nothing otherwise. Example: rows 2–4 selected
		// with Shift+Down and lead 4, then Shift+Up gives [4, 3].
		if (lastKeyCode != KeyEvent.VK_UP) {
		    if (indice.contains(panel.list.getLeadSelectionIndex())) {
			// list has been selected for moving with shift and key down/up
			indice.clear();
			indice.add(Integer.valueOf(panel.list.getLeadSelectionIndex()));
		    } else {
			// list has been selected for moving with ctrl or mouse
			indice.clear();
		    }
		}
		// Consecutive Shift+Up presses only add rows, so the selection grows upward by one row per
		// press.
		if (!indice.contains(leadIndex)) {
		    indice.add(Integer.valueOf(leadIndex));
		}
		int[] selectIndice = new int[indice.size()];
		for (int index = 0; index < indice.size(); index++) {
		    selectIndice[index] = ((Integer) indice.get(index)).intValue();
		}
		// selectEffects broadcasts with the panel as the source, and TimingPanel.timingChanged
		// ignores its own events, so the list selection has to be set here directly.
		panel.selectEffects(selectIndice);
		panel.list.setSelectedIndices(selectIndice);
		panel.list.setAnchorPoint(panel.list.indexToLocation(leadIndex));
	    } else {
		int[] selectIndice = new int[] { leadIndex };
		panel.selectEffects(selectIndice);
		panel.list.setSelectedIndices(selectIndice);
		panel.list.setAnchorPoint(panel.list.indexToLocation(leadIndex));
	    }
	    lastKeyCode = KeyEvent.VK_UP;
	    e.consume();
	}
	break;
	case KeyEvent.VK_DOWN:
	{
	    int leadIndex = panel.list.getLeadSelectionIndex();
	    leadIndex++;
	    // Down mirrors Up, with the last row as the bound; the Up case explains how Shift extends
	    // the selection.
	    if (leadIndex > panel.list.getModel().getSize() - 1) {
		e.consume();
		return;
	    }
	    
	    if (e.getModifiers() == InputEvent.SHIFT_MASK) {
		ArrayList indice = new ArrayList();
		int[] oldSelectIndice = panel.list.getSelectedIndices();
		for (int index : oldSelectIndice) {
		    indice.add(Integer.valueOf(index));
		}
		if (lastKeyCode != KeyEvent.VK_DOWN) {
		    if (indice.contains(panel.list.getLeadSelectionIndex())) {
			// list has been selected for moving with shift and key down/up
			indice.clear();
			indice.add(Integer.valueOf(panel.list.getLeadSelectionIndex()));
		    } else {
			// list has been selected for moving with ctrl or mouse
			indice.clear();
		    }
		}
		if (!indice.contains(leadIndex)) {
		    indice.add(Integer.valueOf(leadIndex));
		}
		int[] selectIndice = new int[indice.size()];
		for (int index = 0; index < indice.size(); index++) {
		    selectIndice[index] = ((Integer) indice.get(index)).intValue();
		}
		panel.selectEffects(selectIndice);
		panel.list.setSelectedIndices(selectIndice);
		panel.list.setAnchorPoint(panel.list.indexToLocation(leadIndex));
	    } else {
		int[] selectIndice = new int[] { leadIndex };
		panel.selectEffects(selectIndice);
		panel.list.setSelectedIndices(selectIndice);
		panel.list.setAnchorPoint(panel.list.indexToLocation(leadIndex));
	    }
	    lastKeyCode = KeyEvent.VK_DOWN;
	    e.consume();
	}
	break;
	case KeyEvent.VK_A:
	    // Select-all is Ctrl+A, or Meta+A on Mac, with no other modifier. Only the model is told
	    // about the full selection here, and the event is not consumed, so the list's own key
	    // bindings still receive the key.
	    int mask = InputEvent.CTRL_MASK;
	    if (BidiUtil.isMac()) {
		mask = InputEvent.META_MASK;
	    }
	    
	    if (e.getModifiers() == mask) {
		int[] selectIndice = new int[panel.list.getModel().getSize()];
		for (int i = 0; i < selectIndice.length; i++) {
		    selectIndice[i] = i;
		}
		panel.selectEffects(selectIndice);
	    }
	    break;
	default:
	}
    }
    
    public void keyReleased(KeyEvent e) {
    }
    
    public void keyTyped(KeyEvent e) {
    }
    
    // MouseListener
    @Override
    public void mouseClicked(MouseEvent e) {
	// Clicks on the drop button go to showPopup as a toggle, because rClick is false.
	if (e.getSource() == panel.list.getDropButton()) {
	    int index = panel.list.locationToIndex(e.getPoint());
	    showPopup(index, false);
	} else {
	    // Any click on the list itself clears popupShown, so the next drop-button click opens the
	    // menu instead of closing it.
	    panel.popupShown = false;
	    
	    switch (e.getButton()) {
	    case MouseEvent.BUTTON1:
	    {
		// Left click: JList has already applied its selection by this point, so the selected
		// indices are forwarded to the model. A double click also opens the dialog, and the
		// remembered arrow direction is reset.
		panel.list.setAnchorPoint(e.getPoint());
		panel.list.setActive(true);
		panel.list.repaint();
		int[] selectInex = panel.list.getSelectedIndices();
		panel.selectEffects(selectInex);
		
		// double click -> enter
		if (e.getClickCount() >= 2) {
		    openDialog();
		}
		lastKeyCode = -1;
	    }
	    break;
	    case MouseEvent.BUTTON3:
	    {
		panel.list.setActive(true);
		// Right click keeps a multi-row selection when the clicked row is already part of it;
		// otherwise it selects only the clicked row. The menu is then shown as a right click, so
		// it is not toggled shut.
		int index = panel.list.locationToIndex(e.getPoint());
		boolean selected = false;
		int[] selectInex = panel.list.getSelectedIndices();
		for (int i = 0; i < selectInex.length; i++) {
		    if (selectInex[i] == index) {
			selected = true;
			break;
		    }
		}
		
		if (!selected) {
		    panel.list.setSelectedIndex(index);
		    panel.selectEffects(new int[] { index });
		} else {
		    panel.list.repaint();
		}
		
		showPopup(index, true);
	    }
	    default:
	    }
	}
    }
    
    private void openDialog() {
	IShowApplication application = panel.model.getView().getApplication();
	TimingDialog dialog = new TimingDialog((Frame) (((com.tf.common.kong.Kong)application).getKongWindow()).getDialogOwner(),
		panel.model, true);
	dialog.setVisible(true);
    }
    
    private void showPopup(int selectedIndex, boolean rClick) {
	boolean showPopup = true;
	JButton invoker = panel.list.getDropButton();
	
	// Toggle rule: a drop-button click while popupShown is set hides the menu and clears the flag,
	// and any other call shows the menu.
	if (panel.popupShown && !rClick) {
	    // already opened by click on btn
	    showPopup = false;
	    panel.timingMenu.setVisible(false);
	    panel.popupShown = false;
	}
	
	if (showPopup) {
		try {
		    // actual drop
		    panel.timingMenu.show(invoker,
			    (int) (invoker.getWidth() - panel.timingMenu.getPreferredSize().getWidth()), invoker.getHeight() + 1);
		} catch (IllegalComponentStateException e) {
		    panel.list.clearSelection();
		}
		panel.popupShown = true;
	}
    }

    // FocusListener
    public void focusGained(FocusEvent e) {
	// repaint to update selection drawing
	panel.list.repaint();
    }

    public void focusLost(FocusEvent e) {
    }

    // ComponentListener
    public void componentHidden(ComponentEvent e) {
    }

    public void componentMoved(ComponentEvent e) {
    }

    public void componentResized(ComponentEvent e) {
	// Resizing the list reruns refreshItems on its items.
	panel.list.refreshItems();
    }

    public void componentShown(ComponentEvent e) {
    }
}
