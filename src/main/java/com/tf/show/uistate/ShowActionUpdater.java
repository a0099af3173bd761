/*
 * Refreshes the enabled state and labels of the drawing and text actions in the application's
 * action map. updateActionStates finds the slide editor, its slide view and the shape selection
 * through the base pane, then enables every key in ACTION_NAMES. It then disables actions by the
 * editor's shape mode and lets DrawingActionStates and ExtraActionStates refine them by the
 * selection. Finally it refreshes the toolbars and renames the text and format actions. Each later
 * step overrides the blanket enable that precedes it.
 */
package com.tf.show.uistate;

import com.tf.common.i18n.LocaleUtil;
import com.tf.common.util.PlatformUtil;
import com.tf.drawing.DrawingActionStates;
import com.tf.drawing.ExtraActionStates;
import com.tf.drawing.IShapeList;
import com.tf.drawing.ShapeSelection;
import com.tf.drawing.ShapeTextView;
import com.tf.drawing.ShapeView;
import com.tf.drawing.action.DrawingActionKeys;
import com.tf.drawing.action.DrawingActionResources;
import com.tf.drawing.ui.DrawingToolbar;
import com.tf.show.documentview.editor.SlideEditor;
import com.tf.show.slideview.SlideView;
import com.tf.show.text.ShowTextPane;
import com.tf.show.ui.ShowEditBasePane;
import com.tf.show.util.ShapeListUtil;
import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.action.ShowActionCreater;
import com.tf.showviewer.action.ShowActionMap;
import com.tf.showviewer.common.ShowResources;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.documentview.DocumentView;
import com.tf.showviewer.documentview.sorter.SlideSorterView;
import com.tf.showviewer.ui.ShowBasePane;
import com.tf.showviewer.util.ViewerUtil;

import javax.swing.Action;
import javax.swing.ActionMap;

/**
 * 현재 편집 상태에 따라 액션들의 활성화 상태와 이름을 갱신한다.
 */
public class ShowActionUpdater implements DrawingActionKeys {

	// enable/disable 처리가 필요한 액션들
	private static final Object[] ACTION_NAMES = new Object[] {
			"GROUP", "UNGROUP", "BRINGTOFRONT", "BRINGFORWARD", "SENDTOBACK", "SENDBACKWARD",
			"ALIGNLEFT", "ALIGNCENTER", "ALIGNRIGHT", "ALIGNTOP", "ALIGNMIDDLE", "ALIGNBOTTOM",
			"DISTRIBUTEHORIZONTALLY", "DISTRIBUTEVERTICALLY", "NUDGEUP", "NUDGEDOWN",
			"NUDGELEFT", "NUDGERIGHT", "NUDGEUPSLIGHTLY", "NUDGEDOWNSLIGHTLY",
			"NUDGELEFTSLIGHTLY", "NUDGERIGHTSLIGHTLY", "ROTATELEFT90", "ROTATERIGHT90",
			"FLIPHORIZONTAL", "FLIPVERTICAL",

			"SETAUTOSHAPEDEFAULTS", 
			// shape 관련 action
			"SELECT", "LINE", "ARROW", "RECTANGLE", "OVAL", "TEXTBOX", "VERTICALTEXTBOX", "WORDART",
			"CLIPART", "PICTURE", "FILLCOLOR", "LINECOLOR", "FONTCOLOR", "SHADOWCOLOR", "LINESTYLE", "DASHSTYLE",
			"ARROWSTYLE", "SHADOWSTYLE", "SHADOWSETTINGS", "SHADOWONOFF", "NUDGESHADOWUP", "NUDGESHADOWDOWN",
			"NUDGESHADOWLEFT", "NUDGESHADOWRIGHT",
			
			// text 관련 action 
			"ADDTEXT", "EDITTEXT", 
			"EXITEDITTEXT"
	};

