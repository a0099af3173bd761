package com.tf.show.filter.htmlwriter;

import java.awt.Color;

import com.tf.drawing.ClientData;
import com.tf.drawing.ColorSource;
import com.tf.drawing.DrawingShape;
import com.tf.showviewer.doc.ColorScheme;
import com.tf.showviewer.doc.ShowDocument;
import com.tf.showviewer.doc.drawingmodel.ShowClientData;
import com.tf.showviewer.doc.external.ExternalObject;
import com.tf.showviewer.doc.external.HyperlinkObject;

/** What the VML/HTML shape writers ask of an exporter (HtmlImageExporter): links and colours as HTML. */
public interface HtmlExporter {
	/** The link of the shape as a URL, or null. */
	default String getShapeHyperlink(DrawingShape shape, ColorScheme scheme) {
		ClientData d = shape.getClientData();
		Integer id = d instanceof ShowClientData ? ((ShowClientData) d).getHyperlinkId() : null;
		ExternalObject o = id != null && shape.getDocument() instanceof ShowDocument ? ((ShowDocument) shape.getDocument()).getExternalObject(id) : null;
		return o instanceof HyperlinkObject ? String.valueOf(((HyperlinkObject) o).getAddress()) : null;
	}

	/** The link of a table cell as a URL, or null: a cell takes its table's link unless {@code overwrite} drops it. */
	default String getCellHyperlink(DrawingShape shape, int row, int column, boolean overwrite) {
		return overwrite ? null : getShapeHyperlink(shape, null);
	}

	/** The colour as "#RRGGBB" under the scheme (VML colours carry no alpha), or null. */
	default String getColorString(ColorSource color, ColorScheme scheme, int alpha) {
		Color c = color == null || color.getColor(null) == null ? null : color.resolve(scheme);
		return c == null ? null : String.format("#%06X", c.getRGB() & 0xFFFFFF);
	}
}
