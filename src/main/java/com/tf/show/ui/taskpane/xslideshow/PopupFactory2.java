/*
 * Builds the add-effect popup menu from the effect groups held by a SlideTimingModel. It has four
 * submenus (entrance, emphasis, exit and motion paths), each built the same way: a titled menu
 * with an icon, one numbered item per action in the model's group, a separator, and a last item
 * that opens the full effect list for that category. The items use the model's EffectAction
 * objects directly as their actions, so choosing an item runs that action. The path constants are
 * also used by the other panels in this package to load their icons.
 */
package com.tf.show.ui.taskpane.xslideshow;

import com.tf.common.control.TFMenu;
import com.tf.common.control.TFMenuItem;
import com.tf.common.control.TFPopupMenu;
import com.tf.common.swing.ImageLoader;
import com.tf.show.ui.taskpane.TaskPaneUtils;
import com.tf.show.ui.taskpane.xslideshow.action.EffectAction;
import com.tf.show.ui.taskpane.xslideshow.action.EffectActionGroup;
import com.tf.show.ui.taskpane.xslideshow.action.MoreEffectsAction;
import com.tf.showviewer.filter.slidetiming.type.EffectCategory;
import com.tf.showviewer.filter.slidetiming.type.EmphasisEffect;
import com.tf.showviewer.filter.slidetiming.type.EntranceEffect;
import com.tf.showviewer.filter.slidetiming.type.ExitEffect;
import com.tf.showviewer.filter.slidetiming.type.MotionPathEffect;

import java.util.List;

import javax.swing.JSeparator;

/**
 * Builds the popup menu with the effects that can be added to a shape.
 *
 */
public class PopupFactory2{



	/**
	 * Classpath folder of the animation images; ImageLoader resolves each icon against the class
	 * passed with it.
	 */
	public static final String IMAGE_PATH_PREFIX = "/com/tf/show/images/customanimation/";
	/**
	 * Subfolder, under IMAGE_PATH_PREFIX, that holds the four category icons.
	 */
	public static final String EFFECT_LIST_PATH = "effectlist/";
	
	/**
	 * Create the add effect popup menu.
	 * @param context
	 * @return - -Popup Menu-
	 */
	public static TFPopupMenu createEffectMenu(SlideTimingModel context) {
		TFPopupMenu effectMenu = new TFPopupMenu();

		//create menu
		effectMenu.add(createEntranceMenu(context));
		// Submenus are added in a fixed order, and the category order in the popup follows these
		// calls.
		effectMenu.add(createEmphasisMenu(context));
		effectMenu.add(createExitMenu(context));
		effectMenu.add(createMotionPathsMenu(context));

		return effectMenu;
	}

	/**
	 * create Entrance menu of Effects.
	 * @param context
	 * @return - - Entrance menu of Effects -
	 */
	private static TFMenu createEntranceMenu(SlideTimingModel context){
		TFMenu entMenu = new TFMenu(TaskPaneUtils.getString("IDS_TASKPANE_EFFECT_ENTRANCE"));
        // The icon is resolved relative to the model's class rather than this factory's.
        entMenu.setIcon(ImageLoader.getIcon(IMAGE_PATH_PREFIX+EFFECT_LIST_PATH+"entrance.png", context.getClass()));

        // The group supplies both the actions listed here and the presets handed to the
        // more-effects item, so the two parts of the menu draw on the same group.
        EffectActionGroup entEffectEntries = context.getEntranceEffects();
        List list = entEffectEntries.getActions();
        
        for (int i = 0; i < list.size(); i++) {
        	EffectAction element = (EffectAction) list.get(i);
        	TFMenuItem item = new TFMenuItem(element);
        	// Each item is given the action's own disabled icon for when the entry is disabled.
        	item.setDisabledIcon(element.getDisabledIcon());
        	
        	// The int addition runs before the string join, so index 0 gives "1. " followed by the
        	// display name and index 2 gives "3. " followed by its name.
        	item.setText(i+1 + ". " +element.getDisplayName());
        	entMenu.add(item);
		}
        
        // The separator divides the numbered entries from the more-effects item added next. That
        // item receives the category, the editor's drawing manager, the group's presets and the
        // category's default effects.
        entMenu.add(new JSeparator());
        
        //add more Effects...
        entMenu.add(new TFMenuItem(new MoreEffectsAction(
        								EffectCategory.Entrance,
                						context.getEditorPane().getDrawingManager(),
                						entEffectEntries.getPresets(),
                						EntranceEffect.getDefaultEffects())));
        return entMenu;
	}

