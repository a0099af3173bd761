/*
 * Removes the selected shapes from the slide and puts copies on the clipboard, or copies and then
 * clears selected text or table cells, depending on the editor mode. finish reads the mode and
 * switches it to 9 when a single table has every cell selected, then runs one switch branch. The
 * shape branch clones each selected shape, relinks or unlinks placeholders in documents derived
 * from this slide, removes the originals and records all of it as one undo edit. The text and cell
 * branches put a sub-document or a table clone on the clipboard, along with plain text and HTML,
 * and for text an image.
 */
package com.tf.show.documentview.editor;

import com.tf.drawing.DrawingElement;
import com.tf.drawing.DrawingSelection;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.IShapeList;
import com.tf.drawing.MasterShapes;
import com.tf.drawing.PropertyShape;
import com.tf.drawing.ShapeGroup;
import com.tf.drawing.handler.ShapeEdit;
import com.tf.drawing.util.ShowDrawingUtilities;
import com.tf.show.ShowEditorContext;
import com.tf.show.common.ShowTransferable;
import com.tf.show.documentview.editor.htmlexport.HtmlExportBase;
import com.tf.show.documentview.editor.htmlexport.SelectedTableHtmlExport;
import com.tf.show.slideview.SlideEditor;
import com.tf.show.slideview.drawingview.beltran.handler.TableLineDeleter;
import com.tf.show.text.ShowTextBlock;
import com.tf.show.ui.EditorBasePane;
import com.tf.show.util.SlideBinder;
import com.tf.showviewer.doc.DocumentPart;
import com.tf.showviewer.doc.Presentation;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.doc.StyledPart;
import com.tf.showviewer.doc.beltran.Beltran;
import com.tf.showviewer.doc.beltran.TableCell;
import com.tf.showviewer.doc.beltran.TableElementList;
import com.tf.showviewer.doc.beltran.TableRow;
import com.tf.showviewer.doc.beltran.handler.TableSelection;
import com.tf.showviewer.doc.drawingmodel.MediaShape;
import com.tf.showviewer.doc.drawingmodel.PresentationShape;
import com.tf.showviewer.doc.drawingmodel.ShapeStyle;
import com.tf.showviewer.mediasupport.MediaSupport;
import com.tf.showviewer.slideview.beltranview.TableView;
import com.tf.showviewer.slideview.drawingview.ImageCapture;
import com.tf.showviewer.text.EditableTextDocument;
import com.tf.showviewer.text.LevelStyle;
import com.tf.showviewer.text.ShowTextDocument;
import com.tf.showviewer.text.TextRunProperties;
import com.tf.showviewer.text.TextStyleUtil;
import com.tf.showviewer.util.LayoutUtil;
import com.tf.showviewer.util.MasterUtil;
import com.tf.showviewer.util.PlaceholderFinder;
import com.tf.showviewer.util.PlaceholderUtil;
import com.tf.showviewer.util.ShowUtil;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.font.FontRenderContext;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Cuts the current selection (shapes, selected text or table cells) to the
 * clipboard.
 */
class CopyCommand extends EditorAction {

	/**
	 * @param editor
	 *            the editor this command works on
	 */
	protected CopyCommand(DrawingEditor editor) {
		super(editor);
	}

