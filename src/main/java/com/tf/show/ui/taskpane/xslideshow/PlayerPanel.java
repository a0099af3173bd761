/*
 * Builds the bottom strip of the slide timing pane: a play button, a slideshow button and a
 * preview check box with its wrapped label, all tied to a shared SlideTimingModel. The panel
 * registers as an observer of that model. Every TimingEvent passes through updateState, which
 * enables or disables both buttons from the slide count, the effects' timings and the show state.
 * For playing and preview events, it then plays the preview effects when the check box is on. The
 * check box mirrors the global ShowConfig preview flag in both directions.
 */
package com.tf.show.ui.taskpane.xslideshow;

import com.tf.common.control.TFCheckBox;
import com.tf.common.control.TFPanel;
import com.tf.common.swing.ImageLoader;
import com.tf.common.util.BidiUtil;
import com.tf.show.ui.EditorBasePane;
import com.tf.show.ui.taskpane.ShowStateUtil;
import com.tf.show.ui.taskpane.TaskPaneUtils;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;
import java.util.List;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * this class is a player manipulation panel
 *
 */
public class PlayerPanel extends TFPanel implements TimingObserver,ActionListener {
	/**
	 * Icon pairs that updateState swaps whenever a button's enabled state changes; both buttons
	 * start with their disabled icons.
	 */
	public Icon slideshowEnableIcon = ImageLoader.getIcon(PopupFactory2.IMAGE_PATH_PREFIX+"slideshow_enable.png", getClass());
	public Icon slideshowDisableIcon = ImageLoader.getIcon(PopupFactory2.IMAGE_PATH_PREFIX+"slideshow_disable.png", getClass());
	public Icon playEnableIcon = ImageLoader.getIcon(PopupFactory2.IMAGE_PATH_PREFIX+"playButton_enable.png", getClass());
	public Icon playDisableIcon = ImageLoader.getIcon(PopupFactory2.IMAGE_PATH_PREFIX+"playButton_disable.png", getClass());
	private JButton playButton;//play button
	private JButton slideshowButton;//slideshow button
	private TFCheckBox previewCheckBox;//preview checkbox
	private JTextArea previewArea;
	private TFPanel playButtonPanel;
	private TFPanel slideshowButtonPanel;
	private TFPanel buttonsPanel;
	
	/*
	 * the context
	 */
	private SlideTimingModel context;

	/**
	 * constructor
	 */
	public PlayerPanel(SlideTimingModel context) {
		// The model must be set first: initButtons reads it to look up the slideshow action, and
		// attachListeners registers this panel with it.
		this.context = context;
		
		initButtons();
		layoutPanel();
		attachListeners();
		// Runs after the change listener is attached, so if the stored preview flag is on,
		// selecting the box fires the listener, which writes the same value back to ShowConfig.
		initPreviewCheckBox();
	}
	
	public void dispose() {
		playButton = null;
		slideshowButton = null;
		previewCheckBox = null;
		context = null;
		
		removeAll();
	}

