/*
 * Builds the slide master toolbar from actions looked up by numeric ID through the host's input
 * map manager, adding each control only when isActionEnabled accepts its action. Every created
 * button gets the host's UI container manager as a mouse listener. The delete, preserve and rename
 * buttons are kept in fields and given icons loaded from the layout image folder, and a
 * NewPlaceholderPanel sits between the plain buttons and the menu buttons. The host must be set
 * before buildButtons runs, and disposeButtons removes the listeners and releases the panel before
 * dropping the host.
 */
package com.tf.show.ui;

import com.tf.common.control.ToolBarBase;
import com.tf.common.control.ToolBarButton;
import com.tf.common.control.ToolBarMenuButton;
import com.tf.common.security.TFAclManager;
import com.tf.common.swing.IconLoader;
import com.tf.show.ShowEditorContext;
import com.tf.showviewer.action.ShowActionConstant;
import com.tf.showviewer.common.ResourceStrings;
import com.tf.showviewer.ui.ReleasableComponent;
import com.tf.showviewer.util.ShowUtil;

import java.awt.Component;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;

/**
 * The tool bar of the slide master view.
 *
 */
public class SlideMasterToolBar extends ToolBarBase implements ShowActionConstant
{

    /**
     * Constructor
     * @param owner the editor context
     */
    public SlideMasterToolBar(ShowEditorContext owner) {
        super(SLIDE_MASTER_NAME, ResourceStrings.getString("IDS_MENU_VIEW_SLIDEMASTER"));
        // host is assigned before buildButtons because getAction returns null while host is null,
        // which would make isActionEnabled reject every action.
        this.host = owner;
        buildButtons();
    } // end SlideMasterToolBar()

    /**
     * Build buttons
     */
    protected void buildButtons()
    {
        ToolBarMenuButton viewOrder = null;
        
        if (isActionEnabled(61)) {
            // createComponent with kind 1 is cast to ToolBarButton and with kind 2 to
            // ToolBarMenuButton; the disabled icon is taken from the action's DisabledIcon value.
            ToolBarButton button = (ToolBarButton) createComponent(1, getAction(61));
            button.addMouseListener(host.getUIContainerManager());
            button.setDisabledIcon((Icon)getAction(61).getValue("DisabledIcon"));
        } // end if
        
        if (isActionEnabled(60)) {
            ToolBarButton button = (ToolBarButton) createComponent(1, getAction(60));
            button.addMouseListener(host.getUIContainerManager());
            button.setDisabledIcon((Icon)getAction(60).getValue("DisabledIcon"));
        } // end if

        if (isActionEnabled(29)) {
            deleteButton = (ToolBarButton) createComponent(1, getAction(29));
            deleteButton.addMouseListener(host.getUIContainerManager());

            // loadIcons is asked for two 18 by 18 icons; index 0 becomes the normal icon and index
            // 1 the disabled one.
            Icon[] iconSet = IconLoader.loadIcons(
                    ShowUtil.getImagePath(false) + "layout/deleteMasterLayout_18.png",
                    getClass(), 2, 18, 18);
            deleteButton.setIcon(iconSet[0]);
            deleteButton.setDisabledIcon(iconSet[1]);
            // Clearing the text and mnemonic leaves the button showing only its icon.
            deleteButton.putClientProperty("hideActionText", Boolean.TRUE);
            deleteButton.setText(null);
            deleteButton.setMnemonic(0);
        } // end if

        if (isActionEnabled(33)) {
            preserveButton = (ToolBarButton) createComponent(1, getAction(33));
            preserveButton.addMouseListener(host.getUIContainerManager());

            Icon[] iconSet = IconLoader.loadIcons(
                    ShowUtil.getImagePath(false) + "layout/preserveMaster_18.png",
                    getClass(), 2, 18, 18);
            preserveButton.setIcon(iconSet[0]);
            preserveButton.setDisabledIcon(iconSet[1]);
            preserveButton.putClientProperty("hideActionText", Boolean.TRUE);
            preserveButton.setText(null);
            preserveButton.setMnemonic(0);
        } // end if

        if (isActionEnabled(34)) {
            renameButton = (ToolBarButton) createComponent(1, getAction(34));
            renameButton.addMouseListener(host.getUIContainerManager());

            Icon[] iconSet = IconLoader.loadIcons(
                    ShowUtil.getImagePath(false) + "layout/renameMasterLayout_18.png",
                    getClass(), 2, 18, 18);
            renameButton.setIcon(iconSet[0]);
            renameButton.setDisabledIcon(iconSet[1]);
            renameButton.putClientProperty("hideActionText", Boolean.TRUE);
            renameButton.setText(null);
            renameButton.setMnemonic(0);
        } // end if

        if (isActionEnabled(94)) {
            ToolBarButton button = (ToolBarButton) createComponent(1, getAction(94));
            button.addMouseListener(host.getUIContainerManager());
            button.setDisabledIcon((Icon)getAction(94).getValue("DisabledIcon"));
        } // end if

        // The placeholder panel is added on every build, whatever the action checks return, and is
        // reachable through getMasterPanel.
        masterPanel = new NewPlaceholderPanel(host);
        add(masterPanel);

        if (isActionEnabled(329)) {
            ToolBarMenuButton menuButton = (ToolBarMenuButton) createComponent(2, getAction(329));
            menuButton.addMouseListener(host.getUIContainerManager());
            menuButton.setDisabledIcon((Icon)getAction(329).getValue("DisabledIcon"));
        } // end if

        if (isActionEnabled(330)) {
            ToolBarMenuButton menuButton = (ToolBarMenuButton) createComponent(2, getAction(330));
            menuButton.addMouseListener(host.getUIContainerManager());
            menuButton.setDisabledIcon((Icon)getAction(330).getValue("DisabledIcon"));
        } // end if

        addSeparator();

        if (isActionEnabled(331)) {
            ToolBarButton button = (ToolBarButton) createComponent(1, getAction(331));
            button.addMouseListener(host.getUIContainerManager());
            button.setDisabledIcon((Icon)getAction(331).getValue("DisabledIcon"));
            // This button alone is made non-focusable.
            button.setFocusable(false);
        } // end if
    } // end buildButtons()

