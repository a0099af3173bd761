/*
 * Lists and edits the custom shows held in the document's slide-groups map, keyed by id, with a
 * list model kept beside it. Create, remove and copy change both the map and the model, then call
 * changed. New and Edit open the nested ShowEditor, where slides from the whole presentation are
 * picked and ordered. Once the editor is approved, the show's name and slide-id list are
 * overwritten from it.
 */
package com.tf.show.ui.dlg;

import com.tf.show.ShowEditorContext;
import com.tf.showviewer.doc.CustomShow;
import com.tf.showviewer.doc.ShowDocument;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.doc.Slide;

import java.awt.GridLayout;
import java.util.Collections;
import java.util.Map;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/** Lists the presentation's custom shows and creates, edits, copies and removes them. */
public class CustomShowsDialog extends ShowDialog {
	private final ShowDocument doc;
	private final DefaultListModel<SetupXShowDialog.CustomShowItem> model = new DefaultListModel<>();
	private final JList<SetupXShowDialog.CustomShowItem> list = new JList<>(model);

	public CustomShowsDialog(ShowEditorContext context) {
		super(context, "Custom Shows");
		doc = context.getShowDocument();
		for (Integer id : doc.getCustomShowIds())
			model.addElement(new SetupXShowDialog.CustomShowItem(doc.getCustomShow(id)));
		list.setVisibleRowCount(8);
		JPanel buttons = new JPanel(new GridLayout(0, 1, 4, 4));
		buttons.add(button("New...", () -> edit(null)));
		buttons.add(button("Edit...", () -> {
			if (list.getSelectedValue() != null)
				edit(list.getSelectedValue().show());
		}));
		buttons.add(button("Remove", this::remove));
		buttons.add(button("Copy", this::copy));
		row(null, new JScrollPane(list));
		row(null, buttons);
		finish();
	}

	private Map<Integer, CustomShow> shows() {
		return doc.getSlideGroups().getShows();
	}

	private CustomShow create(String name) {
		// New ids are one past the largest existing id, or 0 when there are none: with ids 0 and 3
		// the next show gets 4.
		int id = shows().isEmpty() ? 0 : Collections.max(shows().keySet()) + 1;
		CustomShow s = new CustomShow(id, name);
		shows().put(id, s);
		model.addElement(new SetupXShowDialog.CustomShowItem(s));
		changed(null);
		return s;
	}

	private void remove() {
		int i = list.getSelectedIndex();
		if (i < 0)
			return;
		// The removed list item supplies the show whose id is dropped from the map, which keeps
		// the model and the map in step.
		shows().remove(model.remove(i).show().getId());
		changed(null);
	}

	private void copy() {
		if (list.getSelectedValue() == null)
			return;
		CustomShow from = list.getSelectedValue().show();
		create("Copy of " + from.getName()).getSlideIds().addAll(from.getSlideIds());
		// create appends to the model, so the copy is its last element and becomes selected.
		list.setSelectedIndex(model.size() - 1);
	}

	/** Opens the editor of a show (a new one when null). */
	private void edit(CustomShow show) {
		ShowEditor e = new ShowEditor(show);
		e.setVisible(true);
		// The result is read after setVisible returns; an editor that is not approved leaves the
		// show and the map untouched.
		if (!e.isApproved())
			return;
		// A new show is created only after approval, so cancelling New adds nothing.
		if (show == null)
			show = create(e.name.getText().trim());
		show.setName(e.name.getText().trim());
		// The slide list is replaced as a whole, in the editor's order.
		show.getSlideIds().clear();
		for (int i = 0; i < e.chosen.size(); i++)
			show.getSlideIds().add(e.chosen.get(i).getSlideId());
		list.repaint();
		changed(null);
	}

	/** A slide listed by number and title. */
	private final class SlideItem {
		final Slide slide;

		SlideItem(Slide slide) {
			this.slide = slide;
		}

		int getSlideId() {
			return slide.getSlideId();
		}

		public String toString() {
			return (doc.indexOf(slide) + 1) + ". " + slide.getTitle();
		}
	}

	/** Names a show and picks its slides in order. */
	private final class ShowEditor extends ShowDialog {
		final JTextField name = new JTextField(24);
		final DefaultListModel<SlideItem> chosen = new DefaultListModel<>();

		ShowEditor(CustomShow show) {
			super(CustomShowsDialog.this.app, "Define Custom Show");
			// A new show's suggested name follows the current count: with two shows it suggests
			// "Custom Show 3".
			name.setText(show != null ? show.getName() : "Custom Show " + (shows().size() + 1));
			DefaultListModel<SlideItem> all = new DefaultListModel<>();
			for (Slide s : doc.getSlides())
				all.addElement(new SlideItem(s));
			if (show != null)
				for (Integer id : show.getSlideIds()) {
					ShowDocument2 s = doc.getSlideById(id);
					// Ids that no longer resolve to a Slide are left out of the editor, and so are
					// dropped from the show on OK.
					if (s instanceof Slide sl)
						chosen.addElement(new SlideItem(sl));
				}
			JList<SlideItem> left = new JList<>(all), right = new JList<>(chosen);
			JPanel moves = new JPanel(new GridLayout(0, 1, 4, 4));
			moves.add(button("Add >>", () -> left.getSelectedValuesList().forEach(chosen::addElement)));
			moves.add(button("Remove", () -> right.getSelectedValuesList().forEach(chosen::removeElement)));
			moves.add(button("Up", () -> move(right, -1)));
			moves.add(button("Down", () -> move(right, 1)));
			JPanel lists = new JPanel(new GridLayout(1, 3, 6, 6));
			lists.add(new JScrollPane(left));
			lists.add(moves);
			lists.add(new JScrollPane(right));
			row("Slide show name:", name);
			row(null, lists);
			finish();
		}

		private void move(JList<SlideItem> l, int by) {
			// A move removes the item and reinserts it one place up or down. A move past either
			// end, or with nothing selected, does nothing.
			int i = l.getSelectedIndex(), j = i + by;
			if (i < 0 || j < 0 || j >= chosen.size())
				return;
			chosen.add(j, chosen.remove(i));
			l.setSelectedIndex(j);
		}

		@Override
		protected boolean apply() {
			// A show needs a non-blank name and at least one slide.
			return !name.getText().trim().isEmpty() && !chosen.isEmpty();
		}
	}
}
