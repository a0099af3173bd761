/*
 * A task-pane panel that lists the current slide's animation effects in a TimingList, with move up
 * and move down buttons beneath it, and observes a SlideTimingModel. For each model event not sent
 * by the panel itself, it switches between the list card and a guide card, rebuilds the rows from
 * the model's timings and the slide's shapes, reselects the event's timings and updates the
 * buttons. User selections travel the other way: TimingListController calls selectEffects, which
 * fires an event with this panel as the source, and that event is then skipped here. The
 * constructor must create the components before laying them out and attaching listeners.
 */
package com.tf.show.ui.taskpane.xslideshow;

import com.tf.common.control.TFPanel;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.IShapeList;
import com.tf.show.ui.taskpane.ShowStateUtil;
import com.tf.show.ui.taskpane.TaskPaneUtils;
import com.tf.show.ui.taskpane.xslideshow.component.TimingList;
import com.tf.show.ui.taskpane.xslideshow.component.TimingListItem;
import com.tf.showviewer.filter.slidetiming.EffectTiming;
import com.tf.showviewer.filter.slidetiming.type.StartType;
import com.tf.showviewer.util.ColorUtil;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Rectangle;
import java.util.LinkedList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;

public class TimingPanel extends TFPanel implements TimingObserver {

    /**
     * Arrow icons that updateButtonStates swaps onto the move buttons as they are enabled or
     * disabled.
     */
    public Icon downEnabledIcon = com.tf.common.swing.IconLoader.getIcon(
	    "/com/tf/show/images/customanimation/downArrow_enable.png",
	    this.getClass());
    public Icon downDisabledIcon = com.tf.common.swing.IconLoader.getIcon(
	    "/com/tf/show/images/customanimation/downArrow_disable.png",
	    this.getClass());
    public Icon upEnabledIcon = com.tf.common.swing.IconLoader.getIcon(
	    "/com/tf/show/images/customanimation/upArrow_enable.png", this
		    .getClass());
    public Icon upDisabledIcon = com.tf.common.swing.IconLoader.getIcon(
	    "/com/tf/show/images/customanimation/upArrow_disable.png", this
		    .getClass());
    public Icon onClickIcon = com.tf.common.swing.IconLoader.getIcon("/com/tf/show/images/customanimation/list_onClick.png", this.getClass());
    public Icon afterPreviousIcon = com.tf.common.swing.IconLoader.getIcon("/com/tf/show/images/customanimation/list_afterPrevious.png", this.getClass());

    public static final Color borderColor = ColorUtil.getBorderColor();
    /**
     * Names of the list card and the guide card inside cardPanel.
     */
    public static final String listViewCard = "ListView";
    public static final String guideViewCard = "GuideView";

    private CardLayout cardLayout;
    private JPanel cardPanel;
    TimingList list;
    /**
     * Set while the timing menu is taken to be open from the drop button; TimingListController
     * sets and clears it to toggle the menu.
     */
    boolean popupShown = false;
    /**
     * The context menu that the controller shows; it is recreated on look-and-feel changes and set
     * to null by dispose.
     */
    TimingPopupMenu timingMenu;
    private JButton moveUpButton;
    private JButton moveDownButton;
    SlideTimingModel model;

    public TimingPanel(SlideTimingModel model) {
	this.model = model;
	
	// The order matters, because layoutPanel and attachListeners use the buttons, list and menu
	// that createButtons makes.
	createButtons();
	layoutPanel();
	attachListeners();
    }

    /**
     * Empties the menu, list, card panel and panel, and drops the references to them and to the
     * buttons; the panel cannot be used afterwards.
     */
    public void dispose() {
	if(timingMenu != null){
	    this.timingMenu.removeAll();
	    this.timingMenu = null;
	}
	this.list.removeAll();
	this.list = null;
	this.cardPanel.removeAll();
	this.cardPanel = null;
	this.moveUpButton = null;
	this.moveDownButton = null;
	
	this.removeAll();
    }
    
    @Override
    public void updateUI() {
	super.updateUI();
	// The menu is rebuilt so it picks up the new look and feel. The null check covers the call
	// made from the superclass constructor, which runs before createButtons has created the menu.
	if(this.timingMenu != null){
	    this.timingMenu.removeAll();
	    this.timingMenu = new TimingPopupMenu(this.model);
	}
    }