	/**
	 * initialized buttons. 
	 */
    private void initButtons() {
        previewCheckBox = new TFCheckBox();
        previewCheckBox.setFocusable(false);
        previewCheckBox.setOpaque(false);

        previewArea = new JTextArea(TaskPaneUtils.getString("IDS_TASKPANE_XSLIDESHOW_UI_PLAYERUI_PREVIEW"));
        previewArea.setOpaque(false);
        previewArea.setLineWrap(true);        
        previewArea.setEditable(false);
        
        playButton = new JButton();
        playButton.setText(TaskPaneUtils.getString("IDS_TASKPANE_XSLIDESHOW_UI_PLAYERUI_PLAY"));
        playButton.setIcon(playDisableIcon);
        if (!BidiUtil.isRightToLeft()) {
            // Only in left-to-right layouts is the height fixed at 24 pixels; the width keeps the
            // preferred width computed from the text and icon.
            playButton.setPreferredSize(new Dimension((int)playButton.getPreferredSize().getWidth() ,24));
        }
        
        // When the system property xshow.ui parses as true, the slideshow button is a plain Test
        // button with no action. Otherwise it is bound to an action fetched by id from the main
        // view's input map manager, so a click runs that action, and the pane's own text and icon
        // then replace the action's.
        String isTest = System.getProperty("xshow.ui");
        if (isTest != null && Boolean.valueOf(isTest)) {
        	slideshowButton = new JButton("Test");
        } else {
        	Action action = context.getEditorPane().getMainView().getInputMapManager().getAction(196);
        	slideshowButton = new JButton(action);
        	slideshowButton.setText(TaskPaneUtils.getString("IDS_TASKPANE_XSLIDESHOW_UI_PLAYERUI_SLIDESHOW"));
        	slideshowButton.setIcon(slideshowDisableIcon);
        }
        if (!BidiUtil.isRightToLeft()) {
            slideshowButton.setPreferredSize(new Dimension((int)slideshowButton.getPreferredSize().getWidth() ,24));
        }
    }

	/**
	 * layout and compose player panel.
	 */
	private void layoutPanel(){
		TFPanel buttonPanel = createButtonsPanel();
		TFPanel previewPane = createPreviewPanel();
		setLayout(new BorderLayout());
		setBorder(BorderFactory.createEmptyBorder(7, 2, 0, 4));
		setOpaque(false);
		add(buttonPanel, BorderLayout.CENTER);
		add(previewPane, BorderLayout.SOUTH);
	}

