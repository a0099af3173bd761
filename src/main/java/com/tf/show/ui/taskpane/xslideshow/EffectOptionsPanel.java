/*
 * Builds the task-pane block that edits the start, speed and property options of the animation
 * effects selected on the current slide, and keeps it in step with the timing model. The model
 * object passed to the constructor supplies the selected effects and broadcasts timing events;
 * onTimingEvent reads those effects back into the combo boxes, the effect-name label and a
 * CardLayout of property cards. User edits go the other way: actionPerformed or a card's call to
 * applyEffectValue/applyEffectTransition writes to every selected effect, then fires a
 * Modify_Effect event with this panel as source. While controls are filled from the model, this
 * panel is detached as a combo-box listener, so filling them does not write back.
 */
package com.tf.show.ui.taskpane.xslideshow;

import com.tf.common.control.TFPanel;
import com.tf.common.util.BidiUtil;
import com.tf.drawing.DrawingSelection;
import com.tf.show.ui.taskpane.TaskPaneUtils;
import com.tf.show.ui.taskpane.xslideshow.component.AdvanceEffectCard;
import com.tf.show.ui.taskpane.xslideshow.component.ColorEffectCard;
import com.tf.show.ui.taskpane.xslideshow.component.DefaultEffectCard;
import com.tf.show.ui.taskpane.xslideshow.component.EffectComponent;
import com.tf.show.ui.taskpane.xslideshow.component.FontNameEffectCard;
import com.tf.show.ui.taskpane.xslideshow.component.FontStyleEffectCard;
import com.tf.showviewer.filter.slidetiming.SlideEffect;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JSeparator;

/**
 * Task pane panel showing the start, property and speed options of the selected effects.
 */
public class EffectOptionsPanel extends TFPanel implements ActionListener, EffectComponent {

    /**
     * Keys under which the five property cards are registered in cardPanel's CardLayout;
     * showEffectCard and resetToDefault pick a card by these names.
     */
    public static final String CARD_TYPE_DEFAULT = "Property_CardType_Default";
    public static final String CARD_TYPE_COLOR = "Property_CardType_Color";
    public static final String CARD_TYPE_ADVANCE = "Property_CardType_Advance";
    public static final String CARD_TYPE_FONT_STYLE = "Property_CardType_FontStyle";
    public static final String CARD_TYPE_FONT_NAME = "Property_CardType_FontName";

    /**
     * Label texts: defaultText when nothing is selected, modifyPrefix ahead of a single shared
     * effect name, selectText when selected effects differ.
     */
    public final String defaultText = TaskPaneUtils.getString("IDS_TASKPANE_XSLIDESHOW_UI_PROPERTY_DEFAULT");
    public final String modifyPrefix = TaskPaneUtils.getString("IDS_TASKPANE_XSLIDESHOW_UI_PROPERTY_MODIFY") +":";
    public final String selectText = TaskPaneUtils.getString("IDS_TASKPANE_XSLIDESHOW_UI_PROPERTY_SELECT");

    private JLabel effectNameLabel;
    private JLabel startLabel;
    private JComboBox startComboBox;
    private Dimension labelSize;
    private TFPanel startRow;
    private TFPanel lineColorRow;
    private TFPanel speedRow;
    private TFPanel rowsPanel;
    /**
     * Title of the middle row. Despite its name, showEffectCard and resetToDefault replace its
     * text with a name for the current effect group or the generic properties text.
     */
    private JLabel lineColorLabel;
    private TFPanel cardPanel;
    private DefaultEffectCard defaultCard;
    private DefaultEffectCard colorCard;
    private DefaultEffectCard advanceCard;
    private DefaultEffectCard fontNameCard;
    private DefaultEffectCard fontStyleCard;
    private JLabel speedLabel;
    private JComboBox speedComboBox;

    /**
     * Source of the current show, editor selection and selected effects, and the channel through
     * which edits are broadcast.
     */
    private SlideTimingModel controller;

    /**
     * Order matters: components must exist before buildLayout places them and before addListeners
     * attaches to them, and cardPanel must be filled before showDefaultCard switches it.
     */
    public EffectOptionsPanel(SlideTimingModel controller){
        this.controller = controller;

        initComponents();
        buildLayout();
        addListeners();

        showDefaultCard();
    }

