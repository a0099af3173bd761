package com.tf.show;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JToolBar;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import beltran.xml.SimpleXMLView;

import com.tf.common.kong.layout.FloatableContainer;
import com.tf.drawing.IShapeList;
import com.tf.show.action.drawing.AddTextAction;
import com.tf.show.action.drawing.FormatAutoshapeAction;
import com.tf.show.action.format.FontAction;
import com.tf.show.action.format.SlideDesignAction;
import com.tf.show.action.format.TableStyleAction;
import com.tf.show.action.insert.NewSlideAction;
import com.tf.show.action.insert.TableAction;
import com.tf.show.action.misc.GridAction;
import com.tf.show.action.misc.TaskClose;
import com.tf.show.action.view.ShowPictureToolbarAction;
import com.tf.show.documentview.editor.DrawingEditor;
import com.tf.show.api.ShowDocumentApi;
import com.tf.show.ui.dlg.InsertTableDialog;

/** Closing, saving, toolbars, context menus and the document API. */
class StartToolbarJobsTest {

	static {
		// the slide-id button is on the Formatting toolbar,
		System.setProperty("tf.show.debugButtonEnabled", "true");
		// and the table pane's Dump Table needs the debug switch
		System.setProperty("tf.show.debug", "true");
	}

	/** Makes the presentation modified as a user edit does: a new slide. */
	private static ShowEditor editedEditor() throws Exception {
		ShowEditor editor = EditorDriver.start(null);
		EditorDriver.onEdt(() -> {
			ShowActions.applySlideLayout(editor);
			return null;
		});
		return editor;
	}

