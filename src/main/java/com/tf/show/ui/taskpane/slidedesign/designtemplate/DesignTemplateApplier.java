/*
 * Applies a design template's look to slides of the current show document and records each change
 * with the editor's undo manager. loadDesignTemplate reads a template through the filter chosen
 * for its source. It copies the template's main slide and every template master into the current
 * document, and remaps image, font and bullet references from the template's tables into the
 * document's own. applyDesign and applyDesignToSlides then move pages from old masters onto
 * masters of the new slide, either reusing a master with a matching layout or copying one. They
 * strip each moved page's link part and style, and delete old slides whose masters no longer hold
 * pages. ShowUtil's copy flag is set to true before pages are reparented and reset to false
 * afterwards.
 */
package com.tf.show.ui.taskpane.slidedesign.designtemplate;

import com.tf.common.debug.DebugCategory;
import com.tf.common.debug.DebugLog;
import com.tf.common.imageutil.ImageInfo;
import com.tf.drawing.IShapeList;
import com.tf.drawing.ShapeStyle;
import com.tf.drawing.EffectFormat;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.GroupShape;
import com.tf.drawing.FillSource;
import com.tf.drawing.LineFormat;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.DrawingPart;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.DrawingPartUtil;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.ShowRelations;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.PictureContextHelper;
import com.tf.io.DocumentSource;
import com.tf.show.ShowActions;
import com.tf.show.ShowEditorContext;
import com.tf.show.undo.edit.ImageLinkEdit;
import com.tf.show.undo.edit.ShapeStateEdit;
import com.tf.show.undo.edit.ShapeStyleEdit;
import com.tf.show.undo.edit.SlideInsertEdit;
import com.tf.show.undo.edit.SlideRemoveEdit;
import com.tf.show.undo.edit.SorterListEdit;
import com.tf.show.undo.edit.SlideOrderEdit;
import com.tf.showviewer.doc.PlaceholderAttributes;
import com.tf.showviewer.doc.ShowDocument;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.doc.SlideMaster;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.filter.ShowFilterContext;
import com.tf.showviewer.filter.ShowFilterRegistry;
import com.tf.showviewer.filter.binary.record.StyleNameTable;
import com.tf.showviewer.filter.exception.ShowFilterException;
import com.tf.showviewer.filter.xml.type.LayoutType;
import com.tf.showviewer.text.AlignmentConstants;
import com.tf.showviewer.text.PlaceholderType;
import com.tf.showviewer.text.TextHelper;
import com.tf.showviewer.text.TextStyles;
import com.tf.showviewer.text.TextEditable;
import com.tf.showviewer.text.TextTransferData;
import com.tf.showviewer.util.ShapeUtil;
import com.tf.showviewer.util.ShowCopyHelper;
import com.tf.showviewer.util.UriHelper;
import com.tf.showviewer.util.SlideIndexUtil;
import com.tf.showviewer.util.ShowUtil;
import com.tf.showviewer.util.ShapeParenting;

import java.net.URI;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;

/**
 * The class to apply design templates to slides
 */
public class DesignTemplateApplier {
	
	/**
	 * Both public entry points forward their arguments unchanged to applyDesignToSlide, so
	 * slideObj is deleted afterwards unless it is preserved.
	 */
	public static void applyDesign(ShowEditorContext ec, Slide slideObj, Slide newSlideObj) {
		applyDesignToSlide(ec, slideObj, newSlideObj);
	}
	
	public static void applyDesignCopy(ShowEditorContext ec, Slide slideObj, Slide newSlideObj) {
		applyDesignToSlide(ec, slideObj, newSlideObj);
	}
	
