/*
 * Static editor commands that act through a ShowEditorContext, or in a few cases a DrawingEditor,
 * on the open ShowDocument, its views, its dialogs and its undo manager. Changes to slide
 * structure go through the ShowDocumentController from getDocumentController(). Its insertNode,
 * removeNode and moveNode calls are paired with undo edits, which are posted singly or gathered
 * into a SlideOrderEdit, SorterListEdit or CompoundEdit that is closed with end() before posting.
 * Shape changes sit inside beginUpdate()/endUpdate() on the undo manager, or inside
 * startRecording()/stopRecording()/postRecordedEdit() on its recorder. State kept between calls
 * lives in ShowDocumentManager's settings, such as remembered directories, and in statics of
 * ShowUtil and SymbolDialog.
 */
package com.tf.show;

import com.tf.common.awt.AwtUtil;
import com.tf.common.control.impl.FileDialogFactory;
import com.tf.common.control.impl.IFileDialog;
import com.tf.common.control.impl.SwingFileDialog;
import com.tf.common.debug.DebugCategory;
import com.tf.common.debug.DebugLog;
import com.tf.common.dlg.DialogFactory;
import com.tf.common.dlg.FileDialogResult;
import com.tf.common.dlg.FormatUtil;
import com.tf.common.dlg.LocaleDialog;
import com.tf.common.i18n.LocaleChecks;
import com.tf.common.i18n.LocaleNames;
import com.tf.common.imageutil.ImageSize;
import com.tf.common.imageutil.util.ImageWriter;
import com.tf.common.kong.Kong;
import com.tf.common.manager.AppletManager;
import com.tf.common.manager.ApplicationManager;
import com.tf.common.util.TFSystemUtil;
import com.tf.drawing.BoundsRectangle;
import com.tf.drawing.DrawingBounds;
import com.tf.drawing.DrawingSelection;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.FloatingPanel;
import com.tf.drawing.IShapeList;
import com.tf.drawing.ShapeContainer;
import com.tf.drawing.ShapeEditor;
import com.tf.drawing.ShapeMover;
import com.tf.drawing.util.SelectionUtils;
import com.tf.drawing.GroupShape;
import com.tf.drawing.ShapeStyleSpec;
import com.tf.drawing.SlideHandlerBase;
import com.tf.drawing.SlideShape;
import com.tf.drawing.TextShapeHandler;
import com.tf.drawing.handler.DrawingHandlerEvent;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.DrawingImageMap;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.DrawingImagePart;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.DrawingPartUtil;
import com.tf.drawing.ui.ViewerDrawingToolBar;
import com.tf.drawing.undo.DrawingUndoManager;
import com.tf.drawing.util.DrawingUtil;
import com.tf.io.XFile;
import com.tf.show.action.file.SaveAsHTMLTask;
import com.tf.show.common.ShowDocumentController;
import com.tf.show.documentview.DocumentEditActions;
import com.tf.show.documentview.editor.DrawingEditor;
import com.tf.show.documentview.editor.drawingcontrol.ShowHandlerManager;
import com.tf.show.documentview.outline.OutlineView;
import com.tf.show.documentview.slides.SlidesView;
import com.tf.show.documentview.sorter.SlideSorterView;
import com.tf.show.documentview.sorter.SorterDocumentView;
import com.tf.show.filter.Filter;
import com.tf.show.filter.FilterFactory;
import com.tf.show.slideview.SlideViewContext;
import com.tf.show.text.ShowTextBlock;
import com.tf.show.text.TextModelFactory;
import com.tf.show.text.TextPane;
import com.tf.show.ui.dlg.AutoCorrectorDialog;
import com.tf.show.ui.dlg.BackgroundDialog;
import com.tf.show.ui.dlg.BulletDialog;
import com.tf.show.ui.dlg.CustomShowsDialog;
import com.tf.show.ui.dlg.FindReplaceDialog;
import com.tf.show.ui.dlg.FontDialog;
import com.tf.show.ui.dlg.FormatTableDialog;
import com.tf.show.ui.dlg.GridAndGuidesDialog;
import com.tf.show.ui.dlg.HeaderFooterDialog;
import com.tf.show.ui.dlg.IPodExportDialog;
import com.tf.show.ui.dlg.InsertTableDialog;
import com.tf.show.ui.dlg.LineSpacingDialog;
import com.tf.show.ui.dlg.OptionDialog;
import com.tf.show.ui.dlg.PageSetupDialog;
import com.tf.show.ui.dlg.PrintOptionDialog;
import com.tf.show.ui.dlg.SetupXShowDialog;
import com.tf.show.ui.dlg.ShowSpellChecker;
import com.tf.show.ui.dlg.SymbolDialog;
import com.tf.show.ui.ButtonFactory;
import com.tf.show.ui.EditorBasePane;
import com.tf.show.ui.ShowToolbar;
import com.tf.show.ui.TableToolBar;
import com.tf.show.undo.CompoundEdit;
import com.tf.show.undo.UndoRecorder;
import com.tf.show.undo.edit.BooleanFlagEdit;
import com.tf.show.undo.edit.HiddenSlideEdit;
import com.tf.show.undo.edit.ImageLinkEdit;
import com.tf.show.undo.edit.ShapeGroupEdit;
import com.tf.show.undo.edit.SlideIndexEdit;
import com.tf.show.undo.edit.SlideInsertEdit;
import com.tf.show.undo.edit.SlideMoveEdit;
import com.tf.show.undo.edit.SlideOrderEdit;
import com.tf.show.undo.edit.SlideRemoveEdit;
import com.tf.show.undo.edit.SorterListEdit;
import com.tf.show.undo.edit.SectionMoveEdit;
import com.tf.show.undo.edit.TextRangeMoveEdit;
import com.tf.show.undo.edit.table.TableCellUndoEdit;
import com.tf.show.util.SelectionUtil;
import com.tf.show.util.ShapeGroupUtil;
import com.tf.showviewer.ShowDocumentManager;
import com.tf.showviewer.ViewerActions;
import com.tf.showviewer.action.file.PublishTask;
import com.tf.showviewer.common.ResourceStrings;
import com.tf.showviewer.common.ViewerSettings;
import com.tf.showviewer.doc.Header;
import com.tf.showviewer.doc.ShapeGroupState;
import com.tf.showviewer.doc.ShowDocument;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.doc.SlideSection;
import com.tf.showviewer.doc.beltran.Beltran;
import com.tf.showviewer.doc.beltran.TableGrid;
import com.tf.showviewer.doc.beltran.TableStyleID;
import com.tf.showviewer.doc.beltran.handler.CellLocator;
import com.tf.showviewer.doc.beltran.handler.TableHandler;
import com.tf.showviewer.doc.beltran.style.factory.TableStyleFactory;
import com.tf.showviewer.doc.beltran.style.factory.TableStyleKey;
import com.tf.showviewer.doc.drawingmodel.DrawingMediaModel;
import com.tf.showviewer.doc.drawingmodel.DrawingMediaShape;
import com.tf.showviewer.doc.drawingmodel.TextShapeModel;
import com.tf.showviewer.documentview.ShowView;
import com.tf.showviewer.documentview.outline.OutlineViewBase;
import com.tf.showviewer.documentview.sorter.SorterView;
import com.tf.showviewer.filter.ShowFilter;
import com.tf.showviewer.filter.ViewerFilterFactory;
import com.tf.showviewer.filter.exception.FilterException;
import com.tf.showviewer.mediasupport.MediaSupport;
import com.tf.showviewer.mediasupport.MediaImporter;
import com.tf.showviewer.text.TextUtilities;
import com.tf.showviewer.mediasupport.MediaType;
import com.tf.showviewer.slideview.beltranview.BeltranView;
import com.tf.showviewer.slideview.drawingview.DrawingViewRenderer;
import com.tf.showviewer.text.AlignmentConstants;
import com.tf.showviewer.text.ParagraphAttributes;
import com.tf.showviewer.text.ParagraphRun;
import com.tf.showviewer.text.PlaceholderType;
import com.tf.showviewer.text.ShowTextUtil;
import com.tf.showviewer.text.TextAttributes;
import com.tf.showviewer.text.TextCharacter;
import com.tf.showviewer.text.TextRangeException;
import com.tf.showviewer.text.TextRunProperties;
import com.tf.showviewer.text.TextTransferData;
import com.tf.showviewer.text.outlineview.OutlineRange;
import com.tf.showviewer.ui.ToolBarPanel;
import com.tf.showviewer.ui.ViewerContext;
import com.tf.showviewer.util.DocumentUtil;
import com.tf.showviewer.util.ImageUriUtil;
import com.tf.showviewer.util.ScaleUtil;
import com.tf.showviewer.util.SectionUtil;
import com.tf.showviewer.util.ShapeTypeUtil;
import com.tf.showviewer.util.ShapeUtil;
import com.tf.showviewer.util.ShowUtil;
import com.tf.showviewer.util.SlideFactory;
import com.tf.showviewer.util.TextRangeUtil;
import com.tf.xcom.clipart.ClipartDialog;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.font.FontRenderContext;
import java.awt.font.TextAttribute;
import javax.swing.undo.AbstractUndoableEdit;
import com.tf.drawing.ShapeDefaults;
import com.tf.drawing.FillSource;
import com.tf.drawing.LineFormat;
import com.tf.show.text.ActionUtil;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * The class has no fields and every method is static. All working state therefore comes from the
 * context or editor argument, the document reached through it, and the shared settings singletons.
 */
public class ShowActions {

    /**
     * Reloads the document from the container's filter handler. It first forces view mode 0 and
     * may open the task pane, then closes the current document, takes a fresh ShowDocument from
     * the filter, sets it on the context, and applies the pane model's items to it. On success the
     * controller and the document are reset to a clean, ready state, and then the title, focus and
     * UI state are refreshed.
     */
    public static void reloadShowDocument(ShowEditorContext context) {
        if (context.getIBasePane().getViewMode() != 0) {
            context.getIBasePane().setViewMode(0);
        }

        // When the startup setting is on, the task pane is shown on the slide layout card (90).
        if (ShowDocumentManager.getInstance().getSettings().isStartupTaskPaneShown()) {
            context.getEditorUI().setTaskPaneVisible(true);
            context.getEditorUI().showTaskPane(90);
        }

        // closeShowDocument() runs before the filter is asked for a document. When a
        // FilterException follows, the method logs it and returns at that point, so the readiness,
        // modified flags, title and focus steps below do not run.
        context.closeShowDocument();
        ShowDocument doc;

        try {
            ShowFilter showFilter = context.getUIContainerManager().getFilterHandler();
            doc = showFilter.getShowDocument();
            context.setShowDocument(doc);
            // The filter receives a new ArrayList built from the pane model's items. apply() runs
            // only after both the document and the items have been handed over.
            showFilter.setItems(new ArrayList(context.getIBasePane().getPaneModel().getItems()));
            showFilter.apply();
        } catch (FilterException e) {
            DebugLog.debug(DebugCategory.SHOW, e.getMessage(), e);
            return;
        }

        // The controller's modified state and the document's own modified flag are both cleared,
        // and the recovered flag is reset, so the reloaded document starts unmodified on both
        // levels.
        getShowDocumentController(context).setModifiedState(false);
        getShowDocumentController(context).setReady(true);
        context.getShowDocument().setModified(false);
        context.getShowDocument().setRecovered(false);

        context.getUIContainerManager().setTitle(
                ShowDocumentManager.getInstance().getTitle(context));

        context.getIBasePane().getDocumentView().requestFocus();

        context.getUIStateManager().refresh();

        // AppletManager is told about the finished load only in applet mode. The context is cast
        // to Kong for that call, so in that mode the context must also be a Kong.
        if (ApplicationManager.isApplet()) {
            AppletManager.notifyDocumentLoaded((Kong)context, null, true, true);
        }
    }

    /**
     * Opens the file named by path and name. Server elements go to ApplicationManager under the
     * "SHOW_EDITOR" key as a single concatenated string, and other files go to the document
     * controller with path and name kept separate. No separator is inserted between the two parts,
     * so for the server case path has to end with one already.
     */
    public static void setEditorProperty(ShowEditorContext context, String path,
            String name, boolean isServerElem) {
        if (isServerElem) {
            ApplicationManager.getManager()
                    .openApplication("SHOW_EDITOR", path + name);
        } else {
            context.getDocumentController().openFile(path, name);
        }
    }

    /**
     * Runs a PDF publish task in a fixed order: prepare(), execute on the context's task service,
     * read the result, cleanup(). destLocation and password are joined into the one string the
     * task factory takes. The result is cast to Integer and unboxed on return, so a null result
     * throws a NullPointerException.
     */
    public static int publishShowFile(ShowEditorContext context,
            String destLocation, String password) {
        PublishTask task = PublishTask.createPdfTask(context,
                destLocation + password);
        task.prepare();
        context.getTaskService().execute(task);
        Integer result = (Integer) task.getResult();
        task.cleanup();
        return result;
    }

    /**
     * Same prepare, execute, getResult and cleanup order as publishShowFile. The only change is
     * the task, which here comes from PublishTask.createSvgTask.
     */
    public static int publishShowFileWithTask(ShowEditorContext context,
            String destLocation, String password) {
        PublishTask task = PublishTask.createSvgTask(context,
                destLocation + password);
        task.prepare();
        context.getTaskService().execute(task);
        Integer result = (Integer) task.getResult();
        task.cleanup();
        return result;
    }

    /**
     * Same four-step sequence, with a task from SaveAsHTMLTask.createTask. Its Integer result is
     * unboxed into the return value in the same way.
     */
    public static int publishShowAsHtml(ShowEditorContext context,
            String destLocation, String password) {
        PublishTask task = SaveAsHTMLTask.createTask(context,
                destLocation + password);
        task.prepare();
        context.getTaskService().execute(task);
        Integer result = (Integer) task.getResult();
        task.cleanup();
        return result;
    }

    /**
     * Shows the export dialog and returns true whatever the user does in it, so callers cannot
     * tell from the result whether anything was exported.
     */
    public static boolean openIPodExportDialog(ShowEditorContext context) {
        IPodExportDialog ipodDlg = new IPodExportDialog(context);
        ipodDlg.setVisible(true);

        return true;
    }

    /**
     * Saves a copy of the document under a temporary name and hands it to the system mail support.
     * File.createTempFile is used only to obtain a path in the temporary directory. Element 0 of
     * ShowUtil.splitFileName on that path is kept as the prefix, and the document's own file name
     * is appended to it to form the name of the saved copy.
     */
    public static void sendAsMailAttachment(ShowEditorContext context) {
        try {
            File tempFile = File.createTempFile(
                "show_attachment", ".ppt");
            // The prefix is taken from the temporary file before that file is deleted, so only its
            // name, not the file, is reused for the save.
            String prefix = ShowUtil.splitFileName(tempFile.getAbsolutePath())[0];
            String suffix = context.getShowDocument().getFileName();

            // A document name with no dot gets ".ppt" appended. The resulting suffix both
            // completes the saved file name and is the name FilterFactory.createFilter receives to
            // pick the filter.
            if (suffix.indexOf('.') == -1) {
                suffix += ".ppt";
            }

            // The placeholder file from createTempFile is removed right away. Only the prefix plus
            // the document name is written by the filter below.
            tempFile.delete();
            File mailAttachFile = null;

            // Any Throwable from preparing the document, creating the filter or saving is logged,
            // and mailAttachFile is left null. A null file skips mailing below and only logs an
            // info line.
            try {
                DocumentUtil.prepareDocument(context.getDocumentController().getDocument(), true);
                Filter filter = FilterFactory.createFilter(suffix, context
                        .getShowDocument());
                XFile file = new XFile(prefix + suffix);
                filter.save(file);
                mailAttachFile = new File(file.getPath());
            } catch (Throwable e) {
                DebugLog.debug(DebugCategory.SHOW, "==  Temporary Save FAIL  : "
                        + prefix + suffix + " ==");
                DebugLog.debug(DebugCategory.SHOW, e.getMessage(), e);
            }

            if (mailAttachFile == null) {
                DebugLog.info(DebugCategory.SHOW, "TEMP FILE is null");
            } else {
                // The saved copy is marked with File.deleteOnExit, so it is removed when the JVM
                // exits, before TFSystemUtil.sendMail receives it.
                mailAttachFile.deleteOnExit();
                TFSystemUtil.sendMail(mailAttachFile);
            }
        } catch (Exception e) {
            // This outer handler catches failures outside the inner try, such as an IOException
            // from File.createTempFile. Such failures are only logged, and nothing is shown to the
            // user.
            DebugLog.debug(DebugCategory.SHOW, "fail to send to mail attchment");
            DebugLog.debug(DebugCategory.SHOW, e.getMessage(), e);
        }
    }

    public static void showPageSetupDialog(ShowEditorContext context) {
        PageSetupDialog pageSetDialog = new PageSetupDialog(context);
        pageSetDialog.setVisible(true);
    }

    public static void noOp(ShowEditorContext context) {
    }

    /**
     * Saves the current document and updates its modification status.
     */
    public static void saveShowDocument(ShowEditorContext context) {
        // Runs only when the context is a Component. The modified state is set only when isApproved()
        // holds.
        if (context != null && context instanceof Component) {
            String fileName = context.getShowDocument().getFileName();
            XFile xfile = new XFile(fileName);
            // A properties dialog is built for the document's file name with mode 2. It is owned
            // by the context, which the guard above requires to be a Component.
            FileDialogResult fdr = DialogFactory.createPropertiesDialog((Component) context, xfile, 2);

            ShowDocumentController docController = getShowDocumentController(context);

            // The document's current properties are loaded into the dialog result before
            // showDialog(). This way the dialog opens with the existing values, and the approved
            // values are written back into getDocumentProperties() afterwards.
            DocumentUtil.loadProperties(docController.getDocument(), fdr);
            fdr.showDialog();
            if (fdr.isApproved()) {
                DocumentUtil.saveProperties(docController.getDocument()
                        .getDocumentProperties(), fdr);
                // Approval marks the controller modified even if the user changed no field. A
                // cancelled dialog leaves both the properties and the modified state untouched.
                docController.setModifiedState(true);
            }
        }
    }