    private void initComponents() {
        // One row height is shared by labels, combo boxes and the card area; bidi layouts get 25
        // pixels, others 21.
        int height = BidiUtil.isBidi() ? 25 : 21;

        // Must run before any label is created, because every row label takes labelSize as its
        // preferred size.
        computeLabelSize(height);

        effectNameLabel = new BoldLabel(this, defaultText);

        speedLabel = new JLabel(TaskPaneUtils.getString("IDS_TASKPANE_XSLIDESHOW_UI_PROPERTY_VELOCITY") + ":");
        speedLabel.setPreferredSize(labelSize);
        speedComboBox = createSpeedComboBox();
        // Only the height of this preferred size matters here: in its row the combo box sits in
        // BorderLayout CENTER, which stretches it across the width the label leaves over.
        speedComboBox.setPreferredSize(new Dimension(speedComboBox.getWidth(), height));

        startLabel = new JLabel(TaskPaneUtils.getString("IDS_TASKPANE_XSLIDESHOW_UI_PROPERTY_START") + ":");
        startLabel.setPreferredSize(labelSize);
        startComboBox = createStartComboBox();
        startComboBox.setPreferredSize(new Dimension(startComboBox.getWidth(), height));

        lineColorLabel = new JLabel(TaskPaneUtils.getString("IDS_TASKPANE_XSLIDESHOW_UI_PROPERTY_LINECOLOR") + ":");
        lineColorLabel.setPreferredSize(labelSize);

        // Each card receives this panel so it can report user edits through applyEffectValue or
        // applyEffectTransition; colorCard also gets the editor.
        defaultCard = new DefaultEffectCard(this);
        colorCard = new ColorEffectCard(this, controller.getShow().getEditor());
        advanceCard = new AdvanceEffectCard(this);
        fontNameCard = new FontNameEffectCard(this);
        fontStyleCard = new FontStyleEffectCard(this);
        cardPanel = new TFPanel();
        cardPanel.setPreferredSize(new Dimension(speedComboBox.getWidth(), height));
        cardPanel.setLayout(new CardLayout());
        cardPanel.setOpaque(false);
        cardPanel.add(defaultCard, CARD_TYPE_DEFAULT);
        cardPanel.add(colorCard, CARD_TYPE_COLOR);
        cardPanel.add(advanceCard, CARD_TYPE_ADVANCE);
        cardPanel.add(fontNameCard, CARD_TYPE_FONT_NAME);
        cardPanel.add(fontStyleCard, CARD_TYPE_FONT_STYLE);
    }

    /**
     * Makes all row labels one width so the controls line up. The width is the widest of the texts
     * for indices 0 to 17, with 80 pixels as a floor, plus 15 pixels of padding (10 in bidi).
     * Example: if the widest text measures 95 pixels, labels are 110 wide; if every text is under
     * 80, they are 95 wide.
     */
    private void computeLabelSize(int height) {
        final int defaultSize = 80;
        int size = defaultSize;

        // Find the longest one
        FontMetrics fm = this.getFontMetrics(this.getFont());
        // Indices 14 to 17 give the same texts as 2 to 5, so measuring them again does not change
        // the maximum.
        for(int i=0; i<=17; i++) {
            String temp = getLabelText(i);
            if(temp != null) {
                int width = fm.stringWidth(temp);
                size = size < width ?  width : size;
            }
        }
        // Null indices are skipped by the check above.
        fm = null;

        labelSize = new Dimension( (BidiUtil.isBidi() ? size+10 : size+15), height);
    }

    /**
     * Maps an index to a localized label text without the trailing colon. Any index outside 0 to
     * 17 returns null.
     */
    private String getLabelText(int groupSetType) {
        String text = null;
        switch(groupSetType) {
        case 0:
            text = TaskPaneUtils.getString("IDS_TASKPANE_XSLIDESHOW_UI_PROPERTY_VELOCITY");
            break;
        case 1:
            text = TaskPaneUtils.getString("IDS_TASKPANE_XSLIDESHOW_UI_PROPERTY_START");
            break;
        case 2:
            text = TaskPaneUtils.getString("IDS_TASKPANE_XSLIDESHOW_UI_PROPERTY_LINECOLOR");
            break;
        case 3:
            text = TaskPaneUtils.getString("IDS_TASKPANE_XSLIDESHOW_UI_PROPERTY_DIRECTION");
            break;
        case 4:
            text = TaskPaneUtils.getString("IDS_TASKPANE_XSLIDESHOW_UI_PROPERTY_ZOOM");
            break;
        case 5:
            text = TaskPaneUtils.getString("IDS_TASKPANE_XSLIDESHOW_UI_PROPERTY_SPOKES");
            break;
        case 6:
            text = TaskPaneUtils.getString("IDS_TASKPANE_XSLIDESHOW_UI_PROPERTY_FONTSIZE");
            break;
        case 7:
            text = TaskPaneUtils.getString("IDS_TASKPANE_XSLIDESHOW_UI_PROPERTY_FONTCOLOR");
            break;
        case 8:
            text = TaskPaneUtils.getString("IDS_TASKPANE_XSLIDESHOW_UI_PROPERTY_FONTSTYLE");
            break;
        case 9:
            text = TaskPaneUtils.getString("IDS_TASKPANE_XSLIDESHOW_UI_PROPERTY_COLOR");
            break;
        case 10:
            text = TaskPaneUtils.getString("IDS_TASKPANE_XSLIDESHOW_UI_PROPERTY_FONT");
            break;
        case 11:
            text = TaskPaneUtils.getString("IDS_TASKPANE_XSLIDESHOW_UI_PROPERTY_SIZE");
            break;
        case 12:
            text = TaskPaneUtils.getString("IDS_TASKPANE_XSLIDESHOW_UI_PROPERTY_AMOUNT");
            break;
        case 13:
            text = TaskPaneUtils.getString("IDS_TASKPANE_XSLIDESHOW_UI_PROPERTY_FILLCOLOR");
            break;
        case 14:
            text = TaskPaneUtils.getString("IDS_TASKPANE_XSLIDESHOW_UI_PROPERTY_LINECOLOR");
            break;
        case 15:
            text = TaskPaneUtils.getString("IDS_TASKPANE_XSLIDESHOW_UI_PROPERTY_DIRECTION");
            break;
        case 16:
            text = TaskPaneUtils.getString("IDS_TASKPANE_XSLIDESHOW_UI_PROPERTY_ZOOM");
            break;
        case 17:
            text = TaskPaneUtils.getString("IDS_TASKPANE_XSLIDESHOW_UI_PROPERTY_SPOKES");
            break;
        }
        return text;
    }

