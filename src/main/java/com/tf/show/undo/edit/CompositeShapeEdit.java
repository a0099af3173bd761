package com.tf.show.undo.edit;

import com.tf.drawing.DrawingShape;
import com.tf.show.undo.ShowBaseEdit;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.documentview.DocumentView;
import com.tf.showviewer.documentview.sorter.SorterView;
import com.tf.showviewer.ui.SidePanelMode;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * This edit is used for modifying a list of shapes. It also toggles the
 * visibility and state flags of given slides.
 */
public class CompositeShapeEdit extends ShowBaseEdit {

    private List slides;
    private List originalShapes;
    private List newShapes;
    /** Slides which visibility have been toggled */
    private List visibilityToggles;
    /** Slides which state (boolean) have been toggled */
    private List stateToggles;

    /**
     * Starts empty. Changes are recorded with addShapeChange, addVisibilityToggle and
     * addStateToggle.
     */
    public CompositeShapeEdit(int uiId, DocumentView pane) {
        super(uiId, pane);
    }

    public void undo() {
        super.undo();
        apply();

        applyUndo();
    }

    public void redo() {
        super.redo();
        apply();

        applyRedo();
    }

    /**
     * Redo and undo differ only in which shape list is restored. The flag toggles run identically
     * in both, because flipping a flag twice returns it to its starting value.
     */
    public void applyRedo() {
        restoreShapes(slides, newShapes);

        // change properties of slides
        toggleFlags();

        // tell the views to update
        refreshViews();

        // The preview pane is updated only in view mode 90.
        if (getUiPane().getViewMode() == 90) {
            getUiPane().getPreviewPane().update();
        }
    }

    public void applyUndo() {
        restoreShapes(slides, originalShapes);

        // change properties of slides
        toggleFlags();

        // tell the views to update
        refreshViews();

        if (getUiPane().getViewMode() == 90) {
            getUiPane().getPreviewPane().update();
        }
    }

    //
    // restore the shapes
    //
    private static final void restoreShapes(List slides, List shapes) {
        // Nothing is restored if either list is null. The i-th shape belongs to the i-th slide,
        // which holds because addShapeChange fills both lists in step.
        if ((slides != null) && (shapes != null)) {
            Iterator slideIt = slides.iterator();
            Iterator shapeIt = shapes.iterator();
            while (slideIt.hasNext()) {
                ShowDocument2 slide2 = (ShowDocument2) slideIt.next();

                // A shape list shorter than the slide list makes next() throw.
                DrawingShape shape = (DrawingShape) shapeIt.next();
                slide2.replaceShape(shape);

            }
        }
    }

    //
    // toggle the flags passed to the edit
    //
    private void toggleFlags() {
        // first process the visibility toggles
        if (visibilityToggles != null) {
            // Flags are flipped, not set, so the result depends on the current value. A slide
            // added twice is flipped twice and ends unchanged. Null entries are skipped.
            for (Iterator it = visibilityToggles.iterator(); it.hasNext();) {
                ShowDocument2 slide = (ShowDocument2) it.next();
                if (slide != null) {
                    slide.setVisible(!slide.isVisible());
                }
            }
        }
        // and now process the state toggles
        if (stateToggles != null) {
            for (Iterator it = stateToggles.iterator(); it.hasNext();) {
                ShowDocument2 slide = (ShowDocument2) it.next();
                if (slide != null) {
                    slide.setMarked(!slide.isMarked());
                }
            }
        }
    }

    public void die() {
        super.die();
        if (null != this.slides) {
            this.slides.clear();
            this.slides = null;
        }
        if (null != this.originalShapes) {
            this.originalShapes.clear();
            this.originalShapes = null;
        }
        if (null != this.newShapes) {
            this.newShapes.clear();
            this.newShapes = null;
        }
        if (null != this.visibilityToggles) {
            this.visibilityToggles.clear();
            this.visibilityToggles = null;
        }
        if (null != this.stateToggles) {
            this.stateToggles.clear();
            this.stateToggles = null;
        }
    }

    // records the original and the new shape of a changed slide
    public void addShapeChange(ShowDocument2 slide, DrawingShape originalShapes, DrawingShape newShapes) {
        // Each call appends exactly one entry to each of the three lists, keeping their indexes
        // aligned.
        if (this.slides == null) {
            this.slides = new ArrayList();
        }
        if (this.originalShapes == null) {
            this.originalShapes = new ArrayList();
        }
        if (this.newShapes == null) {
            this.newShapes = new ArrayList();
        }
        this.slides.add(slide);
        this.originalShapes.add(originalShapes);
        this.newShapes.add(newShapes);
    }

    // add a slide which visibility has to be toggled
    public void addVisibilityToggle(ShowDocument2 slide) {
        if (this.visibilityToggles == null) {
            this.visibilityToggles = new ArrayList();
        }
        // just add the slide, toggling is done somewhere else
        this.visibilityToggles.add(slide);
    }

    // add a slide which state has to be toggled
    public void addStateToggle(ShowDocument2 slide) {
        if (this.stateToggles == null) {
            this.stateToggles = new ArrayList();
        }
        // just add the slide, toggling is done somewhere else
        this.stateToggles.add(slide);
    }

    //
    // refresh the views that would be changed through this edit
    //
    private void refreshViews() {
        // refers to the above set of slides
        Set changedSlides = new HashSet();
        // Collected in a set, so a slide found in several lists is reported only once.
        if (slides != null) {
            changedSlides.addAll(slides);
        }
        if (visibilityToggles != null) {
            changedSlides.addAll(visibilityToggles);
        }
        if (stateToggles != null) {
            changedSlides.addAll(stateToggles);
        }

        // tell the controller that these slides have been changed
        if (!changedSlides.isEmpty()) {
            for (Iterator it = changedSlides.iterator(); it.hasNext();) {
                ShowDocument2 slide = (ShowDocument2) it.next();
                if (slide != null) {
                    getController().fireSlideModified(slide,
                            -1);
                }
            }
        }

        // notify the editors so that they can process the changed slides
        SorterView editor = null;
        // Editor types 0 and 4 refresh the thumbnail view only when the side panel is visible in
        // slides mode. Type 1 refreshes the sorter view. Other types refresh nothing.
        if ((getUiPane().getEditorType() == 0) ||
                (getUiPane().getEditorType() == 4)) {
            if (getUiPane().isSidePanelVisible()) {
                if (getUiPane().getSidePanelMode() == SidePanelMode.SLIDES) {
                    editor = getUiPane().getThumbnailView();
                }
            }
        } else if (getUiPane().getEditorType() == 1) {
            editor = getUiPane().getSorterView();
        }

        if (editor != null) {
            editor.refresh();
        }
    }
}
