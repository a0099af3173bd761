/*
 * Keeps a slide show document's modified flag and automatic backup in step with editing, and
 * offers recovery from backup files. Slide moves, removals, inserts and renames, and queued node
 * actions, become document events; dispatchDocumentEvent marks the document modified when an event
 * is modifying, notifies the listeners, and adds or removes the undo text listener on shapes as
 * slides are removed or shapes pasted. The first change to the modified state, while no backup is
 * in progress, starts ShowBackupManager's autosave and raises the saving flag, which cancelBackup
 * and saveBackupTo lower again. Backups are written through FilterFactory as .ppt files.
 * listRecoveryFiles finds .sbf files, and promptRecovery hands the chosen files to RecoveryAction.
 * canClose picks between saving, closing and asking the user, by ACL value and action mode.
 */
package com.tf.show.common;

import com.tf.common.control.MessageDialog;
import com.tf.common.debug.DebugCategory;
import com.tf.common.debug.DebugLog;
import com.tf.common.dlg.RecoveryDialog;
import com.tf.common.i18n.LocaleUtil;
import com.tf.common.kong.Kong;
import com.tf.common.manager.AppletManager;
import com.tf.common.manager.ApplicationManager;
import com.tf.common.manager.MessageFormatter;
import com.tf.common.security.TFAclManager;
import com.tf.common.util.StringResources;
import com.tf.common.util.StringUtil;
import com.tf.common.util.SystemSettings;
import com.tf.drawing.ClientTextbox;
import com.tf.drawing.DrawingNode;
import com.tf.drawing.DrawingSelection;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.IShapeList;
import com.tf.drawing.handler.NodeAction;
import com.tf.drawing.handler.NodeActionListener;
import com.tf.io.XFUtil;
import com.tf.io.XFile;
import com.tf.show.ShowEditorContext;
import com.tf.show.ShowUIContainerManager;
import com.tf.show.action.file.SaveAction;
import com.tf.show.action.misc.RecoveryAction;
import com.tf.show.filter.FilterFactory;
import com.tf.show.ui.EditorBasePane;
import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.ShowDocumentManager;
import com.tf.showviewer.action.ShowActionCreater;
import com.tf.showviewer.common.DocumentController;
import com.tf.showviewer.common.ResourceStrings;
import com.tf.showviewer.doc.DocumentEvent;
import com.tf.showviewer.doc.DocumentListener;
import com.tf.showviewer.doc.DocumentModel;
import com.tf.showviewer.doc.ShowDocument;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.doc.beltran.Beltran;
import com.tf.showviewer.doc.beltran.TableCell;
import com.tf.showviewer.doc.beltran.TableRow;
import com.tf.showviewer.doc.drawingmodel.ShowClientTextbox;
import com.tf.showviewer.text.TextTransferData;
import com.tf.showviewer.util.DocumentUtil;
import com.tf.showviewer.util.ShowUtil;

import java.awt.Component;
import java.io.File;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.Action;

/**
 * Tracks the modified state of a show document and handles the automatic
 * backup and recovery of it.
 */
public class AutoRecoverManager extends DocumentController implements NodeActionListener, ShowDocumentController {

	/**
	 * Mirrors the flag passed to Kong.setModified; setModifiedState returns early when the new
	 * value equals this one.
	 */
	private boolean modified;
	/**
	 * Bit set of import warnings, read by getImportMessages.
	 */
	private int importFlags;
	/**
	 * True from the moment setModifiedState starts an autosave until cancelBackup or saveBackupTo
	 * clears it; while true, further modifications start no new autosave.
	 */
	private boolean saving;
	
	private ShowBackupManager backupHandler;
    private UndoEditHandler textChangeListener;
    private boolean backupRequested;

    private String backupFileName;
    private Object     backupSource;

	/**
	 * This constructor leaves backupHandler null and registers no listeners; cancelBackup and
	 * dispose check backupHandler for null.
	 */
	public AutoRecoverManager(ShowDocument doc) {
    	super(doc);
    	this.modified      = false;
        this.importFlags   = 0;
        this.saving        = false;
        backupRequested = false;
        backupFileName    = "";
        backupSource       = "";
    }
	