    /**
     * The rows go in the NORTH slot of their own BorderLayout wrapper, so the stack keeps its
     * preferred height at the top instead of being stretched to fill the pane.
     */
    private void buildLayout() {
        TFPanel effectNamePanel = createEffectPanel();
        createRows();

        TFPanel rows = new TFPanel();
        rows.setOpaque(false);
        rows.setLayout(new BorderLayout());
        rows.add(rowsPanel, BorderLayout.NORTH);
        rows.setBorder(BorderFactory.createEmptyBorder(0, 7, 0, 8));

        setOpaque(false);
        setLayout(new BorderLayout());
        add(effectNamePanel, BorderLayout.NORTH);
        add(rows, BorderLayout.CENTER);
    }

    /**
     * Detached by removeListeners and re-attached here around every programmatic update in
     * onTimingEvent.
     */
    private void addListeners() {
        startComboBox.addActionListener(this);
        speedComboBox.addActionListener(this);
    }

    private void removeListeners() {
        startComboBox.removeActionListener(this);
        speedComboBox.removeActionListener(this);
    }

    private void showDefaultCard() {
        CardLayout layout = (CardLayout)cardPanel.getLayout();
        layout.show(cardPanel, CARD_TYPE_DEFAULT);
    }

    private TFPanel createEffectPanel() {
        TFPanel effectNamePanel = new TFPanel();
        effectNamePanel.setOpaque(false);
        effectNamePanel.setLayout(new BorderLayout());
        effectNamePanel.setBorder(BorderFactory.createEmptyBorder(0, 7, 4, 8));
        effectNamePanel.add(effectNameLabel, BorderLayout.CENTER);
        effectNamePanel.add(new JSeparator(), BorderLayout.SOUTH);
        return effectNamePanel;
    }

    /**
     * Three rows stacked top to bottom: start, property card, speed. Each has its label WEST and
     * its control CENTER. The 2-pixel gaps between rows are added only in non-bidi layouts, where
     * rows are also 4 pixels shorter.
     */
    private void createRows() {
        startRow = new TFPanel();
        startRow.setOpaque(false);
        startRow.setLayout(new BorderLayout());
        startRow.add(startLabel, BorderLayout.WEST);
        startRow.add(startComboBox, BorderLayout.CENTER);
        if(BidiUtil.isBidi()==false) {
            startRow.setBorder(BorderFactory.createEmptyBorder(0, 0, 2, 0));
        }

        lineColorRow = new TFPanel();
        lineColorRow.setOpaque(false);
        lineColorRow.setLayout(new BorderLayout());
        lineColorRow.add(lineColorLabel, BorderLayout.WEST);
        // The property row hosts the whole card stack, so switching cards changes the control
        // shown beside the label.
        lineColorRow.add(cardPanel, BorderLayout.CENTER);
        if(BidiUtil.isBidi()==false) {
            lineColorRow.setBorder(BorderFactory.createEmptyBorder(2, 0, 2, 0));
        }

        speedRow = new TFPanel();
        speedRow.setOpaque(false);
        speedRow.setLayout(new BorderLayout());
        speedRow.add(speedLabel, BorderLayout.WEST);
        speedRow.add(speedComboBox, BorderLayout.CENTER);
        if(BidiUtil.isBidi()==false) {
            speedRow.setBorder(BorderFactory.createEmptyBorder(2, 0, 0, 0));
        }

        rowsPanel = new TFPanel();
        rowsPanel.setOpaque(false);
        rowsPanel.setLayout(new BoxLayout(rowsPanel, BoxLayout.Y_AXIS));
        rowsPanel.add(startRow);
        rowsPanel.add(lineColorRow);
        rowsPanel.add(speedRow);


    }

