/*
 * Builds a Swing task-pane panel that shows the transition settings of the selected slides and
 * writes edits back to them as undoable changes. The entry point for reloading is refresh, which
 * runs three steps in order: it works out which controls are enabled from the editor's view type
 * and slide selection, loads the transition type, speed, on-click and auto-advance values, and
 * then updates the spinner. When the selected slides disagree, each control shows a blank or mixed
 * state. The static helpers at the end give the listener classes attached to each control access
 * to the panel. Through them those classes can apply the controls as a new Transition through a
 * ShapeListEdit, preview it, or start the slide show. The ready flag is cleared while the controls
 * are being loaded, and componentResized moves three groups of controls between BorderLayout
 * regions so they stack when the panel is narrow.
 */
package com.tf.show.ui.taskpane;

import com.tf.common.control.TFCheckBox;
import com.tf.common.control.TFComboBox;
import com.tf.common.control.TFPanel;
import com.tf.common.control.TFSpinControl;
import com.tf.common.util.BidiUtil;
import com.tf.drawing.util.SpinnerUtil;
import com.tf.show.ShowEditorContext;
import com.tf.show.ui.EditorBasePane;
import com.tf.show.undo.edit.ShapeListEdit;
import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.common.DocumentController;
import com.tf.showviewer.doc.DocumentChangeEvent;
import com.tf.showviewer.doc.ShowDocument;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.doc.Transition;
import com.tf.showviewer.doc.anim.STTransitionSpeed;
import com.tf.showviewer.documentview.DocumentView;
import com.tf.showviewer.ui.event.ViewEvent;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SpinnerNumberModel;

/**
 * This is the view-layer for the Transition task-pane panel.
 */
class TransitionPane extends TFPanel implements PaneRefreshable, PaneConstants, ComponentListener {

  /**
   * Icons are loaded for each instance, relative to this class. updateControlsEnabled and
   * setEnabled switch the slideshow button between this enabled and disabled pair so its look
   * follows its state.
   */
  public Icon slideshowEnabledIcon = com.tf.common.swing.IconLoader.getIcon("/com/tf/show/images/customanimation/slideshow_enable.png", getClass());
  public Icon slideshowDisabledIcon = com.tf.common.swing.IconLoader.getIcon("/com/tf/show/images/customanimation/slideshow_disable.png", getClass());

  /**
   * updatePlayButton switches between these two icons in step with the play button's enabled
   * state.
   */
  public Icon playEnabledIcon = com.tf.common.swing.IconLoader.getIcon("/com/tf/show/images/customanimation/playButton_enable.png", getClass());
  public Icon playDisabledIcon = com.tf.common.swing.IconLoader.getIcon("/com/tf/show/images/customanimation/playButton_disable.png", getClass());
  
  /**
   * Divisor used to turn a slide's advance time, which is kept in milliseconds, into whole seconds
   * for the spinner.
   */
  private static final int MILLIS_PER_SECOND = 1_000;

  /**
   * Source of all the editor state this panel reads: view type, views, slide selection,
   * application and editor context.
   */
  private final EditorBasePane showContext;

  private JScrollPane transitionListScroll;
  private JList<TransitionType> transitionList;
  private JComboBox<SpeedOption> speedCombo;

  private TFCheckBox onClickCheck;
  private JTextArea onClickDescription;
  private TFCheckBox autoAdvanceCheck;
  private JTextArea autoAdvanceDescription;
  private TFSpinControl autoAdvanceSpin;
  private JButton applyAllButton;
  private JButton playButton;
  private JButton slideshowButton;
  private TFCheckBox previewCheck;
  private JTextArea previewDescription;

  /**
   * False while updateAllControls loads values into the controls, and true once it finishes. It
   * starts false and stays false until the first refresh. accessReady and isReady both return it.
   */
  private boolean ready;

  // FOR COMPONENT RESIZING EVENT HANDLING.
  private TFPanel speedPanel;
  /**
   * These panels are kept as fields so that componentResized can move their children between
   * BorderLayout regions after the first layout.
   */
  private TFPanel advancePanel;
  private JLabel speedLabel;
  private TFPanel onClickPanel;
  private TFPanel autoAdvanceSpinPanel;
  private TFPanel buttonsPanel;
  private TFPanel slideshowButtonPanel;
  private TFPanel buttonRowPanel;

  // CONSTRUCTOR.

  public TransitionPane(EditorBasePane context) {
    super();
    this.showContext = context;
    // The components must exist before layoutComponents adds them. Listeners are registered last,
    // so the models, selections and values set in createComponents are already in place before any
    // listener is attached.
    createComponents();
    layoutComponents();
    registerListeners();
    ready = false;
  }

  // LAYOUT.

