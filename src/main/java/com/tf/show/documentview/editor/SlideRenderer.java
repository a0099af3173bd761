/*
 * Repaints the slide editor as one job outside Swing's normal paint cycle. scheduleRender builds a
 * renderer that records the editor's bounds and posts it to the event thread. run then cancels the
 * jobs the background manager lists as completed and hands itself to that manager through
 * completeJob. finish paints in order: editor background, slide background, layout and master
 * shapes, slide shapes, grid, guides and overlay. It paints either directly on the editor or
 * through an off-screen image, and it abandons the pass whenever isStale reports cancellation or
 * changed bounds.
 */
package com.tf.show.documentview.editor;

import com.tf.common.debug.DebugCategory;
import com.tf.common.debug.DebugLog;
import com.tf.common.kong.Kong;
import com.tf.drawing.DrawingStrokes;
import com.tf.drawing.IShapeList;
import com.tf.drawing.ShapeObject;
import com.tf.drawing.ShapeView;
import com.tf.show.ShowEditorSupport;
import com.tf.show.common.AsyncJobManager;
import com.tf.show.common.Lifecycle;
import com.tf.show.documentview.editor.grid.GridSnapper;
import com.tf.show.documentview.editor.grid.Guide;
import com.tf.show.slideview.SlideView;
import com.tf.showviewer.ViewerOptions;
import com.tf.showviewer.doc.ShowDocument;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.doc.SlideLayout;
import com.tf.showviewer.util.ColorUtil;
import com.tf.showviewer.util.ShapeFilter;
import com.tf.showviewer.util.ShowUtil;
import com.tf.showviewer.util.ZoomUtil;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Area;
import java.awt.image.BufferedImage;
import java.util.Iterator;
import java.util.List;

import javax.swing.RepaintManager;
import javax.swing.SwingUtilities;

/**
 * SlideRenderer duty list<br>
 * 1. Clear DirtyRegion<br>
 * 2. Draw Background<br>
 * 3. Draw Shapes<br>
 * 4. Draw Grid<br>
 * 5. Draw Guides<br>
 */
public class SlideRenderer implements Lifecycle, Runnable {
	private DrawingEditor editor;
	private SlideView slideView;

	/**
	 * The editor's local bounds at construction. They serve as the area shapes must intersect, as
	 * the size of the off-screen image, and as the reference for the staleness check.
	 */
	private Rectangle clipBounds;
	/**
	 * Set by start(); once true, isStale reports true and every painting step returns early.
	 */
	private boolean cancelled;
	/**
	 * True from the moment the busy cursor is set until restoreCursor runs; read by
	 * isEditorRendering.
	 */
	private boolean rendering;
	
	
	/**
	 * Rejects a null editor, an editor without a slide view, or a width or height that is not positive.
	 * clipBounds keeps the editor's local bounds from this moment, and isStale compares later
	 * bounds against it.
	 */
	private SlideRenderer(DrawingEditor editor) throws IllegalArgumentException {
		if (editor == null) {
			throw new IllegalArgumentException("Editor is null");
		}
		
		if (editor.getSlideView() == null) {
			throw new IllegalArgumentException("Current SlideView is null");
		}

		if (editor.getBounds().getWidth() <= 0 || editor.getHeight() <= 0) {
			throw new IllegalArgumentException("editor's bound is not set");
		}


		this.editor = editor;
		slideView = editor.getSlideView();

		clipBounds = SwingUtilities.getLocalBounds(editor);
		
	}
	
	public void run() {
		ShowEditorSupport edSupport = (ShowEditorSupport)editor.getOwnerView().getContext().getUIContainerManager();
		AsyncJobManager bgTh = edSupport.getBackgroundThread();
		
		// Renderers completed earlier are marked cancelled and removed before this job is handed
		// over, so an older pass still painting stops at its next stale check.
		cancelAll(bgTh);
		bgTh.completeJob(this);
	}
	