	/** 현재 선택된 도형 등을 참고하여 ActionMap 전체의 상태를 갱신 */
	public static final void updateActionStates(IShowApplication app) {

		// A null application, a missing base pane or a view type other than 0 and 4 leaves the
		// map, the editor and the selection unset; with no editor the shape mode stays 0.
		ShowActionMap actionMap = null;
		SlideEditor editPane = null;
		SlideView slideView = null;
		ShapeSelection selection = null;
		boolean isOutlineMode = false;
		// Only the shape mode 0 and 1 branches clear this flag; it decides at the end whether the
		// drawing toolbar is enabled.
		boolean isShapeMode = true;

		if (app != null) {
			actionMap = app.getInputMapManager().getActionMap();

			ShowBasePane basePaneR = app.getIBasePane();
			if (basePaneR != null) {
				// 1. 현재 에디터 및 선택된 도형들 가져오기.
				switch (basePaneR.getViewType()) {

				case 0:
					// The outline flag is used later to force action 270 on after the toolbar
					// refresh.
					isOutlineMode = basePaneR.getDocumentView().isOutlineView();
					// 에디터 조회는 case 4 와 같음
				case 4:
					editPane = (SlideEditor) basePaneR.getEditor();
					slideView = editPane.getSlideView();
					if (slideView != null) {
						ShowDocument2 doc = slideView.getDocument();
						if (doc != null) {
							IShapeList shapeList = doc.getShapeList();
							if (shapeList != null) {
								// The selection comes from the document shown in the slide view,
								// so a view without a document or shape list leaves it null.
								selection = shapeList.getSelection();
							}
						}
					}
					break;

				default:
					// 아무것도 하지 않음
				}

			}
		}

		if (actionMap != null) {
			// 2. 일단 모두 enable 처리 해 줌.
			setActionsEnabled(actionMap, ACTION_NAMES, true);
		}
		// 3. 현재 편집 중인 오브젝트에 따라서 상태 변경.
		int shapeMode = 0;
		if (editPane != null) {
			// 현재 편집 모드.
			shapeMode = editPane.getShapeMode();
		}
		// Each branch only disables actions or leaves them alone, building on the blanket enable
		// applied just before.
		switch (shapeMode) {
		case 0:
			setActionEnabled(actionMap, 263, false);
			setActionEnabled(actionMap, 264, false);
			setActionEnabled(actionMap, 266, false);
			setActionEnabled(actionMap, 267, false);
			setActionEnabled(actionMap, "PICTURE", false);
			isShapeMode = false;
			break;
		case 1:
			DocumentView fractal = app.getIBasePane().getDocumentView();
			// Only a sorter that is not in selection mode 0 disables these actions, the insert
			// actions and the drawing toolbar; any other view in shape mode 1 keeps the blanket
			// enable.
			if (fractal.isSorterView() && ((SlideSorterView) fractal).getSelectionMode() != 0) {
				setActionEnabled(actionMap, 263, false);
				setActionEnabled(actionMap, 264, false);
				setActionEnabled(actionMap, 265, false);
				setActionEnabled(actionMap, 266, false);
				setActionEnabled(actionMap, 267, false);
				DrawingActionStates.disableInsertActions(actionMap);
				setActionEnabled(actionMap, "PICTURE", false);
				isShapeMode = false;
			}
			break;
		case 2:
		case 3:
		case 5:
		case 6:
			// 테이블이 선택된 경우
			if (ShapeListUtil.isTable((IShapeList) selection)) {
				DrawingActionStates.disableEditActions(actionMap);
				setActionEnabled(actionMap, 252, false);
			}
			break;
		case 4:
		case 7:
		case 8:
			// Only the first selected shape is looked at. Action 270 is enabled exactly when its
			// ShowTextPane text model is not empty. It keeps the blanket enable when the shape
			// view or text view is missing or the text view is not a ShowTextPane.
			ShapeView textPEM = slideView.getShapeView(selection.getShape(0));
			if (textPEM != null) {
				ShapeTextView textpem = textPEM.getTextView();
				if (textpem != null) {
					if (textpem instanceof ShowTextPane) {
						setActionEnabled(actionMap, 270,
								!(((ShowTextPane) textpem).getTextModel().isEmpty()));
					}
				}
			}

			break;
		case 9:
		case 10:
		case 11:
		case 12:
			DrawingActionStates.disableEditActions(actionMap);
			setActionEnabled(actionMap, 253, false);
			setActionEnabled(actionMap, 260, false);
			break;
		default:
			break;
		}

		// 4. 선택된 도형에 따라 그래픽 관련 액션 상태 갱신.
		DrawingActionStates.update(actionMap, selection);

		// Both state updaters run after the mode switch, so their selection-based rules apply on
		// top of whatever the switch disabled.
		ExtraActionStates.update(actionMap, selection);

		// 5. 툴바의 상태 갱신. pane이 null일 수 있으므로 null처리를 해야 함.
		if (editPane != null) {
			DrawingToolbar tbPane = editPane.getDrawingToolbar();
			if (tbPane != null) {
				tbPane.refreshAll();
			}
		}

		// In the outline view action 270 ends up enabled whatever the earlier steps set.
		if (isOutlineMode) {
			setActionEnabled(actionMap, 270, true);

		}
		ShowBasePane toolbarBasePane = (app != null) ? app.getIBasePane() : null;
		if (toolbarBasePane != null) {
			DrawingToolbar pane = ((ShowEditBasePane) toolbarBasePane).getDrawingToolbar();
			// The drawing toolbar is only changed when its current state differs from isShapeMode.
			if (pane.isDrawingEnabled() != isShapeMode) {
				pane.setDrawingEnabled(isShapeMode);
			}
		}
		
		if (actionMap != null) {
			updateTextActionName(shapeMode, selection, actionMap);
		}
	}
	
