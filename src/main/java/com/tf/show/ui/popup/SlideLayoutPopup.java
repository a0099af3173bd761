package com.tf.show.ui.popup;

import com.tf.common.control.AnchorButton;
import com.tf.common.control.PopupHost;
import com.tf.common.kong.Kong;
import com.tf.common.swing.IconLoader;
import com.tf.show.ShowActions;
import com.tf.show.ShowEditorContext;
import com.tf.show.ui.taskpane.ColorSchemeSize;
import com.tf.show.ui.taskpane.SlideSelectionEvent;
import com.tf.show.ui.taskpane.SlideSelectionListener;
import com.tf.show.ui.taskpane.slidelayout.LayoutList;
import com.tf.showviewer.action.ShowActionConstant;
import com.tf.showviewer.util.ColorUtil;
import com.tf.showviewer.util.ShowUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * A custom Popup JWindow that handles displays
 * the thumbnail view for a list of slides
 * allows for the thumbnail window to be resized,
 * allows for thumbnail to be scrolled with
 * keyboard arrow keys.
 *
 */
@SuppressWarnings("serial")
public class SlideLayoutPopup extends JWindow implements PopupControl, ShowActionConstant, SlideSelectionListener {
    
    /** Presentation Object **/
    private ShowEditorContext presentation = null;
    private AnchorButton anchor = null;
    private PopupHost host = null;
    
    /**
     * Preferred Thumbnail pane size
     */
    private int thumbnailWidth = 330;
    private int thumbnailHeight = 485;
    
    private int maxWidth = 790;
    private int minWidth = 330;
    private int minHeight = 145;
    /**
     * The number of slides at which to increase thumbnail width.
     */
    private int widthThreshold = 11;
    private int widthStep = 4;
    

    /** Layout panel **/
    private LayoutList layoutPanel = null;
    
    /** Panels **/
    private JPanel thumbnailPanel = null;
    private JPanel  resizePanel = null;
    
    /**
     * Handle to resize the popup using mouse.
     */
    private JLabel resizeHandle = null;
    
    /**
     * Resource image name for the resize handle.
     */
    private String resizeIconName = ShowUtil.getImagePath(
      true)+"show_SlideLayout_Resize_15.png";
      
	private boolean resized = false;
	
	private ActionListener upAction = new PopupUpKeyListener(this);
	private ActionListener downAction = new PopupDownKeyListener(this);
	private ActionListener leftAction = new PopupLeftKeyListener(this);
	private ActionListener rightAction = new PopupRightKeyListener(this);
	/**
	 * Maps the return key to a "SELECT" action.
	 */
	private ActionListener enterAction = new PopupEnterKeyListener(this);
	private ActionListener escapeAction = new PopupEscapeKeyListener(this);
    
    /**
     * Create an instance of SlideLayoutPopup
     * @param presentation presentation whose window owns the popup
     * @param host component hidden together with the popup
     * @param anchor object that anchors the popup
    */
    public SlideLayoutPopup(ShowEditorContext presentation,
    	PopupHost host, AnchorButton anchor) {
        // The owner window comes from the presentation's dialog owner, so the presentation must
        // also be a Kong or this cast throws ClassCastException.
        super((Window) ((Kong) presentation).getKongWindow().getDialogOwner());
        this.presentation = presentation;
        this.host = host;
        this.anchor = anchor;
    }


    /**
     * Call this once before show(). The constructor creates no components, and attachListeners
     * needs the layout panel and resize handle that layoutComponents creates.
     */
    public void init() {
        layoutComponents();
        attachListeners();
    }

    /**
     * Layout components for the UI.
     */
    private void layoutComponents() {
       ((JComponent) this.getContentPane()).setBorder(
       	BorderFactory.createEtchedBorder());
       
       // Both panels must exist before the preferred size is set, because the window height is the
       // thumbnail height plus the resize strip height.
       buildThumbnailPanel();
       buildResizePanel();
       
       //the resize pane and thumbnail panel makes up this popup
       setPreferredSize(new Dimension(
       	thumbnailPanel.getPreferredSize().width,
       	thumbnailPanel.getPreferredSize().height
       		+ resizePanel.getPreferredSize().height
       	));
       
       // resizeBy reads this minimum as the lower bound for drag resizing.
       setMinimumSize(new Dimension(minWidth, minHeight));
       pack();
       this.requestFocus();
       setAlwaysOnTop(true);
    }

