package com.tf.show.filter.htmlwriter;

import com.tf.drawing.ColorSource;
import com.tf.drawing.DrawingShape;
import com.tf.showviewer.doc.ColorScheme;

/** What the VML/HTML shape writers ask of an exporter: links and colours as HTML. */
public interface HtmlExporter {
	/** The link of the shape as a URL, or null. */
	String getShapeHyperlink(DrawingShape shape, ColorScheme scheme);

	/** The link of a table cell's text as a URL, or null; {@code overwrite} lets it replace the shape's link. */
	String getCellHyperlink(DrawingShape shape, int row, int column, boolean overwrite);

	/** The colour as "#RRGGBB" under the scheme, with {@code alpha} (0-255, 0 = opaque) applied, or null. */
	String getColorString(ColorSource color, ColorScheme scheme, int alpha);
}
