/*
 * Implements DocumentApi for the show editor by casting the inherited application to
 * ShowEditorContext and delegating each operation to ShowActions, the edit history or a new
 * DocumentSaver. Undo and redo repeat single steps, grid display is reconciled with the editor UI,
 * and slide moves are bounds-checked before being passed on.
 */
package com.tf.show.api;

import com.tf.common.api.ViewState;
import com.tf.show.ShowActions;
import com.tf.show.ShowEditorContext;
import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.api.DocumentApi;
import com.tf.showviewer.doc.ShowDocument;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * This API provides the DocumentApi implementation for the show editor.
 * Common operations are delegated to DocumentApi in superclass. Show
 * related methods are delegated by this class.
 *
 */
public class ShowDocumentApi extends DocumentApi {

    public ShowDocumentApi(IShowApplication settings) {
        super(settings);
    }

    public void save(int saveOption) throws java.io.IOException {
        ShowEditorContext context = (ShowEditorContext) application;

        DocumentSaver saver = new DocumentSaver(context);

        // saveOption becomes the saver's mode, so only 1 and 3 can lead to a write; a new saver is
        // made per call.
        saver.save(saveOption);
    }

    public boolean canUndo() {
        ShowEditorContext context = (ShowEditorContext) application;
        return context.getEditHistory().canUndo2();
    }

    public void undo(int times) {
        // A times of zero or less runs no undo step.
        for (int i = 0; i < times; i++) {
            ShowActions.undoEdit((ShowEditorContext) application);
        }
    }

    public boolean canRedo() {
        ShowEditorContext context = (ShowEditorContext) application;

        return context.getEditHistory().canRedo();
    }

    public void redo(int times) {
        ShowEditorContext context = (ShowEditorContext) application;
        // The pending edit is flushed once before the loop, even when times is zero.
        context.getEditHistory().flushPendingEdit();
        for (int i = 0; i < times; i++) {
            ShowActions.redoEdit((ShowEditorContext) application);
        }
    }

    public void saveAs(String fileName, int format)
            throws java.io.IOException {
        ShowEditorContext context = (ShowEditorContext) application;
        DocumentSaver saver = new DocumentSaver(context);

        saver.saveAs(fileName, format);
    }

    public void stopSlideShow() {
        ShowActions.resetScreenShow((ShowEditorContext) application);
    }

    public void startSlideShow() {
        ShowActions.startScreenShow((ShowEditorContext) application);
    }

    public void toggleGrid() {
        ShowActions.toggleGrid((ShowEditorContext) application);
    }

    public void setGridShown(boolean isGridShown) {
        // The requested value is stored in the inherited field before the editor's current grid
        // state is compared.
        gridShown = isGridShown;
        // The grid is toggled only when the editor does not show it as asked.
        if (isGridShown != ((ShowEditorContext) application).getEditorUI().isGridVisible()) {
            toggleGrid();
        }
    }

    public boolean moveSlide(int oldIndex, int newIndex) {
        ShowDocument doc = application.getShowDocument();

        int slideCount = doc.getSlideCount();
        // oldIndex must name an existing slide while newIndex may equal slideCount; with 5 slides,
        // moving 4 to 5 is accepted, but oldIndex 5 or newIndex 6 returns false.
        if (oldIndex >= 0 && oldIndex < slideCount && newIndex >= 0 && newIndex <= slideCount) {
            List slideList = new ArrayList();
            slideList.add(doc.getSlide(oldIndex));
            // The slide is wrapped in a one-element list, and the result of moveSlides is
            // returned.
            return ShowActions.moveSlides((ShowEditorContext) application,
                    slideList,
                    newIndex);
        }
        return false;
    }

    public void gotoSlide(int index) {
        // No bounds check here; the index goes to ShowActions.gotoSlide as given.
        ShowActions.gotoSlide((ShowEditorContext) application, index);
    }

    public ViewState getViewState() {
        return getCurrentViewState();
    }

}