    /**
     * Undos an edit.
     */
    public static void undoEdit(ShowEditorContext context) {
        // The UI state manager is refreshed after the undo, so states derived from the document,
        // such as whether undo or redo is still possible, match the restored document.
        context.getUndoManager().undo();
        context.getUIStateManager().refresh();
    }

    /**
     * Redos an edit.
     */
    public static void redoEdit(ShowEditorContext context) {
        // The same refresh follows redo for the same reason.
        context.getUndoManager().redo();
        context.getUIStateManager().refresh();
    }

    /**
     * Cut selected Drawings
     */
    public static void cutSelection(ShowEditorContext context) {
        ((DocumentEditActions) context.getIBasePane().getDocumentView()).cut();
    }

    /**
     * Copy selected Drawings
     */
    public static void copySelection(ShowEditorContext context) {
        ((DocumentEditActions) context.getIBasePane().getDocumentView()).copy();
    }

    /**
     * Paste Transferable object to Viewer
     */
    public static void pasteClipboard(ShowEditorContext context) {
        final ShowView view = context.getIBasePane().getDocumentView();
        // The clipboard contents come from the editor UI rather than straight from the system
        // clipboard, and the current document view must implement DocumentEditActions to receive
        // them.
        final Transferable foo = context.getEditorUI()
                .getClipboardContents();
        // A null Transferable ends the paste after a debug log, so pasteData is never called with
        // null.
        if (foo == null) {
            DebugLog.debug(DebugCategory.SHOW, "Clipboard 에서 가져온 data 가 NULL 입니다");
            return;
        }
        ((DocumentEditActions) view).pasteData(foo);
    }

    /**
     * Delete selected drawings
     */
    public static void deleteSelection(ShowEditorContext context) {
        // The current document view is cast to DocumentEditActions. The same cast is used for
        // select all and duplicate below, so a view without that interface makes these commands
        // throw ClassCastException.
        DocumentEditActions edit = (DocumentEditActions) context
                .getIBasePane().getDocumentView();
        edit.deleteSelection();
    }

    /**
     * End editing mode.
     */
    public static void endTextEditing(ShowEditorContext context) {
        final ShowView view = context.getIBasePane().getDocumentView();
        // Only a view whose isEditor() holds is cast to DrawingEditor and leaves text editing.
        // Outline and other views are left as they are.
        if (view.isEditor()) {
            DrawingEditor editor = (DrawingEditor) view;
            editor.endTextEdit();
        }
    }

    /**
     * Select all drawing objects
     */
    public static void selectAllShapes(ShowEditorContext context) {
        DocumentEditActions edit = (DocumentEditActions) context
                .getIBasePane().getDocumentView();
        edit.selectAll();
    }

    /**
     * Duplicate selected drawings
     */
    public static void duplicateSelection(ShowEditorContext context) {
        DocumentEditActions edit = (DocumentEditActions) context
                .getIBasePane().getDocumentView();
        edit.duplicate();
    }

    /**
     * Deletes the current selection. In the outline view, the text pane's selected text is
     * replaced with an empty string. Elsewhere, every selected slide is passed to removeSlides,
     * which records one undo edit. With no selected slide, nothing happens in either view.
     */
    public static void applyOutlineAction(ShowEditorContext context) {
        final ShowView ae = context.getIBasePane().getDocumentView();
        final List slideList = context.getEditorUI().getSlideSelection()
                .getSelectedSlides();
        if (slideList.size() == 0) {
            return;
        }

        if (ae.isOutlineView()) {
            final OutlineView oView = (OutlineView) ae;
            TextPane tp = oView.getTextPane();
            tp.replaceSelection("");
        } else {
            removeSlides(context, slideList);
        }
    }

    /**
     * Wraps the slide at index in a one-element mutable list and passes it to removeSlides. That
     * method may append children to the list, picks the slide to select next, and posts the undo
     * edit.
     */
    public static void insertSlideAtIndex(ShowEditorContext context, int index) {
        ShowDocument2 sdoc = context.getShowDocument()
                .getSlide(index);
        LinkedList list = new LinkedList();
        list.add(sdoc);

        removeSlides(context, list);
    }

    /**
     * The find and replace dialog is the one held by the container manager, which must be a
     * ShowEditorSupport. It is switched to find mode only if needed, then prepared and packed
     * before it is placed and shown.
     */
    public static void showFindReplaceDialog(ShowEditorContext context) {
        FindReplaceDialog dialogFindReplace = (FindReplaceDialog) ((ShowEditorSupport) context
                .getUIContainerManager()).getFindReplaceDialog();
        if (!dialogFindReplace.isFindMode()) {
            dialogFindReplace.setFindMode(true);
        }
        dialogFindReplace.prepare();
        dialogFindReplace.pack();
        // The dialog is centred on the context only while it still sits at (0, 0). A position the
        // user has moved it to is left as it is.
        if (dialogFindReplace.getX() == 0 && dialogFindReplace.getY() == 0) {
            dialogFindReplace.setLocationRelativeTo((Component) context);
        }
        dialogFindReplace.setVisible(true);
    }

    /**
     * Asks the same find and replace dialog for the next match with whatever search it currently
     * holds, without calling setVisible on it.
     */
    public static void findNext(ShowEditorContext context) {
        FindReplaceDialog dialogFindReplace = (FindReplaceDialog) ((ShowEditorSupport) context
                .getUIContainerManager()).getFindReplaceDialog();
        dialogFindReplace.findNext();
    }

    public static void showReplaceDialog(ShowEditorContext context) {
        // Nothing happens when isMasterView() holds.
        if (context.getEditorUI().isMasterView())
            return;
        FindReplaceDialog dialogFindReplace = (FindReplaceDialog) ((ShowEditorSupport) context
                .getUIContainerManager()).getFindReplaceDialog();
        // Here prepare() runs before setFindMode(false), the reverse of showFindReplaceDialog.
        // Placement then follows the same (0, 0) rule before the dialog is shown.
        dialogFindReplace.prepare();
        dialogFindReplace.setFindMode(false);
        dialogFindReplace.pack();

        if (dialogFindReplace.getX() == 0 && dialogFindReplace.getY() == 0) {
            dialogFindReplace.setLocationRelativeTo((Component) context);
        }

        dialogFindReplace.setVisible(true);
    }

    /**
     * Inserts the slides of <code>slideList</code>, which may come from
     * another document, at <code>insertIndex</code>.
     */
    public static void insertSlidesAt(ShowEditorContext context,
            List slideList, int insertIndex) {
        // The slide current before any insert is handed to the SlideOrderEdit. That edit collects
        // every insert, image link and section edit made by this call, and it is closed and posted
        // once at the end.
        ShowDocument2 currentSlide = context.getIBasePane()
                .getCurrentDocument();

        final SlideOrderEdit soe = new SlideOrderEdit(context, currentSlide,
                null, null);

        // Collects each top-level clone in insertion order. This list later drives the final
        // scaling, the table refresh, the new selection and the view update. Children of copied
        // sections are not added to it.
        LinkedList insertedSlideList = new LinkedList();

        ShowDocument destDocument = context.getShowDocument();
        ShowDocument srcDocument = null;
        // The document of the first slide is treated as the source of every slide in the list.
        // Without one, for an empty list or a null getShowDocument(), the destination doubles as
        // the source.
        if (slideList.size() > 0)
            srcDocument = ((ShowDocument2) slideList.get(0)).getShowDocument();

        if (srcDocument == null)
            srcDocument = destDocument;

        // Scale factor between the source and destination getSlideSize() values. scaleSlideTexts and
        // scaleShapeTexts do nothing when it is exactly 1.0.
        float slideDifference = ScaleUtil
                .getScaleFactor(srcDocument.getSlideSize(), destDocument.getSlideSize());
        // After the loop this holds the last clone, which becomes the redo slide and the focused
        // slide of the new selection. With an empty slideList it stays null.
        ShowDocument2 cloneSlide = null;

        for (int i = 0; i < slideList.size(); i++) {
            ShowDocument2 oldSlide = (ShowDocument2) slideList.get(i);
            // Each source slide is copied and never inserted itself. The copy is given to the
            // destination document, its base id is cleared to 0 and its shapes are renumbered
            // before any resource binding.
            cloneSlide = oldSlide.copy();

            cloneSlide.setDocument(destDocument);
            cloneSlide.setBaseId(0);
            cloneSlide.renumberShapes();

            // Fonts used by the copy's shapes are registered in the destination's font table
            // before the per-shape loop imports their other resources.
            ShowTextUtil.registerFonts(context.getShowDocument()
                    .getFontTable(), cloneSlide.getShapeList());

            IShapeList slideListShapes = cloneSlide.getShapeList();
            for (int j = 0; j < slideListShapes.size(); j++) {
                DrawingShape newShape = slideListShapes.getShape(j);
                // Every shape, and the date shape below, is rebound to the destination through
                // TextUtilities.importResources and ShowUtil.bindResources before the slide is
                // inserted.
                TextUtilities.importResources(newShape, srcDocument, destDocument
                        );
                ShowUtil.bindResources(newShape, destDocument
                        .getResourceTable());

                // TableStyle change
                if (newShape instanceof Beltran) {
                    // A table with a style id needs that style registered in the destination's
                    // getTableStyleManager(). It is built from the key and the section of the clone.
                    TableStyleID styleId = ((Beltran) newShape).getTableProperties()
                            .getTableStyleId();

                    if (styleId != null) {
                        TableStyleKey key = styleId.getTableStyleID();
                        SlideSection secton = SectionUtil.getSection(destDocument,
                                cloneSlide);
                        destDocument
                                .getTableStyleManager().registerStyle(
                                        key,
                                        TableStyleFactory.create(
                                                Beltran.class
                                                        .getClassLoader(), key,
                                                secton));
                    }
                }

                // Media shapes also have their media imported into the destination document, so
                // the copy does not depend on the source document's media.
                if (newShape instanceof DrawingMediaShape) {
                    MediaImporter.importMedia(destDocument, (DrawingMediaShape) newShape);
                }

                // For master clones, each shape's text styles are additionally bound to the clone
                // itself, treated as a SlideSection.
                if (cloneSlide.isMaster()) {
                    ShowTextUtil.bindTextStyles(newShape, (SlideSection) cloneSlide);
                }
            }

            DrawingShape dateShape = cloneSlide.getBackground();
            if (dateShape != null) {
                TextUtilities.importResources(dateShape, srcDocument, destDocument);
                ShowUtil.bindResources(dateShape, destDocument
                        .getResourceTable());
            }

            // A clone with a link URI gets a fresh URI and a copy of the source image map. Each
            // image reference in that copy is re-added to the destination image store and replaced
            // by the returned key. For example, a reference to key 7 in the source store is
            // rewritten to whatever addEntry returns, say 12. The ImageLinkEdit records null as
            // the old map and the copied map as the new one.
            if (cloneSlide.getLinkUri() != null) {
                URI uri = ImageUriUtil.createImageUri(cloneSlide);

                DrawingImageMap map = srcDocument.getImageMap(
                        oldSlide.getLinkUri()).copy();
                ArrayList list = (ArrayList) DrawingPartUtil.getImageRefs(map);
                for (Iterator it = list.iterator(); it.hasNext();) {
                    int key = (Integer) it.next();
                    map.replaceImageRef(key, destDocument.getImageStore().addEntry(
                            srcDocument.getImageStore().getImage(key)));
                }

                destDocument.putImage(uri, map);
                cloneSlide.setLinkUri(uri);

                // make imageLinkEdit for undo/redo
                ImageLinkEdit ble = new ImageLinkEdit(context, cloneSlide, null,
                        map);
                soe.addEdit(ble);
            }

            // A master clone is inserted as a section. It is marked preserved, its image part's
            // base id is resolved in the destination, and then the source section's child slides
            // are copied in after it.
            if (cloneSlide.isMaster()) {
                SlideSection slideSection = (SlideSection) cloneSlide;

                slideSection.setPreserved(true);

                DrawingImagePart part = (DrawingImagePart) destDocument
                        .getImageMap(slideSection.getLinkUri());

                // set locator
                part.setBaseId(SectionUtil.resolveBaseId(destDocument, part.getBaseId()));

                int childIndex = 0;

                // By default the section's slides go after the last entry of getSlides(). If
                // insertIndex falls before getMasterCount(), the section currently at insertIndex
                // is the reference instead.
                int toIndex = context.getEditorUI().getSlides().size() - 1;

                if (insertIndex < destDocument.getMasterCount()) {
                    SlideSection toSection = (SlideSection) destDocument
                            .getMasters().get(insertIndex);
                    toIndex = context.getEditorUI().getSlides().indexOf(toSection);
                }

                // Walks back from the reference to the nearest entry where isLayout() holds and places
                // the children just after it. Index 0 is not examined, so childIndex stays 0 when
                // none is found.
                for (int i3 = toIndex; i3 > 0; i3--) {
                    ShowDocument2 content = (ShowDocument2) context.getEditorUI().getSlides()
                            .get(i3);
                    if (content.isLayout()) {
                        childIndex = i3 + 1;
                        break;
                    }
                }

                // The section's own text styles are scaled by slideDifference before the section
                // node is inserted at insertIndex. Its undo record is the SlideInsertEdit added
                // after this branch.
                scaleSlideTexts(context, slideSection, slideDifference);

                getShowDocumentController(context).insertNode(slideSection,
                        insertIndex);

                ArrayList list = new ArrayList();

                // The children come from the source document's layout ids for oldSlide, not from
                // the clone, since the clone has not been registered in the source.
                ArrayList children = (ArrayList) srcDocument.getSectionLayoutIds((SlideSection) oldSlide);

                for (Iterator it = children.iterator(); it.hasNext();) {
                    int key = ((Integer) it.next()).intValue();
                    // Each child is copied from the source by id, given to the destination with
                    // base id 0 and bound to the new section. Its shapes and background get the
                    // same resource and media import as top-level slides, but no renumberShapes()
                    // call.
                    Slide tempSlide = srcDocument.getSlideById(key).copy();
                    tempSlide.setDocument(destDocument);
                    tempSlide.setBaseId(0);

                    // register slide locator
                    ShapeUtil.bindToSection(tempSlide, slideSection);

                    IShapeList slideListShapes1 = tempSlide.getShapeList();
                    for (int j = 0; j < slideListShapes1.size(); j++) {
                        DrawingShape newShape1 = slideListShapes1.getShape(j);
                        TextUtilities.importResources(newShape1, srcDocument,
                                destDocument);
                        ShowUtil.bindResources(newShape1,
                                destDocument.getResourceTable());
                        if (newShape1 instanceof DrawingMediaShape) {
                            MediaImporter.importMedia(destDocument,
                                    (DrawingMediaShape) newShape1);
                        }
                    }
                    DrawingShape dateShape1 = tempSlide
                            .getBackground();
                    if (dateShape1 != null) {
                        TextUtilities.importResources(dateShape1, srcDocument,
                                destDocument);
                        ShowUtil.bindResources(dateShape1,
                                destDocument.getResourceTable());
                    }

                    // Children are inserted at consecutive positions starting at childIndex, and
                    // the post-increment lets each SlideInsertEdit record its own index. For
                    // example, childIndex 4 with three children inserts them at 4, 5 and 6.
                    getShowDocumentController(context).insertNode(tempSlide,
                            childIndex);
                    soe.addEdit(new SlideInsertEdit(context, tempSlide, childIndex++));

                    list.add(tempSlide);
                }

                // The copied children are first scaled together from the source to the destination
                // slide size, and then each one's placeholder text is scaled by slideDifference.
                ScaleUtil.scaleSlides(list, srcDocument,
                        destDocument);

                for (int n = 0; n < list.size(); n++) {
                    scaleShapeTexts(context, (Slide) list.get(n),
                            slideDifference);
                }

            } else {
                ShowDocument2 moveslide = context
                        .getIBasePane().getCurrentDocument();
                SlideSection newSection = null;

                // The target section is the one holding the pane's current slide, or
                // doc.getCurrentMaster() when there is none.
                if (moveslide != null) {
                    newSection = SectionUtil.getSection(destDocument,
                            moveslide);
                } else {
                    newSection = destDocument.getCurrentMaster();
                }

                // A slide whose isLayout() is false must be tied to a slide of the target section
                // with the same getLayoutType(). An exact match also needs equal getName(). Failing
                // that, a slide is accepted when its shapes passing isAutoShape() or isTextBox()
                // match in count and pairwise in getPlaceholderType() and getPlaceholderIndex().
                if (!cloneSlide.isLayout()) {
                    // The slide that oldSlide's base id points to in the source document is the
                    // one to be matched. Candidates are only the slides of the target section
                    // found above.
                    final Slide src = srcDocument.getSlideById(oldSlide.getBaseId());
                    Slide dest = null;

                    ArrayList children = destDocument.getSectionLayoutIds(newSection);

                    for (Iterator it = children.iterator(); it.hasNext();) {
                        int key = ((Integer) it.next()).intValue();
                        Slide tempslide = destDocument.getSlideById(key);
                        if (tempslide.getLayoutType() == src.getLayoutType()
                                && tempslide.getName().equals(src.getName())) {
                            dest = tempslide;
                            break;
                        }
                    }

                    if (dest == null) {
                        for (Iterator it = children.iterator(); it.hasNext();) {
                            int key = ((Integer) it.next()).intValue();
                            Slide tempslide = destDocument.getSlideById(key);
                            if (tempslide.getLayoutType() == src.getLayoutType()) {
                                ArrayList srcDrawing = new ArrayList();
                                for (int i2 = 0; i2 < src.getShapeList().size(); i2++) {
                                    DrawingShape tempShape = src
                                            .getShapeList().getShape(i2);
                                    if (ShapeTypeUtil.isAutoShape(tempShape)
                                            || ShapeTypeUtil.isTextBox(tempShape)) {
                                        srcDrawing.add(tempShape);
                                    }
                                }
                                ArrayList destDrawing = new ArrayList();
                                for (int i2 = 0; i2 < tempslide.getShapeList().size(); i2++) {
                                    DrawingShape tempShape = tempslide
                                            .getShapeList().getShape(i2);
                                    if (ShapeTypeUtil.isAutoShape(tempShape)
                                            || ShapeTypeUtil.isTextBox(tempShape)) {
                                        destDrawing.add(tempShape);
                                    }
                                }

                                // For example, a source slide with a title and a body placeholder
                                // matches a candidate whose two auto shapes or text boxes have the
                                // same placeholder types and indexes in the same order. A third
                                // text box on either side makes the counts differ, and that
                                // candidate is skipped.
                                if (srcDrawing.size() == destDrawing.size()) {
                                    boolean isSame = true;
                                    for (int i2 = 0; i2 < srcDrawing.size(); i2++) {
                                        DrawingShape orig = (DrawingShape) srcDrawing
                                                .get(i2);
                                        DrawingShape dest1 = (DrawingShape) destDrawing
                                                .get(i2);
                                        if (ShapeTypeUtil.getPlaceholderType(orig) != ShapeTypeUtil
                                                .getPlaceholderType(dest1)
                                                || ShapeTypeUtil.getPlaceholderIndex(orig) != ShapeTypeUtil
                                                        .getPlaceholderIndex(dest1)) {
                                            isSame = false;
                                            break;
                                        }
                                    }
                                    if (isSame) {
                                        dest = tempslide;
                                        break;
                                    }
                                }
                            }
                        }
                    }

                    if (dest == null) {
                        // No matching slide in the destination section, so copy the source one.
                        dest = src.copy();
                        dest.setDocument(destDocument);
                        dest.setBaseId(0);
                        dest.renumberShapes();
                        ShapeUtil.bindToSection(dest, newSection);
                        // The copy's locator id is computed from its name within the destination,
                        // only after it has been bound to newSection.
                        int dLocator = SectionUtil.getBaseId(destDocument,
                                dest, dest.getName());
                        dest.setBaseId(dLocator);
                        // The copy goes right after the section's last child. With no children it
                        // goes after the nearest earlier isLayout() entry in getSlides(), or at 0.
                        int destIndex = 0;
                        if (children.size() <= 0) {
                            for (int i3 = context.getEditorUI().getSlides().indexOf(newSection); i3 > 0; i3--) {
                                ShowDocument2 content = (ShowDocument2) context
                                        .getEditorUI().getSlides().get(i3);
                                if (content.isLayout()) {
                                    destIndex = i3 + 1;
                                    break;
                                }
                            }
                        } else {
                            // With existing children, the copy goes one past the document index of
                            // the section's last listed child.
                            ShowDocument2 tmp = destDocument.getSlideById(((Integer) children
                                    .get(children.size() - 1)).intValue());
                            destIndex = destDocument.indexOf(tmp);
                            destIndex++;
                        }

                        getShowDocumentController(context).insertNode(dest,
                                destIndex);
                        soe.addEdit(new SlideInsertEdit(context, dest, destIndex));

                        // The copied slide is scaled to the destination slide size, and its
                        // placeholder text by slideDifference, only after it has been inserted and
                        // recorded.
                        ScaleUtil.scaleSlide(dest, srcDocument,
                                destDocument);
                        scaleShapeTexts(context, dest, slideDifference);
                    }
                    // Whether it was matched or freshly copied, dest then supplies the layout for
                    // the clone's shapes through ShapeUtil.applyLayout.
                    ShapeUtil.applyLayout(cloneSlide, dest, false);
                } else {
                    // A clone whose isLayout() holds is bound straight to newSection and gets a
                    // locator from its name. Its placeholder text styles are scaled here by
                    // slideDifference, since no separate dest slide exists for it.
                    ShapeUtil.bindToSection((Slide) cloneSlide, newSection);
                    cloneSlide.setBaseId(SectionUtil.getBaseId(destDocument, (Slide) cloneSlide,
                            cloneSlide.getName()));
                    IShapeList cloneShapes = cloneSlide.getShapeList();
                    for (int j = 0; j < cloneShapes.size(); j++) {
                        DrawingShape shape1 = cloneShapes.getShape(j);
                        if (ShapeTypeUtil.isPlaceholder(shape1)) {
                            applyTextStyleScale(context, ShowTextUtil.getLevelStyles(shape1),
                                    PlaceholderType.forPlaceholder(ShapeTypeUtil.getPlaceholderType(shape1)),
                                    slideDifference);
                        }
                    }
                }

                // Clones that are not sections are inserted at insertIndex here. Section clones
                // were already inserted inside the master branch, and both kinds get the
                // SlideInsertEdit below.
                getShowDocumentController(context).insertNode(cloneSlide,
                        insertIndex);
            }

            // insert
            soe.addEdit(new SlideInsertEdit(context, cloneSlide, insertIndex));

            insertedSlideList.add(cloneSlide);
            // insertIndex advances by one for each top-level slide, so the copies keep the list's
            // order. Children of copied sections are placed by childIndex instead and do not move
            // insertIndex.
            insertIndex++;
        }

        // All top-level clones are scaled from the source to the destination slide size together,
        // after every insert has happened.
        ScaleUtil.scaleSlides(insertedSlideList, srcDocument,
                destDocument);

        for (Iterator it = insertedSlideList.iterator(); it.hasNext();) {
            ShowDocument2 cslide = (ShowDocument2) it.next();
            IShapeList slideListShapes = cslide.getShapeList();
            for (int j = 0; j < slideListShapes.size(); j++) {
                DrawingShape newShape2 = slideListShapes.getShape(j);
                // Table shapes in the inserted slides are refreshed last, after the size scaling
                // above has changed their geometry.
                if (newShape2 instanceof Beltran) {
                    TableHandler.refresh((Beltran) newShape2);
                }
            }
        }

        // end() closes the compound edit before the redo slide and the slide list are set on it
        // and it is posted. With an empty slideList the redo slide is null and the edit holds no
        // inserts.
        soe.end();
        soe.setRedoSlide(cloneSlide);
        soe.setSlides(insertedSlideList);

        context.getUndoManager().postEdit(soe);

        // The inserted slides become the selection, with the last clone as the focused slide,
        // before the sorter or outline view is told about them.
        context.getIBasePane().getSlideSelection().selectSlides(insertedSlideList,
                cloneSlide);

        // In a sorter view with getPageSelectionMode() == 1, refresh() runs before the inserted
        // slides are passed to the view.
        if (context.getEditorUI().getDocumentView().isSorterView()) {
            SorterView sv = (SorterView) context.getEditorUI().getDocumentView();
            if (sv.getPageSelectionMode() == 1)
                sv.refresh();
            sv.applyOrder(insertedSlideList);
        } else if (context.getEditorUI().getDocumentView().isOutlineView()) {
            ((OutlineView) context.getEditorUI().getDocumentView()).slidesInserted(insertedSlideList);
        }
    }

