/*
 * Builds the show editor's context popup menus from an int kind. createMenu returns the menu the
 * cache holds for that kind, or else has buildMenu turn buildItemList's ordered Integer action ids
 * into components. In that list separatorId becomes a separator, ids 251 and 255 become submenus
 * filled from getSubItemIds, 33 and 53 become check items and 90 becomes a cascading popup
 * control. Every other id becomes a plain item whose action comes from the context's input map.
 * Several lists depend on the current selection through hasHyperlink and isSoundOrMovie, so a
 * built menu reflects the editor state at build time.
 */
package com.tf.show.common;

import com.tf.common.control.ControlCheckBoxMenuItem;
import com.tf.common.control.ControlMenu;
import com.tf.common.control.ControlMenuItem;
import com.tf.common.control.ControlPopupMenu;
import com.tf.common.manager.ApplicationManager;
import com.tf.drawing.DrawingSelection;
import com.tf.drawing.DrawingShape;
import com.tf.show.ShowEditorContext;
import com.tf.show.action.insert.HyperlinkAction;
import com.tf.show.documentview.editor.DrawingEditor;
import com.tf.show.documentview.outline.OutlineView;
import com.tf.show.text.ShowTextBlock;
import com.tf.show.text.ShowTextPane;
import com.tf.show.ui.popup.PopupControl;
import com.tf.show.ui.popup.PopupFactory2;
import com.tf.show.uistate.ShowActionUpdater;
import com.tf.showviewer.common.ResourceStrings;
import com.tf.showviewer.documentview.DocumentView;
import com.tf.showviewer.text.AlignmentConstants;
import com.tf.showviewer.text.TextDocumentView;

import java.awt.Component;
import java.awt.Dimension;
import java.net.URI;
import java.util.Hashtable;
import java.util.LinkedList;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;

public class MenuBuilder {

	/**
	 * Each kind selects one id list in buildItemList. Every list starts with 23, 24, 25 and, for
	 * every kind except 8, a separator. Kinds 8 and 9 have no case of their own, so kind 8 yields
	 * [23, 24, 25] and kind 9 yields [23, 24, 25, separator].
	 */
	public static final int MENU_KIND_0 = 0;

	public static final int MENU_KIND_1 = 1;

	public static final int MENU_KIND_2 = 2;

	public static final int MENU_KIND_3 = 3;

	public static final int MENU_KIND_4 = 4;

	public static final int MENU_KIND_5 = 5;

	public static final int MENU_KIND_6 = 6;

	public static final int MENU_KIND_7 = 7;

	public static final int MENU_KIND_8 = 8;

	public static final int MENU_KIND_9 = 9;

	public static final int MENU_KIND_10 = 10;

	public static final int MENU_KIND_11 = 11;

	public static final int MENU_KIND_12 = 12;

	public static final int MENU_KIND_13 = 13;

	public static final int MENU_KIND_14 = 14;

	public static final int MENU_KIND_15 = 15;

	public static final int MENU_KIND_16 = 16;

	public static final int MENU_KIND_17 = 17;

	public static final int MENU_KIND_18 = 18;

	public static final int MENU_KIND_19 = 19;

	/**
	 * Sentinel id placed in item lists where a separator belongs. buildMenu compares each id with
	 * it only after checking for the group ids, so it must never equal a real action id.
	 */
	private int separatorId;

	private ShowEditorContext context;

	/**
	 * Maps an Integer kind to a ControlPopupMenu and is read with an Integer key equal to the
	 * kind; dispose clears it and sets it to null.
	 */
	private Hashtable cache;

	public MenuBuilder(ShowEditorContext context) {
		separatorId = -1;
		cache = new Hashtable();
		this.context = context;
	}

	/**
	 * Returns the cached menu for kind when there is one, else a newly built one. Either way the
	 * invoker is set to inv so the menu belongs to the current component. Throws
	 * NullPointerException after dispose, because cache is then null.
	 */
	public ControlPopupMenu createMenu(int kind,
			JComponent inv) {
		ControlPopupMenu menu = null;
		if (cache.get(new Integer(kind)) == null) {
			menu = buildMenu(kind, inv);
		} else
			menu = (ControlPopupMenu) cache.get(new Integer(kind));
		menu.setInvoker(inv);
		return menu;
	}