    @Override
    public void onTimingEvent(TimingEvent event) {
        // Events fired by this panel's own edits are ignored, so a change the user just made does
        // not trigger a rebuild of the controls handling it.
        if(event.getSource() instanceof EffectOptionsPanel) {
            return;
        }

        // If there is no slide the effect controls will be disabled
        if(controller.getShow().getCurrentSlide() == null) {
            // With no current slide, every control is cleared and disabled.
            disableEffectName();
            disableStartControls();
            resetToDefault();
            disableSpeedControls();
            return;
        }

        DrawingSelection selection = controller.getShow().getEditor().getSelection();

        // If there is no selection or is an empty selection the effect controls will be disabled
        if( selection==null || selection.getCount()==0 || controller.hasEffects(selection) == false) {
            // The same full reset applies when nothing is selected or none of the selected shapes
            // carries an effect.
            disableEffectName();
            disableStartControls();
            resetToDefault();
            disableSpeedControls();
            return;
        }

        // Event types not listed below fall through the switch and leave the controls as they are.
        switch(event.getEventType()) {
        case Add_Motion_Path: // Add Motion Path
        case Add_Effect:      // Add Effect
            // Remove listeners
            removeListeners();
            // Effect name label
            if( controller.hasEffects(selection) ) {
                updateEffectName();
            } else {
                disableEffectName();
            }
            // Start controls
            updateStartControls();
            // Speed controls
            if( hasMediaCall() || hasAppearOrRandomEffect() ) {
                // Media calls and appear/disappear/random effects have no adjustable speed, so a
                // single such effect in the selection disables the speed row.
                disableSpeedControls();
            } else {
                updateSpeedControls();
            }

            // Properties
            if( event.getEffect() != null) {
                // On add, the card follows the property type of the effect carried by the event,
                // and is switched without reloading values from a list.
                showEffectCard(event.getEffect().getPropertyType(), false, null);
            }
            // Add listeners
            addListeners();
            break;
        case Modify_Effect: //"Modify Effect"
        case Remove_Motion_Path: //"Remove Motion Path"
        case Remove_Effect: //"Remove Effect
        case Update_Timing: // Update Timing
            // Remove listeners
            removeListeners();
            // Effect name label
            if(controller.hasEffects(selection)) {
                updateEffectName();
                // Start controls
                updateStartControls();
            } else {
                disableEffectName();
                // Start controls
                disableStartControls();
            }
            // Speed controls
            if( controller.hasEffects(selection) && !hasMediaCall() && !hasAppearOrRandomEffect() ) {
                updateSpeedControls();
            } else {
                disableSpeedControls();
            }

            // Properties
            refreshFromEffects();
            // Add listeners
            addListeners();
            break;
        }
    }

    /**
     * Refresh the panel according to current effects.
     * Notice: should not change the effect properties.
     */
    private void refreshFromEffects() {
        // An empty selection or selected effects with no common property type both fall back to
        // the disabled default card.
        LinkedList<SlideEffect> list = controller.getSelectedEffects();
        if (list.size() == 0) {
            resetToDefault();
            return;
        }

        com.tf.showviewer.filter.slidetiming.type.PropertyType type = SlideEffect.getCommonPropertyType(list);
        if (type != null) {
            showEffectCard(type, true, list);
        } else {
            resetToDefault();
        }
    }

    /**
     * Switches the card for a property type. When needRefreshCard is true, the card reloads its
     * values from effects. Rotation, spoke and zoom types share the advance card, and any type not
     * named here uses the default card.
     */
    private void showEffectCard(com.tf.showviewer.filter.slidetiming.type.PropertyType type, boolean needRefreshCard, List<SlideEffect> effects) {
        // None means the effect has no editable property, so the row is cleared and disabled
        // rather than showing an empty card.
        if (type == com.tf.showviewer.filter.slidetiming.type.PropertyType.None) {
            resetToDefault();
            return;
        }

        CardLayout layout = (CardLayout)cardPanel.getLayout();
        switch (type) {
        case Color:
            layout.show(cardPanel, CARD_TYPE_COLOR);
            colorCard.updateCard(type, needRefreshCard, effects);
            break;
        case Rotation_Degrees_60:
        case Rotation_Degrees_90:
        case Spoke:
        case Zoom:
            layout.show(cardPanel, CARD_TYPE_ADVANCE);
            advanceCard.updateCard(type, needRefreshCard, effects);
            break;
        case FontName:
            layout.show(cardPanel, CARD_TYPE_FONT_NAME);
            fontNameCard.updateCard(type, needRefreshCard, effects);
            break;
        case Font_Style:
            layout.show(cardPanel, CARD_TYPE_FONT_STYLE);
            fontStyleCard.updateCard(type, needRefreshCard, effects);
            break;
        default:
            layout.show(cardPanel, CARD_TYPE_DEFAULT);
            defaultCard.updateCard(type, needRefreshCard, effects);
            break;
        }
        //
        // Update the label with the effect's group type
        //
        SlideEffect effect = (SlideEffect) controller.getSelectedEffects().get(0);
        setLineColorLabel(getPropertyLabel(effect.getEffectClass(), effect.getGroupSetType()), true);
    }

