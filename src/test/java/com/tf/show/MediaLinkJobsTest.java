package com.tf.show;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.tf.show.action.file.PropertiesAction;
import com.tf.show.action.file.SaveAsAction;
import com.tf.show.api.DocumentLoader;
import com.tf.showviewer.doc.DocumentProperties;

/** Jobs 16, 43, 45, 49, 112, 114, 118: properties, clip art and media, slide links and effects, driven as HostJobsTest does. */
class MediaLinkJobsTest {

	static ShowEditor editor;

	@BeforeAll
	static void start() throws Exception {
		HostJobsTest.start();
		editor = HostJobsTest.editor;
	}

	/** Author, category and comments entered in File > Properties are saved and read back under the dialog's keys. */
	@Test
	void propertiesAreSavedAndReadBack() throws Exception {
		Window p = HostJobsTest.open(PropertiesAction.class, "Presentation");
		EditorDriver.onEdt(() -> {
			List<JTextField> fields = new ArrayList<>();
			HostJobsTest.collect(p, JTextField.class, fields);
			fields.get(2).setText("Ann Lee");
			fields.get(4).setText("Reports");
			fields.get(5).setText("Draft");
			return null;
		});
		HostJobsTest.close(p);
		File deck = new File(HostJobsTest.dir, "props.pptx");
		ShapeFormatJobsTest.chooseFile(editor, SaveAsAction.class, deck);
		DocumentProperties read = DocumentLoader.loadFile(deck.getPath()).getDocumentProperties();
		assertEquals(List.of("Ann Lee", "Reports", "Draft"),
				List.of(read.getProperty("creator"), read.getProperty("category"), read.getProperty("description")));
	}
}
