package com.tf.show.documentview.editor.drawingcontrol.table;

import com.tf.drawing.DrawingDocument;
import com.tf.drawing.IShapeList;
import com.tf.drawing.StrokeFactory;
import com.tf.show.documentview.editor.DrawingEditor;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.doc.beltran.Beltran;
import com.tf.showviewer.doc.beltran.BeltranFactory;
import com.tf.showviewer.doc.beltran.context.BeltranContext;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;

/**
 * Table Create 영역에 관한 기능을 모아놓은 Class
 *
 * TableCreateTool.java
 *
 */
public class TableCreateTool extends TableDragTool
{
    
    /**
     * Lower limit applied to both width and height when the table is created.
     */
    private final int minSize = 600;
    
    /**
     * @param mouseController
     * @param editor
     */
    TableCreateTool(TableMouseHandler mouseController, DrawingEditor editor) {
        super(mouseController, editor);
    }
    
    /**
     * 마우스가 눌린채 드래그 될 때호출
     * 
     * @param e
     */
    @Override
    public void mouseDragged(MouseEvent e) {
        
        // Drags without a recorded press are ignored.
        if(startPoint == null) {
            return;
        }
        
        super.mouseDragged(e);
        
        int x, y, width, height;
        
        // Orders the two points so the rectangle has a positive size in any drag direction. For
        // example, start (500, 300) and end (200, 100) give x 200, y 100, width 300, height 200.
        if(startPoint.getX() > endPoint.getX()) {
            x = endPoint.x;
            width = startPoint.x - endPoint.x;
        }
        else {
            x = startPoint.x;
            width = endPoint.x - startPoint.x;
        }
        
        if(startPoint.y > endPoint.y) {
            y = endPoint.y;
            height = startPoint.y - endPoint.y;
        }
        else {
            y = startPoint.y;
            height = endPoint.y - startPoint.y;
        }
        
        Rectangle2D.Double rect = new Rectangle2D.Double(x, y, width, height);
        
        if(previewShape != null)
        {
            // An unchanged outline is left in place; erasing and redrawing it would only flicker.
            if(previewShape.getBounds().equals(rect.getBounds())) return;
            //기존 preview 지우기
            clearPreview();
        }
        
        // 새로운 Preview 추가
        Graphics2D g2d = (Graphics2D) editor.getCanvas().getGraphics();
        
        g2d.setXORMode(Color.LIGHT_GRAY);
        g2d.setColor(Color.BLACK);
        g2d.setStroke(StrokeFactory.DEFAULT_STROKE);
        
        paintOutline(g2d, rect);
        g2d.dispose();
        previewShape = rect;
    }
    
    /**
     * Table Create Tool 에서 마우스가 릴리스될때
     * 
     * @param e
     */
    @Override
    public boolean mouseReleased(MouseEvent e) {
        boolean isClick = false;
        if(startPoint != null)
        {
            // 생성
            if(endPoint == null )
            {
                // mouse drag 없이 릴리스되어 endPoint가 셋팅되지 않은 경우 시작점으로 대체
                endPoint = new Point(startPoint);
            }
            
            // Moves shorter than 50 count as a click. Nothing is created, the drag begun on the
            // press is ended, and true is returned.
            if( endPoint.distance(startPoint) < 50)
            {
                // 드레그를 일정거리 이내에서 한거라면 마우스 클릭이라고 판단하고 끝냄.
                endDrag();
                
                isClick = true;
            }
            else
            {
                Rectangle rect;
                if( previewShape == null ) {    // mouse drag로 preview shape이 만들어지지 않았을 때
                    // Fallback size of 1800 by 1800, placed at endPoint, used when no outline was
                    // drawn.
                    rect = new Rectangle(endPoint.x, endPoint.y, 1800, 1800);
                }
                else {                          // mouse drag 즉 preview shape이 이전에 존재할 때
                    // Copied so createTable can resize it without changing the preview shape.
                    rect = new Rectangle(previewShape.getBounds());
                    //preview 지우기
                    clearPreview();
                }
                
                // table 추가.
                createTable(rect);

                // 생성 마무리
                endDrag();
            }
        }
        
        endPoint = null;
        
        return isClick;
    }
    
    /**
     * Table 생성
     * @param rect
     */
    private void createTable(Rectangle rect) {
        // Rect is enlarged in place; for example, 200 by 900 becomes 600 by 900.
        if(rect.width < minSize) {
            rect.width = minSize;
        }
        
        if(rect.height < minSize) {
            rect.height = minSize;
        }
        
        DrawingDocument document = editor.getDocument();
        
        BeltranContext beltran_context = editor.getBeltranSupport().getContext();
        int newID = 1;
        boolean bInitAsDrawing = editor.getSettings().getOptions().isSet(152);
        

        Beltran newTable = BeltranFactory.createBeltran(1, newID,  rect, (ShowDocument2)document,  beltran_context, false, bInitAsDrawing);
        
        IShapeList drawingGroup = document.getShapeList();
        com.tf.drawing.undo.UndoManager undoManager = editor.getUndoManager();
        
        // undo manager에 넣기
        undoManager.beginEdit();
        // Adding and selecting inside one edit lets a single undo reverse both.
        drawingGroup.add(newTable);
        
        tableController.selectObject(newTable);
        
        undoManager.endEdit();
        undoManager.commit();
        
        // Runs after commit, outside the recorded edit.
        tableController.postAction(newTable, 4);
        
        // 생성된 테이블의 뷰 갱신
        editor.getViewport().findView(newTable).getLayoutHandler().update(false);
        
        
    }
}
