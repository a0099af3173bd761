/*
 * Builds a built-in style's per-part formats from its name alone. The constructor reads the accent
 * number and the series digit from the name, then one family method (themed, light, medium or
 * dark) fills StyleContext entries through the fill, text and border helpers. Parts are created
 * lazily by getPartStyle, so each helper call and each outside read adds its part to the map.
 * Names that match no family, such as No Style, No Grid, leave every part empty.
 */
package com.tf.showviewer.doc.beltran.style.template;

import com.tf.drawing.ColorSource;
import com.tf.drawing.DrawingColor;
import com.tf.drawing.SchemeColor;
import com.tf.showviewer.doc.beltran.context.LineContext;
import com.tf.showviewer.doc.beltran.style.context.BorderType;
import com.tf.showviewer.doc.beltran.style.context.StyleContext;
import com.tf.showviewer.doc.beltran.style.context.TablePart;
import com.tf.showviewer.doc.beltran.style.factory.TableStyleId;
import java.util.EnumMap;

/**
 * A built-in table style: how it formats each table part. The formats follow the style's family
 * (Themed 1/2, Light 1-3, Medium 1-4, Dark 1-2, No Style) in its accent colour.
 */
public class DefaultTableStyle {
	private static final BorderType[] OUTSIDE = { BorderType.LeftBorder, BorderType.RightBorder, BorderType.TopBorder,
			BorderType.BottomBorder };
	private static final BorderType[] ALL = BorderType.values();

	private final TableStyleId id;
	private final EnumMap<TablePart, StyleContext> parts = new EnumMap<>(TablePart.class);
	private Integer fillStyleIndex;
	private ColorSource color;

	public DefaultTableStyle(TableStyleId id) {
		this.id = id;
		String name = id.getName();
		int a = name.indexOf("Accent ");
		// "Accent " is 7 characters: in "Medium Style 2 - Accent 1" it starts at 17, so charAt(24)
		// is '1' and c is accent1. A name without an accent uses tx1, and "Dark Style 2 - Accent
		// 1/Accent 2" takes the first accent.
		SchemeColor c = a < 0 ? SchemeColor.tx1 : SchemeColor.valueOf("accent" + name.charAt(a + 7));
		color = new ColorSource(DrawingColor.scheme(c));
		// The series is the digit after "Style ", 2 in the example above; "No Style, No Grid" has
		// "Style," with no digit and gets 0.
		int series = name.matches(".*Style \\d.*") ? name.charAt(name.indexOf("Style ") + 6) - '0' : 0;
		if (name.startsWith("No Style, Table Grid"))
			border(TablePart.Whole_Table, SchemeColor.tx1, 1, ALL);
		else if (name.startsWith("Themed"))
			themed(series, c);
		else if (name.startsWith("Light"))
			light(series, c);
		else if (name.startsWith("Medium"))
			medium(series, c);
		else if (name.startsWith("Dark"))
			dark(series, c);
	}

	private void themed(int series, SchemeColor c) {
		if (series == 1) {
			text(TablePart.Whole_Table, SchemeColor.dk1, false);
			border(TablePart.Whole_Table, c, 1, ALL);
			fill(TablePart.Band_1_Horizontal, c, 1, 102);
			fill(TablePart.Band_1_Vertical, c, 1, 102);
			fill(TablePart.First_Row, c, 1, null);
			text(TablePart.First_Row, SchemeColor.lt1, true);
			border(TablePart.Last_Row, c, 2, BorderType.TopBorder);
		} else {
			// Only Themed Style 2 sets a theme fill reference; every other style leaves it null.
			fillStyleIndex = 3;
			fill(TablePart.Whole_Table, c, 1, null);
			text(TablePart.Whole_Table, SchemeColor.lt1, false);
			border(TablePart.Whole_Table, SchemeColor.lt1, 1, OUTSIDE);
			fill(TablePart.Band_1_Horizontal, SchemeColor.lt1, 1, 51);
			fill(TablePart.Band_1_Vertical, SchemeColor.lt1, 1, 51);
			text(TablePart.First_Row, SchemeColor.lt1, true);
			border(TablePart.First_Row, SchemeColor.lt1, 2, BorderType.BottomBorder);
			border(TablePart.Last_Row, SchemeColor.lt1, 2, BorderType.TopBorder);
		}
		boldOuterParts();
	}