	/**
	 * Copies shapes and placeholder text from oldSlide to newSlide, then walks each master of
	 * oldSlide and finds or creates a master for newSlide, moving every page of the old master
	 * onto it. A master that is copied is posted as a SlideInsertEdit, and every relink, link
	 * removal and style removal gets its own edit.
	 */
	private static void applyDesignToSlide(ShowEditorContext ec, Slide oldSlide, Slide newSlide) {
		int i, cnt2;
		newSlide.setShowBackground(false);
		newSlide = copyShapesTo(ec, oldSlide, newSlide);
		ShowDocument document = ec.getShowDocument();
		ArrayList old_master_indices = document.getMasterIndices(oldSlide);
		
		// iterate over each master
		for (i = 0, cnt2 = old_master_indices.size(); i < cnt2; i++) {
			SlideMaster new_master = null; // The new master will be added if necessary
			int i_old = ((Integer) old_master_indices.get(i)).intValue();
			SlideMaster old_master = document.getMaster(i_old);
			
			//check if a suitable master already existing
			boolean need_copy = false;
			// This list is read again on each outer pass, after earlier passes may have added
			// copied masters through document.addPage.
			ArrayList new_master_indices = document.getMasterIndices(newSlide);
			for (int ii = 0, cnt2i = new_master_indices.size(); ii < cnt2i; ii++) {
				int i_new = ((Integer) new_master_indices.get(ii)).intValue();
				SlideMaster candidate = document.getMaster(i_new);
				// Because && binds tighter than ||, this matches when the layout types are equal,
				// or when either side is OBJECT and the layout names are equal.
				if (candidate.getLayoutType() == old_master.getLayoutType() ||
						(candidate.getLayoutType() == LayoutType.OBJECT || old_master.getLayoutType() == LayoutType.OBJECT)
						&& candidate.getLayoutName().equals(old_master.getLayoutName())) {
					
					// the layout already exists; it is reused only if the
					// placeholder counts of both masters are the same
					IShapeList new_date_time =
							ShapeUtil.getPlaceholders(candidate, 1);
					IShapeList old_date_time =
							ShapeUtil.getPlaceholders(old_master, 1);
					IShapeList new_footer =
							ShapeUtil.getPlaceholders(candidate, 2);
					IShapeList old_footer =
							ShapeUtil.getPlaceholders(old_master, 2);
					
					// Only the first candidate that passes the layout test is examined, because of
					// the break below. A count mismatch there forces a copy, even if a later
					// candidate would have fitted.
					if (new_date_time.getShapeCount() != old_date_time.getShapeCount()
							|| new_footer.getShapeCount() != old_footer.getShapeCount()) {
						// there is no suitable master, mark it to copy
						need_copy = true;
					} else {
						new_master = candidate;
					}
					break;
				}
			}

			// This check runs after the search, so a DEFAULT old master overrides any candidate
			// found above.
			if (old_master.getLayoutType() == LayoutType.DEFAULT) {
				// case of default layout, always copy
				new_master = null;
				need_copy = true;
			} else if (new_master == null) {
				// there is no suitable master; only a master that is used
				// by pages is copied
				if (document.getPageIndices(old_master).size() <= 0) {
					continue;
				}
				need_copy = true;
			}

			if (need_copy) {
				// copy the whole master from original template to the current slide
				new_master = old_master.copy();
				ShapeParenting.attachToSlide(new_master, newSlide);
				// The id is cleared before addPage. For a DEFAULT layout, a fresh id is then
				// computed from the document once the master is in it.
				new_master.setId(0);
				document.addPage(new_master);
				
				if (old_master.getLayoutType() == LayoutType.DEFAULT) {
			        new_master.setLayoutType(LayoutType.DEFAULT);
			        new_master.setId(SlideIndexUtil.nextMasterId(document, new_master, new_master.getLayoutName()));
				}
				
				// The index is looked up after addPage, so the undo edit records where the master
				// actually sits in the master list.
				SlideInsertEdit insertEdit = new SlideInsertEdit(ec, new_master, document.getMasters().indexOf(new_master));
				ec.getUndoManager().postEdit(insertEdit);
			}
			
			ShowUtil.setNeedsToCopy(true);
			// relink the pages of the old master to the new master
			ArrayList old_master_shape_indices = document.getPageIndices(old_master);
			for (int i2 = 0, cnt3 = old_master_shape_indices.size(); i2 < cnt3; i2++) {
				int old_master_shape_index = ((Integer) old_master_shape_indices.get(i2)).intValue();
				ShowDocument2 old_master_shape = document.getPage(old_master_shape_index);
				ShowDocument2 new_master_shape = old_master_shape;
				// The edit captures the page's current master before attachToMaster changes it, so
				// undo can restore the previous parent.
				ShapeStateEdit sse = new ShapeStateEdit(ec, new_master_shape, document.getMasterOf(new_master_shape));
				ec.getUndoManager().postEdit(sse);
				
				ShapeParenting.attachToMaster(new_master_shape, new_master, false);
				
				// The linked part is taken out of the document and the page's URI is cleared. The
				// removed part is kept in the ImageLinkEdit so that undo can put it back.
				if (new_master_shape.getLinkUri() != null) {
					DrawingPart oldlink = document.getPart(new_master_shape.getLinkUri());
					document.removePart(new_master_shape.getLinkUri());
					new_master_shape.setLinkUri((URI) null);
					ImageLinkEdit le = new ImageLinkEdit(ec, new_master_shape, oldlink, null);			
					ec.getUndoManager().postEdit(le);
					}
					// The page's own style is passed to the edit as its old value and only then
					// cleared, so undo can restore it.
					if (new_master_shape.getStyle() != null) {
					    ShapeStyleEdit sse2 = new ShapeStyleEdit(ec, new_master_shape,
					                    null, null, new_master_shape.getStyle(), null);
					    ec.getUndoManager().postEdit(sse2);
					    new_master_shape.setStyle((ShapeStyle) null);
				}
			}
			
			ShowUtil.setNeedsToCopy(false);
		}
		
		// Preserved slides are kept. Any other slide is removed together with all of its masters
		// in one compound undo step.
		if (!oldSlide.isPreserved()) {
			deleteSlideWithUndo(ec, oldSlide, newSlide);
		}
		
		// When applying the designs, a slide update event should be notified.
		ec.getDocumentController().fireSlideModified
			(newSlide, 10, -1, newSlide);
	}
	