    /**
     * Removes the slide in <code>slideList</code> from the document.
     * 
     * @param slideList
     */
    public static void removeSlides(ShowEditorContext context, List slideList) {
        // An empty list does nothing. Otherwise slideList is extended in place with section
        // children, so callers must pass a list that supports addAll.
        if (slideList.size() == 0)
            return;
        ArrayList list = new ArrayList();
        ShowDocument2 tempSlide = null;
        // Children of every selected section are gathered first and appended after the loop, so
        // each section comes before its own slides in the removal order below.
        for (Iterator iterator = slideList.iterator(); iterator.hasNext();) {
            tempSlide = (ShowDocument2) iterator.next();

            // if select section, remove a slide belonged to section.
            if (tempSlide.isMaster()) {
                ArrayList childList = context.getShowDocument().getSectionLayoutIds(
                        (SlideSection) tempSlide);
                for (Iterator it = childList.iterator(); it.hasNext();) {
                    int key = (Integer) it.next();
                    list.add(context.getShowDocument().getSlideById(key));
                }
            }
        }
        if (list.size() > 0)
            slideList.addAll(list);

        // The last entry, which after the append may be a section's child, sets the position used
        // to choose the slide to select after removal.
        ShowDocument2 lastSlide = (ShowDocument2) slideList
                .get(slideList.size() - 1);
        int index = context.getEditorUI().getSlides().indexOf(lastSlide);

        // The entry after the last slide in the list is chosen for selection afterwards, clamped
        // to the end of getSlides(). With 10 entries and that slide at 9, index 10 becomes 9. If the
        // chosen slide is itself being removed, the choice is dropped here and made again after
        // removal.
        int newSelectIndex = index + 1;

        if (newSelectIndex > context.getEditorUI().getSlides().size() - 1)
            newSelectIndex = context.getEditorUI().getSlides().size() - 1;

        ShowDocument2 newSelectSlide = (ShowDocument2) context.getEditorUI().getSlides()
                .get(newSelectIndex);
        if (slideList.contains(newSelectSlide)) {
            newSelectSlide = null;
        }

        // The slide current before removal goes into the SorterListEdit, together with the planned
        // next selection and the full removal list.
        ShowDocument2 currentSlide = context.getEditorUI().getCurrentDocument();

        SorterListEdit soe = new SorterListEdit(context, currentSlide,
                newSelectSlide, slideList);

        // Removal stops early once isMasterView() is false and getSlideCount() returns 0.
        for (int i = 0; i < slideList.size()
                && (context.getEditorUI().isMasterView() || context.getShowDocument().getSlideCount() != 0); i++) {

            ShowDocument2 removeDoc = (ShowDocument2) slideList.get(i);

            // SlideRemoveEdit is built while the slide is still in the document. The controller's
            // removeNode and the removal from slide groups follow in that order, and the edit
            // joins the compound list.
            SlideRemoveEdit sre = new SlideRemoveEdit(context,
                    removeDoc);
            getShowDocumentController(context).removeNode(removeDoc);

            context.getShowDocument().getSlideGroups()
                    .removeFromGroups(removeDoc);

            soe.addEdit(sre);

            // A slide with a linked image map has that map removed from the document and its link
            // cleared. The ImageLinkEdit receives the old map as the before value and null as the
            // after value.
            if (removeDoc.getLinkUri() != null) {
                DrawingImageMap map = context.getShowDocument().getImageMap(
                        removeDoc.getLinkUri());
                context.getShowDocument().removeImage(removeDoc.getLinkUri());
                removeDoc.setLinkUri((URI) null);
                ImageLinkEdit ile = new ImageLinkEdit(context, removeDoc,
                        map, null);
                soe.addEdit(ile);
            }
        }

        // With no usable neighbour, the last remaining entry of getSlides() is selected. If nothing
        // remains, null is passed on.
        if (newSelectSlide == null) {
            int index2 = context.getEditorUI().getSlides().size() - 1;
            if (index2 != -1) {
                newSelectSlide = (ShowDocument2) context.getEditorUI().getSlides()
                        .get(index2);
            }
        }

        soe.setRedoSlide(newSelectSlide);
        soe.end();
        context.getUndoManager().postEdit(soe);

        // The chosen slide, which is null when nothing remains, is selected, and then the UI state
        // is refreshed to match the smaller document.
        context.getEditorUI().getSlideSelection()
                .setSelectedSlide(newSelectSlide);
        context.getUIStateManager().refresh();
    }

    /**
     * Removes the slide from the document.
     */
    public static void removeSlide(ShowEditorContext context,
            ShowDocument2 sl) {
        // A null slide is ignored. Any other slide is wrapped in a mutable one-element list,
        // because removeSlides may append section children to it.
        if (sl == null) {
            return;
        }
        LinkedList list = new LinkedList();
        list.add(sl);
        removeSlides(context, list);
    }

    /**
     * @param list
     * @param locatorPos
     *            : the index of the slide to be inserted.
     */
    public static boolean moveSlides(ShowEditorContext context,
            final List list, int locatorPos) {
        // Returns false without any change for an empty list, or when the block would land where
        // it already sits. Otherwise every move is recorded in one CompoundEdit and true is
        // returned.
        if (list.size() == 0) {
            return false;
        }

        // nowSlide is the editor's current entry. It decides how locatorPos is adjusted in the
        // master view and whether section order is repaired at the end.
        final ShowDocument doc = context.getShowDocument();
        ShowDocument2 nowSlide = context.getEditorUI().getCurrentDocument();
        SlideSection s = null;

        // When isMasterView() holds, locatorPos is first adjusted to what is being dragged. A
        // dragged section snaps to just after the section holding the drop target. A dragged slide
        // goes after the target slide, or to the start of the target section's slides. s records
        // that destination section.
        if (context.getEditorUI().isMasterView()) {
            ShowDocument2 insertTargetSlide = null;

            // The drop target is the entry just before locatorPos, or entry 0 when locatorPos is
            // 0.
            if (locatorPos > 0)
                insertTargetSlide = (ShowDocument2) context.getEditorUI().getSlides()
                        .get(locatorPos - 1);
            else
                insertTargetSlide = (ShowDocument2) context.getEditorUI().getSlides()
                        .get(locatorPos);

            // When the current entry is a section, locatorPos 0 is kept. For example, a target
            // whose section sits at document index 3 turns any other position into 4.
            if (nowSlide.isMaster()) {
                if (locatorPos > 0) {
                    locatorPos = doc.indexOf((ShowDocument2) SectionUtil.getSection(
                            doc, insertTargetSlide)) + 1;
                }
            } else if (nowSlide.isLayout()) {
                if (insertTargetSlide.isMaster()) {
                    s = (SlideSection) insertTargetSlide;
                    ArrayList secList = doc.getSectionLayoutIds(s);
                    // An empty section has no slide to anchor to. The scan walks back through
                    // getSlides() to the nearest earlier entry where isLayout() holds and inserts
                    // after it. Index 0 is never examined, so with no such entry the position stays
                    // 0.
                    if (secList.size() <= 0) {
                        int toIndex = 0;
                        for (int i = context.getEditorUI().getSlides().indexOf(s); i > 0; i--) {
                            ShowDocument2 content = (ShowDocument2) context.getEditorUI().getSlides()
                                    .get(i);
                            if (content.isLayout()) {
                                toIndex = i + 1;
                                break;
                            }
                        }
                        locatorPos = toIndex;
                    } else {
                        // A section that already has children takes the moved slides at the
                        // document index of its first child, ahead of the existing ones.
                        locatorPos = doc.indexOf(doc.getSlideById(((Integer) secList
                                .get(0)).intValue()));
                    }
                } else {
                    s = SectionUtil.getSection(doc,
                            insertTargetSlide);
                    // For example, a target slide at document index 6 gives locatorPos 7, and its
                    // section is kept in s for the section checks below.
                    locatorPos = doc.indexOf(insertTargetSlide) + 1;
                }
            }
        }
        // 이동하려는 슬라이드가 붙어있는지 검사.
        boolean isPuzzleOn = true;
        // Adjacency is measured from the first slide's document index, so the list is expected to
        // be in document order.
        ShowDocument2 firstSlide = (ShowDocument2) list.get(0);

        int num = doc.indexOf(firstSlide);

        // The list counts as one adjacent run only when each later entry's getSlideNumber() equals
        // the first slide's doc.indexOf() index plus its offset. For example, a first slide at 5
        // needs 6 and 7 for the next two. All isLayout() entries must also share the first slide's
        // getBaseId().
        for (int i = 1; i < list.size(); i++) {
            ShowDocument2 nextslide = (ShowDocument2) list.get(i);
            if (nextslide.getSlideNumber() != i + num) {
                isPuzzleOn = false;
                break;
            }

            if (nextslide.isLayout() && firstSlide.isLayout() && nextslide.getBaseId() != firstSlide.getBaseId()){
                isPuzzleOn = false;
                break;
            }
        }

        // A single slide whose isLayout() holds and whose base id differs from the target
        // section's slide id never counts as already in place. It is moved even when the drop spot
        // is next to it.
        if (list.size() == 1 && firstSlide.isLayout() && (firstSlide.getBaseId() != s.getSlideId())) {
            isPuzzleOn = false;
        }

        // 옮기려는 자리가 지금 있는 곳과 붙어있다면 여기서 끝.
        if (isPuzzleOn && locatorPos >= num && locatorPos <= num + list.size()) {
            // For example, an adjacent run of 3 slides starting at index 5 returns false for any
            // locatorPos from 5 to 8.
            return false;
        }

        CompoundEdit seredo = new CompoundEdit(context);

        // beforeTarget is true while the loop is still on slides that sit before the target. The
        // first slide found after locatorPos clears it, and each later slide after the target
        // moves locatorPos on by one. For example, slides at 8 and 9 moved to 3 go to 3 and then
        // 4, keeping their order.
        boolean beforeTarget = true;

        for (Iterator iterator = list.iterator(); iterator.hasNext();) {
            ShowDocument2 slide = (ShowDocument2) iterator.next();

            int nowIndex = doc.indexOf(slide);

            // A slide already at locatorPos is not moved. In the master view it may still switch
            // section, with its own SectionMoveEdit and a structure-change event, and the next
            // slide then aims one position further.
            if (nowIndex == locatorPos) {
                if (slide.isLayout()) {
                    Slide slidetemp = (Slide) slide;
                    SlideSection curSection = SectionUtil.getSection(doc, (ShapeContainer) slidetemp);
                    if (curSection != s) {
                        seredo.addEdit(new SectionMoveEdit(context, slidetemp,
                                curSection, s, slidetemp.getName()));
                        ShapeUtil.bindToSection(slidetemp, s);
                        slidetemp.setBaseId(SectionUtil.getBaseId(doc, slidetemp,
                                slidetemp.getName()));
                        context.getIBasePane().getSlidePreview().refreshSlide(slidetemp);
                        context.getDocumentController().fireNodeStructureChanged(
                                slidetemp, 4,
                                doc.indexOf(slidetemp), locatorPos, slidetemp);
                    }
                }
                locatorPos++;
                continue;
            }

            if (beforeTarget) {
                if (nowIndex > locatorPos)
                    beforeTarget = false;
            } else if (nowIndex > locatorPos) {
                locatorPos++;
            }

            if (slide.isLayout()) {
                Slide slidetemp = (Slide) slide;
                SlideSection curSection = SectionUtil.getSection(doc, (ShapeContainer) slidetemp);
                // Moving into another section first records the old and new section in a SectionMoveEdit,
                // then reassigns the slide and recomputes its locator.
                if (curSection != s) {
                    seredo.addEdit(new SectionMoveEdit(context, slidetemp,
                            curSection, s, slidetemp.getName()));
                    ShapeUtil.bindToSection(slidetemp, s);
                    slidetemp.setBaseId(SectionUtil.getBaseId(doc, slidetemp,
                            slidetemp.getName()));
                    context.getIBasePane().getSlidePreview().refreshSlide(slidetemp);
                }
            }

            // Each move is recorded with its old and new index before moveNode carries it out, so
            // the compound edit lists the moves in the order they happened.
            seredo.addEdit(new SlideMoveEdit(context, slide, nowIndex, locatorPos));
            getShowDocumentController(context).moveNode(slide, locatorPos);
        }

        // section이동코드
        if (nowSlide.isMaster()) {
            // After a section move, the slides are put back in section order. The walk goes
            // through sections in getMasters() order and through each one's layout ids, with index
            // counting the expected position in getLayouts(). For example, if section A holds ids
            // 3 and 4 and section B holds 7, positions 0, 1 and 2 must hold 3, 4 and 7, and any
            // slide out of place is moved there and recorded.
            int index = 0;
            ArrayList arrSect = doc.getMasters();
            ArrayList arrslide = doc.getLayouts();

            for (Iterator it = arrSect.iterator(); it.hasNext();) {
                ArrayList ary = doc.getSectionLayoutIds((SlideSection) it.next());
                for (Iterator secIt = ary.iterator(); secIt.hasNext();) {
                    int key = (Integer) secIt.next();

                    if (key != ((Slide) arrslide.get(index)).getSlideId()) {
                        Slide slidetemp = doc.getSlideById(key);
                        seredo.addEdit(new SlideMoveEdit(context, slidetemp, doc
                                .indexOf(slidetemp), index));
                        getShowDocumentController(context).moveNode(slidetemp,
                                index);
                    }
                    index++;
                }
            }
        }
        // Closes the compound edit before it is recorded, so all moves above form one entry in
        // context.getUndoManager().
        seredo.end();

        context.getUndoManager().postEdit(seredo);
        return true;

    }

