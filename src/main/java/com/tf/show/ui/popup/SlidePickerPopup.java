package com.tf.show.ui.popup;

import com.tf.common.control.AnchorComponent;
import com.tf.common.control.PopupPanel;
import com.tf.common.swing.IconLoader;
import com.tf.show.ShowActions;
import com.tf.show.ShowEditorContext;
import com.tf.show.ui.taskpane.ColorSchemeSize;
import com.tf.show.ui.taskpane.SlideSelectionEvent;
import com.tf.show.ui.taskpane.SlideSelectionListener;
import com.tf.show.ui.taskpane.slidelayout.LayoutList;
import com.tf.showviewer.action.ShowActionConstant;
import com.tf.showviewer.doc.ShapeDefinition;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.util.ShowUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * A grid of layout thumbnails with a drag grip for resizing. Picking a thumbnail by click or Enter
 * applies that shape to the slides and closes this popup and its parent.
 */
public class SlidePickerPopup extends PopupPanel implements PopupControl, ShowActionConstant,
		MouseMotionListener, SlideSelectionListener {

	private ShowEditorContext showEditor = null;
	private AnchorComponent anchor = null;
	private PopupPanel parentPopup = null;
	/**
	 * Initial grid size. sizeSlidePanel may widen it when there are many slides.
	 */
	private int preferredWidth = 350;
	private int preferredHeight = 455;
	/**
	 * Cap for the width chosen by sizeSlidePanel. Drag resizing is bounded by maxOffsetX instead.
	 */
	private int maxWidth = 790;
	/**
	 * Lower limits for drag resizing. They are applied after the maximums, so they win if the
	 * bounds are smaller.
	 */
	private int minWidth = 350;
	private int minHeight = 130;
	/**
	 * More slides than this make sizeSlidePanel add columns, one per slidesPerColumn extra slides.
	 */
	private int slideCountThreshold = 11;
	private int slidesPerColumn = 4;
	/**
	 * The largest slide panel size a drag may reach, set by computeBounds. Both are 0 until the
	 * popup has been shown.
	 */
	private int maxOffsetX=0;
	private int maxOffsetY=0;

	private LayoutList slideLayout = null;
	private JPanel slidePanel = null;
	private JPanel resizePanel = null;
	private JLabel resizeLabel = null;

	private String resizeIconPath = ShowUtil.getImagePath(true)+"show_SlideLayout_Resize_15.png";

	/**
	 * Set by the left-arrow action at index 0 and cleared by the other arrows. It is read through
	 * isKeepOpen.
	 */
	private boolean keepOpen = false;
	
	/**
	 * Created once, so every show binds the same listener instances.
	 */
	private ActionListener upKeyAction = new SlideUpKeyListener(this);
	private ActionListener downKeyAction = new SlideDownKeyListener(this);
	private ActionListener leftKeyAction = new SlideLeftKeyListener(this);
	private ActionListener rightKeyAction = new SlideRightKeyListener(this);
	private ActionListener enterKeyAction = new SlideEnterKeyListener(this);
	private ActionListener escapeKeyAction = new SlideEscapeKeyListener(this);
	
	
	public SlidePickerPopup(ShowEditorContext showEditor, PopupPanel parentPopup, AnchorComponent anchor) {
		this.showEditor = showEditor;
		this.parentPopup = parentPopup;
		this.anchor = anchor;
	}

	/**
	 * Must run before show. attachListeners and the timer-driven sizing use the components built
	 * here.
	 */
	public void init() {
		buildUi();
		attachListeners();
	}

	/**
	 * Build the components of this popup
	 */
	private void buildUi() {
		buildSlidePanel();
		buildResizeGrip();
	}

	private void buildSlidePanel() {
		slidePanel = new JPanel();
		slidePanel.setOpaque(false);
		slidePanel.setLayout(new GridLayout(0, 1));

		ArrayList sl = showEditor.getShowDocument().getSlides();
		slideLayout = new LayoutList(showEditor.getEditorUI());
		slideLayout.setSlides(sl);

		// Thumbnail positions run across all slides' shapes, and index is where the current
		// slide's shapes start. For example, slides with 2 and 3 shapes fill positions 0–1 and
		// 2–4.
		int index = 0;

		for (int i = 0; i < sl.size(); i++) {
			Slide curSlide = (Slide) sl.get(i);

			ArrayList slideShapes = showEditor.getShowDocument().getShapeIndices(curSlide);
			for (int j = 0; j < slideShapes.size(); j++) {
				int shapeIndex = ((Integer)slideShapes.get(j)).intValue();
				ShapeDefinition curShape = showEditor.getShowDocument().getShape(shapeIndex);
				slideLayout.setThumbnail(index + j, curShape.getThumbnail());
			}

			index += slideShapes.size();
		}
		/* Make currently selected slide thumbnail selected in the grid view */
		slideLayout.setHighlightSelection(true);
		slideLayout.setPreferredSize(new Dimension(preferredWidth, preferredHeight));
		slideLayout.setBorder(BorderFactory.createEmptyBorder());
		slidePanel.add(slideLayout);
		
		this.add(slidePanel);
	}
	
	private void buildResizeGrip() {
		resizePanel = new JPanel();
		resizePanel.setOpaque(false);
		resizePanel.setLayout(new BorderLayout());
		Icon[] resizeIcon = IconLoader.loadIcons(resizeIconPath, 15, getClass());
		resizeLabel = new JLabel(resizeIcon[0]);
		resizeLabel.setCursor(new Cursor(Cursor.NW_RESIZE_CURSOR));
		// AFTER_LINE_ENDS puts the grip at the trailing edge, which is the right side in
		// left-to-right layouts.
		resizePanel.add(resizeLabel, BorderLayout.AFTER_LINE_ENDS);
		this.add(resizePanel);
	}

	private void attachListeners() {
		resizeLabel.addMouseMotionListener(this);
		slideLayout.addSlideSelectionListener(this);
	}

	/**
	 * Attached only to the grip label. Before computeBounds has run both bounds are 0, so a drag
	 * snaps to the minimum size.
	 */
	public void mouseDragged(MouseEvent me) {
		/*
		 * Resize the grid which displays the slide layouts when the resize handle
		 * is dragged.
		 */
		if (this.isVisible() == false) {
			return;
		}

		// Only react when the source is a component.
		if (me.getSource() instanceof Component) {
			// The global pointer position is used rather than the event point, because
			// resizeToPointer measures from the slide panel's screen location.
			Point mp = MouseInfo.getPointerInfo().getLocation();
			resizeToPointer(mp);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.MouseMotionListener#mouseMoved(MouseEvent)
	 */
	public void mouseMoved(MouseEvent me) {
	}

	/* (non-Javadoc)
	 * @see PopupControl#show()
	 */
	public void show() {

		/* Add actions to KeyEvents while popup is visible */
		registerKeys();

		/*
		 * Start timer to size and show the slide panel after a short delay
		 */
		Timer shakerTimer = new Timer(200, new SlideShowTimerListener(this));
		// Fires once after 200 ms. Keys are bound immediately, before the popup is sized and
		// shown.
		shakerTimer.setRepeats(false);
		shakerTimer.start();

	}

    /**  
     * @see PopupControl#hide()
     */
    public void hide() {
    	
    	/*If the mouse is not within the bounds, hide the popup*/
    	Point pointer = MouseInfo.getPointerInfo().getLocation();
    	SwingUtilities.convertPointFromScreen(pointer, this);
    	if(!contains(pointer)){
    		
    		/* Clear/unregister all KeyEvent actions */
    		unregisterKeys();
    		// Reached only when the pointer lies outside getBounds(). Otherwise the popup stays
    		// visible and its key bindings stay registered.
    		setVisible(false);
    	}
    }

    /** 
     * Hide this popup and its parent popup.
     */
    public void dismiss() {
    	
    	/* Clear/unregister all KeyEvent actions */
    	unregisterKeys();
    	// super.hide() skips this class's pointer check, so the popup always closes. The parent is
    	// hidden as well.
    	super.hide();
    	parentPopup.setVisible(false);
    }
    
    /**
     * @return whether the popup should stay open
     */
    public boolean isKeepOpen(){
    	return keepOpen;
    }
    
    /**
     * Register all KeyEvent bindings for the popup
     */
    private void registerKeys(){
    	
    	/* Set key action of Up key */
        registerKeyboardAction(upKeyAction, KeyStroke.getKeyStroke(
                KeyEvent.VK_UP, 0, false), WHEN_IN_FOCUSED_WINDOW);
        /* Set key action of Down key */
        registerKeyboardAction(downKeyAction, KeyStroke.getKeyStroke(
                KeyEvent.VK_DOWN, 0, false), WHEN_IN_FOCUSED_WINDOW);
        /* Set key action of Left key */
        registerKeyboardAction(leftKeyAction, KeyStroke.getKeyStroke(
                KeyEvent.VK_LEFT, 0, false), WHEN_IN_FOCUSED_WINDOW);
        /* Set key action of Right key */
        registerKeyboardAction(rightKeyAction, KeyStroke.getKeyStroke(
                KeyEvent.VK_RIGHT, 0, false), WHEN_IN_FOCUSED_WINDOW);
        /* Set key action of Enter key */
        registerKeyboardAction(enterKeyAction, KeyStroke.getKeyStroke(
                KeyEvent.VK_ENTER, 0, false), WHEN_IN_FOCUSED_WINDOW);
        /* Set key action of Escape key */
        registerKeyboardAction(escapeKeyAction, KeyStroke.getKeyStroke(
                KeyEvent.VK_ESCAPE, 0, false), WHEN_IN_FOCUSED_WINDOW);
    	
    }
    
    /**
     * Unregister all KeyEvent bindings for the popup
     */
    private void unregisterKeys(){
    	
    	 // These keystrokes (key pressed, no modifiers) must match the ones bound in registerKeys,
    	 // or those bindings stay active.
    	 unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0,
                 false));
         /* Remove key action of Down key */
         unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0,
                 false));
         /* Remove key action of Left key */
         unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0,
                 false));
         /* Remove key action of Right key */
         unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0,
                 false));
         /* Remove key action of Enter key */
         unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0,
                 false));
         /* Remove key action of Escape key */
         unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0,
                 false));

    }

	/**
	 * Finds how far the slide panel may grow right and down. The limit is the screen edge minus
	 * the popup's own extra width or height beyond the panel. Past the primary screen's width, a
	 * second screen of equal width is assumed. With a 1920 screen, popup x 2000, popup width 400
	 * and panel width 380, the result is 3840 − 2000 − 20 = 1820.
	 */
	private void computeBounds(){

		Dimension screenDim = com.tf.common.awt.ScreenUtils.getScreenSize();
		
		if(screenDim.width < this.getLocationOnScreen().x){
			maxOffsetX = screenDim.width*2;
			maxOffsetX = maxOffsetX - this.getLocationOnScreen().x;
			maxOffsetX = maxOffsetX - (this.getWidth()- slidePanel.getWidth());
		}
		else{
			maxOffsetX = screenDim.width - this.getLocationOnScreen().x;
			maxOffsetX = maxOffsetX -(this.getWidth()- slidePanel.getWidth());
		}
		
		if(screenDim.height < this.getLocationOnScreen().y){
			maxOffsetY = screenDim.height*2;
			maxOffsetY = maxOffsetY - this.getLocationOnScreen().y;
			maxOffsetY = maxOffsetY - (this.getHeight()- slidePanel.getHeight());
		}
		else{
			maxOffsetY = screenDim.height - this.getLocationOnScreen().y;
			maxOffsetY = maxOffsetY - (this.getHeight()- slidePanel.getHeight());
		}

	}
	
	
	/**
	 * Resize the slide panel to follow the mouse location, within the
	 * computed bounds.
	 */
	private void resizeToPointer(Point mouse) {

		// The panel size is the pointer's offset from the panel's top-left corner. For example, an
		// offset of (900, 300) with maxOffsetX 700 gives 700 × 300. The popup height then adds the
		// grip height.
		int x = mouse.x - slidePanel.getLocationOnScreen().x;
		int y = mouse.y - slidePanel.getLocationOnScreen().y;
		if(maxOffsetX <= x){
			x = maxOffsetX;
		}
		
		if(minWidth >= x){
			x = minWidth;
		}
		
		if(maxOffsetY <= y){
			y = maxOffsetY;
		}
		
		if(minHeight >= y){
			y = minHeight;
		}
		
		slidePanel.setPreferredSize(new Dimension(x,y));
		this.setPopupSize(new Dimension(x, y + resizePanel.getHeight()));
	}

	/**
	 * Only widens the grid. With slideCountThreshold or fewer slides the preferred size set in
	 * buildSlidePanel stays.
	 */
	private void sizeSlidePanel() {

		int numberOfSlides = showEditor.getShowDocument().getSlideCount();

		if (numberOfSlides > slideCountThreshold) {

			/* Number of thumbnail columns required to display all slides */
			int columnCount = (numberOfSlides - slideCountThreshold)
					/ slidesPerColumn;
			// Integer division above, so 12–14 slides give 0 extra columns and 20 slides give 2.
			int panelWidth = preferredWidth;
			
			/* Width of primary screen */
			Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
			int screenWidth = d.width;
			
			/* If Document window is not being displayed on primary screen */
			if(anchor.getLocationOnScreen().x > d.width){
				screenWidth = screenWidth*2;
			}
			/* Add column(s) width to preferred width 
			 * without exceeding available screen width */
			for (int incrementRate = 1; incrementRate < columnCount + 1; incrementRate++) {
				// Each pass adds one column width, so two columns add 2 × ColorSchemeSize.Default.width.
				panelWidth += (ColorSchemeSize.Default.width);
				// On overflow, the width is clamped to the space right of the anchor and the loop
				// stops.
				if (anchor.getLocationOnScreen().x
						+ anchor.getWidth() + panelWidth > screenWidth) {
					/* Set maximum possible width of SlidePanel */
					panelWidth = screenWidth - (anchor.getLocationOnScreen().x + anchor.getWidth());
					break;
				}
			}
			/* Available screen width exceeds maximum SlidePanel width */
			if(panelWidth > maxWidth){
				// The cap applies after the screen clamp, so the width never exceeds maxWidth.
				panelWidth = maxWidth;
			}
			slideLayout.setPreferredSize(new Dimension(panelWidth, preferredHeight));

		}
	}
	
	/**
	 * Called when a thumbnail is clicked. The slide index is used directly as an index into the
	 * shape list.
	 */
	public void slideSelected(SlideSelectionEvent se) {
		
		/* Get the selected layout and apply it to slides */
		ShapeDefinition shape = (ShapeDefinition) showEditor.getShowDocument()
				.getShapes().get(se.getSlideIndex());
		
		// Dismisses before applying. A null entry leaves the popup open.
		if(shape != null){
			dismiss();
			ShowActions.applyShapeToSlides(showEditor, shape);
		} 

	}
	

	/**
	 * Package accessors for the key and timer listeners.
	 */
	static LayoutList getSlideLayout(SlidePickerPopup p) {
		return p.slideLayout;
	}
	
	/**
	 * Returns the value just stored.
	 */
	static boolean setKeepOpen(SlidePickerPopup p, boolean b){
		p.keepOpen = b;
		return b;
	}

	static PopupPanel getParentPopup(SlidePickerPopup p){
		return p.parentPopup;
	}

	static ShowEditorContext getShowEditor(SlidePickerPopup p){
		return p.showEditor;
	}

	static void expandSlidePanel(SlidePickerPopup p){
		p.sizeSlidePanel();
	}
	
	static AnchorComponent getAnchor(SlidePickerPopup p){
		return p.anchor;
	}
	
	static void updateBounds(SlidePickerPopup p){
		p.computeBounds();
	}
	
}
