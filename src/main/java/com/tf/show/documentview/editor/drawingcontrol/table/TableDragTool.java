package com.tf.show.documentview.editor.drawingcontrol.table;

import com.tf.drawing.ShapeFitter;
import com.tf.drawing.StrokeFactory;
import com.tf.show.documentview.editor.DrawingEditor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/**
 * Base tool for dragging over a table. Points are kept in real (viewport-corrected) coordinates.
 * Outlines are drawn in XOR mode, so drawing the same shape a second time erases it.
 */
public class TableDragTool
{
    
    /** 마우스 시작점 */
    protected Point startPoint;
    
    /** 마우스 끝점 */
    protected Point endPoint;
    
    /** DrawingEditor */
    protected DrawingEditor editor;
    
    /** 미리보기 마우스 영역 */
    protected Shape previewShape;
    
    /** Shape의 영역 */
    protected Shape highlightShape;
    
    protected TableMouseHandler tableController;
    
    protected int lineStyle = 0;
    
    

    /**
     * Tool 생성자
     *   
     * @param mouseHandler
     * @param editor 
     */
    TableDragTool(TableMouseHandler mouseHandler, DrawingEditor editor) {
        tableController = mouseHandler;
        this.editor = editor;
    }
    
    /**
     * 마우스가 눌렸을때 호출되는 함수
     * @param e 
     */
    public void mousePressed(MouseEvent e) {
        // Event points come from the source component, so they are first mapped onto the canvas
        // and then into real coordinates.
        startPoint = SwingUtilities.convertPoint((Component)e.getSource(), e.getPoint(), editor.getCanvas());
        // 실제 row, col size를 변경했을 경우에는 영점이 바뀌는걸 처리해줌.
        startPoint = editor.getViewport().getRealPoint(startPoint);
        // Paired with the end call in endDrag.
        editor.getDragMonitor().begin();
    }

    /**
     * 마우스가 눌린채 드래그 될 때호출
     * 
     * @param e
     */
    public void mouseDragged(MouseEvent e) {
        Point p = SwingUtilities.convertPoint((Component)e.getSource(), e.getPoint(),editor.getCanvas());
        endPoint = editor.getViewport().getRealPoint(p); // 실제 row, col size를 변경했을 경우에는 영점이 바뀌는걸 처리해줌.
    }
    
    /**
     * 마우스가 릴리스될때
     */
    public boolean mouseReleased(MouseEvent e) {
        // Without a recorded press there is nothing to finish, so only endPoint is cleared.
        if(startPoint != null)
        {
            endDrag();  // 드래그를 물고 있다가 마우스를 떼는 것으로 생각하여 endDrag()
        }
        
        endPoint = null;
        
        return true;
    }

    /**
     * Clears outlines and points like endDrag, but does not call the drag monitor's end.
     */
    public void reset() {
        // 클리어 작업
        if(previewShape != null)
        {
            // 기존 Preview 지우기
            clearPreview();
        }
        if(highlightShape != null)
        {
            // 기존 Highlight 지우기
            clearHighlight();
        }
        
        startPoint = endPoint = null;
        previewShape = null;
    }
    /**
     * 마우스를 떼었을 경우에 데이터를 정리해 주기 위해 호출한다.
     *
     */
    public void endDrag() {
        // 클리어 작업
        if(previewShape != null)
        {
            // 기존 Preview 지우기
            clearPreview();
        }
        if(highlightShape != null)
        {
            // 기존 Highlight 지우기
            clearHighlight();
        }
        
        startPoint = endPoint = null;
        previewShape = null;
        editor.getDragMonitor().end();
    }
    
    
    /**
     * row,col을 그리는 곳
     * @param g2d
     * @param shape
     */
    protected void paintOutline(Graphics2D g2d, Shape shape) {
        // Fits the shape from its own bounds into the viewport's real rectangle for those bounds.
        Rectangle boundBox = shape.getBounds();
        Rectangle realRect = editor.getViewport().getRealRect(boundBox); // 실제 row, col size를 변경했을 경우에는 영점이 바뀌는걸 처리해줌.
        g2d.draw(new ShapeFitter(shape.getBounds2D()).fit(shape, realRect));
    }
    
    /**
     * 이전의 row,col편집영역 마우스preview영역을 지워줌.
     */
    protected void clearPreview() {
        Graphics2D g2d = (Graphics2D) editor.getCanvas().getGraphics();
        
        // Uses XOR with the same color and stroke as showPreview, so redrawing the stored shape
        // restores the pixels underneath.
        g2d.setXORMode(Color.LIGHT_GRAY);
        g2d.setColor(Color.BLACK);
        g2d.setStroke(StrokeFactory.DEFAULT_STROKE);
        
        // previewShape must be non-null here; callers check before calling.
        paintOutline(g2d, previewShape);
        g2d.dispose();
        previewShape = null;
    }
    
    /**
     * 이전의 Highlight영역을 지워줌.
     */
    protected void clearHighlight() {
        Graphics2D g2d = (Graphics2D) editor.getCanvas().getGraphics();
        
        g2d.setXORMode(Color.LIGHT_GRAY);
        g2d.setColor(Color.RED);
        g2d.setStroke(StrokeFactory.createStroke(3.0f, lineStyle));
        
        // showHighlight gets its own graphics with the same XOR settings, so this second draw of
        // the stored shape erases it.
        showHighlight(highlightShape);
        g2d.dispose();
        highlightShape = null;
    }
    
    /**
     * 마우스preview영역을 보여줌.
     * @param shape
     */
    protected void showPreview(Shape shape) {
        Graphics2D g2d = (Graphics2D) editor.getCanvas().getGraphics();
        
        g2d.setXORMode(Color.LIGHT_GRAY);
        g2d.setColor(Color.BLACK);
        g2d.setStroke(StrokeFactory.DEFAULT_STROKE);
        
        paintOutline(g2d, shape);
        g2d.dispose();
        previewShape = shape;
    }
    
    /**
     * Highlight영역을 보여줌.
     * @param shape
     */
    protected void showHighlight(Shape shape) {
        Graphics2D g2d = (Graphics2D) editor.getCanvas().getGraphics();
        
        g2d.setXORMode(Color.LIGHT_GRAY);
        g2d.setColor(Color.RED);
        g2d.setStroke(StrokeFactory.createStroke(3.0f, lineStyle));
        
        Rectangle boundBox = shape.getBounds();
        Rectangle realRect = editor.getViewport().getRealRect(boundBox); // 실제 row, col size를 변경했을 경우에는 영점이 바뀌는걸 처리해줌.
        g2d.draw(new ShapeFitter(shape.getBounds2D()).fit(shape, realRect));
        g2d.dispose();
    }

}