	/**
	 * Passes every page of doc to applyDesignToSlides. Those pages' masters and slides are then
	 * looked up in the editor's current document.
	 */
	public static void applyDesignFromDocument(ShowEditorContext ec, ShowDocument doc, Slide newSlide) {
		List old_shapes = doc.getPages();
		applyDesignToSlides(ec, old_shapes, newSlide);
	}
	
	/**
	 * For each page, looks for a master of newSlide with the same layout type. If none is found,
	 * it reuses the copy made earlier for the same old master, or makes that copy now. Each page
	 * is relinked with undo, stripped of its link part and style, and its slide is queued for
	 * deletion once none of that slide's masters still has pages. Queued slides are deleted at the
	 * end, after any of their DEFAULT masters that were never mapped are copied.
	 */
	public static void applyDesignToSlides(ShowEditorContext ec, List old_shapes, Slide newSlide) {
		int i, cnt;
		newSlide.setShowBackground(false);
		ShowDocument document = ec.getShowDocument();
		ArrayList delete_slides = new ArrayList();
		// Maps each old master that had to be copied to its copy. For example, five pages sharing
		// an old master with no type match produce one copied master, not five.
		HashMap<SlideMaster, SlideMaster> master_map = new HashMap<SlideMaster, SlideMaster>();
		
		// iterate over shapes
		for (i = 0, cnt = old_shapes.size(); i < cnt; i++) {
			ShowDocument2 shape = (ShowDocument2) old_shapes.get(i);
			// save the old Slide
			Slide old_slide = SlideIndexUtil.getSlideOf(document, shape);
			
			// search the master of the new slide which has the same
			// layout type as the master of shape
			SlideMaster old_master = document.getMasterOf(shape);
			SlideMaster new_master = null;
			
			// A layout type with a code other than -1 is matched by type among newSlide's masters.
			// Masters with code -1, or with no match by type, are copied once each.
			if (old_master.getLayoutType().getCode() != -1) {
				// Matching here compares layout types only. Unlike applyDesignToSlide, layout
				// names and placeholder counts play no part.
				ArrayList master_indices = document.getMasterIndices(newSlide);
				for (int m = 0, mcnt = master_indices.size(); m < mcnt; m++) {
					int index = ((Integer) master_indices.get(m)).intValue();
					SlideMaster candidate = document.getMaster(index);
					if (candidate.getLayoutType() == old_master.getLayoutType()) {
						new_master = candidate;
						break;
					}
				}
			}
			// new_master is still null either because the layout code is -1 or because no master
			// of newSlide matched; the map is consulted before anything is copied.
			if (new_master == null && master_map.containsKey(old_master)) {
				// search a suitable master in hash table
				new_master = master_map.get(old_master);
			} else if (new_master == null) {
				// check hash table, if not found, add the new master from old slides
				new_master = old_master.copy();
				ShapeParenting.attachToSlide(new_master, newSlide);
				new_master.setId(0);
				document.addPage(new_master);
				SlideInsertEdit insertEdit = new SlideInsertEdit(ec, new_master, document.getMasters().indexOf(new_master));
				ec.getUndoManager().postEdit(insertEdit);
				master_map.put(old_master, new_master);
			}

			ShowUtil.setNeedsToCopy(true);
			// relink shape's parent to new master using undoable edit
			ShapeStateEdit sse = new ShapeStateEdit(ec, shape, document.getMasterOf(shape));
			ec.getUndoManager().postEdit(sse);
			ShapeParenting.attachToMaster(shape, new_master, false);
			// The copy flag is reset straight after reparenting, before the link part and style
			// are stripped.
			ShowUtil.setNeedsToCopy(false);
			
			if (shape.getLinkUri() != null) {
				DrawingPart oldlink = document.getPart(shape.getLinkUri());
				document.removePart(shape.getLinkUri());
				shape.setLinkUri((URI) null);
				ImageLinkEdit le = new ImageLinkEdit(ec, shape, oldlink, null);			
				ec.getUndoManager().postEdit(le);
				}
				if (shape.getStyle() != null) {
				    ShapeStyleEdit sse2 = new ShapeStyleEdit(ec, shape,
				                    null, null, shape.getStyle(), null);
				    ec.getUndoManager().postEdit(sse2);
				    shape.setStyle((ShapeStyle) null);
			}
			
			// if no master of the old slide is used any more, the slide is deleted later on
			if (!old_slide.isPreserved()) {
				//if a slide is already in the list, don't add it
				if (!delete_slides.contains(old_slide)) {
										
					// A slide is queued only when none of its masters has a page left. Since pages
					// move one at a time, this check can pass only on the pass that moves the
					// slide's last remaining page.
					boolean has_shapes = false;
					ArrayList indexes = document.getMasterIndices(old_slide);
					for (int ii = 0, iii = indexes.size(); ii < iii; ii++) {
						int idx = ((Integer) indexes.get(ii)).intValue();
						SlideMaster sm = document.getMaster(idx);
						if (document.getPageIndices(sm).size() > 0) {
							has_shapes = true;
							break;
						}
					}
					
					if (!has_shapes) {
						// put the slide to the list
						delete_slides.add(old_slide);
					}
				}
			}
		}
		
		// Remove all the slides from the list with proper undos
		for (i = 0, cnt = delete_slides.size(); i < cnt; i++) {
			// The deletion list holds each slide at most once, because of the contains check when
			// slides are queued.
			Slide slide = (Slide) delete_slides.get(i);
			
			// copy the default masters that have not been copied yet
			ArrayList master_indices = document.getMasterIndices(slide);
			for (int ii = 0, cnt2i = master_indices.size(); ii < cnt2i; ii++) {
				int i_old = ((Integer) master_indices.get(ii)).intValue();
				SlideMaster master = document.getMaster(i_old);
				// DEFAULT masters of a slide about to be deleted that were never mapped are copied
				// under newSlide before deleteSlideWithUndo removes the originals. Copies made
				// here are not added to master_map.
				if (master.getLayoutType() == LayoutType.DEFAULT) {
					// check hash table, if not found, add the new master from old slides
					if (master_map.containsKey(master) == false) {
						SlideMaster copy = master.copy();
						ShapeParenting.attachToSlide(copy, newSlide);
						copy.setId(0);
						document.addPage(copy);
						SlideInsertEdit insertEdit = new SlideInsertEdit(ec, copy, document.getMasters().indexOf(copy));
						ec.getUndoManager().postEdit(insertEdit);
					}
				}
			}
			deleteSlideWithUndo(ec, slide, newSlide);
		}
		
		// Listeners are notified once, after all pages and deletions have been processed.
		ec.getDocumentController().fireSlideModified
			(newSlide, 10, -1, newSlide);
	}
	
