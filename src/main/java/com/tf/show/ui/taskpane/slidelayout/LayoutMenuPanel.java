/*
 * Lays out and paints the layout list's content: layout thumbnails grouped under one header per
 * master slide, with rollover and selection borders and a small popup-menu button over the hovered
 * item. The panel keeps almost no layout state of its own. Item bounds, counts, cell and thumbnail
 * sizes, the scroll bar, and the rollover and selection indices live in the owning LayoutList and
 * are read and written through its static accessors. layoutItems fills the flat item-bounds list
 * in master order and sizes the scroll bar, and paintComponent calls it lazily before painting
 * from those bounds, shifted by the scroll offset. Popup actions are recorded in a list so that
 * updateUI can rebuild the button and popup menu. In label mode there is no button or popup, and
 * each row gets 30 extra pixels for the item name.
 */
package com.tf.show.ui.taskpane.slidelayout;

import com.tf.common.awt.GradientPainter;
import com.tf.common.util.BidiUtil;
import com.tf.show.ui.taskpane.DisabledImageFilter;
import com.tf.show.ui.taskpane.ScrollArrowButton;
import com.tf.show.ui.taskpane.TooltipDisplay;
import com.tf.showviewer.doc.MasterSlide;
import com.tf.showviewer.doc.SlideLayout;
import com.tf.showviewer.util.ColorUtil;
import com.tf.showviewer.util.ItemBorderPainter;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.MenuElement;

/**
 * The Menu Panel, includes the panel list.
 */
class LayoutMenuPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    /**
     * One handler instance is registered for both mouse and mouse-motion events.
     * installMouseListeners and removeMouseListeners add or remove this same instance.
     */
    private LayoutMouseHandler mouseHandler;

    /** This menu items container. */
    private ArrayList actions = new ArrayList();

    /**
     * This is the list whose shared state the panel reads and updates. It is final, but it is
     * still null while the JPanel constructor runs updateUI.
     */
    final LayoutList owner; // use the doc info
    
    /** Creates the panel for the given layout list. */
    LayoutMenuPanel(LayoutList owner) {

        // The JPanel constructor calls updateUI before owner is assigned, which is why updateUI
        // checks owner for null.
        super();
        this.owner = owner;

        // A null layout is used because the only child, the menu button, is placed by hand with
        // setBounds during painting.
        setLayout(null);

        // Label mode gets no menu button and no popup menu, so later code checks the popup for
        // null before touching it.
        if(owner.isLabelMode() == false) {
        LayoutList.setMenuButton(owner, createMenuButton());
        LayoutList.getMenuButton(owner).setPreferredSize(LayoutList.getMenuButtonSize(owner));
        LayoutList.setPopupMenu(owner, new ButtonPopupMenu(owner, LayoutList.getMenuButton(owner), "TASK POPUP"));
        }
        mouseHandler = new LayoutMouseHandler(owner);

        addMouseListener(mouseHandler);
        addMouseMotionListener(mouseHandler);

        // The tooltip display is attached to this panel, and the handlers reach it through the
        // owner.
        LayoutList.setTooltipDisplay(owner, new TooltipDisplay(this));

        // Wheel scrolling is also handled against the owner's state rather than this panel's.
        addMouseWheelListener(new ScrollWheelListener(owner));
    }

    /** Update the UI */
    public void updateUI() {

        super.updateUI();

        // The null layout is applied again after the look-and-feel update so that manual placement
        // of the button keeps working.
        setLayout(null);

        // The rebuild runs only once the constructor has created the button and popup. It does
        // nothing during the super constructor or in label mode.
        if (owner != null && LayoutList.getMenuButton(owner) != null && LayoutList.getPopupMenu(owner) != null) {

            // The old button may still be a child of this panel, so it is hidden and removed
            // before its reference is dropped.
            LayoutList.getMenuButton(owner).setVisible(false);
            remove(LayoutList.getMenuButton(owner));
            LayoutList.setMenuButton(owner, null);
            LayoutList.getPopupMenu(owner).removeAll();
            LayoutList.setPopupMenu(owner, null);

            // A fresh button and popup are created so that they are built under the current look
            // and feel.
            LayoutList.setMenuButton(owner, createMenuButton());
            LayoutList.getMenuButton(owner).setPreferredSize(LayoutList.getMenuButtonSize(owner));
            LayoutList.setPopupMenu(owner, new ButtonPopupMenu(owner, LayoutList.getMenuButton(owner), "TASK POPUP"));

            // The new popup is refilled from actions in the order they were added. A null entry
            // stands for a separator added through addSeparator4.
            for (Iterator iter = actions.iterator(); iter.hasNext();) {
                Action action = (Action)iter.next();
                if (action == null) {
                    LayoutList.getPopupMenu(owner).addSeparator();
                } else {
                    LayoutList.getPopupMenu(owner).add(new LayoutMenuItem(owner, action));
                }
            }
        }
    }

    /** Overriding super's method */
    public void setEnabled(boolean enabled) {

        // Clearing the rollover index and removing the button keeps a hover border and menu button
        // from remaining while the panel is disabled.
        if (enabled == false) {

            LayoutList.setRolloverIndex(owner, -1);
            hideSelectionButton();
        }

        super.setEnabled(enabled);
    }

    /** Overriding super's method */
    public void setVisible(boolean visible) {

        // As in setEnabled, hiding the panel drops the hover state and the menu button so that
        // neither reappears stale when the panel is shown again.
        if (visible == false) {

            LayoutList.setRolloverIndex(owner, -1);
            hideSelectionButton();
        }

        super.setVisible(visible);
    }

    /** Adding an action to the popup menu */
    void addAction(Action action) {

        // Every action is recorded, even in label mode, so that updateUI can replay it. The popup
        // receives the item now only if the popup exists.
        actions.add(action);

        if (LayoutList.getPopupMenu(owner) != null) {

            LayoutMenuItem newItem = new LayoutMenuItem(owner, action);
            LayoutList.getPopupMenu(owner).add(newItem);
        }
    }

    /** Enable or disable the action */
    void setActionEnabled(Action action, boolean enabled) {

        // In label mode there is no popup, and the call does nothing.
        if (LayoutList.getPopupMenu(owner) == null) {

            return;
        }

        MenuElement subElements[] = LayoutList.getPopupMenu(owner).getSubElements();

        for (int i = 0; i < subElements.length; i++) {

            MenuElement element = subElements[i];

            if (element instanceof LayoutMenuItem) {

                LayoutMenuItem menuItem = (LayoutMenuItem)element;

                // Items are matched by identity. Only the first item holding this action is
                // changed, and then the search stops.
                if (menuItem.getAction() == action) {

                    menuItem.setEnabled(enabled);
                    return;
                }
            }
        }
    }

    /** Add a separator to the popup menu */
    void addSeparator4() {

        // The separator is recorded as a null entry so that updateUI can add it later. The popup
        // menu is only created outside label mode.
        actions.add(null);
        if (LayoutList.getPopupMenu(owner) != null) {
            LayoutList.getPopupMenu(owner).addSeparator();
        }
    }

    /** Installing Mouse listeners */
    void installMouseListeners() {

        // The scan looks for any LayoutMouseHandler already registered so that the handler is not
        // added twice. Only the mouse listener list is checked, and the motion listener is added
        // along with it.
        boolean exist = false;
        MouseListener listeners[] = getMouseListeners();

        for (int i = 0; i < listeners.length; i++) {

            if (listeners[i] instanceof LayoutMouseHandler) {

                exist = true;
                break;
            }
        }

        if (exist == false) {

            addMouseListener(mouseHandler);
            addMouseMotionListener(mouseHandler);
        }
    }

    /** Removing Mouse listeners */
    void removeMouseListeners() {

        MouseListener listeners[] = getMouseListeners();

        for (int i = 0; i < listeners.length; i++) {

            // For each LayoutMouseHandler found, this panel's handler is removed from both the
            // mouse and the motion listener lists.
            if (listeners[i] instanceof LayoutMouseHandler) {

                removeMouseListener(mouseHandler);
                removeMouseMotionListener(mouseHandler);
            }
        }
    }

    /** Item arrangement */
    void layoutItems() {

        // Every item rectangle is recomputed, in master order and then row by row within each
        // group, into the owner's flat bounds list. Index i there corresponds to the i-th layout
        // counted across all masters that have layouts.
        Rectangle rect = null;
        Rectangle boundRect = null;
        LayoutList.getItemBounds(owner).clear();
        int yPos = 0;
        int totalItems = 0;
        int totalRows = 0;
        // startY serves as a one-pixel horizontal gap that is added to the thumbnail width when
        // columns are counted in label mode.
        int startY = 1;
        // This is extra vertical space per row in label mode, which leaves room for the name drawn
        // under each thumbnail.
        int verticalYgap = 30;
        boolean isFirstGroup = true;
        int groupCount = 0;
        for (int masterIndex = 0; masterIndex < LayoutList.getMasterSlides(owner).size(); masterIndex++) {
            MasterSlide masterSlide = (MasterSlide)LayoutList.getMasterSlides(owner).get(masterIndex);

            ArrayList /* <Integer> */slideLayoutList = LayoutList.getContext(owner).getLayoutManager().getLayoutIndices(masterSlide);
            // The group count, row count and column count are owner fields that are overwritten
            // for each master. After the loop they describe only the last group handled.
            LayoutList.setGroupItemCount(owner, slideLayoutList.size());
           

            // Masters without layouts get no header space and no bounds, and they are not counted
            // in groupCount.
            if (LayoutList.getGroupItemCount(owner) != 0) {
                int xPos = getBounds().width;

                /** Set the group header layout info. */
                yPos += 20;

                // Each header takes the 20 pixels above its items, and every group after the first
                // adds another 20. For example, the first group's items start at y=20, and the
                // next group's items start 40 pixels below the first group's last row.
                if (isFirstGroup == false) {
                    yPos += 20;
                }
                isFirstGroup = false;

                double colCountF;
                if (owner.isLabelMode() == false) {
                    // The column count is the panel width divided by the thumbnail width, floored,
                    // with a minimum of one. For example, a width of 200 and a thumbnail width of
                    // 90 give 2.22, so 2 columns. In label mode 200/91 also gives 2.
                    colCountF = ((double)xPos / (double)LayoutList.getThumbnailSize(owner).width);
                } else {
                    colCountF = ((double)xPos / (double)(LayoutList.getThumbnailSize(owner).width + startY));
                }
                LayoutList.setColumnCount(owner, (int)Math.floor(colCountF));
            
                if (LayoutList.getColumnCount(owner) == 0) {
                    LayoutList.setColumnCount(owner, 1);
                }
                totalItems += LayoutList.getColumnCount(owner);
                LayoutList.setRowCount(owner, LayoutList.getGroupItemCount(owner) / LayoutList.getColumnCount(owner));

                // Calculate the number of rows
                if (LayoutList.getGroupItemCount(owner) % LayoutList.getColumnCount(owner) > 0) {
                    LayoutList.setRowCount(owner, LayoutList.getRowCount(owner) + 1);
                }

                totalRows += LayoutList.getRowCount(owner);

                // The width of each item in the group
                int itemWidth = (int)Math.rint(xPos / LayoutList.getColumnCount(owner));
                // Cells split the full panel width evenly, so a cell can be wider than its
                // thumbnail. For example, 200/2 gives 100-pixel cells that each center a 90-pixel
                // thumbnail.
                LayoutList.getCellSize(owner).width = itemWidth;
                
                // A cell is exactly one thumbnail high. Label mode adds its row gap to yPos
                // instead of to the cell.
                LayoutList.getCellSize(owner).height = LayoutList.getThumbnailSize(owner).height;
                // The height of each item in the group
                int itemHeight = LayoutList.getCellSize(owner).height;

                for (int r = 0; r < LayoutList.getRowCount(owner); r++) {
                int xPos2 = 0;
                	for (int c = 0; c < LayoutList.getColumnCount(owner); c++) {
                		// The last row may be partial. Cells past the group's count are skipped,
                		// but xPos2 still advances.
                		if ((r * LayoutList.getColumnCount(owner)) + c < LayoutList.getGroupItemCount(owner)) {

                        // Add the item
                        rect = new Rectangle(xPos2, yPos, itemWidth, itemHeight);

                        LayoutList.getItemBounds(owner).add(rect);

                        boundRect = null;
                    }

                    xPos2 += itemWidth;
                }
                	
                if(owner.isLabelMode() == true) {
                    yPos += verticalYgap;
                }
                // yPos advances one row, so the next row, or the next group's header, starts below
                // it.
                yPos += itemHeight;
            } // end for

            groupCount++;
        }
    }

        /** Decide the size of the scroll group. */
        int totalHeight = (20 * groupCount)
                            + 20 * groupCount
                            + (totalRows * (LayoutList.getThumbnailSize(owner).height)) - 10;
        
        // The total height follows the formula 40 per counted group plus one thumbnail height per
        // row, minus 10. For example, 2 groups and 5 rows of 80 pixels give 80 + 400 - 10 = 470.
        // Label mode adds 30 per row.
        if(owner.isLabelMode() == true) {
        	totalHeight = (20 * groupCount)
                            + 20 * groupCount
                            + (totalRows * (LayoutList.getThumbnailSize(owner).height))
                            + (totalRows * verticalYgap) - 10;
        }

        // Set the new scroll bar position.
        Dimension dim = getSize();
        // The current scroll value is kept when possible, clamped so the view never runs past the
        // end. For example, a content height of 470, a view of 300 and a value of 200 give 170.
        // Content that fits the view resets the value to 0.
        int curValue = LayoutList.getScrollBar(owner).getValue();
        if (totalHeight > dim.height) {

            if (curValue > totalHeight - dim.height) {

                curValue = totalHeight - dim.height;
            }

        } else {

            curValue = 0;
        }

        LayoutList.getScrollBar(owner).setValues(curValue, dim.height, 0, totalHeight);
        // One block increment scrolls by the number of whole rows that fit in the visible height.
        LayoutList.getScrollBar(owner).setBlockIncrement(LayoutList.getCellSize(owner).height * getScrollUnit());
    }

    /** Calculates the number of items per page, at least one */
    private int getScrollUnit() {

        int unit = 1;

        int itemHeight = LayoutList.getCellSize(owner).height;
        int height = getSize().height;

        // A zero cell height, before any layout has run, returns 0, which makes the block
        // increment 0.
        if (itemHeight == 0) {
            return 0;
        }

        // The count of whole rows that fit is at least 1. For example, a height of 300 and a cell
        // height of 80 give 3.
        int pageItems = height / itemHeight;

        if (pageItems > unit) {

            unit = pageItems;
        }

        return unit;
    }

    /** Draw the panel */
    public void paintComponent(Graphics graphics) {

        super.paintComponent(graphics);

        graphics.setColor(ColorUtil.getPanelBackground());
        graphics.fillRect(0, 0, getBounds().width, getBounds().height);

        // Painting happens in content coordinates. Shifting by the scroll offset and clipping to
        // the visible band lets item bounds be used directly.
        graphics.translate(0, -LayoutList.getScrollOffset(owner));
        graphics.clipRect(0, LayoutList.getScrollOffset(owner), getBounds().width, getBounds().height);

        // Bounds are laid out lazily on first paint. If they are still empty, for example because
        // no master has layouts, nothing more is painted.
        if (LayoutList.getItemBounds(owner) != null && LayoutList.getItemBounds(owner).size() <= 0) {

            LayoutList.getMenuPanel(owner).layoutItems();
            if (LayoutList.getItemBounds(owner) != null && LayoutList.getItemBounds(owner).size() <= 0) {
                return;
            }
        }

        Rectangle rect = null;
        Graphics2D g2d = null;
        int itemIdx = 0;

        // The borders use a copy of the graphics with a 2-pixel stroke, so the stroke does not
        // carry over to the header and thumbnail drawing below.
        g2d = (Graphics2D)graphics.create();

        BasicStroke stroke = new BasicStroke(2);
        g2d.setStroke(stroke);

        // Rollover and selection borders and the menu button are drawn only while the panel is
        // enabled.
        if (isEnabled() == true) {

            if(LayoutList.getRolloverIndex(owner) != -1) {
            // Draw the rectangle that borders the item under the mouse
            rect = LayoutList.getItemBounds(owner).get(LayoutList.getRolloverIndex(owner));
            
            // The border height is the cell height minus the inset on both sides. Label mode adds
            // 30 so the border also encloses the name.
            int itemHeight = rect.height - (LayoutList.getItemInset(owner) * 2);
            
            if(owner.isLabelMode() == true) {
                itemHeight += 30;
            }
            
            ItemBorderPainter.drawRect(g2d, rect.x + LayoutList.getItemInset(owner), rect.y + LayoutList.getItemInset(owner), rect.width - (LayoutList.getItemInset(owner) * 2),
                    itemHeight, ItemBorderPainter.ROLLOVER);

            // Draw the menu popup button
            if(owner.isLabelMode() == false) {
                int buttoPosX = rect.x + rect.width - (LayoutList.getItemInset(owner) * 2)
                    - LayoutList.getMenuButtonSize(owner).width;
            
            int buttoPosY = 0;
            
            // Under a right-to-left UI the button sits one pixel higher.
            if (BidiUtil.isRightToLeft()) {
                buttoPosY = rect.y + LayoutList.getButtonOffsetY(owner) - 2;
            } else {
                buttoPosY = rect.y + LayoutList.getButtonOffsetY(owner) - 1;
            }

            // The button is a real child component and is not affected by the graphics
            // translation, so its y is converted back to panel coordinates by subtracting the
            // scroll offset.
            buttoPosY -= LayoutList.getScrollOffset(owner);
            
            // The button is placed when its stored position differs from the one computed above.
            // hideSelectionButton zeroes the stored position so that the next rollover places it
            // again.
            if (LayoutList.getButtonBounds(owner).x != buttoPosX
                    || LayoutList.getButtonBounds(owner).y != buttoPosY) {

                // The button's left edge sits 5 pixels inside the centered thumbnail's right edge.
                // If the button would reach the cell edge, it is pulled in to 2 pixels inside. For
                // example, a cell at x 0 and 100 wide, a 90-wide thumbnail and a 16-wide button
                // give 90, and since 106 >= 100 the x becomes 82.
                buttoPosX = rect.x + (rect.width - LayoutList.getThumbnailInfo(owner).width) / 2 + LayoutList.getThumbnailInfo(owner).width - 5;

                if (buttoPosX + LayoutList.getButtonBounds(owner).width >= rect.x + rect.width) {
                    buttoPosX = rect.x + rect.width - LayoutList.getButtonBounds(owner).width - 2;
                }

                LayoutList.getButtonBounds(owner).x = buttoPosX;
                LayoutList.getButtonBounds(owner).y = buttoPosY;

                 LayoutList.getMenuButton(owner).setBounds(
                 new Rectangle(LayoutList.getButtonBounds(owner).x,
                 LayoutList.getButtonBounds(owner).y,
                 LayoutList.getButtonBounds(owner).width,
                 LayoutList.getButtonBounds(owner).height));

                // Reapply is enabled only when the hovered item is the one already selected.
                if (LayoutList.getRolloverIndex(owner) == LayoutList.getSelectedIndex(owner)) {
                     LayoutList.getMenuPanel(owner).setActionEnabled(LayoutList.getReapplyAction(owner), true);
                } else {
                    LayoutList.getMenuPanel(owner).setActionEnabled(LayoutList.getReapplyAction(owner), false);
                }

                add(LayoutList.getMenuButton(owner));
            }
            } // end if 
        } else { // end if rollover index
       
                  // With nothing under the mouse, reapply is disabled and the button is taken off
                  // the panel.
                  LayoutList.getMenuPanel(owner).setActionEnabled(LayoutList.getReapplyAction(owner), false);
                
                 hideSelectionButton();
                  
            	}

            // The selected item uses a combined style when it is also hovered, and a plain
            // selection style otherwise.
            if (LayoutList.getSelectedIndex(owner) != -1) {
            // Draw the rectangle that borders the current selected item
            rect = LayoutList.getItemBounds(owner).get(LayoutList.getSelectedIndex(owner));
            
            int itemHeight = rect.height - (LayoutList.getItemInset(owner) * 2);
            
            if(owner.isLabelMode() == true) {
            
                itemHeight += 30;
            }
            

            if (LayoutList.getRolloverIndex(owner) == LayoutList.getSelectedIndex(owner)) {
                ItemBorderPainter.drawRect(g2d, rect.x + LayoutList.getItemInset(owner), rect.y + LayoutList.getItemInset(owner),
                           rect.width - (LayoutList.getItemInset(owner) * 2), 
                           itemHeight, ItemBorderPainter.ROLLOVER_SELECTED);
            } else {
                ItemBorderPainter.drawRect(g2d, rect.x + LayoutList.getItemInset(owner), rect.y + LayoutList.getItemInset(owner),
                           rect.width - (LayoutList.getItemInset(owner) * 2),
                           itemHeight, ItemBorderPainter.SELECTED);
            }
        }

        }
        
        // Layout indices are counted again on every paint. If the total no longer matches the
        // stored bounds, for example after layouts changed, layout runs again before any index is
        // used.
        int expectedNumber = 0;
        for (int i = 0; i < LayoutList.getMasterSlides(owner).size(); i++) {
            MasterSlide curslide = (MasterSlide)LayoutList.getMasterSlides(owner).get(i);

            ArrayList list = LayoutList.getContext(owner).getLayoutManager().getLayoutIndices(curslide);
            expectedNumber += list.size();
        }

        if (LayoutList.getItemBounds(owner).size() != expectedNumber) {
            layoutItems();
        }

        // When headers are not boxed, only the first header is drawn as a bottom line and a right
        // edge. Later headers get a full box.
        boolean titleLocatingSplit = true;

        for (int masterIndex = 0; masterIndex < LayoutList.getMasterSlides(owner).size(); masterIndex++) {
            MasterSlide curslide = (MasterSlide)LayoutList.getMasterSlides(owner).get(masterIndex);

            /** Studying this will help you understand the below layout. */
            // .---.---.---.
            // |       |   |
            // |Group 1|   |
            // .---.---.   |
            // | 1 | 2 |   | <-.
            // .---.---.   |  maybe MaxItemsinRow is 3
            // | 3 | 4 |   |
            // .---.---.---.

            ArrayList list = LayoutList.getContext(owner).getLayoutManager().getLayoutIndices(curslide);

            // Masters without layouts have no header and no bounds, so they are skipped without
            // advancing itemIdx.
            if (list.size() == 0) {
                continue;
            }

            /** Draw the group title */
            rect = LayoutList.getItemBounds(owner).get(itemIdx);

            // itemIdx points at the group's first item, and the header occupies the 20 pixels
            // above that item's top.
            int kv = 0;

            int verybottom = rect.y - 20;

            Color oldcolor = graphics.getColor();

            GradientPainter.paintGradient(3, graphics, kv, verybottom, getWidth(),
                                    20,
                                    ColorUtil.getHeaderGradientStart(), ColorUtil.getHeaderGradientEnd());

            graphics.setColor(ColorUtil.getHeaderBorderColor());

            if (LayoutList.isHeaderBoxed(owner)) {
                graphics.drawRect(kv, verybottom, getWidth() - 1, 20);
            } else {
                if (titleLocatingSplit == true) {
                    // The fixed y of 20 is the first header's bottom edge, because the first
                    // group's items start at y=20.
                    graphics.drawLine(kv, 20, getWidth() - 1, 20);
                    graphics.drawLine(getWidth() - 1, verybottom, getWidth() - 1, 20);
                    
                    titleLocatingSplit = false;
                } else {
                    graphics.drawRect(kv, verybottom, getWidth() - 1, 20);
                }
            }           

            // The title is drawn light gray while the panel is disabled.
            if (isEnabled() == true) {
                graphics.setColor(ColorUtil.getHeaderTextColor());
            } else {
                graphics.setColor(Color.LIGHT_GRAY);
            }

            FontMetrics m = graphics.getFontMetrics();

            // Draw string, if it's too long, just cut beyond the scroll bar.

            String titleStr = curslide.getName();

            // A master without a name falls back to a fixed title string.
            if (titleStr == null) {
                titleStr = "\ucca0\uc218\uaebc";
            }

            // Check the string length. If it's too long, adjust the string.

            int surplusSize = 10;
            int dotsSize = m.stringWidth("...");
            int additionalSize = surplusSize + dotsSize;

            // A title wider than the panel width minus 10 pixels and the width of "..." is
            // shortened from the end, one character at a time, until it fits, and then "..." is
            // appended. For example, a width of 200 with "..." measuring 9 leaves less than 181
            // pixels for the text.
            if ((getWidth() - additionalSize) < m.stringWidth(titleStr)) {

                for (int strLenIdx = titleStr.length(); strLenIdx >= 0; strLenIdx--) {

                    String testStr = titleStr.substring(0, strLenIdx);
                    int testStrSize = m.stringWidth(testStr);

                    if (testStrSize < (getWidth() - additionalSize)) {
                        StringBuffer sb = new StringBuffer(titleStr.substring(0, strLenIdx));
                        sb.append("...");
                        titleStr = sb.toString();
                        break;
                    }
                }
            }

            // The title is centered horizontally, and its baseline is one pixel less than the font
            // height below the header's top.
            int titleXPos = kv + (getWidth() / 2 - m.stringWidth(titleStr) / 2);
            int titleYPos = rect.y - 20 + m.getHeight() - 1;

            Font saveOldFont = graphics.getFont();

            graphics.setFont(ColorUtil.getHeaderFont());

            graphics.drawString(titleStr, titleXPos, titleYPos);

            // The header font is set only for drawing the title and is then restored.
            graphics.setFont(saveOldFont);

            graphics.setColor(oldcolor);

            for (int counter = 0; counter < list.size(); counter++) {

                //If the scroll position don't match the item, don't draw it.
                int yValue = 0;

                boolean yValueLoc = false;
                if (owner.isLabelMode() == false) {
                    // An item is drawn only if its bounds fit entirely inside a band. The band
                    // reaches above the clip by one cell height plus 20 per group up to this one
                    // (50 in label mode) and below the clip by one cell height. For example, with
                    // a clip at y 100 and 300 high, 80-pixel cells and the second group, the band
                    // runs from y -20 to 480.
                    yValue = (rect.height + 20 * (masterIndex + 1));
                    yValueLoc = new Rectangle(0, graphics.getClipBounds().y - yValue, getWidth(), graphics.getClipBounds().height
                                              + rect.height * 2 + 20 * (masterIndex + 1))
                    .contains(LayoutList.getItemBounds(owner).get(itemIdx + counter));
                } else {
                    yValue = (rect.height + 50 * (masterIndex + 1));
                    yValueLoc = new Rectangle(0, graphics.getClipBounds().y - yValue, getWidth(), graphics.getClipBounds().height
                                              + rect.height * 2 + 50 * (masterIndex + 1))
                    .contains(LayoutList.getItemBounds(owner).get(itemIdx + counter));
                }                

                if (yValueLoc) {

                    // The list holds indices into the layout manager, and the thumbnail is taken
                    // from the shared cache.
                    SlideLayout itemSlide = LayoutList.getContext(owner).getLayoutManager().getLayout(((Integer)list.get(counter)).intValue());

                    Image img = LayoutList.getContext(owner).getThumbnailCache().getThumbnail(itemSlide);

                    String objName = itemSlide.getName();

                    rect = LayoutList.getItemBounds(owner).get(itemIdx + counter);

                    Color oldColor = graphics.getColor();

                    // The thumbnail is centered in its cell. For example, a 90-wide image in a
                    // 100-wide cell starts 5 pixels in.
                    int xPos = rect.x + (rect.width - img.getWidth(null)) / 2;
                    int yPos = rect.y + (rect.height - img.getHeight(null)) / 2;

                    if (isEnabled() == false) {

                        // A disabled thumbnail is grayed, tinted with the overlay color at alpha
                        // 35 of 255, and framed in gray.
                        graphics.drawImage(DisabledImageFilter.disable(img), xPos, yPos, null);

                        // Tint the disabled thumbnail
                        Color c = ColorUtil.getDisabledOverlayColor();

                        graphics.setColor(new Color(c.getRed(), c.getGreen(), c.getBlue(), 35));
                        graphics.fillRect(xPos, yPos, img.getWidth(null), img.getHeight(null));

                        // Draw the border
                        graphics.setColor(Color.GRAY);
                        graphics.drawRect(xPos - 1, yPos - 1, img.getWidth(null) + 1, img.getHeight(null) + 1);

                    } else {
                        graphics.drawImage(img, xPos, yPos, null);

                        graphics.setColor(ColorUtil.getThumbnailBorderColor());
                        // The border is drawn one pixel outside the image on every side.
                        graphics.drawRect(xPos - 1, yPos - 1, img.getWidth(null) + 1, img.getHeight(null) + 1);
                    }

                    if(owner.isLabelMode() == true) {
                        
                        graphics.setColor(Color.DARK_GRAY);
                        
                        // The name is centered horizontally, with its position one font height
                        // below the thumbnail's bottom edge. drawItemName receives the cell width
                        // and a height of 30.
                        int itemXPos = (int)(rect.x + (rect.getWidth() / 2.0 - m.stringWidth(objName) / 2));
                        int itemYPos = rect.y + rect.height - (rect.height - img.getHeight(null)) / 2 + m.getHeight();
                    
                        LayoutList.drawItemName(owner, graphics, rect, itemXPos, itemYPos, rect.width, 30, objName);
                    
                    
                    graphics.setColor(oldColor);
                }
            }
            }

            // itemIdx advances by the whole group, including items skipped as off-screen, so it
            // stays aligned with the flat bounds list.
            itemIdx += list.size();
        } // end for

        // This undoes the scroll translation applied at the start.
        graphics.translate(0, LayoutList.getScrollOffset(owner));

        rect = null;
        g2d.dispose();
        g2d = null;
    }

    /** Hide the selection button */
    void hideSelectionButton() {

        // Zeroing the stored position makes the next rollover paint see a changed position and add
        // the button back.
        LayoutList.getButtonBounds(owner).x = 0;
        LayoutList.getButtonBounds(owner).y = 0;

        if (LayoutList.getMenuButton(owner) != null) {

            remove(LayoutList.getMenuButton(owner));
        }
    }

    /** Create the popup menu button */
    private JButton createMenuButton() {

        // The menu button is a ScrollArrowButton.
        return new ScrollArrowButton();
    }

    /** Redraws the items (before the item menu opens). */
    void refresh() {
        repaint();
    }
}
