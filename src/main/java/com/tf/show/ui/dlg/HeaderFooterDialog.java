/*
 * Reads which date, slide number and footer placeholders the current slide has, plus its footer
 * text and date mode, into the controls. OK acts on the current slide and Apply to All acts on
 * every slide: each one gets those placeholders added or removed and their text filled. A missing
 * placeholder is copied from the slide's layout, or from the layout's master when the layout has
 * none of its own. Each run ends any open text edit and then makes all its shape changes between
 * one undo begin and end.
 */
package com.tf.show.ui.dlg;

import com.tf.drawing.DrawingShape;
import com.tf.drawing.undo.DrawingUndoManager;
import com.tf.show.ShowEditorContext;
import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.text.AlignmentConstants;
import com.tf.showviewer.text.TextDataUtil;
import com.tf.showviewer.text.TextTransferData;
import com.tf.showviewer.util.PlaceholderUtil;
import com.tf.showviewer.util.ShapeFactory;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.text.BadLocationException;
import javax.swing.text.SimpleAttributeSet;

/** Shows or hides the date, slide number and footer placeholders of the current or all slides and sets their text. */
public class HeaderFooterDialog extends ShowDialog {
	/**
	 * These are the type codes given to PlaceholderUtil.findPagePlaceholder; CENTER_TITLE is only
	 * looked up, to recognise a title slide.
	 */
	private static final int DATE = 3, NUMBER = 4, FOOTER = 5, CENTER_TITLE = 7;
	private final JCheckBox date = new JCheckBox("Date and time"), number = new JCheckBox("Slide number"),
			footer = new JCheckBox("Footer"), notOnTitle = new JCheckBox("Don't show on title slide");
	private final JRadioButton auto = new JRadioButton("Update automatically", true), fixed = new JRadioButton("Fixed:");
	/**
	 * Starts as today's date in the default locale's short format, so the Fixed choice has text
	 * even when the slide has no fixed date.
	 */
	private final JTextField fixedText = new JTextField(DateFormat.getDateInstance(DateFormat.SHORT).format(new Date()), 20),
			footerText = new JTextField(20);

	public HeaderFooterDialog(IShowApplication app) {
		super(app, "Header and Footer");
		ButtonGroup g = new ButtonGroup();
		g.add(auto);
		g.add(fixed);
		ShowDocument2 slide = currentSlide();
		if (slide != null) {
			DrawingShape d = PlaceholderUtil.findPagePlaceholder(slide, DATE), f = PlaceholderUtil.findPagePlaceholder(slide, FOOTER);
			date.setSelected(d != null);
			number.setSelected(PlaceholderUtil.findPagePlaceholder(slide, NUMBER) != null);
			footer.setSelected(f != null);
			if (f != null && f.getText() != null)
				footerText.setText(f.getText().trim());
			TextTransferData dt = d == null ? null : TextDataUtil.getTextData(d);
			// A date placeholder counts as fixed text when it is empty or its first character
			// carries no field attribute; otherwise the Update automatically default stays
			// selected.
			if (dt != null && (dt.getLength() == 0 || !AlignmentConstants.isField(dt.getCharacterElement(0).getAttributes()))) {
				fixed.setSelected(true);
				fixedText.setText(dt.getString().trim());
			}
		}
		row(null, date);
		row(null, auto);
		row(null, fixed);
		row(null, fixedText);
		row(null, number);
		row(null, footer);
		row(null, footerText);
		row(null, notOnTitle);
		// Applies to every slide of the document and then disposes the dialog from inside the
		// button action.
		finish(button("Apply to All", () -> {
			applyTo(context().getShowDocument().getSlides());
			dispose();
		}));
	}

	/** OK applies to the current slide. */
	@Override
	protected boolean apply() {
		// With no current slide nothing changes, but the result is still true.
		if (currentSlide() != null)
			applyTo(List.of(currentSlide()));
		return true;
	}

	private void applyTo(List<? extends ShowDocument2> slides) {
		// Any text edit in progress is ended before placeholders are removed or rewritten below.
		editor().endTextEdit();
		DrawingUndoManager undo = editor().getEditContext();
		undo.begin();
		for (ShowDocument2 s : slides) {
			// With Don't show on title slide checked, a slide that has a center-title placeholder
			// gets show false, so its date, number and footer placeholders are all removed even if
			// their boxes are ticked.
			boolean show = !notOnTitle.isSelected() || PlaceholderUtil.findPagePlaceholder(s, CENTER_TITLE) == null;
			DrawingShape d = place(s, DATE, show && date.isSelected());
			if (d != null)
				setText(d, auto.isSelected() ? "*" : fixedText.getText(), auto.isSelected() ? 4087 : -1);
			DrawingShape n = place(s, NUMBER, show && number.isSelected());
			if (n != null)
				setText(n, "*", 4056);
			DrawingShape f = place(s, FOOTER, show && footer.isSelected());
			if (f != null)
				setText(f, footerText.getText(), -1);
			// The slide is marked changed whether or not any placeholder actually differed.
			changed(s);
		}
		// Begin and end enclose the whole loop, so the edits to all slides are grouped together.
		undo.end();
		undo.update();
		editor().repaint();
	}

	/** Adds (a copy of the layout's or master's) or removes the placeholder of a type; returns it when shown. */
	private static DrawingShape place(ShowDocument2 slide, int type, boolean show) {
		// When the placeholder is hidden, only the slide's own placeholder matters, and it is
		// removed.
		DrawingShape ph = PlaceholderUtil.findPagePlaceholder(slide, type);
		if (!show) {
			if (ph != null)
				slide.getShapeList().remove(ph);
			return null;
		}
		DrawingShape master = slide.getLayout() == null ? null : PlaceholderUtil.findPagePlaceholder(slide.getLayout(), type);
		if (master == null && slide.getLayout() != null && slide.getLayout().getMaster() != null) // a layout without its own: the master's
			master = PlaceholderUtil.findPagePlaceholder(slide.getLayout().getMaster(), type);
		// An existing placeholder is kept as it is. When neither the layout nor its master has
		// one, nothing is added and null is returned, so the caller skips setting text.
		if (ph == null && master != null)
			slide.getShapeList().add(ph = ShapeFactory.copyPlaceholderShape(slide, master));
		return ph;
	}

	/** Replaces the text of a placeholder, as a field of the type (4087 date, 4056 slide number) or plain text (-1). */
	private static void setText(DrawingShape shape, String text, int fieldType) {
		TextTransferData t = TextDataUtil.getTextData(shape);
		// A shape without text data gets the raw string in its client textbox with no field type,
		// or nothing at all when it has no textbox.
		if (t == null) {
			if (shape.getClientTextbox() != null)
				shape.getClientTextbox().setContent(text);
			return;
		}
		// Copies the first character's attributes so the new text keeps its look, and removes the
		// old field type so that plain replacement text does not stay a field.
		SimpleAttributeSet a = new SimpleAttributeSet(t.getCharacterElement(0).getAttributes());
		a.removeAttribute(AlignmentConstants.FIELD_TYPE);
		if (fieldType >= 0)
			AlignmentConstants.setFieldType(a, fieldType);
		try {
			t.replace(0, t.getLength(), text, a);
		} catch (BadLocationException e) {
			// The replaced range is exactly the current text, so a bad location is treated as a
			// broken state and rethrown unchecked.
			throw new IllegalStateException(e);
		}
	}
}