    /**
     *  The label of the left side row title.
     */
    private String getPropertyLabel(com.tf.showviewer.filter.slidetiming.type.EffectClass effectType, Integer effectGroupSetType) {
        String str = null;
        switch (effectType) {
        case Entrance:
            str = EffectNames.getName(com.tf.showviewer.filter.slidetiming.type.EntranceGroup.fromValue(effectGroupSetType.intValue()));
            break;
        case Exit:
            str = EffectNames.getName(com.tf.showviewer.filter.slidetiming.type.ExitGroup.fromValue(effectGroupSetType.intValue()));
            break;
        case Emphasis:
            str = EffectNames.getName(com.tf.showviewer.filter.slidetiming.type.EmphasisGroup.fromValue(effectGroupSetType.intValue()));
            break;
        case Motion_Path:
            str = EffectNames.getName(com.tf.showviewer.filter.slidetiming.type.MotionPathGroup.fromValue(effectGroupSetType.intValue()));
            break;
        }
        if(str == null) {
            str = TaskPaneUtils.getString("IDS_TASKPANE_XSLIDESHOW_UI_PROPERTY_PROPERTIES") + ":";
        } else {
            str = str + ":";
        }
        return str;
    }

    /**
     * Update the 'effect name' label.
     */
    private void updateEffectName() {
        // The label shows either modifyPrefix with the one name shared by all selected effects, or
        // selectText when they differ.
        effectNameLabel.setText(buildEffectName(controller.getSelectedEffects()));
        effectNameLabel.setEnabled(true);
    }

    /**
     * Update the 'start' controls.
     */
    private void updateStartControls() {
        startLabel.setEnabled(true);
        startComboBox.setEnabled(true);
        // The combo box index comes from SlideEffect.getStartIndex for the whole selection; its 0,
        // 1 and 2 must match the item order in createStartComboBox.
        startComboBox.setSelectedIndex( SlideEffect.getStartIndex( controller.getSelectedEffects()) );
    }

    /**
     * Update the 'velocity' controls.
     */
    private void updateSpeedControls() {
        // Update the controls
        LinkedList<SlideEffect> list = controller.getSelectedEffects();
        if( SlideEffect.hasSpeed(list) ) {
            // The items are rebuilt on every update because the selection can switch between
            // time-based and named speeds. The index from getSpeedIndex is applied only after the
            // matching list is in place.
            speedComboBox.removeAllItems();
            if (SlideEffect.usesTimeSpeeds(list)) {
                // The order of these seven items is what onSpeedOptionChanged maps back: indices 0
                // to 4 become VerySlow through VeryFast, 5 becomes UntilNextClick and 6 becomes
                // UntilEndOfSlide.
                speedComboBox.addItem("5.0 " + TaskPaneUtils.getString("IDS_TASKPANE_XSLIDESHOW_DLG_EFFECT_SECONDS"));
                speedComboBox.addItem("3.0 " + TaskPaneUtils.getString("IDS_TASKPANE_XSLIDESHOW_DLG_EFFECT_SECONDS"));
                speedComboBox.addItem("2.0 " + TaskPaneUtils.getString("IDS_TASKPANE_XSLIDESHOW_DLG_EFFECT_SECONDS"));
                speedComboBox.addItem("1.0 " + TaskPaneUtils.getString("IDS_TASKPANE_XSLIDESHOW_DLG_EFFECT_SECONDS"));
                speedComboBox.addItem("0.5 " + TaskPaneUtils.getString("IDS_TASKPANE_XSLIDESHOW_DLG_EFFECT_SECONDS"));
                speedComboBox.addItem(TaskPaneUtils.getString("IDS_TASKPANE_XSLIDESHOW_DLG_EFFECT_REPEAT_2"));
                speedComboBox.addItem(TaskPaneUtils.getString("IDS_TASKPANE_XSLIDESHOW_DLG_EFFECT_REPEAT_3"));
            } else {
                // Only five named speeds here, so indices 5 and 6 cannot be chosen from this list.
                speedComboBox.addItem(TaskPaneUtils.getString("IDS_TASKPANE_XSLIDESHOW_UI_PROPERTY_VELOCITY_VERYSLOW"));
                speedComboBox.addItem(TaskPaneUtils.getString("IDS_TASKPANE_XSLIDESHOW_UI_PROPERTY_VELOCITY_SLOW"));
                speedComboBox.addItem(TaskPaneUtils.getString("IDS_TASKPANE_XSLIDESHOW_UI_PROPERTY_VELOCITY_MEDIUM"));
                speedComboBox.addItem(TaskPaneUtils.getString("IDS_TASKPANE_XSLIDESHOW_UI_PROPERTY_VELOCITY_FAST"));
                speedComboBox.addItem(TaskPaneUtils.getString("IDS_TASKPANE_XSLIDESHOW_UI_PROPERTY_VELOCITY_VERYFAST"));
            }
            speedLabel.setEnabled(true);
            speedComboBox.setEnabled(true);
            speedComboBox.setSelectedIndex( SlideEffect.getSpeedIndex( list) );
        } else {
            disableSpeedControls();
        }
    }

