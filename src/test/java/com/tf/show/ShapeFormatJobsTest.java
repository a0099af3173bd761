/*
 * Drives shape and text formatting through menu items, tool bar buttons, dialogs and synthetic
 * key, mouse and drop events, then checks the shapes' formats, often again after Undo. The static
 * helpers are shared with PptxJobsTest. chooseLater runs a menu action on its own thread, since
 * the dialog it opens is modal. shown polls the showing windows for a component of that dialog,
 * and the test works it on the event thread or through press before joining the thread. The all
 * method walks component trees for shown, press and click.
 */
package com.tf.show;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.function.Predicate;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JFileChooser;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import com.tf.drawing.DrawingShape;
import com.tf.drawing.PictureShape;
import com.tf.show.action.drawing.AddTextAction;
import com.tf.show.action.drawing.FormatAutoshapeAction;
import com.tf.show.action.drawing.SaveAsPictureAction;
import com.tf.show.action.drawing.SetAutoshapeDefaultsAction;
import com.tf.show.action.edit.UndoAction;
import com.tf.show.action.format.BackgroundAction;
import com.tf.show.action.insert.ImageAction;
import com.tf.show.action.ribbon.ChangeTextDirectionAction;
import com.tf.show.action.ribbon.CombineCharactersAction;
import com.tf.show.action.tools.AutoCorrectAction;
import com.tf.showviewer.text.AlignmentConstants;

/** Formatting shapes and their text, pictures (Insert > Picture), drops. */
class ShapeFormatJobsTest {