    /**
     * Build the window for displaying the thumbnails.
     */
    private void buildThumbnailPanel() {
        thumbnailPanel = new JPanel();
        thumbnailPanel.setOpaque(false);
        thumbnailPanel.setLayout(new GridLayout(0  , 1));
        
        ArrayList sections = this.presentation.getShowDocument().getSections();
        layoutPanel = new LayoutList(this.presentation.getEditorUI());
        
        layoutPanel.setSections(sections);
        // Thumbnails are numbered across all sections in one sequence. For example, a first
        // section with 3 slides fills 0 to 2, and the next section starts at 3.
        int offset = 0; 
        for (int i = 0; i < sections.size(); i++) {
        	com.tf.showviewer.doc.Section section = (com.tf.showviewer.doc.Section) sections.get(i);
        	ArrayList docIndices = this.presentation.getShowDocument().getSlideIndices(section);
        	for (int s = 0; s < docIndices.size(); s++) {
        		int docIndex = ((Integer) docIndices.get(s)).intValue();
        		com.tf.showviewer.doc.Slide slide = this.presentation.getShowDocument().getSlide(docIndex);
        		layoutPanel.setThumbnail(offset + s, slide.getThumbnail());
        	}
        	offset += docIndices.size();
        }
        
        // Marked as loaded only after every thumbnail has been assigned.
        layoutPanel.setLoaded(true);
        layoutPanel.setPreferredSize(
        	new Dimension(thumbnailWidth, thumbnailHeight));
        layoutPanel.setBorder(BorderFactory.createEmptyBorder());
        thumbnailPanel.add(layoutPanel);
        this.getContentPane().add(thumbnailPanel, BorderLayout.CENTER);
    }

    /**
     * Build the panel provides affordance for resizing the popup.
     */
    private void buildResizePanel() {
        resizePanel = new JPanel();
        resizePanel.setBackground(ColorUtil.getPanelBackground());
        resizePanel.setLayout(new BorderLayout());
        // This assumes the loader returns at least one icon, because index 0 is read without a
        // check.
        Icon[] icons = IconLoader.loadIcons(resizeIconName,15, getClass());
        resizeHandle = new JLabel(icons[0]);
        resizeHandle.setCursor(
          Cursor.getPredefinedCursor(Cursor.NW_RESIZE_CURSOR));
  
        resizePanel.add(resizeHandle, BorderLayout.LINE_END);
        this.getContentPane().add(resizePanel, BorderLayout.SOUTH);
    }

    /**
     * Attach listeners for the various components.
     */
    private void attachListeners() {
        layoutPanel.addSlideSelectionListener(this);
        PopupDragListener dragListener = new PopupDragListener(this);
        resizeHandle.addMouseListener(dragListener);
        resizeHandle.addMouseMotionListener(dragListener);
    }
    
	/**
	 * WHEN_IN_FOCUSED_WINDOW lets the arrow, Enter and Escape keys work while any child has focus.
	 * The bindings are added on show and removed on hide and dismiss.
	 */
	private void registerKeys() {
		this.getRootPane().registerKeyboardAction(upAction,
			KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0, false),
			JComponent.WHEN_IN_FOCUSED_WINDOW);
			