    /**
     * By save/update pair, move position of drawings.
     * 
     * @param pane
     * @param selection
     * @param dx
     * @param dy
     */
    public static final void moveShapes(DrawingEditor pane,
            DrawingSelection selection, int dx, int dy) {
        // A null or empty selection does nothing: no edit is opened and no event is sent.
        if (selection == null || selection.size() == 0)
            return;

        DrawingBounds loc = pane.getSlideView();

        ShapeContainer container = pane.getCurrentDocument();
        IShapeList layers = container.getShapes();

        selection.getShape(selection.size() - 1);

        // Shape changes collect in getEditContext() between begin() and end() and are then added
        // once to seredo. The group state edit follows as a separate entry.
        UndoRecorder seredo = pane.getEditorPane().getEditorContext()
                .getUndoManager().getRecorder();
        DrawingUndoManager undoableEdit = pane.getEditContext();

        undoableEdit.begin();

        // The page's existing selection is cleared before any copy is made. The copies gathered in
        // ds are what the final event reports.
        layers.getSelection().setSelected(false);

        HashMap map = new HashMap();
        DrawingSelection ds = new DrawingSelection();
        LinkedList groupedSlides = new LinkedList();

        for (int i = 0; i < selection.size(); i++) {
            DrawingShape s1 = selection.getShape(i);

            // Each selected shape is copied into the current page through the shared edit context.
            // The copy, not the original, is then offset, registered and collected.
            s1 = ShowUtil
                    .copyToDocument(s1, (ShowDocument2) container, undoableEdit, false);

            // Shapes for which ShowUtil.copyToDocument returns null are skipped.
            if (s1 != null) {
                // The shift is colIndex times (dx, dy) in view rectangle units, converted back to
                // shape bounds. For example, dx 10, dy 10 and colIndex 2 move the rectangle 20
                // right and 20 down, while colIndex 0 leaves the bounds as copied.
                int colIndex = ShapeMover.countOffsetCopies(s1, layers, dx, dy, loc);
                // addCopy receives the same map that copyConnectorRules reads after the loop, so
                // connector rules between the copies can be carried over.
                s1 = ShapeMover.addCopy(pane, s1, map, false, false, false);

                if (colIndex != 0) {
                    Rectangle r = loc.getShapeRect(s1);
                    r.x += dx * colIndex;
                    r.y += dy * colIndex;
                    s1.setBounds(loc.toShapeBounds(s1, r));
                }

                // Groups the copy belongs to in the page's group state are gathered here and
                // installed later as a single ShapeGroupEdit.
                LinkedList groupedRotationList = ShapeGroupUtil
                        .findGroups(s1, ((ShowDocument2) container).getShapeGroupState());
                if (groupedRotationList != null && groupedRotationList.size() > 0) {
                    groupedSlides.addAll(groupedRotationList);
                }

                ds.add(s1);

                if (s1 instanceof Beltran) {
                    TableHandler.refresh((Beltran) s1);
                }

                // Media copies are imported into the document and added to its media manager, just
                // as a newly inserted media shape would be.
                if (s1 instanceof DrawingMediaShape) {
                    MediaImporter.importMedia(pane.getShowDocument(),
                            (DrawingMediaShape) s1);
                    pane.getShowDocument().getMediaManager()
                            .addShape((DrawingMediaShape)s1);
                }
            }
        }

        // When group shape changed, must set a group id
        DrawingUtil.copyConnectorRules(ds, map, container
                .getConnectorRules());

        undoableEdit.end();
        seredo.addEdit(undoableEdit.getUndoEdit());

        // The new group state is installed on the page before the ShapeGroupEdit is built, so the
        // edit holds both the state it replaced and the one now in force.
        if (groupedSlides.size() > 0) {
            ShapeGroupState dataModel = ShapeGroupUtil.addGroups(
                    (ShowDocument2) container, groupedSlides);
            ShapeGroupState oldModel = ((ShowDocument2) container)
                    .getShapeGroupState();
            ((ShowDocument2) container).setShapeGroupState(dataModel);
            ShapeGroupEdit edit = new ShapeGroupEdit(pane
                    .getEditorPane().getEditorContext(), (ShowDocument2) container,
                    oldModel, dataModel);
            seredo.addEdit(edit);
        }

        // Listeners get code 4 with the page and the copies, only after all undo entries have been
        // added.
        DrawingHandlerEvent fce = new DrawingHandlerEvent(pane, container,
                ds, 4);
        pane.getEventDispatcher().dispatch(fce);
    }

    /**
     * Inserts image through ShapeMover.insertPicture, passing remove and register through
     * unchanged. When exactly one picture placeholder was selected on a normal slide, the
     * placeholder is then swapped for the new picture.
     */
    public static void insertPicture(DrawingEditor viewer, Image image,
            boolean remove, boolean register) {

        DrawingShape originalShape = null;

        int originalShapeSize = 0;
        ShowDocument2 slide = viewer.getCurrentDocument();
        
        IShapeList list = slide.getShapeList();
        
        // A replacement candidate exists only on a slide that is neither isMaster() nor isLayout(),
        // with exactly one selected shape passing isPicturePlaceholder(). The shape count is kept
        // to detect the added picture.
        if (!slide.isMaster() && !slide.isLayout()) {
            DrawingSelection selection = list.getSelection();
            if (selection.size() == 1) {
                DrawingShape temp = selection.getShape(0);

                if (ShapeTypeUtil.isPicturePlaceholder(temp)) {
                    originalShape = temp;
                    originalShapeSize = list.size();
                }
            }
        }

        ShowEditorContext context = viewer.getEditorPane().getEditorContext();
        // Opens the undo group for both the insertion and any replacement. It is closed by
        // endUpdate at the end on both paths.
        context.getUndoManager().beginUpdate();

        ShapeMover.insertPicture(viewer, image, remove, register);
        
        // Replaces the selected shape with the newly inserted one.
        if (originalShape != null && originalShapeSize != list.size()) {

            // The getRecorder() bracket is used only when remove is set.
            if (remove) {
                context.getUndoManager().getRecorder().startRecording();
            }

            // The inserted picture is the last shape in list. It takes the old shape's bounds and
            // getLayout(), and then the old shape is removed.
            DrawingShape newShape = list
                    .getShape(list.size() - 1);

            // The new picture drops its fill and line properties and is fitted into the
            // placeholder's bounds before it takes over the placeholder's layout.
            newShape.removeProperty(DrawingShape.FILL_FORMAT);
            newShape.removeProperty(DrawingShape.LINE_FORMAT);
            newShape.setBounds(ShapeUtil.fitBounds(newShape, ShowUtil
                    .getBounds(originalShape)));

            newShape.setLayout(originalShape.getLayout());

            // The placeholder is taken out of the shape list, and a code 5 event names it for the
            // editor's listeners.
            list.remove(originalShape);

            DrawingHandlerEvent fce = new DrawingHandlerEvent(
                    getShapeEditor(context), originalShape, 5);
            getShapeEditor(context).getEventDispatcher().dispatch(fce);

            if (remove) {
                context.getUndoManager().getRecorder().stopRecording();
                context.getUndoManager().getRecorder().postRecordedEdit();
            }
        }
        context.getUndoManager().endUpdate();
    }

    /**
     * Shows or hides the floating drawing toolbar to match the selected state of UI item 50. The
     * context must be a Kong for the visibility call. The table, option panel, formatting and
     * standard toolbar toggles below follow the same pattern with items 49, 51, 48 and 47.
     */
    public static void toggleDrawingToolbar(ShowEditorContext context) {
        boolean toggled = context.isUISelected(50);

        ViewerDrawingToolBar drawingBar = context.getEditorUI().getDrawingToolBar();

        ((Kong) context).setFloatableComponentVisible(drawingBar.getName(),
                toggled);
    }

    public static void toggleTableToolbar(ShowEditorContext context) {
        boolean toggled = context.isUISelected(49);

        TableToolBar tableBar = context.getEditorUI().getTableToolBar();

        ((Kong) context).setFloatableComponentVisible(tableBar.getName(),
                toggled);
    }

    public static void toggleDrawingOptionPanel(ShowEditorContext context) {
        boolean toggled = context.isUISelected(51);

        FloatingPanel propertyPanel = context.getEditorUI().getDrawingOptionPanel();

        ((Kong) context).setFloatableComponentVisible(
                propertyPanel.getName(), toggled);
    }

    public static void toggleShowToolbar(ShowEditorContext context) {
        boolean toggled = context.isUISelected(48);

        ShowToolbar showBar = context.getEditorUI().getFormattingToolBar();

        ((Kong) context).setFloatableComponentVisible(showBar.getName(),
                toggled);
    }

    /**
     * Flips the shared view option setting and applies the new value to UI item 53 and the
     * editor's grid. The setting lives in the ShowDocumentManager singleton, so it is shared by
     * every editor using it.
     */
    public static void toggleGrid(ShowEditorContext context) {
        boolean value = ShowDocumentManager.getInstance().getSettings().isViewOptionSelected();
        context.setUISelected(53, !value);

        ShowDocumentManager.getInstance().getSettings().setViewOptionSelected(!value);

        context.getEditorUI().setGridVisible(!value);
    }

    public static void showGridAndGuidesDialog(ShowEditorContext context) {
        GridAndGuidesDialog pageSetDialog = new GridAndGuidesDialog(context);
        pageSetDialog.setVisible(true);
    }

    /**
     * The toolbar toggle is flipped here only when the event comes from an EditorBasePane, and
     * other sources leave it as it is. In both cases the grid's visibility is then set from the
     * toggle's state and the editor repainted.
     */
    public static void toggleDocumentOption(ShowEditorContext context, ActionEvent e) {

        ButtonFactory factory = context
                .getEditorUI().getStandardToolBar();
        if (e.getSource() instanceof EditorBasePane) {
            factory.setToggleSelected(!factory.isToggleSelected());
        }

        DrawingEditor editor = context
                .getEditorUI().getDrawingEditor();
        editor.getGridSnapper().setGridVisible(factory.isToggleSelected());
        editor.repaint();

    }

    public static void toggleGuides(ShowEditorContext context) {
        DrawingEditor editor = context
                .getEditorUI().getDrawingEditor();
        editor.getGuideManager().setVisible(!editor.getGuideManager().isVisible());
        editor.repaint();

    }

    /**
     * The task pane is shown when UI item 46 is not selected, and hidden when it is.
     */
    public static void toggleThumbnailPanel(ShowEditorContext context) {
        boolean toggled = context.isUISelected(46);
        context.getEditorUI().setTaskPaneVisible(!toggled);
    }

    public static void showOutlineView(ShowEditorContext context) {
        // Sets view mode 0, the same mode reloadShowDocument switches to before reloading. The
        // next three methods set modes 4, 1 and 3.
        context.getIBasePane().setViewMode(0);
    }

    public static void showSorterView(ShowEditorContext context) {
        context.getIBasePane().setViewMode(4);
    }

    public static void showSlideShowView(ShowEditorContext context) {
        context.getIBasePane().setViewMode(1);
    }

    public static void showNotesView(ShowEditorContext context) {
        context.getIBasePane().setViewMode(3);
    }

    public static void setZoom(ShowEditorContext context, int zoom) {
        context.getEditorUI().showTaskPane(zoom);
    }

    public static void toggleStandardToolbar(ShowEditorContext context) {
        boolean toggled = context.isUISelected(47);

        ToolBarPanel toolBar = context.getEditorUI().getStandardToolBar();

        ((Kong) context).setFloatableComponentVisible(toolBar.getName(),
                toggled);
    }

    /**
     * The clip art target is the current slide's placeholder found with id 12, or null when there
     * is none. insertClipArtAt handles both cases.
     */
    public static void insertClipArt(ShowEditorContext context) {
        ShowDocument2 slide = context.getEditorUI().getCurrentDocument();
        DrawingShape clipShape = ShapeTypeUtil.findPlaceholder(slide, 12);

        ShowActions.insertClipArtAt(context, clipShape);
    }

   
    /**
     * Inserts a clipArt for showDocument.
     * 
     * @param context
     * @param shape
     */
    public static void insertClipArtAt(ShowEditorContext context, DrawingShape shape) {
        // The listener gets the drawing editor and the target shape. The dialog opens only when
        // the root of the editor's canvas is a Frame, and otherwise nothing is shown.
        ClipartInsertListener listener = new ClipartInsertListener(
                getShapeEditor(context), shape);
        
        Component component = SwingUtilities.getRoot(getShapeEditor(context).getCanvas());

        if (component instanceof Frame) {
            ClipartDialog.showDialog((Frame) component, false, listener, true);
        }
    }

    /**
     * Create a text for document.
     */
    public static void insertText(ShowEditorContext context) {
        // Looks up placeholder 16 on the current slide and passes it, or null, to editShapeTextOf.
        ShowDocument2 slide = context.getEditorUI().getCurrentDocument();
        DrawingShape textShape = ShapeTypeUtil.findPlaceholder(slide, 16);

        ShowActions.editShapeTextOf(context, textShape);
    }

    /**
     * Create a text for selected shape.
     */
    public static void editShapeTextOf(ShowEditorContext context, DrawingShape textShape) {
        ViewerSettings data = ShowDocumentManager.getInstance().getSettings();
        // The file dialog starts in the last picture directory from the shared settings, and the
        // string returned by the insert may replace it afterwards.
        String defaultText = data.getLastPictureDirectory();
        String text = null;
        // Without a placeholder the picture is inserted plainly. With one, the picture replaces it.
        if (textShape == null) {

            // Without a placeholder the two flags passed are true and true. With a placeholder
            // they are false and true, and the replacement below is done here instead.
            text = ShapeMover.insertPictureFile(getShapeEditor(context), defaultText, true,
                    true);

        } else {

            IShapeList layers = textShape.getContainer().getShapes();
            int preNum = layers.size();
            // Recording starts before the insert, so the added picture and the removed placeholder
            // end up in one recorded edit.
            context.getUndoManager().getRecorder().startRecording();

            text = ShapeMover.insertPictureFile(getShapeEditor(context), defaultText, false,
                    true);

            // A changed count means a picture shape was added at the end of layers.
            if (preNum != layers.size()) {
                DrawingShape newShape = layers
                        .getShape(layers.size() - 1);

                newShape.removeProperty(DrawingShape.FILL_FORMAT);
                newShape.removeProperty(DrawingShape.LINE_FORMAT);
                newShape.setBounds(ShapeUtil.fitBounds(newShape,
                        ShowUtil.getBounds(textShape)));

                newShape.setLayout(textShape.getLayout());

                layers.remove(textShape);

                DrawingHandlerEvent fce = new DrawingHandlerEvent(getShapeEditor(context),
                        textShape, 5);
                getShapeEditor(context).getEventDispatcher().dispatch(fce);
            }

            // The recorder is stopped and its edit posted even when no picture was added, which
            // keeps start and stop paired on every path.
            context.getUndoManager().getRecorder().stopRecording();
            context.getUndoManager().getRecorder().postRecordedEdit();
        }
        // The picture's folder becomes the next default only when a picture was chosen.
        if (text != null) {
            data.setLastPictureDirectory(text);
        }
    }

