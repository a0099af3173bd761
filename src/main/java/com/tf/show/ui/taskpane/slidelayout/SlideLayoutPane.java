/*
 * Builds the slide-layout task pane: a caption at the top, a LayoutList of layout thumbnails
 * grouped by master slide in the middle, and a check box at the bottom bound to the shared
 * ShowOptions show-on-insert flag. Clicking a thumbnail applies that layout to the selected
 * slides, unless they already use it. refresh refills the item names and the selection from the
 * editor context. Document and view events decide when to refresh and whether the list, its apply
 * and reapply actions and the other controls are enabled. In the layout or master editing views
 * the list selection is cleared and the apply actions are disabled.
 */
package com.tf.show.ui.taskpane.slidelayout;

import com.tf.show.ShowActions;
import com.tf.show.ui.EditorBasePane;
import com.tf.show.ui.taskpane.PaneConstants;
import com.tf.show.ui.taskpane.PaneRefreshable;
import com.tf.show.ui.taskpane.SlideSelectionEvent;
import com.tf.show.ui.taskpane.SlideSelectionListener;
import com.tf.show.ui.taskpane.TaskPaneUtils;
import com.tf.showviewer.ShowDocumentManager;
import com.tf.showviewer.common.ShowOptions;
import com.tf.showviewer.doc.MasterSlide;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.doc.ShowDocumentEvent;
import com.tf.showviewer.doc.SlideLayout;
import com.tf.showviewer.documentview.sorter.SlideSorterView;
import com.tf.showviewer.ui.event.ViewEvent;
import com.tf.showviewer.util.SlideUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class SlideLayoutPane extends JPanel implements PaneConstants, PaneRefreshable,
        SlideSelectionListener {

    private JCheckBox showCheckBox;

    private JPanel listPanel;

    private LayoutList layoutList;

    /**
     * These references are kept so that updateEnabledState can enable and disable the apply and
     * reapply menu items.
     */
    private LayoutAction applySelectedItem;

    private LayoutAction reapplyItem;

    private JLabel applyLabel;

    /**
     * Indices 0, 1 and 2 hold the apply-selected, reapply and insert-new-slide labels, and
     * createLayoutList relies on this order.
     */
    private String[] actionLabels = new String[] {
            TaskPaneUtils.getString("IDS_TASK_LAYOUT_ACTION_APPLYSELECTED"), // APPLY SELECTED
            TaskPaneUtils.getString("IDS_TASK_LAYOUT_ACTION_REAPPLY"), // RE-APPLY
            TaskPaneUtils.getString("IDS_TASK_LAYOUT_ACTION_INSERTNEWSLIDE") };// INSERT NEW SLIDE

    /**
     * The editor context supplies the view mode, the slide selection, the layout manager and the
     * thumbnail cache.
     */
    private EditorBasePane context;

    public SlideLayoutPane(EditorBasePane context) {
        this.context = context;

        // buildLayout creates every child control, and the other methods assume they exist.
        buildLayout();
    }

    private void buildLayout() {
        // Top : 'Apply Slide Layout' Label
        applyLabel = new JLabel(TaskPaneUtils.getString("IDS_TASK_LAYOUT_LABEL_APPLYSLIDE"));
        applyLabel.setOpaque(false);
        applyLabel.setBorder(BorderFactory.createEmptyBorder(2, 0, 1, 0));

        JPanel topWrapperPane = new JPanel();
        topWrapperPane.setOpaque(false);
        topWrapperPane.setBorder(BorderFactory.createEmptyBorder(3, 7, 3, 0));
        topWrapperPane.setLayout(new BorderLayout());
        topWrapperPane.add(applyLabel, BorderLayout.CENTER);

        JPanel topPane = new JPanel();
        topPane.setOpaque(false);
        topPane.setLayout(new BorderLayout());
        topPane.add(topWrapperPane, BorderLayout.CENTER);

        // Bottom : 'Show' CheckBox
        showCheckBox = new JCheckBox(TaskPaneUtils.getString("IDS_TASK_LAYOUT_CHECKBOX_SHOW"));

        // The options object is shared by the whole application. The check box starts from its
        // flag and writes changes back through DisplayToggleListener.
        ShowOptions data = ShowDocumentManager.getInstance().getOptions();

        showCheckBox.setSelected(data.isShowOnInsert());
        showCheckBox.setOpaque(false);
        showCheckBox.addItemListener(new DisplayToggleListener(this, data));

        // Bottom : Wrapper
        JPanel checkBoxWrapperPane = new JPanel();
        checkBoxWrapperPane.setOpaque(false);
        // Negative insets let the check box extend past the wrapper's edges.
        checkBoxWrapperPane.setBorder(BorderFactory.createEmptyBorder(-3, -3, -3, 0));
        checkBoxWrapperPane.add(showCheckBox);

        JPanel bottomPane = new JPanel();
        bottomPane.setOpaque(false);
        bottomPane.setLayout(new BorderLayout());
        bottomPane.add(checkBoxWrapperPane, BorderLayout.WEST);

        // Center : Layout List
        layoutList = createLayoutList();
        // Clicks in the list arrive at slideSelected.
        layoutList.addSlideSelectionListener(this);

        listPanel = new JPanel();
        listPanel.setLayout(new BorderLayout());
        listPanel.add(layoutList, BorderLayout.CENTER);

        JPanel centerTopPane = new JPanel();
        centerTopPane.setOpaque(false);
        centerTopPane.setBorder(BorderFactory.createEmptyBorder(0, 6, 0, 6));
        centerTopPane.setLayout(new BorderLayout());
        centerTopPane.add(listPanel);

        // Build Layout
        setLayout(new BorderLayout());
        setOpaque(false);

        add(topPane, BorderLayout.NORTH);
        add(centerTopPane, BorderLayout.CENTER);
        add(bottomPane, BorderLayout.SOUTH);

        // Minimum size
        Insets topInsets = centerTopPane.getInsets();

        // The minimum width is the list's minimum plus the 6-pixel side borders. For example, 150
        // becomes 162. The height is the list's minimum alone.
        setMinimumSize(new Dimension(layoutList.getMinimumSize().width + topInsets.left + topInsets.right, layoutList.getMinimumSize().height));
    }

    /**
     * Returns whether this pane is available.
     */
    public boolean isAvailable() {
        return true;
    }

    /**
     * @see java.awt.Component#setEnabled(boolean)
     */
    public void setEnabled(boolean enabled) {

        // Which actions are enabled depends first on the view mode, independent of the requested
        // flag.
        updateEnabledState();

        // With no current slide, nothing can be selected, so the selection is cleared.
        if (context.getCurrentSlide() == null) {
            layoutList.setSelectedIndex(-1);
        }

        // The flag is passed to the caption, the list and the check box, and the pane's own
        // enabled state is left as it is.
        applyLabel.setEnabled(enabled);
        layoutList.setEnabled(enabled);
        showCheckBox.setEnabled(enabled);
    }

    /**
     * @see java.awt.Component#setVisible(boolean)
     */
    public void setVisible(boolean visible) {
        super.setVisible(visible);
        // The list is told directly as well, because hiding a parent does not call setVisible on
        // its children.
        layoutList.setVisible(visible);
    }

    /**
     * Sets display box
     * 
     * @param show
     */
    public void setShowChecked(boolean show) {
        showCheckBox.setSelected(show);
    }

    /**
     * Refreshes the list for the current view mode and selection.
     */
    public void refresh() {
        boolean layoutMode = context.getViewMode() == 1;
        boolean layoutViewActive = layoutMode && context.getSlideView().getDisplayMode()
                                   == 1;
        boolean masterViewActive = (context.getViewMode() != 1 && context.getMasterView().getDisplayMode()
                == 1);

        // In these modes only an empty list is filled.
        if (layoutViewActive || masterViewActive || (context.getViewMode() == 3)) {
            // Displays items if has no items
            if (layoutList.getItemCount() == 0) {
                // In these views the items are filled only while the list is empty, and the
                // selection is not touched.
                updateItems();
            }

            // In view mode 3, disables list.
            if (context.getViewMode() == 3) {
                setEnabled(false);
            }
        } else {
            // In other views the names and the selection are rebuilt on every refresh.
            updateItems();
            updateSelection();
        }

        // Updates actions state
        setEnabled(layoutList.isEnabled());
    }

    /**
     * Adds all items of whole slide layouts
     */
    private void updateItems() {
        ArrayList /* <ISlide> */masterSlides = context.getLayoutManager().getMasterSlides();

        layoutList.setMasterSlides(context.getLayoutManager().getMasterSlides());

        int step = 0;

        for (int i = 0; i < masterSlides.size(); i++) {
            MasterSlide masterSlide = (MasterSlide)masterSlides.get(i);

            ArrayList /* <Integer> */slideLayoutList = context.getLayoutManager().getLayoutIndices(masterSlide);

            for (int k = 0; k < slideLayoutList.size(); k++) {
                SlideLayout item = context
                        .getLayoutManager().getLayout(((Integer)slideLayoutList.get(k)).intValue());

                // Names go to a flat index made of the running offset of earlier masters plus the
                // position within this master. For example, masters with 3 and 2 layouts fill
                // indices 0-2 and then 3-4, the same order layoutItems uses for bounds.
                layoutList.setItemName(step + k, item.getName());
            }

            step += slideLayoutList.size();
        }
    }

    /**
     * Updates selection state
     */
    private void updateSelection() {
        // With a single selected slide, the list selects that slide's layout under that slide's
        // master.
        if (context.getSelection().getSelectedSlides().size() == 1) {
            ShowDocument2 slide = context.getCurrentSlide();
            if (slide != null) {
                layoutList.setEnabled(true);

                SlideLayout item = context.getLayoutManager().getLayoutOf(slide);

                MasterSlide slideObj = SlideUtil.getMasterSlide(context.getLayoutManager(), slide);

                layoutList.setSelectedLayout(slideObj, item);
            }
        } else if (context.getSelection().getSelectedSlides().size() == 0) {
            // When no slide is selected, the list is disabled.
            layoutList.setEnabled(false);
        } else {
            boolean hasMultiSelectedItem = false;

            List slides = context.getSelection().getSelectedSlides();

            SlideLayout prevLayoutItem = null;
            ShowDocument2 slide = null;

            if (context.getSelection().getSelectedSlides().size() > 1) {
                for (int i = 0; i < slides.size(); i++) {
                    slide = (ShowDocument2)slides.get(i);

                    SlideLayout layoutItem = context.getLayoutManager().getLayoutOf(slide);

                    // Each slide's layout is compared with equals against the previous slide's
                    // layout, and the first difference stops the scan.
                    if (prevLayoutItem != null && !layoutItem.equals(prevLayoutItem)) {
                        hasMultiSelectedItem = true;
                        break;
                    }

                    prevLayoutItem = layoutItem;
                }
            }

            // Differing layouts leave nothing selected. Otherwise the common layout is selected
            // under the master of the last slide scanned.
            if (hasMultiSelectedItem) {
                layoutList.clearSelection();
            } else {
                layoutList.setSelectedLayout(SlideUtil.getMasterSlide(
                		context.getLayoutManager(), slide), prevLayoutItem);
            }

            layoutList.setEnabled(true);
        }
    }

    /**
     * Updates enabled state
     */
    private void updateEnabledState() {
        boolean layoutViewActive = context.getViewMode() == 1
                                   && context.getSlideView().getDisplayMode()
                                   == 1;

        boolean masterViewActive = context.getViewMode() != 1
                                   && context.getMasterView().getDisplayMode()
                                   == 1;

        // The layout and master editing views clear the list selection and disable both apply
        // actions. Other views enable them.
        if (layoutViewActive || masterViewActive) {
            layoutList.clearSelection();
            layoutList.setActionEnabled(applySelectedItem, false);
            layoutList.setActionEnabled(reapplyItem, false);
        } else {
            layoutList.setActionEnabled(applySelectedItem, true);
            layoutList.setActionEnabled(reapplyItem, true);
        }
    }

    /**
     * Layouts are compared by id. With one slide, the first selected slide's id is checked. With
     * several, the result is true only if all of them share a layout, by equals, whose id matches
     * the target's. With none selected, the result is false.
     */
    boolean matchesSelection(SlideLayout target) {
        boolean sameSlideLayout = false;

        if (context.getSelection().getSelectedSlides().size() == 1) {
            ShowDocument2 slide = context.getSelection().getFirstSelectedSlide();

            if (slide != null && context.getLayoutManager().getLayoutOf(slide).getLayoutId()
                                 == target.getLayoutId()) {
                sameSlideLayout = true;
            }
        } else if (context.getSelection().getSelectedSlides().size() == 0) {
            sameSlideLayout = false;
        } else {
            boolean hasMultiSelectedItem = false;

            List slides = context.getSelection().getSelectedSlides();

            SlideLayout prevLayoutItem = null;
            ShowDocument2 slide = null;

            if (context.getSelection().getSelectedSlides().size() > 1) {
                for (int i = 0; i < slides.size(); i++) {
                    slide = (ShowDocument2)slides.get(i);

                    SlideLayout layoutItem = context.getLayoutManager().getLayoutOf(slide);

                    if (prevLayoutItem != null && !layoutItem.equals(prevLayoutItem)) {
                        hasMultiSelectedItem = true;
                        break;
                    }

                    prevLayoutItem = layoutItem;
                }
            }

            if (hasMultiSelectedItem == false) {
                // Here more than one slide was scanned, so prevLayoutItem holds the shared layout.
                if (prevLayoutItem.getLayoutId() == target.getLayoutId()) {
                    sameSlideLayout = true;
                }
            }
        }

        return sameSlideLayout;
    }

    /** Creates Layout List */
    private LayoutList createLayoutList() {
        LayoutList list = new LayoutList(context);

        applySelectedItem = new LayoutAction(this, actionLabels[0]); // APPLY SELECTED
        list.addAction(applySelectedItem);

        reapplyItem = new LayoutAction(this, actionLabels[1]); // RE-APPLY
        list.addAction(reapplyItem);

        // The separator sits between reapply and insert-new-slide in the popup.
        list.addSeparator();

        list.addAction(new LayoutAction(this, actionLabels[2])); // INSERT NEW SLIDE

        return list;
    }

    /** Updates thumbnail size to display in layout panel */
    private void updateThumbnailSize() {

        // The first layout of the current master is rendered again and used as the size for every
        // cell, so the current master must have at least one layout.
        MasterSlide masterSlide = context.getLayoutManager().getCurrentMaster();

        if (masterSlide != null) {
            // The cache is emptied so that the sample thumbnail, and those painted later, are
            // rendered afresh.
            context.getThumbnailCache().invalidate();

            ArrayList /* <Integer> */layouts = context.getLayoutManager().getLayoutIndices(masterSlide);

            SlideLayout item = context
                    .getLayoutManager().getLayout(((Integer)layouts.get(0)).intValue());

            Image thumbnail = context.getThumbnailCache().getThumbnail(item);

            layoutList.setThumbnailSize(thumbnail.getWidth(null), thumbnail.getHeight(null));
        }
    }

    /**
     * Applies the chosen layout unless the selection already uses it.
     */
    public void slideSelected(SlideSelectionEvent event) {
        // Get selected layout
        SlideLayout layout = layoutList.getLayoutAt(event.getIndex());

        // Choosing the layout the selection already uses does nothing.
        if (matchesSelection(layout) == false) {
            ShowActions.applyShapeToSlides(context.getDocumentView(), layout);
        }
    }

    /**
     * Handles document changes.
     */
    public void onDocumentChanged(ShowDocumentEvent evt) {
        // Events raised while the editor is updating are ignored.
        if (context.isUpdating()) {
            return;
        }

        int evtId = evt.getType();
        // Types 2 and 6 only refresh, type 8 also recomputes the thumbnail size, and any other
        // type is ignored.
        switch (evtId) {
            case 2:
                refresh();
                break;

            case 6:
                refresh();
                break;

            // Thumbnail size must be recomputed
            case 8:
                // The size is set before refresh so that the list lays out its cells with the new
                // thumbnail dimensions.
                updateThumbnailSize();
                refresh();
                break;
        }
    }

    /**
     * Handles view events.
     */
    public void onViewEvent(ViewEvent evt) {
        boolean layoutViewActive = context.getViewMode() == 1
                                   && context.getSlideView().getDisplayMode()
                                   == 1;

        boolean masterViewActive = context.getViewMode() != 1
                                   && context.getMasterView().getDisplayMode()
                                   == 1;

        // In the editing views the whole pane is disabled and the selection is cleared.
        if (layoutViewActive || masterViewActive) {
            setEnabled(false);

            layoutList.clearSelection();
        } else {
            boolean focus = false;

            // In the slide sorter any selected slide counts as focus. Other views use the
            // selection's focus state.
            if (evt.getSource() instanceof SlideSorterView) {
                focus = context.getSelection().getSelectedCount() > 0;
            } else {
                focus = context.getSelection().isFocused();
            }

            setEnabled(focus);

            // A refresh happens only when focus is present. Otherwise setEnabled(false) has
            // already disabled the pane.
            if (focus == true) {
                refresh();
            }
        }
    }

    String[] getActionLabels() {
        return actionLabels;
    }

    EditorBasePane getContext() {
        return context;
    }

    LayoutList getLayoutList() {
        return layoutList;
    }

    /** Another presentation was loaded. */
    public void onDocumentChanged(com.tf.showviewer.doc.DocumentChangeEvent event) {
        // Unlike the ShowDocumentEvent handler, this refresh is not skipped while the editor is
        // updating.
        refresh();
    }
}
