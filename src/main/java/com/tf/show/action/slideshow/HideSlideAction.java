package com.tf.show.action.slideshow;

import com.tf.show.ShowActions;
import com.tf.show.ShowEditorContext;
import com.tf.showviewer.action.ShowAction;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.uistate.UIState;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * HideSlideAction class is to implement a action called when hide slide menu item was selected.
 */
public class HideSlideAction extends ShowAction {
    
    private static final long serialVersionUID = 1L;
    
    /**
     * When hide slide menu item is activated, actionPerformed method is called.
     * @param e                     ActionEvent object for ActionListener.actionPerformed(ActionEvent)
     */
    public void actionPerformed(ActionEvent e) {
        if(getShowApplication(e) instanceof ShowEditorContext){
            ShowActions.toggleHiddenSlides((ShowEditorContext)getShowApplication(e));
        }
    }

    /**
     * Adds the ids of the conditions that enable this action.
     */
    protected void initConditions(){
        if (conditionNames == null) conditionNames = new ArrayList();
        
        conditionNames.add("SlideCountCondition");
        conditionNames.add("NotMasterCondition");
        conditionNames.add("SlideSelectCondition");
        conditionNames.add("FilterCondition");
    }

    /*
     * It'll test if selected slides are valid for this action.
     */
    @Override
    public synchronized void updateState(UIState state) {
        // The selection check runs only where the conditions enable the action: an empty or null
        // selection then disables it.
        super.updateState(state);
        if (isEnabled())
            updateEnabledForSlides(state.getApplication().getIBasePane().getSlideList().getSelectedSlides());
    }
    
    /**
     * Enabled tracks whether any slide is given. Selected tracks whether all given slides are
     * hidden.
     */
    public void updateEnabledForSlides(List slides) {
        setEnabledForSlideList(slides);
        setSelectedIfAllSlidesHidden(slides);
    }

    private void setEnabledForSlideList(List slides) {
        // Null and empty lists both disable.
        boolean enabled = slides != null && !slides.isEmpty();
        setEnabled(enabled);
    }

    /**
     * Selects the action only if all of the given slides are hidden.
     */
    private void setSelectedIfAllSlidesHidden(List slides) {
        // Stays false for a null or empty list. Otherwise the first visible slide ends the scan.
        // Each element must be a ShowDocument2 or the cast throws ClassCastException.
        boolean b = false;
        if (slides != null && !slides.isEmpty()) {
            b = true;
            for (Iterator it = slides.iterator(); it.hasNext();) {
                ShowDocument2 slide = (ShowDocument2) it.next();
                if (!slide.isHidden()) {
                    b = false;
                    break;
                }
            }
        }
        setSelected(b);
    }
}