	/** Closing a modified presentation asks Yes / No / Cancel, and Cancel keeps the window open. */
	@Test
	void closeAsksYesNoCancelAndCancelKeepsTheWindow() throws Exception {
		ShowEditor editor = editedEditor();
		Frame frame = EditorDriver.onEdt(() -> (Frame) SwingUtilities.getWindowAncestor(editor));
		SwingUtilities.invokeLater(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
		JOptionPane pane = inDialog(JOptionPane.class);
		Object[] options = EditorDriver.onEdt(() -> {
			Object[] shown = pane.getOptions();
			pane.setValue(shown[2]);
			return shown;
		});
		assertEquals(List.of("Yes", "No", "Cancel"), List.of(options));
		Thread.sleep(500);
		assertTrue(EditorDriver.onEdt(() -> frame.isDisplayable() && editor.getDocumentController().isModified()));
	}

	/** Waits for a showing dialog holding a component of the given type (or being one) and returns that component. */
	private static <T> T inDialog(Class<T> type) throws Exception {
		for (int i = 0; i < 100; i++) {
			T found = EditorDriver.onEdt(() -> {
				for (Window w : Window.getWindows()) {
					T c = w instanceof JDialog && w.isShowing() ? EditorDriver.find(w, type) : null;
					if (c != null) {
						return c;
					}
				}
				return null;
			});
			if (found != null) {
				return found;
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no dialog with a " + type.getSimpleName());
	}

	/** A save into a folder that does not exist keeps the document's name and its modified state. */
	@Test
	void failedSaveKeepsNameAndModifiedState() throws Exception {
		ShowEditor editor = editedEditor();
		ShowDocumentApi api = (ShowDocumentApi) editor.getDocument();
		String name = editor.getShowDocument().getFileName();
		EditorDriver.onEdt(() -> {
			api.saveAs(Files.createTempDirectory("save") + "/nosuchdir/lost.pptx", 0);
			return null;
		});
		assertEquals(name, editor.getShowDocument().getFileName());
		assertTrue(EditorDriver.onEdt(() -> editor.getDocumentController().isModified()));
	}

	/** A save through the API leaves the editor unmodified and titled with the new name. */
	@Test
	void apiSaveClearsModifiedAndRetitles() throws Exception {
		ShowEditor editor = editedEditor();
		ShowDocumentApi api = (ShowDocumentApi) editor.getDocument();
		File file = new File(Files.createTempDirectory("save").toFile(), "saved.pptx");
		EditorDriver.onEdt(() -> {
			api.saveAs(file.getPath(), 0);
			return null;
		});
		assertTrue(file.isFile());
		assertFalse(EditorDriver.onEdt(() -> editor.getDocumentController().isModified()));
		assertTrue(EditorDriver.onEdt(() -> ((Frame) SwingUtilities.getWindowAncestor(editor)).getTitle()).startsWith("saved.pptx"));
	}

	/** The docked toolbar with that name. */
	private static JToolBar toolbar(ShowEditor editor, String name) throws Exception {
		return EditorDriver.onEdt(() -> {
			for (Component c : EditorDriver.find(editor, FloatableContainer.class).getComponents()) {
				if (name.equals(c.getName())) {
					return (JToolBar) c;
				}
			}
			return null;
		});
	}

	/** Drags the toolbar by its grip to the given point of the toolbar, as the mouse does. */
	private static void dragGrip(JToolBar bar, int x, int y) throws Exception {
		EditorDriver.onEdt(() -> {
			bar.dispatchEvent(new MouseEvent(bar, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK, 3, 10, 1, false, MouseEvent.BUTTON1));
			bar.dispatchEvent(new MouseEvent(bar, MouseEvent.MOUSE_DRAGGED, 0, InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
			bar.dispatchEvent(new MouseEvent(bar, MouseEvent.MOUSE_RELEASED, 0, 0, x, y, 1, false, MouseEvent.BUTTON1));
			return null;
		});
	}

	/** The Formatting toolbar dragged by its grip floats in a window of its own and docks back when dragged home. */
	@Test
	void toolbarFloatsAndDocks() throws Exception {
		ShowEditor editor = EditorDriver.start(null);
		JToolBar bar = toolbar(editor, "Formatting");
		Window frame = EditorDriver.onEdt(() -> SwingUtilities.getWindowAncestor(editor));
		dragGrip(bar, 500, 400);
		Window floating = EditorDriver.onEdt(() -> SwingUtilities.getWindowAncestor(bar));
		assertTrue(floating != frame && floating.isShowing());
		Point home = EditorDriver.onEdt(() -> {
			Point p = EditorDriver.find(editor, FloatableContainer.class).getLocationOnScreen();
			SwingUtilities.convertPointFromScreen(p, bar);
			return p;
		});
		dragGrip(bar, home.x + 300, home.y + 20);
		assertTrue(EditorDriver.onEdt(() -> SwingUtilities.getAncestorOfClass(FloatableContainer.class, bar) != null && !floating.isShowing()));
	}

	/** Every button of the shown toolbars lies inside the editor's window. */
	@Test
	void toolbarButtonsStayInTheWindow() throws Exception {
		ShowEditor editor = EditorDriver.start(null);
		Component root = EditorDriver.onEdt(() -> SwingUtilities.getRootPane(editor));
		EditorDriver.onEdt(() -> {
			root.validate();
			for (Component bar : EditorDriver.find(editor, FloatableContainer.class).getComponents()) {
				for (Component button : ((Container) bar).getComponents()) {
					if (bar.isVisible() && button.isVisible()) {
						Rectangle r = SwingUtilities.convertRectangle(bar, button.getBounds(), root);
						assertTrue(r.x >= 0 && r.x + r.width <= root.getWidth(), bar.getName() + " " + r);
					}
				}
			}
			return null;
		});
	}

	/** View > Toolbars > Picture hides and shows the Picture toolbar. */
	@Test
	void pictureMenuItemTogglesThePictureToolbar() throws Exception {
		ShowEditor editor = EditorDriver.start(null);
		JToolBar picture = toolbar(editor, "Picture");
		boolean shown = EditorDriver.onEdt(picture::isVisible);
		EditorDriver.choose(editor, ShowPictureToolbarAction.class);
		assertEquals(!shown, EditorDriver.onEdt(picture::isVisible));
		EditorDriver.choose(editor, ShowPictureToolbarAction.class);
		assertEquals(shown, EditorDriver.onEdt(picture::isVisible));
	}

	/** Right-clicks the component (the slide editor, an edited text) at (x, y) and returns the items of the menu that opens, which it closes. */
	private static List<JMenuItem> popupItems(Component c, int x, int y) throws Exception {
		return EditorDriver.onEdt(() -> {
			c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON3_DOWN_MASK, x, y, 1, true, MouseEvent.BUTTON3));
			c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, 0, 0, x, y, 1, false, MouseEvent.BUTTON3));
			List<JMenuItem> items = new ArrayList<>();
			MenuElement[] path = MenuSelectionManager.defaultManager().getSelectedPath();
			JPopupMenu menu = path.length > 0 ? (JPopupMenu) path[0] : new JPopupMenu();
			for (Component shown : menu.getComponents()) {
				if (shown instanceof JMenuItem item && item.getAction() != null) {
					items.add(item);
				}
			}
			menu.setVisible(false);
			return items;
		});
	}

	/** Right-clicks the component at (x, y) and returns the action classes of the menu that opens, which it closes. */
	private static List<Class<?>> rightClick(Component c, int x, int y) throws Exception {
		return popupItems(c, x, y).stream().<Class<?>>map(item -> item.getAction().getClass()).toList();
	}

	/** A right click on the slide opens the slide menu, one on a shape the shape menu. */
	@Test
	void rightClicksOpenTheSlideAndShapeMenus() throws Exception {
		ShowEditor editor = EditorDriver.start(null);
		DrawingEditor slide = EditorDriver.onEdt(() -> editor.getEditorUI().getDrawingEditor());
		assertTrue(rightClick(slide, 2, 2).contains(SlideDesignAction.class));
		Rectangle top = EditorDriver.onEdt(() -> {
			IShapeList shapes = slide.getModel().getShapeList();
			return slide.getDrawingBounds().getViewBounds(shapes.getShape(shapes.size() - 1));
		});
		List<Class<?>> shapeMenu = rightClick(slide, (int) top.getCenterX(), (int) top.getCenterY());
		assertTrue(shapeMenu.contains(FormatAutoshapeAction.class) && !shapeMenu.contains(SlideDesignAction.class), shapeMenu.toString());
	}

	/** The slide menu's Grid item is checked while the grid shows, and turns it on and off. */
	@Test
	void slideMenuGridItemShowsAndTogglesTheGrid() throws Exception {
		ShowEditor editor = EditorDriver.start(null);
		DrawingEditor slide = EditorDriver.onEdt(() -> editor.getEditorUI().getDrawingEditor());
		for (int i = 0; i < 2; i++) {
			boolean shown = EditorDriver.onEdt(() -> slide.getGridSnapper().isGridVisible());
			JMenuItem grid = popupItems(slide, 2, 2).stream().filter(item -> item.getAction() instanceof GridAction).findFirst().orElseThrow();
			assertEquals(shown, grid.isSelected());
			EditorDriver.onEdt(() -> {
				grid.doClick(0);
				return null;
			});
			assertEquals(!shown, EditorDriver.onEdt(() -> slide.getGridSnapper().isGridVisible()));
		}
	}

	/** A right click inside the text being edited opens the edited text's menu, whose Exit Edit Text ends the editing. */
	@Test
	void rightClickInEditedTextOpensTheTextMenu() throws Exception {
		ShowEditor editor = EditorDriver.start(null);
		DrawingEditor slide = EditorDriver.onEdt(() -> editor.getEditorUI().getDrawingEditor());
		Component text = EditorDriver.onEdt(() -> slide.startTextEdit(slide.getModel().getShapeList().getShape(0)).getTextComponent());
		List<JMenuItem> menu = popupItems(text, 2, 2);
		assertTrue(menu.stream().anyMatch(item -> item.getAction() instanceof FontAction), menu.toString());
		EditorDriver.onEdt(() -> {
			menu.stream().filter(item -> item.getAction() instanceof AddTextAction).findFirst().orElseThrow().doClick(0);
			return null;
		});
		assertEquals(null, EditorDriver.onEdt(slide::getActiveTextElement));
	}

	/** The first button under c that passes the test, or null. */
	private static AbstractButton button(Component c, Predicate<AbstractButton> test) {
		if (c instanceof AbstractButton b && test.test(b)) {
			return b;
		}
		for (Component child : c instanceof Container ? ((Container) c).getComponents() : new Component[0]) {
			AbstractButton found = button(child, test);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The task pane's header has a close button that runs Close Task Pane. */
	@Test
	void taskPaneHeaderClosesThePane() throws Exception {
		ShowEditor editor = EditorDriver.start(null);
		EditorDriver.choose(editor, NewSlideAction.class);
		EditorDriver.onEdt(() -> {
			button(editor.getEditorUI().getSlideTaskPane(), b -> b.getAction() instanceof TaskClose).doClick(0);
			return null;
		});
		assertFalse(EditorDriver.onEdt(() -> editor.isUISelected(46)));
	}

	/** setGridShown shows and hides the editor's grid. */
	@Test
	void setGridShownShowsAndHidesTheGrid() throws Exception {
		ShowEditor editor = EditorDriver.start(null);
		ShowDocumentApi api = (ShowDocumentApi) editor.getDocument();
		for (boolean shown : new boolean[] { true, true, false }) {
			EditorDriver.onEdt(() -> {
				api.setGridShown(shown);
				return null;
			});
			assertEquals(shown, EditorDriver.onEdt(() -> editor.getEditorUI().getDrawingEditor().getGridSnapper().isGridVisible()));
		}
	}

	/** With the debug switch on, the slide-id button's lines reach the console. */
	@Test
	void slideIdButtonPrintsTheSlideIds() throws Exception {
		ShowEditor editor = EditorDriver.start(null);
		List<LogRecord> records = new ArrayList<>();
		Handler collect = new Handler() {
			public void publish(LogRecord r) {
				records.add(r);
			}

			public void flush() {
			}

			public void close() {
			}
		};
		Logger.getLogger("com.tf.show").addHandler(collect);
		JToolBar formatting = toolbar(editor, "Formatting");
		EditorDriver.onEdt(() -> {
			button(formatting, b -> "~(-- )~".equals(b.getText())).doClick(0);
			return null;
		});
		Logger.getLogger("com.tf.show").removeHandler(collect);
		LogRecord line = records.stream().filter(r -> r.getMessage().contains("slide Id is")).findFirst().orElseThrow();
		for (Handler console : Logger.getLogger("").getHandlers()) {
			assertTrue(console.isLoggable(line));
		}
	}

	/** The table pane's Dump Table shows the selected table's XML. */
	@Test
	void dumpTableShowsTheTableXml() throws Exception {
		ShowEditor editor = EditorDriver.start(null);
		JMenuItem insertTable = EditorDriver.menuItem(editor, TableAction.class);
		SwingUtilities.invokeLater(() -> insertTable.doClick(0));
		InsertTableDialog dialog = inDialog(InsertTableDialog.class);
		EditorDriver.onEdt(() -> {
			dialog.getRootPane().getDefaultButton().doClick(0);
			return null;
		});
		EditorDriver.choose(editor, TableStyleAction.class);
		EditorDriver.onEdt(() -> {
			button(editor.getEditorUI().getSlideTaskPane(), b -> "Dump Table".equals(b.getText())).doClick(0);
			return null;
		});
		SimpleXMLView xml = inDialog(SimpleXMLView.class);
		assertTrue(EditorDriver.onEdt(() -> {
			SwingUtilities.getWindowAncestor(xml).dispose();
			return xml.getText();
		}).startsWith("<a:tbl>"));
	}
}