	public AutoRecoverManager(IShowApplication app, ShowDocument doc) {
		super(app, doc);

		this.modified = false;
		this.importFlags = 0;
		this.saving = false;
		backupRequested = false;
		backupFileName = "";
		backupSource = "";
		
		// The application must be a ShowEditorContext, or this cast throws.
		backupHandler = new ShowBackupManager((ShowEditorContext) app);
		
		DocumentModel documentModel = DocumentUtil.createDocumentModel();
		getDocument().setDocumentModel(documentModel);
		
		// Registers for node actions from the drawing pane; dispose removes this listener again.
		getShowBasePane().getDrawingPane().getNodeActionDispatcher().addNodeActionListener(this);

        // for undo/redo on text edit
        textChangeListener = new UndoEditHandler(this);
	}
	
	public EditorBasePane getShowBasePane() {
		return (EditorBasePane) application.getIBasePane();
	}
	
	public boolean isBackupRequested() {
		return backupRequested;
	}
	
    public void setBackupRequested(boolean isBackupRequested) {
		backupRequested = isBackupRequested;
	}

	@Override
	public boolean isDirty() {
		return dirty;
	}
	
	/**
	 * Runs the autosave check before the equality test, so a call with true can start a backup
	 * even when the document is already marked modified.
	 */
	public void setModifiedState(boolean modified) {

		if (modified == true && isSaving() == false) {
			if (ShowBackupManager.isEnabled()) {
				backupHandler.autoSave();
			}
			setSaving(true);
		}
		
		
		// Past this point only real state changes update the window, the applet and the undo
		// manager.
		if (this.modified == modified) {
			return;
		}
		
		this.modified = modified;
		((Kong)application).setModified(modified);
		
		if (modified) {
			
			// for Applet
			if (ApplicationManager.isApplet()) {
				// Applets are given the backup path and name joined, as getBackupPathAndName
				// builds them.
				String[] names = getBackupPathAndName();
				AppletManager.setDocumentModified((Kong) application, true, names[0] + names[1]);
			}
			
			setSaved(false);

		} else {
			((ShowUIContainerManager) application.getUIContainerManager()).getUndoManager().flushPendingEdit();
			
			if (ApplicationManager.isApplet()) {
				AppletManager.setDocumentModified((Kong)application, false, null);
			}			
		}
		
		// support Mac OS's window modification
		if(ShowUtil.isMac() && ApplicationManager.isApplet() == false){
			((Kong)application).getRootPane().putClientProperty("windowModified", new Boolean(modified));
		}		
    }

	@Override
	public boolean isModified() {
        return modified;
    }

	// notification for each slide update
	public void moveNode(ShowDocument2 node, int targetIndex) {
		// The index is read before the move because indexOf afterwards would report the new
		// position, and the event needs both.
		int oldindex = document.indexOf(node);
		document.moveSlide(node, targetIndex);
		fireNodeStructureChanged(this,
			4, 
			oldindex, 
			targetIndex, 
			node);
	}

	public void removeNode(ShowDocument2 node) {
        // Read before the slide is removed, while it is still in the document.
        int index = document.indexOf(node);
        document.removeSlide(node);
        fireNodeStructureChanged(this, 2, index, node);
    }
	
	public void insertNode(ShowDocument2 node, int position) {
        document.insertSlide(node, position);
        fireNodeStructureChanged(this, 1, position, node);
    }
	
	/**
	 * Sets the new name for this document node, fires nodeStructureChanged
	 * @param source the source of this modification(if null, source is this instance)
	 * @param newName new name of the node
	 */
	public void renameNode(Object source, ShowDocument2 node, String newName) {
        // A null source is reported as this controller.
        if(source == null) {
            source = this;
        }
        node.setName(newName);
        int index = document.indexOf(node);
        fireNodeStructureChanged(source, 5, index, node);
    }
	
	public void appendNode(ShowDocument2 node) {
		queueInsertNode(node, -1);
	}
	