	/**
	 * Adds components in the order of buildItemList's ids. An id without an action in the input
	 * map is dropped, because createMenuItem and createCheckItem return null, and id 33 is dropped
	 * when there is no active document. Example: kind 2 gives [23, 24, 25, -1, 61, 60], so three
	 * items, a separator and two more items.
	 */
	private ControlPopupMenu buildMenu(int kind, JComponent inv) {
		CascadingPopupMenu menu = new CascadingPopupMenu(this);
		menu.setInvoker(inv);
		LinkedList itemList = buildItemList(kind);
		// For kinds 12 and 15 this runs before any item is created from the context's actions, so
		// every item of those menus is built after the update.
		if (kind == MENU_KIND_12 || kind == MENU_KIND_15) {
			ShowActionUpdater.updateActionStates(context);
		}
		int submenuId = -1;
		for (int j = 0; j < itemList.size(); j++) {
			int itemId = ((Integer) itemList.get(j)).intValue();
			// A group id becomes a ControlMenu whose children come from getSubItemIds; sub ids
			// with no action are left out of the group.
			if (itemId == 251 ||
					itemId == 255) {
				ControlMenu group = createGroupItem(itemId);
				LinkedList subItemList = getSubItemIds(itemId);
				if (subItemList != null) {
					for (int k = 0; k < subItemList.size(); k++) {
						ControlMenuItem item = createMenuItem(((Integer) subItemList.get(k)).intValue());
						if (item != null)
							group.add(item);
					}

				}
				menu.add(group);
			} else
			if (itemId == separatorId)
				menu.addSeparator();
			else
			if (itemId == 53) {
				// Id 53 is a check item whose initial state is the grid's, as its toolbar toggle shows it.
				ControlCheckBoxMenuItem checkItem = createCheckItem(itemId, context.isUISelected(itemId));
				if (checkItem != null)
					menu.add(checkItem);
			} else
			if (itemId == 90) {
				// Id 90 is shown as a cascading item. A PopupMenuItemListener wraps the action and
				// PopupFactory2 builds a PopupControl for it. The item's own popup is given a 0x0
				// preferred size and then replaced by that control, and bindMenuItem ties item and
				// control together inside the CascadingPopupMenu.
				Action action = context.getInputMapManager().getAction(itemId);
				PopupMenuItemListener popupItem = new PopupMenuItemListener(this, action);
				PopupControl pCon = PopupFactory2.create(context,
						menu, popupItem);
				pCon.init();
				popupItem.setFocusable(true);
				JPopupMenu cpMenu = popupItem.getPopupMenu();
				cpMenu.setPreferredSize(new Dimension(0, 0));
				popupItem.setPopupMenu(pCon);
				popupItem.setToolTipText(null);
				if (popupItem != null) {
					menu.add(popupItem);
					menu.bindMenuItem(popupItem, pCon);
				}
			} else
			if (itemId == 33) {
				// Id 33 is a check item whose state is the active document's isOptionSelected;
				// without an active document no item is added at all.
				com.tf.showviewer.doc.ShowDocument dp = context.getEditorUI().getDocumentManager().getActiveDocument();
				if (dp != null) {
					ControlCheckBoxMenuItem checkItem = createCheckItem(itemId, dp.isOptionSelected());
					if (checkItem != null)
						menu.add(checkItem);
				}
			} else {
				ControlMenuItem item = createMenuItem(itemId);
				if (item != null)
					menu.add(item);
			}
		}

		// In restricted mode only the last component is checked, and it is removed if it is a
		// separator. Kind 9's list, for example, ends with a separator.
		if (ApplicationManager.isRestrictedMode()) {
			Component c = menu.getComponent(menu.getComponentCount() - 1);
			if ((c instanceof javax.swing.JPopupMenu.Separator))
				menu.remove(c);
		}
		return menu;
	}

	/**
	 * Returns null when the input map has no action for itemId. The item takes its disabled icon
	 * from the action's "DisabledIcon" value and shows neither a tooltip nor an accelerator;
	 * updateHyperlinkItem may then disable it.
	 */
	private ControlMenuItem createMenuItem(int itemId) {
		Action action = context.getInputMapManager().getAction(itemId);
		ControlMenuItem item = null;
		if (action != null) {
			item = new ControlMenuItem(action);
			item.setDisabledIcon((Icon) action.getValue("DisabledIcon"));
			item.enableInputMethods(false);
			item.setToolTipText(null);
			item.setAccelerator(null);
			updateHyperlinkItem(itemId, item);
		}
		return item;
	}