    public static void insertMovie(ShowEditorContext context) {
        regroupShapes(context);
    }

    /**
     * When "TextEditingCondition" is not enabled, the header and footer dialog opens instead.
     * Otherwise a field marker is written over the text selection through applyTextFormat, taking
     * the selection from the outline text pane or from the text block being edited.
     */
    public static void applyTextFormatting(ShowEditorContext context) {
        if (!context.getUIStateManager()
                .getCondition("TextEditingCondition")
                .isEnabled()) {
            new HeaderFooterDialog(context).setVisible(true);
            return;
        }

        EditorBasePane viewerPane = (EditorBasePane) context
                .getIBasePane();
        
        TextTransferData data;
        TextAttributes baseAttr = null;

        if (context.getIBasePane().getDocumentView().isOutlineView()) {

            OutlineView oView = (OutlineView) context.getIBasePane()
                    .getDocumentView();
            TextPane tp = oView.getTextPane();

            // Nothing happens unless hasSelection() holds. Base attributes are taken only when the
            // outline range's slide is the pane's current slide; otherwise only the fixed
            // attributes are applied.
            if (!tp.hasSelection()) {
                return;
            }

            // The outline range converts the pane's selection positions into a slide index, a
            // paragraph index and a start offset, which select the text model to change.
            OutlineRange range = new OutlineRange(tp.getSelectionStartPosition(), tp.getSelectionEndPosition());
            data = TextModelFactory.createTextModel(
                    (ShowDocumentController) context.getDocumentController(), range.getSlideIndex(),
                    range.getParagraphIndex());

            int startPos = range.getStart();
            // The length comes from the text pane's getSelectionEnd() minus getSelectionStart(),
            // while the start comes from the outline range.
            int len = tp.getSelectionEnd() - tp.getSelectionStart();

            // Caret attributes are looked up only when the range's slide is the current one,
            // through the handler whose shape id matches range.getShape. With no handler or no
            // text block, baseAttr stays null.
            if (((ShowDocument2) viewerPane.getSlides()
                    .get(range.getSlideIndex())).equals(viewerPane.getCurrentDocument())) {
                SlideHandlerBase sh = viewerPane.getDrawingEditor().getSlideView().getShapeHandler(
                        (range.getShape(context.getShowDocument())
                                .getShapeId()));

                if (sh != null) {
                    ShowTextBlock shapedata = (ShowTextBlock) sh.getTextBlock();
                    if (shapedata != null) {
                        baseAttr = shapedata.getTextEditor().getCaretAttributes();
                    }
                }
            }

            applyTextFormat(context, data, startPos, len, baseAttr);

        } else {
            ShowTextBlock shapeData = viewerPane
                    .getDrawingEditor().getEditingTextBlock();
            // Outside the outline view, nothing happens unless a text block is being edited. The
            // length is the selection end minus its start, which is 0 for a bare caret.
            if (shapeData != null) {
                data = shapeData.getTextModel();
                int startOffset = shapeData.getTextEditor().getSelectionStart();
                applyTextFormat(context, data, startOffset,
                        shapeData.getTextEditor().getSelectionEnd() - startOffset, shapeData.getTextEditor().getCaretAttributes());
            }
        }
    }

    /**
     * Replaces len characters at startOffset with a single "*". Its paragraph attributes mark it
     * as a field of type 4056 with updating on. The caret attributes, minus any field type, are
     * merged in first, and a TextRangeException is only logged.
     */
    private static void applyTextFormat(ShowEditorContext context,
            TextTransferData data, int startOffset, int len,
            TextAttributes baseAttr) {
        ParagraphAttributes pAttrs = new ParagraphAttributes();
        // baseAttr is a copy of the caret's attributes; text typed after the field loses the field key
        // where the editor kit makes its typing attributes (TextDocumentView).
        if (baseAttr != null) {
            baseAttr.removeAttribute(AlignmentConstants.FIELD_TYPE);
            pAttrs.addAttributes(baseAttr);
        }

        AlignmentConstants.setFieldUpdate(pAttrs, true);
        AlignmentConstants.setFieldType(pAttrs, 4056);

        try {
            data.replace(startOffset, len, "*", pAttrs);
        } catch (TextRangeException e) {
            DebugLog.debug(DebugCategory.SHOW, e.getMessage(), e);
        }
    }

    /**
     * Same two-path selection handling as applyTextFormatting, but the outline path takes its text
     * model from TextRangeUtil.getTextModel. The result is passed to applyTextLocaleFormat with
     * the date format id loc and locale.
     */
    public static void applyTextLocale(ShowEditorContext context, int loc,
            Locale locale) {
        EditorBasePane viewerPane = (EditorBasePane) context
                .getIBasePane();
        TextTransferData data;
        TextAttributes baseAttr = null;

        if (viewerPane.getDocumentView().isOutlineView()) {

            OutlineView oView = (OutlineView) context.getIBasePane()
                    .getDocumentView();
            TextPane tp = oView.getTextPane();

            if (!tp.hasSelection()) {
                return;
            }

            OutlineRange range = new OutlineRange(tp.getSelectionStartPosition(), tp.getSelectionEndPosition());
            data = TextRangeUtil
                    .getTextModel(context.getShowDocument(), range.getSlideIndex(),
                            range.getParagraphIndex());

            int startPos = range.getStart();
            int len = tp.getSelectionEnd() - tp.getSelectionStart();

            if (((ShowDocument2) viewerPane.getSlides()
                    .get(range.getSlideIndex())).equals(viewerPane.getCurrentDocument())) {
                SlideHandlerBase sh = viewerPane.getDrawingEditor().getSlideView().getShapeHandler(
                        (range.getShape(context.getShowDocument())
                                .getShapeId()));

                if (sh != null) {
                    ShowTextBlock shapedata = (ShowTextBlock) sh.getTextBlock();
                    if (shapedata != null) {
                        baseAttr = shapedata.getTextEditor().getCaretAttributes();
                    }
                }
            }

            applyTextLocaleFormat(context, data, startPos, len, loc, locale,
                    baseAttr);

        } else {
            ShowTextBlock shapeData = viewerPane
                    .getDrawingEditor().getEditingTextBlock();
            if (shapeData != null) {
                data = shapeData.getTextModel();
                int startOffset = shapeData.getTextEditor().getSelectionStart();
                applyTextLocaleFormat(context, data, startOffset,
                        shapeData.getTextEditor().getSelectionEnd() - startOffset, loc,
                        locale, shapeData.getTextEditor().getCaretAttributes());
            }
        }
    }

    /**
     * Inserts "*" over the range as a field of type 4087 that carries the date format loc. The
     * language attributes depend on locale, and a range error is only logged.
     */
    private static void applyTextLocaleFormat(ShowEditorContext context,
            TextTransferData data, int startOffset, int len, int loc,
            Locale locale, TextAttributes baseAttr) {
        ParagraphAttributes pAttrs = new ParagraphAttributes();
        // baseAttr is a copy of the caret's attributes; text typed after the field loses the field key
        // where the editor kit makes its typing attributes (TextDocumentView).
        if (baseAttr != null) {
            baseAttr.removeAttribute(AlignmentConstants.FIELD_TYPE);
            pAttrs.addAttributes(baseAttr);
        }
        AlignmentConstants.setFieldUpdate(pAttrs, true);
        AlignmentConstants.setFieldType(pAttrs, 4087);
        AlignmentConstants.setDateFormat(pAttrs, loc);
        // A locale other than ShowUtil.getLocale() sets its name and a language code. The code
        // stays 0 unless LocaleChecks.usesNonLatinScript accepts the locale. The default locale
        // gets LANGUAGE_NAME removed instead.
        if (!locale.equals(ShowUtil.getLocale())) {
            AlignmentConstants.setLanguageName(pAttrs, LocaleNames.getLocaleName(locale));
            int lang = 0;

            if (LocaleChecks.usesNonLatinScript(locale)) {
                lang = 0x0409;
            }
            AlignmentConstants.setAltLanguage(pAttrs, lang);

        } else {
            pAttrs.removeAttribute(AlignmentConstants.LANGUAGE_NAME);
        }

        try {
            data.replace(startOffset, len, "*", pAttrs);
        } catch (TextRangeException e) {
            DebugLog.debug(DebugCategory.SHOW, e.getMessage(), e);
        }
    }

    /**
     * Opens the locale dialog preset to the language at the caret. The choice is then either
     * applied as an auto-updating field through applyTextLocale or inserted as the dialog's
     * selected text.
     */
    public static void editLanguage(ShowEditorContext context) {
        if (!context.getUIStateManager()
                .getCondition("TextEditingCondition")
                .isEnabled()) {
            new HeaderFooterDialog(context).setVisible(true);
            return;
        }

        Locale lang = null;
        ShowTextBlock shapeData = context.getEditorUI().getDrawingEditor().getEditingTextBlock();

        if (shapeData != null) {
            TextTransferData data = shapeData.getTextModel();
            int startOffset = shapeData.getTextEditor().getSelectionStart();
            // With a caret and no selection, the character before the caret is read, so a caret at
            // 5 looks at offset 4. A caret at 0 reads offset 0.
            if (startOffset == shapeData.getTextEditor().getSelectionEnd() && startOffset > 0) {
                startOffset = startOffset - 1;
            }
            TextCharacter chr = data.getCharacterElement(startOffset).getAttribute();
            if (AlignmentConstants.isLanguageDefined(chr)) {
                lang = ShowTextUtil.getLocale(chr);

                // With no language on the character, it falls back to the slide's character
                // attributes for shapes passing isPlaceholder() on a ShowDocument2, else to the
                // document's getDefaultTextAttributes().
                if (lang == null) {
                    if (ShapeTypeUtil.isPlaceholder(data.getShape())
                            && shapeData.getShape().getContainer() instanceof ShowDocument2) {
                        TextCharacter charAttr = ShowTextUtil
                                .getDefaultCharacterAttributes((ShowDocument2) shapeData.getShape()
                                        .getContainer());
                        lang = ShowTextUtil.getLocale(charAttr);
                    } else {
                        TextCharacter charAttr = (TextCharacter) context
                                .getShowDocument().getDefaultTextAttributes();
                        lang = ShowTextUtil.getLocale(charAttr);
                    }
                }
            }

            // Only when ShowUtil.isLanguageGuessDisabled() is false is a language derived from the
            // first character of getSelectedText(). A null string gives '\0'.
            if (lang == null && !ShowUtil.isLanguageGuessDisabled()) {
                char chr1 = '\0';
                String chrStr = shapeData.getTextEditor().getSelectedText();
                if (chrStr != null) {
                    chr1 = chrStr.charAt(0);
                }
                lang = ShowUtil.guessLocale(shapeData.getTextEditor(),
                        chr1);
            }
        }

        // The final fallback is ShowUtil.getLocale().
        if (lang == null) {
            lang = ShowUtil.getLocale();
        }

        // The dialog is owned by the Kong window's dialog owner, which must be a Frame. The 2 is
        // passed through unchanged.
        LocaleDialog dialog = LocaleDialog.showDialog((Frame) ((Kong) context).getKongWindow()
                .getDialogOwner(), lang, 2);

        Locale locale = dialog.getSelectedLocale();
        String name = dialog.getSelectedText();
        int cancel = dialog.getResult();

        // A result of 1 ends the action with nothing applied.
        if (cancel == 1)
            return;
        // With auto-update, the format id comes from FormatUtil.getFormatId using the chosen
        // index, the locale's name and the chosen pattern.
        if (dialog.isAutoUpdate()) {
            applyTextLocale(context,
                    FormatUtil.getFormatId(dialog.getSelectedIndex(),
                            LocaleNames.getLocaleName(locale),
                            dialog.getSelectedPattern()), locale);
        } else {
            // Without auto-update, the chosen text is inserted literally. In the outline view it
            // replaces the pane's selection and the method returns.
            if (context.getIBasePane().getDocumentView().isOutlineView()) {
                OutlineView oView = (OutlineView) context
                        .getIBasePane().getDocumentView();
                TextPane tp = oView.getTextPane();
                tp.replaceSelection(name);
                return;
            }
            // With no block being edited, the first shape in the expanded selection that has a
            // client text box supplies one. Groups are expanded first, so their members count too.
            if (shapeData == null) {
                DrawingSelection select = context
                        .getIBasePane().getSlideSelection().getCurrentSlide().getShapeList().getSelection();
                IShapeList list = SelectionUtils.expandGroups(select,
                        true);
                if (list.size() == 0)
                    return;
                for (int idx = 0; idx < list.size(); idx++) {
                    DrawingShape tempShape = list
                            .getShape(idx);
                    if (tempShape.getClientTextbox() != null) {
                        shapeData = (ShowTextBlock) context
                                .getEditorUI().getDrawingEditor().getSlideView()
                                .getShapeView(tempShape).getTextBlock();
                        break;
                    }
                }
            }

            if (shapeData != null) {
                // A block that is not in edit mode ends the action, so literal text only goes into
                // a block being edited.
                if (!shapeData.isEditing()) {
                    return;
                }

                context.getUndoManager().beginUpdate();
                TextTransferData data = shapeData.getTextModel();
                TextRunProperties runProperties = shapeData
                        .getTextEditor();
                // from and to order the caret's dot and mark. Dot 9 and mark 4 give the range 4 to
                // 9, so five characters are replaced. Equal values insert at that offset instead.
                int from = Math.min(runProperties.getCaret()
                        .getDot(), runProperties.getCaret()
                        .getMark());
                int to = Math.max(runProperties.getCaret().getDot(),
                        runProperties.getCaret().getMark());

                TextAttributes attr = runProperties.getCurrent();
                attr.removeAttribute(AlignmentConstants.FIELD_TYPE);
                // Range errors are ignored, so the endUpdate() call below still pairs with the
                // beginUpdate() call above.
                try {
                    if (from != to) {
                        data.replace(from, to - from, name, attr);
                    } else {
                        data.insertString(to, name, attr);
                    }
                } catch (TextRangeException e) {
                    // nothing todo here!
                }
                context.getUndoManager().endUpdate();
            }
        }
    }

    /**
     * Copies the selected slides through insertSlidesAt, starting right after the last selected
     * slide. For example, a last selected slide at index 6 puts the copies at 7 onward.
     */
    public static void duplicateSelectedSlides(ShowEditorContext context) {
        ViewerContext viewerPane = context.getIBasePane();
        List slideList = viewerPane.getSlideSelection().getSelectedSlides();
        ShowDocument2 lastSlide = (ShowDocument2) slideList.get(slideList
                .size() - 1);

        ShowDocument doc = context.getShowDocument();
        int docLastIndex = doc.indexOf(lastSlide);
        int locatorPos = docLastIndex + 1;

        insertSlidesAt(context, slideList, locatorPos);
    }

    public static void exitApplication(ShowEditorContext context) {
    }

    /**
     * Uses placeholder 11 of the current slide as the table's target, or null when the slide has
     * none.
     */
    public static void insertTable(ShowEditorContext context) {
        ShowDocument2 slide = context.getEditorUI().getCurrentDocument();
        DrawingShape tableShape = ShapeTypeUtil.findPlaceholder(
                slide, 11);
        insertTableInto(context, tableShape);
    }

   /**
    * inserts a Table in to the slide.
    * 
    * @param context
    * @param shape
    */
    public static void insertTableInto(ShowEditorContext context, DrawingShape shape) {
        // Without a placeholder, the insert table dialog does all the work, and no undo group is
        // opened here.
        if (shape == null) {
            new InsertTableDialog(context).setVisible(true);
            return;
        }

        final IShapeList layers = shape.getContainer().getShapes();

        // The shape count before the dialog tells whether the dialog added a shape. If it did, the
        // new shape is taken to be the last one in the list.
        int preNum = layers.size();

        context.getUndoManager().beginUpdate();

        new InsertTableDialog(context).setVisible(true);

        if (preNum != layers.size()) {
            // Recording starts after the dialog has added the table. It covers the relocation, the
            // layout handover and the placeholder's removal.
            context.getUndoManager().getRecorder().startRecording();

            DrawingShape newShape = layers
                    .getShape(layers.size() - 1);
            Rectangle bounds = ShowUtil.getBounds(shape);
            // A table is relocated into the placeholder's bounds through the BeltranView that the
            // editor's drawing view holds for it.
            if(newShape instanceof Beltran){
                BeltranView view = (BeltranView) getShapeEditor(context)
                        .getDrawingView().getShapeView(newShape);
                CellLocator.relocate((Beltran)newShape, view , bounds, true, false);
            }

            newShape.setLayout(shape.getLayout());

            layers.remove(shape);

            context.getUndoManager().getRecorder().stopRecording();
            context.getUndoManager().getRecorder().postRecordedEdit();

            getShapeEditor(context).getEventDispatcher().dispatch(
                    new DrawingHandlerEvent(getShapeEditor(context), shape, 5));
        }
        context.getUndoManager().endUpdate();
    }

