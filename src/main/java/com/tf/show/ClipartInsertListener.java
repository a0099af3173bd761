/*
 * Turns a chosen clipart into a picture shape on the current drawing model. The event's bytes are
 * decoded into an ImageBuffer, which is stored in the model's shape style and referenced from a
 * new shape placed at the context's insert bounds. The shape is added and selected between one
 * edit-context begin and end, and a ShapeAction is dispatched. When a shape to replace was given
 * at construction, the new shape takes that shape's fitted bounds and layout, the old shape is
 * removed, and a second ShapeAction follows before the edit is closed and updated.
 */
package com.tf.show;

import com.tf.common.debug.DebugCategory;
import com.tf.common.debug.DebugLog;
import com.tf.common.imageutil.ImageBuffer;
import com.tf.drawing.DrawingContext;
import com.tf.drawing.DrawingModel;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.PictureData;
import com.tf.drawing.ShapeMover;
import com.tf.drawing.handler.ShapeAction;
import com.tf.drawing.util.ImageUtil;
import com.tf.showviewer.util.BoundsUtil;
import com.tf.showviewer.util.ShowUtil;
import com.tf.xcom.clipart.event.ClipartAdapter;
import com.tf.xcom.clipart.event.ClipartEvent;
import com.thinkfree.io.IoUtil;

import java.awt.Dimension;

class ClipartInsertListener extends ClipartAdapter
{
	private DrawingContext drawingContext;
	/**
	 * Null means a plain insertion; otherwise the inserted picture takes this shape's place in the
	 * shape list.
	 */
	private DrawingShape replacedShape;

	public ClipartInsertListener(DrawingContext drawingContext, DrawingShape replacedShape)
	{
		this.drawingContext = drawingContext;
		this.replacedShape = replacedShape;
	}

	/**
	 * 클립아트 선택시 삽입
	 * @param evt 클립아트의 선택 이벤트 정보
	 */
	public void insertClipart(ClipartEvent evt)
	{
		DrawingModel model = drawingContext.getModel();

		DrawingShape shape = ShapeMover.createPictureShape(model);
		
		byte[] img = evt.getImageData();
		
		int type = ImageUtil.getImageType(evt.getImageFormat());
		ImageBuffer image = null;
		
		try {
			// On a decoding error the error is logged and nothing is inserted.
			image = new ImageBuffer(IoUtil.wrap(img), type);
			// Images of types 3 and 0 pass through ImageUtil.convert before they are stored; other
			// types are kept as decoded.
			if(type == 3 || type == 0) {
			    image = ImageUtil.convert(image);
			}
		} catch (Throwable t) {
		    DebugLog.error(DebugCategory.SHOW, t.getMessage(), t);
		    return;
		}
		
		//set PictureData
		int ii = model.getShapeDefaults().getStyle().addImage(image);
		PictureData pict = new PictureData();
		pict.setImageIndex(ii);
		shape.setPictureData(pict);
		
		//set Position
		Dimension imageSize = ImageUtil.getImageSize(image);
		shape.setBounds(drawingContext.getInsertBounds(imageSize));
		
		// The existing selection is deactivated first, so after the add only the new shape is
		// shown as selected.
		model.getShapeList().getSelection().setActive(false);
		
	    drawingContext.getEditContext().begin();
	    model.getShapeList().add(shape);
	    shape.setSelected(true);
		
		ShapeAction act = new ShapeAction(drawingContext, shape, 4);
		drawingContext.getEventDispatcher().dispatch(act);
		
		//if replace
		if (replacedShape != null)
		{
			// Fill and line properties are removed, and the insert bounds set above are replaced
			// by the replaced shape's bounds as adjusted by BoundsUtil.fitBounds.
			shape.removeProperty(DrawingShape.FILL_FORMAT);
			shape.removeProperty(DrawingShape.LINE_FORMAT);
			shape.setBounds(BoundsUtil.fitBounds(shape, ShowUtil.getBounds(this.replacedShape)));
			shape.setLayout(this.replacedShape.getLayout());
			
			//remove the replaced shape
			model.getShapeList().remove(replacedShape);
			
			ShapeAction act2 = new ShapeAction(drawingContext, shape, 5);
			drawingContext.getEventDispatcher().dispatch(act2);
		            
		}
		
		drawingContext.getEditContext().end();
		drawingContext.getEditContext().update();
	}

}
