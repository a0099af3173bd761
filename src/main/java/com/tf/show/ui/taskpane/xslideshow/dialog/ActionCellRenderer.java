/*
 * Paints each entry of a JList as an icon-and-label row or as a header band, reusing this one
 * panel for every cell. getListCellRendererComponent only records the list, the item and the
 * selection and focus flags in fields. The list then paints the panel, and paintComponent reads
 * those fields back. Header items get paintBackground, other items get paintIcon, paintLabel and
 * paintBorder, and the focus rectangle is drawn last over either kind.
 */
package com.tf.show.ui.taskpane.xslideshow.dialog;

import com.tf.common.awt.ColorBlender;
import com.tf.show.ui.taskpane.xslideshow.action.ActionItem;
import com.tf.showviewer.util.ColorUtil;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;

import javax.swing.Icon;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.plaf.basic.BasicGraphicsUtils;

/**
 * Renderer for shapeSelectorDialog
 * 
 */
class ActionCellRenderer extends JPanel implements ListCellRenderer {
	final ShapeSelectorDialog dialog;
	
	/**
	 * State of the cell about to be painted, overwritten on each getListCellRendererComponent
	 * call; paintComponent and getPreferredSize read list, so that call must come first.
	 */
	private JList list;
	private boolean selected;
	private boolean focused;
	private ActionItem item;
	
	public ActionCellRenderer(ShapeSelectorDialog dialog) {
		this.dialog = dialog;
		setOpaque(true);
	}
	
	@Override
	public void updateUI(){
		super.updateUI();
		
		setBackground(ColorUtil.getBackgroundColor());
	}
	
	/**
	 * The argument is ignored, so the constructor call and any later setOpaque(false) both leave
	 * the panel opaque, and super.paintComponent always fills the background.
	 */
	public void setOpaque(boolean b) {
		// always set true
		super.setOpaque(true);
	}

	public Component getListCellRendererComponent(JList list, Object value, int index,
			boolean isSelected, boolean cellHasFocus) {
		this.list = list;
		this.item = (ActionItem)value;
		selected = isSelected;
		focused = cellHasFocus;
		
		return this;
	}
	
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		
		// The Graphics colour and font are saved here and restored at the end, because the same
		// Graphics goes on to paint other cells.
		Color	bgColor		= g.getColor();
		Font	fontOld		= g.getFont();
		
		Font font = list.getFont().deriveFont(12f);

		g.setFont(font);
		g.setColor(ColorUtil.getForegroundColor());
		FontMetrics fm = g.getFontMetrics(font);
		
		if (item instanceof HeaderItem) {
			paintBackground(g, fm);
		} else {
			paintIcon(g);
			paintLabel(g, fm);
			paintBorder((Graphics2D)g);
		}
		
		// Drawn after the content so the dashed rectangle stays on top of the header fill or the
		// item border.
		paintFocusRect(g);
		
		g.setColor(bgColor);
		g.setFont(fontOld);
	}

	private void paintFocusRect(Graphics g) {
		if (focused) {
			g.setColor(ColorBlender.blend(ColorUtil.getForegroundColor(), 0.8f));
			BasicGraphicsUtils.
				drawDashedRect(g, 2, 2, 
					getWidth()-4, getHeight()-3);
		}
	}	
	
	private void paintBackground(Graphics g, FontMetrics fm) {
		final int HEIGTH = getHeight();
		
		// A highlighted header with a title is filled from (1,1); one without a title is filled
		// from (0,1) and one pixel shorter. A non-highlighted header is painted with the plain
		// background colour.
		if (((HeaderItem)item).isHighlighted()) {
			String title = ((HeaderItem)item).getTitle();
			Color paint = ColorUtil.getHighlightColor();
			if (title != null) {
				((Graphics2D)g).setColor(ColorBlender.blend(paint, 0.5f));
				((Graphics2D)g).fillRect(1, 1, getWidth(), HEIGTH);
			
				g.setColor(ColorUtil.getForegroundColor());
				// Baseline is height minus ascent plus 5; for example, a 23-pixel cell and ascent
				// 12 give y = 16.
				g.drawString(title, 5, 
						getHeight()-fm.getAscent()+5);
			} else {
				((Graphics2D)g).setColor(ColorBlender.blend(paint, 0.5f));
				((Graphics2D)g).fillRect(0, 1, getWidth(), HEIGTH-1);	
			}
		} else {
			((Graphics2D)g).setColor(ColorUtil.getBackgroundColor());
			((Graphics2D)g).fillRect(0, 0, getWidth(), HEIGTH);				
		}
	}	
	
	private void paintIcon(Graphics g) {
		// ready and draw icon
		Icon icon = null;
		if (item.isEnabled())  {
			icon = item.getIcon();
		} else {
			icon = item.getDisabledIcon();
		}
		
		// The icon sits at (6,4), and the item must supply a non-null icon for its enabled or
		// disabled state.
		icon.paintIcon(this, g, 6, 4);
	}
	
	private void paintLabel(Graphics g, FontMetrics fm) {
		// ready label
		String			label	= item.getLabel();
		
		if(item.isEnabled()){
			g.setColor(ColorUtil.getTextColor());
		}else{
			g.setColor(ColorUtil.getDisabledColor().darker());
		}
		
		// x = 29 leaves room for the icon drawn at x = 6; the baseline uses the same formula as
		// the header title, offset by 4 instead of 5.
		g.drawString(label, 29, 
				getHeight()-fm.getAscent()+4);
	}	
	
	private void paintBorder(Graphics2D g2d) {
		Color bgColor		= g2d.getColor();
		Stroke oldStroke	= g2d.getStroke();

		final int HEIGTH = getHeight();
		// Only an enabled, selected item gets the fixed dark border colour. Otherwise the
		// rectangle is drawn in the background colour, which hides the border.
		if (selected && item.isEnabled()) {
			g2d.setColor(new Color(0x0A, 0x24, 0x6A));
		} else {
			g2d.setColor(ColorUtil.getBackgroundColor());
		}
		
		g2d.setStroke(new BasicStroke(1.5f));
		g2d.drawRect(2, 2, getWidth()-4, HEIGTH-3);
		
		g2d.setColor(bgColor);
		g2d.setStroke(oldStroke);
	}
	
	public int getWidth() {
		int width = super.getWidth();

		return width;
	}
	
	public Dimension getPreferredSize() {
		// Half the list width, with a fixed height of 23 pixels.
		return new Dimension(list.getWidth()/2, 23);
	}
}