    /**
     * Gets the delete button.
     * @return the delete button
     */
    public JButton getDeleteButton() {
        // Null when action 29 was rejected at build time.
        return deleteButton;
    } // end getDeleteButton()

    /**
     * Gets the rename button.
     * @return the rename button
     */
    public JButton getRenameButton() {
        // Null when action 34 was rejected at build time.
        return renameButton;
    } // end getRenameButton()

    /**
     * Sets the state of the preserve button.
     * @param selected selected flag
     */
    public void setPreserveSelected(boolean selected) {
        // Expects action 33 to have been accepted at build time, since only then is preserveButton
        // assigned.
        preserveButton.setSelected(selected);
    } // end setPreserveSelected()

    /**
     * Gets the value of isActionEnabled.
     * @param actionID the action ID
     * @return the value of isActionEnabled
     */
    protected boolean isActionEnabled(int actionID) {
        boolean enabled = true;
        // An action is rejected when it is missing, or when the ACL manager from getInstance(3)
        // returns 2 for the action's command string; any other value leaves it enabled.
        if (getAction(actionID) == null || TFAclManager.getInstance(3).getValue(getAction(actionID).getValue(Action.ACTION_COMMAND_KEY).toString()) == 2) 
            enabled = false;
        return enabled;
    } // end isActionEnabled()

    /**
     * Gets the value of getAction
     * @param actionID the action ID
     * @return the value of getAction
     */
    public Action getAction(int actionID) {
        // ID -1 and a null host both yield null; otherwise the host's input map manager resolves
        // the ID.
        return actionID == -1 ? null :
                (host == null ? null : host.getInputMapManager().getAction(actionID));
    } // end getAction()

    public NewPlaceholderPanel getMasterPanel() {
        return masterPanel;
    } // end getMasterPanel()
    
    public void disposeButtons() {
        // Each button has its action cleared and the host's mouse listener removed, and each
        // ReleasableComponent is released; this must run while host is still set, since the loop
        // calls host.getUIContainerManager().
        Component component;
        for (int i = 0; i < getComponentCount(); i++) {
            component = getComponent(i);
            if (component instanceof AbstractButton) {
                ((AbstractButton) component).setAction(null);
                ((AbstractButton) component).removeMouseListener(host.getUIContainerManager());
            }
            if (component instanceof ReleasableComponent) {
                ((ReleasableComponent) component).release();
            }
        }
        component = null;
        
        // The panel is released and dropped after the loop and host is cleared last, so afterwards
        // getAction returns null for every ID.
        if (masterPanel != null) {
            masterPanel.release();
            masterPanel = null;
        }
        if (host != null) {
            host = null;
        }
    }

    /** Name of this tool bar. */
    public static final String SLIDE_MASTER_NAME = "SlideMaster";

    /**
     * Editor context that supplies the actions and the mouse listener; cleared by disposeButtons.
     */
    protected ShowEditorContext host;

    private NewPlaceholderPanel masterPanel;
    private ToolBarButton preserveButton;
    private ToolBarButton deleteButton;
    private ToolBarButton renameButton;
} // end class SlideMasterToolBar