  /**
   * Lay out the components of this panel.
   */
  private void layoutComponents() {
    JLabel applyToLabel = new JLabel(TaskPaneUtils.getString("IDS_TASK_TRANSITION_LABEL_APPLYSELECTED"));
	if (!BidiUtil.isBidi())
	  applyToLabel.setBorder(BorderFactory.createEmptyBorder(0, 0, 3, 0));
    applyToLabel.setBorder(BorderFactory.createEmptyBorder(2, 0, 3, 0));    
    TFPanel applyToPanel = new TFPanel();
    applyToPanel.setOpaque(false);
    applyToPanel.setLayout(new BorderLayout());
    applyToPanel.add(applyToLabel, BorderLayout.NORTH);
    
    TFPanel applyToInnerPanel = new TFPanel();
    applyToInnerPanel.setOpaque(false);
    applyToInnerPanel.setLayout(new BorderLayout());
    // The list's scroll pane fills the CENTER region, so it takes all the height left over by
    // lowPanel, which is added to SOUTH.
    applyToInnerPanel.add(transitionListScroll, BorderLayout.CENTER);

    applyToPanel.add(applyToInnerPanel, BorderLayout.CENTER);
    
    speedPanel = new TFPanel();
    speedPanel.setOpaque(false);
    speedPanel.setLayout(new BorderLayout());
    
    HeaderLabel modifyLabel = new HeaderLabel(this, "<html>" + TaskPaneUtils.getString("IDS_TASK_TRANSITION_LABEL_MODIFY") + "</html>");

    TFPanel modifyPanel = new TFPanel();
    modifyPanel.setOpaque(false);
    modifyPanel.setLayout(new BorderLayout());
    modifyPanel.add(modifyLabel, BorderLayout.NORTH);
    modifyPanel.add(new JSeparator(), BorderLayout.CENTER);
	  if (!BidiUtil.isBidi())
	    modifyPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 5, 0));
    
    speedPanel.add(modifyPanel, BorderLayout.NORTH);
    
    // Kept in a field because componentResized compares the speed panel's width against this
    // label's width.
    speedLabel = new JLabel(TaskPaneUtils.getString("IDS_TASK_TRANSITION_FIELD_SPEED"));
	speedLabel.setBorder(BorderFactory.createEmptyBorder(0, 7, 0, 5));
    speedPanel.add(speedLabel, BorderLayout.WEST);
    
    // The combo starts in CENTER, beside the label; componentResized may move it to SOUTH.
    speedPanel.add(speedCombo, BorderLayout.CENTER);
    
    TFPanel advancePanel2 = new TFPanel();
    advancePanel2.setOpaque(false);
    advancePanel2.setLayout(new BorderLayout());
    
    SectionLabel advanceLabel = new SectionLabel(this, "<html>" + TaskPaneUtils.getString("IDS_TASK_TRANSITION_LABEL_ADVANCE") + "</html>");
    
    TFPanel advanceOnClickPanel = new TFPanel();
    advanceOnClickPanel.setOpaque(false);
    advanceOnClickPanel.setLayout(new BorderLayout());
    advanceOnClickPanel.add(onClickCheck, BorderLayout.WEST);
    advanceOnClickPanel.add(onClickDescription, BorderLayout.CENTER);
	  if (!BidiUtil.isBidi())
	    advanceOnClickPanel.setBorder(BorderFactory.createEmptyBorder(3, 3, 0, 0));
	  else
	    advanceOnClickPanel.setBorder(BorderFactory.createEmptyBorder(0, 3, 0, 0));
    
    // Holds the automatic-advance check and its description. componentResized switches this panel
    // between the WEST and CENTER regions of advancePanel.
    onClickPanel = new TFPanel();
    onClickPanel.setOpaque(false);
    onClickPanel.setLayout(new BorderLayout());
    onClickPanel.add(autoAdvanceCheck, BorderLayout.WEST);
    onClickPanel.add(autoAdvanceDescription, BorderLayout.CENTER);
    onClickPanel.setBorder(BorderFactory.createEmptyBorder(0, 3, 0, 3));

    autoAdvanceSpinPanel = new TFPanel();
    autoAdvanceSpinPanel.setOpaque(false);
    autoAdvanceSpinPanel.setLayout(new BorderLayout());
    autoAdvanceSpinPanel.add(autoAdvanceSpin, BorderLayout.CENTER);

    // A fixed preferred size keeps the spinner compact beside the automatic-advance text in the
    // side-by-side arrangement.
    if (!BidiUtil.isBidi())
      autoAdvanceSpinPanel.setPreferredSize(new Dimension(75, 21));
    
    advancePanel = new TFPanel();
    advancePanel.setOpaque(false);
    advancePanel.setLayout(new BorderLayout());

    // Default arrangement: the on-click row on top, with the automatic-advance row and the spinner
    // side by side below it. componentResized rearranges the lower two.
    advancePanel.add(advanceOnClickPanel, BorderLayout.NORTH);
    advancePanel.add(onClickPanel, BorderLayout.WEST);
    advancePanel.add(autoAdvanceSpinPanel, BorderLayout.CENTER);

    advancePanel2.add(advanceLabel, BorderLayout.NORTH);
    advancePanel2.add(new JSeparator(), BorderLayout.CENTER);
    advancePanel2.add(advancePanel, BorderLayout.SOUTH);
    
    TFPanel paramPanel = new TFPanel();
    paramPanel.setOpaque(false);
    paramPanel.setLayout(new BorderLayout());

    speedPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 7, 0));
    paramPanel.add(speedPanel, BorderLayout.NORTH);
    
    advancePanel2.setBorder(BorderFactory.createEmptyBorder(0, 0, 7, 0));
    paramPanel.add(advancePanel2, BorderLayout.CENTER);
    
    buttonsPanel = new TFPanel();
    buttonsPanel.setOpaque(false);
    buttonsPanel.setLayout(new BorderLayout());
    
    TFPanel applyAllButtonPanel = new TFPanel();
    applyAllButtonPanel.setOpaque(false);
    applyAllButtonPanel.setLayout(new FlowLayout(java.awt.FlowLayout.LEFT, 0, 0));
    applyAllButtonPanel.add(applyAllButton);
	  if (!BidiUtil.isBidi())
	    applyAllButtonPanel.setBorder(BorderFactory.createEmptyBorder(2, 0, 2, 0));
   
    TFPanel playButtonPanel = new TFPanel();
    playButtonPanel.setOpaque(false);
    playButtonPanel.setLayout(new FlowLayout(java.awt.FlowLayout.LEFT, 0, 0));
    playButtonPanel.add(playButton);
	  if (!BidiUtil.isBidi())
	    playButtonPanel.setBorder(BorderFactory.createEmptyBorder(2, 0, 0, 5));
	  else
	    playButtonPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 5));
	    
    
    slideshowButtonPanel = new TFPanel();
    slideshowButtonPanel.setOpaque(false);
    slideshowButtonPanel.setLayout(new FlowLayout(java.awt.FlowLayout.LEFT, 0, 0));
    slideshowButtonPanel.add(slideshowButton);
	  if (!BidiUtil.isBidi())
	    slideshowButtonPanel.setBorder(BorderFactory.createEmptyBorder(2, 0, 0, 0));
    
    buttonRowPanel = new TFPanel();
    buttonRowPanel.setOpaque(false);
    buttonRowPanel.setLayout(new BorderLayout());
    
    // Play stays in WEST; componentResized moves the slideshow button between CENTER and SOUTH.
    buttonRowPanel.add(playButtonPanel, BorderLayout.WEST);
    buttonRowPanel.add(slideshowButtonPanel, BorderLayout.CENTER);
    
  	applyAllButtonPanel.setBorder(BorderFactory.createEmptyBorder(0, 3, 0, 0));
    buttonRowPanel.setBorder(BorderFactory.createEmptyBorder(0, 3, 0, 0));
    
    buttonsPanel.add(applyAllButtonPanel, BorderLayout.NORTH);
    buttonsPanel.add(buttonRowPanel, BorderLayout.CENTER);
    
	  if (BidiUtil.isBidi())
	    buttonsPanel.setBorder(BorderFactory.createEmptyBorder(3, 0, 3, 0));
	  else
	    buttonsPanel.setBorder(BorderFactory.createEmptyBorder(7, 0, 7, 0));

    TFPanel buttonsPanel2 = new TFPanel();
    buttonsPanel2.setOpaque(false);
    buttonsPanel2.setLayout(new BorderLayout());
    
    buttonsPanel2.add(new JSeparator(), BorderLayout.NORTH);
    buttonsPanel2.add(buttonsPanel, BorderLayout.CENTER);
    buttonsPanel2.add(new JSeparator(), BorderLayout.SOUTH);

    TFPanel previewPanel = new TFPanel();
    previewPanel.setOpaque(false);
    previewPanel.setLayout(new BorderLayout());
    
    previewPanel.add(previewCheck, BorderLayout.WEST);
    previewPanel.add(previewDescription, BorderLayout.CENTER);
    previewPanel.setBorder(BorderFactory.createEmptyBorder(0, 3, 0, 0));
    
    TFPanel lowPanel = new TFPanel();
    lowPanel.setOpaque(false);
    lowPanel.setLayout(new BorderLayout());
    // Parameters, buttons and the preview check stack inside lowPanel. lowPanel goes in SOUTH, so
    // it keeps its preferred height.
    lowPanel.add(paramPanel, BorderLayout.NORTH);
    lowPanel.add(buttonsPanel2, BorderLayout.CENTER);
    lowPanel.add(previewPanel, BorderLayout.SOUTH);
    
    setLayout(new BorderLayout());
    applyToPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 7, 5));
    add(applyToPanel, BorderLayout.CENTER);
    lowPanel.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));

    add(lowPanel, BorderLayout.SOUTH);
    
	  setBorder(BorderFactory.createEmptyBorder());
	  setOpaque(false);
  }

  /**
   * Create GUI components to be added to this panel.
   */
  private void createComponents() {
    transitionListScroll = new JScrollPane();
    speedCombo =  new TFComboBox();
    {
	    // getWidth returns 0 before the first layout, so only the height set here has an effect.
	    // The combo is later placed in CENTER or SOUTH of a BorderLayout, and both regions stretch
	    // its width.
	    speedCombo.setPreferredSize(new Dimension(speedCombo.getWidth(), BidiUtil.isBidi() ? 25 : 21));
    }

    String onClickHTML = TaskPaneUtils.getString("IDS_TASK_TRANSITION_CHECK_ONCLICK");
    onClickCheck =  new TFCheckBox();
    {
      onClickCheck.setOpaque(false);
      if (!BidiUtil.isBidi())
        onClickCheck.setPreferredSize(new Dimension((int) onClickCheck.getPreferredSize().getWidth(), 21));
    }
    // Each description is a read-only, line-wrapping text area placed beside its check box, so
    // long localized text wraps instead of widening the pane.
    onClickDescription = new JTextArea(onClickHTML);
    {
      onClickDescription.setEditable(false);
      onClickDescription.setLineWrap(true);
      onClickDescription.setOpaque(false);
    }

    String afterHTML = TaskPaneUtils.getString("IDS_TASK_TRANSITION_CHECK_AUTOMATIC");
    autoAdvanceCheck =  new TFCheckBox();
    {
      autoAdvanceCheck.setOpaque(false);
      if (!BidiUtil.isBidi())
        autoAdvanceCheck.setPreferredSize(new Dimension((int) autoAdvanceCheck.getPreferredSize().getWidth(), 21));
    }
    autoAdvanceSpin = new TFSpinControl();
    autoAdvanceDescription = new JTextArea(afterHTML);
    {
      autoAdvanceDescription.setEditable(false);
      autoAdvanceDescription.setLineWrap(true);
      autoAdvanceDescription.setOpaque(false);
    }
    applyAllButton = new JButton(TaskPaneUtils.getString("IDS_TASK_TRANSITION_BUTTON_APPLYALL"));
    {
      applyAllButton.setToolTipText(applyAllButton.getText());
      if (!BidiUtil.isBidi())
        applyAllButton.setPreferredSize(new Dimension((int) applyAllButton.getPreferredSize().getWidth(), 24));
    }
    playButton = new JButton(TaskPaneUtils.getString("IDS_TASK_TRANSITION_BUTTON_PLAY"), playEnabledIcon);
    {
      playButton.setToolTipText(playButton.getText());
      if (!BidiUtil.isBidi())
        playButton.setPreferredSize(new Dimension((int) playButton.getPreferredSize().getWidth(), 24));
    }
    slideshowButton = new JButton(TaskPaneUtils.getString("IDS_TASK_TRANSITION_BUTTON_SLIDESHOW"), slideshowEnabledIcon);
    {
      slideshowButton.setToolTipText(slideshowButton.getText());
      if (!BidiUtil.isBidi())
        slideshowButton.setPreferredSize(new Dimension((int) slideshowButton.getPreferredSize().getWidth(), 24));
    }

    String previewHTML = TaskPaneUtils.getString("IDS_TASK_TRANSITION_CHECK_PREVIEW");
    previewCheck =  new TFCheckBox();
    {
      previewCheck.setOpaque(false);
    }
    previewDescription = new JTextArea(previewHTML);
    {
      previewDescription.setEditable(false);
      previewDescription.setLineWrap(true);
      previewDescription.setOpaque(false);
    }

    // The list model holds every TransitionType constant in declaration order, so a list index
    // equals the constant's ordinal. getTransitionIndex relies on this.
    transitionList = new JList<TransitionType>(TransitionType.values());
    transitionList.setCellRenderer(new TruncatingListCellRenderer(this));
    transitionList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    // A fixed cell height spares the list from measuring each cell to size the rows.
    transitionList.setFixedCellHeight(22);
    transitionListScroll.setViewportView(transitionList);
    // With no horizontal scrolling, items wider than the viewport are left to the cell renderer.
    transitionListScroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

    // The same ordinal rule applies here: getSpeedIndex must return an index into
    // SpeedOption.values().
    speedCombo.setModel(new DefaultComboBoxModel<SpeedOption>(SpeedOption.values()));

    SpinnerUtil.setupSpinControl(autoAdvanceSpin, 17, true);
    // Whole seconds from 0 to 86399 in steps of 1, starting at 0. buildTransitionFromControls
    // multiplies the value by 1000 to get the advance time.
    SpinnerUtil.setSpinnerModel(autoAdvanceSpin, new SpinnerNumberModel(0, 0, 86399, 1));

    // Automatic preview starts switched on.
    previewCheck.setSelected(true);
    previewCheck.setToolTipText(previewCheck.getText());
    TaskPaneUtils.stylePanel(this);
  }

  /**
   * Register event listeners for the controls in this panel.
   */
  private void registerListeners() {
    // Each control gets a listener object that holds this pane. Those objects reach the pane's
    // state through the static helpers at the end of the class.
    transitionList.addListSelectionListener(new SelectionChangeListener(this));
    speedCombo.addItemListener(new ItemChangeListener(this));
    onClickCheck.addActionListener(new ReloadActionListener(this));
    autoAdvanceCheck.addActionListener(new ReloadAllActionListener(this));
    applyAllButton.addActionListener(new ToggleActionListener(this));
    playButton.addActionListener(new RefreshActionListener(this));
    slideshowButton.addActionListener(new ResetActionListener(this));
    autoAdvanceSpin.addSpinListener(new ContentChangeListener(this));
    previewCheck.addActionListener(new LayoutActionListener(this));
    // The panel listens to its own resizes, which drive componentResized.
    addComponentListener(this);
  }

  /**
   * Modify the enabled state of the controls on this panel.
   */
  @Override
  public void setEnabled(boolean b) {
    // Enabling defers to refresh, so controls turn on only as far as the view and slide selection
    // allow. Disabling switches the controls off directly.
    if (b) {
      refresh();
    } else {
      transitionList.setEnabled(b);
      speedCombo.setEnabled(b);
      onClickCheck.setEnabled(b);
      autoAdvanceCheck.setEnabled(b);
      autoAdvanceSpin.setEnabled(b);
      applyAllButton.setEnabled(b);
      previewCheck.setEnabled(b);
      if (b) {
        slideshowButton.setEnabled(true);
        slideshowButton.setIcon(slideshowEnabledIcon);
      } else {
        slideshowButton.setEnabled(false);
        slideshowButton.setIcon(slideshowDisabledIcon);
      }
    }
  }

  // VIEW REFRESH.

  public void onDocumentChanged(DocumentChangeEvent event) {
  }

  /**
   * Every view event triggers a full refresh; document change events are ignored.
   */
  public void onViewEvent(ViewEvent event) {
    refresh();
  }

  /**
   * Update all control settings.
   */
  public void refresh() {
    // Enabled states are set first, then values are loaded. The spinner is updated again at the
    // end because its state depends on the automatic-advance check's selection. updateAllControls
    // has just reloaded that selection, while the earlier call inside updateControlsEnabled saw
    // the old one.
    updateControlsEnabled();
    updateAllControls();
    updateAutoAdvanceSpin();
  }

  /**
   * Refresh the enabled state of the controls on this panel.
   */
  private void updateControlsEnabled() {
    boolean b = isControlsEnabled();
    transitionList.setEnabled(b);
    speedCombo.setEnabled(b);
    onClickCheck.setEnabled(b);
    autoAdvanceCheck.setEnabled(b);
    // autoAdvanceSpin enable is set as result of autoAdvanceCheck
    updateAutoAdvanceSpin();
    applyAllButton.setEnabled(b);
    // playButton enable is set as result of to selected slide status
    updatePlayButton(b);
    previewCheck.setEnabled(b);
    // The slideshow button depends only on the document having primary slides, not on the view and
    // selection checks behind b.
    if (getPrimarySlides().size() > 0) {
      slideshowButton.setEnabled(true);
      slideshowButton.setIcon(slideshowEnabledIcon);
    } else {
      slideshowButton.setEnabled(false);
      slideshowButton.setIcon(slideshowDisabledIcon);
    }
  }

  private void updateAutoAdvanceSpin() {
    // The spinner is editable only when the automatic-advance check is both enabled and selected.
    autoAdvanceSpin.setEnabled(autoAdvanceCheck.isEnabled() && autoAdvanceCheck.isSelected());
  }

  /**
   * Update the enabledness of the play button.
   */
  private void updatePlayButton(boolean filesEnabled) {
    ShowDocument2 slide = currentSlide();
    // Play needs all three: enabled controls, a current slide, and a transition on that slide. For
    // example, a slide without a transition leaves Play off even when every other control is on.
    boolean enabled = filesEnabled && slide != null && slide.hasTransition();
    if (enabled) {
      playButton.setEnabled(true);
      playButton.setIcon(playEnabledIcon);
    } else {
      playButton.setEnabled(false);
      playButton.setIcon(playDisabledIcon);
    }
  }

  /**
   * Refresh all control row views.
   */
  private void updateAllControls() {
    // Cleared for the duration of the loads below, which change control selections and values from
    // code rather than from user input.
    this.ready = false;
    updateTransitionSelection();
    updateSpeedSelection();
    updateAdvanceCheck();
    updateAutoAdvanceCheck();
    updateSpinValue();
    this.ready = true;
  }

  /**
   * Select the transition shared by the selected slides.
   */
  private void updateTransitionSelection() {
    // -1 means the slides share no transition, or none is selected; in that case the list
    // selection is cleared below.
    int index = -1;
    List<ShowDocument2> slides = selectedSlides();
    if (slides != null && !slides.isEmpty()) {
      // The first slide's index is compared with each later one, and any mismatch gives -1 and
      // stops the scan. For example, indices 3, 3, 5 give -1.
      index = getTransitionIndex(slides.get(0));
      for (int i = 1; i < slides.size(); i++) {
        if (index != getTransitionIndex(slides.get(i))) {
          index = -1;
          break;
        }
      }
    }
    // Guards against an index outside the list model as well as against -1.
    if (index < 0 || index >= transitionList.getModel().getSize()) {
      transitionList.clearSelection();
    } else {
      transitionList.setSelectedIndex(index);
      transitionList.ensureIndexIsVisible(index);
    }
  }

  /**
   * Select the correct speed.
   */
  private void updateSpeedSelection() {
    int index = -1;
    List<ShowDocument2> slides = selectedSlides();
    if (slides != null && !slides.isEmpty()) {
      index = getSpeedIndex(slides.get(0));
      for (int i = 1; i < slides.size(); i++) {
        if (index != getSpeedIndex(slides.get(i))) {
          index = -1;
          break;
        }
      }
    }
    // JComboBox treats -1 as no selection, so the speed shows blank when the slides differ or none
    // is selected.
    speedCombo.setSelectedIndex(index);
  }

  /**
   * Update the on-click check.
   */
  private void updateAdvanceCheck() {
    // State 2 stands both for no selection and for slides that disagree.
    // buildTransitionFromControls reads 2 as "leave advance-on-click unset". States 0 and 1 come
    // from getAdvanceOnClickIndex.
    int val = 2;
    List<ShowDocument2> slides = selectedSlides();
    if (slides != null && !slides.isEmpty()) {
      val = getAdvanceOnClickIndex(slides.get(0));
      for (int i = 1; i < slides.size(); i++) {
        if (val != getAdvanceOnClickIndex(slides.get(i))) {
          val = 2;
          break;
        }
      }
    }

    onClickCheck.setTriState(val);
  }

  /**
   * Update the automatic advance check.
   */
  private void updateAutoAdvanceCheck() {
    // Same scheme using getAutoAdvanceIndex: 1 when a slide has an advance time, 0 when it does
    // not, and 2 when the slides are mixed or nothing is selected.
    int val = 2;
    List<ShowDocument2> slides = selectedSlides();
    if (slides != null && !slides.isEmpty()) {
      val = getAutoAdvanceIndex(slides.get(0));
      for (int i = 1; i < slides.size(); i++) {
        if (val != getAutoAdvanceIndex(slides.get(i))) {
          val = 2;
          break;
        }
      }
    }

    autoAdvanceCheck.setTriState(val);
  }

  /**
   * Update the seconds spin.
   */
  private void updateSpinValue() {
    // -1 marks disagreement or no selection and blanks the spinner. Slides are compared by rounded
    // seconds, so 2400 ms and 1600 ms both give 2 and count as equal.
    int val = -1;
    List<ShowDocument2> slides = selectedSlides();
    if (slides != null && !slides.isEmpty()) {
      val = getAutoAdvanceSeconds(slides.get(0));
      for (int i = 1; i < slides.size(); i++) {
        if (val != getAutoAdvanceSeconds(slides.get(i))) {
          val = -1;
          break;
        }
      }
    }

    if (val < 0) {
      autoAdvanceSpin.setEmpty(true);
    } else {
      autoAdvanceSpin.setIntValue(val);
    }
  }

  /**
   * Check if the controls on this panel should be enabled.
   * 
   * @return true if controls should be enabled
   */
  private boolean isControlsEnabled() {
    boolean out;
    int viewType = showContext.getViewType();
    // View types 0 and 1 start out enabled; every other view type starts disabled.
    out = viewType == 0 || viewType == 1;
    // The controls are also disabled when content type 1 appears in the pane view (for view type
    // 1) or in the active view (for any other view type), and whenever the view type is 3.
    if ((showContext.getViewType() == 1 && showContext.getPaneView().getContentType() == 1) || (showContext.getViewType() != 1 && showContext.getActiveView().getContentType() == 1)
        || showContext.getViewType() == 3) {

      out = false;
    }
    // Disabled if no slides are selected.
    if (out) {
      // The selection is checked last, and only when the view allows editing. An empty selection
      // with no current slide disables everything.
      List<ShowDocument2> sel = selectedSlides();
      out = sel != null && !sel.isEmpty();
    }
    return out;
  }

  // SLIDES SELECTED.

  /**
   * Get a reference to the current edited slide.
   * 
   * @return current slide
   */
  private ShowDocument2 currentSlide() {
    return showContext.getSlideSelection().getCurrentSlide();
  }

  /**
   * Get a list of the selected slides.
   * 
   * @return selected slides
   */
  private List<ShowDocument2> selectedSlides() {
    
	// When nothing is selected, the current slide is used, so a single edited slide is treated as
	// a one-slide selection. That slide is added into the list returned by the selection.
	List list;
    list = showContext.getSlideSelection().getSelectedSlides();
    if (list.size() == 0) {
      ShowDocument2 slide = showContext.getSlideSelection().getCurrentSlide();
      if (slide != null) {
        list.add(slide);
      }
    }
    return list;
  }

  /**
   * Get a list of all the slides, primary and secondary.
   * 
   * @return all slides
   */
  private List<ShowDocument2> allSlides() {
    List<ShowDocument2> primary = getPrimarySlides();
    List<ShowDocument2> secondary = getSecondarySlides();
    // Primary slides come first, then secondary slides, with capacity sized to the exact total.
    // Neither part is ever null, so a missing document gives an empty list.
    List<ShowDocument2> all = new ArrayList<>(primary.size() + secondary.size());
    all.addAll(primary);
    all.addAll(secondary);
    return all;
  }

  /**
   * Get a reference to the primary slides.
   * 
   * @return primary slides
   */
  private List<ShowDocument2> getPrimarySlides() {
    List<ShowDocument2> out = null;
    ShowDocument doc = getShowDocument();
    if (doc != null) {
      out = doc.getPrimarySlides();
    }
    // Substituting an empty list means callers such as updateControlsEnabled can call size without
    // a null check.
    if (out == null) {
      out = Collections.<ShowDocument2> emptyList();
    }
    return out;
  }

  /**
   * Get a reference to the secondary slides.
   * 
   * @return secondary slides
   */
  private List<ShowDocument2> getSecondarySlides() {
    List<ShowDocument2> out = null;
    ShowDocument doc = getShowDocument();
    if (doc != null) {
      out = doc.getSecondarySlides();
    }
    if (out == null) {
      out = Collections.<ShowDocument2> emptyList();
    }
    return out;
  }

  /**
   * Easy access to the document.
   * 
   * @return presentation document model
   */
  private ShowDocument getShowDocument() {
    // Returns null when the application, its document controller or the document is missing; each
    // link is checked before it is used.
    ShowDocument out = null;
    IShowApplication app = showContext.getApplication();
    if (app != null) {
      DocumentController ctr = app.getDocumentController();
      if (ctr != null) {
        out = ctr.getDocument();
      }
    }
    return out;
  }

  /**
   * Easy access to the document view.
   * 
   * @return presentation document view
   */
  private DocumentView getDocumentView() {
    return showContext.getDocumentView();
  }

  /**
   * Easy access to the view type.
   * 
   * @return view type
   */
  private int getViewType() {
    return showContext.getViewType();
  }

  // MODEL CONVERSION.

  /**
   * Get the zero-indexed transition index value for the given slide.
   * 
   * @param slide source slide
   * @return the zero-indexed transition value corresponding to the transition selection option
   */
  private static int getTransitionIndex(ShowDocument2 slide) {
    // Defaults to NO_TRANSITION when the slide, its transition or a matching list entry is
    // missing, so such slides show the same selection as slides with no transition.
    int out = TransitionType.NO_TRANSITION.ordinal();
    if (slide != null) {
      Transition animation = slide.getTransition();
      if (animation != null) {
        TransitionType item = TransitionType.fromType(animation.getType());
        if (item != null) {
          out = item.ordinal();
        }
      }
    }
    return out;
  }

  /**
   * Get the zero-indexed speed value for the given slide.
   * 
   * @param slide source slide
   * @return zero-indexed speed value
   */
  private static int getSpeedIndex(ShowDocument2 slide) {
    // The default is the ordinal of FAST in STTransitionSpeed. It is used as an index into the
    // SpeedOption values when the slide has no transition or its speed maps to no option.
    int out = STTransitionSpeed.FAST.ordinal();
    if (slide != null) {
      Transition animation = slide.getTransition();
      if (animation != null) {
        SpeedOption item = SpeedOption.fromSpeed(animation.getSpeed());
        if (item != null) {
          out = item.ordinal();
        }
      }
    }
    return out;
  }

  /**
   * Get the on-click advancement state, either 0 or 1 for NO or YES.
   * 
   * @param slide source slide
   * @return zero-indexed on-click advancement value
   */
  private static int getAdvanceOnClickIndex(ShowDocument2 slide) {
    // A missing transition or a missing flag counts as 1, the same as an explicit true.
    int out = 1;
    if (slide != null) {
      Transition animation = slide.getTransition();
      if (animation != null) {
        Boolean b = animation.getAdvanceOnClick();
        if (b != null) {
          out = b ? 1 : 0;
        }
      }
    }
    return out;
  }

  /**
   * Returns 1 when the slide's transition has any advance time, even 0 ms, and 0 otherwise.
   */
  private static int getAutoAdvanceIndex(ShowDocument2 slide) {
    int out = 0;
    if (slide != null) {
      Transition animation = slide.getTransition();
      if (animation != null) {
        Long l = animation.getAdvanceTime();
        if (l != null) {
          out = 1;
        }
      }
    }
    return out;
  }

  /**
   * If the given slide has a manual time set (considered auto-advance), then the seconds value is
   * returned.
   * 
   * @param slide source slide
   * @return rounded seconds value, or 0 for none
   */
  private static int getAutoAdvanceSeconds(ShowDocument2 slide) {
    int out = 0;
    if (slide != null) {
      Transition animation = slide.getTransition();
      if (animation != null) {
        Long l = animation.getAdvanceTime();
        if (l != null) {
          // Rounds to the nearest second: 2500 ms gives round(2.5f) = 3, and 1499 ms gives 1. A
          // slide without an advance time gives 0, the same value as a slide set to advance after
          // less than 500 ms.
          out = Math.round(((float) l) / MILLIS_PER_SECOND);
        }
      }
    }
    return out;
  }

  // APPLICATION.

  private void applySelectedTransition() {
    // Applies the controls to the selected slides, or to the current slide when none are selected.
    List<ShowDocument2> slides = selectedSlides();
    applyTransitions(slides);
  }

  /**
   * Apply transition settings using the controls in this panel.
   * 
   * @param slides slides to apply to
   */
  private void applyTransitions(List<ShowDocument2> slides) {
    // The transition is rebuilt from the controls on each call. applyNewStates runs before the
    // edit is handed to the undo support.
    ShapeListEdit edit = new ShapeListEdit(getViewType(), getDocumentView(), slides, buildTransitionFromControls());
    edit.applyNewStates();
    showContext.getEditorContext().getUndoSupport().addEdit(edit);
  }

  /**
   * Preview the transition from this panel.
   */
  private void previewSelectedTransition() {
    // Nothing starts when the preview check is off, when no transition is selected, or when
    // NO_TRANSITION is selected.
    if (previewCheck.isSelected()) {
      Object obj = transitionList.getSelectedValue();
      boolean enabled = obj != null && !TransitionType.NO_TRANSITION.equals(obj);
      if (enabled) {
        startSlideShow();
      }
    }
  }

  /**
   * Stop the slide-show.
   */
  private void stopSlideShow() {
    showContext.getEditorContext().getSlideShowAgent().stop();
  }

  /**
   * Start the slide-show.
   */
  private void startSlideShow() {
    showContext.getEditorContext().getSlideShowAgent().start();
  }

  /**
   * Start the slide-show from the current slide.
   */
  private void startSlideShowFromCurrent() {
    ShowEditorContext ctx = showContext.getEditorContext();
    ShowDocument2 slide = currentSlide();
    // The slide show starts at the current slide's position in the document's slide list.
    int index = getShowDocument().indexOf(slide);
    ctx.getSlideShowAgent().startFrom(index);
  }

  /**
   * Build a transition with data inferred from this panel.
   * 
   * @return transition built from controls
   */
  private Transition buildTransitionFromControls() {
    // Each field is set only when its control holds a definite value; otherwise it stays unset on
    // the new Transition.
    Transition out = new Transition();
    TransitionType transition = transitionList.getSelectedValue();
    SpeedOption speed = (SpeedOption) speedCombo.getSelectedItem();
    int onClick = onClickCheck.getTriState();

    int autoAdvanceCheckStatus = autoAdvanceCheck.getTriState();
    double sec = autoAdvanceSpin.getDoubleValue();

    if (transition != null) {
      out.setType(transition.getType());
    }
    if (speed != null) {
      out.setSpeed(speed.getSpeed());
    }
    // State 2 leaves advance-on-click unset; state 0 sets false and state 1 sets true.
    if (onClick != 2) {
      out.setAdvanceOnClick(onClick != 0);
    }
    // An advance time is set only when the automatic check is definitely on. For example, 5
    // seconds becomes 5000 ms. A check in state 0 or 2 sets no advance time.
    if ((autoAdvanceCheckStatus == 1) && sec >= 0) {
      Long millis;
      millis = Long.valueOf((long) (sec * 1000));
      out.setAdvanceTime(millis);
    }
    return out;

  }

  public void componentHidden(ComponentEvent e) {
  }

  public void componentMoved(ComponentEvent e) {
  }

  public void componentResized(ComponentEvent e) {
    // For example, a 40-pixel label in a 130-pixel panel gives 130 < 140, so the combo moves below
    // the label. At 140 pixels or wider it returns beside the label.
    if (speedPanel.getBounds().getWidth() < speedLabel.getWidth() + 100) {
      speedPanel.remove(speedCombo);
      speedPanel.add(speedCombo, BorderLayout.SOUTH);
    } else {
      speedPanel.remove(speedCombo);
      speedPanel.add(speedCombo, BorderLayout.CENTER);
    }
    // Width of the automatic-advance text when drawn on a single line in its own font.
    int autoAdvanceWidth = getFontMetrics(autoAdvanceDescription.getFont()).stringWidth(autoAdvanceDescription.getText());

    // If the check, the single-line text and a 60-pixel margin do not fit, the text wraps and the
    // spinner drops below it. Otherwise the text stays on one line and the spinner sits to its
    // right.
    if (advancePanel.getBounds().getWidth() < autoAdvanceCheck.getWidth() + autoAdvanceWidth + 60) {
      autoAdvanceDescription.setLineWrap(true);
      advancePanel.remove(onClickPanel);
      advancePanel.remove(autoAdvanceSpinPanel);
      advancePanel.add(onClickPanel, BorderLayout.CENTER);
      advancePanel.add(autoAdvanceSpinPanel, BorderLayout.SOUTH);
    } else {
      autoAdvanceDescription.setLineWrap(false);
      advancePanel.remove(onClickPanel);
      advancePanel.remove(autoAdvanceSpinPanel);
      advancePanel.add(onClickPanel, BorderLayout.WEST);
      advancePanel.add(autoAdvanceSpinPanel, BorderLayout.CENTER);
    }

    // The slideshow button drops below Play when both buttons plus 10 pixels do not fit across the
    // row.
    if (buttonRowPanel.getBounds().getWidth() < slideshowButton.getWidth() + playButton.getWidth() + 10) {
      buttonRowPanel.remove(slideshowButtonPanel);
      buttonRowPanel.add(slideshowButtonPanel, BorderLayout.SOUTH);
    } else {
      buttonRowPanel.remove(slideshowButtonPanel);
      buttonRowPanel.add(slideshowButtonPanel, BorderLayout.CENTER);
    }

    // Components changed regions after layout, so the panel has to be laid out and painted again.
    revalidate();
    repaint();

  }

  public void componentShown(ComponentEvent e) {
  }

  // ACCESS FOR THE LISTENER CLASSES.

  static boolean accessReady(TransitionPane pane) {
    // Helpers from here on let the listener classes reach private state and methods.
    return pane.ready;
  }

  /**
   * Returns the raw JList type; getTransitionList returns the same list with its element type.
   */
  static JList accessTransitionList(TransitionPane pane) {
    return pane.transitionList;
  }

  static void accessApplySelectedTransition(TransitionPane pane) {
    pane.applySelectedTransition();
  }

  static void accessPreviewSelectedTransition(TransitionPane pane) {
    pane.previewSelectedTransition();
  }

  static void accessUpdatePlayButton(TransitionPane pane, boolean enabled) {
    pane.updatePlayButton(enabled);
  }

  /**
   * Re-derives the spinner's enabled state from the automatic-advance check.
   */
  static void accessUpdateAutoAdvanceSpin(TransitionPane pane) {
    pane.updateAutoAdvanceSpin();
  }

  /**
   * Primary slides followed by secondary slides, as built by allSlides.
   */
  static List<ShowDocument2> accessAllSlides(TransitionPane pane) {
    return pane.allSlides();
  }

  static void accessApplyTransitions(TransitionPane pane, List<ShowDocument2> slides) {
    pane.applyTransitions(slides);
  }

  static void accessStopSlideShow(TransitionPane pane) {
    pane.stopSlideShow();
  }

  static void accessStartSlideShowFromCurrent(TransitionPane pane) {
    pane.startSlideShowFromCurrent();
  }

  // Accessors used by the listener classes (SelectionChangeListener, ItemChangeListener, ...).

  static boolean isReady(TransitionPane pane) {
    // Returns the same flag as accessReady.
    return pane.ready;
  }

  static JList<TransitionType> getTransitionList(TransitionPane pane) {
    return pane.transitionList;
  }

  /** Applies the controls' transition to the selected slides. */
  static void refreshSelection(TransitionPane pane) {
    pane.applySelectedTransition();
  }

  /** Previews the selected transition when AutoPreview is on. */
  static void applySelection(TransitionPane pane) {
    pane.previewSelectedTransition();
  }

  /**
   * Called after every list selection change, also while refresh loads the controls: it only
   * refreshes the play button (the ready flag belongs to updateAllControls).
   */
  static void setReady(TransitionPane pane, boolean enabled) {
    // Play is enabled only when the argument is true and the transition list is enabled, so a pane
    // whose controls are disabled keeps Play off.
    pane.updatePlayButton(enabled && pane.transitionList.isEnabled());
  }

  static void reloadTransitions(TransitionPane pane) {
    pane.applySelectedTransition();
  }

  /** Refreshes the play button after a transition was applied from an enabled control. */
  static void updateControls(TransitionPane pane) {
    // Passing true leaves only updatePlayButton's current-slide and transition checks in effect.
    pane.updatePlayButton(true);
  }

  static void reloadSettings(TransitionPane pane) {
    pane.updateAutoAdvanceSpin();
  }

  /** The slides "Apply to All Slides" targets. */
  static List<ShowDocument2> getSelectedSlideIndex(TransitionPane pane) {
    // Returns primary slides followed by secondary slides, as built by allSlides.
    return pane.allSlides();
  }

  static void setSelectedSlide(TransitionPane pane, List<ShowDocument2> slides) {
    pane.applyTransitions(slides);
  }

  /** Play: shows the current slide alone, with its transition. */
  static void playSlideshow(TransitionPane pane) {
    // Calls play on the slide-show agent, unlike resetDefaults, which passes the current slide's
    // index to startFrom.
    pane.showContext.getEditorContext().getSlideShowAgent().play();
  }

  /** Slide Show: runs the show from the current slide. */
  static void resetDefaults(TransitionPane pane) {
    // The current slide's index comes from the document's indexOf, as in
    // startSlideShowFromCurrent.
    pane.startSlideShowFromCurrent();
  }

}
