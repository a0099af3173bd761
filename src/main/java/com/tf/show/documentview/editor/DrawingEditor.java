package com.tf.show.documentview.editor;

import com.tf.drawing.ColorScheme;
import com.tf.drawing.DrawingColorSet;
import com.tf.drawing.DrawingElement;
import com.tf.drawing.DrawingHost;
import com.tf.drawing.DrawingModel;
import com.tf.drawing.DrawingSelection;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IShapeList;
import com.tf.drawing.ShapeProperties;
import com.tf.drawing.handler.SelectionUpdateAction;
import com.tf.drawing.PictureShape;
import com.tf.drawing.ShapeEditor;
import com.tf.drawing.ShapeView;
import com.tf.drawing.handler.DrawingControl;
import com.tf.drawing.handler.HandlerManager;
import com.tf.drawing.handler.NodeActionDispatcher;
import com.tf.drawing.handler.NodeAction;
import com.tf.drawing.ui.DrawingToolbar;
import com.tf.drawing.undo.DrawingUndoManager;
import com.tf.drawing.undo.DrawingUndoRecorder;
import com.tf.drawing.undo.UndoManager;
import com.tf.show.ShowEditorContext;
import com.tf.showviewer.ShowManager;
import com.tf.show.documentview.DocumentEditActions;
import com.tf.show.documentview.editor.drawingcontrol.ShowHandlerManager;
import com.tf.show.documentview.editor.grid.GridSnapper;
import com.tf.show.documentview.editor.grid.SnapGuide;
import com.tf.show.slideview.SlideView;
import com.tf.show.text.ShowTextBlock;
import com.tf.show.text.ShowTextPane;
import com.tf.showviewer.common.DocumentController;
import com.tf.showviewer.util.ShowUtil;
import com.tf.show.ui.EditorBasePane;
import com.tf.show.undo.ShowUndoManager;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.doc.beltran.Beltran;
import com.tf.showviewer.doc.beltran.context.BeltranContext;
import com.tf.showviewer.doc.beltran.handler.TableSelection;
import com.tf.showviewer.doc.drawingmodel.MediaShape;
import com.tf.showviewer.doc.drawingmodel.ShowClientTextbox;
import com.tf.showviewer.documentview.DocumentView;
import com.tf.showviewer.ui.ViewerContext;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.Point;
import java.awt.datatransfer.Transferable;
import java.util.AbstractMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.KeyStroke;
import javax.swing.JComponent;
import javax.swing.JScrollBar;
import javax.swing.JToolTip;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.SwingUtilities;
import javax.swing.undo.UndoableEdit;
import javax.swing.undo.UndoableEditSupport;

/**
 * The editing canvas of one slide: paints the page through its slide view (grid, guides and selection
 * marks on top), holds the mouse tools, the selection (kept by the page's shapes) and the text block
 * being edited, whose editor component lies over its shape while editing.
 */