    @Override
    public void setOpaque(boolean opaque){
        // Opacity is forced off whatever the argument, so the panel stays transparent.
        super.setOpaque(false);
    }
    
    private void createButtons() {
	// Both move buttons start disabled, with disabled icons, until updateButtonStates finds a
	// selection that can move; their actions receive this panel.
	moveUpButton = new JButton(new MoveUpAction(this, null));
	moveUpButton.setIcon(upDisabledIcon);
	moveUpButton.setPreferredSize(new Dimension(25, 25));
	moveUpButton.setEnabled(false);
	moveDownButton = new JButton(new MoveDownAction(this, null));
	moveDownButton.setIcon(downDisabledIcon);
	moveDownButton.setPreferredSize(new Dimension(25, 25));
	moveDownButton.setEnabled(false);
	list = new TimingList();
	timingMenu = new TimingPopupMenu(this.model);
    }

    private void layoutPanel() {
	final TFPanel listPanel = createListPanel();
	final TFPanel buttonPanel = createButtonPanel();

	setOpaque(false);
	setLayout(new BorderLayout());
	add(listPanel, BorderLayout.CENTER);
	add(buttonPanel, BorderLayout.SOUTH);
    }

    private void attachListeners() {
	model.addObserver(this);
	final TimingListController controller = new TimingListController(this);
	list.addListSelectionListener(controller);
	list.addMouseListener(controller);
	list.getDropButton().addMouseListener(controller);
	list.addKeyListener(controller);
	list.addFocusListener(controller);
	list.addComponentListener(controller);
    }

    private TFPanel createButtonPanel() {
	TFPanel buttonPanel = new TFPanel();
	buttonPanel.setOpaque(false);
	buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
	JLabel label = new JLabel(TaskPaneUtils.getString("IDS_TASKPANE_XSLIDESHOW_UI_LISTUI_REORDER"));
	buttonPanel.add(moveUpButton);
	buttonPanel.add(Box.createRigidArea(new Dimension(5, 5)));
	buttonPanel.add(label);
	buttonPanel.add(Box.createRigidArea(new Dimension(5, 5)));
	buttonPanel.add(moveDownButton);

	return buttonPanel;
    }

