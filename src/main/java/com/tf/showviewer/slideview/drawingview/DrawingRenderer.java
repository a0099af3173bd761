package com.tf.showviewer.slideview.drawingview;

import com.tf.drawing.DrawingBounds;
import com.tf.drawing.DrawingSelection;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.IShapeList;
import com.tf.drawing.util.DrawingUtils;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.slideview.SlideView;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.font.FontRenderContext;
import java.awt.geom.Path2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

/**
 * Renders shapes (or text) to a transparent image at 96 dpi, cropped to their bounds: for the
 * clipboard, HTML export and "save as picture". Text is measured with the given render context.
 */
public class DrawingRenderer {
	protected final FontRenderContext frc;

	public DrawingRenderer(FontRenderContext frc) {
		this.frc = frc;
	}

	/** The shapes (in list order) as one image, laid out as their page's view does; null when there are none. */
	public BufferedImage render(Iterable<? extends DrawingShape> shapes) {
		DrawingBounds b = new DrawingBounds();
		for (DrawingShape s : shapes)
			if (!(b instanceof SlideView) && s.getContainer() instanceof ShowDocument2 page)
				b = new SlideView(page);
		Rectangle r = null;
		for (DrawingShape s : DrawingUtils.flatten(new DrawingSelection(shapes), true)) { // a group is drawn as its members
			Rectangle v = b.getView(s).getTransform().createTransformedShape(b.getViewBounds(s)).getBounds();
			if (s.getLineFormat().isVisible()) { // the line as drawn, half of it outside the outline, with its ends
				BasicStroke stroke = new BasicStroke((float) (s.getLineFormat().getWidth() * 20 * b.getScale()), BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10);
				Path2D line = new Path2D.Double(stroke.createStrokedShape(b.getView(s).getBaseShape()));
				line.append(b.getView(s).getLineEnd(b.getView(s).getBaseShape(), stroke, true), false);
				line.append(b.getView(s).getLineEnd(b.getView(s).getBaseShape(), stroke, false), false);
				v = v.union(line.getBounds());
			}
			Rectangle shadow = b.getView(s).getShadowShape().getBounds();
			if (!shadow.isEmpty())
				v = v.union(shadow);
			r = r == null ? v : r.union(v);
		}
		if (r == null || r.isEmpty())
			return null;
		r.grow(2, 2);
		b.setOrigin(new Point(-r.x, -r.y));
		BufferedImage img = new BufferedImage(r.width, r.height, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = img.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		for (DrawingShape s : shapes)
			b.getView(s).paint(g);
		g.dispose();
		return img;
	}

	public BufferedImage renderShapes(IShapeList shapes) {
		return render(shapes);
	}

	/** Plain text lines drawn black on white, as wide as the shape (or the longest line). */
	public BufferedImage renderText(Document text, DrawingShape shape) {
		String content;
		try {
			content = text.getText(0, text.getLength());
		} catch (BadLocationException e) {
			return null;
		}
		Font font = new Font("Dialog", Font.PLAIN, 24);
		BufferedImage probe = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
		Graphics2D pg = probe.createGraphics();
		pg.setFont(font);
		FontMetrics fm = pg.getFontMetrics();
		pg.dispose();
		List<String> lines = new ArrayList<>(List.of(content.split("\n", -1)));
		int w = shape == null ? 0 : shape.getBounds().toRectangle().width / 15;
		for (String l : lines)
			w = Math.max(w, (int) Math.ceil(font.getStringBounds(l, frc).getWidth()));
		int h = Math.max(1, lines.size()) * fm.getHeight();
		BufferedImage img = new BufferedImage(Math.max(1, w + 4), h + 4, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, img.getWidth(), img.getHeight());
		g.setColor(Color.BLACK);
		g.setFont(font);
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		int y = 2 + fm.getAscent();
		for (String l : lines) {
			g.drawString(l, 2, y);
			y += fm.getHeight();
		}
		g.dispose();
		return img;
	}
}