	/**
	 * create Emphasis menu of Effects.
	 * @param context
	 * @return - - Emphasis menu of Effects -
	 */
	private static TFMenu createEmphasisMenu(SlideTimingModel context){
		//the Emphasis menu
		TFMenu empMenu = new TFMenu(TaskPaneUtils.getString("IDS_TASKPANE_EFFECT_EMPHASIS"));
        // Same construction as the entrance menu, using the emphasis group, icon and category.
        empMenu.setIcon(ImageLoader.getIcon(IMAGE_PATH_PREFIX+EFFECT_LIST_PATH+"emphasis.png", context.getClass()));

        EffectActionGroup emphasisEffectEntries = context.getEmphasisEffects();
        List list = emphasisEffectEntries.getActions();

        for (int i = 0; i < list.size(); i++) {
        	EffectAction element = (EffectAction) list.get(i);
        	TFMenuItem item =new TFMenuItem(element);
        	item.setDisabledIcon(element.getDisabledIcon());

        	item.setText(i+1 + ". " +element.getDisplayName());
        	empMenu.add(item);
        }

        empMenu.add(new JSeparator());

        //add more Effects...
        empMenu.add(new TFMenuItem(new MoreEffectsAction(
									        EffectCategory.Emphasis,
			        						context.getEditorPane().getDrawingManager(),
			        						emphasisEffectEntries.getPresets(),
			        						EmphasisEffect.getDefaultEffects())));
        return empMenu;
	}

	/**
	 * create Exit menu of Effects.
	 * @param context
	 * @return - - Exit menu of Effects -
	 */
	private static TFMenu createExitMenu(SlideTimingModel context){
		//the Exit menu
		TFMenu exitMenu = new TFMenu(TaskPaneUtils.getString("IDS_TASKPANE_EFFECT_EXIT"));
        // Same construction, using the exit group, icon and category.
        exitMenu.setIcon(ImageLoader.getIcon(IMAGE_PATH_PREFIX+EFFECT_LIST_PATH+"exit.png", context.getClass()));

        EffectActionGroup exitEffectEntries = context.getExitEffects();
        List list = exitEffectEntries.getActions();

        for (int i = 0; i < list.size(); i++) {
        	EffectAction element = (EffectAction) list.get(i);
        	TFMenuItem item = new TFMenuItem(element);
        	item.setDisabledIcon(element.getDisabledIcon());

        	item.setText(i+1 + ". " +element.getDisplayName());
        	exitMenu.add(item);
        }

        exitMenu.add(new JSeparator());

        //add more Effects...
        exitMenu.add(new TFMenuItem(new MoreEffectsAction(
									        EffectCategory.Exit,
			        						context.getEditorPane().getDrawingManager(),
			        						exitEffectEntries.getPresets(),
			        						ExitEffect.getDefaultEffects())));
        return exitMenu;
	}

	/**
	 * create MotionPaths menu of Effects.
	 * @param context
	 * @return - - MotionPaths menu of Effects -
	 */
	private static TFMenu createMotionPathsMenu(SlideTimingModel context){
		//the MotionPaths menu
		TFMenu mpMenu = new TFMenu(TaskPaneUtils.getString("IDS_TASKPANE_EFFECT_MOTIONPATHS"));
        // Same construction, using the motion path group, icon and category.
        mpMenu.setIcon(ImageLoader.getIcon(IMAGE_PATH_PREFIX+EFFECT_LIST_PATH+"motion_paths.png", context.getClass()));

        EffectActionGroup mpEffectEntries = context.getMotionPathEffects();
        List list = mpEffectEntries.getActions();

        for (int i = 0; i < list.size(); i++) {
        	EffectAction element = (EffectAction) list.get(i);
        	TFMenuItem item = new TFMenuItem(element);
        	item.setDisabledIcon(element.getDisabledIcon());

        	item.setText(i+1 + ". " +element.getDisplayName());
        	mpMenu.add(item);
        }

        mpMenu.add(new JSeparator());

        //add more Effects...
        mpMenu.add(new TFMenuItem(new MoreEffectsAction(
									        EffectCategory.MotionPaths,
			        						context.getEditorPane().getDrawingManager(),
			        						mpEffectEntries.getPresets(),
			        						MotionPathEffect.getDefaultEffects())));
        return mpMenu;
	}
}