	/**
	 * Appends copies of the copyable, non-placeholder shapes of slideObj to applySlideObj and
	 * copies the placeholder text. Then, for each master of applySlideObj, it finds the first
	 * master of slideObj with the same layout type. Unless that layout is DEFAULT, it copies that
	 * master's copyable non-placeholder shapes and its placeholder text as well. Master indices
	 * for both slides come from slideObj's document. The method returns applySlideObj itself.
	 */
	private static Slide copyShapesTo(ShowEditorContext ec, Slide slideObj, Slide applySlideObj) {
		ShowDocument oldDoc = slideObj.getDocument();
		IShapeList templateShapes = slideObj.getShapes();
		
		/* copy shapes */
		for (int i = 0; i < templateShapes.getShapeCount(); i++) {
			DrawingShape shape = templateShapes.getShape(i);

			if (ShapeUtil.isPlaceholder(shape) == false) {
				if (shape.isCopyable()) {
					// Each copy is given applySlideObj as its parent slide before it is added.
					DrawingShape cp = shape.copy();
					cp.setParentSlide(applySlideObj);
					applySlideObj.addShape(cp);
				}
			}
		}
		
		/* copy placeholder text */
		copyPlaceholderText(slideObj, applySlideObj);
		ArrayList oldMasters = oldDoc.getMasterIndices(slideObj);
		ArrayList newMasters = oldDoc.getMasterIndices(applySlideObj);
		
		// With no matching old master, or a DEFAULT one, this master of the new slide is left as
		// it is.
		for (int ii = 0, cnt2i = newMasters.size(); ii < cnt2i; ii++) {
			int i_new = ((Integer) newMasters.get(ii)).intValue();
			
			// Find the old master with the same layout.
			SlideMaster newMaster = oldDoc.getMaster(i_new);
			SlideMaster oldMaster = null;
			for (int j = 0, cnt2j = oldMasters.size(); j < cnt2j; j++) {			
				int i_old = ((Integer) oldMasters.get(j)).intValue();
				SlideMaster master = oldDoc.getMaster(i_old);
				if (newMaster.getLayoutType() == master.getLayoutType()) {
					oldMaster = master;
					break;
				}
			}
			// copy the values from the master which has the same layout type
			if (oldMaster != null && oldMaster.getLayoutType() != LayoutType.DEFAULT) {
				// copy shapes for same layout master
				IShapeList templateMasterShapes = oldMaster.getShapes();
				for (int i = 0; i < templateMasterShapes.getShapeCount(); i++) {
					DrawingShape shape = templateMasterShapes.getShape(i);
					if (ShapeUtil.isPlaceholder(shape) == false) {
						if (shape.isCopyable()) {
							newMaster.addShape(shape.copy());
						}
					}
				}
				// copy placeholder text
				copyPlaceholderText(oldMaster, newMaster);
			}
		}
		return applySlideObj;
	}
	