	/**
	 * appendNode passes -1 as the position.
	 */
	public void queueInsertNode(ShowDocument2 node, int position) {
		NodeAction action = 
			new NodeAction(this, node, position);
		queueNodeAction(action);
	}

	public void queueNodeAction(DrawingShape nshape, int mode) {
		NodeAction action =
			new NodeAction(this, nshape, mode);
		queueNodeAction(action);
	}

	/** Runs a node action (a select all) as the mouse path runs a selection change; other actions as the controller does. */
	@Override
	public void executeAction(Object action) {
		if (action instanceof NodeAction) {
			queueNodeAction((NodeAction) action);
		} else {
			super.executeAction(action);
		}
	}

	public void queueNodeAction(NodeAction nodeAction) {
		// walk up to the slide that contains the target node
		DrawingNode target;
		// Climbs parent nodes from the action's node until a slide is reached; each step between
		// the node and its slide is cast to DrawingShape.
		for (target = nodeAction.getNode(); !(target instanceof ShowDocument2); target = ((DrawingShape) target).getParentNode()) {
		}
		ShowDocument2 node = (ShowDocument2) target;
		int index = document.indexOf(node);
		dispatchDocumentEvent(new DocumentEvent(this, nodeAction, index, node));
	}
	
	public void fireViewChanged() {
		dispatchDocumentEvent(new DocumentEvent(this, 8, getShowBasePane().getViewState()));
	}
	
	protected void dispatchDocumentEvent(DocumentEvent docEvent) {
		
    	// Marking modified happens before the listeners run, so they already see the modified
    	// state and the autosave has been started.
    	if (docEvent.isModifying()
    			&& !isModified()) {
			setModifiedState(true);
		}
    	
    	// Masters are refreshed before any listener is told of a type 10 event.
    	if (docEvent.getType() == 10) {
    		document.refreshMasters();
    	}

    	for (int i = 0; i < listeners.size(); i++) {
            DocumentListener listener = listeners.get(i);
            listener.documentChanged(docEvent);
        }
    	
    	// These follow-ups run after every listener has seen the event.
    	switch (docEvent.getType()) {
        case 2: {
        	// un-registers all listeners
        	setTextListenersOnNode(docEvent.getSlide(), false);
            break;
        }
        // A type 9 event carries a selection event: type 7 re-registers the text listener on every
        // selected shape, any other type updates the UI state manager.
        case 9: {
        	if (docEvent.getSelectionEvent().getType()
        			== 7) {
        		// for re-adding listeners when paste actions
            	DrawingSelection sel = docEvent.getSelectionEvent().getSelection();

            	// Every selected shape gets a listener; an empty selection is skipped.
            	for (int i = 0; i < sel.getShapeCount(); i++) {
            		DrawingShape node = sel.getShape(i);
            		setTextListenerOnShape(node, true);
            	}
        	} else {
				// in order to avoid unnecessary UpdateManager checking
				getShowBasePane().getApplication().getUIStateManager().update();
			}

        	break;
        }
        }
	}
	
	// see getImportMessages() for a description of these values.
	public void setImportFlags(int i) {
		importFlags = i;
	}
	
	/**
	 * ORs the bits in, so earlier flags are kept; for 1 then 32 the value becomes 33.
	 */
	public void addImportFlags(int i) {
		importFlags = importFlags | i;
	}
	
	public int getImportFlags() {
		return importFlags;
	}
	