    /**
     * Applies a layout for the current slide inside one beginUpdate/endUpdate group. applySlideAt
     * calls the same helper without that group.
     */
    public static void applySlideLayout(ShowEditorContext context) {
        context.getUndoManager().beginUpdate();
        ShowDocument2 slide = context.getIBasePane().getSlideSelection()
                .getCurrentSlide();
        applySlideToDocument(context, slide);
        context.getUndoManager().endUpdate();
    }

    /**
     * Apply slide at <code>index</code>-th.
     * 
     * @param context
     * @param index
     */
    public static void applySlideAt(ShowEditorContext context, int index) {
        // index counts from 1 here: 1 and 0 both pick slide 0, 3 picks slide 2, and negative
        // values pick slide 0.
        ShowDocument2 slide = null;
        if (index > 0) {
            index -= 1;
        } else {
            index = 0;
        }
        slide = (ShowDocument2) context.getShowDocument().getSlide(index);
        applySlideToDocument(context, slide);
    }

    /**
     * Chooses the layout a new slide should use and inserts it through insertSlideFromShape, which
     * also selects the result.
     */
    private static void applySlideToDocument(ShowEditorContext context,
            ShowDocument2 slide) {

        final ShowDocument doc = context.getShowDocument();

        SlideSection section = doc.getCurrentMaster();
        Slide nSlide = null;

        // With no slide, an empty current section first gets a sample slide inserted at position
        // 0. That slide is scaled from the section document's slide size to this document's and
        // posted as its own SlideInsertEdit, and the section's title layout is used.
        if (slide == null) {
            if (doc.getSectionLayoutIds(section).size() == 0) {
                Slide sampleWizDocument = ViewerFilterFactory.getInstance()
                        .createSampleSlide(section);
                float diffRate = ScaleUtil.getScaleFactor(section
                        .getShowDocument().getSlideSize(), doc
                        .getSlideSize());

                scaleShapeTexts(context, sampleWizDocument, diffRate);
                getShowDocumentController(context).insertNode(
                        sampleWizDocument, 0);

                SlideInsertEdit insertEdit = new SlideInsertEdit(context,
                        sampleWizDocument, 0);
                context.getUndoManager().postEdit(insertEdit);
            }
            nSlide = doc.getTitleLayout(section);
        } else {
            // Otherwise the layout behind slide and the section owning that layout decide the
            // choice.
            nSlide = doc.getLayout(slide);
            SlideSection newSection = doc.getMaster(nSlide);
            // If the found slide is the section's getTitleLayout() slide, the section's
            // getContentLayout() slide is used instead.
            if (nSlide == doc.getTitleLayout(newSection)) {
                nSlide = doc.getContentLayout(newSection);
            }
        }

        // An empty slide selection overrides the choice with the section's getTitleLayout() slide.
        if (isSlideSelectionEmpty(context)) {
            nSlide = doc.getTitleLayout(section);
        }

        insertSlideFromShape(context, nSlide);
    }

    public static void insertNewSlide(ShowEditorContext context) {
        final ShowDocument doc = context.getShowDocument();

        ShowDocument2 currentDoc = context.getIBasePane().getCurrentDocument();
        int locatorIndex = 0;
        int duplicateIndex = doc.getSlideCount() - 1;
        SlideSection s = null;
        // When the current entry's isLayout() holds, its section is the target, and the new slide
        // goes after the last selected slide, or after the current entry when nothing is selected.
        if(currentDoc.isLayout()){
            s = doc.getMaster((Slide)currentDoc);
            List selectedSlideList = context.getIBasePane().getSlideSelection().getSelectedSlides();
            if (selectedSlideList.size() > 0) {
                ShowDocument2 lastSelectedSlide = (ShowDocument2) selectedSlideList
                        .get(selectedSlideList.size() - 1);
                locatorIndex = doc.indexOf(lastSelectedSlide) + 1;
            } else {
                locatorIndex = doc.indexOf(currentDoc) + 1;
            }
        } else {
            // Otherwise the current entry is cast to SlideSection and used as the target section.
            s = (SlideSection) currentDoc;
            ArrayList children = doc.getSectionLayoutIds(s);
            // An empty section goes after the nearest earlier isLayout() entry in the pane's list.
            // Index 0 is never checked, so the result can be 0.
            if (children.size() <= 0) {
                int toIndex = 0;
                for (int i = context.getIBasePane().getSlides().indexOf(s); i > 0; i--) {
                    ShowDocument2 content = (ShowDocument2) context.getIBasePane().getSlides().get(i);
                    if (content.isLayout()) {
                        toIndex = i + 1;
                        break;
                    }
                }
                locatorIndex = toIndex;
            } else {
                // For example, a section whose children have ids 8 and 9 places the new slide one
                // past slide 9's document index.
                locatorIndex = doc.indexOf(doc.getSlideById(((Integer) children.get(children
                        .size() - 1)).intValue())) + 1;
            }
        }

        // The new slide is built for section s and its locator set. It is scaled before insertion;
        // renumberShapes() runs only after it is inserted.
        Slide sc = ViewerFilterFactory.getInstance().createSlide(s);
        sc.setBaseId(SectionUtil.getBaseId(doc, sc));

        float diffRate = ScaleUtil.getScaleFactor(
                ViewerFilterFactory.getInstance().getTemplateDocument().getSlideSize(), doc.getSlideSize());
        scaleShapeTexts(context, sc, diffRate);
        // addSlideWithUndo inserts the slide and posts its edit. Only after that are its shapes
        // renumbered and the slide selected.
        addSlideWithUndo(context, sc, locatorIndex);

        sc.renumberShapes();

        context.getIBasePane().getSlideSelection().setSelectedSlide(sc);
    }

    public static void insertNewSection(ShowEditorContext context) {
        ShowDocument doc = context.getShowDocument();
        int locatorIndex = 0;

        // With a selection, the new section goes right after the section holding the current slide
        // in getMasters() order. With an empty selection it goes first, at 0.
        if (!isSlideSelectionEmpty(context)) {
            SlideSection section = SectionUtil.getSection(doc,
                    (ShapeContainer) context.getIBasePane().getCurrentDocument());
            locatorIndex = doc.getMasters().indexOf(section);
            locatorIndex++;
        }

        ViewerFilterFactory ssdf = ViewerFilterFactory.getInstance();
        SlideSection ss = ssdf.createSection(doc);
        // The new section is given to doc with base id 0. Its placeholders then bind their text
        // styles to it.
        ss.setDocument(doc);
        ss.setBaseId(0);
        // 각각의 개체에 SID를 생성
        final IShapeList layersSS = ss.getShapeList();
        for (int i = 0; i < layersSS.size(); i++) {

            SlideShape s_SS = (SlideShape) layersSS.getShape(i);
            if (ShapeTypeUtil.isPlaceholder(s_SS)) {
                ShowTextUtil.bindTextStyles(s_SS, ss);
            }
        }

        float diffRate = ScaleUtil.getScaleFactor(ssdf.getTemplateDocument().getSlideSize(),
                doc.getSlideSize());

        // The section's text styles are scaled from the template's slide size to the document's.
        // The same diffRate is used for each new layout below.
        scaleSlideTexts(context, ss, diffRate);

        // A fresh section image part gets the document's default base id and is stored under a URI
        // made for the section. The section then links to that URI.
        DrawingImagePart dataModel = ssdf.createSectionPart();
        dataModel.setBaseId(SectionUtil.getDefaultBaseId(doc));
        URI uri = ImageUriUtil.createImageUri(ss);
        doc.putImage(uri, dataModel);
        ss.setLinkUri(uri);

        // This ImageLinkEdit is recorded before the beginUpdate() group opens, so it is a separate
        // entry from the inserts below.
        ImageLinkEdit ble = new ImageLinkEdit(context, ss, null, dataModel);
        context.getUndoManager().postEdit(ble);

        // set flag
        ss.setPreserved(true);

        context.getUndoManager().beginUpdate();

        // When the section is inserted, locatorIndex still counts sections. The same variable is
        // reused as a slide position for the section's layouts.
        addSlideWithUndo(context, ss, locatorIndex);

        ss.renumberShapes();

        // Converts the section position into a slide index. The new slides go after the last slide
        // of the previous section, or, when it has none, after the nearest earlier isLayout() entry.
        if (locatorIndex > 0) {
            ArrayList children = doc.getSectionLayoutIds((SlideSection) doc.getMasters().get(
                    locatorIndex - 1));
            if (children.size() <= 0) {
                int toIndex = 0;
                for (int i = context.getEditorUI().getSlides().indexOf(
                        doc.getMasters().get(locatorIndex - 1)); i > 0; i--) {
                    ShowDocument2 content = (ShowDocument2) context.getEditorUI().getSlides()
                            .get(i);
                    if (content.isLayout()) {
                        toIndex = i + 1;
                        break;
                    }
                }
                locatorIndex = toIndex;
            } else {
                Slide temp = doc.getSlideById(((Integer) children.get(children
                        .size() - 1)).intValue());
                locatorIndex = doc.getSlideList().indexOf(temp) + 1;
            }
        }

        // The layouts made for the new section are scaled, inserted one after another from
        // locatorIndex, and renumbered after each insert.
        ArrayList children = (ArrayList) ssdf.createSectionLayouts(ss);

        for (Iterator it = children.iterator(); it.hasNext();) {
            Slide slide = (Slide) it.next();

            scaleShapeTexts(context, slide, diffRate);
            addSlideWithUndo(context, slide, locatorIndex++);

            slide.renumberShapes();
        }

        context.getUndoManager().endUpdate();

        context.getIBasePane().getSlideSelection()
                .setSelectedSlide(ss);
    }

    /**
     * Builds a slide from the given layout through SlideFactory and inserts it after the last
     * selected slide. It goes to 0 when nothing is selected or when the view reports an empty page
     * selection, and the new slide is selected afterwards.
     */
    public static void insertSlideFromShape(ShowEditorContext context, Slide shape) {
        final ShowDocument doc = context.getShowDocument();
        List selectedSlideList = context.getIBasePane().getSlideSelection().getSelectedSlides();
        int locatorIndex = 0;
        if (selectedSlideList.size() > 0) {
            ShowDocument2 lastSelectedSlide = (ShowDocument2) selectedSlideList
                    .get(selectedSlideList.size() - 1);
            locatorIndex = doc.indexOf(lastSelectedSlide) + 1;
        }

        if (isSlideSelectionEmpty(context)) {
            locatorIndex = 0;
        }

        ShowDocument2 slide = SlideFactory.createSlide(doc, shape);
        addSlideWithUndo(context, slide, locatorIndex);
        context.getIBasePane().getSlideSelection().setSelectedSlide(slide);
    }

    /**
     * Only a SlidesView in page selection mode 1 is refreshed. Other views are left as they are.
     */
    private static void refreshSlidesView(ShowEditorContext context) {
        ShowView showView = context.getIBasePane().getDocumentView();
        if (showView instanceof SlidesView) {
            SlidesView slidesView = (SlidesView) showView;
            if (slidesView.getPageSelectionMode() == 1) {
                slidesView.refresh();
            }
        }
    }

    /**
     * The insertion methods use this check to force position 0 or, in applySlideToDocument, the
     * section's title layout.
     */
    private static boolean isSlideSelectionEmpty(ShowEditorContext context) {
        ShowView showView = context.getIBasePane().getDocumentView();        
        // True only in a sorter or slides view with getPageSelectionMode() == 1 and
        // getJList().getSelectedIndex() == -1; every other view gives false.
        if (showView instanceof SorterDocumentView) {
            SorterDocumentView sorter = (SorterDocumentView) showView;
            if (sorter.getPageSelectionMode() == 1 && sorter.getJList().getSelectedIndex() == -1) {                
                return true;
            }
        } else if(showView instanceof SlidesView){
            SlidesView sorter = (SlidesView) showView;
            if (sorter.getPageSelectionMode() == 1 && sorter.getJList().getSelectedIndex() == -1) {                
                return true;
            }
        }
        
        return false;
    }
    
    public static void addSlideWithUndo(ShowEditorContext context, ShowDocument2 slide, int locatorIndex) {
        // Outside the master view, with the insert setting on, the task pane is shown on the slide
        // layout card (90), or switched to it if another card shows.
        if (!context.getIBasePane().isMasterView()
                && (ShowDocumentManager.getInstance().getSettings().isInsertTaskPaneShown())) {
            if (!context.isUISelected(46)) {
                context.getEditorUI().setTaskPaneVisible(true);
                context.getEditorUI()
                        .showTaskPane(90);
            } else {
                int zoom = context.getEditorUI().getTaskPaneView();
                if (zoom != 90) {
                    context.getEditorUI()
                            .showTaskPane(90);
                }
            }
        }

        // The node is inserted first. The current slide is then read after the insert, and the
        // SlideOrderEdit wraps a single SlideInsertEdit, with the new slide as its redo target.
        getShowDocumentController(context).insertNode(slide, locatorIndex);
        ShowDocument2 currentSlide = context.getEditorUI().getCurrentDocument();
        LinkedList newList = new LinkedList();
        newList.add(slide);

        SlideOrderEdit soe = new SlideOrderEdit(context, currentSlide, slide, newList);
        SlideInsertEdit sie = new SlideInsertEdit(context, slide, locatorIndex);

        soe.addEdit(sie);
        soe.end();

        context.getUndoManager().postEdit(soe);

        // repaint thumbnail view
        refreshSlidesView(context);
    }

    /**
     * A BooleanFlagEdit with the old preserved value is built and posted first. Then the section's
     * flag is inverted and the thumbnails are repainted.
     */
    public static void toggleSectionFlag(ShowEditorContext context) {
        SlideSection section = context
                .getEditorUI().getSlideSelection().getCurrentMaster();
        boolean modified = section.isPreserved();

        BooleanFlagEdit edit = new BooleanFlagEdit(context, section, modified);
        context.getUndoManager().postEdit(edit);

        section.setPreserved(!modified);
        context.getEditorUI().getThumbnailPane().repaint();
    }

    /**
     * Applies the slide to all selected slides.
     */
    public static void applyShapeToSlides(ShowEditorContext context, Slide shape) {
        EditorBasePane contextPane = context.getEditorUI();
        // When getShowDocument().getSlideCount() is 0, a new slide is inserted from shape instead
        // of changing the selection.
        if (contextPane.getShowDocument().getSlideCount() == 0) {
            insertSlideFromShape(context, shape);
        } else {
            List selectedSlideList = contextPane.getSlideSelection()
                    .getSelectedSlides();

            if (selectedSlideList.size() == 0) {
                return;
            }

            // Any text block still being edited is taken out of edit mode before the layouts
            // change.
            ShowTextBlock handler = contextPane
                    .getDrawingEditor().getEditingTextBlock();
            if (handler != null && handler.isEditing()) {
                handler.setEditing(false);
            }

            ShowDocument doc = contextPane.getShowDocument();

            // All changes to all selected slides fall between beginUpdate() and endUpdate() below.
            context.getUndoManager().beginUpdate();

            for (int i = 0; i < selectedSlideList.size(); i++) {
                ShowDocument2 sdoc = (ShowDocument2) selectedSlideList.get(i);

                // A locator edit is made only when the slide's getBaseId() differs from shape's
                // getSlideId(). It is added after the slide's other edits.
                SlideIndexEdit see = null;
                // locator edit
                if (shape != null && sdoc.getBaseId() != shape.getSlideId()) {
                    see = new SlideIndexEdit(context, sdoc,
                            sdoc.getBaseId(), shape.getSlideId());
                }

                DrawingSelection selection = (DrawingSelection) sdoc
                        .getShapeList();
                // getRecorder() is given the slide and its shapes before ShapeUtil changes them;
                // recordSelection(selection), stopRecording() and postRecordedEdit() follow after
                // the change.
                context.getUndoManager().getRecorder().startRecording();
                context.getUndoManager().getRecorder().recordSelection(selection);

                // A null shape resets each slide's layout instead of applying one, and no locator
                // edit is made in that case.
                if (shape != null) {
                    ShapeUtil.applyLayout(sdoc, shape);
                } else {
                    ShapeUtil.resetLayout(sdoc);
                }

                context.getUndoManager().getRecorder().recordSelection(selection);
                context.getUndoManager().getRecorder().stopRecording();
                context.getUndoManager().getRecorder().postRecordedEdit();

                for (int j = 0; j < selection.size(); j++) {
                    DrawingShape tempShape = selection.getShape(j);

                    if (tempShape instanceof Beltran) {
                        DrawingShape orig = tempShape.getLayout();

                        // Tables are refitted to the bounds of their getLayout() original, unless the
                        // original is missing or getPlaceholderIndex() returns -3 for it.
                        if (orig != null && ShapeTypeUtil.getPlaceholderIndex(orig) != -3) {
                            Beltran beltran = (Beltran) tempShape;
                            TableCellUndoEdit tcue = new TableCellUndoEdit(
                                    context, sdoc, beltran);

                            tcue.begin();
                            BoundsRectangle oldbound = new BoundsRectangle(
                                    beltran.getTableBounds()
                                            .toRectangle());
                            TableGrid tableMdl = beltran
                                    .getTableGrid().copyTableGrid();

                            // The table is relocated to the original's bounds. Its bounds and a
                            // copy of its grid are taken before and after, so the
                            // TableCellUndoEdit holds both states.
                            CellLocator.relocate(beltran, ShowUtil
                                    .getBounds(orig));
                            ((Beltran) tempShape).fireTableBoundsChangeEvent();

                            BoundsRectangle newbound = new BoundsRectangle(
                                    beltran.getTableBounds()
                                            .toRectangle());
                            TableGrid newtableMdl = beltran
                                    .getTableGrid().copyTableGrid();

                            tcue.setOutlineBounds(oldbound, newbound);
                            tcue.setTableGrids(tableMdl, newtableMdl);
                            tcue.setChanged(false);
                            tcue.end();
                            context.getUndoManager().postEdit(tcue);
                        }
                    }
                }

                // For each slide, listeners get code 6 with its document index, and the preview is
                // refreshed before the next slide is handled.
                context.getDocumentController().fireSlideModified(sdoc, 6,
                        doc.indexOf(sdoc), sdoc);

                contextPane.getSlidePreview().refresh();

                if (see != null) {
                    context.getUndoManager().postEdit(see);
                }
            }
            context.getUndoManager().endUpdate();
        }
    }

