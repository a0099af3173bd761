/*
 * Tests periodic backups, recovery of those backups, and binary .ppt save and open through running
 * editors. The static block sets autoRecover.interval before any test runs, and OrderAnnotation
 * runs the tests in order 1 to 4: the first expects an empty backup directory until its interval
 * has passed, and the second then starts a backup and answers the RecoveryDialog. The last two
 * save a slide with text, an oval, a Beltran, a picture and an effect, or save through the Save As
 * dialog, and reload the file with DocumentLoader. Dialogs are found by polling Window.getWindows
 * every 100 ms, up to 100 times.
 */
package com.tf.show;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.LinkedList;

import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import com.tf.common.dlg.RecoveryDialog;
import com.tf.common.util.SystemSettings;
import com.tf.drawing.BoundsRectangle;
import com.tf.drawing.DrawingSelection;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.ShapeFactory;
import com.tf.drawing.ShapeMover;
import com.tf.show.action.file.SaveAsAction;
import com.tf.show.action.insert.NewSlideAction;
import com.tf.show.action.slideshow.CustomAnimationAction;
import com.tf.show.api.DocumentLoader;
import com.tf.show.api.ShowDocumentApi;
import com.tf.show.common.AutoRecoverManager;
import com.tf.show.ui.taskpane.xslideshow.action.EffectAction;
import com.tf.showviewer.doc.ShowDocument;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.doc.beltran.Beltran;
import com.tf.showviewer.doc.beltran.BeltranFactory;
import com.tf.showviewer.filter.slidetiming.EffectTiming;
import com.tf.showviewer.filter.slidetiming.type.EntranceEffect;
import com.tf.showviewer.text.TextTransferData;

