package com.tf.drawing.ui;

import com.tf.common.control.ActionMenu;
import com.tf.common.control.ActionMenuItem;
import com.tf.common.control.TFColorChooser;
import com.tf.common.control.ToolBarButton;
import com.tf.drawing.DrawingContext;
import com.tf.drawing.action.ActionCommands;
import com.tf.drawing.action.DrawingActionResources;
import java.awt.Component;
import java.awt.event.ActionListener;
import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JComponent;

/**
 * The drawing tool bar of an editor: the Draw menu, the shape tools, the fill, line and font colour
 * choosers and the line styles. Its actions are those of the drawing's canvas, by command name.
 */
public abstract class DrawingToolBarBase extends ViewerDrawingToolBar implements DrawingToolbar {
	private static final String[] DRAW_MENU = { "GROUP", "UNGROUP", "REGROUP", null, "BRINGTOFRONT", "SENDTOBACK", "BRINGFORWARD", "SENDBACKWARD", null,
			"ALIGNLEFT", "ALIGNCENTER", "ALIGNRIGHT", "ALIGNTOP", "ALIGNMIDDLE", "ALIGNBOTTOM", null, "ROTATELEFT90", "ROTATERIGHT90", "FLIPHORIZONTAL", "FLIPVERTICAL" };
	private static final String[] NUDGE_MENU = { "NUDGEUP", "NUDGEDOWN", "NUDGELEFT", "NUDGERIGHT" };
	private static final String[] SHAPE_TOOLS = { "SELECT", "LINE", "ARROW", "RECTANGLE", "OVAL", "TEXTBOX" };
	protected final DrawingContext context;
	protected final boolean canEdit;
	/** Gives the focus back to the drawing after a button is used. */
	protected ActionListener actionListener;
	protected AbstractButton verticalTextBoxButton, clipartButton;
	protected TFColorChooser fillChooser, lineChooser, fontChooser, shadowChooser;
	private boolean drawingEnabled = true;

	protected DrawingToolBarBase(DrawingContext context, boolean canEdit, String name, String title) {
		super(name, title);
		this.context = context;
		this.canEdit = canEdit;
		if (context.getCanvas() instanceof JComponent)
			setActions(((JComponent) context.getCanvas()).getActionMap());
		actionListener = e -> context.getCanvas().requestFocusInWindow();
		if (canEdit)
			add(createDrawMenu());
		addSeparator();
		for (String s : SHAPE_TOOLS)
			add(createButton(s));
		createVerticalTextBox();
		if (verticalTextBoxButton != null)
			addVerticalTextBox();
		add(createButton("WORDART"));
		add(clipartButton = createButton("CLIPART"));
		add(createButton("PICTURE"));
		addSeparator();
		fillChooser = addChooser("FILLCOLOR");
		lineChooser = addChooser("LINECOLOR");
		fontChooser = addChooser("FONTCOLOR");
		shadowChooser = createColorChooser("SHADOWCOLOR");
		addSeparator();
		for (String s : new String[] { "LINESTYLE", "DASHSTYLE", "ARROWSTYLE", "SHADOWSTYLE" })
			add(createButton(s));
	}

	public DrawingContext getDrawingContext() {
		return context;
	}

	public TFColorChooser getFillColorChooser() {
		return fillChooser;
	}

	public TFColorChooser getFontColorChooser() {
		return fontChooser;
	}

	private TFColorChooser addChooser(String command) {
		TFColorChooser c = createColorChooser(command);
		if (c != null)
			add(c);
		return c;
	}

	/** The chooser of a colour command; tool bars that show choosers override this. */
	protected TFColorChooser createColorChooser(String command) {
		return null;
	}

	/** The Draw menu: grouping, order, nudge, alignment, rotation and flips. */
	protected AbstractButton createDrawMenu() {
		ActionMenu menu = new ActionMenu(command("DRAW"));
		menu.addMouseListener(new java.awt.event.MouseAdapter() { // outside a menu bar Swing opens a menu on no click
			public void mouseReleased(java.awt.event.MouseEvent e) {
				if (menu.isEnabled())
					javax.swing.MenuSelectionManager.defaultManager().setSelectedPath(new javax.swing.MenuElement[] { menu, menu.getPopupMenu() });
			}
		});
		for (String s : DRAW_MENU) {
			if (s == null)
				menu.addSeparator();
			else
				menu.add(new ActionMenuItem(command(s)));
			if ("SENDBACKWARD".equals(s)) {
				ActionMenu nudge = new ActionMenu(command("NUDGE"));
				nudge.setActionCommand(ActionCommands.getCommand("NUDGE"));
				for (String n : NUDGE_MENU)
					nudge.add(new ActionMenuItem(command(n)));
				menu.add(nudge);
			}
		}
		return menu;
	}

	/** The canvas action of a command, or a disabled stand-in named after it. */
	private Action command(String cmd) {
		Action a = getAction(cmd);
		if (a == null) {
			a = new AbstractAction(DrawingActionResources.getName(cmd)) {
				public void actionPerformed(java.awt.event.ActionEvent e) {
				}
			};
			a.putValue(Action.ACTION_COMMAND_KEY, cmd);
			a.setEnabled(false);
		}
		return a;
	}

	/** A tool bar button for a command, not yet added. */
	protected AbstractButton createButton(String cmd) {
		ToolBarButton b = new ToolBarButton(command(cmd));
		if (b.getIcon() != null)
			b.setHideActionText(true);
		b.setActionCommand(cmd);
		b.setRequestFocusEnabled(false);
		b.addActionListener(actionListener);
		return b;
	}

	protected void createVerticalTextBox() {
	}

	protected void addVerticalTextBox() {
	}

	public boolean isDrawingEnabled() {
		return drawingEnabled;
	}

	/** Switches the shape tools, choosers and styles on or off. */
	public void setDrawingEnabled(boolean enabled) {
		drawingEnabled = enabled;
		refreshAll();
	}

	/** Brings the tools up to date with the selection. */
	public void update() {
		refreshAll();
	}

	public void refreshAll() {
		for (Component c : getComponents()) {
			Action a = c instanceof AbstractButton ? ((AbstractButton) c).getAction() : null;
			c.setEnabled((a == null || a.isEnabled()) && (drawingEnabled || c instanceof ActionMenu));
		}
		repaint();
	}
}