    /**
     * Disable the effect name label.
     */
    private void disableEffectName() {
        effectNameLabel.setText(defaultText);
        effectNameLabel.setEnabled(false);
    }

    /**
     * Disable the 'start' controls.
     */
    private void disableStartControls() {
        startLabel.setEnabled(false);
        startComboBox.setEnabled(false);
        // Index -1 clears the selection; onStartOptionChanged treats -1 as no change, so clearing
        // never alters the effects.
        startComboBox.setSelectedIndex(-1);
    }

    /**
     * Disable the 'velocity' controls.
     */
    private void disableSpeedControls() {
        speedLabel.setEnabled(false);
        speedComboBox.setEnabled(false);
        // As with the start box, -1 shows no value and is ignored by onSpeedOptionChanged.
        speedComboBox.setSelectedIndex(-1);
    }

    /**
     * Restores the property row to its empty state: generic title disabled, default card shown
     * with no selection, and both the card and its container disabled.
     */
    private void resetToDefault() {
        setLineColorLabel(getPropertiesLabelText(), false);
        CardLayout layout = (CardLayout)cardPanel.getLayout();
        layout.show(cardPanel, CARD_TYPE_DEFAULT);
        defaultCard.setSelectedIndex(-1);
        cardPanel.setEnabled(false);
        defaultCard.setEnabled(false);
    }

    private void setLineColorLabel(String str, boolean enable) {
        // A null text keeps the current title and only changes its enabled state.
        if (str != null) {
            lineColorLabel.setText(str);
        }
        lineColorLabel.setEnabled(enable);
    }

    private String getPropertiesLabelText() {
        return TaskPaneUtils.getString("IDS_TASKPANE_XSLIDESHOW_UI_PROPERTY_PROPERTIES") + ":";
    }

    // If any of the selected effects is a media call.
    private boolean hasMediaCall () {
        // Returns at the first match; an empty selection gives false.
        for (SlideEffect eff : (LinkedList<SlideEffect>) controller.getSelectedEffects()) {
            if (eff.getEffectClass() == com.tf.showviewer.filter.slidetiming.type.EffectClass.MediaCall) {
                return true;
            }
        }
        return false;
    }

