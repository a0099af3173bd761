/*
 * Tests shape formatting, the Draw and shadow tool bars, and shape text by acting as a user on an
 * editor that each test starts for itself. Mouse events go through the DrawingJobsTest helpers and
 * commands through menus and tool bar buttons. Results are checked in the shape model, in pptx
 * files written with Save As and read back, or in pixels. For the pixel checks, one shape's view,
 * or the thumbnail list, is painted on the EDT into an off-screen image. The region scanned is
 * worked out from the shape's bounds, converted to canvas pixels with toView.
 */
package com.tf.show;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import org.junit.jupiter.api.Test;

import com.tf.drawing.DrawingShape;
import com.tf.show.action.drawing.AddTextAction;
import com.tf.show.action.drawing.GroupAction;

/** Shape formatting, the drawing tool bar's commands and shape text. */
class DrawingFormatJobsTest {

	/** Presses an arrow key on the canvas, as a user does. */
	static void key(ShowEditor editor, int code, int modifiers) throws Exception {
		// Only a KEY_PRESSED with CHAR_UNDEFINED is sent, as for an arrow key; there is no typed
		// or released event. Focus is requested first, as a user's earlier click on the canvas
		// would have given it.
		EditorDriver.onEdt(() -> {
			Component c = DrawingJobsTest.canvas(editor);
			c.requestFocusInWindow();
			c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), modifiers, code, KeyEvent.CHAR_UNDEFINED));
			return null;
		});
	}

	@Test
	void arrowKeysWithNothingSelectedDoNothing() throws Exception {
		ShowEditor editor = EditorDriver.start(null);
		DrawingShape s = DrawingJobsTest.draw(editor, 100, 100);
		// A click on empty canvas at 900, 600, far from the rectangle at 100, 100, clears the
		// selection.
		DrawingJobsTest.click(editor, 900, 600, 0);
		assertFalse(s.isSelected());
		int x = s.getBounds().x;
		key(editor, KeyEvent.VK_RIGHT, 0);
		// The same x proves the right arrow moved nothing.
		assertEquals(x, s.getBounds().x);
	}

	/** The centre of the shape in canvas pixels (snapping to other shapes' edges may have moved it from where it was drawn). */
	static java.awt.Point centre(ShowEditor editor, DrawingShape s) throws Exception {
		// Bounds are in model units, so toView turns them into canvas pixels; the centre is cut to
		// whole pixels.
		java.awt.Rectangle r = EditorDriver.onEdt(() -> DrawingJobsTest.canvas(editor).getSlideView().toView(s.getBounds().toRectangle()));
		return new java.awt.Point((int) r.getCenterX(), (int) r.getCenterY());
	}

	/** Draws two rectangles, at x, y and 80, 60 pixels further, and selects both with clicks on their middles. */
	static DrawingShape[] drawTwoSelected(ShowEditor editor, int x, int y) throws Exception {
		// Each rectangle is 60 by 40 pixels. With the second one 80 pixels to the right there is a
		// 20 pixel gap, so a click on one middle cannot hit the other.
		DrawingShape[] two = { DrawingJobsTest.draw(editor, x, y), DrawingJobsTest.draw(editor, x + 80, y + 60) };
		DrawingJobsTest.click(editor, centre(editor, two[0]).x, centre(editor, two[0]).y, 0);
		// A shift click adds the second rectangle to the selection that the plain click started.
		DrawingJobsTest.click(editor, centre(editor, two[1]).x, centre(editor, two[1]).y, java.awt.event.InputEvent.SHIFT_DOWN_MASK);
		return two;
	}

	@Test
	void movingAGroupCarriesItsMembers() throws Exception {
		ShowEditor editor = EditorDriver.start(null);
		DrawingShape[] two = drawTwoSelected(editor, 500, 100);
		DrawingShape a = two[0], b = two[1];
		EditorDriver.choose(editor, GroupAction.class);
		// The members' x values are read after grouping, because grouping may itself move them.
		int ax = a.getBounds().x, bx = b.getBounds().x;
		java.awt.Point p = centre(editor, a); // a press near a corner of the group would take its resize handle
		DrawingJobsTest.drag(editor, p.x, p.y, p.x + 40, p.y);
		// Both members move right by the same amount, so the group moved as one piece.
		assertTrue(a.getBounds().x > ax && b.getBounds().x - bx == a.getBounds().x - ax, a.getBounds() + " " + b.getBounds());
		// a is the left-hand member, so its left edge is the group's left edge.
		assertEquals(a.getParent().getBounds().x, a.getBounds().x);
	}

	/** Fill Color on a group fills its members, in one step: Undo takes the fill back and leaves the group. */
	@Test
	void fillColorOnAGroupFillsItsMembers() throws Exception {
		ShowEditor editor = EditorDriver.start(null);
		DrawingShape[] two = drawTwoSelected(editor, 220, 180);
		EditorDriver.choose(editor, GroupAction.class);
		// Chooser 0 is Fill Color; with the group selected, its colour must reach each member.
		DrawingJobsTest.chooseColor(editor, 0, java.awt.Color.GREEN);
		for (DrawingShape s : two)
			assertEquals(java.awt.Color.GREEN, s.getFillFormat().getColor().getColor(s));
		// A single Undo must remove the green and still leave b inside a group, so fill and
		// grouping are separate undo steps.
		EditorDriver.choose(editor, com.tf.show.action.edit.UndoAction.class);
		assertNotEquals(java.awt.Color.GREEN, two[1].getFillFormat().getColor().getColor(two[1]));
		assertNotNull(two[1].getParent());
	}

	@Test
	void theRotationHandleTurnsAShape() throws Exception {
		ShowEditor editor = EditorDriver.start(null);
		DrawingShape s = DrawingJobsTest.draw(editor, 100, 400);
		java.awt.Rectangle r = DrawingJobsTest.canvas(editor).getSlideView().toView(s.getBounds().toRectangle());
		// The drag starts 20 pixels above the top middle and ends 80 pixels right of the right
		// edge, at mid height. Seen from the centre, the pointer turns from straight up to
		// straight right, which is a quarter turn, so 90 degrees within 10 is expected.
		DrawingJobsTest.drag(editor, (int) r.getCenterX(), r.y - 20, r.x + r.width + 80, (int) r.getCenterY());
		assertEquals(90, s.getRotation(), 10);
	}

	@Test
	void aShadowIsSavedAndReadBack() throws Exception {
		ShowEditor editor = EditorDriver.start(null);
		DrawingShape s = ShapeFormatJobsTest.drawSelected(editor, 300, 500);
		// Clicks the shadow tool bar's button for the SHADOWONOFF action on the selected shape.
		ShapeFormatJobsTest.click(editor.getEditorUI().getShadowToolBar(), editor.getInputMapManager().getActionMap().get("SHADOWONOFF"));
		java.io.File deck = new java.io.File(java.nio.file.Files.createTempDirectory("shadow").toFile(), "shadow.pptx");
		PptxJobsTest.approve(ShapeFormatJobsTest.chooseLater(editor, com.tf.show.action.file.SaveAsAction.class), deck, "pptx");
		// The file is loaded again apart from the editor, and the shape at the same list index is
		// looked up.
		com.tf.drawing.IShapeList back = com.tf.show.api.DocumentLoader.loadFile(deck.getPath()).getSlide(0).getShapeList();
		assertTrue(back.get(DrawingJobsTest.shapes(editor).indexOf(s)).getShadow());
	}

	@Test
	void addTextIsOfferedForOneShapeAlone() throws Exception {
		ShowEditor editor = EditorDriver.start(null);
		java.awt.Point a = centre(editor, DrawingJobsTest.draw(editor, 600, 500)), b = centre(editor, DrawingJobsTest.draw(editor, 700, 500));
		// The item is looked up once; its enabled state is then read after each change of
		// selection.
		javax.swing.JMenuItem item = EditorDriver.menuItem(editor, AddTextAction.class);
		DrawingJobsTest.click(editor, a.x, a.y, 0);
		assertTrue(EditorDriver.onEdt(item::isEnabled));
		DrawingJobsTest.click(editor, b.x, b.y, java.awt.event.InputEvent.SHIFT_DOWN_MASK);
		assertFalse(EditorDriver.onEdt(item::isEnabled));
	}

	/** Types into the text being edited and ends editing with Escape, as a user does. */
	static void typeAndEscape(ShowEditor editor, String text) throws Exception {
		EditorDriver.onEdt(() -> {
			// Each character goes as a KEY_TYPED event to the text component of the block being
			// edited; the Escape press then ends editing.
			Component p = DrawingJobsTest.canvas(editor).getActiveTextBlock().getTextComponent();
			for (char ch : text.toCharArray())
				p.dispatchEvent(new KeyEvent(p, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, ch));
			p.dispatchEvent(new KeyEvent(p, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED));
			return null;
		});
	}

	/** Where the shape's view paints dark (text) pixels inside its outline, in canvas pixels; null when it paints none. */
	static java.awt.Rectangle ink(ShowEditor editor, DrawingShape s) throws Exception {
		// Only this shape's view is painted, onto a white image the size of the canvas. The scan
		// skips 3 pixels inside each edge of the outline, so the border does not count.
		return EditorDriver.onEdt(() -> {
			Component c = DrawingJobsTest.canvas(editor);
			java.awt.Rectangle in = DrawingJobsTest.canvas(editor).getSlideView().toView(s.getBounds().toRectangle());
			in.grow(-3, -3);
			java.awt.image.BufferedImage im = new java.awt.image.BufferedImage(c.getWidth(), c.getHeight(), java.awt.image.BufferedImage.TYPE_INT_RGB);
			java.awt.Graphics2D g = im.createGraphics();
			g.setColor(java.awt.Color.WHITE);
			g.fillRect(0, 0, im.getWidth(), im.getHeight());
			DrawingJobsTest.canvas(editor).getSlideView().getShapeView(s).paint(g);
			java.awt.Rectangle r = null;
			// A pixel counts as ink when both red and blue are below 64. Dark text passes, but a
			// blue fill does not. The hits are joined into one bounding rectangle.
			for (int x = in.x; x < in.x + in.width; x++)
				for (int y = in.y; y < in.y + in.height; y++)
					if (new java.awt.Color(im.getRGB(x, y)).getRed() < 64 && new java.awt.Color(im.getRGB(x, y)).getBlue() < 64)
						r = r == null ? new java.awt.Rectangle(x, y, 1, 1) : r.union(new java.awt.Rectangle(x, y, 1, 1));
			return r;
		});
	}

	@Test
	void addedTextIsCentredAndNotDrawnTwiceWhileTyped() throws Exception {
		ShowEditor editor = EditorDriver.start(null);
		DrawingShape s = ShapeFormatJobsTest.drawSelected(editor, 300, 200);
		EditorDriver.choose(editor, AddTextAction.class);
		// One W is typed and editing is not ended. The shape's own view must paint no text yet, or
		// the text would show twice, so ink is null.
		EditorDriver.onEdt(() -> {
			Component p = DrawingJobsTest.canvas(editor).getActiveTextBlock().getTextComponent();
			p.dispatchEvent(new KeyEvent(p, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, 'W'));
			return null;
		});
		assertNull(ink(editor, s));
		// A second W is typed and Escape ends editing. The painted text's horizontal centre must
		// then be within 3 pixels of the shape's centre.
		typeAndEscape(editor, "W");
		java.awt.Rectangle r = DrawingJobsTest.canvas(editor).getSlideView().toView(s.getBounds().toRectangle()), text = ink(editor, s);
		assertEquals(r.getCenterX(), text.getCenterX(), 3, text + " in " + r);
	}

	/** Draws a text box with the Insert menu's tool of the action and returns it. */
	static DrawingShape textBox(ShowEditor editor, Class<?> tool, int x1, int y1, int x2, int y2) throws Exception {
		EditorDriver.choose(editor, tool);
		DrawingJobsTest.drag(editor, x1, y1, x2, y2);
		// The new text box is the last shape in the list.
		return DrawingJobsTest.shapes(editor).get(DrawingJobsTest.shapes(editor).size() - 1);
	}

	@Test
	void verticalTextRunsDown() throws Exception {
		ShowEditor editor = EditorDriver.start(null);
		DrawingShape s = textBox(editor, com.tf.show.action.insert.TextBoxVerticalAction.class, 700, 100, 740, 300);
		EditorDriver.onEdt(() -> { // a double click starts editing its text
			Component c = DrawingJobsTest.canvas(editor);
			// Press, release and click are sent twice, with click counts 1 and 2, at 720, 200,
			// which is inside the box drawn from 700, 100 to 740, 300.
			for (int n = 1; n <= 2; n++)
				for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED })
					c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), 0, 720, 200, n, false, MouseEvent.BUTTON1));
			return null;
		});
		typeAndEscape(editor, "Downward");
		java.awt.Rectangle text = ink(editor, s);
		// Text that runs down is more than twice as tall as it is wide.
		assertTrue(text.height > 2 * text.width, text.toString());
	}

	/** Whether the thumbnail of the current slide (right of its number) shows a pixel of the colour, e.g. blue (a new shape's fill). */
	static boolean thumbnailShows(ShowEditor editor, java.util.function.Predicate<java.awt.Color> ink) throws Exception {
		// The whole list is painted, but only the selected cell is scanned. The first 24 pixels,
		// where the slide number is, are skipped, and the scan returns true at the first pixel
		// that passes the test.
		return EditorDriver.onEdt(() -> {
			javax.swing.JList<?> list = editor.getEditorUI().getThumbnailPane().getJList();
			java.awt.Rectangle cell = list.getCellBounds(list.getSelectedIndex(), list.getSelectedIndex());
			java.awt.image.BufferedImage im = new java.awt.image.BufferedImage(list.getWidth(), list.getHeight(), java.awt.image.BufferedImage.TYPE_INT_RGB);
			list.paint(im.getGraphics());
			for (int x = cell.x + 24; x < cell.x + cell.width; x++)
				for (int y = cell.y; y < cell.y + cell.height; y++) {
					java.awt.Color c = new java.awt.Color(im.getRGB(x, y));
					if (ink.test(c))
						return true;
				}
			return false;
		});
	}

	/**
	 * Blue must exceed red by more than 60. For example, (40, 80, 110) passes because 110 > 100,
	 * while grey (128, 128, 128) fails.
	 */
	static final java.util.function.Predicate<java.awt.Color> BLUE = c -> c.getBlue() > c.getRed() + 60;

	@Test
	void theThumbnailFollowsDrawingAndUndo() throws Exception {
		ShowEditor editor = EditorDriver.start(null);
		// The new slide becomes the selected thumbnail, and it has no blue yet.
		EditorDriver.choose(editor, com.tf.show.action.insert.NewSlideAction.class);
		assertFalse(thumbnailShows(editor, BLUE));
		DrawingJobsTest.draw(editor, 300, 300);
		assertTrue(thumbnailShows(editor, BLUE));
		EditorDriver.choose(editor, com.tf.show.action.edit.UndoAction.class);
		// Undo removes the rectangle, and the thumbnail must lose its blue again.
		assertFalse(thumbnailShows(editor, BLUE));
	}

	/** Chooses the item of a command in the drawing tool bar's Draw menu, which must be enabled. */
	static void drawMenu(ShowEditor editor, String command) throws Exception {
		EditorDriver.onEdt(() -> {
			// Component 0 of the drawing tool bar is the Draw menu. A press and a release open it,
			// and clearing the selected path closes it again. The item whose action is the same
			// object as the action map's entry for the command is then clicked directly.
			javax.swing.JMenu draw = (javax.swing.JMenu) editor.getEditorUI().getDrawingToolBar().getComponent(0);
			assertTrue(draw.isEnabled());
			for (int id : new int[] { java.awt.event.MouseEvent.MOUSE_PRESSED, java.awt.event.MouseEvent.MOUSE_RELEASED })
				draw.dispatchEvent(new java.awt.event.MouseEvent(draw, id, 0, 0, 5, 5, 1, false, java.awt.event.MouseEvent.BUTTON1));
			assertTrue(draw.isPopupMenuVisible(), "a click opens the Draw menu");
			javax.swing.MenuSelectionManager.defaultManager().clearSelectedPath();
			for (Component c : draw.getMenuComponents())
				if (c instanceof javax.swing.JMenuItem item && item.getAction() == editor.getInputMapManager().getActionMap().get(command)) {
					item.doClick(0);
					return null;
				}
			throw new IllegalStateException("no " + command);
		});
	}

	@Test
	void theDrawMenuAlignsAndTurnsShapes() throws Exception {
		ShowEditor editor = EditorDriver.start(null);
		DrawingShape[] two = drawTwoSelected(editor, 100, 300);
		DrawingShape a = two[0], b = two[1];
		// ALIGNLEFT gives b the left edge of a.
		drawMenu(editor, "ALIGNLEFT");
		assertEquals(a.getBounds().x, b.getBounds().x);
		// ROTATERIGHT90 and FLIPHORIZONTAL act on the selection; the checks read one member of it
		// each.
		drawMenu(editor, "ROTATERIGHT90");
		assertEquals(90, b.getRotation());
		drawMenu(editor, "FLIPHORIZONTAL");
		assertTrue(a.isFlipHorizontal());
	}

	/** The rows of column x where the image is not white. */
	static int inkRows(java.awt.image.BufferedImage im, int x) {
		// Counts the non-white rows in column x.
		int n = 0;
		for (int y = 0; y < im.getHeight(); y++)
			n += im.getRGB(x, y) == -1 ? 0 : 1;
		return n;
	}

	@Test
	void anArrowIsDrawnWithItsHeadAtTheZoomInForce() throws Exception {
		ShowEditor editor = EditorDriver.start(null);
		DrawingJobsTest.tool(editor, "ARROW");
		// A horizontal arrow 200 pixels long at y 580.
		DrawingJobsTest.drag(editor, 100, 580, 300, 580);
		DrawingShape s = DrawingJobsTest.shapes(editor).get(DrawingJobsTest.shapes(editor).size() - 1);
		int[] ink = lineAndHead(editor, s);
		// The head must be taller than the line is thick.
		assertTrue(ink[1] > ink[0], "line " + ink[0] + " rows, head " + ink[1]);
		EditorDriver.onEdt(() -> {
			// The zoom box is set to 400%, and the arrow's view is measured again at that zoom.
			EditorDriver.find(editor.getEditorUI().getRootPane(), com.tf.show.ui.SZoomComboBox.class).setSelectedItem("400%");
			return null;
		});
		int[] zoomed = lineAndHead(editor, s);
		EditorDriver.onEdt(() -> {
			// The canvas zoom is set back to 0 before the assertion.
			DrawingJobsTest.canvas(editor).setZoom(0);
			return null;
		});
		// At four times the zoom, the line must be at least twice as thick and the head at least
		// three times as tall. For example, a 1 row line and a 5 row head must become at least 2
		// and 15 rows.
		assertTrue(zoomed[0] >= 2 * ink[0] && zoomed[1] >= 3 * ink[1], "line " + zoomed[0] + " rows, head " + zoomed[1] + " at 400%, " + ink[0] + " and " + ink[1] + " fitted");
	}

	/** The ink rows of a horizontal arrow's view at its middle and, at most, at its head. */
	static int[] lineAndHead(ShowEditor editor, DrawingShape s) throws Exception {
		return EditorDriver.onEdt(() -> {
			java.awt.Rectangle r = DrawingJobsTest.canvas(editor).getSlideView().toView(s.getBounds().toRectangle());
			// The image reaches 20 pixels past the view rectangle's right and bottom edges, so a
			// head that spreads beyond the bounds is still caught.
			java.awt.image.BufferedImage im = new java.awt.image.BufferedImage(r.x + r.width + 20, r.y + r.height + 20, java.awt.image.BufferedImage.TYPE_INT_RGB);
			java.awt.Graphics2D g = im.createGraphics();
			g.setColor(java.awt.Color.WHITE);
			g.fillRect(0, 0, im.getWidth(), im.getHeight());
			DrawingJobsTest.canvas(editor).getSlideView().getShapeView(s).paint(g);
			int head = 0;
			// The head is the tallest column in the last quarter of the width. For a view 200
			// pixels wide, that is columns r.x + 150 to r.x + 200.
			for (int x = r.x + r.width * 3 / 4; x <= r.x + r.width; x++)
				head = Math.max(head, inkRows(im, x));
			return new int[] { inkRows(im, (int) r.getCenterX()), head };
		});
	}

	@Test
	void theShadowToolbarMovesAShadow() throws Exception {
		ShowEditor editor = EditorDriver.start(null);
		DrawingShape s = ShapeFormatJobsTest.drawSelected(editor, 400, 600);
		ShapeFormatJobsTest.click(editor.getEditorUI().getShadowToolBar(), editor.getInputMapManager().getActionMap().get("NUDGESHADOWRIGHT"));
		assertTrue(s.getShadow());
		// The expected offset x is 38100, which is 25400 plus 12700.
		assertEquals(25400 + 12700, s.getShadowFormat().getOffsetX());
	}

	@Test
	void aLockedShapeKeepsItsSize() throws Exception {
		ShowEditor editor = EditorDriver.start(null);
		DrawingShape s = ShapeFormatJobsTest.drawSelected(editor, 100, 500);
		// The item is read after the lock and a click on the shape, and it must show as selected,
		// that is, checked.
		javax.swing.JMenuItem item = EditorDriver.menuItem(editor, com.tf.show.action.drawing.LockShapeAction.class);
		EditorDriver.choose(editor, com.tf.show.action.drawing.LockShapeAction.class);
		java.awt.Rectangle r = DrawingJobsTest.canvas(editor).getSlideView().toView(s.getBounds().toRectangle());
		int width = s.getBounds().width;
		// The bottom right handle is dragged 30 pixels outward; a locked shape keeps its width.
		DrawingJobsTest.drag(editor, r.x + r.width, r.y + r.height, r.x + r.width + 30, r.y + r.height + 30);
		assertEquals(width, s.getBounds().width);
		DrawingJobsTest.click(editor, r.x + 5, r.y + 5, 0);
		assertTrue(EditorDriver.onEdt(item::isSelected));
	}

	@Test
	void aTextBoxWithAShadowShowsNoGreyBox() throws Exception {
		ShowEditor editor = EditorDriver.start(null);
		DrawingShape s = textBox(editor, com.tf.show.action.insert.TextBoxHorizontalAction.class, 500, 400, 700, 440);
		ShapeFormatJobsTest.click(editor.getEditorUI().getShadowToolBar(), editor.getInputMapManager().getActionMap().get("SHADOWONOFF"));
		assertTrue(s.getShadow());
		assertTrue(EditorDriver.onEdt(() -> {
			java.awt.Rectangle r = DrawingJobsTest.canvas(editor).getSlideView().toView(s.getBounds().toRectangle());
			// An ARGB image starts fully transparent, so a centre pixel still equal to 0 means
			// nothing was painted inside the text box.
			java.awt.image.BufferedImage im = new java.awt.image.BufferedImage(r.x + r.width + 10, r.y + r.height + 10, java.awt.image.BufferedImage.TYPE_INT_ARGB);
			DrawingJobsTest.canvas(editor).getSlideView().getShapeView(s).paint(im.getGraphics());
			return im.getRGB((int) r.getCenterX(), (int) r.getCenterY()) == 0;
		}));
	}

	/** Draws a horizontal line, selects it and gives it the Dash Style drop-down's item at that place (0 the top one). */
	static DrawingShape dashedLine(ShowEditor editor, int y, int item) throws Exception {
		DrawingJobsTest.tool(editor, "LINE");
		DrawingJobsTest.drag(editor, 100, y, 300, y);
		DrawingShape s = DrawingJobsTest.shapes(editor).get(DrawingJobsTest.shapes(editor).size() - 1);
		DrawingJobsTest.click(editor, 200, y, 0);
		DrawingJobsTest.tool(editor, "DASHSTYLE");
		// DASHSTYLE opens a pop-up. The item picked is the showing one at the given index in its
		// pop-up menu.
		javax.swing.JMenuItem picked = ShapeFormatJobsTest.shown(javax.swing.JMenuItem.class, i -> i.isShowing() && i.getParent() instanceof javax.swing.JPopupMenu p && p.getComponentIndex(i) == item);
		EditorDriver.onEdt(() -> {
			picked.doClick(0);
			return null;
		});
		return s;
	}

	@Test
	void thePickedDashIsSavedAsItsPreset() throws Exception {
		ShowEditor editor = EditorDriver.start(null);
		dashedLine(editor, 500, 1); // round dot, below solid
		java.io.File deck = new java.io.File(java.nio.file.Files.createTempDirectory("dash").toFile(), "dash.pptx");
		PptxJobsTest.approve(ShapeFormatJobsTest.chooseLater(editor, com.tf.show.action.file.SaveAsAction.class), deck, "pptx");
		try (java.util.zip.ZipFile zip = new java.util.zip.ZipFile(deck)) {
			// The saved slide must name the dash as the preset element written on one line in this
			// exact form.
			assertTrue(new String(zip.getInputStream(zip.getEntry("ppt/slides/slide1.xml")).readAllBytes(), "UTF-8").contains("<a:prstDash val=\"dot\"/>"));
		}
	}

	/** A file's straight and elbow connectors and its arc are drawn as the open lines they are, not as their boxes. */
	@Test
	void connectorsAndArcsFromAFileAreDrawnOpen() throws Exception {
		ShowEditor editor = EditorDriver.start(null);
		String[] presets = { "straightConnector1", "bentConnector3", "arc" };
		for (int i = 0; i < presets.length; i++)
			DrawingJobsTest.draw(editor, 100 + 120 * i, 500);
		java.io.File deck = new java.io.File(java.nio.file.Files.createTempDirectory("lines").toFile(), "lines.pptx");
		PptxJobsTest.approve(ShapeFormatJobsTest.chooseLater(editor, com.tf.show.action.file.SaveAsAction.class), deck, "pptx");
		java.io.File lines = new java.io.File(deck.getParentFile(), "connectors.pptx");
		try (java.util.zip.ZipFile in = new java.util.zip.ZipFile(deck);
				java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(new java.io.FileOutputStream(lines))) {
			for (java.util.zip.ZipEntry e : java.util.Collections.list(in.entries())) {
				// ISO-8859-1 maps each byte to one char and back, so bytes outside the edited text
				// are written unchanged.
				String x = new String(in.getInputStream(e).readAllBytes(), "ISO-8859-1");
				for (int i = presets.length - 1, at = x.length(); i >= 0 && e.getName().equals("ppt/slides/slide1.xml"); i--) { // the drawn three, last in the tree
					// Searching from at - 1 finds the previous rect before the match just
					// replaced. 11 is the length of prst="rect", so the new preset takes exactly
					// its place.
					at = x.lastIndexOf("prst=\"rect\"", at - 1);
					x = x.substring(0, at) + "prst=\"" + presets[i] + "\"" + x.substring(at + 11);
				}
				// Every entry is copied in its original order; only slide1.xml is changed.
				out.putNextEntry(new java.util.zip.ZipEntry(e.getName()));
				out.write(x.getBytes("ISO-8859-1"));
			}
		}
		// The rewritten deck is opened; its last three shapes are the three presets, in the order
		// they were drawn.
		EditorDriver.onEdt(() -> editor.open(lines.getPath()));
		for (int i = 0; i < presets.length; i++) {
			DrawingShape s = DrawingJobsTest.shapes(editor).get(DrawingJobsTest.shapes(editor).size() - presets.length + i);
			int ink = EditorDriver.onEdt(() -> { // painted pixels in the lower left quarter of the box, which none of the three crosses, and in the elbow's bend
				java.awt.Rectangle r = DrawingJobsTest.canvas(editor).getSlideView().toView(s.getBounds().toRectangle());
				java.awt.image.BufferedImage im = new java.awt.image.BufferedImage(r.x + r.width + 9, r.y + r.height + 9, java.awt.image.BufferedImage.TYPE_INT_ARGB);
				DrawingJobsTest.canvas(editor).getSlideView().getShapeView(s).paint(im.createGraphics());
				// The probe point sits at 2/5 of the width and 3/20 of the height. For a box at
				// 100, 500, 60 by 40, that is 124, 506.
				int n = im.getRGB(r.x + r.width * 2 / 5, r.y + r.height * 3 / 20) == 0 ? 0 : 1;
				// The quarter scanned runs from 2 pixels left of the box to 4 short of its middle,
				// and from 4 below its middle to 2 past its bottom. For that box, x runs from 98
				// to 125 and y from 524 to 541.
				for (int x = r.x - 2; x < r.x + r.width / 2 - 4; x++)
					for (int y = r.y + r.height / 2 + 4; y < r.y + r.height + 2; y++)
						n += im.getRGB(x, y) == 0 ? 0 : 1;
				return n;
			});
			assertEquals(0, ink, presets[i]);
		}
	}

	/** A colour from the Line Color chooser changes a dashed line's colour alone. */
	@Test
	void theLineColourKeepsTheDash() throws Exception {
		ShowEditor editor = EditorDriver.start(null);
		DrawingShape s = dashedLine(editor, 500, 3); // long dash
		// The dash is read before the colour change, so the colour can be shown to leave it alone.
		int dash = s.getLineFormat().getLineStyle();
		DrawingJobsTest.chooseColor(editor, 1, java.awt.Color.BLUE);
		assertEquals(java.awt.Color.BLUE, s.getLineFormat().getColor().getColor(s));
		assertEquals(dash, s.getLineFormat().getLineStyle());
	}

	/** Automatic in the Line Color pop-up gives a coloured line the automatic colour; the line stays. */
	@Test
	void automaticLineColourKeepsTheLine() throws Exception {
		ShowEditor editor = EditorDriver.start(null);
		DrawingShape s = dashedLine(editor, 500, 3);
		DrawingJobsTest.chooseColor(editor, 1, java.awt.Color.BLUE);
		EditorDriver.onEdt(() -> {
			// Only the colour choosers are counted, because i++ runs only after the instanceof
			// test passes, so the one picked is the second of them, Line Color.
			int i = 0;
			for (Component comp : editor.getEditorUI().getDrawingToolBar().getComponents())
				if (comp instanceof com.tf.common.control.TFColorChooser cc && i++ == 1) {
					((javax.swing.AbstractButton) cc.getComponent(1)).doClick(0); // the arrow: the pop-up
					((javax.swing.JMenuItem) cc.getPopupMenu().getComponent(0)).doClick(0); // Automatic
				}
			return null;
		});
		// Automatic must keep the line visible and give it black.
		assertTrue(s.getLineFormat().isVisible());
		assertEquals(java.awt.Color.BLACK, s.getLineFormat().getColor().getColor(s));
	}

	@Test
	void eachDashIsDrawnInItsPattern() throws Exception {
		ShowEditor editor = EditorDriver.start(null);
		int[] ink = new int[2];
		for (int i = 0; i < 2; i++) {
			// Two lines, with items 1 and 3, at y 450 and 500, which is within the 400 by 600
			// image like their x range of 100 to 300.
			DrawingShape s = dashedLine(editor, 450 + 50 * i, 1 + 2 * i); // round dot, long dash
			ink[i] = EditorDriver.onEdt(() -> {
				java.awt.image.BufferedImage im = new java.awt.image.BufferedImage(400, 600, java.awt.image.BufferedImage.TYPE_INT_RGB);
				java.awt.Graphics2D g = im.createGraphics();
				g.setColor(java.awt.Color.WHITE);
				g.fillRect(0, 0, im.getWidth(), im.getHeight());
				DrawingJobsTest.canvas(editor).getSlideView().getShapeView(s).paint(g);
				int n = 0;
				// Counts the columns that hold any ink. The gaps between round dots leave more
				// blank columns than the gaps of a long dash.
				for (int x = 0; x < im.getWidth(); x++)
					n += inkRows(im, x) > 0 ? 1 : 0;
				return n;
			});
		}
		assertTrue(ink[0] < ink[1], "round dot " + ink[0] + " columns, long dash " + ink[1]);
	}
}