	/**
	 * attach listeners to buttons.
	 */
	private void attachListeners(){
		// Registers for timing events, which reach updateState. Only the play button gets a
		// listener here; the slideshow button's behavior comes from its bound action.
		context.addObserver(this);
		playButton.addActionListener(this);

		previewCheckBox.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				// Every check or uncheck is stored at once in the global ShowConfig.
				com.tf.showviewer.common.ShowConfig.getInstance().setPreviewEnabled(previewCheckBox.isSelected());
			}
		});
	}
	
	/**
	 * initialize preview checkbox... 
	 */
	private void initPreviewCheckBox() {
		boolean value = com.tf.showviewer.common.ShowConfig.getInstance().isPreviewEnabled();
		previewCheckBox.setSelected(value);
	}
	
	/**
	 * create preview panel.
	 * @return - - preview panel -
	 */
	private TFPanel createPreviewPanel() {
		TFPanel previewContainer = new TFPanel();
		previewContainer.setOpaque(false);
		previewContainer.setLayout(new BorderLayout());
		previewContainer.add(new JSeparator(), BorderLayout.NORTH);
		previewContainer.add(previewCheckBox, BorderLayout.WEST);
		previewContainer.add(previewArea, BorderLayout.CENTER);
		previewContainer.setBorder(BorderFactory.createEmptyBorder(0, 3, 0, 3));
		return previewContainer;
	}
	
	/**
	 * Each button is wrapped in its own GridBagLayout panel so it keeps its preferred size. The
	 * two wrappers sit in a left-aligned FlowLayout that moves the slideshow button to a second
	 * row on a narrow pane, which adjustPreferredHeight detects.
	 */
	private TFPanel createButtonsPanel() {
		playButtonPanel = new TFPanel();
		playButtonPanel.setOpaque(false);
		playButtonPanel.setLayout(new GridBagLayout());
		playButtonPanel.add(playButton);
        if (!BidiUtil.isRightToLeft()) {
    		playButtonPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 7));
        }
        
		slideshowButtonPanel = new TFPanel();
		slideshowButtonPanel.setOpaque(false);
		slideshowButtonPanel.setLayout(new GridBagLayout());
		slideshowButtonPanel.add(slideshowButton);
		slideshowButtonPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		
		buttonsPanel = new TFPanel();
		buttonsPanel.setOpaque(false);
		buttonsPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		buttonsPanel.add(playButtonPanel);
		buttonsPanel.add(slideshowButtonPanel);
		buttonsPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 3, 0));
		
		return buttonsPanel;
	}

	/**
	 * @param event the timing event.
	 */
	public void updateState(TimingEvent event) {
		// disable/enable button.
		LinkedList allEffects = context.getAllEffects();
		// With no slides, both buttons are disabled. Otherwise the slideshow button is enabled,
		// and play is disabled when every effect already has a timing or the editor's show state
		// is not playable. allItemsHaveTiming returns true for an empty list, so an empty effect
		// list also leaves play disabled.
		if(context.getEditorPane().getMainView().getShowDocument().getSlideCount() <= 0){
			playButton.setEnabled(false);
			slideshowButton.setEnabled(false);
			playButton.setIcon(playDisableIcon);
			slideshowButton.setIcon(slideshowDisableIcon);
		}else{
		    if (allItemsHaveTiming(allEffects) || !ShowStateUtil.getState(Integer.valueOf(context.getEditorPane().getShowState())).isPlayable()){
                playButton.setEnabled(false);
                playButton.setIcon(playDisableIcon);
            }else{
                playButton.setEnabled(true);
                playButton.setIcon(playEnableIcon);
            }
            slideshowButton.setEnabled(true);
            slideshowButton.setIcon(slideshowEnableIcon);
		}

		// Only PLAYING and PREVIEW events can start a preview, and only when the check box is on
		// and the model has at least one preview effect.
		switch (event.getType()) {
		case PLAYING:
		case PREVIEW: {
			LinkedList previewEffects = context.getPreviewEffects();
			if (previewCheckBox.isSelected() && previewEffects.size() > 0) {
				EditorBasePane pane = context.getEditorPane();
				com.tf.show.util.TimingPreviewUtil.play(context.getPreviewEffects(), pane);
			}
			break;
		}
		default:
			break;
		}
	}
	
	/**
	 * get all effects of current slide and check if are all items have timing.
	 * @param allItems the selections.
	 * @return true if every item has a timing
	 */
	private boolean allItemsHaveTiming(List allItems) {
		// Stops at the first item whose timing is null. The list must hold only TimingItem objects
		// for the cast in the loop to succeed.
		boolean result = true;
		for (com.tf.showviewer.filter.slidetiming.TimingItem item: (List<com.tf.showviewer.filter.slidetiming.TimingItem>)allItems) {
			if (item.getTiming() == null) {
				result = false;
				break;
			}
		}
		return result;
	}
	
	public void actionPerformed(ActionEvent e) {
		// Starts playback through the drawing manager's slide show agent; this listener is
		// attached to the play button only.
		context.getEditorPane().getDrawingManager().getSlideShowAgent().play();
	}

	/**
	 * <B>Objects are changed according to a redraw of the lower part of the right guide.</B> <br>
	 * @return boolean the value a process of the adjustment.
	 **/
	public boolean adjustPreferredHeight() {
		boolean result = false;
		Dimension oldSize = buttonsPanel.getPreferredSize();
		Dimension newSize;
		// Different y positions mean the FlowLayout has wrapped the slideshow button onto a second
		// row. With 24-pixel buttons, one row needs 24 + 10 = 34 pixels and two rows need 24 * 2 +
		// 15 = 63.
		if (playButtonPanel.getBounds().getY() != slideshowButtonPanel.getBounds().getY()) {
			newSize = new Dimension(buttonsPanel.getWidth(), (int) ((slideshowButtonPanel.getPreferredSize().getHeight() * 2) + 15));
		} else {
			newSize = new Dimension(buttonsPanel.getWidth(), (int) (slideshowButtonPanel.getPreferredSize().getHeight() + 10));
		}
		// Returns true only when the preferred height changes, so SlideShowPanel revalidates only
		// then; the width is copied from the current width and takes no part in the comparison.
		if (oldSize.getHeight() != newSize.getHeight()) {
			result = true;
			buttonsPanel.setPreferredSize(newSize);
		}
		return result;
	}
}