	/**
	 * Built like createMenuItem, but the accelerator is not cleared and no hyperlink check is
	 * made. initial sets the selected state, and null is returned when no action exists.
	 */
	private ControlCheckBoxMenuItem createCheckItem(int itemId, boolean initial) {
		Action action = context.getInputMapManager().getAction(itemId);
		ControlCheckBoxMenuItem item = null;
		if (action != null) {
			item = new ControlCheckBoxMenuItem(action);
			item.enableInputMethods(false);
			item.setToolTipText(null);
			item.setDisabledIcon((Icon) action.getValue("DisabledIcon"));
			item.setSelected(initial);
		}
		return item;
	}

	private void updateHyperlinkItem(int itemId, ControlMenuItem item) {
		if (itemId == 210) {
			DocumentView documentView = null;
			Integer hlinkNumber = null;
			documentView = context.getEditorUI().getDocumentView();
			if (documentView.isOutlineView()) {
				ShowTextPane stp = (ShowTextPane) ((OutlineView) documentView).getTextPane();
				hlinkNumber = HyperlinkAction.getSelectedTextHyperlinkInfo(stp, null).getHyperlinkId();
			} else
			if (documentView.isEditorView()) {
				DrawingEditor editor = context.getEditorUI().getDrawingEditor();
				ShowTextBlock stb = editor.getEditingTextBlock();
				if (stb != null) {
					TextDocumentView textView = stb.getTextView();
					hlinkNumber = HyperlinkAction.getSelectedTextHyperlinkInfo(textView, stb.getSelectionRange()).getHyperlinkId();
				} else {
					DrawingShape dr = editor.getSelection().getSelected(0);
					com.tf.showviewer.doc.drawingmodel.ShowClientData auto = (com.tf
							.showviewer.doc.drawingmodel.ShowClientData) dr.getClientData();
					if (auto != null) {
						if (auto.getTextReference() != null && (dr.getClientTextbox() instanceof com.tf.showviewer.doc.drawingmodel.ShowClientTextbox)) {
							hlinkNumber = (Integer) ((com.tf.showviewer.doc.drawingmodel.ShowClientTextbox) dr.getClientTextbox()).getTextContent().getParagraph(0).getAttributes().getAttribute(AlignmentConstants.HYPERLINK_ID);
						} else {
							hlinkNumber = auto.getHyperlinkId();
						}
					}
				}
			}
			if (hlinkNumber != null) {
				com.tf.showviewer.doc.external.ExternalHyperlink hlink = (com.tf.showviewer.doc.external.ExternalHyperlink) context
						.getEditorUI().getExternalObjectList().getObject(hlinkNumber);
				if (hlink != null) {
					URI uri = hlink.getUri();
					if (uri != null &&
							(uri.toString().startsWith("ppaction://hlinkshowjump") || uri.toString()
							.startsWith("ppaction://customshow")))
						item.setEnabled(false);
				}
			}
		}
	}

	/**
	 * Returns null when the input map has no action for itemId.
	 */
	private ControlMenu createGroupItem(int itemId) {
		Action action = context.getInputMapManager().getAction(itemId);
		ControlMenu group = null;
		if (action != null)
			group = new ControlMenu(action);
		return group;
	}

