/*
 * Handles the table style option buttons. The button's action command is matched against the
 * panel's option labels to choose a style flag. The flag is applied to the first selected element,
 * if it is a table, as one compound undoable edit. The gallery and editor view are repainted
 * afterwards. The constructor that takes one argument is private, and the package-visible one
 * ignores its second argument.
 */
package com.tf.show.ui.taskpane.table;

import com.tf.drawing.DrawingElement;
import com.tf.show.undo.edit.table.TableCellUndoEdit;
import com.tf.showviewer.doc.beltran.Beltran;
import com.tf.showviewer.doc.beltran.TableProperties;
import com.tf.showviewer.doc.beltran.handler.TableOptionHandler;
import com.tf.showviewer.doc.beltran.handler.TableStyleFlag;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.show.ShowEditorContext;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.AbstractButton;

class TableStyleOptionListener implements ActionListener {
    
    final TableStyleOptionsPanel pane;
    
    private TableStyleOptionListener( final TableStyleOptionsPanel _pane ) {
        super();
        
        this.pane = _pane;
    }
    
    public void actionPerformed(ActionEvent e) {
        Object comp = e.getSource();
        
        // Events from sources other than buttons are ignored.
        if(comp instanceof AbstractButton == false)
            return;
        
        AbstractButton button = (AbstractButton)comp;
        
        String actionCommand = button.getActionCommand();
        // Commands are compared with the panel's label text. An unmatched command applies nothing
        // but still triggers the repaints below.
        if(actionCommand.equals(TableStyleOptionsPanel.getHeaderRowOptionLabel(pane))) {
            applyOption(TableStyleFlag.First_Row);
        } else if(actionCommand.equals(TableStyleOptionsPanel.getFirstColumnOptionLabel(pane))) {
            applyOption(TableStyleFlag.First_Column);
        } else if(actionCommand.equals(TableStyleOptionsPanel.getTotalRowOptionLabel(pane))) {
            applyOption(TableStyleFlag.Last_Row);
        } else if(actionCommand.equals(TableStyleOptionsPanel.getLastColumnOptionLabel(pane))) {
            applyOption(TableStyleFlag.Last_Column);
        } else if(actionCommand.equals(TableStyleOptionsPanel.getBandedRowsOptionLabel(pane))) {
            applyOption(TableStyleFlag.Row_Banding);
        } else if(actionCommand.equals(TableStyleOptionsPanel.getBandedColumnsOptionLabel(pane))) {
            applyOption(TableStyleFlag.Column_Banding);
        }
        
        TableStyleOptionsPanel.getStyleGallery(pane).repaint();
        TableStyleOptionsPanel.getContext(pane).getEditorView().repaint();
    }
    
    /**
     * The order matters. The Beltran check returns before beginCompound, so no compound is left
     * open. The before snapshot and flag list are taken before the handler changes the table, then
     * the after state is captured. The edit is added inside the compound, which is closed last.
     */
    private void applyOption(TableStyleFlag property) {
        ShowDocument2 doc = TableStyleOptionsPanel.getContext(pane).getDocument();
        // Only the first selected element is used.
        DrawingElement shape = doc.getPresentation().getSelection().get(0);
        
        if(shape instanceof Beltran == false)
            return;
        
        ShowEditorContext context = TableStyleOptionsPanel.getContext(pane).getEditorContext();	
        context.getUndoManager().beginCompound();
        Beltran cast = (Beltran) shape;
        TableCellUndoEdit edit = new TableCellUndoEdit(context, doc, cast);
        edit.captureBefore();
        
        //Collected Flags
        ArrayList collectedFlags = collectFlags(cast);
        
        //Apply Property
        TableOptionHandler.apply(cast, property);
        // The edit receives the flag lists from before and after the change. For example, a table
        // with header row and banded rows gives [First_Row, Row_Banding] as its before list, and
        // the after list is whatever the handler left set.
        edit.setStates(collectedFlags, collectFlags(cast));
        edit.captureAfter();
        context.getUndoManager().addEdit(edit);
        context.getUndoManager().endCompound();
    }
    
    /**
     * Flags are listed in a fixed order: First_Row, Last_Row, First_Column, Last_Column,
     * Row_Banding, Column_Banding. A table with no options set gives an empty list.
     */
    private ArrayList collectFlags(Beltran beltran) {
        ArrayList list = new ArrayList();
        TableProperties prop = beltran.getTableProperties();
        
        //First_Row
        if(prop.isFirstRow()) {
            list.add(TableStyleFlag.First_Row);
        }
        
        //Last_Row
        if(prop.isLastRow()) {
            list.add(TableStyleFlag.Last_Row);
        }
        
        //First_Column
        if(prop.isFirstColumn()) {
            list.add(TableStyleFlag.First_Column);
        }
        
        //Last_Column
        if(prop.isLastColumn()) {
            list.add(TableStyleFlag.Last_Column);
        }
        
        //Banding Rows
        if(prop.isBandedRows()) {
            list.add(TableStyleFlag.Row_Banding);
        }
        
        //Banding Columns
        if(prop.isBandedColumns()) {
            list.add(TableStyleFlag.Column_Banding);
        }
        
        return list;
    }
    
    /**
     * The second argument is not used; this only delegates to the private constructor.
     */
    TableStyleOptionListener( final TableStyleOptionsPanel _pane, final ShowXmlActionListener ignored ) {
        this(_pane);
    }
}
