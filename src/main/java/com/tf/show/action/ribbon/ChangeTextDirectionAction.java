/*
 * Toggles text between horizontal and East Asian vertical direction for the selected shapes and
 * table cells, and keeps the toggle's selected state in step with the current selection.
 * updateState keeps the application from the first UIState it sees, and every later call,
 * actionPerformed included, reaches the editor pane through that field, so a state update must
 * arrive before the action runs. The action is selected when no examined object or cell has
 * horizontal text, and actionPerformed reads that state to pick the direction to write. Table cell
 * changes are posted as cell edits and other shape changes fall within the drawing undo recording,
 * all inside one compound undo unit.
 */
package com.tf.show.action.ribbon;

import com.tf.drawing.CellFormatSpec;
import com.tf.drawing.ClientTextbox;
import com.tf.drawing.DrawingObject;
import com.tf.drawing.DrawingSelection;
import com.tf.drawing.FixedTextShape;
import com.tf.drawing.undo.DrawingUndoRecorder;
import com.tf.show.documentview.editor.DrawingEditor;
import com.tf.show.documentview.editor.EditorView;
import com.tf.show.text.ShowTextBlock;
import com.tf.show.ui.EditorBasePane;
import com.tf.show.uistate.AllHaveTextCondition;
import com.tf.show.undo.ShowUndoManager;
import com.tf.show.undo.edit.table.CompositeEdit;
import com.tf.show.undo.edit.table.TableCellUndoEdit;
import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.action.ShowAction;
import com.tf.showviewer.common.ShowOptions;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.doc.beltran.Beltran;
import com.tf.showviewer.doc.beltran.TableCell;
import com.tf.showviewer.doc.beltran.TableElementList;
import com.tf.showviewer.doc.beltran.TableRow;
import com.tf.showviewer.doc.beltran.handler.CellLocator;
import com.tf.showviewer.doc.beltran.handler.TableSelection;
import com.tf.showviewer.doc.beltran.simpletype.STTextVerticalType;
import com.tf.showviewer.doc.drawingmodel.BodyProperties;
import com.tf.showviewer.doc.drawingmodel.ShapeTextbox;
import com.tf.showviewer.slideview.beltranview.BeltranView;
import com.tf.showviewer.text.CellSelection;
import com.tf.showviewer.ui.EditMode;
import com.tf.showviewer.uistate.UIState;
import com.tf.showviewer.util.ShapeUtil;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Changes the text direction between horizontal and East Asian vertical.
 */
public class ChangeTextDirectionAction extends ShowAction{
  
  /** application */
  private IShowApplication application;
  
  /**
   * Plug in accepted Condition to this action object.
   */
  protected void initConditions(){
    if(conditionNames == null){
      conditionNames = new ArrayList();
    }
    
    conditionNames.add("AllHaveTextCondition");
    conditionNames.add("RibbonCondition");
  }
  