	public static final void scheduleRender(DrawingEditor editor) {
		try {
			// Construction throws for a null editor, a missing slide view or empty bounds; the
			// exception is only logged, so in those cases no render is scheduled.
			SlideRenderer job = new SlideRenderer(editor);
			
			//Add render later in dispatch event thread
			SwingUtilities.invokeLater(job);
		} catch (IllegalArgumentException e) {
			DebugLog.error(DebugCategory.SHOW, "catch\ud588\uc74c :: EXCEPTION ::: " + e.getMessage());
			DebugLog.error(DebugCategory.SHOW, "catch\ud588\uc74c : \uc544\ub798 Debug \uc6a9");
			DebugLog.error(DebugCategory.SHOW, e.getMessage(), e);
		}
	}
	
	public static final boolean isEditorRendering(DrawingEditor editor) {
		ShowEditorSupport edSupport = (ShowEditorSupport)editor.getOwnerView().getContext().getUIContainerManager();
		AsyncJobManager bgTh = edSupport.getBackgroundThread();

		// Only the most recent pending job is consulted; if it is not a SlideRenderer, the answer
		// is false even if an older renderer is still painting.
		Lifecycle last = bgTh.peekPendingJob();
		if (last != null && last instanceof SlideRenderer) {
			SlideRenderer	render = (SlideRenderer) last;
			return render.isRendering();
		}
		return false;
	}
	
	public static final void cancelAll(AsyncJobManager bgTh) {
    	// For a SlideRenderer, start() sets the cancelled flag, so this loop cancels each listed
    	// renderer; the list is emptied afterwards.
    	List c = bgTh.getCompletedJobs();
    	for (int i = 0; i < c.size(); ++i) {
    		((Lifecycle)c.get(i)).start();
    	}
    	bgTh.getCompletedJobs().clear();
	}

	public boolean isRendering() {
		return rendering;
	}
	
	public void start() {
		cancelled = true;
	}
	
	public boolean isStale() {
		// Local bounds have origin 0,0, so only a resize of the editor after construction makes
		// the job stale here, besides cancellation.
		return cancelled || !SwingUtilities.getLocalBounds(editor).equals(clipBounds);
	}
	
	public void finish() {
		
		// These early returns happen before the busy cursor is set, so there is nothing to
		// restore.
		if (slideView.isPaintSuspended() || isStale()) {
			return;
		}

		// The pass is dropped while Swing still holds a dirty region for the editor.
		if (!RepaintManager.currentManager(editor).getDirtyRegion(editor).isEmpty()) {
			return;
		}
		
		long start = System.currentTimeMillis();

		rendering = true;
		((Kong)editor.getAppContext().getFrame()).setCursor(ColorUtil.BUSY_CURSOR);
		Graphics g = null;
		BufferedImage dbImg = null;
		// directRendering paints straight onto the editor. Otherwise the pass paints into a
		// compatible image sized to clipBounds, which is copied onto the editor further down.
		if (ViewerOptions.directRendering) {
			g = editor.getGraphics();
		} else {
			dbImg = editor.getGraphicsConfiguration().createCompatibleImage(clipBounds.width, clipBounds.height);
			g = dbImg.createGraphics();
		}
		
		Graphics2D g2d = (Graphics2D) g;
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, ViewerOptions.getAntialiasingHint());
		
		// Each stale check disposes the current graphics and calls restoreCursor, which also
		// clears the rendering flag.
		if (isStale()) {
			g.dispose();
			restoreCursor();
			return;
		}
		clearDirtyRegion(g);
		drawBackground(g);
		
		if (isStale()) {
			g.dispose();
			restoreCursor();
			return;
		}
		// Layout and master shapes are painted only for slides that follow the master, before the
		// slide's own shapes, so slide shapes end up on top.
		if (slideView.getSlide() != null && slideView.getSlide().isFollowingMaster()) {
			drawLayout(g);
		}
		
		drawShapes(g);

		if (isStale()) {
			g.dispose();
			restoreCursor();
			return;
		}
		
		// Double buffering: copy the off-screen image onto the editor
		if (dbImg != null) {
			
			Graphics newGraphics = editor.getGraphics();
			
			// The side panel's bounds are cut out of the clip, so copying the image does not paint
			// over the panel.
			if (editor.getSidePanel() != null) {
				// whole editor area minus the side panel
				Area wholeClip = new Area(clipBounds);
				Area sidePanelAre = new Area(editor.getSidePanel().getPanelBounds());
				wholeClip.subtract(sidePanelAre);
				
				newGraphics.setClip(wholeClip);
			}
			
			newGraphics.drawImage(dbImg, 0, 0, editor);
			g.dispose();
			// From here on, g draws on the editor itself, so the grid, guides and overlay go on
			// top of the copied image rather than into it.
			g = newGraphics;
		}
		