    /**
     * Calls applyTextStyleScale for the title, body, other, date and time, footer and slide number
     * styles of the section, each with the same rate.
     */
    public static void scaleSlideTexts(ShowEditorContext context,
            SlideSection section, float rate) {
        if (rate != 1.0f) {
            applyTextStyleScale(context, section, PlaceholderType.TITLE, rate);
            applyTextStyleScale(context, section, PlaceholderType.BODY, rate);
            applyTextStyleScale(context, section, PlaceholderType.OTHER, rate);
            applyTextStyleScale(context, section, PlaceholderType.DATEANDTIME, rate);
            applyTextStyleScale(context, section, PlaceholderType.FOOTER, rate);
            applyTextStyleScale(context, section,
                    PlaceholderType.SLIDENUMBER, rate);

        }
    }

    /**
     * Scales each placeholder shape's own level styles, using the kind derived from its
     * placeholder type. Shapes that are not placeholders are skipped.
     */
    public static void scaleShapeTexts(ShowEditorContext context, Slide shape,
            float rate) {
        if (rate != 1.0f) {
            IShapeList layers = shape.getShapeList();
            for (int j = 0; j < layers.size(); j++) {
                DrawingShape shape1 = layers.getShape(j);
                if (ShapeTypeUtil.isPlaceholder(shape1)) {
                    applyTextStyleScale(context, ShowTextUtil
                            .getLevelStyles(shape1), PlaceholderType.forPlaceholder(ShapeTypeUtil.getPlaceholderType(shape1)),
                            rate);
                }
            }
        }
    }

    /**
     * Each level with a defined font size is multiplied by rate and rounded, with its own
     * TextRangeMoveEdit posted before the change is applied. Title styles have one level, and all
     * others have nine, from 0 to 8. For example, size 18 at rate 0.75 gives 13.5, which rounds to
     * 14.
     */
    private static void applyTextStyleScale(ShowEditorContext context,
            Header header, PlaceholderType title, float rate) {
        ParagraphRun paraProperty;

        int pCount = 9;
        if (title == PlaceholderType.TITLE) {
            pCount = 1;
        }

        for (int i = 0; i < pCount; i++) {
            paraProperty = header.getLevelStyle(title, i);
            if (paraProperty != null && paraProperty.isDefined(AlignmentConstants.FONT_SIZE)) {
                ParagraphAttributes pAttrs = new ParagraphAttributes();
                AlignmentConstants.setFontSize(pAttrs, Math
                        .round((AlignmentConstants.getFontSize(paraProperty) * rate)));

                TextRangeMoveEdit tmre = new TextRangeMoveEdit(context,
                        null, paraProperty, pAttrs);
                context.getUndoManager().postEdit(tmre);

                paraProperty.addAttributes(pAttrs);
            }
        }
    }

    /**
     * The dialog starts from the formatting toolbar's current font name. Because it is modal,
     * saveSettings runs only after setVisible(true) returns when the dialog closes.
     */
    public static void showSymbolDialog(ShowEditorContext context) {

        String startEndStr = context.getEditorUI().getFormattingToolBar().getFontName()
                .toString();
        SymbolDialog mSymbolDialog = new SymbolDialog(context, 1);

        // Resumes the last position only when getLastFontName() is not null and getLastSymbol() is
        // not -1.
        if (SymbolDialog.getLastFontName() != null
                && SymbolDialog.getLastSymbol() != -1) {
            mSymbolDialog.init(startEndStr, SymbolDialog.getLastSymbol());
        } else {
            mSymbolDialog.init(startEndStr);
        }

        mSymbolDialog.prepare(mSymbolDialog);
        mSymbolDialog.setModal(true);
        mSymbolDialog.pack();

        mSymbolDialog.setLocationRelativeTo((Component) context);

        mSymbolDialog.setVisible(true);
        mSymbolDialog.saveSettings(mSymbolDialog);

    }

    /**
     * Uses placeholder 14 of the current slide as the target, or null when the slide has none.
     */
    public static void insertMediaFile(MediaType type, ShowEditorContext context){
        ShowDocument2 slideshape = context.getEditorUI().getCurrentDocument();
        DrawingShape mediaShape = ShapeTypeUtil.findPlaceholder(slideshape, 14);
        insertMediaIntoShape(type, context, mediaShape);
    }

    /**
     * @param type
     * @param context
     * @param shape
     */
    public static void insertMediaIntoShape(MediaType type, ShowEditorContext context, DrawingShape shape) {
        // Only Video and Audio set a title and a format list. Any other type opens the file dialog
        // with both left null.
        String extTitle = null;
        String[][] mExtensionArray = null;

        switch(type){
        case Video:
            extTitle = ResourceStrings.getString("IDS_ETC_MEDIA_INSERT_MOVIE");
            mExtensionArray = ShowUtil.getVideoFormats();
            break;
        case Audio:
            extTitle = ResourceStrings.getString("IDS_ETC_MEDIA_INSERT_SOUND");
            mExtensionArray = ShowUtil.getSoundFormats();
            break;
        default:
            break;
        }

        IFileDialog fileDialog = FileDialogFactory.createDialog((Component)context, extTitle, 0, 3);
        fileDialog.setFormats(mExtensionArray, 1);
        fileDialog.setDirectory(ShowDocumentManager.getInstance().getSettings().getLastDirectory());
        fileDialog.setVisible(true);

        // A result other than 0, or a missing file or directory, ends the action with no change.
        if (fileDialog.getResult() != 0 ||
                fileDialog.getFile() == null || fileDialog.getDirectory() == null) {
            return ;
        }

        String filepath = fileDialog.getDirectory();
        // For example, "clip.mp4" refines type by "mp4", the text after the last dot. ".mp4" and
        // "clip." keep the chosen type, because the first dot must lie after index 0 and before
        // the last character.
        String filename = fileDialog.getFile();

        // Refines the media type from the file extension.
        if(filename.indexOf('.')>0 && filename.indexOf('.') < (filename.length()-1))
            type = MediaType.forExtension(type, filename.substring(filename.lastIndexOf('.') + 1));

        EditorBasePane basePane        = context.getEditorUI();
        DrawingEditor editor          = basePane.getDrawingEditor();
        SlideViewContext  slideHandlerMgr = editor.getSlideView();
        ShowDocument2 slide = slideHandlerMgr.getSlideDocument();
        try {
            ShowDocument document = basePane.getDocument()
                    .getShowDocument();
            // The media shape is created from the directory and the file name joined together.
            DrawingMediaShape mShape = MediaSupport.createMediaShape(document, type, filepath+filename);

            // check media shape's bound
            Dimension originSize = null;
            // For video, the player component's preferred size is used when it is at least as wide
            // and as tall as the shape's image. For example, a 640x480 component over a 320x240
            // image gives 640x480, while 300x480 falls back to 320x240.
            if (type == MediaType.Video) {
                Integer mediaId = mShape
                        .getMediaId();
                Component component = document.getMediaManager().getMedia(mediaId)
                        .getComponent();
                if (component != null) {
                    originSize = component.getPreferredSize();
                }
            }

            int imageId = mShape.getBlipFormat().getImageId();
            ImageSize imgSize = document.getImageStore().getImageSize(
                    imageId);
            Dimension defaultMediaSize = new Dimension(imgSize
                    .getWidth(), imgSize.getHeight());

            mShape.setBounds(editor.getInsertBounds((originSize != null)
                    && !(originSize.getWidth() < defaultMediaSize
                            .getWidth())
                    && !(originSize.getHeight() < defaultMediaSize
                            .getHeight()) ? originSize : defaultMediaSize));
            MediaSupport.register(context, mShape);

            // Opens the group closed by endUpdate() below. The insertion, the group state and the
            // replacement of shape all fall inside it.
            context.getUndoManager().beginUpdate();

            // Adding the shape, giving it the next shape id and making it the only selection all
            // happen between the edit context's begin() and end(), followed by update().
            editor.getEditContext().begin();
            slide.addShape(mShape);
            mShape.setContainer(slide);
            slide.refresh(slide);
            mShape.setShapeId(slide.nextShapeId());
            slide.getShapeList().getSelection().setSelected(false);
            slideHandlerMgr.refresh();
            mShape.setSelected(true);
            editor.getEditContext().end();
            editor.getEditContext().update();
            document.getMediaManager().addShape(mShape);
            
            // When pruneState returns null, the group state is left as it is and no ShapeGroupEdit
            // is posted.
            ShapeGroupState dataModel = ShapeGroupUtil.pruneState(context, slide, mShape);
            if(dataModel != null){
                ShapeGroupState oldModel = slide.getShapeGroupState();
                slide.setShapeGroupState(dataModel);
                ShapeGroupEdit sgm = new ShapeGroupEdit(context, slide, oldModel, dataModel);
                context.getUndoManager().postEdit(sgm);
            }

            ((ShowDocumentController)context.getDocumentController()).queueNodeAction(mShape, 4);

            // With a placeholder shape, the media takes its bounds and getLayout(), and the
            // placeholder is removed inside its own getEditContext() bracket.
            if(shape != null){
                editor.getEditContext().begin();    
                mShape.setBounds(ShapeUtil.fitBounds(mShape, ShowUtil.getBounds(shape)));
                
                mShape.setLayout(shape.getLayout());
                
                slide.getShapeList().remove(shape);
                
                editor.getEditContext().end();
                editor.getEditContext().update();
                
                DrawingHandlerEvent fce = new DrawingHandlerEvent(editor,
                        shape, 5);
                editor.getEventDispatcher().dispatch(fce);
            }
            context.getUndoManager().endUpdate();

            // The directory is remembered only after the insert and any replacement have finished
            // without an exception.
            ShowDocumentManager.getInstance().getSettings().setLastDirectory(filepath);

        } catch (Exception e) {
            // Any exception in the block is reported to the user with the media type and file
            // name, and the directory is logged.
            MediaSupport.showInsertError(e, editor, type, filename);
            DebugLog.debug(DebugCategory.SHOW, "MediaFilePath "
                                                    + filepath);
        }
    }

    /**
     * Set value for drawing control.
     */
    public static void setDrawingControlValue(ShowEditorContext context, int ZIndex,
            int rotation) {

        ((ShowHandlerManager) context.getEditorUI()
                .getDrawingEditor().getDrawingController())
                .beginPlaceholderInsert(context.getEditorUI().getDrawingEditor(),
                        ZIndex, rotation);

    }

    /**
     * With at least one selected shape, a table selection opens the table format dialog and any
     * other selection the editor's format dialog. With no selection nothing happens.
     */
    public static void formatShape(ShowEditorContext context) {
        IShapeList shapeList = SelectionUtil.getSelectedShapes(context);
        int size = shapeList.size();

        if (size > 0) {
            boolean isTable = SelectionUtil.isTable(shapeList);
            if (isTable) {
                showFormatTableDialog(context);
            } else {
                DrawingEditor editor = context.getEditorUI()
                        .getDrawingEditor();
                editor.setFormatDialogVisible(true);
            }
        }
    }

    /**
     * Unlike formatShape, only a table selection opens a dialog here, and other selections do
     * nothing.
     */
    public static void formatTable(ShowEditorContext context) {
        IShapeList shapeList = SelectionUtil.getSelectedShapes(context);
        int size = shapeList.size();

        if (size > 0) {
            boolean isTable = SelectionUtil.isTable(shapeList);
            if (isTable) {
                showFormatTableDialog(context);
            }
        }
    }

    private static void showFormatTableDialog(ShowEditorContext context) {
        FormatTableDialog dlg = new FormatTableDialog(context);
        // loadSelection runs before the dialog is shown, so it opens on the selected table's
        // current format.
        dlg.loadSelection();
        dlg.setVisible(true);
    }

    public static void showBackgroundDialog(ShowEditorContext context) {
        BackgroundDialog bd = new BackgroundDialog(context);
        bd.loadCurrentBackground();
        bd.setVisible(true);
    }

    public static void showBulletDialog(ShowEditorContext context) {
        BulletDialog bd = new BulletDialog(context);
        bd.setVisible(true);
    }
    
    /**
     * Adds a text block to the selected shape.
     */
    public static void addTextToShape(ShowEditorContext context) {

        DrawingEditor editor = context.getEditorUI()
                .getDrawingEditor();

        SlideViewContext handlerMgr = editor.getSlideView();

        final ShowDocument2 sc = handlerMgr
                .getSlideDocument();
        // A null slide document ends the action before the selection is read.
        if (sc == null) {
            return;
        }

        final DrawingSelection selection = sc.getShapeList()
                .getSelection();
        // Exactly one selected shape is required, and any other count throws
        // IllegalStateException.
        if (!(selection.size() == 1)) {
            throw new IllegalStateException(
                    "Can't add text, selection size != 1");
        }

        DrawingShape shape = selection.getShape(0);
        // add text block to the selected shape
        if (shape.getClientTextbox() != null) {
            // A shape that already has text toggles edit mode. Leaving edit mode repaints the
            // editor, and entering it puts the caret at the end of the text.
            ShowTextBlock data = (ShowTextBlock) handlerMgr.getShapeView(shape).getTextBlock();
            if (data.isEditing()) {
                data.setEditing(false);
                editor.repaint();
            } else {
                data.setEditing(true);
                TextRunProperties tr = data.getTextEditor();
                tr.setCaretPosition(tr.getDocument().getLength());
            }
        } else {
            // A shape without text gets a new text document with alignment 1 over its whole
            // length, wrapped in a TextShapeModel.
            TextTransferData tData = ShowUtil.createTextDocument(
                    context.getShowDocument(), true);
            ParagraphAttributes pAttrs = new ParagraphAttributes();
            AlignmentConstants.setAlignment(pAttrs, 1);
            // The paragraph attributes cover the whole new text, from 0 to tData.getLength().
            tData.setParagraphAttributes(0, tData.getLength(), pAttrs, false);

            // call text shape model
            shape.setClientTextbox(new TextShapeModel(tData));

            ShapeStyleSpec style = new ShapeStyleSpec();
            style.setTextMode(2);
            style.setHorizontalAlignment(1);

            // 회전되어 있는 개체에 텍스트를 삽입하려면 회전 각도에 따라 앵커값을 조정해야 함.
            if (shape.getRotation() != 0.0) {
                // The rotation is turned into a count of quarter turns taken backwards. 90 degrees
                // gives (4 - 135 / 90) % 4 = 3, 180 gives 2, 270 gives 1, and 30 gives 0.
                style.setTextRotation((4 - ((int) shape.getRotation() + 45) / 90) % 4);
            }

            shape.applyCellFormat(style);

            // The shape's handler is looked up and set again for the shape. Its text block is then
            // invalidated and put into edit mode.
            TextShapeHandler handler = (TextShapeHandler) handlerMgr
                    .getShapeHandler(shape);
            handlerMgr.setShapeHandler((SlideShape) shape, handler);

            handler.getTextBlock().invalidate();
            handler.getTextBlock().setEditing(true);

            // The "AllHaveTextCondition" is updated because the selected shape now has a text box.
            context.getUIStateManager()
                    .updateCondition("AllHaveTextCondition");
        }
    }

    public static void showFontDialog(ShowEditorContext context) {
        FontDialog pageSetDialog = new FontDialog(context);
        pageSetDialog.setVisible(true);

    }

    public static void sendBackward(ShowEditorContext context) {
        ShapeMover.sendBackward(getShapeEditor(context), true, true);
    }

    public static void showLineSpacingDialog(ShowEditorContext context) {
        LineSpacingDialog pageSetDialog = new LineSpacingDialog(
                context);
        pageSetDialog.setVisible(true);
    }

    public static void bringToFront(ShowEditorContext context) {
        ShapeMover.bringToFront(getShapeEditor(context), true, true);
    }

    public static void sendToBack(ShowEditorContext context) {
        ShapeMover.sendToBack(getShapeEditor(context), true, true);
    }

    public static void groupShapes(ShowEditorContext context) {
        changeGrouping(context, 0);
    }

    public static void ungroupShapes(ShowEditorContext context) {
        changeGrouping(context, 1);
    }

    public static void applyArrowStyle(ShowEditorContext context) {
    }

    public static void emptyAction(ShowEditorContext context) {
    }

    public static void bringForward(ShowEditorContext context) {
        ShapeMover.bringForward(getShapeEditor(context), true, true);
    }

    public static void applyStyle(ShowEditorContext context) {
    }

    /**
     * Lock rotation and the size of the object.
     */
    public static void lockShape(ShowEditorContext context) {

        // Only the first selected shape is locked, even when several shapes are selected.
        ShapeContainer container = context.getEditorUI()
                .getDrawingEditor().getCurrentDocument();
        DrawingSelection selection = container
                .getShapes().getSelection();

        if (selection.size() == 0) {
            return;
        }

        DrawingShape shape = selection.getShape(0);
        ShapeMover.lockShape(container, shape);

    }

    public static void showAutoCorrectorDialog(ShowEditorContext context) {
        new AutoCorrectorDialog(context).open();
    }

