/*
 * Runs the design-template section of the task pane: a gallery of 44 bundled thumbnails, plus a
 * button that opens an external template file. A chosen template is loaded by loadTemplate into a
 * Slide, either from an entry of showpot.zip or from the picked file. That slide is then passed to
 * DesignTemplateApplier through one of the apply methods, bracketed by an undo update and the
 * context's applyingTemplate flag. View and document events call refresh, which rebuilds the
 * gallery's action menu, then its enabled state, then the toggle state, in that order. The
 * selected index is kept both here and in the gallery, and is cleared when the current slide's
 * master changes.
 */
package com.tf.show.ui.taskpane.slidedesign.designtemplate;

import com.tf.common.awt.ImageLoader;
import com.tf.common.control.TFPanel;
import com.tf.common.control.ToggleControl;
import com.tf.common.control.CommandButton;
import com.tf.common.control.impl.FileDialogFactory;
import com.tf.common.control.impl.IFileDialog;
import com.tf.common.debug.DebugCategory;
import com.tf.common.debug.DebugLog;
import com.tf.common.kong.Kong;
import com.tf.common.manager.ApplicationManager;
import com.tf.common.util.FileUtils;
import com.tf.common.util.StringResources;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.NamedTheme;
import com.tf.io.ByteArrayInput;
import com.tf.io.XFPackage;
import com.tf.io.XFUtil;
import com.tf.io.XFile;
import com.tf.show.ui.EditorBasePane;
import com.tf.show.ui.taskpane.ColorSchemeSize;
import com.tf.show.ui.taskpane.PaneConstants;
import com.tf.show.ui.taskpane.PaneRefreshable;
import com.tf.show.ui.taskpane.SlideSelectionEvent;
import com.tf.show.ui.taskpane.SlideSelectionListener;
import com.tf.show.ui.taskpane.TaskPaneUtils;
import com.tf.show.undo.edit.SelectionEdit;
import com.tf.showviewer.ShowManager;
import com.tf.showviewer.action.ShowActionCreater;
import com.tf.showviewer.common.ShowOptions;
import com.tf.showviewer.doc.ShowDocument;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.doc.ShowDocumentEvent;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.documentview.sorter.SlideSorter;
import com.tf.showviewer.filter.ShowFileFormat;
import com.tf.showviewer.ui.event.ViewEvent;
import com.tf.showviewer.util.SlideUtil;
import com.tf.showviewer.util.ShowUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * This panel provides user interface of design template in task pane.
 */
public class DesignTemplatePanel extends JPanel implements PaneConstants, PaneRefreshable, SlideSelectionListener, ActionListener {
    
    /**
     * Provides default template count.
     */
    private final int thumbnailCount = 44;
    private final int noneIndex = 0;
    
    /**
     * This is showtfe context for control manager.
     */
    private EditorBasePane context;
    /**
     * Opens a file dialog through actionPerformed, which acts only on events from this button.
     */
    private CommandButton otherButton;

    /**
     * Created once in buildUi before it is added, and every other method relies on it being
     * non-null.
     */
    private DesignTemplateGallery gallery;

    /**
     * Null until the first updateGallery call; each updateGallery replaces it with a new control
     * bound to showLargeAction, so updateToggleState must run after it.
     */
    private ToggleControl largeViewToggle = null;
    private JLabel applyLabel;
    /**
     * Gallery position of the last applied bundled template, or -1 when none; slideSelected
     * compares it with the gallery menu index to skip reapplying the same template.
     */
    private int selectedIndex = 0;
    
    /**
     * Localized labels in the same order as the six action fields below, which take them by index
     * 0 to 5.
     */
    private String[] actionLabels = new String[] {
            TaskPaneUtils.getString("IDS_TASK_DESIGN_ACTION_APPLY_MATCHING_SLIDES"),
            TaskPaneUtils.getString("IDS_TASK_DESIGN_ACTION_APPLYALL"), 
            TaskPaneUtils.getString("IDS_TASK_DESIGN_ACTION_APPLYSELECTED"), 
            TaskPaneUtils.getString("IDS_TASK_DESIGN_ACTION_APPLY_SELECTEDSLIDEMASTER"), 
            TaskPaneUtils.getString("IDS_TASK_DESIGN_ACTION_ADD_AS_NEWSLIDEMASTER"), 
            TaskPaneUtils.getString("IDS_TASK_DESIGN_ACTION_SHOWLARGE")};