	/** Chooses the menu item on a thread of its own (it opens a modal dialog) and returns that thread. */
	static Thread chooseLater(ShowEditor editor, Class<?> action) {
		// Choosing may not return until the modal dialog closes, so it runs here. A failure is
		// rethrown unchecked and ends only this thread; the caller sees it as a timeout or a
		// failed check.
		Thread user = new Thread(() -> {
			try {
				EditorDriver.choose(editor, action);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
		user.start();
		return user;
	}

	/** Chooses the menu item of the action and, in the file dialog it opens, the file. */
	static void chooseFile(ShowEditor editor, Class<?> action, File file) throws Exception {
		Thread user = chooseLater(editor, action);
		JFileChooser fc = shown(JFileChooser.class, c -> true);
		EditorDriver.onEdt(() -> {
			fc.setSelectedFile(file);
			fc.approveSelection();
			return null;
		});
		user.join(5000);
	}

	/** Waits for a showing window holding a component the test accepts, and returns that component. */
	static <T> T shown(Class<T> type, Predicate<T> test) throws Exception {
		// Up to 100 polls 50 ms apart, about 5 seconds, each searching on the event thread.
		for (int i = 0; i < 100; i++) {
			Thread.sleep(50);
			T found = EditorDriver.onEdt(() -> {
				// Windows are searched in Window.getWindows order and components in the order of
				// all. The first that passes the predicate is returned, so c -> true takes
				// whatever matching component comes first.
				for (Window w : Window.getWindows())
					if (w.isShowing())
						for (T c : all(w, type))
							if (test.test(c))
								return c;
				return null;
			});
			if (found != null)
				return found;
		}
		throw new IllegalStateException("not shown: " + type.getSimpleName());
	}

	/**
	 * Depth-first: the component before its children, and children in getComponents order. That
	 * order decides which element comes first, as with fields.get(0) in addsAnAutoCorrectEntry.
	 */
	static <T> java.util.List<T> all(Component c, Class<T> type) {
		java.util.List<T> found = new java.util.ArrayList<>();
		if (type.isInstance(c))
			found.add(type.cast(c));
		if (c instanceof Container k)
			for (Component child : k.getComponents())
				found.addAll(all(child, type));
		return found;
	}

	/** Presses the button of that text in the window of the component, later on the event thread. */
	static void press(Component in, String text) {
		// Uses invokeLater so the caller never waits on a click that opens or closes a modal
		// dialog. If no button has that text, orElseThrow throws on the event thread, not in the
		// test.
		SwingUtilities.invokeLater(() -> all(SwingUtilities.getWindowAncestor(in), AbstractButton.class).stream()
				.filter(b -> text.equals(b.getText())).findFirst().orElseThrow().doClick(0));
	}

	/** Clicks the tool bar button of the action (one of that class, or that action itself). */
	static void click(Container bar, Object action) throws Exception {
		EditorDriver.onEdt(() -> {
			// A button matches when its action is the given object or, when a Class is given, an
			// instance of it. Only showing buttons count, and the first match in all order is
			// clicked.
			all(bar, AbstractButton.class).stream().filter(b -> (b.getAction() == action || action instanceof Class<?> c && c.isInstance(b.getAction())) && b.isShowing())
					.findFirst().orElseThrow().doClick(0);
			return null;
		});
	}

	static DrawingShape drawSelected(ShowEditor editor, int x, int y) throws Exception {
		DrawingShape s = DrawingJobsTest.draw(editor, x, y);
		// A click 10 pixels inside the shape selects it, and the assertion makes sure it did.
		DrawingJobsTest.click(editor, x + 10, y + 10, 0);
		assertTrue(s.isSelected());
		return s;
	}

	static JTextPane pane(ShowEditor editor) {
		// Works only while a text block is being edited; with none active, getActiveTextBlock
		// gives null and this call throws.
		return (JTextPane) DrawingJobsTest.canvas(editor).getActiveTextBlock().getTextComponent();
	}

	static void type(ShowEditor editor, String s) throws Exception {
		EditorDriver.onEdt(() -> {
			JTextPane p = pane(editor);
			for (char c : s.toCharArray())
				p.dispatchEvent(new KeyEvent(p, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, c));
			return null;
		});
	}

	/** A rectangle with text typed into it from Format > Add Text. */
	static DrawingShape textShape(ShowEditor editor, int x, int y, String text) throws Exception {
		DrawingShape s = drawSelected(editor, x, y);
		EditorDriver.choose(editor, AddTextAction.class);
		// Add Text must give the shape a text box and start editing it, since type writes into the
		// active text pane.
		assertNotNull(s.getClientTextbox());
		type(editor, text);
		return s;
	}

	@Test
	void addsTextToAShape() throws Exception {
		ShowEditor editor = EditorDriver.start(null);
		DrawingShape s = textShape(editor, 40, 40, "Hi");
		assertEquals("Hi", s.getText().trim());
		EditorDriver.onEdt(() -> { // editing ends; the menu item edits the shape's text again
			DrawingJobsTest.canvas(editor).endTextEdit();
			return null;
		});
		EditorDriver.choose(editor, AddTextAction.class);
		// Typing continues after the existing text, so the text becomes "Hi!".
		type(editor, "!");
		assertEquals("Hi!", s.getText().trim());
	}

	@Test
	void turnsTheTextOfAShapeVertical() throws Exception {
		ShowEditor editor = EditorDriver.start(null);
		DrawingShape s = textShape(editor, 140, 40, "Up");
		EditorDriver.onEdt(() -> {
			DrawingJobsTest.canvas(editor).endTextEdit();
			return null;
		});
		// The click at 150,50 falls inside the shape drawn at 140,40 and selects it again after
		// editing ended.
		DrawingJobsTest.click(editor, 150, 50, 0);
		click(editor.getEditorUI().getFormattingToolBar(), ChangeTextDirectionAction.class);
		// Direction is 1 after the button and 0 after Undo.
		assertEquals(1, s.getTextFormat().getTextDirection());
		EditorDriver.choose(editor, UndoAction.class);
		assertEquals(0, s.getTextFormat().getTextDirection());
	}

	@Test
	void combinesCharacters() throws Exception {
		ShowEditor editor = EditorDriver.start(null);
		textShape(editor, 240, 40, "ABC");
		EditorDriver.onEdt(() -> {
			// Selecting all applies the button to every character; the attribute is then checked
			// on character 1.
			pane(editor).selectAll();
			return null;
		});
		click(editor.getEditorUI().getFormattingToolBar(), CombineCharactersAction.class);
		assertEquals(Boolean.TRUE, EditorDriver.onEdt(() -> pane(editor).getStyledDocument().getCharacterElement(1).getAttributes().getAttribute(AlignmentConstants.KUMIMOJI)));
	}

	@Test
	void colorsTheSlideBackground() throws Exception {
		ShowEditor editor = EditorDriver.start(null);
		Thread user = chooseLater(editor, BackgroundAction.class);
		// The fill button is the one with blank text in the background dialog. Clicking it opens a
		// modal color chooser, so it is clicked later on the event thread.
		AbstractButton fill = shown(AbstractButton.class, b -> SwingUtilities.getWindowAncestor(b) instanceof com.tf.show.ui.dlg.BackgroundDialog && b.getText().isBlank());
		SwingUtilities.invokeLater(() -> fill.doClick(0));
		JColorChooser chooser = shown(JColorChooser.class, c -> true);
		EditorDriver.onEdt(() -> {
			chooser.setColor(Color.ORANGE);
			return null;
		});
		press(chooser, "OK");
		// Gives the color chooser time to close before the background dialog's OK is pressed.
		Thread.sleep(300);
		press(fill, "OK");
		user.join(5000);
		DrawingShape bg = editor.getEditorUI().getCurrentSlide().getBackground();
		assertEquals(Color.ORANGE, bg.getFillFormat().getColor().getColor(bg));
		EditorDriver.choose(editor, UndoAction.class);
		// Undo removes the slide's own background, so it reads as null again.
		assertNull(editor.getEditorUI().getCurrentSlide().getBackground());
	}

	@Test
	void formatsAShapeWithoutFill() throws Exception {
		ShowEditor editor = EditorDriver.start(null);
		DrawingShape s = drawSelected(editor, 340, 40);
		assertTrue(s.getFillFormat().isFilled());
		Thread user = chooseLater(editor, FormatAutoshapeAction.class);
		JCheckBox filled = shown(JCheckBox.class, c -> "Fill".equals(c.getText()));
		EditorDriver.onEdt(() -> {
			filled.setSelected(false);
			return null;
		});
		press(filled, "OK");
		user.join(5000);
		assertFalse(s.getFillFormat().isFilled());
		EditorDriver.choose(editor, UndoAction.class);
		assertTrue(s.getFillFormat().isFilled());
	}

	/** On a group, Format AutoShape shows its first member's values and gives the members only what was changed. */
	@Test
	void formatAutoShapeOnAGroupChangesOnlyWhatWasChanged() throws Exception {
		ShowEditor editor = EditorDriver.start(null);
		DrawingShape a = drawSelected(editor, 340, 420);
		// Only a is colored green; b keeps the fill a new shape gets, saved in blue along with its
		// line width to compare.
		DrawingJobsTest.chooseColor(editor, 0, Color.GREEN);
		DrawingShape b = DrawingJobsTest.draw(editor, 440, 480);
		DrawingJobsTest.click(editor, 350, 430, 0);
		// Shift-click adds b to the selection, so the group holds both shapes.
		DrawingJobsTest.click(editor, 450, 490, java.awt.event.InputEvent.SHIFT_DOWN_MASK);
		EditorDriver.choose(editor, com.tf.show.action.drawing.GroupAction.class);
		Color blue = b.getFillFormat().getColor().getColor(b);
		double line = b.getLineFormat().getWidth();
		for (double weight : new double[] { 0, 4 }) { // OK with nothing changed, then with a heavier line
			Thread user = chooseLater(editor, FormatAutoshapeAction.class);
			JCheckBox filled = shown(JCheckBox.class, c -> "Fill".equals(c.getText()));
			assertTrue(filled.isSelected());
			// The first spinner found is taken as the line weight; with weight 0 it is left
			// untouched.
			javax.swing.JSpinner spinner = shown(javax.swing.JSpinner.class, c -> true);
			EditorDriver.onEdt(() -> {
				if (weight > 0)
					spinner.setValue(weight);
				return null;
			});
			press(filled, "OK");
			user.join(5000);
			// After each OK, a stays green and b keeps its own fill color and stays filled. Only
			// the line weight follows the spinner: 4 on the second round, b's old width on the
			// first.
			assertEquals(Color.GREEN, a.getFillFormat().getColor().getColor(a));
			assertEquals(blue, b.getFillFormat().getColor().getColor(b));
			assertTrue(b.getFillFormat().isFilled());
			assertEquals(weight > 0 ? weight : line, b.getLineFormat().getWidth());
		}
	}

	@Test
	void givesAShapeAShadowAndAHeavyLine() throws Exception {
		ShowEditor editor = EditorDriver.start(null);
		DrawingShape s = drawSelected(editor, 640, 40);
		DrawingJobsTest.tool(editor, "SHADOWSTYLE");
		// The shadow on/off action is fetched from the editor's action map, and its button is
		// clicked in the shadow tool bar.
		click(editor.getEditorUI().getShadowToolBar(), editor.getInputMapManager().getActionMap().get("SHADOWONOFF"));
		assertTrue(s.getShadow());
		EditorDriver.choose(editor, UndoAction.class);
		assertFalse(s.getShadow());
		DrawingJobsTest.tool(editor, "LINESTYLE"); // the heaviest line weight of its drop-down
		// Picks the item at index 8 of the showing popup menu; it must set a line width of 6.
		javax.swing.JMenuItem heaviest = shown(javax.swing.JMenuItem.class, i -> i.isShowing() && i.getParent() instanceof javax.swing.JPopupMenu p && p.getComponentIndex(i) == 8);
		EditorDriver.onEdt(() -> {
			heaviest.doClick(0);
			return null;
		});
		assertEquals(6, s.getLineFormat().getWidth());
	}

	@Test
	void newShapesTakeTheAutoShapeDefaults() throws Exception {
		ShowEditor editor = EditorDriver.start(null);
		drawSelected(editor, 440, 40);
		DrawingJobsTest.chooseColor(editor, 0, Color.GREEN);
		EditorDriver.choose(editor, SetAutoshapeDefaultsAction.class);
		// A shape drawn after Set AutoShape Defaults takes the green fill.
		DrawingShape next = DrawingJobsTest.draw(editor, 540, 40);
		assertEquals(Color.GREEN, next.getFillFormat().getColor().getColor(next));
		EditorDriver.choose(editor, UndoAction.class); // the new shape
		EditorDriver.choose(editor, UndoAction.class); // the defaults
		// After undoing both steps, a shape drawn at the same spot gets a fill other than green.
		DrawingShape plain = DrawingJobsTest.draw(editor, 540, 40);
		assertNotEquals(Color.GREEN, plain.getFillFormat().getColor().getColor(plain));
	}

	@Test
	void aLockedShapeKeepsItsSize() throws Exception {
		ShowEditor editor = EditorDriver.start(null);
		DrawingShape s = drawSelected(editor, 40, 140);
		int width = s.getBounds().width;
		EditorDriver.onEdt(() -> { // no menu item calls it: the program's command directly
			ShowActions.lockShape(editor);
			return null;
		});
		java.awt.Rectangle r = DrawingJobsTest.canvas(editor).getSlideView().toView(s.getBounds().toRectangle());
		// Drags the bottom-right corner 30 pixels outward in view coordinates; the locked shape
		// must keep its width.
		DrawingJobsTest.drag(editor, r.x + r.width, r.y + r.height, r.x + r.width + 30, r.y + r.height + 30);
		assertEquals(width, s.getBounds().width);
	}

	@Test
	void savesTheSelectionAsAPicture() throws Exception {
		ShowEditor editor = EditorDriver.start(null);
		drawSelected(editor, 140, 140);
		File png = new File(Files.createTempDirectory("pic").toFile(), "shape.png");
		chooseFile(editor, SaveAsPictureAction.class, png);
		BufferedImage img = ImageIO.read(png);
		// Checks only that an image larger than 10 by 10 was written.
		assertTrue(img.getWidth() > 10 && img.getHeight() > 10);
	}

	@Test
	void insertsAPictureFromAFile() throws Exception {
		ShowEditor editor = EditorDriver.start(null);
		File png = new File(Files.createTempDirectory("pic").toFile(), "red.png");
		// A black 200 by 100 PNG. The picture is expected as one more shape at the end of the
		// list, at index n.
		ImageIO.write(new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB), "png", png);
		int n = DrawingJobsTest.shapes(editor).size();
		chooseFile(editor, ImageAction.class, png);
		assertEquals(n + 1, DrawingJobsTest.shapes(editor).size());
		assertInstanceOf(PictureShape.class, DrawingJobsTest.shapes(editor).get(n));
	}

	@Test
	void cropsAPictureWithThePictureToolbar() throws Exception {
		ShowEditor editor = EditorDriver.start(null);
		// Inserts a picture through the other test, then takes the last shape of this editor's
		// slide as that picture.
		insertsAPictureFromAFile();
		DrawingShape pic = DrawingJobsTest.shapes(editor).get(DrawingJobsTest.shapes(editor).size() - 1);
		// The picture tool bar is shown only when it is not already showing, since click takes
		// only showing buttons.
		if (!EditorDriver.onEdt(() -> editor.getEditorUI().getPictureToolBar().isShowing()))
			EditorDriver.choose(editor, com.tf.show.action.view.ShowPictureToolbarAction.class);
		EditorDriver.onEdt(() -> { // lays the editor out below the new toolbar
			SwingUtilities.getWindowAncestor(editor).validate();
			return null;
		});
		click(editor.getEditorUI().getPictureToolBar(), com.tf.show.action.drawing.ShowCropAction.class);
		java.awt.Rectangle r = DrawingJobsTest.canvas(editor).getSlideView().toView(pic.getBounds().toRectangle());
		int width = pic.getBounds().width;
		// Drags the right handle from the middle of the right edge to the picture's middle,
		// narrowing it by about half.
		DrawingJobsTest.drag(editor, r.x + r.width, r.y + r.height / 2, r.x + r.width / 2, r.y + r.height / 2); // the right handle
		assertTrue(pic.getBounds().width < width, "width " + pic.getBounds().width);
		// The right crop value must match the kept fraction of the width within 0.05. For example,
		// a width going from 200 to 100 expects about 0.5.
		assertEquals((double) pic.getBounds().width / width, pic.getBlipFormat().getCropRect().getRight(), 0.05);
		EditorDriver.choose(editor, UndoAction.class);
		assertEquals(width, pic.getBounds().width);
		// Undo brings back the full width and a right crop of 1.
		assertEquals(1, pic.getBlipFormat().getCropRect().getRight());
	}

	@Test
	void dropsTextIntoAShapesText() throws Exception {
		ShowEditor editor = EditorDriver.start(null);
		DrawingShape s = textShape(editor, 240, 140, "AB");
		EditorDriver.onEdt(() -> {
			JTextPane p = pane(editor);
			// The pane's drop target is given a drop event whose data comes from a
			// StringSelection. The overrides supply that data and make accept, reject and complete
			// do nothing, since no drag gesture produced the event.
			DropTarget target = p.getDropTarget();
			Transferable t = new StringSelection("x");
			// The drop point is one pixel below the top of the caret rectangle at the end of the
			// text, so "x" lands after "AB".
			java.awt.Rectangle end = p.modelToView2D(p.getDocument().getLength()).getBounds();
			target.drop(new DropTargetDropEvent(target.getDropTargetContext(), new Point(end.x, end.y + 1), DnDConstants.ACTION_COPY, DnDConstants.ACTION_COPY) {
				public DataFlavor[] getCurrentDataFlavors() {
					return t.getTransferDataFlavors();
				}

				public boolean isDataFlavorSupported(DataFlavor f) {
					return t.isDataFlavorSupported(f);
				}

				public Transferable getTransferable() {
					return t;
				}

				public void acceptDrop(int action) {
				}

				public void rejectDrop() {
				}

				public void dropComplete(boolean ok) {
				}
			});
			return null;
		});
		assertEquals("ABx", s.getText().trim());
	}

	@Test
	void addsAnAutoCorrectEntry() throws Exception {
		ShowEditor editor = EditorDriver.start(null);
		Thread user = chooseLater(editor, AutoCorrectAction.class);
		JTextField replace = shown(JTextField.class, f -> SwingUtilities.getWindowAncestor(f) instanceof com.tf.show.ui.dlg.AutoCorrectorDialog);
		EditorDriver.onEdt(() -> {
			// Lists every text field of the AutoCorrect dialog in the order of all; the first gets
			// the text to replace and the second its replacement.
			java.util.List<JTextField> fields = all(SwingUtilities.getWindowAncestor(replace), JTextField.class);
			fields.get(0).setText("qqx");
			fields.get(1).setText("quix");
			return null;
		});
		press(replace, "OK");
		user.join(5000);
		// Typing "a qqx " with its trailing space must leave "a quix" in the pane once trimmed.
		textShape(editor, 340, 140, "a qqx ");
		assertEquals("a quix", EditorDriver.onEdt(() -> pane(editor).getText().trim()));
	}
}
