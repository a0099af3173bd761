/*
 * Task pane with a collapsible bar on the west and, built lazily on the first setVisible(true), a
 * header plus a card panel holding six cards, each keyed by an action id and listed in a popup
 * menu. currentView is -1 until initPanels ends with showView, and hasSelection guards every
 * method that touches the lazily built parts. showView switches the card and syncs the popup check
 * mark, header text, enabled states and the visible card's contents. Document changes and view
 * events are forwarded to whichever visible card implements PaneRefreshable.
 */
package com.tf.show.ui.taskpane;

import com.tf.common.control.ActionButton;
import com.tf.common.control.TFPanel;
import com.tf.common.i18n.LocaleUtil;
import com.tf.show.action.format.SlideColorSchemeAction;
import com.tf.show.ui.EditorBasePane;
import com.tf.show.ui.taskpane.slidedesign.colorscheme.ColorSchemePane;
import com.tf.show.ui.taskpane.slidedesign.designtemplate.DesignTemplatePanel;
import com.tf.show.ui.taskpane.slidelayout.SlideLayoutPane;
import com.tf.show.ui.taskpane.table.TableStyleOptionsPanel;
import com.tf.show.ui.taskpane.xslideshow.SlideShowPane;
import com.tf.show.ui.taskpane.xslideshow.SlideTimingModel;
import com.tf.showviewer.action.ShowAction;
import com.tf.showviewer.doc.DocumentChangeListener;
import com.tf.showviewer.doc.ShowDocument;
import com.tf.showviewer.ui.event.ViewEvent;
import com.tf.showviewer.ui.event.ViewEventListener;
import com.tf.showviewer.util.ColorUtil;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class SlideTaskPane extends TFPanel implements PaneConstants, DocumentChangeListener, ViewEventListener {

	private static final long serialVersionUID = 1L;

	/**
	 * Added to the slide layout pane's minimum width when the minimum size is computed in
	 * initPanels.
	 */
	public static final int PANEL_PADDING = 18;

	/* Proper attributes */
	private int currentView = -1;
	private EditorBasePane taskPaneContext;
	/**
	 * Short description of the current view's action, fitted into the header; empty when the
	 * action is null.
	 */
	private String description = "";

	/* Proper components */
	private TaskPaneHeader header;
	/**
	 * Set by TaskPaneHeader through setToggleButton, so it stays null until initPanels has built
	 * the header.
	 */
	private ActionButton toggleButton;
	private LayoutPopupMenu popupMenu;
	private JPanel cardPanel;
	private CardLayout cardLayout;

	private SlideLayoutPane slideLayoutPanel;
	/* Design template */
	private DesignTemplatePanel designTemplatePanel;
	private JPanel colorSchemePanel;
	private JPanel tablePanel;
	private JPanel slideShowPanel;
	private JPanel layoutListPanel;
	/**
	 * Created on first use by getSlideShowSettings.
	 */
	private SlideTimingModel slideShowSettings;

	public SlideTaskPane(EditorBasePane context) {
		super();

		taskPaneContext = context;
		initLayout();
	}

	public void updateUI() {
		super.updateUI();

		// The popup menu exists only after initPanels.
		if (popupMenu != null) {
			popupMenu.updateUI();
		}

		this.setBackground(ColorUtil.getPaneBackground());
	};

	public void setOpaque(boolean isOpaque) {
		// Ignores the argument; the pane is always opaque.
		super.setOpaque(true);
	};

	public void initLayout() {
		// Runs from the constructor and adds only the collapsible bar; everything else waits for
		// initPanels.
		TaskPaneUtils.initResources();

		setLayout(new BorderLayout());
		/* Bar for collapse and expand task pane */
		add(new CollapsibleBar(taskPaneContext), BorderLayout.WEST);
	}

	/**
	 * Create inner panel contents and initialize them
	 */
	public void initPanels() {
		/* Header */
		header = new TaskPaneHeader(this);
		// The header constructor has just stored the toggle button, so the header must be created
		// first; the menu's constructor uses this anchor directly and would fail on null.
		popupMenu = new LayoutPopupMenu(this, toggleButton);

		// for switch of contents
		cardPanel = new JPanel();
		cardPanel.setOpaque(false);
		// Cards are named by the string form of their action id, the same string showView passes
		// to the layout.
		cardPanel.setLayout(cardLayout = new CardLayout());
		cardPanel.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

		// main background
		final JPanel centerPanel = new TaskPaneBackground(this);
		centerPanel.setLayout(new BorderLayout());
		centerPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		centerPanel.setOpaque(true);
		centerPanel.setBackground(ColorUtil.getPaneBackground());

		// The body panel holds the header at the top and the cards below.
		final TaskPaneBodyPanel bodyBackground = new TaskPaneBodyPanel(this);
		bodyBackground.setOpaque(true);
		bodyBackground.setLayout(new BorderLayout());
		bodyBackground.add(header, BorderLayout.NORTH);
		bodyBackground.add(cardPanel, BorderLayout.CENTER);

		centerPanel.add(bodyBackground);
		this.add(centerPanel, BorderLayout.CENTER);

		// SlideLayout
		slideLayoutPanel = new SlideLayoutPane(taskPaneContext);
		// addCard also adds the card's action to the popup menu, so it must follow the menu's
		// creation.
		this.addCard(90, slideLayoutPanel);

		// Set minimum size according to slideLayoutPanel
		int minimumWidth = PANEL_PADDING + slideLayoutPanel.getMinimumSize().width;
		int minimumHeight = 100 + slideLayoutPanel.getMinimumSize().height;

		if (LocaleUtil.getLocale().equals(LocaleUtil.EXTRA_WIDTH_LOCALE)
				|| LocaleUtil.getLocale().equals(LocaleUtil.EXTRA_WIDTH_LOCALE_ALT)) {
			minimumWidth += 10;
		}

		// Each locale is matched either by its constant or by its string form; e.g. Hungarian
		// turns 218 into 238.
		if (LocaleUtil.getLocale().equals(LocaleUtil.NORWEGIAN) || LocaleUtil.getLocale().toString().equals("no_NO")) {
			minimumWidth += 10;
		}

		if (LocaleUtil.getLocale().equals(LocaleUtil.HUNGARIAN) || LocaleUtil.getLocale().toString().equals("hu_HU")) {
			minimumWidth += 20;
		}

		if (LocaleUtil.getLocale().equals(LocaleUtil.TRADITIONAL_CHINESE)
				|| LocaleUtil.getLocale().toString().equals("zh_TW")) {
			minimumWidth += 10;
		}

		// Only the slide layout pane feeds the minimum size; later cards do not change it.
		setMinimumSize(new Dimension(minimumWidth, minimumHeight));

		// designTemplatePanel
		this.designTemplatePanel = new DesignTemplatePanel(taskPaneContext);
		// DesignTemplate
		this.addCard(89, this.designTemplatePanel);

		// colorSchemePanel
		this.colorSchemePanel = new ColorSchemePane(taskPaneContext);
		// ColorScheme
		this.addCard(91, this.colorSchemePanel);

		// table
		this.tablePanel = new TableStyleOptionsPanel(taskPaneContext);
		this.addCard(93, this.tablePanel);

		// slideShowPanel
		this.slideShowPanel = new SlideShowPane(taskPaneContext, getSlideShowSettings());
		// layout
		this.layoutListPanel = new TransitionPane(taskPaneContext);
		// The slide show card shares the settings object returned by getSlideShowSettings.
		this.addCard(113, this.slideShowPanel);
		this.addCard(114, this.layoutListPanel);

		// This sets currentView, so hasSelection turns true and setVisible never rebuilds the
		// panels.
		this.showView(90);
	}

	/**
	 * Refreshes the currently visible card.
	 */
	public void updateCurrentPanel() {
		if (!hasSelection()) {
			return;
		}
		/* For card */
		PaneRefreshable components = findVisibleCard();

		if (null != components) {
			components.refresh();
		}
	}

	private PaneRefreshable findVisibleCard() {
		if (!hasSelection()) {
			return null;
		}

		PaneRefreshable visibleCard = null;
		// Scans the cards in the order they were added; CardLayout shows one card at a time, so
		// this finds the shown card, or null if that card is not PaneRefreshable.
		for (int i = 0, cnt = cardPanel.getComponentCount(); i < cnt; i++) {
			Component component = cardPanel.getComponent(i);
			if ((component != null && component.isVisible())
					&& (component instanceof PaneRefreshable)) {
				visibleCard = (PaneRefreshable) component;
				break;
			}
		}
		return visibleCard;
	}

	public DesignTemplatePanel getDesignTemplatePanel() {
		return designTemplatePanel;
	}

	/**
	 * Returns whether a card is selected.
	 * 
	 * @return <li>true if a card is selected. <li>false otherwise
	 */
	public boolean hasSelection() {
		return currentView != -1;
	}

	/**
	 * Initialize or clear inter-panel contents and states.
	 */
	public void setVisible(boolean aFlag) {
		if (aFlag) {
			// Panels are built on the first show, before the component itself is made visible.
			if (!hasSelection()) {
				initPanels();
			}
			super.setVisible(aFlag);
		} else if (hasSelection()) {
			// With false, only the popup menu is hidden, and only once the panels exist.
			popupMenu.hide();
		}
	}

	/**
	 * Add a card to the task pane.
	 * 
	 * @param index
	 *            the related card id
	 * @param card
	 *            the inner panel
	 */
	private void addCard(int index, JPanel card) {
		cardPanel.add(card, String.valueOf(index));

		// Push related action into popup menu
		ShowAction action = (ShowAction) taskPaneContext.getFrame().getInputMapManager()
				.getAction(index);
		popupMenu.addActionItem(action);
	}

	/**
	 * Try to switch view to specific card
	 * 
	 * @param id
	 *            the card id.
	 */
	public void showView(int id) {
		// Assigned before the check, so showView(-1) clears the selection and does nothing else.
		currentView = id;

		if (hasSelection()) {
			popupMenu.selectAction(id);
			// Relies on selectAction having matched a menu item for this id; otherwise the item
			// selected earlier is used.
			Action action = popupMenu.getSelectedItem().getAction();
			if (action != null) {
				// The color scheme card takes its header text from action 89, the action of the
				// card added with the design template panel.
				if (action instanceof SlideColorSchemeAction) {
					action = taskPaneContext.getFrame().getInputMapManager()
							.getAction(89);
				}
				// The action must carry a short description, since toString is called on it.
				description = action.getValue(Action.SHORT_DESCRIPTION)
						.toString();
				toggleButton.setToolTipText(TaskPaneUtils
						.getString("IDS_TASKPANE_TASKLABEL_TOOLTIP"));
			} else {
				description = "";
				toggleButton.setToolTipText(null);
			}

			// Fit the description into the header
			updateHeaderText();

			// The card is switched after the header text is set, then refreshed in its new state.
			cardLayout.show(cardPanel, String.valueOf(currentView));

			// state refresh & revalidate for current panel
			updateEnabledState(false);
			updateCurrentPanel();
		}
	}

	public int getCurrentView() {
		return currentView;
	}

	/**
	 *Refresh Slide Show.
	 */
	public void refreshSlideShow() {
		// Enabled states are updated first; only the slide show card is refreshed, and only while
		// it is the visible card.
		updateEnabledState(false);
		PaneRefreshable components = findVisibleCard();

		if (components instanceof SlideShowPane) {
			components.refresh();
		}
	}

	/**
	 * Updates the enabled state of the cards.
	 */
	public void updateEnabledState(boolean isNoSlideSelected) {
		if (!hasSelection()) {
			return;
		}
		StateProvider stateType;
		if (isNoSlideSelected) {
			// No selected slide forces the empty-view state; otherwise the state follows the
			// context's view mode.
			stateType = ShowStateUtil.EmptyView;
		} else {
			Integer modelType = Integer.valueOf(taskPaneContext.getViewMode());
			stateType = ShowStateUtil.stateOf(modelType);
		}

		// Each card takes a different flag from the same state; the table card gets none, and the
		// design template card is refreshed instead.
		slideLayoutPanel.setEnabled(stateType.isVisible());
		colorSchemePanel.setEnabled(stateType.isEnabled());
		slideShowPanel.setEnabled(stateType.isSelected());
		layoutListPanel.setEnabled(stateType.isExpanded());

		this.designTemplatePanel.refresh();
	}

	/**
	 * Removes all pane contents and listeners.
	 */
	public void dispose() {
		// Removes the mouse listener that TaskPaneHeader added to the toggle button, which exists
		// only after initPanels.
		if (hasSelection()) {
			toggleButton.removeMouseListener(taskPaneContext.getFrame()
					.getUIContainerManager());
		}
		// The instanceof test is also false while the panel is still null.
		if (slideShowPanel instanceof SlideShowPane) {
			((SlideShowPane) slideShowPanel).dispose();
		}

		if (cardPanel != null) {
			cardPanel.removeAll();
		}
		removeAll();
	}

	/**
	 * Passes the checked state to the slide layout pane.
	 * 
	 * @param state
	 *            the checked state.
	 */
	public void updateSlideLayout(boolean state) {
		if (hasSelection()) {
			slideLayoutPanel.setShowChecked(state);
		}
	}

	/**
	 * Fits the description into the header label, cutting it at the
	 * available width.
	 */
	private void updateHeaderText() {
		// Available width is the header width minus both margins and 9 more, e.g. 250 - 2 * 5 - 9
		// = 231 for a margin of 5.
		Dimension headerSize = header.getSize();
		Dimension availSize = new Dimension(headerSize.width
				- ColorUtil.getHeaderMargin() * 2 - 9, toggleButton.getHeight());
		Action action = toggleButton.getAction();
		// Without a graphics context, e.g. before the pane is displayable, the whole description
		// is used unmeasured.
		Graphics g = getGraphics();

		if (g != null) {
			JLabel label = new JLabel();
			FontMetrics metrics = g.getFontMetrics(label.getFont().deriveFont(
					java.awt.Font.BOLD));
			StringBuffer body = new StringBuffer();

			// Adds one character at a time, measuring the prefix in bold, and drops the character
			// that first crosses the available width.
			for (int i = 0; i < description.length(); i++) {
				body.append(description.charAt(i));
				double length = metrics
						.getStringBounds(body.toString(), g).getWidth();

				if (length > availSize.width) {
					body.deleteCharAt(body.length() - 1);
					break;
				}
			}

			// If not even the first character fits, for instance while the header still has zero
			// width, the full description is used, or the layout-list label when the description
			// is empty.
			if (body.length() == 0) {
				if (description.length() > 0) {
					body.append(description);
				} else {
					body.append(TaskPaneUtils
							.getString("IDS_TASKPANE_LAYOUT_LIST"));
				}
			}

			// The text is written into the toggle button's action NAME.
			action.putValue(Action.NAME, body.toString().intern());
		} else {
			action.putValue(Action.NAME, description);
		}
	}

	@Override
	public void updateDocument(ShowDocument document) {
		if (hasSelection()) {
			PaneRefreshable components = findVisibleCard();

			if (null != components) {
				components.onDocumentChanged(document);
			}
		}
	}

	public SlideTimingModel getSlideShowSettings() {
		if (slideShowSettings == null) {
			slideShowSettings = new SlideTimingModel(taskPaneContext);
		}
		return slideShowSettings;
	}

	@Override
	public void handleEvent(ViewEvent ev) {
		if (hasSelection()) {
			PaneRefreshable components = findVisibleCard();

			if (null != components) {
				components.onViewEvent(ev);
			}

			// After the card has handled the event, enabled states are recomputed, using the
			// empty-view state when no slide is current.
			updateEnabledState(taskPaneContext.getCurrentSlide() == null);
		}
	}

	/**
	 * Package accessors let the header and popup menu reach the context, the toggle button and the
	 * header refit.
	 */
	static EditorBasePane getContext(SlideTaskPane pane) {
		return pane.taskPaneContext;
	}

	static ActionButton setToggleButton(SlideTaskPane pane, ActionButton button) {
		// Returns the button it stores.
		pane.toggleButton = button;
		return button;
	}

	static ActionButton getToggleButton(SlideTaskPane pane) {
		return pane.toggleButton;
	}

	static void refreshHeader(SlideTaskPane pane) {
		pane.updateHeaderText();
	}
}
