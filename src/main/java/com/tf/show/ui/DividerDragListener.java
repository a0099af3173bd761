/*
 * Lets the user drag a split pane divider while the drawing editor's handlers are paused, then
 * commits the new right-hand width on release. The first drag event suspends the editor's handler
 * manager and shows a resize cursor. Later drag events only repaint the divider area. The dragging
 * flag links the events: mouseReleased acts only after at least one drag, and mouseEntered leaves
 * the cursor alone while it is set.
 */
package com.tf.show.ui;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JSplitPane;
import javax.swing.plaf.basic.BasicSplitPaneUI;

/**
 * Tracks dragging of the split pane divider and applies the resulting width
 * to the right component when the drag ends.
 */
class DividerDragListener implements MouseListener, MouseMotionListener {
    final SplitPaneController owner;
    /**
     * True from the first drag event until the matching release, so a press and release without
     * movement never sets it.
     */
    private boolean dragging;
    private SplitPaneController splitPane;

    public DividerDragListener(SplitPaneController owner, SplitPaneController splitPane) {
        this.owner=owner;
        this.splitPane = splitPane;
    }

    /* (non-Javadoc)
     * @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
     */
    public void mouseClicked(MouseEvent e) {
    }

    /* (non-Javadoc)
     * @see java.awt.event.MouseListener#mousePressed(java.awt.event.MouseEvent)
     */
    public void mousePressed(MouseEvent e) {
    }

    /* (non-Javadoc)
     * @see java.awt.event.MouseListener#mouseReleased(java.awt.event.MouseEvent)
     */
    public void mouseReleased(MouseEvent e) {
      if(dragging)
      {
          // The event source is the divider component, and its parent is cast to the JSplitPane
          // being resized.
          JSplitPane sp = (JSplitPane)((Component)e.getSource()).getParent();

        // Width of the area right of the divider: a pane 800 wide with the divider at 600 gives
        // 200. It is applied only when positive and larger than the right component's minimum
        // width, so a minimum of 250 leaves the width unchanged.
        if(sp.getWidth()-sp.getDividerLocation()>0)
        {
            if(owner.getRightComponent().getMinimumSize().width<sp.getWidth()-sp.getDividerLocation())
            {
                SplitPaneController.setRightComponentWidth(owner, sp.getWidth()-sp.getDividerLocation());
            }
        }

        dragging = false;
        // Pairs with the suspend in mouseDragged. Without it the editor's handlers would stay
        // paused after the drag.
        owner.editorPane.getDrawingEditor().getHandlerManager().resume();
        owner.editorPane.getDrawingEditor().getComponent().getRootPane().setCursor(Cursor
            .getDefaultCursor());

      }
    }

    /* (non-Javadoc)
     * @see java.awt.event.MouseListener#mouseEntered(java.awt.event.MouseEvent)
     */
    public void mouseEntered(MouseEvent e) {
      if(!dragging)
      {
        // Skipped during a drag so the resize cursor is not replaced.
        EditorBasePane.resetCursor(owner.editorPane);
      }
    }

    /* (non-Javadoc)
     * @see java.awt.event.MouseListener#mouseExited(java.awt.event.MouseEvent)
     */
    public void mouseExited(MouseEvent e) {
    }

    /* (non-Javadoc)
     * @see java.awt.event.MouseMotionListener#mouseDragged(java.awt.event.MouseEvent)
     */
    public void mouseDragged(MouseEvent e) {
      if(!dragging)
      {
        // Runs only on the first motion event of a drag, because dragging is set just below.
        owner.editorPane.getDrawingEditor().getHandlerManager().suspend();
                owner.editorPane.getDrawingEditor().getComponent().getRootPane().setCursor(Cursor
                .getPredefinedCursor(Cursor.E_RESIZE_CURSOR));

      }
        dragging = true;
        if(!splitPane.isVisible())
        {
            return;
        }
        // Past the maximum divider location the whole pane is repainted. Otherwise the UI delegate
        // paints onto a fresh Graphics, which is disposed in finally; the null check covers
        // getGraphics returning null.
        if (splitPane.getDividerLocation() + e.getX() > splitPane.getMaximumDividerLocation()) {
            splitPane.repaint();
        }
        else {
            Graphics g = splitPane.getGraphics();
            try {
                ((BasicSplitPaneUI)SplitPaneController.getSplitPaneUI(owner)).finishedPaintingChildren(splitPane, g);
            }
            finally {
                if (g != null) {
                    g.dispose();
                }
            }
        }
    }

    /* (non-Javadoc)
     * @see java.awt.event.MouseMotionListener#mouseMoved(java.awt.event.MouseEvent)
     */
    public void mouseMoved(MouseEvent e) {
    }
  }
