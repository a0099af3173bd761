package com.tf.show.uistate;

import com.tf.show.ShowApplication;
import com.tf.show.documentview.editor.SlideEditor;
import com.tf.show.text.ShowTextPane;
import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.documentview.DocumentView;
import com.tf.showviewer.documentview.sorter.SlideSorterView;
import com.tf.showviewer.uistate.UIState;

/**
 * Duplcatable 가능한지 여부에 대한 컨디션.
 * Outline View에서는 슬라이드가 있으면 enable,
 * SlideSorter 에서는 Slide가 선택되어 있으면 enable,
 * 에디터에서는 텍스트 편집 중이 아닐 때 enable.
 */
public class DuplicatableCondition extends UIState {

	public DuplicatableCondition(IShowApplication application) {
		super(application);
	}

	/**
	 * Duplcatable 이 가능한지 여부.
	 */
	@Override
	public boolean evaluate() {

		boolean flag = false;

		if(isViewerMode()) {
			flag = false;
		}
		else {
			DocumentView view = ((ShowApplication) getApplication()).getIBasePane().getDocumentView();

			// In outline view duplication needs at least one slide; in sorter view it needs a
			// selected document in selection mode 0.
			if (view.isOutlineView()){
				if (getApplication().getShowDocument().getSlideCount() > 0) {
					flag = true;
				}
			} else if (view.isSorterView()) {
				SlideSorterView v = (SlideSorterView) view;

				if (v.getSelectionMode() == 0) {
					if (v.getSelectedDocuments().size() > 0) {
						flag = true;
					}
				}
			} else if (view.isNoteInputView()) {
				// 노트 입력 뷰에서 Duplicate operation 은 disable
				flag = false;
			} else if (view.isNotePageView()) {
				flag = false;
			} else if (view.isEditorView()) {
				SlideEditor editor = (SlideEditor) view;

				// Modes 2 through 9 enable duplication only while no text pane is being edited.
				// Every other mode disables it.
				switch (editor.getShapeMode()) {
				case 2:
				case 3:				
				case 4:
				case 5:
				case 6:
				case 7:
				case 8:
				case 9:					
					ShowTextPane bPane = editor.getEditingTextPane();
					if (bPane == null) {
						flag = true;
					} else {
						flag = false;
					}
					break;
				default:
					flag = false;
				}
			}
		}
		return flag;
	}
}