	/**
	 * Sets the source's placeholder attributes on the target when the source has any, then copies
	 * the text of the kind 3 and kind 5 placeholders. If the source has no attributes, a new
	 * PlaceholderAttributes is used locally for the isTextOnly test and is never set on the
	 * target. A kind is skipped when either side lacks that placeholder.
	 */
	private static void copyPlaceholderText(ShowDocument2 formatSourceShapeObj, 
			ShowDocument2 formatTargetShapeObj) {
		
		PlaceholderAttributes psp = formatSourceShapeObj.getPlaceholderAttributes();
		
		if (psp != null) {
			formatTargetShapeObj.setPlaceholderAttributes(psp);
		} else {
			psp = new PlaceholderAttributes();
		}
		
		// step 1: change the title
		DrawingShape srcTitleShape = ShapeUtil.getPlaceholder(formatSourceShapeObj, 3);
		DrawingShape targTitleShape = ShapeUtil.getPlaceholder(formatTargetShapeObj, 3);

		if (srcTitleShape != null && targTitleShape != null) {
			// copy text
			TextTransferData srcToData = TextHelper.getText(srcTitleShape);
			TextTransferData targToData = TextHelper.getText(targTitleShape);
			// In text-only mode only the characters of the title move. Otherwise setTitle replaces
			// the target title with the source's title content and format.
			if (psp.isTextOnly()) {
				// copy only text
				String text = TextHelper.getString(srcToData, 0, srcToData.getLength());
				// A null or empty source text leaves the target title untouched.
				if (text != null && text.length() > 0) {
					// The new text is appended after the existing text, and then the old range is
					// removed from the front. For example, a target of "Old" (length 3) plus "New"
					// becomes "OldNew", and removing 0 to 3 leaves "New".
					int targTextLen = targToData.getLength();
					TextHelper.insertString((TextEditable) targToData, targTextLen, text);
					if (targTextLen > 0) {
						TextHelper.removeString((TextEditable) targToData, 0, targTextLen);
					}
				}
			} else {
				// replace the whole text
				TextHelper.setTitle(formatTargetShapeObj, 
						TextHelper.getTitleContent(formatSourceShapeObj), TextHelper.getTitleFormat(formatSourceShapeObj));
			}
		}

		// step 2: change the sub-title
		DrawingShape srcSubShape = ShapeUtil.getPlaceholder(formatSourceShapeObj, 5);
		DrawingShape targSubShape = ShapeUtil.getPlaceholder(formatTargetShapeObj, 5);
		
		if (srcSubShape != null && targSubShape != null) {
			TextTransferData srcToData = TextHelper.getText(srcSubShape);
			TextTransferData targToData = TextHelper.getText(targSubShape);
			// copy only text
			String text = TextHelper.getString(srcToData, 0, srcToData.getLength());
			// The sub-title is always copied as plain text, whatever isTextOnly says, using the
			// same append-then-remove steps as the title.
			if (text != null && text.length() > 0) {
				int targTextLen = targToData.getLength();
				TextHelper.insertString((TextEditable) targToData, targTextLen, text);
				if (targTextLen > 0) {
					TextHelper.removeString((TextEditable) targToData, 0, targTextLen);
				}
			}
		}
	}
	