	/**
	 * Checks the flags in a fixed order (1, 16, 64, 128, 32, 256, 512, 1024), so for flags 33 the
	 * result is the 2003 animation message followed by the memo message.
	 */
	public String[] getImportMessages() {
		Vector importantMessages = new Vector();
		
		
		if (hasImportFlag(1)) {
			importantMessages.addElement(ResourceStrings.getString("IDS_IMPORTMSG_ANIMATION2003"));
		}
		
		if (hasImportFlag(16)) {
			importantMessages.addElement(ResourceStrings.getString("IDS_IMPORTMSG_ACTIONBUTTON"));
		}
		
		if (hasImportFlag(64)) {
			importantMessages.addElement(ResourceStrings.getString("IDS_IMPORTMSG_ANIMATIONSOUND"));
		}
		
		if (hasImportFlag(128)) {
			importantMessages.addElement(ResourceStrings.getString("IDS_IMPORTMSG_NAMEDSHOWS"));
		}
		
		if (hasImportFlag(32)) {
			importantMessages.addElement(ResourceStrings.getString("IDS_IMPORTMSG_MEMO"));
		}
		
		if (hasImportFlag(256)) {
			importantMessages.addElement(ResourceStrings.getString("IDS_IMPORTMSG_HYPERLINK"));
		}
		
		if (hasImportFlag(512)) {
			importantMessages.addElement(ResourceStrings.getString("IDS_IMPORTMSG_AUDIO"));
		}
		
		if (hasImportFlag(1024)) {
			importantMessages.addElement(ResourceStrings.getString("IDS_IMPORTMSG_VIDEO"));
		}
		
		// Stays null when no flag is set, so callers get null rather than an empty array.
		String[] importantMessagesArray = null;
		if (importantMessages.size() > 0) {
			importantMessagesArray = new String[importantMessages.size()];
			for (int i = 0; i < importantMessagesArray.length; i++) {
				importantMessagesArray[i] = (String) importantMessages.elementAt(i);
			}
		}
		return importantMessagesArray;
		
	}
	
	private boolean hasImportFlag(int flag) {
		// True only when every bit of the given flag is set in importFlags.
		return (importFlags & flag) == flag;
	}
	
   /**
     * Checks whether the document may be closed, saving it or asking the user
     * for a saving option where the action mode requires it.
     * 
	 * @return false if saving failed or the user cancelled, true otherwise
     */
    @Override
    public boolean canClose(IShowApplication app, int actionMode) {
    	String aclId = ShowActionCreater.getActionId(3);
    	
    	// ACL values 2 and 4 let the document close at once, with no save and no prompt.
    	int aclFlag = TFAclManager.getInstance(3).getValue(aclId);
    	
    	// for applet security 
    	if (aclFlag == 2 || aclFlag == 4) {
    		return true;
    	}
    	
    	// Mode 1 always saves, mode 2 always allows closing, mode 3 asks only when the document is
    	// recovered or modified, and any other mode returns false.
    	switch (actionMode) {
	    	case 1 : {
	    		return new SaveAction().saveDocument((ShowEditorContext) app);
	    	}
	    	
			case 2 : {
				return true;
			}
			
	    	case 3 : {

		    	boolean returnVal = true;
		    	
		    	if (document.isRecovered()
		    			|| app.getDocumentController().isModified()) {
					// the document is modified
					// query for a save
					
					String showName = document.getName();
					String message = null;
					
					if (document.isReadOnly()) {
						// read only
				    	message = 
			    			StringResources.format("IDS_MSG_READONLY", 
			    					document.getName());
					} else if (document.isRecovered()) {
						// remove ".ppt" or ".pptx" and ".sbf"
						if (showName.lastIndexOf(".ppt") > showName.lastIndexOf(".pptx")) {
							// For "deck.ppt.sbf", ".ppt" is at 4 and ".pptx" is absent, so this
							// branch cuts at 12 - 4 - 4 = 4 to give "deck"; "deck.pptx.sbf" finds
							// both at 4 and goes to the else branch, cutting at 13 - 5 - 4 = 4.
							if (showName.lastIndexOf(".ppt") 
	        						== showName.length() - ".ppt".length() - ".sbf".length()) {
	        					showName = showName.substring(0, showName.length() - ".ppt".length() - ".sbf".length());
							}
						} else {
							if (showName.lastIndexOf(".pptx") 
	        						== showName.length() - ".pptx".length() - ".sbf".length()) {
	        					showName = showName.substring(0, showName.length() - ".pptx".length() - ".sbf".length());
							}
						}
						
						message = 
				    		MessageFormatter.replace(ResourceStrings.getString("IDS_AUTORECOVER_SAVE"), 
				    				"FILENAME", showName);
					} else {
						message = 
	    					MessageFormatter.replace(ResourceStrings.getString("IDS_MSG_FILECHANGED"), 
	    							"FILENAME", showName);
					}
			    	
			    	// a recovered document defaults to saving, others to not saving
					int defaultOptionIndex = document.isRecovered() ? 0 : 1;
			    	
			    	// A recovered document makes the first option the default and any other
			    	// document the second.
			    	int retVal = 
			    		ShowUtil.showConfirmDialog((Component) app,
			    			ShowUtil.getApplicationTitle(), message, 2, defaultOptionIndex);
			    	// 0 saves and closes only if saving succeeds, 1 closes without saving, and any
			    	// other result keeps the document open.
			    	switch (retVal) {
			    		case 0: {

			    			returnVal = new SaveAction().saveDocument((ShowEditorContext) app);
			    			
			    			break;
			    		}
			    		case 1: {
			    			returnVal = true;
			    			break;
			    		}
			    		default: {
			    			returnVal = false;
			    			break;
			    		}
			    	}
		    	}
		    	
		    	return returnVal;
	    	}
    	}
    	
    	return false;
    }