	/**
	 * Assembles the ordered Integer ids for a kind, with separatorId marking separators. Kinds 10,
	 * 12, 15, 18 and 19 end with 209, 210, 212 when hasHyperlink is true and with 69 otherwise.
	 * Kinds 16 and 17 insert a separator and those three ids only when it is true, and add nothing
	 * in their place otherwise.
	 */
	private LinkedList buildItemList(int kind) {
		LinkedList list = new LinkedList();
		list.add(new Integer(23));
		list.add(new Integer(24));
		list.add(new Integer(25));
		if (kind != MENU_KIND_8)
			list.add(new Integer(separatorId));
		switch (kind) {
			case MENU_KIND_0:
				list.add(new Integer(59));
				break;

			case MENU_KIND_1:
				list.add(new Integer(59));
				break;

			case MENU_KIND_2:
				list.add(new Integer(61));
				list.add(new Integer(60));
				break;

			case MENU_KIND_3:
				list.add(new Integer(59));
				list.add(new Integer(29));
				list.add(new Integer(separatorId));
				list.add(new Integer(89));
				list.add(new Integer(92));
				list.add(new Integer(separatorId));
				list.add(new Integer(114));
				break;

			case MENU_KIND_4:
				list.add(new Integer(59));
				list.add(new Integer(62));
				list.add(new Integer(29));
				list.add(new Integer(separatorId));
				list.add(new Integer(89));
				list.add(new Integer(90));
				list.add(new Integer(95));
				list.add(new Integer(92));
				list.add(new Integer(separatorId));
				list.add(new Integer(114));
				break;

			case MENU_KIND_5:
				list.add(new Integer(61));
				list.add(new Integer(60));
				list.add(new Integer(62));
				list.add(new Integer(29));
				// 33 and 94 are listed only when the presentation reports extended features;
				// otherwise kind 5 leaves both out.
				if (context.getEditorUI().getPresentation().hasExtendedFeatures())
					list.add(new Integer(33));
				list.add(new Integer(34));
				list.add(new Integer(separatorId));
				list.add(new Integer(89));
				if (context.getEditorUI().getPresentation().hasExtendedFeatures())
					list.add(new Integer(94));
				list.add(new Integer(92));
				list.add(new Integer(separatorId));
				list.add(new Integer(114));
				break;

			case MENU_KIND_6:
				list.add(new Integer(53));
				list.add(new Integer(54));
				list.add(new Integer(separatorId));
				list.add(new Integer(89));
				list.add(new Integer(90));
				list.add(new Integer(92));
				list.add(new Integer(separatorId));
				list.add(new Integer(114));
				break;

			case MENU_KIND_7:
				list.add(new Integer(53));
				list.add(new Integer(54));
				list.add(new Integer(separatorId));
				list.add(new Integer(89));
				list.add(new Integer(92));
				list.add(new Integer(separatorId));
				list.add(new Integer(114));
				break;

			case MENU_KIND_10:
				list.add(new Integer(271));
				list.add(new Integer(separatorId));
				list.add(new Integer(262));
				list.add(new Integer(separatorId));
				list.add(new Integer(251));
				list.add(new Integer(255));
				list.add(new Integer(separatorId));
				list.add(new Integer(260));
				list.add(new Integer(113));
				list.add(new Integer(261));
				list.add(new Integer(separatorId));
				if (hasHyperlink(kind)) {
					list.add(new Integer(209));
					list.add(new Integer(210));
					list.add(new Integer(212));
				} else {
					list.add(new Integer(69));
				}
				break;

			case MENU_KIND_11:
				list.add(new Integer(271));
				list.add(new Integer(separatorId));
				list.add(new Integer(251));
				list.add(new Integer(255));
				list.add(new Integer(separatorId));
				list.add(new Integer(260));
				list.add(new Integer(113));
				list.add(new Integer(261));
				list.add(new Integer(separatorId));
				list.add(new Integer(69));
				break;

			case MENU_KIND_12:
				list.add(new Integer(271));
				list.add(new Integer(separatorId));
				list.add(new Integer(262));
				list.add(new Integer(81));
				list.add(new Integer(82));
				list.add(new Integer(separatorId));
				list.add(new Integer(251));
				list.add(new Integer(255));
				list.add(new Integer(separatorId));
				list.add(new Integer(260));
				list.add(new Integer(113));
				list.add(new Integer(261));
				list.add(new Integer(separatorId));
				if (hasHyperlink(kind)) {
					list.add(new Integer(209));
					list.add(new Integer(210));
					list.add(new Integer(212));
				} else {
					list.add(new Integer(69));
				}
				break;

			case MENU_KIND_13:
				list.add(new Integer(271));
				list.add(new Integer(separatorId));
				list.add(new Integer(81));
				list.add(new Integer(82));
				list.add(new Integer(separatorId));
				list.add(new Integer(251));
				list.add(new Integer(255));
				list.add(new Integer(separatorId));
				list.add(new Integer(260));
				list.add(new Integer(113));
				list.add(new Integer(261));
				list.add(new Integer(separatorId));
				list.add(new Integer(69));
				break;

			case MENU_KIND_14:
				list.add(new Integer(271));
				list.add(new Integer(separatorId));
				list.add(new Integer(81));
				list.add(new Integer(82));
				list.add(new Integer(separatorId));
				list.add(new Integer(251));
				list.add(new Integer(255));
				list.add(new Integer(separatorId));
				list.add(new Integer(260));
				list.add(new Integer(113));
				list.add(new Integer(261));
				list.add(new Integer(separatorId));
				list.add(new Integer(69));
				break;

			case MENU_KIND_15:
				list.add(new Integer(271));
				list.add(new Integer(separatorId));
				list.add(new Integer(262));
				list.add(new Integer(81));
				list.add(new Integer(82));
				list.add(new Integer(separatorId));
				list.add(new Integer(260));
				list.add(new Integer(113));
				list.add(new Integer(261));
				list.add(new Integer(separatorId));
				if (hasHyperlink(kind)) {
					list.add(new Integer(209));
					list.add(new Integer(210));
					list.add(new Integer(212));
				} else {
					list.add(new Integer(69));
				}
				break;

			case MENU_KIND_16:
				list.add(new Integer(271));
				list.add(new Integer(separatorId));
				list.add(new Integer(81));
				list.add(new Integer(82));
				list.add(new Integer(separatorId));
				list.add(new Integer(255));
				if (hasHyperlink(kind)) {
					list.add(new Integer(separatorId));
					list.add(new Integer(209));
					list.add(new Integer(210));
					list.add(new Integer(212));
				}
				list.add(new Integer(separatorId));
				list.add(new Integer(113));
				list.add(new Integer(261));
				break;

			case MENU_KIND_17:
				list.add(new Integer(81));
				list.add(new Integer(82));
				list.add(new Integer(separatorId));
				list.add(new Integer(281));
				list.add(new Integer(282));
				list.add(new Integer(283));
				list.add(new Integer(284));
				list.add(new Integer(separatorId));
				list.add(new Integer(285));
				list.add(new Integer(286));
				list.add(new Integer(separatorId));
				list.add(new Integer(287));
				list.add(new Integer(288));
				list.add(new Integer(separatorId));
				list.add(new Integer(261));
				list.add(new Integer(289));
				if (hasHyperlink(kind)) {
					list.add(new Integer(separatorId));
					list.add(new Integer(209));
					list.add(new Integer(210));
					list.add(new Integer(212));
				}
				break;

			case MENU_KIND_18:
				list.add(new Integer(59));
				list.add(new Integer(29));
				list.add(new Integer(separatorId));
				list.add(new Integer(81));
				list.add(new Integer(241));
				list.add(new Integer(separatorId));
				if (hasHyperlink(kind)) {
					list.add(new Integer(209));
					list.add(new Integer(210));
					list.add(new Integer(212));
				} else {
					list.add(new Integer(69));
				}
				break;

			case MENU_KIND_19:
				list.add(new Integer(271));
				list.add(new Integer(separatorId));
				// Ids 207 and 208 (its settings) are added only when exactly one media shape is selected. 207's Name is
				// rewritten on the shared action each time, so every user of action 207 sees the
				// sound or movie label.
				if (isSoundOrMovie(kind)) {
					Action rplUtilAct = context.getInputMapManager().getAction(207);
					DrawingSelection ds = context
							.getEditorUI().getDrawingEditor()
							.getSelection();
					// The cast holds because isSoundOrMovie returns true only when exactly one
					// shape is selected and that shape is a MediaShape.
					if (((com.tf.showviewer.doc.drawingmodel.MediaShape) ds.getSelected(0)).isSound())
						rplUtilAct.putValue("Name", ResourceStrings.getString("IDS_MENU_MISC_SOUND_PLAY"));
					else rplUtilAct.putValue("Name", ResourceStrings.getString("IDS_MENU_MISC_MOVIE_PLAY"));
					list.add(new Integer(207));
					list.add(new Integer(208));
				}

				// In restricted mode the 311/312 entry and its separator are left out, so 251
				// follows 207/208 or the separator after 271.
				if(!ApplicationManager.isRestrictedMode())
				{
				// UI state 51 picks the id: selected gives 312, not selected gives 311.
				boolean visibility = context.isUISelected(51);
				if (visibility)
					list.add(new Integer(312));
				else
					list.add(new Integer(311));
				list.add(new Integer(separatorId));
				}
				list.add(new Integer(251));
				list.add(new Integer(255));
				list.add(new Integer(separatorId));
				list.add(new Integer(113));
				list.add(new Integer(261));
				list.add(new Integer(separatorId));
				if (hasHyperlink(kind)) {
					list.add(new Integer(209));
					list.add(new Integer(210));
					list.add(new Integer(212));
				} else {
					list.add(new Integer(69));
				}
				break;
		}
		return list;
	}