  /**
   * Receives a newly generated UIState. Text attribute states update the
   * selected state of this action, all others go to the base action.
   *
   * @param uiState the newly generated UIState.
   */
  @Override
  public synchronized void updateState(UIState uiState){
    // The application is taken once and then kept; actionPerformed and updateTextDirectionState
    // use it without a null check, so they depend on an earlier updateState call.
    if(application == null){
      application = uiState.getApplication();
    }
    
    if (uiState.isTextAttributeState())
    {
       updateTextDirectionState(uiState);
    }
    else  if (uiState instanceof AllHaveTextCondition){
      // Base enabling runs first. Then any FixedTextShape in the selection disables the action,
      // and a disabled action is never shown selected. UIStates of any other kind go to the base
      // action.
      super.updateState(uiState);
      
      if(isEnabled()){
        DrawingEditor drawingEditor = ((EditorBasePane) application.getIBasePane()).getDrawingEditor();
        DrawingSelection drawingSelection = drawingEditor.getSelection();
        
        for(int i = 0; i < drawingSelection.size(); i++)
        {
          Object drawingObject = drawingSelection.get(i);
          if ( drawingObject instanceof FixedTextShape )
          {
            setEnabled(false);
            break;
          }
        }
      }
      
      
      if(isEnabled() == false){
        setSelected(false);
      }
    }
    else {
      super.updateState(uiState);
    }
    
    
  }
  
  
  /**
   * Selects the action when none of the selected objects has horizontal text. The uiState argument
   * is never read, which is why actionPerformed can pass null. Nothing changes while the action is
   * disabled or no text editor is open.
   */
  public void updateTextDirectionState(UIState uiState)
  {
    if(isEnabled()) {
      DrawingEditor drawingEditor = ((EditorBasePane) application.getIBasePane()).getDrawingEditor();

      if(drawingEditor.getTextEditor() == null){
        return;
      }
      
      // Despite its name, the flag ends true as soon as any one object reports horizontal text,
      // because the loop stops there and later objects cannot reset it. Example: a vertical shape
      // followed by a horizontal table gives true, so the action is deselected. With an empty
      // selection the flag stays false and the action is selected.
      boolean isAllHorizontal = false;
      DrawingSelection drawingSelection = drawingEditor.getSelection();
      for(int i = 0; i < drawingSelection.size(); i++)
      {
        Object drawingObject = drawingSelection.get(i);
        if( drawingObject instanceof Beltran ){
          Beltran beltran = (Beltran) drawingObject; 
          isAllHorizontal = hasHorizontalText(beltran, drawingEditor);          
        } else {
          // For objects that are not tables, text direction 0 counts as horizontal and any other
          // value counts as vertical.
          CellFormatSpec cellFormatSpec = ((DrawingObject)drawingObject).getTextFormat();
          isAllHorizontal = cellFormatSpec.getTextDirection() == 0;
        }

        if (isAllHorizontal)
        {
          break;
        }
      }
      
      setSelected(isAllHorizontal == false);
      
  }
}
  
  /**
   * Returns true if the edited cell, or any cell taken into account, has horizontal text.
   */
  private boolean hasHorizontalText(Beltran beltran, DrawingEditor drawingEditor)
  {
    // While a cell is being edited, only that cell decides the result. Otherwise every cell is
    // scanned, limited to the selected cells when the table is in cell selection mode, and the
    // first horizontal cell ends the scan.
    boolean isAllHorizontal = false;
    BeltranView beltranView = (BeltranView) drawingEditor.getViewContainer().getView(beltran);
    
    if( beltranView.getEditState().isEditing())
    {
      // The edit index holds the row in x and the cell within that row in y, the same (row, cell)
      // layout that buildDirectionChange uses for its Points.
      Point editCellIndex = beltranView.getEditCellIndex();
      TableElementList rowList = beltran.getTableRowList();
      TableRow tableRow = (TableRow) rowList.get(editCellIndex.x);
      TableElementList cellList = tableRow.getTableCellList();
      TableCell tableCell = (TableCell) cellList.get(editCellIndex.y);
      
      if( tableCell.getTableCellProperties().getTextDirection() == STTextVerticalType.Horizontal )
      {
        isAllHorizontal = true;
        return isAllHorizontal;
      }
    } else {
      TableSelection tss = TableSelection.of(beltran);
      TableElementList rowList = beltran.getTableRowList();
      for (Iterator iterator = rowList.iterator(); iterator.hasNext();) {
        TableRow tableRow = (TableRow) iterator.next();
        TableElementList cellList = tableRow.getTableCellList();
        for (Iterator iterator2 = cellList.iterator(); iterator2.hasNext();) {
          TableCell tableCell = (TableCell) iterator2.next();
         
          // we should ignore non-selected cell if the selection is in selection state
          if(tss.isCellSelection() && tableCell.isSelected() == false){
            continue;
          }
          
          if(tableCell.getTableCellProperties().getTextDirection() == STTextVerticalType.Horizontal)
          {
            isAllHorizontal = true;
            break;
          }
        }
        // The inner break leaves only the cell loop, so the flag is checked again here to stop the
        // row loop as well.
        if (isAllHorizontal)
        {
          break;
        }
      }
    }
    
    return isAllHorizontal;
  }
  
