/*
 * Carries out a layout command from the list's popup menu. The action's name is matched against
 * the pane's first three action labels to apply the rolled-over layout unless it already matches
 * the selection, apply a null layout, or insert a slide from it; a name matching none does
 * nothing.
 */
package com.tf.show.ui.taskpane.slidelayout;

import com.tf.show.ShowActions;
import com.tf.showviewer.doc.SlideLayout;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class LayoutAction extends AbstractAction {
    public LayoutAction(SlideLayoutPane owner, String name) {
        super(name);
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        LayoutMenuItem source = (LayoutMenuItem) e.getSource();
        int index = source.getIndex();
        SlideLayout shapeShow = owner.getLayoutList().getSlideLayout(index);
        // "Name" is the Action.NAME key, holding the name passed to the constructor.
        String menuLable = this.getValue("Name").toString();
        if (menuLable.equals(owner.getActionLabels()[0])) {
            if (!owner.matchesSelection(shapeShow)) {
                ShowActions.applyShapeToSlides(owner.getContext().getView(), shapeShow);
            }
        } else if (menuLable.equals(owner.getActionLabels()[1])) {
            ShowActions.applyShapeToSlides(owner.getContext().getView(), (SlideLayout) null);
        } else if (menuLable.equals(owner.getActionLabels()[2])) {
            ShowActions.insertSlideFromShape(owner.getContext().getView(), shapeShow);
        }
    }

    final SlideLayoutPane owner;
}
