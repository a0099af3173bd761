/*
 * Decides whether slides, or in master view masters and layouts, can be deleted. Sorter and
 * slide-list views use the documents selected in selection mode 0. Editor and outline views use
 * only the current document, wrapped in a one-item list. In master view canDeleteSlides applies
 * the in-use rules; otherwise any selected document, or any slide in the presentation, is enough.
 * Viewer mode and other views give false.
 */
package com.tf.show.uistate;

import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.doc.LayoutDocument;
import com.tf.showviewer.doc.MasterDocument;
import com.tf.showviewer.doc.ShowDocument;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.documentview.DocumentView;
import com.tf.showviewer.documentview.sorter.SlideSorterView;
import com.tf.showviewer.uistate.UIState;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DeleteSlideCondition extends UIState {

	public DeleteSlideCondition(IShowApplication application) {
		super(application);
	}

	protected boolean isAlwaysEnabled() {
		return false;
	}

	@Override
	/**
	 * Slide가 존재할 때에 활성화
	 */
	public boolean evaluate() {

		boolean ret = false;

		if(isViewerMode()) {
			ret = false;
		}
		else {
			DocumentView fractalDoc = getApplication().getIBasePane().getDocumentView();
			if (fractalDoc.isSorterView() || fractalDoc.isSlideListView()) {
				SlideSorterView v = (SlideSorterView) fractalDoc;
				if (v.getSelectionMode() == 0) {
					if (getApplication().getIBasePane().isMasterView()) {
						List selectedShapeDocList = v.getSelectedDocuments();
						ret = canDeleteSlides(selectedShapeDocList);
					} else {
						if (v.getSelectedDocuments().size() > 0) {
							ret = true;
						}
					}
				}
			} else if (fractalDoc.isEditorView() || fractalDoc.isOutlineView()) {
				if (getApplication().getIBasePane().isMasterView()) {
					// Wrapping the current document in a list lets the editor and outline views go
					// through the same in-use checks as a sorter selection.
					List selectedShapeDocList = new ArrayList();
					selectedShapeDocList.add(getApplication().getIBasePane().getCurrentDocument());
					ret = canDeleteSlides(selectedShapeDocList);
				} else {
					if (getApplication().getShowDocument().getSlideCount() > 0) {
						ret = true;
					}
				}
			}
		}

		return ret;
	}

	/**
	 * Returns false when there is no current document. If the current document is not a master, no
	 * selected layout may be used by a slide, and selected masters are ignored. If it is a master,
	 * the selection must leave at least one master unselected (2 masters with 1 selected passes),
	 * and no layout of a selected master may be used by a slide.
	 */
	private boolean canDeleteSlides(List selectedShapeDocList) {
		boolean ret = false;
		ShowDocument2 doc = getApplication().getIBasePane().getCurrentDocument();
		if (doc != null) {
			ShowDocument spd = getApplication().getShowDocument();

			if (!doc.isMaster()) {
				// 사용 중인 레이아웃이 선택되어 있으면 불가능
				ret = true;

				for (Iterator itr = selectedShapeDocList.iterator(); itr.hasNext();) {
					ShowDocument2 showDoc = (ShowDocument2) itr.next();

					if (showDoc.isLayout()) {
						List layoutIndexList = spd.getSlideIndices((LayoutDocument) showDoc);
						if (layoutIndexList.size() > 0) {
							ret = false;
							break;
						}
					}

				}

			} else {
				if (spd.getMasterCount() > selectedShapeDocList.size()) {
					ret = true;

					for (Iterator itr = selectedShapeDocList.iterator(); itr.hasNext();) {
						ShowDocument2 showDoc = (ShowDocument2) itr.next();

						if (showDoc.isMaster()) { // 선택된 도큐멘트가 마스터인 경우
							List masterLayoutList = spd.getLayoutIndices((MasterDocument) showDoc);

							for (Iterator itr2 = masterLayoutList.iterator(); itr2.hasNext();) {
								Integer layoutIndex = (Integer) itr2.next();

								List slideIndexList = spd.getSlideIndices(spd.getLayout(layoutIndex
										.intValue()));
								// A used layout clears the result; the break only leaves the
								// layout loop, but the outer loop never sets the result back to
								// true.
								if (slideIndexList.size() > 0) {
									ret = false;
									break;
								}
							}

						}
					}
				}

			}
		}

		return ret;
	}
}
