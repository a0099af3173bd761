/*
 * Assembles the slide timing task pane from three panels sharing one SlideTimingModel: effect
 * buttons and list at the top, the timing panel in the center and the player controls at the
 * bottom. As a PaneRefreshable it receives document, drawing-model and view events. It turns these
 * into fireEvent calls on the model, mostly ViewStateChange and Select_Effect, or passes model
 * changes to modelChanged. It also listens to its own resizes so the two button rows can grow or
 * shrink when their buttons wrap.
 */
package com.tf.show.ui.taskpane.xslideshow;

import com.tf.common.control.TFPanel;
import com.tf.drawing.handler.DrawingEvent;
import com.tf.show.ui.EditorBasePane;
import com.tf.show.ui.taskpane.PaneRefreshable;
import com.tf.showviewer.doc.DocEvent;
import com.tf.showviewer.doc.drawingmodel.DrawingModelEvent;
import com.tf.showviewer.ui.event.ViewEvent;
import com.tf.showviewer.util.ColorUtil;

import java.awt.BorderLayout;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.BorderFactory;

public class SlideShowPanel
    extends TFPanel
    implements PaneRefreshable, ComponentListener {
    /**
     * The names are crossed: playerPanel holds the TimingPanel and previewPanel holds the
     * PlayerPanel.
     */
    private TimingComboBox effectButtonPanel;
    private TimingPanel playerPanel;
    private PlayerPanel previewPanel;
    private SlideTimingModel context;

    public SlideShowPanel(EditorBasePane pane, SlideTimingModel context) {
        this.context = context;
        
        initComponents();
        
        this.addComponentListener(this);
    }
    
    @Override
    public void updateUI() {
        super.updateUI();
        
        setBackground(ColorUtil.getPanelBackground());
    }

    private void initComponents() {
        setLayout(new BorderLayout());
        setBorder(BorderFactory.createEmptyBorder());
        setOpaque(false);
        setBackground(ColorUtil.getPanelBackground());
        // top panel.
        effectButtonPanel = new TimingComboBox(context);
        add(effectButtonPanel, BorderLayout.NORTH);
        // center panel.
        playerPanel = new TimingPanel(context);         
        add(playerPanel, BorderLayout.CENTER);
        // bottom panel.
        previewPanel = new PlayerPanel(context);
        add(previewPanel, BorderLayout.SOUTH);
    }
    
    public SlideTimingModel getContext() {
        return context;
    }

    
    /** Another presentation was loaded: the effects follow its current slide. */
    public void onDocumentChanged(com.tf.showviewer.doc.DocumentChangeEvent event) {
        refresh();
    }

    public void onDocumentChanged(DocEvent docEvent) {
    	switch (docEvent.getType()) {
            // document event that carries a drawing event
            case 9:
            	// For type 9, drawing events whose source is the timing model itself are dropped,
            	// so the model's own changes are not fed back into it; any other source goes to
            	// handleDrawingEvent. Every other type reaches the single Select_Effect event
            	// below.
            	Object from = docEvent.getDrawingEvent().getSource();
            	if (from != null && from instanceof SlideTimingModel) {
					return;
				} else {
                  handleDrawingEvent(docEvent.getDrawingEvent());
                  return;
				}
        }
        context.fireEvent(docEvent.getSource(), EffectEventType.Select_Effect, null, null);
    }
	
    private void handleDrawingEvent(DrawingEvent event) {
		// A document event may carry no drawing event; a null one is ignored.
		if (event == null)
			return;
	     // Type 1 raises Select_Effect. Types 4 (only with a target) and -1 raise ViewStateChange
	     // and then Select_Effect. Type 5 raises only ViewStateChange, with the event's target
	     // rather than its source. Other types are ignored.
	     switch (event.getType()) {
	     	case 1:
	     		context.fireEvent(event.getSource(), EffectEventType.Select_Effect, null, null);
	     		break;
			
			case 4:
				if (event.getTarget() != null) {
					context.fireEvent(event.getSource(), EffectEventType.ViewStateChange, null, null);
					context.fireEvent(event.getSource(), EffectEventType.Select_Effect, null, null);
				}
				break;
			case 5:
				context.fireEvent(event.getTarget(), EffectEventType.ViewStateChange, null, null);
				break;
			case -1:
				context.fireEvent(event.getSource(), EffectEventType.ViewStateChange,  null, null);
				context.fireEvent(event.getSource(), EffectEventType.Select_Effect, null, null);
				break;
			
	     }
	}

	public void onModelChanged(DrawingModelEvent event) {
        context.modelChanged(event);
    }

    public void onViewEvent(ViewEvent event) {
        context.fireEvent(event.getSource(), EffectEventType.ViewStateChange, null, null);
    }

    public void refresh() {
        // Uses this panel as the event source, then repaints the center timing panel.
        context.fireEvent(this, EffectEventType.ViewStateChange, null, null);
        playerPanel.repaint();
    }

    public void dispose() {
    	// The shared model is disposed first, then each child panel is disposed and dropped before
    	// the components are removed.
    	context.dispose();
    	context = null;
    	
    	effectButtonPanel.dispose();
    	effectButtonPanel = null;
    	
    	playerPanel.dispose();
    	playerPanel = null;
    	
    	previewPanel.dispose();
    	previewPanel = null;
    	
    	removeAll();
    }

	@Override
	public void componentHidden(ComponentEvent e) {
	}

	@Override
	public void componentMoved(ComponentEvent e) {
	}

	@Override
	public void componentResized(ComponentEvent e) {
		boolean heightChanged = effectButtonPanel.adjustPreferredHeight();
		// The adjust call comes first so it always runs; with the operands the other way round,
		// short-circuiting would skip the player panel's adjustment once the first call returned
		// true.
		heightChanged = previewPanel.adjustPreferredHeight() || heightChanged;
		if (heightChanged) {
			effectButtonPanel.revalidate();
			playerPanel.revalidate();
			previewPanel.revalidate();
			
			revalidate();
			repaint();
		}
		// The timing panel is refreshed on every resize, whether or not a height changed.
		playerPanel.refresh();
	}

	@Override
	public void componentShown(ComponentEvent e) {
	}

	/**
	 * Same height check and revalidation as componentResized, without refreshing the timing panel.
	 */
	public void relayoutIfNeeded() {
		boolean heightChanged = effectButtonPanel.adjustPreferredHeight();
		heightChanged = previewPanel.adjustPreferredHeight() || heightChanged;
		if (heightChanged) {
			effectButtonPanel.revalidate();
			playerPanel.revalidate();
			previewPanel.revalidate();
			
			revalidate();
			repaint();
		}
	}
}