	/**
	 * True only for kind 19 with exactly one selected shape that is a MediaShape; every other kind
	 * gives false without reading the selection.
	 */
	private boolean isSoundOrMovie(int kind) {
		boolean result = false;
		switch (kind) {
			case MENU_KIND_19:
				DrawingSelection ds =
					context.getEditorUI().getDrawingEditor().getSelection();
				if (ds.getSelectedCount() == 1 &&
						(ds.getSelected(0) instanceof com.tf.showviewer.doc.drawingmodel.MediaShape))
					result = true;
				break;
		}
		return result;
	}

	/**
	 * Reads the hyperlink id for the part of the selection that matters to kind. Kinds 10, 12 and
	 * 19 use the first selected shape, and kinds 15, 16 and 17 use the selected text of the block
	 * being edited (no id when none is being edited). Kind 18 uses the outline text pane's
	 * selection, only in outline view. Every other kind returns false.
	 */
	private boolean hasHyperlink(int kind) {
		boolean hasLink = false;
		Integer hlinkNumber = null;
		switch (kind) {
			case MENU_KIND_10:
			case MENU_KIND_12:
			case MENU_KIND_19:
				DrawingShape dr = context
						.getEditorUI().getDrawingEditor()
						.getSelection().getSelected(0);
				com.tf.showviewer.doc.drawingmodel.ShowClientData auto =
					(com.tf.showviewer.doc.drawingmodel.ShowClientData) dr.getClientData();
				if (auto != null) {
					if (auto.getTextReference() != null && (dr.getClientTextbox() instanceof com.tf.showviewer.doc.drawingmodel.ShowClientTextbox)) {
						// In view mode 4 a shape whose link would come from its text counts as
						// having none, because the switch exits with hlinkNumber still null.
						if (context.getEditorUI().getViewMode() == 4) {
							break;
						}
						// Only paragraph 0's attribute is read, so a link set on a later paragraph
						// is not seen here.
						hlinkNumber = (Integer) ((com.tf.showviewer.doc.drawingmodel.ShowClientTextbox) dr.getClientTextbox()).getTextContent()
								.getParagraph(0).getAttributes()
								.getAttribute(AlignmentConstants.HYPERLINK_ID);
					} else {
						hlinkNumber = auto.getHyperlinkId();
					}
				}
				break;
			case MENU_KIND_15:
			case MENU_KIND_16:
			case MENU_KIND_17:
				ShowTextBlock stb = context.getEditorUI().getDrawingEditor().getEditingTextBlock();
				if (stb != null) {
					TextDocumentView textView = stb.getTextView();
					hlinkNumber = HyperlinkAction.getSelectedTextHyperlinkInfo(textView, stb.getSelectionRange()).getHyperlinkId();
				}
				break;
			case MENU_KIND_18:
				DocumentView documentView = null;
				documentView = context.getEditorUI().getDocumentView();
				if (documentView.isOutlineView()) {
					ShowTextPane stp = (ShowTextPane) ((OutlineView) documentView).getTextPane();
					hlinkNumber = HyperlinkAction.getSelectedTextHyperlinkInfo(stp, null).getHyperlinkId();
				}
				break;
		}
		if (hlinkNumber != null) {
			com.tf.showviewer.doc.external.ExternalHyperlink hlink = (com.tf.showviewer.doc.external.ExternalHyperlink) context
					.getEditorUI().getExternalObjectList().getObject(hlinkNumber);
			if (hlink != null) {
				URI uri = hlink.getUri();
				if (uri == null && hlink.getSubAddress() == null)
					return false;
				if (uri != null && "ppaction://noaction".equals(uri.toString()))
					return false;
				hasLink = true;
			}
		}
		return hasLink;
	}

	/**
	 * Child ids of the two group ids: 251 gives [252, 253] and 255 gives [256, 257, 258, 259]. Any
	 * other id gives null, and buildMenu then adds the group with no children.
	 */
	private LinkedList getSubItemIds(int itemId) {
		LinkedList list = null;
		switch (itemId) {
			case 251:
				list = new LinkedList();
				list.add(new Integer(252));
				list.add(new Integer(253));
				break;

			case 255:
				list = new LinkedList();
				list.add(new Integer(256));
				list.add(new Integer(257));
				list.add(new Integer(258));
				list.add(new Integer(259));
				break;
		}
		return list;
	}

	/**
	 * After this, cache and context are null, so the builder must be discarded rather than asked
	 * for more menus.
	 */
	public void dispose() {
		cache.clear();
		cache = null;
		context = null;
	}
}