		if (isStale()) {
			g.dispose();
			restoreCursor();
			return;
		}
		
		// Repaint Grid
		if (editor.getGridSnapper().isGridVisible()) {
			drawGrid(g);
		}
		
		// Repaint Guides
		if (editor.getGuideManager().isVisible()) {
			drawGuides(g);
		}

		if (isStale()) {
			g.dispose();
			restoreCursor();
			return;
		}

		if (editor.getSlideView().getSlide() != null) {
			editor.getSlideView().paintOverlay(g);
		}

		if (ViewerOptions.debugEnabled) {
			// The slide number in the debug message is the active slide's index in the document's
			// slide list.
			int slidenum = editor.getShowDocument().getSlides().indexOf(editor.getActiveSlideView().getSlide());
			DebugLog.debug(DebugCategory.SHOW, "Slide[" + slidenum + "] rendering time: "+ (System.currentTimeMillis() - start));
		}
		g.dispose();
		restoreCursor();
	}
	
	private void restoreCursor() {
		//cursor restore
		((Kong)editor.getAppContext().getFrame()).setCursor(ColorUtil.DEFAULT_CURSOR);
		rendering = false;
	}
	
	public void reset() {
		editor = null;
		slideView = null;
	}
	
	/**
	 * STEP1. Clear DirtyRegion
	 */
	public void clearDirtyRegion(final Graphics g) {
        if (ViewerOptions.debugEnabled) {
        	DebugLog.debug(DebugCategory.SHOW, "STEP1: ClearDirtyRegion");
        }
        Shape originClip = g.getClip();
        
        // In direct mode the clip excludes the active slide's bounds, so only the area around the
        // slide is filled with the editor background.
        if (ViewerOptions.directRendering) {
        	// leave the slide area out of the clearing
        	Area wholeClip = new Area(clipBounds);
        	Area slideArea = new Area(editor.getActiveSlideView().getSlideBounds());
        	wholeClip.subtract(slideArea);
        	g.setClip(wholeClip);
        }
        
		editor.paintEditorBackground(g);
        // Restoring the original clip lets the later steps paint over the full area again.
        g.setClip(originClip);
	}
	
	/**
	 * STEP2. Draw Background
	 */
	public void drawBackground(Graphics g) {
		if (ViewerOptions.debugEnabled) {
			DebugLog.debug(DebugCategory.SHOW, "STEP2: Background");
		}
		
        // The slide background is painted in slide coordinates; the shift is undone afterwards so
        // the later steps keep editor coordinates.
        int dx = editor.getSlideOffsetX(); 
        int dy = editor.getSlideOffsetY();
        g.translate(dx, dy);

		slideView.paintBackground(g, true);

        g.translate(-dx, -dy);
	}
	
	/**
	 * STEP3. Draw Shapes
	 */
	private void drawShapes(final Graphics g) {
		if (slideView.getSlide() == null) {
			return;
		}
		// cancelled is checked once here; the per-shape isStale check below also catches a resize.
		if (cancelled) {
			return;
		}
		
		ShowDocument2 slide = slideView.getSlide();
		IShapeList shapeList = slide.getShapeList();
        for (int i = 0; i < shapeList.getShapeCount(); ++i) {
        	if (isStale()) {
        		return;
        	}
        	
        	ShapeObject shape = shapeList.getShape(i);
        	ShapeView sv = slideView.getShapeView(shape);
        	// Shapes whose view bounds miss clipBounds are not painted at all.
        	if (sv.getViewBounds().intersects(clipBounds)) {
        		if (ViewerOptions.debugEnabled) {
        			DebugLog.debug(DebugCategory.SHOW, "STEP3: Shape");
        		}
                sv.paint(g);
        	}
        }
	}
	
	private void drawShapeList(final Graphics g, final ShowDocument2 slide) {
		IShapeList shapeList = slide.getShapeList();
        for (int i = 0; i < shapeList.getShapeCount(); ++i) {
            
			if (isStale()) {
				return;
            }

			ShapeObject shape = shapeList.getShape(i);
			
			// Shapes that ShapeFilter marks as skipped are left out of the layout and master
			// layers.
			if (ShapeFilter.isSkipped(shape)) {
				continue;
			}
            
            ShapeView sv = slideView.getShapeView(shape);
			if (sv.getViewBounds().intersects(clipBounds)) {

				if (ViewerOptions.debugEnabled) {
					DebugLog.debug(DebugCategory.SHOW, "STEP3: Shape");
				}

				// paint the shape as part of the current slide, then give it back to its own document
				shape.setContainer(slideView.getSlide());

				sv.paint(g);
				shape.setContainer(slide);
			}
		}
	}
	
	private void drawLayout(Graphics g) {
		
		ShowDocument2 slide = slideView.getSlide();
		// A master draws no underlying layers, and a cancelled job draws none either.
		if (slide == null || slide.isMaster() || cancelled) {
			return;
		}
		
		// Layout draw
		if (!slide.isFollowingMaster()) {
			return;
		}
		
		ShowDocument parent = slide.getPresentation(); 
		// A layout draws only its master's shapes. A slide draws its layout's master first (when
		// the layout follows it) and then the layout, giving back-to-front order.
		if(slide.isLayout()) {
			drawShapeList(g, parent.getMaster((SlideLayout)slide));
		} else {
			SlideLayout layout = parent.getLayout(slide);
			if (layout.isFollowingMaster()) {
				drawShapeList(g, parent.getMaster(layout));
			}
			drawShapeList(g, layout);
		}
	}
	
	private void drawGrid(final Graphics g) {
		Graphics2D g2d = (Graphics2D) g;
		Stroke stored = g2d.getStroke();
		Object storedHint = g2d.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
		g2d.setStroke(DrawingStrokes.GRID_STROKE);

		// move to the grid origin
        g.translate(-editor.getScrollX() + editor.getOriginX(),
				-editor.getScrollY() + editor.getOriginY());
        
		g.setColor(Color.GRAY);
		
		Dimension size = editor.getShowDocument().getPageSetup().getPageSize();
		
        // wh and ht are half the page size in device units, that is, the page centre; points are
        // drawn outward from it in four directions.
        int wh = (int)Math.round(editor.logToDeviceUnit(size.width / 2.0));
        int ht = (int)Math.round(editor.logToDeviceUnit(size.height / 2.0));
        
        GridSnapper snapper = editor.getGridSnapper();
        // GRID_UNIT is the number of spacing steps in one main grid interval: a fixed length in
        // points, chosen by the measurement unit, divided by the snapper spacing, and forced to at
        // least 1.
        int GRID_UNIT;
        double TH = 5.9;
        if (ShowUtil.getMeasurementUnit() == 1) {
        	GRID_UNIT = (int)Math.round(ZoomUtil.toPoints(2.0, 1, 2)/snapper.getSpacing());
        } else {
        	GRID_UNIT = (int)Math.round(ZoomUtil.toPoints(1.0, 0, 2)/snapper.getSpacing());
        }
        
        if (GRID_UNIT == 0) {
        	GRID_UNIT = 1;
        }
        
        // gap is the main interval and detailsp the step between detail points, both in device
        // pixels, so gap equals GRID_UNIT times detailsp.
        double gap = editor.logToDeviceUnit(GRID_UNIT * snapper.getSpacing());

        double detailsp = editor.logToDeviceUnit(snapper.getSpacing());
		
		// points closer than TH are merged by a divisor of GRID_UNIT
		if (detailsp < TH) {
			// For example, with detailsp 2.0 and GRID_UNIT 12: i=2 gives 4.0, which is not above
			// 5.9, while i=3 gives 6.0, so detailsp becomes 6.0 and GRID_UNIT 4. Their product
			// stays 24, equal to gap.
			for (int i = 2; i < GRID_UNIT; ++i) {
				if (GRID_UNIT % i == 0) {
					double candi = detailsp * i;
					if (candi > TH) {
						detailsp = candi;
						GRID_UNIT /= i;
						break;
					}
				}
			}
		}
		
		// still too dense: draw only the main grid
		final double TH2 = 3.2;
		if (detailsp < TH2) {
			// With detailsp equal to gap and a unit of 1, both loops below place points only at
			// main grid intersections.
			detailsp = gap;
			GRID_UNIT = 1;
		}

        int cols = (int) (wh / detailsp) + 1;
        int rows = (int) (ht / detailsp) + 1;
        
        // The first pass draws rows of points one main interval apart, with points every detailsp
        // along each row. The second pass does the same for columns, so dots lie only along main
        // grid lines.
        for (int row = 0; row < ht/gap; ++row) {
        	for (int col = 0; col < cols; ++col) {
        		drawGridPoint(g, wh + col * detailsp, ht + row * GRID_UNIT * detailsp, detailsp);
        		drawGridPoint(g, wh + col * detailsp, ht - row * GRID_UNIT * detailsp, detailsp);
        		drawGridPoint(g, wh - col * detailsp, ht + row * GRID_UNIT * detailsp, detailsp);
        		drawGridPoint(g, wh - col * detailsp, ht - row * GRID_UNIT * detailsp, detailsp);
        	}
		}
        
    	for (int col = 0; col < wh/gap; ++col) {
	        for (int row = 0; row < rows; ++row) {
	        	
        		drawGridPoint(g, wh + col * GRID_UNIT * detailsp, ht + row * detailsp, detailsp);

        		drawGridPoint(g, wh - col * GRID_UNIT * detailsp, ht + row * detailsp, detailsp);

                drawGridPoint(g, wh + col * GRID_UNIT * detailsp, ht - row * detailsp, detailsp);

        		drawGridPoint(g, wh - col * GRID_UNIT * detailsp, ht - row * detailsp, detailsp);
			}
		}
        
        // The caller's stroke and antialiasing hint are put back before the translation is undone.
        g2d.setStroke(stored);
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, storedHint);

        // undo the grid translation
        g.translate(editor.getScrollX() - editor.getOriginX(),
				editor.getScrollY() - editor.getOriginY());
        
	}
	
	private void drawGridPoint(Graphics g, double x, double y, double detailsp) {
		
        int xx = (int) Math.round(x);
        int yy = (int) Math.round(y);
        // Points outside the current clip are skipped, which keeps the work to the area actually
        // being painted.
        if (g.getClipBounds() != null && !g.getClipBounds().contains(xx,yy)) {
            // outside the area being painted
			return;
		}
        
        final double TH = 16.5;
        // Sparse grids, whose detail step is above 16.5 pixels, get small circles; denser grids
        // get single-pixel points.
        if (detailsp > TH) {
    		g.drawOval(xx-1, yy-1, 2, 2);
        } else {
        	g.drawLine(xx, yy, 
        			xx, yy);
        }
	}
	
	private void drawGuides(Graphics g) {
		Graphics2D g2d = (Graphics2D) g;
		Stroke stored = g2d.getStroke();
		g2d.setStroke(DrawingStrokes.GUIDE_STROKE);
		Object storedHint = g2d.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);

		// move to the grid origin
        g.translate(-editor.getScrollX() + editor.getOriginX(),
				-editor.getScrollY() + editor.getOriginY());
        
		// Guides are drawn in XOR mode against white; setPaintMode below returns the graphics to
		// normal drawing.
		g.setXORMode(Color.WHITE);
		g.setColor(Color.DARK_GRAY);
		
		Dimension size = editor.getShowDocument().getPageSetup().getPageSize();

		for (Iterator it = editor.getGuideManager().guides(); it.hasNext();) {
        	Guide guide = (Guide)it.next();
			
			int pos;
			// orientation 0: horizontal guide
			if (guide.getOrientation() == 0) {
				// A guide position is a fraction of the page height or width, converted to device
				// units. Each line runs from the negative origin offset to past the visible width
				// or height.
				pos = (int)Math.round(editor.logToDeviceUnit(guide.getPosition() * size.height));
				g.drawLine(-editor.getOriginX(), pos,
						editor.getWidth() + editor.getScrollX(), pos);
			} else {
				pos = (int)Math.round(editor.logToDeviceUnit(guide.getPosition() * size.width));
				g.drawLine(pos, -editor.getOriginY(),
						pos, editor.getHeight() + editor.getScrollY());
			}
		}
        
		g.setPaintMode();
		g2d.setStroke(stored);
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, storedHint);
		
        // undo the grid translation
        g.translate(editor.getScrollX() - editor.getOriginX(),
				editor.getScrollY() - editor.getOriginY());
        
	}

}
