/*
 * Decides whether Clear can run, based on the active document view. The outline needs text and the
 * slide list needs selection mode 0. The sorter needs selected documents, or in master view a
 * selection that leaves no slide without its layout. Note views need non-empty text, and the slide
 * editor depends on its shape mode. Viewer mode always gives false.
 */
package com.tf.show.uistate;

import com.tf.show.ShowApplication;
import com.tf.show.documentview.editor.SlideEditor;
import com.tf.show.documentview.note.NotePageView;
import com.tf.show.documentview.noteinput.NoteInputView;
import com.tf.show.text.ShowTextPane;
import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.doc.LayoutDocument;
import com.tf.showviewer.doc.MasterDocument;
import com.tf.showviewer.doc.ShowDocument;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.documentview.DocumentView;
import com.tf.showviewer.documentview.outline.OutlineView;
import com.tf.showviewer.documentview.sorter.SlideSorterView;
import com.tf.showviewer.uistate.UIState;

import java.util.Iterator;
import java.util.List;

/**
 * Clear(Text, All) 명령을 수행할 수 있는 상황에 대한 컨디션.
 */
public class ClearCondition extends UIState {

	public ClearCondition(IShowApplication application) {
		super(application);
	}

	protected boolean isAlwaysEnabled() {
		return false;
	}

	/**
	 * 도형, 텍스트 등이 존재하여야 함.
	 */
	@Override
	public boolean evaluate() {
		boolean flag = false;

		if (isViewerMode()) {
			return flag;
		}

		// Outline View는 텍스트가 있어야 하고, slide sorter는 slide가 선택되어 있어야 함.
		ShowApplication pane = (ShowApplication) getApplication();
		DocumentView view = pane.getIBasePane().getDocumentView();

		if (view.isOutlineView()) {
			flag = ((OutlineView) view).hasText();
		} else if (view.isSlideListView()) {
			// Only selection mode 0 enables Clear in the slide list; any other mode leaves the
			// flag false.
			if (((SlideSorterView) view).getSelectionMode() == 0) {
				flag = true;
			}
		} else if (view.isSorterView()) {
			SlideSorterView v = (SlideSorterView) view;
			if (v.getSelectionMode() == 0) {
				List selectedShapeDocList = v.getSelectedDocuments();
				// In master view the selection holds masters or layouts, so layouts still in use
				// must be checked; outside master view any non-empty selection is enough.
				if (getApplication().getIBasePane().isMasterView()) {
					ShowDocument2 doc = getApplication().getIBasePane().getCurrentDocument();
					if (doc != null) {
						ShowDocument spd = pane.getShowDocument();
						// When the current document is not a master, any selected layout that a
						// slide still uses (a non-empty index list) disables Clear; selected
						// masters are not checked in this branch.
						if (!doc.isMaster()) {
							// 사용 중인 레이아웃이 선택되어 있으면 불가능
							flag = true;
							for (Iterator itr = selectedShapeDocList.iterator(); itr.hasNext();) {
								ShowDocument2 showDoc = (ShowDocument2) itr.next();

								if (showDoc.isLayout()) {
									List layoutIndexList = spd.getSlideIndices((LayoutDocument) showDoc);
									if (layoutIndexList.size() > 0) {
										flag = false;
										break;
									}
								}

							}
						} else {
							// At least one master must stay unselected: 3 masters with 2 selected
							// passes, 2 with 2 fails. Each selected master is then checked layout
							// by layout, and any layout used by a slide disables Clear. The inner
							// break only leaves the layout loop, but nothing later sets the flag
							// back to true.
							if (spd.getMasterCount() > selectedShapeDocList.size()) {
								flag = true;

								for (Iterator itr = selectedShapeDocList.iterator(); itr.hasNext();) {
									ShowDocument2 showDoc = (ShowDocument2) itr.next();

									if (showDoc.isMaster()) {// 선택된 도큐멘트가 마스터인 경우
										List masterLayoutList = spd.getLayoutIndices((MasterDocument) showDoc);

										for (Iterator itr2 = masterLayoutList.iterator(); itr2.hasNext();) {
											Integer layoutIndex = (Integer) itr2.next();

											List slideIndexList = spd.getSlideIndices(spd.getLayout(layoutIndex
													.intValue()));
											if (slideIndexList.size() > 0) {
												flag = false;
												break;
											}
										}

									}

								}
							}
						}
					}
				}

				else {
					if (selectedShapeDocList.size() > 0) {
						flag = true;
					}
				}
			}
		} else if (view.isNoteInputView()) {
			NoteInputView editor = (NoteInputView) view;

			if (editor.getText() != null && editor.getText().length() > 0) {
				flag = true;
			}
		} else if (view.isNotePageView()) {
			NotePageView editor = (NotePageView) view;

			if (editor.getText() != null && editor.getText().length() > 0) {
				flag = true;
			}
		} else if (view.isEditorView()) {
			SlideEditor editor = (SlideEditor) view;
			int mode = editor.getShapeMode();

			// Modes 2 to 6, 8, 9, 10 and 12 enable Clear outright, while modes 7 and 11 need an
			// editing text pane with a selection. Every other mode disables it.
			switch (mode) {
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 9:
			case 10:
				flag = true;
				break;
			case 7:
			case 11:
				ShowTextPane bPane = editor.getEditingTextPane();
				// With no text pane being edited, the flag stays false for modes 7 and 11.
				if (bPane != null) {
					flag = bPane.getTextModel().hasSelection(); 
				}
				break;
			case 8:
			case 12:
				flag = true;
				break;
			default:
				flag = false;
				break;
			}
		}
		return flag;
	}
}
