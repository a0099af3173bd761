/*
 * Registers the presentation editor's UI conditions in the inherited conditions map under string
 * keys, and orders their refresh for each kind of event. On selection, focus, document and slide
 * changes, the table and hyperlink conditions refresh first, then ShowActionUpdater recomputes the
 * action map, then the base class handler runs. Clipboard changes only rerun the action updater
 * before the base handler. Text changes refresh a fixed set of text conditions and the actions
 * without calling the base handler.
 */
package com.tf.show.uistate;

import com.tf.show.documentview.editor.SlideEditor;
import com.tf.show.documentview.editor.SlideEditorPane;
import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.common.ShowOptions;
import com.tf.showviewer.documentview.DocumentView;
import com.tf.showviewer.ui.ShowBasePane;
import com.tf.showviewer.uistate.ConditionRegistry;

/**
 * <code>ConditionRegistry</code>를 상속하여 Show 에서 필요한 uistate들을 등록한다.
 */
public class ShowConditionRegistry extends ConditionRegistry {
	
	/**
	 * These keys are used both for registering the table conditions and for updating them, so the
	 * two always match.
	 */
	public static final String TABLE_SELECTED_CONDITION = "TableSelectedCondition";
	public static final String TABLE_INTERNAL_EDITING_CONDITION = "TableInternalEditingCondition";
	public static final String TABLE_MERGEABLE_CONDITION = "TableMergeableCondition";
	public static final String TABLE_SPLITTABLE_CONDITION = "TableSplittableCondition";
	
	public ShowConditionRegistry(IShowApplication application) {
		super(application);
	}
	
	/**
	 * 모든 Condition을 등록한다.
	 */
	@Override
	protected void registerConditions() {
		super.registerConditions();
		
		SelectCondition selectCondition = new SelectCondition(application);
		// Each condition is built with the same application object, from which its evaluate reads
		// the current view. The string keys given here are the names later passed to
		// updateCondition and getCondition, so they must match those lookups exactly.
		conditions.put("SelectCondition", selectCondition);

		AllHaveTextCondition allHaveTextCondition = new AllHaveTextCondition(application);
		conditions.put("AllHaveTextCondition", allHaveTextCondition);
		
		DuplicatableCondition duplicatableCondition = new DuplicatableCondition(application);
		conditions.put("DuplicatableCondition", duplicatableCondition);

		PastableCondition PastableCondition = new PastableCondition(application);
		conditions.put("PastableCondition", PastableCondition);

		SelectableCondition selectableCondition = new SelectableCondition(application);
		conditions.put("SelectableCondition", selectableCondition);

		TextEditableCondition textEditableCondition = new TextEditableCondition(application);
		conditions.put("TextEditableCondition", textEditableCondition);
		
		TextEditingCondition textEditingCondition = new TextEditingCondition(application);
		conditions.put("TextEditingCondition", textEditingCondition);

		ShapeInsertableCondition shapeInsertableCondition = new ShapeInsertableCondition(application);
		conditions.put("ShapeInsertableCondition", shapeInsertableCondition);

		ShapeSelectedCondition shapeSelectedCondition = new ShapeSelectedCondition(application);
		conditions.put("ShapeSelectedCondition", shapeSelectedCondition);
		
		RibbonCondition ribbonCondition = new RibbonCondition(application);
		conditions.put("RibbonCondition", ribbonCondition);

		TableSelectedCondition tableSelectedCondition = new TableSelectedCondition(application);
		conditions.put(TABLE_SELECTED_CONDITION, tableSelectedCondition);

		TableInternalEditingCondition tableInternalEditingCondition = new TableInternalEditingCondition(application);
		conditions.put(TABLE_INTERNAL_EDITING_CONDITION, tableInternalEditingCondition);

		TableMergeableCondition tableMergeableCondition = new TableMergeableCondition(application);
		conditions.put(TABLE_MERGEABLE_CONDITION, tableMergeableCondition);

		TableSplittableCondition tableSplittableCondition = new TableSplittableCondition(application);
		conditions.put(TABLE_SPLITTABLE_CONDITION, tableSplittableCondition);

		UndoRedoCondition undoRedoCondition = new UndoRedoCondition(application);
		conditions.put("UndoRedoCondition", undoRedoCondition);
		
		ClearCondition clearCondition = new ClearCondition(application);
		conditions.put("ClearCondition", clearCondition);

		NotePageCondition notePageCondition = new NotePageCondition(application);
		conditions.put("NotePageCondition", notePageCondition);
		
		InputNoteCondition inputNoteCondition = new InputNoteCondition(application);
		conditions.put("InputNoteCondition", inputNoteCondition);
		
		IndentableCondition indentableCondition = new IndentableCondition(application);
		conditions.put("IndentableCondition", indentableCondition);

		SlideSorterCondition slideSorterCondition = new SlideSorterCondition(application);
		conditions.put("SlideSorterCondition", slideSorterCondition);

		SlideImageSelectCondition slideImageSelectCondition = new SlideImageSelectCondition(application);
		conditions.put("SlideImageSelectCondition", slideImageSelectCondition);

		ImageSelectCondition imageSelectCondition = new ImageSelectCondition(application);
		conditions.put("ImageSelectCondition", imageSelectCondition);

		DeleteSlideCondition deleteSlideCondition = new DeleteSlideCondition(application);
		conditions.put("DeleteSlideCondition", deleteSlideCondition);
		
		HyperlinkEditableCondition hyperlinkEditableCondition = new HyperlinkEditableCondition(application);
		conditions.put("HyperlinkEditableCondition", hyperlinkEditableCondition);
		
		MasterModeSelectCondition masterModeSelectCondition = new MasterModeSelectCondition(application);
		conditions.put("MasterModeSelectCondition", masterModeSelectCondition);
		
		MasterToolbarCondition masterToolbarCondition = new MasterToolbarCondition(application);
		conditions.put("MasterToolbarCondition", masterToolbarCondition);
	}
	
	
	
