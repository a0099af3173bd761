/*
 * Writes one small page with MarkupWriter and reads the file back as UTF-8 to check each write
 * call. Text is escaped, while named entities and bare or slashed tags pass through unchanged.
 */
package com.tf.show.filter.htmlwriter;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.xml.sax.helpers.AttributesImpl;

/** The HTML pages of an export are written through MarkupWriter onto the local file system. */
class MarkupWriterTest {

	@Test
	void writesEscapedTextRawEntitiesAndRawTagsToTheFile(@TempDir File dir) throws Exception {
		File page = new File(dir, "M.html");
		MarkupWriter writer = new MarkupWriter();
		writer.open(page.getPath());
		writer.startDocument();
		writer.startElement("p", new AttributesImpl());
		writer.writeText("a<b");
		writer.writeEntity("nbsp");
		writer.endElement("p");
		// writeBare puts its argument inside angle brackets as given, so the quotes and attribute
		// stay unescaped.
		writer.writeBare("script src=\"script.js\"");
		writer.writeSlashed("script");
		writer.endDocument();
		// The file is read only after close, so every written character is on disk.
		writer.close();

		String html = new String(Files.readAllBytes(page.toPath()), StandardCharsets.UTF_8);
		assertTrue(html.contains("a&lt;b"), html);
		assertTrue(html.contains("&nbsp;"), html);
		assertTrue(html.contains("<script src=\"script.js\">"), html);
		assertTrue(html.contains("</script>"), html);
	}
}