	@Override
	public void finish() {
		// The mode read here is only a starting value: the table check below may replace it before
		// the switch uses it.
		int mode = target.getMode();
		EditorBasePane pane = target.getParentPane();
		ShowEditorContext context = pane.getContext();

		SlideEditor slideEditor = target.getSlideEditor();
		Slide showDoc = slideEditor.getSlide();

		// A table whose cells are all selected is cut as a whole shape
		DrawingSelection selection = showDoc.getShapeList().getSelection();
		// This override runs whatever the starting mode is, so a fully selected table takes the
		// shape branch even when the starting mode was 8, 10 or 12.
		if (selection.size() == 1 && selection.get(0) instanceof Beltran) {
			Beltran table = (Beltran) selection.get(0);

			TableSelection sel = TableSelection.of(table);
			if (sel.hasSelection()) {
				// Example: a table of 3 rows and 4 columns with 3 rows and 4 columns selected
				// makes allRow and allCol both true, giving mode 9; with only 2 rows selected
				// allRow is false and the mode stays.
				boolean allRow = sel.getSelectedRowCount() == table.getRowSize().intValue();
				boolean allCol = sel.getSelectedColumnCount() == table.getColumnSize();

				if (allRow && allCol) {
					mode = 9;
				}
			}
		}

		switch (mode) {
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 9: {

			// nothing to do while text is being edited
			DrawingElement activeTextDrawingElement = slideEditor
			        .getActiveTextElement();
			// While a text element is active the shape branch does nothing, so no shape is removed
			// while its text is open.
			if (activeTextDrawingElement != null) {
				break;
			}

			IShapeList list = showDoc.getShapeList();
			DrawingSelection selections = list.getSelection();
			// With nothing selected the method returns before touching the graphics, the undo
			// manager or the clipboard.
			if (selections.size() == 0) {
				return;
			}

			// The Graphics2D is disposed right after its font render context is read, and only
			// that context goes to ImageCapture.
			Graphics2D g2 = (Graphics2D) target.getGraphics();
			FontRenderContext frc = g2.getFontRenderContext();
			g2.dispose();
			ImageCapture captureUtil = new ImageCapture(
			        frc);

			// The image is taken from the selection before the loop removes any original, so the
			// shapes are still on the slide when it is captured.
			BufferedImage capture = captureUtil.captureShapes(selections);
			// cuts collects the clones that go to the clipboard and into the posted ShapeEdit.
			DrawingSelection cuts = new DrawingSelection();

			// record the changes for undo
			context.getUndoManager().beginEdit();
			// Every change below, including those made while the undo manager's recorder is
			// attached to linked shapes, falls between this start and the stopRecording after the
			// loop.
			target.getEditRecorder().startRecording();

			for (int i = 0; i < selections.size(); i++) {
				DrawingShape origin = selections.get(i);
				// Each clone gets fresh ids from the document's id factory and is bound to the
				// document's resources and to this slide, and a media clone is also registered
				// with the document.
				DrawingShape clone = ShowUtil.copyShape(origin);

				ShowDrawingUtilities.assignShapeIds(clone, target
				        .getShowDocument().getIdFactory());
				ShowUtil.bindResources(clone, target.getShowDocument()
				        .getResourceTable());
				SlideBinder.bind(clone, slideEditor.getSlide());

				if (clone instanceof MediaShape) {
					MediaSupport.register((MediaShape) clone,
					        target.getShowDocument());

				}

				// Only PresentationShape and ShapeGroup originals get link handling; any other
				// shape goes straight to the plain removal at the end of the loop.
				if (origin instanceof PresentationShape) {

					PresentationShape shape = (PresentationShape) origin;
					// For a placeholder, each child document's matching placeholder is repointed
					// to the layout placeholder with the same type and index, and the original is
					// then removed by the plain removal after this if chain.
					if (PlaceholderUtil.isPlaceholder(shape)) {
						// relink the matching placeholders of every document based on this one
						Presentation showDocument = showDoc
						        .getPresentation();

						ArrayList<Integer> ids = showDocument
						        .getChildIds((DocumentPart) showDoc);

						for (Iterator<Integer> iter = ids.iterator(); iter.hasNext();) {
							Integer id = iter.next();
							DrawingShape copy = PlaceholderUtil.findPlaceholder(
							        showDocument.getChildDocument(id.intValue()), shape);

							if (copy == null) {
								continue;
							}

							// The undo manager's recorder is attached to each copy only while it
							// is changed; a child with no matching placeholder is skipped before
							// anything is attached.
							copy.attachRecorder(context.getUndoManager().getRecorder());
							// A copy without its own bounds takes the cut shape's base bounds, so
							// it keeps a size and position once its link changes.
							if (!copy.hasProperty(DrawingShape.BOUNDS)) {
								copy.setBounds(shape.getBaseBounds());
							}

							int type = PlaceholderUtil.getPlaceholderType(shape);

							int idx = PlaceholderUtil.getPlaceholderIndex(shape);

							PresentationShape replacShape = PlaceholderFinder.find(
							        LayoutUtil.getLayout(showDocument, showDoc),
							        type, idx);

							// The style is cloned before setStyleIndex(-3), so the style object
							// the copy held before is not changed in place; a copy with no style
							// keeps none.
							ShapeStyle prevStyle = (ShapeStyle) ((PropertyShape) copy)
							        .getProperty(DrawingShape.STYLE);
							if (prevStyle != null) {
								ShapeStyle style = (ShapeStyle) prevStyle
								        .clone();
								style.setStyleIndex(-3);
								copy.setStyle(style);
							}

							// The master shape and the text model both come from replacShape, so
							// the copy follows the layout placeholder in both.
							copy.setMasterShape(replacShape);

							TextStyleUtil.setTextModel(copy, TextStyleUtil.getTextModel(replacShape));

							copy.detachRecorder(context.getUndoManager().getRecorder());
						}
					} else if (PlaceholderUtil.isTextBodyShape(shape)) {
						Presentation showDocument = showDoc
						        .getPresentation();

						int type = PlaceholderUtil.getPlaceholderType(shape);

						// Only types 3, 4 and 5 carry level styles over: for them this slide gets
						// the default level style of that type, and each unlinked copy below gets
						// level styles copied from this slide and its styles updated.
						boolean applyStyle = (type == 3)
						        || (type == 5)
						        || (type == 4);

						LevelStyle defaultLevelStyle = LevelStyle
						        .getDefault(type);

						if (applyStyle) {
							((StyledPart) showDoc).setDefaultLevelStyle(defaultLevelStyle);
						}

						// For a text body shape, every placeholder of the same type in each styled
						// child part loses its master link and gets the cut shape's base bounds if
						// it has none.
						ArrayList<Integer> ids = showDocument
						        .getStyledChildIds((StyledPart) showDoc);
						for (Iterator<Integer> iter = ids.iterator(); iter.hasNext();) {
							Integer id = iter.next();
							DocumentPart doc = showDocument
							        .getPart(id
							                .intValue());
							IShapeList list_ = PlaceholderUtil.getPlaceholders(doc, type);

							for (int j = 0; j < list_.size(); j++) {
								DrawingShape copy = list_.get(j);

								copy.attachRecorder(context.getUndoManager().getRecorder());
								copy.setMasterShape(MasterShapes.NONE);

								if (!copy.hasProperty(DrawingShape.BOUNDS)) {
									copy.setBounds(shape.getBaseBounds());
								}

								copy.detachRecorder(context.getUndoManager().getRecorder());

								// Copying Style when applyTextStyle is true
								if (applyStyle) {
									TextStyleUtil.copyLevelStyles(
									        TextStyleUtil.getTextModel(copy), (StyledPart) showDoc,
									        showDocument, type);

									TextStyleUtil.updateStyles(copy, showDocument,
									        showDocument);
								}
							}

							// unlink shapes of the child documents whose master is not in this document
							ArrayList<Integer> childIds = showDocument.getChildIds(doc);
							// One level further down, a placeholder of that type whose master is
							// not in doc's shape list is unlinked too; one with no master is left
							// as it is.
							for (Iterator<Integer> iter2 = childIds.iterator(); iter2.hasNext();) {
								Integer id2 = iter2.next();
								IShapeList list1 = PlaceholderUtil.getPlaceholders(
								        showDocument.getChildDocument(id2.intValue()), type);

								for (int j = 0; j < list1.size(); j++) {
									DrawingShape copy1 = list1.get(j);
									DrawingShape link = copy1.getMasterShape();
									if (link != null) {

										boolean isContain = false;
										// A grandchild whose master lies in doc is left alone.
										// Otherwise the grandchild is cut from its master.
										if (((DrawingSelection) doc.getShapeList()).contains(link)) {
											isContain = true;
										}

										if (isContain) {
											continue;
										}

										copy1.attachRecorder(context.getUndoManager().getRecorder());
										copy1.setMasterShape(MasterShapes.NONE);
										copy1.detachRecorder(context.getUndoManager().getRecorder());

										if (applyStyle) {
											TextStyleUtil.copyLevelStyles(
											        TextStyleUtil.getTextModel(copy1), (StyledPart) showDoc,
											        showDocument, type);

											TextStyleUtil.updateStyles(copy1, showDocument,
											        showDocument);
										}
									}
								}
							}
						}
					} else {

						// On a master or template nothing is unlinked here, and the shape falls
						// through to the plain removal.
						if (!showDoc.isMaster() && !showDoc.isTemplate()) {
							DrawingShape link = shape.getMasterShape();
							if (link != null) {

								// isWrap ends true only when the master shape is found in this
								// slide's master shape list and the shape is neither a table nor
								// marked no-wrap, so a linked table is always left to the plain
								// removal.
								boolean isWrap = true;
								boolean bTable = false;
								if (PlaceholderUtil.isTable((shape))) {
									bTable = true;
								}

								if (PlaceholderUtil.hasNoWrap(shape)) {
									isWrap = false;
								}

								Presentation showDocument = showDoc
								        .getPresentation();
								boolean isContain = false;
								DrawingSelection dl = (DrawingSelection) showDocument.getMaster(showDoc)
								        .getShapeList();
								if (dl.contains(link)) {
									isContain = true;
								}

								if (bTable) {
									isWrap = false;
								}

								if (!isContain) {
									isWrap = false;
								}

								// Here the original is removed, its master shape detached from the
								// slide and the clone added to cuts whatever remove returned;
								// continue skips the plain removal.
								if (isWrap) {
									list.remove(shape);
									MasterUtil.detachMasterShape(showDoc, shape.getMasterShape());
									cuts.add(clone);
									continue;
								}
							}
						}
					}
				} else if (origin instanceof ShapeGroup) {

					// A group counts as linked when it has a master shape whose link type is not
					// -3; with link type -3 isTable is false and the group goes through the plain
					// removal.
					boolean isTable = origin.getMasterShape() != null;

					if (isTable) {
						int linkType = PlaceholderUtil.getLinkType(origin.getMasterShape()) ;
						isTable = linkType != -3? true:false;
					}

					if (isTable) {
						list.remove(origin);
						MasterUtil.detachMasterShape(showDoc, origin.getMasterShape());
						cuts.add(clone);
						continue;
					}

				}

				// remove the original shape and keep its clone for the clipboard
				boolean isAdd = list.remove(origin);
				// On this path the clone is kept only when remove found and removed the original,
				// so no copy is kept for a shape that stays in the list.
				if (isAdd) {
					cuts.add(clone);
				}

			}

			// The clones' ids go into the slide's id registry only after every removal is done,
			// and the registry is then refreshed against the slide.
			ShowDrawingUtilities.registerShapes(cuts, showDoc.getIdRegistry());
			showDoc.getIdRegistry().refresh(showDoc);

			// Recording stops before its recorded edit is added, and the edit is added before
			// endEdit closes the edit opened before the loop.
			target.getEditRecorder().stopRecording();
			pane.getContext().getUndoManager().addEdit(
			        context.getUndoManager().getRecorder().getRecordedEdit());
			pane.getContext().getUndoManager().endEdit();

			pane.setClipboardContents(new ShowTransferable(new Object[] { cuts, capture }));

			// The ShapeEdit posted with code 5 carries cuts, the clones, not the removed
			// originals.
			target.getEditSupport().postEdit(
			        new ShapeEdit(this, showDoc, cuts,
			                5));

			break;
		}

		case 8:
		case 12: {
			// This branch acts only on an active ShowTextBlock; with any other active element, or
			// none, the clipboard is left unchanged.
			DrawingElement activeTextBlock = slideEditor.getActiveTextElement();
			if (activeTextBlock != null && activeTextBlock instanceof ShowTextBlock) {
				TextRunProperties cutStyledText = ((ShowTextBlock) activeTextBlock).getRunProperties();

				ShowTextDocument doc = (ShowTextDocument) cutStyledText.getDocument();

				// The sub-document spans the run properties' selection start to end, and the
				// image, plain text and HTML are all made from it rather than from the whole text.
				ShowTextDocument subdoc = doc.subDocument(
				        cutStyledText.getSelectionStart(),
				        cutStyledText.getSelectionEnd());

				Graphics2D g2 = (Graphics2D) target.getGraphics();
				FontRenderContext frc = g2.getFontRenderContext();
				g2.dispose();

				//Render an image of selection
				ImageCapture rander = new ImageCapture(
				        frc);

				BufferedImage buffer = null;
				//Get image
				buffer = rander.captureText(subdoc, doc.getStyleContext());

				//get html
				HtmlExportBase htmlExportBase = new HtmlExportBase(subdoc, slideEditor.getSlide());
				String html = htmlExportBase.export();

				// The sub-document gets the presentation's resource table before it goes on the
				// clipboard, and removeSelection is called on the block only after the clipboard
				// is set.
				subdoc.setResourceTable(target.getShowDocument().getResourceTable());
				pane.setClipboardContents(new ShowTransferable(new Object[] { subdoc,
				        TextStyleUtil.getText(subdoc, 0, subdoc.getLength()), buffer, html }));

				((ShowTextBlock) activeTextBlock).getRunProperties().removeSelection();
			}
			break;
		}
		case 10: {

			// This branch does nothing while a text element is active, or unless the single
			// selected shape is a table with a cell selection.
			DrawingElement activeTextBlock = slideEditor.getActiveTextElement();
			if (activeTextBlock != null) {
				break;

			}

			DrawingSelection selection1 = showDoc.getShapeList()
			        .getSelection();
			if (selection1.size() == 1 && selection1.get(0) instanceof Beltran) {
				Beltran table = (Beltran) selection1.get(0);

				TableSelection sel = TableSelection.of(table);

				if (sel.hasSelection()) {

					SelectedTableHtmlExport htmlExport = new SelectedTableHtmlExport(table,
					        slideEditor.getSlide());
					String html = htmlExport.export();
					String plainText = htmlExport.plainText();

					// for rich format
					DrawingSelection selecti = new DrawingSelection();
					// The clipboard's shape entry is a clone of the whole table, with fresh ids
					// registered in the slide's registry, while the plain text and HTML cover only
					// the selected cells.
					DrawingShape clone = ShowUtil.copyShape(table);
					selecti.add(clone);
					ShowDrawingUtilities.assignShapeIds(clone, target.getShowDocument().getIdFactory());
					ShowDrawingUtilities.registerShapes(selecti, slideEditor.getSlide()
					        .getIdRegistry());
					pane.setClipboardContents(new ShowTransferable(new Object[] { selecti, plainText, html }));

					// After copying, the selection decides the change: full rows or full columns
					// go to TableLineDeleter, and any other block has its cells' text cleared.
					// Example in a 3 by 4 table: 3 rows by 2 columns passes false as the last
					// argument, 1 row by 4 columns passes true.
					boolean fulledRow = sel.getSelectedRowCount() == table.getRowSize().intValue();
					boolean fulledCol = sel.getSelectedColumnCount() == table.getColumnSize();

					if (fulledRow && fulledCol) {
						// the whole table is only copied
					} else if (fulledRow || fulledCol) {
						// whole rows or whole columns are selected: delete them
						TableLineDeleter
						        .deleteLines(
						        context,
						        showDoc,
						        table,
						        (TableView) target
						                .getShapeViews().getView(table),
						        !fulledRow);
					} else {
						// clear the text of the selected cells
						context.getUndoManager().beginEdit();
						// The clearing is recorded with the undo manager's own recorder, not the
						// edit recorder used by the shape branch.
						context.getUndoManager().getRecorder().startRecording();

						ArrayList sels = sel.getSelectedCellPoints();

						TableElementList rowSize = table.getTableRowList();
						for (Iterator iter = sels.iterator(); iter.hasNext();) {
							// Each point holds the row in x and the column in y; point (1, 2)
							// clears the text of row 1, column 2 from offset 0 to its full length.
							Point cellIndex = (Point) iter.next();
							int rowIndex = cellIndex.x;
							int colIndex = cellIndex.y;

							TableCell cell = ((TableRow) rowSize
							        .get(rowIndex)).getTableCellList().get(
							        colIndex);
							ShowTextDocument doc1 = (ShowTextDocument) cell
							        .getTextBody().getDefaultStyledDocument();
							TextStyleUtil.removeText((EditableTextDocument) doc1, 0, doc1.getLength());
						}
						context.getUndoManager().getRecorder().stopRecording();
						context.getUndoManager().addEdit(
						        context.getUndoManager().getRecorder().getRecordedEdit());
						context.getUndoManager().endEdit();

						// The ShapeEdit posted with code 8 names only the table, not a list of
						// shapes.
						target.getEditSupport().postEdit(
						        new ShapeEdit(this, table, 8));
					}

				}

			}
			break;
		}

		default:
			break;
		}
	}
}