	@Override
	public void updateOnSelection() {
		// 테이블, 하이퍼링크 관련 condition 을 먼저 갱신한다.
		updateCondition(TABLE_SELECTED_CONDITION);
		updateCondition(TABLE_INTERNAL_EDITING_CONDITION);
		updateCondition(TABLE_MERGEABLE_CONDITION);
		updateCondition(TABLE_SPLITTABLE_CONDITION);
		updateCondition("HyperlinkEditableCondition");

		// condition 변경 후 actionupdater 호출.
		ShowActionUpdater.updateActionStates(application);

		// The base handler runs last, after the table conditions and the action map already
		// reflect the new selection.
		super.updateOnSelection();
	}

	@Override
	public void updateOnFocus() {
		// 테이블, 하이퍼링크 관련 condition 을 먼저 갱신한다.
		updateCondition(TABLE_SELECTED_CONDITION);
		updateCondition(TABLE_INTERNAL_EDITING_CONDITION);
		updateCondition(TABLE_MERGEABLE_CONDITION);
		updateCondition(TABLE_SPLITTABLE_CONDITION);
		updateCondition("HyperlinkEditableCondition");

		// Focus changes use the same order as selection changes: table and hyperlink conditions,
		// then actions, then the base handler.
		ShowActionUpdater.updateActionStates(application);

		super.updateOnFocus();
	}

	
	@Override
	public void updateOnDocumentChange() {
		// 테이블, 하이퍼링크 관련 condition 을 먼저 갱신한다.
		updateCondition(TABLE_SELECTED_CONDITION);
		updateCondition(TABLE_INTERNAL_EDITING_CONDITION);
		updateCondition(TABLE_MERGEABLE_CONDITION);
		updateCondition(TABLE_SPLITTABLE_CONDITION);
		updateCondition("HyperlinkEditableCondition");

		ShowActionUpdater.updateActionStates(application);

		// The base handler runs after the action states have been recomputed for the changed
		// document.
		super.updateOnDocumentChange();
	}
	
	
	@Override
	public void updateOnClipboard() {
		// No condition is refreshed before the actions here; only the action map and then the base
		// handler react to the clipboard.
		ShowActionUpdater.updateActionStates(application);
		super.updateOnClipboard();
	}
	
	
	@Override
	public void updateOnSlideChange() {
		// 테이블, 하이퍼링크 관련 condition 을 먼저 갱신한다.
		updateCondition(TABLE_SELECTED_CONDITION);
		updateCondition(TABLE_INTERNAL_EDITING_CONDITION);
		updateCondition(TABLE_MERGEABLE_CONDITION);
		updateCondition(TABLE_SPLITTABLE_CONDITION);
		updateCondition("HyperlinkEditableCondition");

		ShowActionUpdater.updateActionStates(application);

		super.updateOnSlideChange();
		
		// These three conditions are updated once more after the base handler, so their final
		// state comes from this later update.
		getCondition("SelectableCondition").update();
		getCondition("ClearCondition").update();
		getCondition("DeleteSlideCondition").update();
	}

	@Override
	public void updateOnTextChange() {
		// 텍스트 관련 condition 을 먼저 갱신한다.
		updateCondition("AllHaveTextCondition");
		updateCondition("RibbonCondition");
		updateCondition("IndentableCondition");
		updateCondition("ClearCondition");
		updateCondition("SelectCondition");
		updateCondition("MasterToolbarCondition");
		
		// The base class text handler is not called; only the conditions listed above and the
		// action map update on a text change.
		ShowActionUpdater.updateActionStates(application);
		
		// In dual view, the top and bottom views of the editor's parent pane are both refreshed.
		// This runs only when the active view is a SlideEditor, whose parent is cast to
		// SlideEditorPane.
		if(ShowOptions.getInstance().isDualView()) {
			ShowBasePane bPane = application.getIBasePane();
			DocumentView view = bPane.getDocumentView();
			if(view instanceof SlideEditor) {
				SlideEditor editor = (SlideEditor)view;
				SlideEditorPane editPane = (SlideEditorPane)editor.getParent();
				editPane.getTopView().refresh();
				editPane.getBottomView().refresh();
			}
		}
	}
}