	/**
	 * Reads the template through the filter chosen for ds; on a ShowFilterException it logs the
	 * error and returns null. Otherwise it copies the main slide and every template master into
	 * the current document, remaps their resource references and rescales their text by the ratio
	 * of the slide sizes. The insertions go into one compound SlideOrderEdit, while the slide's
	 * image link is posted as a separate ImageLinkEdit. The template document is disposed before
	 * the new slide is returned.
	 */
	public static Slide loadDesignTemplate(ShowEditorContext ec, DocumentSource ds, boolean registerFilter) {
		/* parse the template document */
		ShowDocument templateDoc = null;
		try {
			templateDoc = ShowFilterRegistry.getFilter(ds).read(ds);
		} catch (ShowFilterException e) {
			DebugLog.log(DebugCategory.SHOW, e.getMessage(), e);
			return null;
		}
		
		ShowDocument doc = ec.getShowDocument();
		
		/* copy a slide */
		Slide parsedSlide = templateDoc.getMainSlide().copy();
		// The copy is rebound to the current document and given id 0 before any styles are
		// refreshed or the slide is added.
		parsedSlide.setId(0);
		parsedSlide.setDocument(doc);
		parsedSlide.setShowBackground(true);
		
		IShapeList shapes = parsedSlide.getShapes();
		for (int i = 0; i < shapes.getShapeCount(); i++) {
			DrawingShape shape = shapes.getShape(i);
			if (ShapeUtil.isPlaceholder(shape)) {
				TextHelper.linkText(shape, parsedSlide);
			}
		}
		
		parsedSlide.refreshStyles();
		doc.addPage(parsedSlide);
		
		// create undoable edit that handles image link, slide insertion
		SlideOrderEdit edit = new SlideOrderEdit(ec, ec.getEditorUI().getCurrentSlide(), parsedSlide, null);
		// The index passed is the slide count minus one, read after addPage.
		edit.addEdit(new SlideInsertEdit(ec, parsedSlide, doc.getSlideCount() - 1));
		
		//fix eid and edit aspects of shapes
		remapStyleReferences(doc, templateDoc, parsedSlide);
		
		// get the drawing part to put the new slide
		DrawingPart newlink = templateDoc.getPart(parsedSlide.getOriginalUri());
		// create a new link URI for the slide
		URI linkId = UriHelper.createUri(parsedSlide);
		// The template's part for the slide, found by its original URI, is stored in the current
		// document under a fresh URI created for the copied slide.
		doc.putPart(linkId, newlink);
		parsedSlide.setLinkUri(linkId);
		// Filter registration happens only on request, both for the part here and for the slide
		// and masters below.
		if (registerFilter) {
			ShowFilterContext.register(newlink);
		}
		
		// The relations list is read from the part that ShowFilterContext currently holds and set
		// on the new part; both casts require ShowRelations parts.
		List rels = ((ShowRelations) ShowFilterContext.getInstance().getPart()).getRelations();
		((ShowRelations) newlink).setRelations(rels);
	
		ImageLinkEdit imageEdit = new ImageLinkEdit(ec, parsedSlide, null, newlink);
		ec.getUndoManager().postEdit(imageEdit);
		
		if (registerFilter) {
			ShowFilterContext.register((ShowDocument2) parsedSlide);
		}
		
		// copy info from the old document
		ShowCopyHelper.copyInfo(parsedSlide, templateDoc, doc);
		
		// Rescale text to be visible in the new doc
		float sf = ShowCopyHelper.getScaleFactor(templateDoc.getSlideSize(), doc.getSlideSize());
		// sf is computed once from the template's and the document's slide sizes and applied to
		// the slide and to each copied master.
		ShowActions.scaleShapeTexts(ec, parsedSlide, sf);
		
		// Copy layouts
		List layouts = templateDoc.getMasters();
		for (int i = 0, lcnt = layouts.size(); i < lcnt; i ++) {
			// Each master copy is rebound to the current document, attached to the new slide,
			// added, remapped and recorded in the compound edit. Unlike the slide, masters get no
			// link part.
			SlideMaster layout = ((SlideMaster) layouts.get(i)).copy();
			layout.setId(0);
			layout.setDocument(doc);
			layout.refreshStyles();
			ShapeParenting.attachToSlide(layout, parsedSlide);
			doc.addPage(layout);
			remapStyleReferences(doc, templateDoc, layout);
			if (registerFilter) {
				ShowFilterContext.register(layout);
			}
			
			// The index is read after addPage, so the edit records the master's actual position.
			int idx = doc.getMasters().indexOf(layout);
			SlideInsertEdit layoutEdit = new SlideInsertEdit(ec, layout, idx);
			edit.addEdit(layoutEdit);
			
			// Copy info from the old document
			ShowCopyHelper.copyInfo(layout, templateDoc, doc);
			
			// Rescale text to be visible in the new doc
			ShowActions.scaleShapeTexts(ec, layout, sf);
			}
		
		// The compound edit is closed before it is posted, so the slide and all masters go in as
		// one undo step.
		edit.end();
		ec.getUndoManager().postEdit(edit);
		
		//Since we are only copying, we can just release file resources which 
		//allows the garbage collectors to clean up the bits
		templateDoc.dispose();
		templateDoc = null;
		return parsedSlide;
	}
	