	/**
	 * Returns whether auto-backup is in process
	 */
	public boolean isSaving() {
		return saving;
	}

	/**
	 * Sets a value of whether auto-backup is in process
	 * @param isSaving
	 */
	public void setSaving(boolean isSaving) {
		this.saving = isSaving;
	}
    
	/**
	 * Clears backup data.
	 */
	public void cancelBackup() {
		if (backupHandler != null) {
			backupHandler.deleteBackup();
		}
		
		setSaving(false);
	}
	
	/**
	 * Saves a backup and restarts automatic backup, or clears the backup
	 * when it is disabled.
	 */
	public void startBackup() {
		// Both the manager-wide switch and the user preference must be on; otherwise any existing
		// backup is deleted.
		if (ShowBackupManager.isEnabled()
				&& ShowDocumentManager.getInstance().getPreferences().isAutoBackupEnabled()) {
			backupHandler.saveBackup();
			
			backupHandler.restart();
		} else {
			cancelBackup();
		}
	}
	
	/**
	 * Saves back up file.
	 */
	public void saveBackup() {
		String[] files = getBackupPathAndName();
		
		try {
			// Errors from preparing or writing are logged and not rethrown, so a failed backup
			// never interrupts editing.
			DocumentUtil.prepareDocument(getDocument(), true);
			
			FilterFactory
				.createFilter(files[1], document)
					.save(new XFile(files[0] + files[1]));
		} catch (Throwable t) {
			DebugLog.error(DebugCategory.SHOW, "== Fail to save backup file ==");
			
			DebugLog.error(DebugCategory.SHOW, t.getMessage(), t);
		}
	}
	
	/**
	 * Save back up file to the given location
	 * 
	 * @return the saved file path, or null if saving failed
	 */
	public String saveBackupTo(String path, String fileName) {
		boolean success = true;
		
		try {
			DocumentUtil.prepareDocument(getDocument(), true);			
			
			FilterFactory
				.createFilter(fileName, document)
					.save(new XFile(path + fileName));
		} catch (Throwable t) {
			success = false;

			DebugLog.error(DebugCategory.SHOW, "== Fail to save backup file ==");
			
			DebugLog.error(DebugCategory.SHOW, t.getMessage(), t);
		} finally {
			// The saving flag is cleared whether the write succeeded or not, which lets the next
			// modification start a new autosave.
			setSaving(false);
		}
		
		if (success) {
			return path + fileName;
		}
		return null;
	}
	
