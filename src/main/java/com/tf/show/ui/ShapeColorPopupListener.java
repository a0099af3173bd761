/*
 * Extends DrawingColorListener so that extra color choosers, registered through addChooser, follow
 * the chooser the superclass manages. The line and font hooks push a color to every registered
 * chooser, or -1 when no color applies, while the fill hook works only on the chooser passed in.
 * Colors come from the editor's color scheme, from the first or last shape of the current
 * selection and, for fonts, from the viewer state of the ribbon condition.
 */
package com.tf.show.ui;

import com.tf.common.control.TFColorChooser;
import com.tf.drawing.ColorRef;
import com.tf.drawing.ColorScheme;
import com.tf.drawing.DrawingContext;
import com.tf.drawing.DrawingSelection;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.FillValue;
import com.tf.drawing.IShapeList;
import com.tf.drawing.ShapeHost;
import com.tf.drawing.ui.DrawingColorListener;
import com.tf.drawing.util.ColorUtils;
import com.tf.drawing.util.SelectionUtils;
import com.tf.drawing.util.ShapeUtils;
import com.tf.show.documentview.editor.DrawingEditor;
import com.tf.show.uistate.TextAttributeState;
import com.tf.showviewer.ui.ViewerState;

import java.util.ArrayList;

public class ShapeColorPopupListener extends DrawingColorListener {
    /**
     * Choosers registered by addChooser, kept in insertion order without duplicates; the line and
     * font hooks update them, the fill hook does not.
     */
    private ArrayList choosers = new ArrayList();

    public ShapeColorPopupListener(DrawingContext context, int colorType) {
        super(context, colorType);
    }

    /**
     * After the superclass has handled the source chooser, every added chooser gets the same
     * color, or -1 when there is no common color.
     */
    @Override
    protected void updateLineChooser(DrawingContext context, TFColorChooser tfcolorchooser) {
        // Runs before the loop so the passed chooser is handled first; the loop then copies the
        // inherited color and shape onto each registered chooser.
        super.updateLineChooser(context, tfcolorchooser);
        for (TFColorChooser tfcolorchooser1 : (ArrayList<TFColorChooser>) choosers) {
            if(color != null) {
                ColorUtils.setChooserColor(tfcolorchooser1, color, shape, context);
            } else {
                tfcolorchooser1.setSelectedColor(-1);
            }
        }

    }

    protected void updateFontChooser(DrawingContext drawingcontext, TFColorChooser tfcolorchooser) {
        // Does nothing unless the context is a DrawingEditor; the passed chooser itself is never
        // touched here, only the registered ones.
        if(drawingcontext instanceof DrawingEditor) {
            DrawingEditor drawingeditor = (DrawingEditor)drawingcontext;
            ColorScheme colorscheme = drawingeditor.getColorScheme();
            ShapeHost shapehost = drawingeditor.getDocument();
            TextAttributeState textattributestate = (TextAttributeState) drawingeditor.getEditorContext().getUIStateManager().getCondition("RibbonCondition");
            // resetCache is called before getViewerState so the font color below is read only
            // after the cached state has been reset.
            textattributestate.resetCache();
            ViewerState viewerstate = textattributestate.getViewerState();
            if(viewerstate.fontColor != null) {
                FillValue fillvalue = viewerstate.fontColor;
                DrawingSelection drawingselection = new DrawingSelection(drawingeditor.getSlideView().getSlide().getSelection());
                // With a font color but an empty selection, the registered choosers are left
                // unchanged; otherwise each gets the scheme and the color resolved against the
                // first selected shape.
                if(drawingselection.size() > 0) {
                    DrawingShape drawingshape = drawingselection.getShape(0);
                    for (TFColorChooser tfcolorchooser1 : (ArrayList<TFColorChooser>) choosers) {
                        colorscheme.applyTo(tfcolorchooser1, shapehost);
                        ColorUtils.setChooserColor(tfcolorchooser1, fillvalue, drawingshape, colorscheme);
                    }

                }
            } else {
                // With no font color, each registered chooser still gets the scheme, then -1 as
                // its selected color.
                for (TFColorChooser tfcolorchooser1 : (ArrayList<TFColorChooser>) choosers) {
                    colorscheme.applyTo(tfcolorchooser1, shapehost);
                    tfcolorchooser1.setSelectedColor(-1);
                }

            }
        }
    }

    /**
     * Unlike the other hooks, this one updates only the passed chooser; the scheme is applied
     * first, so a null host, shape list or selection still leaves the chooser with the current
     * scheme.
     */
    protected void updateFillChooser(DrawingContext drawingcontext, TFColorChooser tfcolorchooser) {
        DrawingEditor drawingeditor = (DrawingEditor)drawingcontext;
        ColorScheme colorscheme = drawingeditor.getColorScheme();
        ShapeHost shapehost = drawingeditor.getDocument();
        colorscheme.applyTo(tfcolorchooser, shapehost);
        if(shapehost == null) {
            return;
        }
        IShapeList ishapelist = shapehost.getShapeList();
        if(ishapelist == null) {
            return;
        }
        DrawingSelection drawingselection = SelectionUtils.expandGroups(ishapelist.getSelection(), true);
        if(drawingselection == null) {
            return;
        }
        ColorRef colorref = null;
        boolean mismatch = false;
        DrawingShape drawingshape = null;
        int skipOffset;
        if(drawingselection.size() > 0) {
            // Shapes with the property must all come before the others and share one color.
            skipOffset = 0;
            for(int selectionIndex = 0; selectionIndex < drawingselection.size(); selectionIndex++) {
                // skipOffset drops by one for each shape lacking FILL_FORMAT, so a shape that has
                // it after such a shape fails the index test: for [A with, B without, C with], C
                // at index 2 expects 1 and sets mismatch.
                int expectedIndex = selectionIndex + skipOffset;
                drawingshape = drawingselection.getShape(selectionIndex);
                // A single shape that is not fillable marks the whole selection as mismatched.
                if(!ShapeUtils.isFillable(drawingshape)) {
                    mismatch = true;
                    break;
                }
                if(drawingshape.hasProperty(DrawingShape.FILL_FORMAT)) {
                    if(selectionIndex != expectedIndex) {
                        mismatch = true;
                        break;
                    }
                    if(colorref != null) {
                        // Each later fill color is compared by its getDrawingColor value against
                        // the first shape that had FILL_FORMAT.
                        if(!colorref.getDrawingColor().equals(drawingshape.getFillColor().getDrawingColor())) {
                            mismatch = true;
                            break;
                        }
                    } else {
                        colorref = drawingshape.getFillColor();
                    }
                } else {
                    skipOffset--;
                }
            }

            if(!mismatch) {
                // Without a mismatch the loop ran to the end, so drawingshape is the last shape in
                // the selection.
                ColorUtils.setChooserColor(tfcolorchooser, colorref, drawingshape, drawingcontext);
            } else {
                // A mismatch sets selected color 0; an empty selection skips this block and leaves
                // the chooser with only the scheme applied.
                tfcolorchooser.setSelectedColor(0);
            }
        }
    }

    public void addChooser(TFColorChooser tfcolorchooser) {
        // Null and already registered choosers are ignored, so repeated registration never adds
        // the same chooser twice.
        if(tfcolorchooser != null && !choosers.contains(tfcolorchooser)) {
            choosers.add(tfcolorchooser);
        }
    }
}