	/**
	 * Rewrites references in slide that point into oldDoc's tables so that they point into
	 * targetDoc's. For a slide, it remaps the image references in its drawing part and the text
	 * styles of the title (level 0) and of body and other (levels 0 to 8). For a master, it remaps
	 * every style set in each placeholder's text. In both cases, the slide's own background image
	 * fill and the image references of all shapes are copied into targetDoc's image store and
	 * replaced. A null slide returns at once.
	 */
	private static void remapStyleReferences(ShowDocument targetDoc, ShowDocument oldDoc, ShowDocument2 slide) {
		if (slide == null) { 
			return;
		}
		
		int styleOffset = -1;
		
		/* iterate over all shapes of this type and fix eid and edit aspects */
		styleOffset = targetDoc.getImageTable().getCount();
		if (slide.isSlide()) {
			DrawingPart slidePart = oldDoc.getPart(slide.getOriginalUri());
			
			// remap the image references of the drawing part
			ArrayList oldImageIds = DrawingPartUtil.getImageRefs(slidePart);
			// Each referenced image entry is added to the target store, and the part's reference
			// is rewritten from the old id to the id that addEntry returns.
			for(int i = 0, cnt = oldImageIds.size(); i < cnt; i++ ) {
				int eid = ((Integer) oldImageIds.get(i)).intValue();
				int newEid = targetDoc.getImageStore().addEntry(oldDoc.getImageStore().getEntry(eid));
				slidePart.replaceImageRef(eid, newEid);	
			}
			
			// remap the text styles of the placeholders
			Slide slideObj = (Slide) slide;
			TextStyles ts = null;

			ts = slideObj.getTextStyles(PlaceholderType.TITLE, 0);
			remapTextStyles(ts, targetDoc, oldDoc, styleOffset);

			// Nine levels, 0 to 8, are remapped for both the body and other placeholder types.
			for (int i = 0; i < 9; i++) {
				ts = slideObj.getTextStyles(PlaceholderType.BODY, i);
				remapTextStyles(ts, targetDoc, oldDoc, styleOffset);

				ts = slideObj.getTextStyles(PlaceholderType.OTHER, i);
				remapTextStyles(ts, targetDoc, oldDoc, styleOffset);
			}
					
		}
		// otherwise the text styles of the placeholder shapes are remapped
		else {
			IShapeList shapes = slide.getShapes();
			for (int i = 0, cnt = shapes.getShapeCount(); i < cnt; i++) {

				DrawingShape shape = shapes.getShape(i);
				if (ShapeUtil.isPlaceholder(shape)) {
					// move text styles
					TextTransferData tt = TextHelper.getText(shape);
					Enumeration e = tt.getStyleNames();
					String ph;
					TextStyles ts = null;
					while (e.hasMoreElements()) {
						ph = (String) e.nextElement();
						ts = tt.getStyles(ph);
						remapTextStyles(ts, targetDoc, oldDoc, styleOffset);
					}
				}
			}			
		}
		
		// remap styles of background object
		if (slide.hasMasterBackground() == false) {
			// Only a background the slide defines itself is remapped; one taken from the master is
			// left alone.
			if (slide.getBackground().isDefined(DrawingShape.FILL)) {
				FillSource ff = slide.getBackground().getFillFormat();
				if (ff.isDefined(FillSource.IMAGE_REF)) {
					int ref = ff.getImageRef();
					// A reference of -1 is left as it is. Otherwise the fill is replaced by a new
					// FillSource that carries only the new image reference.
					if (ref != (-1)) {
						int newref =
								targetDoc.getImageStore().addEntry(
										oldDoc.getImageStore().getEntry(ref));
						ff = new FillSource();
						ff.setImageRef(newref);
						slide.getBackground().setFillFormat(ff);
					}
				}
			}
		}
		
		// remap styles of all shape
		IShapeList list = slide.getShapes();
		remapShapeStyles(list, targetDoc, oldDoc);
	}
	
	/**
	 * Walks list recursively through groups. For every non-group shape, it copies any fill, line
	 * or effect image into targetDoc's store and replaces that format with a new one carrying only
	 * the new reference. Formats whose reference is -1 are left unchanged.
	 */
	private static void remapShapeStyles(
            IShapeList list, ShowDocument targetDoc,
            ShowDocument oldDoc) {

        for(int i=0; i<list.getShapeCount(); i++) {
            DrawingShape shape = list.getShape(i);
            if(shape instanceof GroupShape) {
                GroupShape group = (GroupShape)shape;
                remapShapeStyles(group.getShapes(), targetDoc, oldDoc);
            } else {
                // FillFormat
                FillSource ff = shape.getFillFormat();
                if ( ff.isDefined(FillSource.IMAGE_REF) ) {
                    int ref = ff.getImageRef();
                    if (ref != (-1)) {
                        int newref = targetDoc.getImageStore().addEntry(oldDoc.getImageStore().getEntry(ref));
                        ff = new FillSource();
                        ff.setImageRef(newref);
                        shape.setFillFormat(ff);
                    }
                }

                // LineFormat
                LineFormat lf = shape.getLineFormat();
                if ( lf.isDefined(LineFormat.IMAGE_REF) ) {
                    int ref = lf.getImageRef();
                    if (ref != (-1)) {
                        int newref = targetDoc.getImageStore().addEntry(oldDoc.getImageStore().getEntry(ref));
                        lf = new LineFormat();
                        lf.setImageRef(newref);
                        shape.setLineFormat(lf);
                    }
                }

                // EffectFormat
                EffectFormat ef = shape.getEffectFormat();
                if ( ef.isDefined(EffectFormat.IMAGE_REF) ) {
                    int ref = ef.getImageRef();
                    if (ref != (-1)) {
                        int newref = targetDoc.getImageStore().addEntry(oldDoc.getImageStore().getEntry(ref));
                        ef = new EffectFormat();
                        ef.setImageRef(newref);
                        shape.setEffectFormat(ef);
                    }
                }
            }
        }
    }