  /**
   * Change text vertical type to vertical/horizontal.
   * @param e	the action event
   */
  public void actionPerformed(ActionEvent e) {
    final EditorBasePane basePane = (EditorBasePane) application.getIBasePane();
    final DrawingEditor drawingEditor = basePane.getDrawingEditor();
    final ShowDocument2 doc = drawingEditor.getDocument();
    
    // The selected state chooses the direction to write. Selected writes vertical (text direction
    // 1, EastAsianVertical) and unselected writes horizontal (0, Horizontal), so this flag is true
    // exactly when horizontal is written.
    final boolean isAllHorizontal = !isSelected();
    
    final ShowUndoManager undoManager = basePane.getUndoSupport().getUndoManager();
    
    // The compound opened here is closed only at the end of the method, so the table edits posted
    // below and the recorded drawing edit undo as one step.
    undoManager.beginCompound();
    
    final DrawingUndoRecorder drawingUndoManager = drawingEditor.getDrawingUndoRecorder();
    // Recording spans every change made below; its recorded edit is added to the compound after
    // stopRecording.
    drawingUndoManager.startRecording();
    
    ShowTextBlock textEditor = drawingEditor.getActiveTextBlock();
    
    // With an active text block, only the shape or cell under edit changes; otherwise every
    // selected drawing is processed.
    if(textEditor != null)
    {
      DrawingObject beltranName = textEditor.getShape();
      
      if( beltranName instanceof Beltran)
      {
        // The caret offset is saved because the cell's text block is fetched again from the view
        // after the bounds change, and the caret is restored into that block.
        int caretPos = textEditor.getTextController().getCaretPosition();

        Beltran beltran = (Beltran) beltranName;
        
        TableCellUndoEdit edit = new TableCellUndoEdit(basePane.getUndoSupport(), doc, beltran);
        edit.begin();
        
        CompositeEdit textHandlerEdit = CompositeEdit.create();
          
        
        BeltranView beltranView = ((BeltranView)basePane.getDrawingEditor().getEditViewContainer().getView(beltran));
        TableCell tableCell = beltranView.getCell((CellSelection)textEditor); 
        
        Point editCellIndex = CellLocator.indexOf(beltran, tableCell);
        
        // The old direction is read before it is overwritten so the cell edit can record both the
        // previous and the new value.
        STTextVerticalType previousTextVerticalType = tableCell.getTableCellProperties().getTextDirection();
        
        if (isSelected())
        {
          tableCell.getTableCellProperties().setTextDirection(STTextVerticalType.EastAsianVertical);
          textHandlerEdit.addTextDirection(editCellIndex, previousTextVerticalType, STTextVerticalType.EastAsianVertical);
        }
        else
        {
          tableCell.getTableCellProperties().setTextDirection(STTextVerticalType.Horizontal);
          textHandlerEdit.addTextDirection(editCellIndex, previousTextVerticalType, STTextVerticalType.Horizontal);
        }
        
        edit.setCellEdit(textHandlerEdit);
        
        edit.end();
        
        undoManager.postEdit(edit);
        
        // After this event the text block for the cell is fetched again from the view, made active
        // and given back the saved caret, and then the selected state is recomputed.
        beltran.fireTableBoundsChangeEvent();
        
        
        ShowTextBlock newTextEditor = beltranView.getTextBlock(tableCell);        
        beltranView.setActiveTextBlock(newTextEditor);
        // restore the caret position in the new text block
        newTextEditor.getTextController().setCaretPosition(caretPos);
        newTextEditor.setActive(true);
        // Passing null works here because updateTextDirectionState does not read its argument.
        updateTextDirectionState(null);
      }
      else 
      {
        /*
         * Set text attributes
         */
        CellFormatSpec cellFormatSpec = beltranName.getTextFormat();
        cellFormatSpec.setTextDirection(isAllHorizontal ? 0 : 1);
        beltranName.setTextFormat(cellFormatSpec);
        
        /*
         * Set body property
         */
        if (ShapeUtil.supportsBodyProperties(beltranName)) {
            // Body properties are cloned, changed and set back, and only when ShapeUtil reports
            // that the shape supports them; vertical uses the same 0/1 mapping as the text format.
            BodyProperties atts = beltranName.getBodyProperties().clone();
            atts.setVertical(isAllHorizontal ? 0 : 1);
            beltranName.setBodyProperties(atts);
        }
        ClientTextbox textbox = beltranName.getClientTextbox();
        // A shape with a client textbox has its text view layout invalidated so that later layout
        // reflects the new direction.
        if(textbox != null){
          ShapeTextbox shape = (ShapeTextbox) textbox;
          shape.getTextView().invalidateLayout();
        }
      }
      // Both edit paths end by refreshing the text controller layout and repainting the editor.
      textEditor.getTextController().refreshLayout();
      drawingEditor.repaint();
    }
    else
    {
      // Without a text editor, the objects come from the document's drawing container selection
      // rather than from the editor selection that updateState reads.
      DrawingSelection drawingSelection = new DrawingSelection( doc.getDrawingContainer().getSelectedDrawings());
      
      for(int i = 0; i < drawingSelection.size(); i++)
      {
        Object drawingObject = drawingSelection.get(i);
        if( drawingObject instanceof Beltran ){
          Beltran beltran = (Beltran) drawingObject;
          
          TableCellUndoEdit edit = new TableCellUndoEdit(basePane.getUndoSupport(), doc, beltran);
          edit.begin();
          // buildDirectionChange both changes the cells and returns their old and new directions,
          // so it runs between begin and end of the table edit.
          CompositeEdit textHandlerEdit = buildDirectionChange(beltran, undoManager);

          edit.setCellEdit(textHandlerEdit);
          edit.end();
          undoManager.postEdit(edit);
          // When this option is on, the top, bottom and note views are switched to view mode; the
          // check runs once for each table in the selection.
          if (ShowOptions.getInstance().isViewModeAfterTableEdit()) {
            EditorView editorView = (EditorView) (Object) drawingEditor.getParent();
            editorView.getTopView().setEditMode(EditMode.View_Mode);
            editorView.getBottomView().setEditMode(EditMode.View_Mode);
            editorView.getNoteView().setEditMode(EditMode.View_Mode);
          }
        } else {
          CellFormatSpec cellFormatSpec = ((DrawingObject)drawingObject).getTextFormat();
          cellFormatSpec.setTextDirection(isAllHorizontal ? 0 : 1);
          ((DrawingObject)drawingObject).setTextFormat(cellFormatSpec);
          
          /*
           * Set body property
           */
          if (ShapeUtil.supportsBodyProperties((DrawingObject)drawingObject)) {
              BodyProperties atts = ((DrawingObject)drawingObject).getBodyProperties().clone();
              atts.setVertical(isAllHorizontal ? 0 : 1);
              ((DrawingObject)drawingObject).setBodyProperties(atts);
          }
          ClientTextbox textbox = ((DrawingObject)drawingObject).getClientTextbox();
          if(textbox != null){
            ShapeTextbox shape = (ShapeTextbox) textbox;
            shape.getTextView().invalidateLayout();
          }
        }
        // The repaint sits inside the loop, so it runs once for each selected object.
        drawingEditor.repaint();
      }
    }

    // The recorded drawing edit is added after all table edits have been posted, and only then is
    // the compound closed.
    drawingUndoManager.stopRecording();
    undoManager.addEdit(drawingUndoManager.getRecordedEdit());
    
    undoManager.endCompound();
  }
  
