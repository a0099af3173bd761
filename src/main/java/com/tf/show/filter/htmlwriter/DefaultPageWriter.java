package com.tf.show.filter.htmlwriter;

import com.tf.drawing.DrawingShape;
import com.tf.drawing.Shape;
import com.tf.showviewer.common.ResourceLoader;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Page writer of the default frame layout: slide pages slide001.htm... and the script the pages share: the
 * exported range (fields slideWidth and slideHeight hold its first index and the index after its last, as
 * PageWriterFactory passes them), LoadSlide and Rearrange, then the navigation functions of script.js.
 */
public class DefaultPageWriter extends ScriptWriterBase {

	public void writeShape(Shape shape) {
		if (shape instanceof DrawingShape) {
			writeShape((DrawingShape) shape);
		}
	}

	/** File name of slide {@code index}'s page. */
	public String getPageName(int index) {
		return "slide" + PageRange.getSlideNumber(index) + ".htm";
	}

	/** File name of the script this writer writes. */
	public String getScriptName() {
		return "script.js";
	}

	public void finish() throws IOException {
		StringBuilder sb = new StringBuilder("var fitToScreen = ").append(fitToScreen).append(";\nvar firstSlide = ")
				.append(slideWidth).append(";\nvar pages = [");
		for (int i = slideWidth; i < slideHeight; i++) {
			sb.append(i > slideWidth ? ", \"" : "\"").append(getPageName(i)).append('"');
		}
		writer.write(sb.append("];\n").toString());
		writeLoadSlide(true);
		writeRearrange();
		writer.write("\n");
		writer.write(new String(ResourceLoader.loadBytes(ExportTask.resourcePath + "script.js"), StandardCharsets.UTF_8));
		writer.close();
	}
}