    public static void showOptionDialog(ShowEditorContext context) {
        new OptionDialog(context).setVisible(true);
    }

    public static void runSpellChecker(ShowEditorContext context) {
        ShowSpellChecker showChecker = new ShowSpellChecker(context);
        showChecker.check();
        showChecker.showResults();
    }

    /**
     * Toggle hide/unhide selected slides.
     */
    public static void toggleHiddenSlides(ShowEditorContext context) {
        // Nothing happens when isMasterView() holds.
        if (context.getEditorUI().isMasterView())
            return;
        // The selected state of UI item 115 is the hidden value to apply. Only selected slides
        // whose hidden flag differs go into the edit, so nothing is posted when all of them
        // already match.
        List targetSlideList = context.getEditorUI().getSlideSelection().getSelectedSlides();
        boolean value = context.isUISelected(115);

        ArrayList slideList = new ArrayList(targetSlideList.size());

        for (int i = 0; i < targetSlideList.size(); i++) {
            ShowDocument2 slide = (ShowDocument2) targetSlideList.get(i);
            if (slide.isHidden() != value)
                slideList.add(slide);
        }

        if (slideList.size() > 0) {

            HiddenSlideEdit edit = new HiddenSlideEdit(context, slideList, value);
            // The edit is applied through reapplyHidden() and then recorded.
            edit.reapplyHidden();

            context.getUndoManager().postEdit(edit);
        }
    }

    public static void showSetupShowDialog(ShowEditorContext context) {
        SetupXShowDialog pageSetDialog = new SetupXShowDialog(context);
        pageSetDialog.setVisible(true);
    }

    public static void showCustomShowsDialog(ShowEditorContext context) {
        CustomShowsDialog pageSetDialog = new CustomShowsDialog(context);
        pageSetDialog.setVisible(true);
    }

    public static void startScreenShow(ShowEditorContext context) {
        // In the sorter view refresh() runs before the show starts.
        if (context.getIBasePane().getDocumentView()
                .isSorterView()) {
            ((SlideSorterView) context.getIBasePane().getDocumentView())
                    .refresh();
        }

        ViewerActions.startSlideShow(context);
    }

    public static void startScreenShowWithNarration(ShowEditorContext context) {
        // Same sorter refresh as startScreenShow before the show starts. The show-from-current and
        // stop commands below repeat it.
        if (context.getIBasePane().getDocumentView()
                .isSorterView()) {
            ((SlideSorterView) context.getIBasePane().getDocumentView())
                    .refresh();
        }

        ViewerActions.startSlideShowWithNarration(context);
    }

    public static void startScreenShowFromCurrent(ShowEditorContext context) {
        if (context.getIBasePane().getDocumentView()
                .isSorterView()) {
            ((SlideSorterView) context.getIBasePane().getDocumentView())
                    .refresh();
        }

        ViewerActions.startSlideShowFromCurrent(context);
    }

    public static void resetScreenShow(ShowEditorContext context) {

        if (context.getIBasePane().getDocumentView()
                .isSorterView()) {
            ((SlideSorterView) context.getIBasePane().getDocumentView())
                    .refresh();
        }

        ViewerActions.stopSlideShow(context);
    }

    public static void expandAll(ShowEditorContext context) {
        context.getEditorUI().getFormattingToolBar().focusFontName();
    }

    public static void collapseAll(ShowEditorContext context) {
        context.getEditorUI().getFormattingToolBar().focusFontSize();
    }

    public static void hideThumbnailPanel(ShowEditorContext context) {
        context.getEditorUI().setTaskPaneVisible(false);
    }

    public static void outlinePromote(ShowEditorContext context) {
        // The outline commands here act only in the outline view, and other views ignore them.
        if (context.getIBasePane().getDocumentView().isOutlineView()) {
            ((OutlineView) context.getIBasePane().getDocumentView())
                    .promote();
        }
    }

    public static void outlineToggle(ShowEditorContext context) {
        if (context.getIBasePane().getDocumentView().isOutlineView()) {
            ((OutlineViewBase) context.getIBasePane()
                    .getDocumentView()).toggleExpanded();
        }
    }

    public static void outlineDemote(ShowEditorContext context) {
        if (context.getIBasePane().getDocumentView().isOutlineView()) {
            ((OutlineView) context.getIBasePane().getDocumentView())
                    .demote();
        }
    }

    /**
     * Saves an image of current selected shapes as a shape's image.
     */
    public static void saveSelectionAsPicture(ShowEditorContext context) {
        DrawingSelection selection = null;
        // The selection comes from getCurrentLayout() when isMasterView() holds and
        // getCurrentLayout() exists, else from getCurrentMaster(). When isMasterView() is false it
        // comes from getCurrentSlide().
        if (context.getIBasePane().isMasterView()) {
            if (context.getIBasePane().getSlideSelection().getCurrentLayout() != null) {
                selection = context.getIBasePane()
                        .getSlideSelection().getCurrentLayout().getShapeList().getSelection();
            } else {
                selection = context.getIBasePane()
                        .getSlideSelection().getCurrentMaster().getShapeList().getSelection();
            }
        } else {
            selection = context.getIBasePane().getSlideSelection().getCurrentSlide().getShapeList().getSelection();
        }

        // An empty selection throws IllegalStateException before any image is rendered or any
        // dialog opens.
        if (selection.size() == 0) {
            throw new IllegalStateException("selection size == 0, cant save as picture!");
        }

        // Retrieve font render context
        final FontRenderContext frc = ((Graphics2D) ((Kong)context).getGraphics())
                .getFontRenderContext();

        // Render selection as image
        BufferedImage image = new DrawingViewRenderer(frc).render(selection);

        // Prepare dialog info
        String dialogTitle = ResourceStrings.getString("IDS_DRAWINGMENU_SAVEASPICTURE");
        String stringDot = ".";

        // A trailing dot is cut at the first dot in the title, and a trailing ")" at the first
        // "(". For example, "Save Picture..." becomes "Save Picture".
        if (dialogTitle.endsWith(stringDot)) {
            dialogTitle = dialogTitle.substring(0, dialogTitle.indexOf(stringDot));
        }

        if (dialogTitle.endsWith(")")) {    // contains shortkey info. ex. Save As P&icture (Alt-i)
            dialogTitle = dialogTitle.substring(0, dialogTitle.indexOf("("));
        }
        
        IFileDialog fileDialog = FileDialogFactory.createDialog((Component)context, dialogTitle,
                1, 3);
        fileDialog.setFormats(AwtUtil.getPictureFormats(), 1);

        ViewerSettings info = ShowDocumentManager.getInstance()
                .getSettings();
        String imagePath = info.getLastImageDirectory();

        // The suggested file name is a resource prefix plus the current picture number kept by
        // ShowUtil.
        String initialFileName = ResourceStrings.getString("IDS_ETC_NONAMEPICTURE") + ShowUtil.getPictureNumber();
        fileDialog.setFile(initialFileName);

        if (imagePath != null) {
            fileDialog.setDirectory(imagePath);
        }

        fileDialog.setVisible(true);

        String filepath = null;
        String filename = null;

        // A normal result supplies the directory and the file. When the directory is null but a
        // Swing dialog returned a file, the folder is taken from the selected file's absolute path
        // with the file name cut off, which leaves its trailing separator.
        if (fileDialog.getResult() == 0
                && fileDialog.getDirectory() != null
                && fileDialog.getFile() != null) {

            filepath = fileDialog.getDirectory();
            filename = fileDialog.getFile();
        } else if (fileDialog.getResult() == 0
                && fileDialog.getDirectory() == null
                && fileDialog.getFile() != null
                && fileDialog instanceof SwingFileDialog) {
            SwingFileDialog jFd = (SwingFileDialog) fileDialog;
            String fullPathStr = jFd.getSelectedFile().getAbsolutePath();
            filename = jFd.getSelectedFile().getName();
            filepath = fullPathStr.substring(0, fullPathStr.length()
                    - filename.length());
        }

        if (filepath != null && filename != null) {
            // The last three characters choose the format: "jpg" gives 1 and "png" gives 4. Any
            // other ending, such as "gif", leaves -1, and the method returns without writing.
            String fileType = filename.substring(filename.length() - 3);
            int imageType = -1;
            if (fileType.equals("jpg")) {
                imageType = 1;
            } else if (fileType.equals("png")) {
                imageType = 4;
            }

            if (imageType == -1) {
                return;
            }

            try {
                // On a failed write, the error is logged and shown in a message box with its
                // message, or with the full path when the message is null, and nothing is
                // remembered.
                ImageWriter.write(image, filepath + filename, imageType);
            } catch (Exception e) {
                DebugLog.debug(DebugCategory.SHOW, e.getMessage(), e);
                JOptionPane.showMessageDialog((Component) context,
                        e.getMessage() != null ? e.getMessage() : filepath + filename,
                        dialogTitle, JOptionPane.ERROR_MESSAGE);
                return;
            }

            // The directory is remembered only when writing succeeded.
            info.setLastImageDirectory(filepath);

            // 확장자 떼고 기본 파일명과 동일한지 비교.
            if (filename.substring(0, filename.lastIndexOf('.')).equals(initialFileName)) {
                // The counter advances only when the default name was kept, so a renamed save
                // leaves the next suggested name unchanged.
                ShowUtil.nextPictureNumber();
            }
        }
    }

    /**
     * Returns the <code>ShowDocumentController</code> of a <code>ShowEditorContext</code>.
     */
    public static ShowDocumentController getShowDocumentController(
            ShowEditorContext context) {
        // The cast requires the context's controller to be a ShowDocumentController. The
        // insertNode, removeNode and moveNode calls in this class go through it.
        return (ShowDocumentController) context.getDocumentController();
    }

    /**
     * Returns the shape editor of a <code>ShowEditorContext</code>.
     */
    public static ShapeEditor getShapeEditor(ShowEditorContext context) {
        return context.getEditorUI().getDrawingEditor();
    }

    /**
     * Selects the slide at index (0-based, kept within the slides) in the current view.
     */
    public static void gotoSlide(ShowEditorContext context, int index) {
        List slides = context.getEditorUI().getSlides();
        if (slides.size() == 0)
            return;
        // For example, with 10 slides, -1 becomes 0 and Integer.MAX_VALUE becomes 9, which is how
        // gotoLastSlide reaches the end.
        index = Math.max(0, Math.min(index, slides.size() - 1));
        context.getEditorUI().getSlideSelection()
                .setSelectedSlide((ShowDocument2) slides.get(index));
    }

    public static void gotoFirstSlide(ShowEditorContext context) {
        gotoSlide(context, 0);
    }

    public static void gotoPreviousSlide(ShowEditorContext context) {
        // When the current document is not in the list, indexOf gives -1, so both previous and
        // next go to slide 0.
        gotoSlide(context, getCurrentSlideIndex(context) - 1);
    }

    public static void gotoNextSlide(ShowEditorContext context) {
        gotoSlide(context, getCurrentSlideIndex(context) + 1);
    }

    public static void gotoLastSlide(ShowEditorContext context) {
        gotoSlide(context, Integer.MAX_VALUE);
    }

    private static int getCurrentSlideIndex(ShowEditorContext context) {
        return context.getEditorUI().getSlides()
                .indexOf(context.getEditorUI().getCurrentDocument());
    }

    public static void regroupShapes(ShowEditorContext context) {
        changeGrouping(context, 2);
    }

    /**
     * Groups (0), ungroups (1) or regroups (2) the selected shapes of the current page as one
     * undo step; the page's remembered groups change with it.
     */
    private static void changeGrouping(ShowEditorContext context, int how) {
        DrawingEditor editor = context.getEditorUI().getDrawingEditor();
        ShowDocument2 page = editor.getCurrentDocument();
        ShapeGroupState oldState = page.getShapeGroupState();
        // newState starts as the old state. A ShapeGroupEdit is posted only if ungrouping or
        // regrouping produced a different object, and grouping (0) never replaces it.
        ShapeGroupState newState = oldState;

        context.getUndoManager().beginUpdate();
        editor.getEditContext().begin();
        if (how == 0) {
            ShapeGroupUtil.group(page);
        } else if (how == 1) {
            List groups = ShapeGroupUtil.ungroup(page);
            if (groups.size() > 0)
                newState = ShapeGroupUtil.addGroups(page, groups);
        } else {
            GroupShape group = ShapeGroupUtil.regroup(page, oldState);
            if (group != null)
                newState = ShapeGroupUtil.removeGroup(page, group);
        }
        editor.getEditContext().end();
        editor.getEditContext().update();

        if (newState != oldState) {
            page.setShapeGroupState(newState);
            context.getUndoManager().postEdit(
                    new ShapeGroupEdit(context, page, oldState, newState));
        }
        context.getUndoManager().endUpdate();

        // The code 2 event with the page selection is sent after the undo group has closed.
        editor.getEventDispatcher().dispatch(new DrawingHandlerEvent(editor,
                page, page.getSelection(), 2));
    }

    /**
     * Makes the fill and line of the first selected shape those of new shapes on the current
     * page.
     */
    public static void setAutoshapeDefaults(ShowEditorContext context) {
        ShowDocument2 page = context.getEditorUI().getDrawingEditor().getCurrentDocument();
        DrawingSelection selection = page.getSelection();
        if (selection.size() == 0)
            return;

        // Copies of the first selected shape's fill and line become the defaults at once. The
        // anonymous edit keeps the old and new pairs and swaps them on undo and redo, calling
        // super first so AbstractUndoableEdit checks and updates its own state.
        final ShapeDefaults defaults = page.getShapeDefaults();
        final FillSource oldFill = defaults.getFill();
        final LineFormat oldLine = defaults.getLine();
        final FillSource newFill = selection.getShape(0).getFillFormat().copy();
        final LineFormat newLine = selection.getShape(0).getLineFormat().copy();
        defaults.setFormats(newFill, newLine);

        // The edit is posted after the defaults have already changed, inside its own
        // beginUpdate/endUpdate pair.
        context.getUndoManager().beginUpdate();
        context.getUndoManager().postEdit(new AbstractUndoableEdit() {
            public void undo() {
                super.undo();
                defaults.setFormats(oldFill, oldLine);
            }

            public void redo() {
                super.redo();
                defaults.setFormats(newFill, newLine);
            }
        });
        context.getUndoManager().endUpdate();
    }

    public static void expandOutline(ShowEditorContext context) {
        if (context.getIBasePane().getDocumentView().isOutlineView()) {
            ((OutlineViewBase) context.getIBasePane().getDocumentView())
                    .setExpanded(true);
        }
    }

    public static void collapseOutline(ShowEditorContext context) {
        if (context.getIBasePane().getDocumentView().isOutlineView()) {
            ((OutlineViewBase) context.getIBasePane().getDocumentView())
                    .setExpanded(false);
        }
    }

    public static void setLeftToRightDirection(ShowEditorContext context) {
        applyParagraphDirection(context, TextAttribute.RUN_DIRECTION_LTR);
    }

    public static void setRightToLeftDirection(ShowEditorContext context) {
        applyParagraphDirection(context, TextAttribute.RUN_DIRECTION_RTL);
    }

    private static void applyParagraphDirection(ShowEditorContext context,
            Boolean direction) {
        // The direction is stored under RIGHT_TO_LEFT as TextAttribute's LTR or RTL run direction
        // value, and ActionUtil applies it to the paragraphs.
        ParagraphAttributes pAttrs = new ParagraphAttributes();
        pAttrs.addAttribute(AlignmentConstants.RIGHT_TO_LEFT, direction);
        ActionUtil.applyToParagraphs(context, pAttrs);
    }

    public static void toggleRuler(ShowEditorContext context) {
        // The new value goes to UI item 52, the settings and the editor's rulers; the editor is laid out again.
        ViewerSettings settings = ShowDocumentManager.getInstance().getSettings();
        boolean value = !settings.isRulerVisible();
        settings.setRulerVisible(value);
        context.setUISelected(52, value);
        context.getEditorUI().getEditView().setRulersVisible(value);

        context.getEditorUI().revalidate();
        context.getEditorUI().repaint();
    }

    /**
     * Print options: the orientation and paper the next print uses.
     */
    public static void showPrintOptionDialog(ShowEditorContext context) {
        new PrintOptionDialog(context).setVisible(true);
    }

    /**
     * Inserts a photo from Flickr: the user gives the address of the photo's image, which is read
     * and put on the current slide as a picture.
     */
    public static void insertFlickrImage(ShowEditorContext context) {
        // The address comes from an input dialog. Cancel, which returns null, or blank input ends
        // the action.
        String address = JOptionPane.showInputDialog((Component) context,
                ResourceStrings.getString("IDS_MSG_FLICKR_ADDRESS"));
        if (address == null || address.trim().length() == 0) {
            return;
        }
        try {
            // The trimmed text is read as a URL through ImageIO. A malformed address throws
            // MalformedURLException, which is an IOException. A null image, returned when no
            // reader understands the data, is turned into an IOException so it takes the same
            // error path.
            Image image = javax.imageio.ImageIO.read(new java.net.URL(address.trim()));
            if (image == null) {
                throw new IOException(address);
            }
            // The picture goes in with remove false and register true, so any placeholder
            // replacement in insertPicture skips the recorder bracket.
            insertPicture(context.getEditorUI().getDrawingEditor(), image, false, true);
        } catch (IOException e) {
            DebugLog.debug(DebugCategory.SHOW, e.getMessage(), e);
            ShowUtil.showMessage((Component) context, ShowUtil.getMessageTitle(),
                    ResourceStrings.getString("IDS_MSG_FLICKR_FAILED"), JOptionPane.ERROR_MESSAGE, -1);
        }
    }
}