	private void light(int series, SchemeColor c) {
		text(TablePart.Whole_Table, SchemeColor.tx1, false);
		if (series == 2) {
			border(TablePart.Whole_Table, c, 1, OUTSIDE);
			fill(TablePart.First_Row, c, 1, null);
			text(TablePart.First_Row, SchemeColor.bg1, true);
			border(TablePart.Band_1_Horizontal, c, 1, BorderType.TopBorder, BorderType.BottomBorder);
		} else {
			// Light 3 borders every side and gives the header accent text over a width 2 rule;
			// Light 1 has only top and bottom lines and tx1 header text.
			border(TablePart.Whole_Table, c, 1, series == 3 ? ALL : new BorderType[] { BorderType.TopBorder, BorderType.BottomBorder });
			fill(TablePart.Band_1_Horizontal, c, 1, 51);
			text(TablePart.First_Row, series == 3 ? c : SchemeColor.tx1, true);
			border(TablePart.First_Row, c, series == 3 ? 2 : 1, BorderType.BottomBorder);
		}
		border(TablePart.Last_Row, c, 1, BorderType.TopBorder);
		boldOuterParts();
	}

	private void medium(int series, SchemeColor c) {
		SchemeColor line = series == 2 ? SchemeColor.lt1 : c;
		// A tint of 0 makes fill use bg1 instead of the accent, so Medium 1 and 3 get a bg1 body,
		// while 2 and 4 get the accent at 0.2.
		fill(TablePart.Whole_Table, c, series == 1 || series == 3 ? 0 : 0.2f, null);
		text(TablePart.Whole_Table, SchemeColor.dk1, false);
		border(TablePart.Whole_Table, line, 1, series == 3 ? new BorderType[] { BorderType.TopBorder, BorderType.BottomBorder } : ALL);
		fill(TablePart.Band_1_Horizontal, c, 0.4f, null);
		fill(TablePart.Band_1_Vertical, c, 0.4f, null);
		for (TablePart p : new TablePart[] { TablePart.First_Row, TablePart.Last_Row, TablePart.First_Colume, TablePart.Last_Colume }) {
			fill(p, c, 1, null);
			text(p, SchemeColor.lt1, true);
		}
		border(TablePart.First_Row, line, 3, BorderType.BottomBorder);
		border(TablePart.Last_Row, line, 3, BorderType.TopBorder);
	}

	private void dark(int series, SchemeColor c) {
		if (series == 1) {
			fill(TablePart.Whole_Table, c, 1.25f, null);
			text(TablePart.Whole_Table, SchemeColor.lt1, false);
			fill(TablePart.Band_1_Horizontal, c, 1.5f, null);
			fill(TablePart.First_Row, SchemeColor.dk1, 1, null);
			text(TablePart.First_Row, SchemeColor.lt1, true);
		} else {
			fill(TablePart.Whole_Table, c, 0.2f, null);
			text(TablePart.Whole_Table, SchemeColor.dk1, false);
			fill(TablePart.Band_1_Horizontal, c, 0.4f, null);
			// The header fill is the scheme colour one index after the accent, through fromIndex,
			// or dk1 when the style has no accent.
			fill(TablePart.First_Row, c == SchemeColor.tx1 ? SchemeColor.dk1 : SchemeColor.fromIndex(c.getIndex() + 1), 1, null);
			text(TablePart.First_Row, SchemeColor.lt1, true);
		}
		boldOuterParts();
	}

	/**
	 * Medium styles skip this and get bold through text(); it runs after the part formats, so an
	 * earlier text call with bold false cannot cancel it.
	 */
	private void boldOuterParts() {
		for (TablePart p : new TablePart[] { TablePart.First_Row, TablePart.Last_Row, TablePart.First_Colume, TablePart.Last_Colume })
			getPartStyle(p).setBold(true);
	}

	private void fill(TablePart part, SchemeColor c, float tint, Integer alpha) {
		// A tint of 0 is replaced by bg1 at tint 1; alpha may be null.
		getPartStyle(part).setFill(tint == 0 ? DrawingColor.scheme(SchemeColor.bg1) : DrawingColor.scheme(c), tint == 0 ? 1 : tint, alpha);
	}

	private void text(TablePart part, SchemeColor c, boolean bold) {
		getPartStyle(part).setTextColor(DrawingColor.scheme(c));
		getPartStyle(part).setBold(bold);
	}

	private void border(TablePart part, SchemeColor c, double width, BorderType... types) {
		for (BorderType t : types) {
			// A new LineContext for each side, so changing one border leaves the others as they
			// are.
			LineContext l = new LineContext();
			l.setColor(DrawingColor.scheme(c));
			l.setWidth(width);
			getPartStyle(part).setBorder(t, l);
		}
	}

	public TableStyleId getId() {
		return id;
	}

	/** The format of a part (an empty one when the style leaves the part alone). */
	public StyleContext getPartStyle(TablePart part) {
		// Reading an absent part stores a new empty StyleContext, so later helper calls edit that
		// same object.
		return parts.computeIfAbsent(part, p -> new StyleContext());
	}

	/** Index of the theme fill style the whole table uses (fillRef), or null. */
	public Integer getFillStyleIndex() {
		return fillStyleIndex;
	}

	/** The style's main colour (its accent). */
	public ColorSource getColor() {
		return color;
	}
}