    /**
     * Each of the four font references that is defined and not built in is mapped by name through
     * the style name tables. A defined bullet picture is copied into targetDoc at index
     * styleOffset + picref + 1; for example, an offset of 4 and a picref of 2 give index 7.
     */
    private static void remapTextStyles(
	        TextStyles textStyles, ShowDocument targetDoc,
	        ShowDocument oldDoc, int styleOffset) {

	    StyleNameTable curSntab = oldDoc.getStyleNames();
	    StyleNameTable newSntab = targetDoc.getStyleNames();
	    int ref;
	    
	    // remap style references
	    if (textStyles.isDefined(AlignmentConstants.FONT_REF) ) {
	        ref = AlignmentConstants.getFontRef(textStyles);
	        if(!PictureContextHelper.isBuiltIn(ref)) {
	            int newref = findMatchingIndex(ref, curSntab, newSntab);
	            // The setter is called only when the mapped index differs from the original.
	            if (ref != newref) {
	                AlignmentConstants.setFontRef(textStyles, newref);
	            }
	        }
	    }
	    if (textStyles.isDefined(AlignmentConstants.EAST_ASIAN_FONT_REF) ) {
	        ref = AlignmentConstants.getEastAsianFontRef(textStyles);
	        if(!PictureContextHelper.isBuiltIn(ref)) {
	            int newref = findMatchingIndex(ref, curSntab, newSntab);
	            if (ref != newref) {
                    AlignmentConstants.setEastAsianFontRef(textStyles, newref);
                }
	        }
	    }
	    if (textStyles.isDefined(AlignmentConstants.COMPLEX_FONT_REF) ) {
	        ref = AlignmentConstants.getComplexFontRef(textStyles);
	        if(!PictureContextHelper.isBuiltIn(ref)) {
	            int newref = findMatchingIndex(ref, curSntab, newSntab);
	            if (ref != newref) {
                    AlignmentConstants.setComplexFontRef(textStyles, newref);
                }
	        }
	    }
	    if (textStyles.isDefined(AlignmentConstants.BULLET_FONT_REF)) {
	        ref = AlignmentConstants.getBulletFontRef(textStyles);
            if(!PictureContextHelper.isBuiltIn(ref)) {
                int newref = findMatchingIndex(ref, curSntab, newSntab);
                if (ref != newref) {
                    AlignmentConstants.setBulletFontRef(textStyles, newref);
                }
            }
	    }
	    if (textStyles.isDefined(AlignmentConstants.BULLET_PICTURE_REF)) {
	        int picref = AlignmentConstants.getBulletPictureRef(textStyles);
	        ImageInfo ii = oldDoc.getImageInfo(picref);
	        int newpicref = styleOffset + picref + 1;
	        // The image parameters are copied, while the image itself is passed to putImage as it
	        // is.
	        targetDoc.putImage(newpicref, ii.getImage(), ii.getParams().copy());
	        AlignmentConstants.setBulletPictureRef(textStyles, newpicref);
	    }
	}
	
	/**
	 * Looks up the name at ref in the source table and returns the index of that name in the
	 * target table. If the target lacks the name, it is appended and the index returned by add is
	 * used. Repeated calls for the same name therefore yield one index.
	 */
	private static int findMatchingIndex(int ref, StyleNameTable curSntab, StyleNameTable newSntab) {
        String curSpid = curSntab.getName(ref);
        int newref = newSntab.indexOf(curSpid);
        if (newref == -1) {
            newref = newSntab.add(curSpid);
        }
        return newref;
    }
	
	/**
	 * Removes slideObj and each of its masters from the document and from the page order,
	 * detaching their link parts. Everything is posted as one SorterListEdit built with the
	 * current slide and activeSlide.
	 */
	private static void deleteSlideWithUndo(ShowEditorContext ec, Slide slideObj, Slide activeSlide) {
		ArrayList li = new ArrayList();
		li.add(slideObj);
		// add all the masters that belong to the slide
		ArrayList indexes = ec.getShowDocument().getMasterIndices(slideObj);
		// Masters are collected up front, before any page is removed.
		for (int ii = 0, iii = indexes.size(); ii < iii; ii++) {
			int idx = ((Integer) indexes.get(ii)).intValue();
			SlideMaster sm = ec.getShowDocument().getMaster(idx);
			li.add(sm);
		}
		
		// create undoable edit that handles image link and slide removal
		SorterListEdit edit = new SorterListEdit(ec, ec.getEditorUI().getCurrentSlide(), activeSlide, null);
		ArrayList arr = li;
		
		for (int i = 0, icnt = arr.size(); i < icnt; i++) {
			ShowDocument2 shape = (ShowDocument2) arr.get(i);
			// Each removal edit is created while the page is still in the document, but it is
			// added to the compound edit after any ImageLinkEdit for that page.
			SlideRemoveEdit slideEdit = new SlideRemoveEdit(ec, shape);
			ec.getShowDocument().removePage(shape);
			ec.getShowDocument().getPageOrder().remove(shape);
			
			if (shape.getLinkUri() != null) {
				DrawingPart oldlink = ec.getShowDocument().getPart(shape.getLinkUri());
				ec.getShowDocument().removePart(shape.getLinkUri());
				shape.setLinkUri((URI) null);
				ImageLinkEdit ile = new ImageLinkEdit(ec, shape, oldlink, null);
				edit.addEdit(ile);
			}				
			
			edit.addEdit(slideEdit);
		}
		
		edit.end();
		ec.getUndoManager().postEdit(edit);
	}
}