    private TFPanel createListPanel() {
	GuidePanel guidePanel = createGuidePanel();
	cardLayout = new CardLayout();
	// The guide card is added first, so CardLayout shows it until showCard picks a card. Both
	// cards share one scroll pane that never shows a horizontal bar.
	cardLayout.addLayoutComponent(list, listViewCard);
	cardLayout.addLayoutComponent(guidePanel, guideViewCard);
	cardPanel = new JPanel();
	cardPanel.setLayout(cardLayout);
	cardPanel.add(guidePanel, guideViewCard);
	cardPanel.add(list, listViewCard);
	
	JScrollPane listScroll = new JScrollPane(cardPanel,
		JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
		JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
	listScroll.setBorder(BorderFactory.createLineBorder(borderColor));

	TFPanel listPanel = new TFPanel();
	listPanel.setOpaque(false);
	listPanel.setLayout(new BorderLayout());
	listPanel.setBorder(BorderFactory.createEmptyBorder(5, 6, 5, 7));
	listPanel.add(listScroll, BorderLayout.CENTER);

	return listPanel;
    }

    private GuidePanel createGuidePanel() {
	return new GuidePanel(this);
    }

    /**
     * Moving is enabled only for a non-empty, contiguous selection, and each direction only when
     * the block does not touch that end of the list. Example with 5 rows: rows 2–3 enable both
     * buttons, rows 3–4 enable only up, and rows 1 and 3 disable both.
     */
    public void updateButtonStates() {
	int[] indice = list.getSelectedIndices();
	if (indice == null || indice.length == 0) {
	    // selection is empty
	    moveUpButton.setEnabled(false);
	    moveDownButton.setEnabled(false);
	    moveUpButton.setIcon(upDisabledIcon);
	    moveDownButton.setIcon(downDisabledIcon);
	    
	    return;
	}
	// Checks neighbouring pairs, relying on getSelectedIndices returning indices in ascending
	// order.
	for (int i = 1; i < indice.length; i++) {
	    if (indice[i - 1] + 1 != indice[i]) {
		// if selection is not continuous
		moveUpButton.setEnabled(false);
		moveDownButton.setEnabled(false);
		moveUpButton.setIcon(upDisabledIcon);
		moveDownButton.setIcon(downDisabledIcon);
		return;
	    }
	}
	if (indice[0] == 0) {
	    // if selection contains the first one
	    moveUpButton.setEnabled(false);
	    moveUpButton.setIcon(upDisabledIcon);
	} else {
	    moveUpButton.setEnabled(true);
	    moveUpButton.setIcon(upEnabledIcon);
	}
	if (indice[indice.length - 1] == list.getModel().getSize() - 1) {
	    // if selection contains the last one
	    moveDownButton.setEnabled(false);
	    moveDownButton.setIcon(downDisabledIcon);
	} else {
	    moveDownButton.setEnabled(true);
	    moveDownButton.setIcon(downEnabledIcon);
	}
    }

    /**
     * @see com.tf.show.ui.taskpane.xslideshow.TimingObserver#timingChanged(com.tf.show.ui.taskpane.xslideshow.TimingEvent)
     */
    public void timingChanged(TimingEvent event) {
	// to skip the case where this panel is the source.
	if(event.getSource() instanceof TimingPanel){
	    return;
	}
	
	// The card is chosen before the rebuild, so a slide whose timings become empty, or a view that
	// is not editable, shows the guide.
	showCard();
	// Remove_Shapes rebuilds the rows without reselecting; any other type reaches default and only
	// refreshes the items and buttons.
	switch (event.getType()) {
	case Add_Effect:
	case Add_Motion_Path:
	case Modify_Effect:
	case Select_Effect:
	case Remove_Effect:
	case ViewStateChange:
	    rebuildList();
	    selectMatching(event);
	    break;
	case Remove_Shapes:
	    rebuildList();
	    break;
	default:
	}
	this.list.refreshItems();
	
	updateButtonStates();
    }

    /**
     * The list card shows only when the slide has timings and the view mode is editable; otherwise
     * the guide card shows.
     */
    private void showCard() {
	if (model.getTimings().size() > 0
		&& ShowStateUtil.forViewMode(Integer.valueOf(model.getView()
			.getViewMode())).isEditable()) {
	    cardLayout.show(cardPanel, listViewCard);
	} else {
	    cardLayout.show(cardPanel, guideViewCard);
	}
    }

    private void selectMatching(TimingEvent event) {
	// Reloads the slide timing into the list, then selects, in row order, every row whose timing
	// appears in the event's list.
	list.setSlideTiming(model.getSlideTiming());
	list.clearSelection();
	List l = event.getTimings();
	ListModel model = list.getModel();
	LinkedList indice = new LinkedList();
	for (int i = 0; i < model.getSize(); i++) {
	    if (l.contains(((TimingListItem) model.getElementAt(i)).timing)) {
		indice.add(Integer.valueOf(i));
	    }
	}
	if (indice.size() > 0) {
	    int[] selectInex = new int[indice.size()];
	    for (int i = 0; i < indice.size(); i++) {
		selectInex[i] = ((Integer) indice.get(i)).intValue();
	    }
	    list.setSelectedIndices(selectInex);
	    // Scrolling to the last matched row is queued with invokeLater, so it runs after the
	    // events already pending.
	    Rectangle rect = list.getCellBounds(
		    selectInex[indice.size() - 1], selectInex[indice.size() - 1]);
	    if (rect != null) {
		SwingUtilities.invokeLater(new ScrollToRectTask(this, rect));
	    }

	    list.repaint();
	}
    }

    private void rebuildList() {
	// without slides the list stays empty and disabled
	if (model.getView().getShowPane().getShowDocument().getSlideCount() <= 0) {
	    // With no slides, the list is emptied and disabled and nothing is added.
	    list.clearItems();
	    list.setEnabled(false);
	    return;
	}
	list.setEnabled(true);
	
	// Two passes: effects without a trigger shape are added first, in model order, and the
	// triggered effects collected in afterPreviousList are appended after them.
	LinkedList effects = model.getTimings();
	LinkedList afterPreviousList = new LinkedList();
	IShapeList drawings = model.getView().getCurrentSlide().getShapeList();
	// clear the list and rebuild it from effect list
	list.clearItems();
	// clickIndex counts every OnClick effect in the first pass, including those whose shape is
	// missing, so a row's number is its click step. Example: OnClick A, WithPrevious B, OnClick C
	// give rows numbered 1, none, 2.
	int clickIndex = 0;
	for (int i = 0; i < effects.size(); i++) {
	    EffectTiming effect = (EffectTiming) effects.get(i);
	    if(effect.getTriggerShape() != null){
		// seq던 withGroup던 간에 수행.예약. -> sync끝난 후 삽입.
		afterPreviousList.add(effect);
		continue;
	    }
	    
	    // Shapes are matched by id among the current slide's shapes; an effect whose shape is not
	    // found is still counted but gets no row.
	    DrawingShape drawing = findShape(effect.getShapeId(), drawings);
	    if (effect.getStartType() == StartType.OnClick) {
		clickIndex++;
	    }
	    if (drawing == null) {
		continue;
	    }
	    
	    // The first row always carries a number, even when it is not OnClick, in which case it is
	    // 0 if no OnClick came before; later rows are numbered only when they start on click.
	    if(list.getModel().getSize() == 0 || effect.getStartType() == StartType.OnClick){
		list.addItem(Integer.valueOf(clickIndex), drawing, effect);
	    }else{
		list.addItem(null, drawing, effect);
	    }
	    	
	}
	
	if(afterPreviousList.size() > 0){
	    DrawingShape beforeEffect_drawing = null;
	    // In the second pass, numbering restarts at 1 for each run of consecutive effects that
	    // share a trigger shape id. The first effect of a run is numbered whatever its start type,
	    // and later ones only if they are OnClick. Example: triggers X, X (with previous), Y give
	    // 1, none, 1.
	    int seqNum = 1;
	    for (int i = 0; i < afterPreviousList.size(); i++) {
		EffectTiming effect = (EffectTiming) afterPreviousList.get(i);
		DrawingShape drawing = findShape(effect.getShapeId(), drawings);
		if (drawing == null) {
		    continue;
		}
		
		if(beforeEffect_drawing == null){
		    beforeEffect_drawing = effect.getTriggerShape();
		    list.addItem(Integer.valueOf(seqNum++), drawing, effect);
		} else{
		    if(beforeEffect_drawing.getId() == effect.getTriggerShape().getId()){
			if (drawing == null) {
			    continue;
			}

			if(effect.getStartType() == StartType.OnClick){
			    list.addItem(Integer.valueOf(seqNum++), drawing, effect);
			}else{
			    list.addItem(null, drawing, effect);
			}
		    } else{
			beforeEffect_drawing = effect.getTriggerShape();
			seqNum = 1;
			list.addItem(Integer.valueOf(seqNum++), drawing, effect);
		    }
		}
	    }
	}
    }

    /**
     * Turns row indices into their timings and broadcasts them as Select_Effect_From_List with
     * this panel as the source; null or empty input sends nothing.
     */
    void selectEffects(int[] indice) {
	if (indice == null || indice.length == 0) {
	    return;
	}

	LinkedList effects = new LinkedList();
	ListModel model = list.getModel();
	for (int i = 0; i < indice.length; i++) {
	    effects.add(((TimingListItem) model.getElementAt(indice[i])).timing);
	}
	this.model.fireTimingChanged(this, EffectEventType.Select_Effect_From_List, null, effects);
    }

    /**
     * A linear search by shape id over the slide's shape list that returns the first match, or
     * null.
     */
    private DrawingShape findShape(long id, IShapeList drawings) {
	for (int i = 0; i < drawings.getShapeCount(); i++) {
	    DrawingShape drawing = drawings.getShape(i);
	    if (drawing.getId() == id) {
		return drawing;
	    }
	}

	return null;
    }

    /**
     * Refreshes the timing list.
     */
    public void refresh() {
        // Refreshes only how the current items are shown; unlike timingChanged, it does not
        // rebuild the items from the model.
        this.list.refreshItems();
    }
}