    // If any of the selected effects has appear or random
    private boolean hasAppearOrRandomEffect() {
        // True if any selected effect is an entrance of Appear or Random_Effects, or an exit of
        // Disappear or Random_Effects, matched by comparing its group set type with each group's
        // value.
        for (SlideEffect eff : (LinkedList<SlideEffect>) controller.getSelectedEffects()) {
            if(eff.getEffectClass() == com.tf.showviewer.filter.slidetiming.type.EffectClass.Entrance
                    && eff.getGroupSetType() == com.tf.showviewer.filter.slidetiming.type.EntranceGroup.Appear.getValue() )
            {
                return true;
            } else if(eff.getEffectClass() == com.tf.showviewer.filter.slidetiming.type.EffectClass.Exit
                    && eff.getGroupSetType() == com.tf.showviewer.filter.slidetiming.type.ExitGroup.Disappear.getValue() )
            {
                return true;
            } else if(eff.getEffectClass() == com.tf.showviewer.filter.slidetiming.type.EffectClass.Entrance
                    && eff.getGroupSetType() == com.tf.showviewer.filter.slidetiming.type.EntranceGroup.Random_Effects.getValue() )
            {
                return true;
            } else if(eff.getEffectClass() == com.tf.showviewer.filter.slidetiming.type.EffectClass.Exit
                    && eff.getGroupSetType() == com.tf.showviewer.filter.slidetiming.type.ExitGroup.Random_Effects.getValue() )
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds an effect name string. If any of the selected effects has a different
     * effect name then a text to tell the user that the shapes have different effects, otherwise
     * returns the effect name.
     */
    private String buildEffectName(List<SlideEffect> list) {
        // Example: two effects both named by EffectNames as the same name give modifyPrefix plus
        // that name; if the second name differs, the loop stops at once and returns selectText.
        String effectName = null;
        for (SlideEffect eff : list) {
            if (effectName == null) {
                effectName = EffectNames.getName(eff);
            } else if (!effectName.equals(EffectNames.getName(eff))) {
                return selectText;
            }
        }
        return modifyPrefix + effectName;
    }

    private JComboBox createStartComboBox() {
        JComboBox comboBox = new JComboBox();
        // actionPerformed routes events by this command string; it must match the string tested
        // there.
        comboBox.setActionCommand("startOption");
        comboBox.addItem(TaskPaneUtils.getString("IDS_TASKPANE_XSLIDESHOW_UI_PROPERTY_START_ONCLICK"));
        comboBox.addItem(TaskPaneUtils.getString("IDS_TASKPANE_XSLIDESHOW_UI_PROPERTY_START_WITHPREVIOUS"));
        comboBox.addItem(TaskPaneUtils.getString("IDS_TASKPANE_XSLIDESHOW_UI_PROPERTY_START_AFTERPREVIOUS"));
        // The custom renderer draws the items; their order 0, 1, 2 is fixed by the switch in
        // onStartOptionChanged.
        comboBox.setRenderer(new StartOptionRenderer(this));
        return comboBox;
    }

    private JComboBox createSpeedComboBox() {
        JComboBox comboBox = new JComboBox();
        // This initial list of five named speeds is replaced by updateSpeedControls once effects
        // are selected.
        comboBox.setActionCommand("speedOption");
        comboBox.addItem(TaskPaneUtils.getString("IDS_TASKPANE_XSLIDESHOW_UI_PROPERTY_VELOCITY_VERYSLOW"));
        comboBox.addItem(TaskPaneUtils.getString("IDS_TASKPANE_XSLIDESHOW_UI_PROPERTY_VELOCITY_SLOW"));
        comboBox.addItem(TaskPaneUtils.getString("IDS_TASKPANE_XSLIDESHOW_UI_PROPERTY_VELOCITY_MEDIUM"));
        comboBox.addItem(TaskPaneUtils.getString("IDS_TASKPANE_XSLIDESHOW_UI_PROPERTY_VELOCITY_FAST"));
        comboBox.addItem(TaskPaneUtils.getString("IDS_TASKPANE_XSLIDESHOW_UI_PROPERTY_VELOCITY_VERYFAST"));
        return comboBox;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        // Only the two combo boxes register this listener, and their action commands decide which
        // handler runs.
        if (event.getActionCommand().equals("startOption")) {
            onStartOptionChanged();
        }
        else if (event.getActionCommand().equals("speedOption")) {
            onSpeedOptionChanged();
        }
    }

    /**
     * Applies a new effect property value to the selected effects.
     *
     * @param option the option to change
     * @param value the new value for the indicated option
     */
    public void applyEffectValue(com.tf.showviewer.filter.slidetiming.type.OptionType option, Object value) {
        // The effects are copied into a new list, so the event carries the list of effects that
        // were changed here.
        final LinkedList<SlideEffect> selectedEffects = new LinkedList<SlideEffect>(controller.getSelectedEffects());
        for (SlideEffect effect : selectedEffects) {
            effect.setOption(option);
            effect.setValue(value);
        }
        // Fires event
        controller.fireTimingEvent(this, EffectEventType.Modify_Effect, null, selectedEffects);
    }

    /**
     * Like applyEffectValue, but each null argument leaves that field of the effects unchanged, so
     * a card can update just one of the two options or only the integer value.
     */
    public void applyEffectTransition(com.tf.showviewer.filter.slidetiming.type.OptionType option,
            com.tf.showviewer.filter.slidetiming.type.OptionType option2, Integer value) {
        final LinkedList<SlideEffect> selectedEffects = new LinkedList<SlideEffect>(controller.getSelectedEffects());
        for (SlideEffect effect : selectedEffects) {
            if(option!=null) effect.setOption(option);
            if(option2!=null) effect.setSecondaryOption(option2);
            if(value!=null) effect.setIntValue(value.intValue());
        }
        // Fires event
        controller.fireTimingEvent(this, EffectEventType.Modify_Effect, null, selectedEffects);
    }

    private void onStartOptionChanged() {
        // OnClick is only a starting value; every index the start box can hold either returns
        // early or assigns a value below.
        com.tf.showviewer.filter.slidetiming.type.StartType start = com.tf.showviewer.filter.slidetiming.type.StartType.OnClick;
        switch(startComboBox.getSelectedIndex()) {
        // -1 appears when the box is cleared by disableStartControls, and must not overwrite the
        // effects' start setting.
        case -1: // Do nothing
            return;
        case 0: // OnClick
            start = com.tf.showviewer.filter.slidetiming.type.StartType.OnClick;
            break;
        case 1: // WithPrevious
            start = com.tf.showviewer.filter.slidetiming.type.StartType.WithPrevious;
            break;
        case 2: // AfterPrevious
            start = com.tf.showviewer.filter.slidetiming.type.StartType.AfterPrevious;
            break;
        }

        // Update the model
        final LinkedList<SlideEffect> selectedEffects = new LinkedList<SlideEffect>(controller.getSelectedEffects());
        for (SlideEffect effect : selectedEffects) {
            effect.setStart(start);
        }

        // Fire the event
        controller.fireTimingEvent(this, EffectEventType.Modify_Effect, null, selectedEffects);
    }

    private void onSpeedOptionChanged() {
        // Same pattern as the start handler: the index is mapped to a SpeedType, and -1 leaves the
        // effects as they are.
        com.tf.showviewer.filter.slidetiming.type.SpeedType speed = com.tf.showviewer.filter.slidetiming.type.SpeedType.VerySlow;

        switch(speedComboBox.getSelectedIndex()) {
        case -1: // Do nothing
            return;
        case 0:
            speed = com.tf.showviewer.filter.slidetiming.type.SpeedType.VerySlow;
            break;
        case 1:
            speed = com.tf.showviewer.filter.slidetiming.type.SpeedType.Slow;
            break;
        case 2:
            speed = com.tf.showviewer.filter.slidetiming.type.SpeedType.Medium;
            break;
        case 3:
            speed = com.tf.showviewer.filter.slidetiming.type.SpeedType.Fast;
            break;
        case 4:
            speed = com.tf.showviewer.filter.slidetiming.type.SpeedType.VeryFast;
            break;
        // Indices 5 and 6 exist only in the time-based list built by updateSpeedControls.
        case 5:
            speed = com.tf.showviewer.filter.slidetiming.type.SpeedType.UntilNextClick;
            break;
        case 6:
            speed = com.tf.showviewer.filter.slidetiming.type.SpeedType.UntilEndOfSlide;
            break;
        }

        // Update the model
        final LinkedList<SlideEffect> selectedEffects = new LinkedList<SlideEffect>(controller.getSelectedEffects());
        for (SlideEffect effect : selectedEffects) {
            effect.setSpeed(speed);
        }

        // Fire the event
        controller.fireTimingEvent(this, EffectEventType.Modify_Effect, null, selectedEffects);
    }

    /**
     * Releases the cards and empties this panel. cardPanel and the card fields become null, so
     * this must be the last call: a later timing event that reaches resetToDefault or
     * showEffectCard would fail.
     */
    public void disposeCards() {
        cardPanel.removeAll();
        cardPanel = null;
        defaultCard.dispose();
        defaultCard = null;
        colorCard.dispose();
        colorCard = null;
        advanceCard.dispose();
        advanceCard = null;
        fontNameCard.dispose();
        fontNameCard = null;
        fontStyleCard.dispose();
        fontStyleCard = null;
        this.removeAll();
    }

    public void relayoutLabels() {
        // Labels move above their controls when the rows are narrower than the label width plus
        // 120 pixels. Example: with 110-pixel labels the limit is 230, so a 200-pixel-wide stack
        // puts each label in NORTH, and a 260-pixel stack puts them back in WEST.
        if(rowsPanel.getBounds().getWidth() < labelSize.getWidth()+120) {
            // A component is removed before being re-added, so it can be moved to a different
            // BorderLayout slot.
            startRow.remove(startLabel);
            startRow.add(startLabel, BorderLayout.NORTH);

            speedRow.remove(speedLabel);
            speedRow.add(speedLabel, BorderLayout.NORTH);

            lineColorRow.remove(lineColorLabel);
            lineColorRow.add(lineColorLabel, BorderLayout.NORTH);
        } else {
            startRow.remove(startLabel);
            startRow.add(startLabel, BorderLayout.WEST);

            speedRow.remove(speedLabel);
            speedRow.add(speedLabel, BorderLayout.WEST);

            lineColorRow.remove(lineColorLabel);
            lineColorRow.add(lineColorLabel, BorderLayout.WEST);
        }

        // Each row, the stack and this panel are revalidated so that the moved labels are laid out
        // again.
        startRow.revalidate();
        speedRow.revalidate();
        lineColorRow.revalidate();
        rowsPanel.revalidate();
        this.revalidate();
    }
}