	/**
	 * Prompts to select a recovery file.
	 */
	public boolean promptRecovery(String path) {
		boolean recovered = true;
		
		// List up recovery files
		LinkedList recoveryPath = listRecoveryFiles(path);
		// No backup files means nothing to recover, so the method returns false without showing
		// any dialog.
		if (recoveryPath.size() == 0) {
			return false;
		}
		
		String[] recoveryFiles = new String[recoveryPath.size()];
		
		for (int i = 0; i < recoveryPath.size(); i++) {
			recoveryFiles[i] = recoveryPath.get(i).toString();
		}
		
		// display a message and recover a single file without the dialog
		boolean needShowMessage = SystemSettings.useDocumentFolderForBackup();
		// A null path, or one with no separator after converting to '/', counts as having no
		// folder name.
		boolean noPathname = false;
		// check whether the path has a folder name or not
		if (path != null) {
			String tempPath = path.replace(File.separatorChar, '/');
			if (tempPath.indexOf("/") == -1) {
				noPathname = true;
			}
		} else {
			noPathname = true;
		}
		
		// The short confirm dialog is used only with document-folder backups, exactly one file and
		// a path that has a folder; every other case shows the full recovery dialog.
		if (needShowMessage && recoveryFiles.length == 1
				&& !noPathname) {
			
			String msg = StringResources
				.getString("OPEN_CONFIRM_RECOVER_FILE");

			int result = MessageDialog.showConfirmDialog(
				(Kong)application, msg, 
				MessageFormatter.expand("@@TFWRITE@@"), 0);
			
			// Only declining this confirm makes the method return false; the recovery dialog path
			// always returns true.
			if (result != 0) {
				recovered = false;
			} else {
				RecoveryAction.restoreSlides((ShowEditorContext) application, recoveryFiles);
			}
		} else {
			// Otherwise, display recover dialog to choose file
			RecoveryDialog recoveryDialog =
				new RecoveryDialog(((Kong)application).getKongWindow());
			
			// Modal, so setVisible blocks until the user closes the dialog.
			recoveryDialog.setModal(true);
			
			recoveryDialog.setRecoveryFiles(recoveryFiles);
			
			// set action maps
			Action recoveryBtnAction = 
				application.getInputMapManager().getAction(201);
			((RecoveryAction)recoveryBtnAction).setApplication((ShowEditorContext)application);
			recoveryDialog.setRecoveryAction(recoveryBtnAction);
			
			recoveryDialog.pack();
	
			// Make the dialog visible.
			recoveryDialog.setLocationRelativeTo((Component)application);
			recoveryDialog.setVisible(true);
		}
		
		return recovered;
	}
	
	private LinkedList listRecoveryFiles(String path) {
		LinkedList ll = new LinkedList();
		String[] files = null;
		
		if (SystemSettings.useDocumentFolderForBackup()) {
			// look for backup files in the given path
			String pathname = path;
			// A path with no text is treated as null before the existence check.
			if (!StringUtil.hasText(path)) {
				pathname = null;
			}
			
			if (XFUtil.exists(pathname)) {
			      files = 
			    	  XFUtil.list(pathname, new SbfFileFilter(this));
			    }
			
			if (files != null && files.length > 0) {
				String dirname = XFUtil.getDirectory(pathname);
				
				for (int i = 0; i < files.length; i++) {
					String name = files[i];
					// Drops the last ".sbf" found regardless of case and adds the directory, so
					// "talk.ppt.sbf" becomes the directory name plus "talk.ppt".
					name = name.substring(0, name.toLowerCase(LocaleUtil.DEFAULT_LOCALE).lastIndexOf(".sbf"));
					files[i] = dirname + name;
					
					ll.add(files[i]);
				}
			}
		} else {
			XFile file = new XFile(ShowUtil.getBackupDirectory());
			if (file.exists()) {
				XFile[] temps = file.listXFiles();

				String latestFile = "";
				// Starts at 0, and the >= test lets a later-listed file with the same timestamp
				// replace an earlier one.
				long latestVersion = 0;

				for (int i = 0; i < temps.length; i++) {
					XFile f2 = temps[i];
					if (ShowUtil.endsWithIgnoreCase(f2.getName(), ".sbf")) {
						String name = f2.getName().substring(0, f2.getName().length() - ".sbf".length());

						name = ShowUtil.getBackupDirectory() + name;

						if (ApplicationManager.isSingleBackup()) {
							if (f2.lastModified() >= latestVersion) {
								latestFile = name;
								latestVersion = f2.lastModified();
							}
						} else {
							ll.add(name);
						}
					}
				}
				
				// only the most recent backup is listed
				if (ApplicationManager.isSingleBackup() && (latestFile.equals("") == false)) {
					// An empty latestFile means no .sbf file was found, so nothing is added.
					ll.add(latestFile);
				}
			}
		}
		
		return ll;
	}
	