/** Periodic backups, their recovery at the next start, binary .ppt save and open. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class BinaryJobsTest {
	static {
		// Set in the static initializer so the value is in place before any editor starts.
		System.setProperty("autoRecover.interval", "1");
	}

	private static File[] backups() {
		// Only files ending in .ppt.sbf count as backups; the result is null if the directory
		// can't be listed.
		return new File(SystemSettings.getBackupDirectory()).listFiles((d, n) -> n.endsWith(".ppt.sbf"));
	}

	@Test
	@Order(1)
	void writesBackupAfterTheInterval() throws Exception {
		ShowEditor editor = EditorDriver.start(null);
		EditorDriver.choose(editor, NewSlideAction.class);
		// No backup may exist after 45 seconds, and exactly one after 65 seconds.
		Thread.sleep(45000);
		assertEquals(0, backups().length);
		Thread.sleep(20000);
		File[] files = backups();
		assertEquals(1, files.length);
		// The name must end with this process's id; for example, process 4242 gives a name ending
		// in 4242.ppt.sbf.
		assertTrue(files[0].getName().endsWith(ProcessHandle.current().pid() + ".ppt.sbf"));
		// The backup must hold the slide added by NewSlideAction, so it reloads as two slides.
		assertEquals(2, DocumentLoader.loadFile(files[0].getPath()).getSlideCount());
	}

	@Test
	@Order(2)
	void offersBackupsForRecovery() throws Exception {
		ShowEditor editor = EditorDriver.start(null);
		AutoRecoverManager recover = (AutoRecoverManager) editor.getDocumentController();
		EditorDriver.onEdt(() -> {
			recover.startBackup();
			return null;
		});
		// Posted with invokeLater so the test thread is free to look for the dialog while the
		// prompt is showing.
		SwingUtilities.invokeLater(() -> recover.promptRecovery(null));
		RecoveryDialog dialog = null;
		// Polls every 100 ms, at most 100 times, so about 10 seconds, for a showing
		// RecoveryDialog.
		for (int i = 0; dialog == null && i < 100; i++) {
			Thread.sleep(100);
			for (Window w : Window.getWindows())
				if (w instanceof RecoveryDialog && w.isShowing())
					dialog = (RecoveryDialog) w;
		}
		assertNotNull(dialog);
		RecoveryDialog shown = dialog;
		String[] files = EditorDriver.onEdt(shown::getSelectedFiles);
		assertEquals(1, files.length);
		// The selected names lack the .sbf suffix, so it is added before the file is checked.
		assertTrue(new File(files[0] + ".sbf").isFile());
		EditorDriver.onEdt(() -> {
			// The default button accepts the selection and closes the dialog.
			shown.getRootPane().getDefaultButton().doClick(0);
			return null;
		});
		// A running editor opens each chosen backup in a window of its own.
		assertTrue(EditorDriver.onEdt(() -> java.util.Arrays.stream(java.awt.Frame.getFrames()).map(f -> EditorDriver.find(f, ShowEditor.class))
				.anyMatch(e -> e != null && e != editor && new File(files[0] + ".sbf").getPath().equals(e.getDocumentPath()))));
		assertFalse(shown.isShowing());
	}

	@Test
	@Order(3)
	void savesAndOpensPpt() throws Exception {
		ShowEditor editor = EditorDriver.start(null);
		File file = Files.createTempDirectory("ppt").resolve("deck.ppt").toFile();
		EditorDriver.onEdt(() -> {
			((ShowDocumentApi) editor.getDocument()).gotoSlide(0);
			return null;
		});
		EditorDriver.choose(editor, CustomAnimationAction.class);
		EditorDriver.onEdt(() -> {
			Slide slide = (Slide) editor.getEditorUI().getCurrentDocument();
			((TextTransferData) slide.getShapeList().getShape(0).getTextModel()).insertString(0, "Binary title", null);
			DrawingShape oval = new ShapeFactory().createShape(3, true, true);
			oval.setBounds(new BoundsRectangle(1000, 1000, 2000, 1500));
			slide.getShapeList().add(oval);
			// The slide already holds two shapes, so the oval, Beltran and picture land at indices
			// 2, 3 and 4, five shapes in all, as the reload checks below expect.
			slide.getShapeList().add(BeltranFactory.createBeltran(2, 3, null, slide, false, false));
			ShapeMover.insertPicture(editor.getEditorUI().getDrawingPane(), new BufferedImage(20, 10, BufferedImage.TYPE_INT_RGB), false, false);
			DrawingSelection sel = new DrawingSelection();
			sel.add(oval);
			// The oval is selected, so the effect below goes to it; the reload then matches the
			// effect's shape id to shape 2.
			editor.getEditorUI().getDrawingPane().setSelection(sel);
			new EffectAction(editor.getEditorUI().getSlideTaskPane().getSlideShowSettings(), EntranceEffect.getDefaultEffects().get(0)).actionPerformed(null);
			return null;
		});
		EditorDriver.onEdt(() -> {
			((ShowDocumentApi) editor.getDocument()).saveAs(file.getPath(), 0);
			return null;
		});
		assertEquals((byte) 0xD0, Files.readAllBytes(file.toPath())[0]); // an OLE2 compound file

		ShowDocument doc = DocumentLoader.loadFile(file.getPath());
		Slide s = doc.getSlide(0);
		assertEquals("Binary title", s.getShapeList().getShape(0).getText().trim());
		assertEquals(5, s.getShapeList().size());
		assertEquals(3, s.getShapeList().getShape(2).getShapeType());
		assertTrue(s.getShapeList().getShape(3) instanceof Beltran);
		assertNotNull(s.getShapeList().getShape(4).getBlipFormat());
		LinkedList<EffectTiming> effects = EffectTiming.read(s.getSlideTiming(), s.getShapeList());
		assertEquals(1, effects.size());
		assertEquals(EntranceEffect.getDefaultEffects().get(0), effects.get(0).getPreset());
		assertEquals(s.getShapeList().getShape(2).getShapeId(), (long) effects.get(0).getShapeId());
	}

	@Test
	@Order(4)
	void savesAsPptFromTheSaveAsDialog() throws Exception {
		ShowEditor editor = EditorDriver.start(null);
		File file = Files.createTempDirectory("ppt").resolve("menu.ppt").toFile();
		JMenuItem item = EditorDriver.menuItem(editor, SaveAsAction.class);
		// Posted with invokeLater so the test thread can look for the chooser while the click is
		// still being handled.
		SwingUtilities.invokeLater(() -> item.doClick(0));
		JFileChooser chooser = null;
		for (int i = 0; chooser == null && i < 100; i++) {
			Thread.sleep(100);
			for (Window w : Window.getWindows())
				if (w.isShowing() && EditorDriver.find(w, JFileChooser.class) != null)
					chooser = EditorDriver.find(w, JFileChooser.class);
		}
		JFileChooser shown = chooser;
		EditorDriver.onEdt(() -> {
			// Picks the filter whose description names *.ppt, so the file is saved in the binary
			// format.
			for (FileFilter f : shown.getChoosableFileFilters())
				if (f.getDescription().contains("(*.ppt)"))
					shown.setFileFilter(f);
			shown.setSelectedFile(file);
			shown.approveSelection();
			return null;
		});
		// Saving may finish after approveSelection returns, so the document's file name is polled
		// for up to about 10 seconds.
		for (int i = 0; !"menu.ppt".equals(editor.getShowDocument().getFileName()) && i < 100; i++)
			Thread.sleep(100);
		assertEquals("menu.ppt", editor.getShowDocument().getFileName());
		assertEquals(editor.getShowDocument().getSlideCount(), DocumentLoader.loadFile(file.getPath()).getSlideCount());
	}
}