    /**
     * Each action gets this panel as owner and reaches back to it through the static accessors at
     * the end of the class.
     */
    private TemplateMenuAction applyMatchingAction = new TemplateMenuAction(this, actionLabels[0]);
    private TemplateMenuAction applyAllAction = new TemplateMenuAction(this, actionLabels[1]);
    private TemplateMenuAction applySelectedAction = new TemplateMenuAction(this, actionLabels[2]);
    private TemplateMenuAction applyMasterAction = new TemplateMenuAction(this, actionLabels[3]);
    private TemplateMenuAction addMasterAction = new TemplateMenuAction(this, actionLabels[4]);
    private TemplateMenuAction showLargeAction = new TemplateMenuAction(this, actionLabels[5]);
    
    /**
     * Master index of the current slide seen at the last view event; starting at -1 makes the
     * first event with a current slide clear the selection.
     */
    private int lastMasterIndex = -1;
    
    /**
     * Constructor
     * 
     * @param context
     *            showtfe context
     */
    public DesignTemplatePanel(EditorBasePane context) {
        this.context = context;
        
        buildUi();
    }
    
    /**
     * Build UI components.
     */
    private void buildUi(){
        applyLabel = new JLabel(TaskPaneUtils.getString("IDS_TASK_DESIGN_LABEL_APPLY"));
        applyLabel.setOpaque(false);
        applyLabel.setBorder(BorderFactory.createEmptyBorder(2, 0, 3, 0));
        
        JPanel labelContainer = new JPanel();
        labelContainer.setOpaque(false);
        labelContainer.setBorder(BorderFactory.createEmptyBorder(3, 7, 3, 0));
        labelContainer.setLayout(new BorderLayout());
        labelContainer.add(applyLabel, BorderLayout.CENTER);
        
        // head panel for label
        JPanel headPanel = new JPanel();
        headPanel.setOpaque(false);
        headPanel.setLayout(new BorderLayout());
        headPanel.add(labelContainer, BorderLayout.CENTER);
        
        // Holds the label and the gallery
        TFPanel scrollPanel = new TFPanel();
        scrollPanel.setOpaque(false);
        scrollPanel.setLayout(new BorderLayout());
        scrollPanel.add(applyLabel, BorderLayout.NORTH);
        
        // The gallery must exist before it is added below; createGallery also registers this panel
        // as a listener on it.
        createGallery();
        
        scrollPanel.add(gallery, BorderLayout.CENTER);
        scrollPanel.setBorder(BorderFactory.createLineBorder(Color.RED));
        
        // For 'other' button
        this.otherButton = new CommandButton(TaskPaneUtils.getString("IDS_TASK_DESIGN_OTHERBUTTON"));
        // Removes the mnemonic marker from the localized label so the button shows plain text.
        otherButton.setText(ShowActionCreater.stripMnemonic(otherButton.getText()));
        otherButton.setOpaque(false);
        otherButton.addActionListener(this);
        otherButton.setFocusable(false);
        
        // For Bottom Panel
        TFPanel bottomPanel = new TFPanel();
        bottomPanel.setOpaque(false);
        bottomPanel.setLayout(new BorderLayout());
        bottomPanel.setOpaque(false);
        bottomPanel.add(otherButton, BorderLayout.WEST);

        this.setLayout(new BorderLayout());
        scrollPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 7, 5));
        this.add(scrollPanel, BorderLayout.CENTER);

        bottomPanel.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));
        this.add(bottomPanel, BorderLayout.SOUTH);
        
        this.setBorder(BorderFactory.createEmptyBorder());
        this.setOpaque(false);
  
    }
    
    /**
     * Accepts a name whose format, as judged from the name by ShowFileFormat, is POT or POTX. When
     * extension checking is enabled it also accepts a file carrying either format's extension. Any
     * other name makes actionPerformed return without applying anything.
     */
    private boolean isTemplateFile(String fileName){
        boolean result = ShowFileFormat.POT.equals(ShowFileFormat.fromFileName(fileName));
        if(!result){
            result = ShowFileFormat.POTX.equals(ShowFileFormat.fromFileName(fileName));
        }
        
        // Optionally fall back to checking the file against the template formats.
        if(!result && ShowUtil.isExtensionCheckEnabled()){
            XFile file = new XFile(fileName);
            result = FileUtils.hasExtension(file, ShowFileFormat.POT.getExtension())
                    || FileUtils.hasExtension(file  , ShowFileFormat.POTX.getExtension());
        }
        return result;
    }
    
    private void createGallery(){
        gallery = new DesignTemplateGallery();
        gallery.addListener(this);
    }
    
    /**
     * Runs only while the gallery has no icon pairs, so repeated calls from setVisible load the 44
     * pairs once. Pair i takes its images from a name padded to two digits and its label from
     * IDS_TASK_DESIGN_POTLIST plus the unpadded i. For i = 7 the small image ends in potx07_s.png,
     * while the label key ends in POTLIST7.
     */
    private void loadThumbnails(){
        if(gallery.getIconPairCount()==0){
            for(int i=0; i<thumbnailCount; i++){
                String path = ShowUtil.getResourcePath(false);
                String smallPath = path+"potx/small/potx";
                String largePath = path+"potx/large/potx";
                
                String index = String.valueOf(i);
                // The thumbnail is arranged to the 2 char named.
                if(index.length()==1){
                    StringBuffer buff = new StringBuffer();
                    buff.append("0");
                    buff.append(index);
                    index = buff.toString();
                }
                
                Image smallImage = ImageLoader.loadImage(smallPath+index+"_s.png", getClass());
                Image largeImage = ImageLoader.loadImage(largePath+index+"_l.png", getClass());

                // Pairs are added in index order, so pair position i matches label i and the
                // gallery index that loadTemplate later uses.
                gallery.addIconPair(new ImageIcon(smallImage), new ImageIcon(largeImage));
                String name = TaskPaneUtils.getString("IDS_TASK_DESIGN_POTLIST"+i);
                gallery.putLabel(i, name);
            }
        }
    }
    
    /**
     * Rebuilds the gallery's action menu on each refresh. In view mode 4 it offers the two master
     * actions. In other modes the matching-slides action appears only when the document has more
     * than one master, followed by apply-all and apply-selected. A separator and a large-view
     * toggle always end the menu.
     */
    private void updateGallery(){
        gallery.clearThumbs();
        if(context.getViewMode()==4){
            gallery.addAction(applyMasterAction);
            gallery.addAction(addMasterAction);
        } else {
            if(context.getShowDocument().getMasterCount()>1){
                gallery.addAction(applyMatchingAction);
            }
            gallery.addAction(applyAllAction);
            gallery.addAction(applySelectedAction);
        }
        gallery.addSeparator();
        // A new toggle is created on each rebuild, so its selected state is set afterwards by
        // updateToggleState.
        largeViewToggle = new ToggleControl(showLargeAction);
        gallery.addControl( largeViewToggle);
    }
    
    /**
     * Does nothing for a null target, which loadTemplate returns when loading fails. Selected
     * slides are resolved and put in a set so that repeats collapse; with one slide, or in outline
     * view, only the first slide of the set gets the design. Otherwise every slide using any
     * master of a selected slide is collected and styled in one applyDesignToSlides call. For
     * example, selecting two slides on master 1 applies the design to all slides on master 1.
     */
    private void applyToMatchingSlides(Slide target){
        if (target == null) {
            return;
        }
        ShowDocument doc = context.getShowDocument();
        Set slideSet = new HashSet();
        List list = context.getSlideSelection().getSelectedSlides();
        Iterator ait = list.iterator();
        while (ait.hasNext()) {
            ShowDocument2 slide = (ShowDocument2) ait.next();
            slideSet.add(SlideUtil.resolveSlide(doc, slide));
        }
        if (context.isOutlineView() || slideSet.size() == 1 ) {
            Slide selected = (Slide) slideSet.iterator().next();
            DesignTemplateApplier.applyDesign(context.getEditor(), selected, target);
            // In outline view the selection moves to the template slide after applying.
            if (context.isOutlineView()) {
                context.getSlideSelection().setSelectedSlide(target);
            }
        } else {
            List layoutbox = new ArrayList();
            Iterator it = slideSet.iterator();
            while (it.hasNext()) {
                Slide slide = (Slide) it.next();
                List list2 = doc.getMasterIds(slide);
                Iterator it2 = list2.iterator();
                while (it2.hasNext()) {
                    Integer masterId = (Integer) it2.next();
                    ArrayList<Integer> slideIdArr = doc.getSlideIds(doc.getMaster(masterId.intValue()));
                    for (Integer slideId : slideIdArr) {
                        Slide selected = doc.getSlide(slideId.intValue());
                        layoutbox.add(selected);
                    }
                }
            }
            
            DesignTemplateApplier.applyDesignToSlides(context.getEditor(), layoutbox, target);
        }
        context.repaint(); // the slide shows its new design at once
    }
    
    /**
     * Applies the template across the whole current document in one call; a null target leaves the
     * document untouched.
     */
    private void applyToAll(Slide target) {
        if (target == null) {
            return;
        }
        DesignTemplateApplier.applyDesignFromDocument(context.getEditor(),context.getShowDocument(), target);
    }
 
    /**
     * Passes the selection list straight to the applier, without resolving slides as
     * applyToMatchingSlides does.
     */
    private void applyToSelected(Slide target){
        if(target==null){
            return;
        }
        List list = context.getSlideSelection().getSelectedSlides();
        DesignTemplateApplier.applyDesignToSlides(context.getEditor(), list, target);
    }
    
    /**
     * Styles only the active slide, resolved against the document, and like the matching path
     * moves the outline-view selection to the target.
     */
    private void applyToSlideMaster(Slide target){
        if(target==null){
            return;
        }
        Slide selected = SlideUtil.resolveSlide(context.getShowDocument(), context.getActiveSlide());
        DesignTemplateApplier.applyDesign(context.getEditor(), selected, target);
        if(context.isOutlineView()){
            context.getSlideSelection().setSelectedSlide(target);
        }
    }
    
    /**
     * Adds the template as a new master by running document command 10 with -1 through the
     * document controller, then selects the target slide.
     */
    private void addAsNewMaster(Slide target){
        if(target==null){
            return;
        }
        context.getEditor().getDocumentController().executeCommand(this, 10, -1, target);
        context.getSlideSelection().setSelectedSlide(target);
    }
    
    /**
     * Apply Template file.
     * 
     * @param fileName pot file path
     */
    private void applyFile(String fileName) {
        // The applyingTemplate flag and the undo update bracket loading and applying, so the whole
        // change forms one undo step; both are reset in reverse order below.
        context.applyingTemplate = true;
        context.getEditor().getUndoSupport().beginUpdate();
        Slide temp = loadTemplate(fileName, false);
        
        // A single selected slide spreads the file's design to all slides sharing its masters;
        // with more slides, only the selected ones change.
        if (context.getSlideSelection().getSelectedSlides().size() == 1) {
            applyToMatchingSlides(temp);
        } else {
            applyToSelected(temp);
        }

        context.getEditor().getUndoSupport().endUpdate();
        context.applyingTemplate = false;
        // A file template matches no gallery thumbnail, so the gallery highlight is cleared.
        setSelectedIndex(-1);
    }
    
    /**
     * Acts only on events from a ToggleControl. Turning it on calls updateGalleryLayout, which may
     * still keep the default size when the panel is too narrow. Turning it off forces the default
     * size, and the gallery is redrawn only when its type actually changes.
     */
    private void onLargeToggled(ActionEvent e){
        if(e.getSource() instanceof ToggleControl){
            if(((ToggleControl)e.getSource()).isSelected()){
                if( gallery.getTemplateType()!=ColorSchemeSize.LargeDesignTemeplete){
                    updateGalleryLayout();
                }
            } else {
                if( gallery.getTemplateType()!=ColorSchemeSize.DefaultDesignTemeplete){
                    gallery.setTemplateType(ColorSchemeSize.DefaultDesignTemeplete);
                    gallery.updateUI();
                }
            }
        }
    }
    
    /**
     * Passes the enabled state on to the label, gallery and button, since the JPanel call alone
     * does not change its children.
     */
    public void setEnabled(boolean b){
        super.setEnabled(b);
        this.applyLabel.setEnabled(b);
        this.gallery .setEnabled(b);
        this.otherButton.setEnabled(b);
    }
    
    /**
     * Thumbnails are loaded lazily the first time the panel is shown, and the gallery's visibility
     * follows the panel's.
     */
    public void setVisible(boolean visible) {
        super.setVisible(visible);
        if (visible) {
            loadThumbnails();
        }
        this.gallery.setVisible(visible);
    }
    
    /**
     * Sets the selected index of thumbnails.
     * 
     * @param index
     *            The top-left index is 0
     */
    public void setSelectedIndex(int index){
        // Keeps the field and the gallery highlight in step; -1 clears both.
        selectedIndex = index;
        gallery.setSelectedIndex(index);
    }
    
    /**
     * Return the selectedIndex
     *
     * @return selected index
     */
    public int getSelectedIndex(){
        return selectedIndex;
    }
    
    /**
     * Updates the enabled state of the gallery and reapplies the selection.
     */
    private void updateEnabledState(){
        // With no slides, outside view mode 4, only the gallery is disabled. Otherwise the whole
        // panel is enabled and the stored index is pushed back to the gallery after updateGallery
        // has rebuilt it.
        if (context.getShowDocument().getSlideCount() == 0
                && context.getViewMode() != 4) {
            this.gallery.setEnabled(false);
        } else {
            this.setEnabled(true);
            gallery.setSelectedIndex(selectedIndex);
        }
    }
    
    /**
     * Updates the enabled state of the apply actions and the large view toggle.
     */
    private void updateToggleState(){
        // In view mode 1 the primary view's state decides, and in every other mode the current
        // view's; state 1 disables the master and apply-selected actions.
        if ((context.getViewMode() == 1 && context
                .getPrimaryView().getViewState() == 1)
                || (context.getViewMode() != 1 && context
                        .getCurrentView().getViewState() == 1)) {
            gallery.setActionEnabled(applyMasterAction, false);
            gallery.setActionEnabled(applySelectedAction, false);
        } else {
            gallery.setActionEnabled(applyMasterAction, true);
            gallery.setActionEnabled(applySelectedAction, true);
        }

        // Keeps the newly created toggle in step with the gallery's current size.
        if(gallery.getTemplateType()==ColorSchemeSize.LargeDesignTemeplete){
            largeViewToggle.setSelected(true);
        } else {
            largeViewToggle.setSelected(false);
        }
    }
    
    /**
     * Applies the template chosen from the gallery menu.
     */
    public void slideSelected(SlideSelectionEvent evt) {
        // A menu index of -1 means nothing was chosen, and an index equal to selectedIndex means
        // that template is already applied, so both cases return before any undo step is opened.
        if (gallery.getMenuIndex() == -1
                || selectedIndex == gallery.getMenuIndex()) {
            return;
        }

        context.applyingTemplate = true;
        context.getEditor().getUndoSupport().beginUpdate();
        // The edit records the previous selectedIndex and the event's slide index before
        // loadTemplate overwrites selectedIndex with the menu index.
        SelectionEdit edit = new SelectionEdit(context.getEditor(), selectedIndex,
                evt.getSlideIndex());
        context.getEditor().getUndoSupport().addEdit(edit);
        Slide temp = loadTemplate(null, true);

        // In view mode 4 with view state 1 the template becomes a new master; otherwise the choice
        // between matching and selected slides follows the same rule as applyFile.
        if (context.getViewMode() == 4
                && context.getCurrentView().getViewState() == 1) {
            addAsNewMaster(temp);
        } else if (context.getSlideSelection().getSelectedSlides().size() == 1) {
            applyToMatchingSlides(temp);
        } else {
            applyToSelected(temp);
        }

        context.getEditor().getUndoSupport().endUpdate();
        context.applyingTemplate = false;
    }
    
    /**
     * Ignored in outline view; only event type 6 triggers a refresh.
     */
    public void onDocumentChanged(ShowDocumentEvent evt) {
        if (context.isOutlineView()) {
            return;
        }
        switch (evt.getType()) {
        case 6:
            refresh();
            break;
        default:
        }
    }

    /**
     * Each validation of a visible panel recomputes the gallery size, so resizing the task pane
     * can switch between large and default thumbnails.
     */
    public void validate() {
        super.validate();
        if (isVisible()) {
            updateGalleryLayout();
        }
    }

    /**
     * Acts only when the gallery can show large thumbnails. The large size is used when the panel
     * is at least as wide as the large colour scheme size plus 55 pixels. With a size of 200, a
     * panel 250 wide gets default thumbnails and one 255 wide gets large ones.
     */
    private void updateGalleryLayout() {
        if (gallery.canShowLarge()) {
            if (ColorSchemeSize.LargeColorSchem.size + 55 > this.getWidth()) {
                gallery
                        .setTemplateType(ColorSchemeSize.DefaultDesignTemeplete);
            } else {
                gallery.setTemplateType(ColorSchemeSize.LargeDesignTemeplete);
            }
            gallery.updateUI();
        }
    }
    
    /**
     * The selection is cleared when the current slide's master index differs from the last one
     * seen, but not while the undo support is busy. The panel is then enabled only if slides are
     * selected: the slide sorter counts selected slides, while other views ask whether any
     * selection exists.
     */
    public void onViewEvent(ViewEvent evt) {
        // Refresh selected index
        if (!context.getEditor().getUndoSupport().isBusy()
                && context.getSlideSelection().getCurrentSlide() != null
                && lastMasterIndex != context.getSlideSelection().getCurrentSlide().getMasterIndex()) {
            lastMasterIndex = context.getSlideSelection().getCurrentSlide().getMasterIndex();
            gallery.setSelectedIndex(-1);
            selectedIndex = -1;
        }
        boolean slideSelected;
        if (evt.getSource() instanceof SlideSorter) {
            slideSelected = context.getSlideSelection().getSelectionCount() > 0;
        } else {
            slideSelected = context.getSlideSelection().hasSelection();
        }
        
        setEnabled(slideSelected);
        // If there was no slide selected, do not follow the below too many works.
        if (slideSelected) {
            refresh();
        }
    }

    /**
     * Order matters: updateGallery creates the toggle control that updateToggleState then sets.
     */
    public void refresh() {
        updateGallery();
        updateEnabledState();
        updateToggleState();
    }
    
    /**
     * ActionListener Implementation. <p> Only for the 'other' button.
     */
    public void actionPerformed(ActionEvent evt) {
        // Cancelling the dialog leaves a null directory or file and returns; a picked file that is
        // not a template is ignored silently.
        if(evt.getSource()==otherButton){
            IFileDialog fd = FileDialogFactory.createFileDialog(context,
                    TaskPaneUtils.getString("IDS_TASK_DESIGN_OTHERDLGTITLE"), 0, 3);
            String[][] filters = ShowUtil.getTemplateFilters();
            ShowOptions option = ShowManager.getInstance().getOptions();
            fd.setDirectory(option.getLastDirectory());
            fd.setFilters(filters, 0);
            fd.setVisible(true);
            String savedDirectory = fd.getDirectory();
            String fileName = fd.getFile();
            if (savedDirectory == null || fileName == null) {
                return;
            }
            if(!isTemplateFile(savedDirectory + fileName)){
                return;
            }
            
            // The chosen directory becomes the starting directory for the next dialog.
            if (option.getLastDirectory() != savedDirectory) {
                option.setLastDirectory(savedDirectory);
            }
            applyFile(savedDirectory + fileName);
        }
    }
    
    /**
     * Returns the template's slide, or null when loading fails, after which the apply methods do
     * nothing. With fromGallery and no file name, the entry is chosen from the gallery menu index,
     * which also becomes the selected index. With fromGallery and a file name, the file is opened
     * as a zip; without fromGallery, the file is read directly as a package. Streams, package and
     * zip are released in finally on every path, including the early returns.
     */
    private Slide loadTemplate(String fileName, boolean fromGallery) {
        Slide result = null;
        InputStream fis = null;
        XFPackage xfpackage = null;
        ZipFile zipfile = null;
        ZipEntry entry = null;
        ByteArrayOutputStream baos = null;
        try {
            if (fromGallery) {
                if (fileName == null) {
                    selectedIndex = gallery.getMenuIndex();
                    gallery.setSelectedIndex(selectedIndex);
                    // Entry names use the same two-digit padding as the thumbnails: menu index 5
                    // selects potx05.potx.
                    String index = String.valueOf(gallery.getMenuIndex());

                    if(index.length()==1){
                        StringBuffer sb =new StringBuffer();
                        sb.append("0");
                        sb.append(index);
                        index=sb.toString(); 
                    }
                    String entryName = "potx"+index+".potx";

                    // In an applet the archive is streamed from the codebase URL instead of opened
                    // from the install directory.
                    if( ApplicationManager.isApplet() ){
                        URL url = new URL(
                                (String) ((Kong)context.getEditor()).getAppParameter("tfo.applet.codebase") + "showpot.zip");
                        ZipInputStream zis = new ZipInputStream(url.openStream());
                        fis = zis;
                        ZipEntry ntry;
                        
                        // Advances the stream to the wanted entry, so the reads below return only
                        // that entry's bytes.
                        while( (ntry = zis.getNextEntry())!=null ){
                            if( entryName.equals(ntry.getName() ) ){
                                break;
                            }
                        }
                        byte[] buf = new byte[1024];
                        int n = 0;
                        baos = new ByteArrayOutputStream();
                        // The first pass writes zero bytes; after that, each pass writes what the
                        // previous read returned, until read gives -1 at the entry's end.
                        while(n>-1){
                            baos.write(buf, 0, n);
                            n = zis.read(buf, 0, buf.length);
                        }
                        byte[] array = baos.toByteArray();
                        ByteArrayInput xfinput = new ByteArrayInput(array);
                        result = DesignTemplateApplier.loadDesignTemplate(context.getEditor(), xfinput, true);
                        // Returns here without renaming the theme, unlike the zip-file path below;
                        // finally still closes the stream.
                        return result;
                    } else {
                        zipfile = new ZipFile(ApplicationManager.getInstance().getInstallDirectory()
                                + File.separator + "showpot.zip");
                        entry = zipfile.getEntry(entryName);
                        fis = zipfile.getInputStream(entry);
                    }
                } else {
                    zipfile = new ZipFile(fileName);
                    entry = zipfile.getEntry(fileName);
                    fis = zipfile.getInputStream(entry);
                }
                // The loaded theme is renamed to the gallery label for the current menu index.
                String listName = TaskPaneUtils.getString("IDS_TASK_DESIGN_POTLIST"+gallery.getMenuIndex());

                xfpackage = XFUtil.openPackage(fis);
                
                result = DesignTemplateApplier.loadDesignTemplate(context.getEditor(), xfpackage, true);
                if (result == null) {
                    return null;
                }
                Slide temp = result;

                ((NamedTheme)temp.getThemes()
                            .getTheme(temp.getThemeId())).setName(listName);

                fis.close();
            } else {
                XFile openpotfile = new XFile(fileName);
                fis = new BufferedInputStream(XFUtil.getInputStream(openpotfile));
                xfpackage = XFUtil.openPackage(fis);
                // Passes false here, where the gallery paths pass true.
                result = DesignTemplateApplier.loadDesignTemplate(
                        context.getEditor(), xfpackage, false);

                fis.close();
            }
        } catch (IOException ioe) {
            // On an IO failure the error is logged and shown with the file name. The result keeps
            // its last value, which is null if the failure came before the template was loaded.
            DebugLog.log(DebugCategory.SHOW, ioe.getMessage(), ioe);
            ShowUtil.showMessage((Component) context.getEditor(),
                    ShowUtil.getAppTitle(), 
                    StringResources.getString("OPEN_ERROR_FAILED", fileName), 
                    2, -1);
        } finally {
            // Runs on every path; a failure while closing is only logged.
            try {
                if (fis != null)
                    fis.close();
                if (xfpackage != null)
                    xfpackage.dispose();
                if (zipfile != null)
                    zipfile.close();
            } catch (IOException ioe2) {
                DebugLog.log(DebugCategory.SHOW, ioe2.getMessage(), ioe2);
            }
        }
        return result;
    }

    // accessors used by TemplateMenuAction

    static EditorBasePane getContext(DesignTemplatePanel p) {
        // Each accessor forwards unchanged to the private member of the given panel.
        return p.context;
    }

    static Slide loadGalleryTemplate(DesignTemplatePanel p) {
        // Also moves the panel's selectedIndex to the gallery menu index, as loadTemplate does on
        // that path.
        return p.loadTemplate(null, true);
    }

    static void applyToMatchingSlides(DesignTemplatePanel p, Slide target) {
        p.applyToMatchingSlides(target);
    }

    static void applyToAll(DesignTemplatePanel p, Slide target) {
        p.applyToAll(target);
    }

    static void applyToSelected(DesignTemplatePanel p, Slide target) {
        p.applyToSelected(target);
    }

    static void applyToSlideMaster(DesignTemplatePanel p, Slide target) {
        p.applyToSlideMaster(target);
    }

    static void addAsNewMaster(DesignTemplatePanel p, Slide target) {
        p.addAsNewMaster(target);
    }

    static void largeToggled(DesignTemplatePanel p, ActionEvent e) {
        p.onLargeToggled(e);
    }

    /** Another presentation was loaded. */
    public void onDocumentChanged(com.tf.showviewer.doc.DocumentChangeEvent event) {
        // Unlike the ShowDocumentEvent handler, this refreshes for any event and even in outline
        // view.
        refresh();
    }
}