		this.getRootPane().registerKeyboardAction(downAction,
			KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0, false),
			JComponent.WHEN_IN_FOCUSED_WINDOW);
			
		this.getRootPane().registerKeyboardAction(leftAction,
			KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0, false),
			JComponent.WHEN_IN_FOCUSED_WINDOW);
			
		this.getRootPane().registerKeyboardAction(rightAction,
			KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0, false),
			JComponent.WHEN_IN_FOCUSED_WINDOW);
			
		this.getRootPane().registerKeyboardAction(enterAction,
			KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false),
			JComponent.WHEN_IN_FOCUSED_WINDOW);
			
		this.getRootPane().registerKeyboardAction(escapeAction,
			KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false),
			JComponent.WHEN_IN_FOCUSED_WINDOW);		
	}
	
	/**
	 * Each keystroke must match registerKeys exactly, including the pressed flag, or the binding
	 * stays in place.
	 */
	private void unregisterKeys() {
		this.getRootPane().unregisterKeyboardAction(
			KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0, false));
			
		this.getRootPane().unregisterKeyboardAction(
			KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0, false));
			
		this.getRootPane().unregisterKeyboardAction(
			KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0, false));

		this.getRootPane().unregisterKeyboardAction(
			KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0, false));

		this.getRootPane().unregisterKeyboardAction(
			KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false));

		this.getRootPane().unregisterKeyboardAction(
			KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false));
	}
    
	/**
	 * Whether this popup should be kept open.
	 */
	public boolean isKeepOpen() {
		return this.resized;
	}

    @Override	
    public void show() {
    	// Keys are bound before the window appears. The popup opens at the anchor's right edge and
    	// level with its top.
    	registerKeys();
        //Since there is only an anchor button, make the difference be width of
        // button.
        showRelativeTo(anchor, anchor.getWidth(), 0);  
    }

    @Override	
    public void hide() {	
         // if cursor is over this component, do not hide.
         if (!this.getBounds().contains(MouseInfo.getPointerInfo().getLocation())) {
        	 unregisterKeys();
		     super.hide();
         }
    }
    
    /**
     * Unlike hide(), this always closes and also hides the host.
     */
    public void dismiss() {
    	unregisterKeys();
    	super.hide();
    	this.host.setVisible(false);
    }

    /**
     * Display this component near owner.
     *
     * @param invoker component the coordinates are relative to
     * @param x Horizontal coordinate about on invoker to display popup
     * @param y Vertical coordinate about on invoker to display popup
     */
    public void showRelativeTo(Component invoker, int x, int y) {
        //update width according to number of slides.
        updateWidth();
        // The width is widened for large decks before any position checks use the window size.
        Point location = new Point();
        Dimension screenSize =
          new Dimension(com.tf.common.awt.ScreenInfo.getScreenSize().width,
          	com.tf.common.awt.ScreenInfo.getScreenSize().height);
        //preferred size has been adjusted when slides were loaded.
        Dimension ms = getPreferredSize();
        int extraSpace = 50;

        //convert x,y from component coord to screen coord.
        location.x = x;
        location.y = y;
        SwingUtilities.convertPointToScreen(location, invoker);

        if (ms != null)
        {
            // Flip the popup about the specified point when it goes
            // larger than the screen
            if (location.x > (screenSize.width - ms.width))
            {
                // The popup flips left when it would pass the right edge. For example, with a 1920
                // screen and a 330 width, x = 1700 exceeds 1590 and becomes 1370.
                location.x -= ms.width;
            }
            // Leaves 50 px above the bottom edge. Flipping up moves the popup by its own height
            // plus the invoker's height.
            if (location.y >= ((screenSize.height - ms.height) - extraSpace))
            {
                // Switch the popup to appear above the button instead of below
                location.y -= ms.height + invoker.getHeight();
            }
        }

        //convert back to component coord.
        SwingUtilities.convertPointFromScreen(location, invoker);
        // This local shadows the 790 field. Here it holds the full screen width.
        int maxWidth = (int) screenSize.getWidth();
        int maxHeight = (int) screenSize.getHeight();
        if (location.x < 0)
        {
        	location.x = x;
        	// An anchor past the first screen's width is taken to be on a second screen of the
        	// same width.
        	if (anchor.getLocationOnScreen().x > maxWidth) {
        		maxWidth *= 2;
        	}
        }
        // If invoker is null, this failsafe sets the location to specified
        // absolute
        // coordinates
        if (invoker != null)
        {
            // Convert parent screen coordinates into absolute coordinates.
            Point parentLocationOnScreen = invoker.getLocationOnScreen();
            // The sum is done in long so it cannot overflow. It is then clamped to the int range,
            // so the later casts lose nothing.
            long menuBoundsX = ((long) parentLocationOnScreen.x + x);
            long menuBoundsY = ((long) parentLocationOnScreen.y + y);
            // Reset the popup bounds so that it will not fall of the screen
            // edge.
            // NOTE: note this won't prevent popups from falling off the edge
            // which is bigger than the screen.
            if (menuBoundsX > Integer.MAX_VALUE)
            {
                menuBoundsX = Integer.MAX_VALUE;
            }
            if (menuBoundsX < Integer.MIN_VALUE)
            {
                menuBoundsX = Integer.MIN_VALUE;
            }
            if (menuBoundsY > Integer.MAX_VALUE)
            {
                menuBoundsY = Integer.MAX_VALUE;
            }
            if (menuBoundsY < Integer.MIN_VALUE)
            {
                menuBoundsY = Integer.MIN_VALUE;
            }
            // If even the minimum width overflows the right side, the popup shrinks to that width
            // and moves left of the anchor. For example, x = 1820 with a 20 px anchor gives 1820 -
            // 350 = 1470.
            if ((int)menuBoundsX + this.minWidth > maxWidth)
            {
            	this.setSize(this.minWidth, this.getHeight());
            	menuBoundsX = menuBoundsX - (this.minWidth + anchor.getPreferredSize().width);
            }
            // This lifts the popup by the amount it overflows the bottom. For example, anchor y
            // 900, height 500 and screen 1080 give 900 - 320 = 580, so the bottom lands at 1080.
            if (anchor.getLocationOnScreen().y + this.getHeight() > maxHeight)
            {
            	menuBoundsY = anchor.getLocationOnScreen().y - (this.getHeight() - (maxHeight - anchor.getLocationOnScreen().y));
            }
            
            // Set location of popup window
            setLocation((int) menuBoundsX, (int) menuBoundsY);
        }
        else
        {
            // Popup must be given screen coordinates, so no adjustments are
            // necessary
            setLocation(x, y);
        }
        requestFocusInWindow(true);
        requestFocusInWindow();
        super.show();
    }

    /**
     * Called by the resize handle to resize this component.
     *
     * @param dragSize
     */
    private void resizeBy(Point dragSize) {
        // The new size is the thumbnail panel's size plus the drag delta, clamped to the minimum
        // size. The location does not change.
        Rectangle bound = getBounds();
        java.awt.Dimension p = thumbnailPanel.getSize();
        bound.setSize((int) (p.getWidth() + dragSize.x),
          			(int) (p.getHeight() + dragSize.y));
        
        if (bound.height < this.getMinimumSize().height) {
        	bound.height = this.getMinimumSize().height;
        }
        
        if (bound.width < this.getMinimumSize().width) {
        	bound.width = this.getMinimumSize().width;
        }
        
        if (bound.height < this.getMinimumSize().height && bound.width < this.getMinimumSize().width) {
        	return;
        }
        setBounds(bound);
        validate();
        repaint();
    }
    /**
     * Update component width to reflect the number of slides in document.
     */
    private void updateWidth() {
    	// The width changes only above widthThreshold slides. For example, 23 slides give rows =
    	// 3, so widths of 1, 2 and 3 scheme widths are added, 6 in total. The width stops early at
    	// the space right of the anchor and is capped at 790.
    	int totalSlides =  this.presentation.getShowDocument().getSlideCount();
    	if (totalSlides > this.widthThreshold) {
    		int rows = (totalSlides - this.widthThreshold)/this.widthStep;
    		int testWidth = this.thumbnailWidth;
	        Toolkit kit = Toolkit.getDefaultToolkit();
	        Dimension screenSize = kit.getScreenSize();
	        int maxWidth = screenSize.width;
	        //TaskPane or Dual screen situation.
	        if ( anchor.getLocationOnScreen().x > screenSize.width)	        {
	        	maxWidth = maxWidth * 2;
	        }
	        
	        for (int i = 1; i < rows + 1; i++) {
		        testWidth += i * ColorSchemeSize.Default.width;
		        if (anchor.getLocationOnScreen().x + anchor.getWidth() + testWidth > maxWidth)	{
	        		testWidth = maxWidth - (anchor.getLocationOnScreen().x + anchor.getWidth());
	
	        		break;
	        	}
	        }
	        
	        if (testWidth > this.maxWidth) {
	        	testWidth = this.maxWidth;
	        }
	        this.layoutPanel.setSize(new Dimension(testWidth, this.thumbnailHeight));
	        this.setSize(testWidth, this.getHeight());
    	}
    }
    

	public void slideSelected(SlideSelectionEvent event) {	
		//get slide from event.
       	final com.tf.showviewer.doc.Slide slide = presentation.getShowDocument().getSlides().get(event.getSlideIndex());
		if (slide != null) {
        	//hide the dropDown.
        	dismiss();
        	//apply selected layout to selected presentation.
        	ShowActions.applyShapeToSlides(presentation, slide);
		}
	}

	// accessors used by the listener classes of this popup

	static LayoutList getLayoutPanel(SlideLayoutPopup popup) {
		return popup.layoutPanel;
	}

	static void setResized(SlideLayoutPopup popup, boolean resized) {
		popup.resized = resized;
	}

	static PopupHost getHost(SlideLayoutPopup popup) {
		return popup.host;
	}

	static ShowEditorContext getPresentation(SlideLayoutPopup popup) {
		return popup.presentation;
	}

	static void resizeBy(SlideLayoutPopup popup, Point dragSize) {
		popup.resizeBy(dragSize);
	}
}