public class DrawingEditor extends DocumentView implements ShapeEditor, DrawingControl, DrawingHost, SlideEditor,
		com.tf.show.slideview.SlideEditor, DocumentEditActions, DrawingEditorContext {
	private static final int MARGIN = 20;
	private final EditorView ownerView;
	private final SlideView slideView = new SlideView(null, this);
	private final ShowHandlerManager handlerManager;
	private final DrawingUndoManager editContext = new DrawingUndoManager();
	private final GridSnapper gridSnapper = new GridSnapper();
	private final SnapGuide shapeGuide = new SnapGuide(SnapGuide.SHAPES, this::getModel, gridSnapper),
			pageGuide = new SnapGuide(SnapGuide.PAGE, this::getModel, gridSnapper),
			lineGuide = new SnapGuide(SnapGuide.GUIDES, this::getModel, gridSnapper);
	private final UndoSupport undoSupport = new UndoSupport();
	/** Drawing edits committed here go to the application's undo stack. */
	private final UndoManager history = new UndoManager((ShowEditorContext) context.getViewer());
	private final ToolTip toolTip = new ToolTip();
	private ShowDocument2 page;
	private ShowTextBlock textBlock;
	/** Zoom in percent; 0 fits the page into the editor. */
	private int zoom;
	/** Scroll a zoomed page wider or taller than the editor; hidden while it fits. */
	private final JScrollBar hBar = new JScrollBar(JScrollBar.HORIZONTAL), vBar = new JScrollBar(JScrollBar.VERTICAL);
	private int stateMode; // the mode the actions were last brought up to date for
	private final javax.swing.event.CaretListener cellCaret = e -> { // a cell's caret: the actions follow it, and the thumbnail the text typed
		updateStates(false);
		getEditorPane().getSlidePreview().refreshSlide(page);
	};

	public DrawingEditor(EditorView ownerView, ViewerContext context) {
		super(context);
		this.ownerView = ownerView;
		setLayout(null);
		setFocusable(true);
		setBackground(new Color(0xC0C0C0));
		editContext.setHistory(history);
		for (JScrollBar bar : new JScrollBar[] { hBar, vBar }) {
			bar.setFocusable(false);
			bar.setVisible(false);
			bar.setUnitIncrement(MARGIN);
			bar.addAdjustmentListener(e -> { // the page, its text editor and the rulers follow
				layoutPage();
				if (getParent() != null)
					getParent().repaint();
			});
			add(bar);
		}
		// Added before the handlers: a press outside the edited text (a cell's: outside its table) ends the text mode before a handler dispatches its selection change.
		addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				requestFocusInWindow();
				ShowTextBlock cell = textBlock == null ? getActiveTextBlock() : null; // the selected table's cell text
				if (textBlock != null && !textBlock.getBounds().contains(e.getPoint()))
					endTextEdit();
				else if (cell != null && !slideView.getShapeView(cell.getTextShape()).getViewBounds().contains(e.getPoint()))
					cell.endEditing(); // as a press in another cell does
			}
		});
		handlerManager = new ShowHandlerManager(this);
		handlerManager.install();
		addMouseMotionListener(new com.tf.show.documentview.editor.drawingcontrol.ShowCursorHandler(this) { // the pointer's shape
			public void mouseMoved(MouseEvent e) { // the table pen, eraser and table drawing show their own cursors
				Object h = handlerManager.getActiveHandler();
				com.tf.showviewer.ui.ShowInputMapManager m = getEditorHost().getEditorContext().getInputMapManager();
				boolean pen = m.getAction(300) instanceof com.tf.showviewer.action.ShowAction a && a.isSelected()
						|| m.getAction(301) instanceof com.tf.showviewer.action.ShowAction b && b.isSelected();
				setCellEditMode(pen && h instanceof com.tf.show.documentview.editor.drawingcontrol.table.TableMouseHandler
						|| h instanceof com.tf.show.documentview.editor.drawingcontrol.TableDrawHandler);
				super.mouseMoved(e);
			}
		});
		// a table cell's text coming up or going away changes the mode: the actions follow it, and its caret
		addContainerListener(new java.awt.event.ContainerListener() {
			public void componentAdded(java.awt.event.ContainerEvent e) {
				if (e.getChild() instanceof com.tf.show.text.TextEditor t && t.getEditor().getBeltranView() != null) {
					t.addCaretListener(cellCaret);
					updateStates(true);
				}
			}

			public void componentRemoved(java.awt.event.ContainerEvent e) {
				if (e.getChild() instanceof com.tf.show.text.TextEditor t && t.getEditor().getBeltranView() != null) {
					t.removeCaretListener(cellCaret);
					updateStates(true);
				}
			}
		});
		// Escape ends text editing; Space typed in the text stays with it (not the view's "ok").
		getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "endText");
		getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, 0), "typeText");
		getActionMap().put("endText", new TextKeyAction(true));
		getActionMap().put("typeText", new TextKeyAction(false));
		// Commands not drawn here (colours, order, groups) are the application's actions of that name.
		if (context.getViewer() != null)
			getActionMap().setParent(context.getViewer().getInputMapManager().getActionMap());
		// The arrow keys nudge the selection a grid step, with Ctrl a pixel; the actions sit in the application's map,
		// where the action updater disables them while nothing is selected.
		ActionMap nudges = getActionMap().getParent() != null ? getActionMap().getParent() : getActionMap();
		for (String dir : new String[] { "UP", "DOWN", "LEFT", "RIGHT" })
			for (String how : new String[] { "", "SLIGHTLY" }) {
				nudges.put("NUDGE" + dir + how, new com.tf.show.action.drawing.ShowNudgeAction(this, "NUDGE" + dir + how));
				getInputMap().put(KeyStroke.getKeyStroke((how.isEmpty() ? "" : "ctrl ") + dir), "NUDGE" + dir + how);
			}
		// The shape tools of the drawing tool bar: each draws one shape of its type with the mouse.
		String[] tools = { "LINE", "ARROW", "RECTANGLE", "OVAL", "TEXTBOX", "VERTICALTEXTBOX" };
		int[] types = { 20, 20, 1, 3, 202, 202 | 0x20000000 };
		for (int i = 0; i < tools.length; i++) {
			int type = types[i];
			boolean arrow = i == 1;
			getActionMap().put(tools[i], new AbstractAction(com.tf.drawing.action.DrawingActionResources.getName(tools[i])) {
				public void actionPerformed(ActionEvent e) {
					handlerManager.beginInsert(type);
					((com.tf.drawing.handler.CreateShapeHandler) handlerManager.getResizeHandler()).setArrows(false, arrow);
				}
			});
		}
		getActionMap().put("SELECT", new AbstractAction(com.tf.drawing.action.DrawingActionResources.getName("SELECT")) {
			public void actionPerformed(ActionEvent e) {
				handlerManager.activateHandler(handlerManager.getDefaultHandler(), DrawingEditor.this);
			}
		});
	}

	// ---- page and view

	/** Shows a page (null: none); ends text editing on the old one and leaves none of its shapes selected. */
	public void setCurrentDocument(ShowDocument2 doc) {
		if (doc == page)
			return;
		endTextEdit();
		ShowTextBlock cell = getActiveTextBlock(); // with no shape text left, the selected table's cell text
		if (cell != null)
			cell.endEditing(); // leaving the page ends it, as a press beside the table does
		if (page != null)
			page.getShapeList().setAllSelected(false); // the document's selection is the shown page's
		page = doc;
		slideView.setSlide(doc);
		layoutPage();
		repaint();
	}

	@Override
	public ShowDocument2 getCurrentDocument() {
		return page;
	}

	public ShowDocument2 getDocument() {
		return page;
	}

	public ShowDocument2 getCurrentSlide() {
		return page;
	}

	public ShowDocument2 getSlideDocument() {
		return page;
	}

	public ShowDocument2 getDrawingContainer() {
		return page;
	}

	public Slide getSlide() {
		return page instanceof Slide s ? s : null;
	}

	public DrawingModel getModel() {
		return page;
	}

	public SlideView getSlideView() {
		return slideView;
	}

	public SlideView getDrawingView() {
		return slideView;
	}

	public SlideView getActiveSlideView() {
		return slideView;
	}

	public SlideView getSlideViewEditor() {
		return slideView;
	}

	public SlideView getSlideViewContext() {
		return slideView;
	}

	public SlideView getSlideViewer() {
		return slideView;
	}

	public SlideView getViewport() {
		return slideView;
	}

	public SlideView getShapeViews() {
		return slideView;
	}

	public SlideView getViewContainer() {
		return slideView;
	}

	public SlideView getRootBounds() {
		return slideView;
	}

	public SlideView getShowDocumentController() {
		return slideView;
	}

	public SlideView getActiveDrawingView() {
		return slideView;
	}

	public SlideView getViewRegistry() {
		return slideView;
	}

	public SlideView getEditViewContainer() {
		return slideView;
	}

	public SlideView getBeltranSupport() {
		return slideView;
	}

	public ShowDocument2 getPageModel() {
		return page;
	}

	public IShapeList getSelectionModel() {
		return page == null ? new IShapeList() : page.getShapeList();
	}

	public DrawingHost getDrawingHost() {
		return this;
	}

	/** The shape views by shape. */
	public Map<Object, ShapeView> getViewers() {
		return new AbstractMap<>() {
			public ShapeView get(Object shape) {
				return shape instanceof ShapeProperties p ? slideView.getView(p) : null;
			}

			public Set<Entry<Object, ShapeView>> entrySet() {
				return Set.of();
			}
		};
	}

	public Map<Object, ShapeView> getBeltranViews() {
		return getViewers();
	}

	public static DrawingModel getModelOf(DrawingEditor e) {
		return e.getModel();
	}

	public static SlideView getBoundsOf(DrawingEditor e) {
		return e.slideView;
	}

	public static SlideView getSelectionBoundsOf(DrawingEditor e) {
		return e.slideView;
	}

	public static SlideView getShapeBoundsOf(DrawingEditor e) {
		return e.slideView;
	}

	/** The view of a page: this editor's when it shows that page, else one at the same scale. */
	public SlideView getSlideView(ShowDocument2 doc) {
		if (doc == page)
			return slideView;
		SlideView v = new SlideView(doc, this);
		v.setScale(slideView.getScale());
		v.setOrigin(slideView.getSlideBounds().getLocation());
		return v;
	}

	public SlideView getViewManager(ShowDocument2 doc) {
		return getSlideView(doc);
	}

	public DrawingEditor getViewManager() {
		return this;
	}

	public ShapeView getView(DrawingShape shape) {
		return slideView.getShapeView(shape);
	}

	/** The view of a selected element, which is a shape. */
	public ShapeView getView(DrawingElement element) {
		return getView((DrawingShape) element);
	}

	public Component getCanvas() {
		return this;
	}

	public JComponent getComponent() {
		return this;
	}

	/** The pen of the table tools. */
	public TablePen getTableHandler() {
		return new TablePen(this);
	}

	public TablePen getBorderStyleHandler() {
		return getTableHandler();
	}

	public DrawingEditor getDrawingCanvas() {
		return this;
	}

	public DrawingEditor getEditorView() {
		return this;
	}

	public DrawingEditor getViewContext() {
		return this;
	}

	public DrawingEditor getSlideEditor() {
		return this;
	}

	public EditorView getOwnerView() {
		return ownerView;
	}

	public ColorScheme getColorScheme() {
		return page == null ? new ColorScheme() : page.getColorScheme();
	}

	public DrawingColorSet getColorSet() {
		return new DrawingColorSet(getColorScheme());
	}

	public BeltranContext getBeltranContext() {
		return slideView.getBeltranContext();
	}

	/** Zoom in percent that the page is shown at. */
	public int getActualZoomFactor() {
		return (int) Math.round(slideView.getScale() * 15 * 100);
	}

	/** Sets the zoom in percent; 0 fits the page into the editor. */
	public void setZoom(int percent) {
		zoom = Math.max(0, percent);
		layoutPage();
		repaint();
	}

	public void setZoomFactor(int percent) {
		setZoom(percent);
	}

	public int getZoom() {
		return zoom;
	}

	/** Page twips to pixels. */
	public double logToDeviceUnit(double twips) {
		return twips * slideView.getScale();
	}

	public int getOriginX() {
		return slideView.getSlideBounds().x + getScrollX();
	}

	public int getOriginY() {
		return slideView.getSlideBounds().y + getScrollY();
	}

	public int getScrollX() {
		return hBar.getValue();
	}

	public int getScrollY() {
		return vBar.getValue();
	}

	public int getSlideOffsetX() {
		return 0;
	}

	public int getSlideOffsetY() {
		return 0;
	}

	private void layoutPage() {
		int shown = getActualZoomFactor();
		Dimension d = slideView.getSlideSize();
		double s = zoom / 1500.0;
		int w = (int) (d.width * s) + 2 * MARGIN, h = (int) (d.height * s) + 2 * MARGIN, bar = vBar.getPreferredSize().width;
		boolean across = zoom > 0 && w > getWidth(), down = zoom > 0 && h > getHeight() - (across ? bar : 0);
		across |= down && w > getWidth() - bar;
		int vw = getWidth() - (down ? bar : 0), vh = getHeight() - (across ? bar : 0); // the part the page is seen in
		hBar.setBounds(0, vh, vw, bar);
		vBar.setBounds(vw, 0, bar, vh);
		hBar.setValues(across ? Math.min(hBar.getValue(), w - vw) : 0, vw, 0, Math.max(w, vw)); // a larger view or smaller page
		vBar.setValues(down ? Math.min(vBar.getValue(), h - vh) : 0, vh, 0, Math.max(h, vh)); // scrolls back to the page's end
		hBar.setBlockIncrement(vw);
		vBar.setBlockIncrement(vh);
		hBar.setVisible(across);
		vBar.setVisible(down);
		if (zoom == 0)
			slideView.fitTo(getWidth(), getHeight(), MARGIN);
		else {
			slideView.setScale(s);
			slideView.setOrigin(new Point(MARGIN + (across ? -hBar.getValue() : (vw - w) / 2),
					MARGIN + (down ? -vBar.getValue() : (vh - h) / 2)));
		}
		if (textBlock != null)
			placeTextEditor();
		firePropertyChange("zoom", shown, getActualZoomFactor());
	}

	@Override
	public void setBounds(int x, int y, int w, int h) {
		super.setBounds(x, y, w, h);
		layoutPage();
	}

	// ---- painting

	public void paintEditorBackground(Graphics g) {
		g.setColor(getBackground());
		g.fillRect(0, 0, getWidth(), getHeight());
	}

	@Override
	protected void paintComponent(Graphics g0) {
		Graphics2D g = (Graphics2D) g0;
		paintEditorBackground(g);
		if (context.getCurrentSlide() != page)
			setCurrentDocument(context.getCurrentSlide());
		if (page == null)
			return;
		slideView.paint(g);
		if (gridSnapper.isGridVisible())
			paintGrid(g);
		if (gridSnapper.isVisible())
			paintGuides(g);
		slideView.paintOverlay(g);
	}

	private void paintGrid(Graphics2D g) {
		Rectangle r = slideView.getSlideBounds();
		double step = logToDeviceUnit(gridSnapper.getSpacing());
		while (step < 8)
			step *= 2;
		g.setColor(Color.LIGHT_GRAY);
		for (double y = r.y; y <= r.y + r.height; y += step)
			for (double x = r.x; x <= r.x + r.width; x += step)
				g.fillRect((int) x, (int) y, 1, 1);
	}

	private void paintGuides(Graphics2D g) {
		Rectangle r = slideView.getSlideBounds();
		g.setColor(Color.GRAY);
		for (Iterator<com.tf.show.documentview.editor.grid.Guide> it = gridSnapper.guides(); it.hasNext();) {
			com.tf.show.documentview.editor.grid.Guide gd = it.next();
			int pos = (int) Math.round(gd.getPosition() * (gd.getOrientation() == 0 ? r.height : r.width));
			if (gd.getOrientation() == 0)
				g.drawLine(r.x, r.y + pos, r.x + r.width, r.y + pos);
			else
				g.drawLine(r.x + pos, r.y, r.x + pos, r.y + r.height);
		}
	}

	// ---- selection and state

	public DrawingSelection getSelection() {
		return page == null ? new DrawingSelection() : page.getShapeList().getSelection();
	}

	public DrawingSelection getSelectedShapes() {
		return getSelection();
	}

	/**
	 * What is selected or edited: 0 no page, 1 nothing, 2 one shape, 3 several shapes, 4 a group, 5 a
	 * picture, 6 a media shape, 7 text edited (8 with a text selection), 9 a table, 10 table cells,
	 * 11 a table cell's text edited (12 with a text selection).
	 */
	public int getMode() {
		if (page == null)
			return 0;
		ShowTextBlock tb = (ShowTextBlock) getActiveTextElement();
		if (tb != null) {
			int m = tb.getBeltranView() != null || tb != textBlock ? 11 : 7;
			return tb.getTextEditor().hasSelection() ? m + 1 : m;
		}
		DrawingSelection sel = getSelection();
		if (sel.size() == 0)
			return 1;
		if (sel.size() > 1)
			return 3;
		DrawingShape s = sel.get(0);
		if (s instanceof Beltran b)
			return TableSelection.getInstance(b).hasCellSelection() ? 10 : 9;
		if (s instanceof GroupShape)
			return 4;
		if (s instanceof MediaShape) // a picture shape too
			return 6;
		return s instanceof PictureShape ? 5 : 2;
	}

	/** Selects exactly the given shapes of the page. */
	public void setSelection(DrawingSelection sel) {
		if (page == null)
			return;
		page.getShapeList().setAllSelected(false);
		for (DrawingShape s : sel)
			s.setSelected(true);
		getChangeSupport().fireChange(new SelectionUpdateAction(this, page, sel, 1));
	}

	public void updateSelection(DrawingSelection sel) {
		setSelection(sel);
	}

	public int getEditMode() {
		return getMode();
	}

	public int getEditingMode() {
		return getMode();
	}

	public int getShapeMode() {
		return getMode();
	}

	public int getStateId() {
		return getMode();
	}

	public DrawingToolbar getDrawingToolbar() {
		return getEditorPane().getDrawingToolBar();
	}

	// ---- text editing

	/** A key action of the text being edited; disabled (so the key goes on) when no text is edited. */
	private class TextKeyAction extends AbstractAction {
		private final boolean end;

		TextKeyAction(boolean end) {
			this.end = end;
		}

		public void actionPerformed(ActionEvent e) {
			if (end)
				endTextEdit();
		}

		@Override
		public boolean isEnabled() {
			return textBlock != null;
		}
	}

	/** Starts editing the text of a shape (which is then selected): the block's editor is laid over the shape and takes the keyboard. */
	public ShowTextBlock startTextEdit(DrawingShape shape) {
		endTextEdit();
		shape.setSelected(true);
		if (!(shape.getClientTextbox() instanceof ShowClientTextbox)) {
			String old = shape.getText();
			createTextBody(shape, slideView.getShapeView(shape));
			if (old != null)
				shape.getClientTextbox().setContent(old);
		}
		com.tf.showviewer.text.TextTransferData doc = ((ShowClientTextbox) shape.getClientTextbox()).getTextModel();
		recordTextEdits(doc);
		textBlock = new ShowTextBlock(shape, doc) {
			@Override
			public void setEditing(boolean b) {
				super.setEditing(b);
				if (!b)
					endTextEdit(); // Exit Edit Text (Add Text on the edited shape) ends the editing here too
			}
		};
		slideView.setEditingElement(textBlock);
		slideView.getShapeView(shape).setActiveText(textBlock);
		add(textBlock.getTextComponent());
		placeTextEditor();
		textBlock.setSelected(true);
		textBlock.setActive(true);
		repaint();
		textBlock.getTextEditor().addCaretListener(e -> {
			if (textBlock != null)
				placeTextEditor(); // the text stays at its anchor as lines come and go
			updateStates(false);
		});
		updateStates(true);
		return textBlock;
	}

	/** Brings the actions up to date with the editing state: always, or when the caret changed the mode; else the toolbar's text attributes follow the caret. */
	private void updateStates(boolean always) {
		if (always || getMode() != stateMode) {
			stateMode = getMode();
			getUIStateManager().update();
		} else
			getUIStateManager().updateCondition("RibbonCondition");
	}

	/** Lets the document controller's text listener record the changes of doc for undo (typing, formatting). */
	public void recordTextEdits(com.tf.showviewer.text.TextTransferData doc) {
		if (getDocumentController() instanceof com.tf.show.common.AutoRecoverManager m
				&& !java.util.Arrays.asList(doc.getUndoableEditListeners()).contains(m.getTextChangeListener()))
			doc.addTextChangeListener(m.getTextChangeListener());
	}

	/** Lays the editor over the shape's text area, its fonts at the view's zoom (pixels per point) and its text at the anchor, as the slide draws the text. */
	private void placeTextEditor() {
		DrawingShape s = textBlock.getTextShape();
		Rectangle r = slideView.toView(s.getContentBounds(s.getBounds().toRectangle(), true));
		textBlock.getTextEditor().setScale(slideView.getScale() * 20);
		textBlock.getTextComponent().setBounds(r);
		int dy = com.tf.drawing.ShapeView.getTextOffset(s, r.height, textBlock.getTextComponent().getPreferredSize().height);
		textBlock.getTextComponent().setBounds(r.x, r.y + dy, r.width, r.height - dy);
	}

	/** Ends text editing, if any. */
	public void endTextEdit() {
		if (textBlock == null)
			return;
		ShowTextBlock b = textBlock;
		textBlock = null;
		slideView.setEditingElement(null);
		if (page != null) {
			slideView.getShapeView(b.getTextShape()).setActiveText(null);
			getEditorPane().getSlidePreview().refreshSlide(page); // the thumbnail shows the text as it now stands
		}
		b.endEditing();
		repaint();
		updateStates(true);
	}

	/** The text being edited: a shape's, or a cell's of the selected table (edited by the table tools). */
	public ShowTextBlock getActiveTextBlock() {
		if (textBlock != null || page == null)
			return textBlock;
		DrawingSelection sel = getSelection();
		if (sel.size() == 1 && sel.get(0) instanceof Beltran b
				&& slideView.getShapeView(b).getEditingElement() instanceof ShowTextBlock t)
			return t;
		return null;
	}

	public ShowTextBlock getEditingTextBlock() {
		return getActiveTextBlock();
	}

	public ShowTextBlock getTextBlock() {
		return getActiveTextBlock();
	}

	public ShowTextBlock getEditingText() {
		return getActiveTextBlock();
	}

	public ShowTextBlock getTextEditor() {
		return getActiveTextBlock();
	}

	/** The text being edited: null while a selected table only holds its cells' block, its text not edited (cells selected). */
	public DrawingElement getActiveTextElement() {
		ShowTextBlock tb = getActiveTextBlock();
		return tb != null && (tb.getBeltranView() == null || tb.isEditing()) ? tb : null;
	}

	public ShowTextBlock getActiveText() {
		return getActiveTextBlock();
	}

	public ShowTextPane getEditingTextPane() {
		ShowTextBlock tb = getActiveTextBlock();
		return tb == null ? null : tb.getTextPane();
	}

	/** Makes shapes whose text bodies hold the presentation's styled text. */
	public com.tf.drawing.ShapeFactory getShapeFactory() {
		return new com.tf.drawing.ShapeFactory() {
			public com.tf.drawing.ClientTextbox createTextBody(DrawingShape shape) {
				DrawingEditor.this.createTextBody(shape, slideView.getShapeView(shape));
				return shape.getClientTextbox();
			}
		};
	}

	/** Gives a shape an empty text body, shown by its view. */
	public void createTextBody(DrawingShape shape, ShapeView view) {
		ShowClientTextbox tb = new ShowClientTextbox(ShowUtil.createTextDocument(getShowDocument(), true));
		shape.setClientTextbox(tb);
		view.setElement(new ShowTextBlock(shape, tb.getTextModel()));
	}

	// ---- tools and snapping

	public ShowHandlerManager getHandlerManager() {
		return handlerManager;
	}

	public HandlerManager getDrawingController() {
		return handlerManager;
	}

	public GridSnapper getGridSnapper() {
		return gridSnapper;
	}

	/** The guide settings (visibility and lines) are kept by the grid snapper. */
	public GridSnapper getGuideManager() {
		return gridSnapper;
	}

	public SnapGuide getShapeSnapGuide() {
		return shapeGuide;
	}

	public SnapGuide getShapeAlignGuide() {
		return shapeGuide;
	}

	public SnapGuide getShapeSnapper() {
		return shapeGuide;
	}

	public SnapGuide getPageSnapGuide() {
		return pageGuide;
	}

	public SnapGuide getSlideAlignGuide() {
		return pageGuide;
	}

	public SnapGuide getSlideSnapper() {
		return pageGuide;
	}

	public SnapGuide getGuideLineSnapGuide() {
		return lineGuide;
	}

	public SnapGuide getGuideLineAlignGuide() {
		return lineGuide;
	}

	public SnapGuide getGuideSnapper() {
		return lineGuide;
	}

	// ---- events and undo

	public NodeActionDispatcher getEventSupport() {
		return getChangeSupport();
	}

	public NodeActionDispatcher getNodeActionDispatcher() {
		return getChangeSupport();
	}

	public NodeActionDispatcher getRepaintHandler() {
		return getChangeSupport();
	}

	public NodeActionDispatcher getActionQueue() {
		return getChangeSupport();
	}

	public DrawingUndoManager getEditContext() {
		return editContext;
	}

	/** The application's recorder, whose recorded edit the cut posts to the undo stack. */
	public DrawingUndoRecorder getEditRecorder() {
		return getEditorContext().getUndoManager().getRecorder();
	}

	/** Records the changes of a drag (begin to end) as one edit. */
	public DrawingUndoManager getDragMonitor() {
		return editContext;
	}

	public DrawingUndoRecorder getDrawingUndoRecorder() {
		return editContext;
	}


	public UndoManager getUndoManager() {
		return history;
	}

	public UndoManager getUndoSupport() {
		return history;
	}

	public UndoSupport getEditSupport() {
		return undoSupport;
	}

	/** Posts edits to the application's undo stack, grouping those between beginUpdate and endUpdate into one step. */
	public class UndoSupport extends UndoableEditSupport {
		private boolean opened; // whether the outermost beginUpdate opened the manager's compound

		private ShowUndoManager manager() {
			return getEditorContext().getUndoManager();
		}

		@Override
		public synchronized void beginUpdate() {
			if (updateLevel == 0 && (opened = manager().getUpdateLevel() == 0))
				manager().beginCompound();
			updateLevel++;
		}

		@Override
		public synchronized void endUpdate() {
			if (updateLevel > 0 && --updateLevel == 0 && opened && manager().getUpdateLevel() > 0)
				manager().endCompound();
		}

		/** Posts the edit; a node action (a change notice such as a cut's) goes to the drawing's listeners instead. */
		@Override
		public synchronized void postEdit(UndoableEdit e) {
			if (e == null)
				return;
			if (e instanceof NodeAction) {
				getEventSupport().fireEvent((NodeAction) e);
				return;
			}
			beginUpdate();
			try {
				manager().postEdit(e);
			} finally {
				endUpdate();
			}
		}

		public void addEdit(UndoableEdit e) {
			postEdit(e);
		}

		/** Whether a group of edits is open or an undo/redo runs. */
		public boolean isBusy() {
			return updateLevel > 0 || manager().isUndoingOrRedoing();
		}
	}

	// ---- the editor pane and application

	public EditorBasePane getEditorPane() {
		return (EditorBasePane) context;
	}

	public EditorBasePane getMainContainer() {
		return getEditorPane();
	}

	public EditorBasePane getParentPane() {
		return getEditorPane();
	}

	public EditorBasePane getEditorComponent() {
		return getEditorPane();
	}

	public EditorBasePane getContainer() {
		return getEditorPane();
	}

	public EditorBasePane getController() {
		return getEditorPane();
	}

	public EditorBasePane getEditorHost() {
		return getEditorPane();
	}

	public EditorBasePane getShowEditor() {
		return getEditorPane();
	}

	public EditorBasePane getShowFrame() {
		return getEditorPane();
	}

	public ShowEditorContext getEditorContext() {
		return getEditorPane().getEditorContext();
	}

	public EditorBasePane getAppContext() {
		return getEditorPane();
	}

	/** The program-wide settings and options. */
	public ShowManager getSettings() {
		return ShowManager.getInstance();
	}

	/** A panel laid over part of the editor (whose area painting leaves out); this editor has none. */
	public interface SidePanel {
		Rectangle getPanelBounds();
	}

	public SidePanel getSidePanel() {
		return null;
	}

	public ShowEditorContext getContext() {
		return getEditorContext();
	}

	public DocumentController getDocumentController() {
		return getEditorContext().getDocumentController();
	}

	public DocumentController getMainPaneController() {
		return getEditorContext().getDocumentController();
	}

	/** The actions of the application by id. */
	public ActionMap getEditorActionMap() {
		return getEditorContext().getInputMapManager().getActionMap();
	}

	public ActionMap getActions() {
		return getEditorActionMap();
	}

	public ToolTip getToolTip() {
		return toolTip;
	}

	/** A tip shown at a point of the editor (hyperlinks, media). */
	public class ToolTip {
		private Popup popup;

		public void showTip(String text, Point p) {
			hideTip();
			if (text == null || !isShowing())
				return;
			JToolTip tip = createToolTip();
			tip.setTipText(text);
			Point s = new Point(p);
			SwingUtilities.convertPointToScreen(s, DrawingEditor.this);
			popup = PopupFactory.getSharedInstance().getPopup(DrawingEditor.this, tip, s.x + 12, s.y + 16);
			popup.show();
		}

		public void hideTip() {
			if (popup != null)
				popup.hide();
			popup = null;
		}
	}

	// ---- edit operations (run as editor tasks)

	public void cut() {
		EditorAction.runCutTask(this);
	}

	public void copy() {
		EditorAction.runCopyTask(this);
	}

	public void pasteData(Transferable data) {
		EditorAction.runDropTask(this, data);
	}

	public void paste() {
		EditorAction.runPasteTask(this);
	}

	/** Deletes the selected shapes, cells' text or text. */
	public void deleteSelection() {
		EditorAction.runSelectTask(this);
	}

	public void selectAll() {
		new SelectAllCommand(this).finish();
	}

	/** Opens (true) the Format AutoShape dialog for the selected shapes. */
	public void setFormatDialogVisible(boolean visible) {
		if (!getSelection().isEmpty())
			new com.tf.show.ui.dlg.FormatShapeDialog(getEditorContext()).setVisible(visible);
	}

		/** Copies the selected shapes next to them. */
	public void duplicate() {
		new PreviewCommand(this).finish();
	}

	public boolean canPaste() {
		return getEditorPane().getClipboardChecker().isAvailable();
	}

	public void updateView() {
		layoutPage();
		repaint();
	}

	public void undo() {
		getEditorContext().getUndoManager().undo();
	}

	public void redo() {
		getEditorContext().getUndoManager().redo();
	}

	@Override
	public void dispose() {
		endTextEdit();
		handlerManager.suspend();
		super.dispose();
	}
}