  /**
   * Applies the direction chosen by isSelected to every cell, or only to the selected cells in
   * cell selection mode, recording each change at Point(row, cell) before the cell is set.
   * Example: in a 2x2 table with cells (0,1) and (1,1) selected, two entries are recorded. The
   * bounds change event fires once, after all cells are set.
   */
  private CompositeEdit buildDirectionChange(Beltran beltran, ShowUndoManager undoManager)
  {
    CompositeEdit textHandlerEdit = CompositeEdit.create();
    
    TableElementList rowList = beltran.getTableRowList();
    
    TableSelection tss = TableSelection.of(beltran);
    
    for(int k = 0; k < rowList.size(); k++)
    {
      TableRow tableRow = (TableRow) rowList.get(k);
      TableElementList cellList = tableRow.getTableCellList();
      
      for(int l = 0; l < cellList.size(); l++)
      {
        TableCell tableCell = (TableCell) cellList.get(l);
        
        // we should ignore non-selected cell if the selection is in selection state
        if(tss.isCellSelection() && tableCell.isSelected() == false){
          continue;
        }

        if(isSelected())
        {
          textHandlerEdit.addTextDirection(new Point(k, l), tableCell.getTableCellProperties().getTextDirection(), STTextVerticalType.EastAsianVertical);
          tableCell.getTableCellProperties().setTextDirection(STTextVerticalType.EastAsianVertical);
        }
        else
        {
          textHandlerEdit.addTextDirection(new Point(k, l), tableCell.getTableCellProperties().getTextDirection(), STTextVerticalType.Horizontal);
          tableCell.getTableCellProperties().setTextDirection(STTextVerticalType.Horizontal);
        }
      }
    }
    
    beltran.fireTableBoundsChangeEvent();
    
    return textHandlerEdit;
  }
}