	/**
	 * Clears the backup, releases the backup manager and removes the
	 * registered listeners.
	 */
	@Override
    public void dispose() {
	    // The backup is deleted while backupHandler still exists, since cancelBackup uses it.
	    cancelBackup();    
	    
	    if (backupHandler != null) {
	    	backupHandler.dispose();
	    	backupHandler = null;
	    }
	    
	    getShowBasePane().getDrawingPane().getNodeActionDispatcher().removeNodeActionListener(this);
		
		// remove registered text listeners
	    setTextListenersEnabled(false);
	    textChangeListener = null;
		
		super.dispose();
	}
    
    // for undo/redo for text
    private void setTextListenersEnabled(boolean b) {
    	for (int i = 0; i < getDocument().getSlideCount(); i++) {
    		ShowDocument2 node = getDocument().getSlide(i);
    		
    		setTextListenersOnNode(node, b);
    	}
    }

    public void setTextListenersOnNode(ShowDocument2 node, boolean set) {
		IShapeList list = node.getShapeList();
		for (int s = 0; s < list.getShapeCount(); s++) {
			DrawingShape shape = list.getShape(s);
			setTextListenerOnShape(shape, set);
		}
	}
	
 	private void setTextListenerOnShape(DrawingShape shape, boolean set) {
		// For a table, each cell's text document gets or loses the listener; other shapes use
		// their client textbox, and shapes with no textbox or text document are skipped.
		if (shape instanceof Beltran) {
			Beltran table = (Beltran) shape;
			for (Iterator iterator = table.getTableRowList().iterator(); iterator.hasNext();) {
				TableRow row = (TableRow) iterator.next();
				Iterator colIterator = row.getTableCellList().iterator();
				while (colIterator.hasNext()) {
					TableCell cell = (TableCell) colIterator.next();
					TextTransferData textTransfer = cell.getTextBody().getDefaultStyledDocument();
					if (textTransfer != null) {
						if (set) {
							textTransfer.addTextChangeListener(textChangeListener);
						} else {
							textTransfer.removeTextChangeListener(textChangeListener);
						}
					}
				}
			}
		} else {
			ClientTextbox tb = shape.getClientTextbox();
			if (tb != null) {
				// Any non-null client textbox is cast to ShowClientTextbox.
				TextTransferData textTransfer =
					((ShowClientTextbox)tb).getStyledDocument();
				if (textTransfer != null) {
					if (set) {
						textTransfer.addTextChangeListener(textChangeListener);
					} else {
						textTransfer.removeTextChangeListener(textChangeListener);
					}
				}
			}
		}
	}
	 
	/**
	 * Returns the listener registered on text documents for undo/redo.
	 */
	public UndoEditHandler getTextChangeListener() {
		return textChangeListener;
	}
	
	/**
	 *  Gets file path & filename to save backup file.
	 *  File format will be overwritten into PPT.
	 */
	private String[] getBackupPathAndName() {
		String pathname = ShowUtil.getBackupDirectory();
		String fileName = null;
		
		String name = getDocument().getName();
			
		// An empty file path gives the document name plus ".ppt"; otherwise the name's extension
		// is replaced, so "report.pptx" becomes "report.ppt".
		if (getDocument().getFilePath().equals("")) {
			fileName = name + ".ppt";
		} else {
			fileName = ShowUtil.getFileName(application.getShowDocument().getFilePath(), name);					

			// remove "." & fileExtension
			fileName = fileName.substring(0, fileName.lastIndexOf('.'));
			
			// always saving .ppt for BAK
			fileName += ".ppt";
		}
		
		// Re-makes File
		String[] files = new String[2];
		
		// Element 0 holds the backup directory and element 1 the file name; callers join them to
		// form the full path.
		files[0] = pathname;
		files[1] = fileName;
			
		return files;
	}
	
}