	/** 현재 수행 가능한 TextAction에 따라 Text Action의 이름을 바꾼다. */
	private final static void updateTextActionName(int shapeMode, ShapeSelection selection, ActionMap actionMap) {
		// Action 262's label depends on the shape mode: 2 gives the ADDTEXT name, 4 EDITTEXT, and
		// 7 or 8 EXITEDITTEXT. Other modes keep whatever label it last had. The format action is
		// renamed afterwards in every case.
		Action action = actionMap.get(new Integer(262));
		switch(shapeMode) {
			case 2:
				action.putValue(Action.NAME, DrawingActionResources.getName("ADDTEXT"));
				break;
			case 4:
				action.putValue(Action.NAME, DrawingActionResources.getName("EDITTEXT"));
				break;
			case 7:
			case 8:
				action.putValue(Action.NAME, DrawingActionResources.getName("EXITEDITTEXT"));
				break;
			default:
				break;
		}
		updateFormatActionName(selection, actionMap);
	}

	/** 현재 수행 가능한 FormatAction에 따라 Format Action의 이름을 바꾼다. */
	private final static void updateFormatActionName(ShapeSelection selection, ActionMap actionMap) {
		final Action formatAction = actionMap.get(new Integer(261));
		String formatActionName = null;
		char mnemonic = 0;
		// Table selections get the table label and placeholders the placeholder label; anything
		// else gets the format key that DrawingActionResources chooses for the selection.
		if (ShapeListUtil.isTable((IShapeList) selection)) {
			formatActionName = ShowActionCreater.formatName(ShowResources.getString("IDS_DRAWINGMENU_FORMATTABLE"));
			mnemonic = ShowResources.getMnemonicString("IDS_DRAWINGMENU_MNEMONIC_FORMATTABLE").charAt(0);
			// For an East Asian default locale without plain menu text, the upper-cased mnemonic
			// goes into the label before any ellipsis. For example, "Table..." with mnemonic 'b'
			// becomes "Table(B)...", and a label without an ellipsis gets "(B)" appended.
			if (LocaleUtil.isEastAsian(LocaleUtil.getDefaultLocale()) && !ViewerUtil.isPlainMenuText()) {
				mnemonic = Character.toUpperCase(mnemonic);
				if (formatActionName.contains("...")) {
					int index = formatActionName.indexOf("...");
					String temp = formatActionName.substring(0, index);
					formatActionName = temp + "(" + mnemonic + ")" + "...";
				} else
					formatActionName = formatActionName + "(" + mnemonic + ")";
			}
		} else if (ShapeListUtil.isPlaceholder((IShapeList) selection)) {
			mnemonic = ShowResources.getMnemonicString("IDS_DRAWINGMENU_MNEMONIC_FORMATPLACEHOLDER").charAt(0);
			formatActionName = ShowActionCreater.formatName(ShowResources
					.getString("IDS_DRAWINGMENU_FORMATPLACEHOLDER")
					+ ShowActionCreater.toMnemonicSuffix(mnemonic));
		} else {
			String actionName = DrawingActionResources.getFormatActionKey(selection);
			formatActionName = DrawingActionResources.getName(actionName);
			mnemonic = DrawingActionResources.getMnemonic(actionName);
		}
		// Upper-casing makes the char value equal Swing's key code for letters, since
		// KeyEvent.VK_A through VK_Z match 'A' through 'Z'.
		mnemonic = Character.toUpperCase(mnemonic);
		formatAction.putValue(Action.NAME, formatActionName);
		// On platforms that hide mnemonics only the label is set.
		if(!PlatformUtil.hidesMnemonics()){
			formatAction.putValue(Action.MNEMONIC_KEY, new Integer(mnemonic));
		}
	}

	private final static void setActionsEnabled(ShowActionMap actionMap, Object[] actionKeys, boolean enable) {

		// Null entries in the key array are skipped.
		for (int i = 0; i < actionKeys.length; i++) {
			Object o = actionKeys[i];
			if (o != null) {
				setActionEnabled(actionMap, o, enable);
			}
		}
	}

	private final static void setActionEnabled(ShowActionMap actionMap, Object actionKey, boolean enable) {

		// Keys with no action in the map are ignored.
		Action action = actionMap.get(actionKey);

		if (action != null) {
			action.setEnabled(enable);
		}
	}

	private final static void setActionEnabled(ShowActionMap actionMap, int actionKey, boolean enable) {

		// Integer keys go through getAction, while the Object overload uses the ActionMap lookup
		// by key object, so string names and numeric keys reach their actions by different paths.
		Action action = actionMap.getAction(actionKey);

		if (action != null) {
			action.setEnabled(enable);
		}
	}
}
