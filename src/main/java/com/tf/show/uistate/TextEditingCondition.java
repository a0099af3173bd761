/*
 * Reports whether text is being edited: true in the outline and note input views, and false in the
 * sorter, note page and any other view. In the slide editor it is true only for shape modes 7, 8,
 * 11 and 12. Viewer mode gives false; isViewerMode is a static helper called here through
 * AllHaveTextCondition.
 */
package com.tf.show.uistate;

import com.tf.show.ShowApplication;
import com.tf.show.documentview.editor.SlideEditor;
import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.documentview.DocumentView;
import com.tf.showviewer.uistate.UIState;

/**
 * 텍스트 편집 중인지 여부를 나타내는 컨디션.
 * Outline View와 노트 입력 뷰 일때는 true.
 * 에디터에서는 <code>SlideEditor</code> 의 getShapeMode()로 판단한다.
 */
public class TextEditingCondition extends UIState {

	public TextEditingCondition(IShowApplication application) {
		super(application);
	}

	@Override
	public boolean evaluate() {

		boolean flag = false;

		if (!AllHaveTextCondition.isViewerMode()) {
			DocumentView fd = ((ShowApplication) getApplication()).getIBasePane().getDocumentView();
			if (fd.isOutlineView()) {
				flag = true;
			} else if (fd.isSorterView()) {
				flag = false;
			} else if (fd.isNoteInputView()) {
				flag = true;
			} else if (fd.isNotePageView()) {
				flag = false;
			} else if (fd.isEditorView()) {
				SlideEditor editor = (SlideEditor) fd;
				int mode = editor.getShapeMode();

				switch (mode) {
				case 7:
				case 8:
				case 11:
				case 12:
					flag = true;
					break;
				default:
					flag = false;
					break;
				}

			} else {
				flag = false;
			}
		}

		return flag;
	}
}
