/*
 * Static helpers for the task panes: handing shapes to the document controller and refreshing the
 * views that show them, collecting shapes by section and sections by shape, describing a shape
 * with a localized string, and styling panels. The localized strings come from a bundle loaded by
 * initResources, which must run before getString is used.
 */
package com.tf.show.ui.taskpane;

import com.tf.common.control.TFSpinControl;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.ShapeGroup;
import com.tf.drawing.ShapeNode;
import com.tf.show.common.AutoRecoverManager;
import com.tf.show.ui.EditorBasePane;
import com.tf.showviewer.common.ResourceStrings;
import com.tf.showviewer.doc.Section;
import com.tf.showviewer.doc.ShowDocument;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.doc.beltran.Beltran;
import com.tf.showviewer.doc.drawingmodel.PlaceholderShape;
import com.tf.showviewer.ui.SideViewType;
import com.tf.showviewer.util.ShowUtil;
import com.tf.showviewer.util.SlideLookup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.MissingResourceException;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class TaskPaneUtils {
	
	
	public static void deleteShapesAndRefresh(EditorBasePane parent, List allShapes,
			List selectedShapes) {

		// The controller must be an AutoRecoverManager and every list element a ShowDocument2, or
		// the casts throw ClassCastException.
		AutoRecoverManager drawManager = (AutoRecoverManager) parent.getDocumentPane()
				.getDocumentController();
		// A non-empty selection wins; allShapes is used only when selectedShapes is null or empty,
		// and nothing is passed when both are null.
		if (selectedShapes != null && selectedShapes.size() > 0) {
			Iterator it = selectedShapes.iterator();
			while (it.hasNext()) {
				ShowDocument2 drawingNode = (ShowDocument2) it.next();
				drawManager.appendNode(drawingNode);
			}
		} else if (allShapes != null) {
			Iterator it = allShapes.iterator();
			while (it.hasNext()) {
				ShowDocument2 drawingNode = (ShowDocument2) it.next();
				drawManager.appendNode(drawingNode);
			}
		}

		// Refresh the drawing layer
		com.tf.showviewer.documentview.sorter.SlideSorter viewOrder = null;
		// At most one sorter is refreshed: in view mode 0 or 4 the side sorter, and only while the
		// side view is visible and set to SORTER; in mode 1 the main sorter; any other mode skips
		// this step.
		if (parent.getViewMode() == 0
				|| parent.getViewMode() == 4) {
			if (parent.isSideViewVisible()
					&& parent.getSideViewType() == SideViewType.SORTER) {
				viewOrder = parent.getSideSorter();
			}
		} else if (parent.getViewMode() == 1) {
			viewOrder = parent.getSorter();
		}
		if (viewOrder != null) {
			viewOrder.refresh();
		}

		// Update select pane that needs an update after deletion possibly.
		parent.getRibbonActions().getDrawingToolBar().update();
		parent.getRibbonActions().getDrawingToolBar().updateChooserState();

		parent.getEditView().refresh();
	}


	/**
	 * Delete all the shapes in the parent's selection object.
	 * @param parent presentation object being edited.
	 */
	public static void deleteSelection(EditorBasePane parent) {
		
		// Both lists are null, so deleteShapesAndRefresh skips its append loops and only runs its
		// refresh steps before the status bar update.
		deleteShapesAndRefresh(parent, null, null);

		// update the status bar.
		parent.getStatusBar().update();
		parent.getRibbonActions().getDrawingToolBar().update();
	}
	
    public static List getShapesOf(Section section) {
        List shapes = new LinkedList();
        ShowDocument doc = section.getDocument();
        List docs = doc.getSlideIndices(section);
        // Shapes are gathered slide by slide in the section's slide order, and within a slide in
        // the order of its shape indices.
        for (Iterator i = docs.iterator(); i.hasNext();) {
            int docIndex = ((Integer) i.next()).intValue();
            List shapeIndices = doc.getShapeIndices(doc.getSlide(docIndex));
            for (Iterator j = shapeIndices.iterator(); j.hasNext();) {
                int shapeIndex = ((Integer) j.next()).intValue();
                shapes.add(doc.getShape(shapeIndex));
            }
        }
        return shapes;
    }
    
    public static List getSlidesOf(Collection shapes) {
        List slides = new ArrayList();
        if (shapes != null && shapes.size() > 0) {
            for (Iterator i = shapes.iterator(); i.hasNext(); ) {
                ShowDocument2 shape = (ShowDocument2) i.next();
                Section section =
                        SlideLookup.getSection(
                                shape.getDocument(), shape);
                // Keeps first-seen order and drops duplicates and shapes with no section; null or
                // empty input yields an empty list. The contains check makes this quadratic in the
                // number of sections found.
                if (section != null && !slides.contains(section)) {
                    slides.add(section);
                }
            }
        }
        return slides; 
    }
  
	private static com.tf.common.util.LocalizedBundle resourceBundle;

    /**
     * init resources
     *
      * 
     */
    public final static void initResources() {
        // resource bundle
        resourceBundle =
                com.tf.common.util.LocalizedBundle.getBundle("com.tf.show.resources.ShowTaskPaneResource",
                  ShowUtil.getLocale(), ShowUtil.class.getClassLoader());
    }
    
    public final static com.tf.common.util.LocalizedBundle getResourceBundle() {
        return resourceBundle;
    }

    /**
     * Get string from resource
     *
     * @param
     *                key
     * @return String Return string
     */
    public final static String getString(String key) {
        // Throws NullPointerException if initResources has not run, since resourceBundle is still
        // null.
        return resourceBundle.getString(key);
    }
    
    
    
    /**
     * @param panel The panel to format
     */
    public static void stylePanel(JPanel panel) {
        // Order matters: makeTransparent also clears opacity on the panel itself, so opacity and
        // the theme background are set again afterwards, leaving only the descendants transparent.
        makeTransparent(panel);
        panel.setOpaque(true);
        panel.setBackground(PaneConstants.themeColor);
    }
    
    /**
     * Make the component and its subcomponents transparent
     */
    public static void makeTransparent(JComponent comp) {
        int i = comp.getComponentCount();
        Object sub = null;
        // Children are handled first, depth-first; children that are not JComponents are not
        // descended into.
        for (int j=0; j<i; j++) {
            if (comp.getComponent(j) instanceof JComponent) {
                makeTransparent((JComponent)comp.getComponent(j));
            }
        }
        // Transparent as well for JPanel, JLabel and buttons
        if ((comp instanceof JPanel ||
             comp instanceof JLabel ||
             comp instanceof AbstractButton) && !(comp instanceof TFSpinControl)) {
            // A TFSpinControl keeps its own opacity, though its children were already made
            // transparent by the loop above.
            comp.setOpaque(false);
        }
    }
    
    public static final String describeShape(DrawingShape shape) {
        String desc = null;

        if (shape == null) {
            return desc;
        }

        int shapeType = shape.getShapeType();

        // Checks run in this order, so a shape matching several takes the first: a Beltran is a
        // table, a ShapeGroup a group, a placeholder whose index is not -2 is described by its
        // type, then WordArt, then the per-type description.
        if (shape instanceof Beltran) {
            desc = ResourceStrings.getString("IDS_ETC_SHAPE_DESC_TABLE");
        } else if (shape instanceof ShapeGroup) {
            desc = com.tf.drawing.action.ShapeDescriptions
                    .getString("IDS_SHAPE_DESC_GROUP");
        } else if (shape instanceof PlaceholderShape
                && ((PlaceholderShape) shape).getPlaceholderIndex() != -2) {
            desc = describePlaceholder((PlaceholderShape) shape);
        
        } else if( com.tf.drawing.util.ShapeTypes.isWordArt(shapeType)) {
        	desc = com.tf.drawing.action.ShapeDescriptions.getString("IDS_SHAPE_DESC_WORDART");
        } else {
            try {
            	desc = com.tf.drawing.action.ShapeDescriptions.getShapeDescription(shapeType);
            } catch (MissingResourceException mre) {
            	desc = null;
            }
        }

        // Also catches placeholder types that describePlaceholder leaves null, for example type 5.
        if (desc == null || desc.trim().length()<1) { // no resource for shapeType?
            desc = com.tf.drawing.action.ShapeDescriptions.getString("IDS_SHAPE_DESC_OBJECT");
        }

        return desc;
    }
    
    private static final String describePlaceholder(PlaceholderShape ph) {
        String desc = null;
        int phType = ph.getPlaceholderType();
        // Types 1 and 7 map to the title string, 2, 8 and 9 to text, 11 to table; any other type
        // returns null.
        switch (phType) {
        case 1:
        case 7:
            desc = ResourceStrings.getString("IDS_ETC_SHAPE_DESC_PLACEHOLDER_TITLE");
            break;
        case 2:
        case 8:
        case 9:
            desc = ResourceStrings.getString("IDS_ETC_SHAPE_DESC_PLACEHOLDER_TEXT");
            break;
        case 11:
            desc = ResourceStrings.getString("IDS_ETC_SHAPE_DESC_TABLE");
            
        }
        return desc;
    }
    
    public static void addShape(List l, ShapeNode shape, boolean atFront) {
        // Duplicates by equals are ignored. Inserting at the front rebuilds the same list in
        // place, so callers holding it see the change: [a, b] with c at the front becomes [c, a,
        // b].
        if (!l.contains(shape)) {
                if (atFront) {
                    List copy = new ArrayList();
                    copy.addAll(l);
                    l.clear();
                    l.add(shape);
                    l.addAll(copy);
                } else {
                    l.add(shape);
                }
        }
    }

    /**
     * Redraws the views and thumbnails after the colors or design of pages changed; every cached
     * thumbnail is dropped, so the given lists only name what changed.
     */
    public static void refreshSlides(EditorBasePane parent, List shapes, List pages) {
        parent.getThumbnailCache().invalidate();
        parent.getEditView().refresh();
    }
}
