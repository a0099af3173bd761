package com.tf.show.ui.taskpane.slidedesign.designtemplate;

import com.tf.common.awt.ImageLoader;
import com.tf.show.ui.EditorBasePane;
import com.tf.show.ui.taskpane.TaskPaneUtils;
import com.tf.showviewer.util.ShowUtil;

import java.awt.BasicStroke;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.event.KeyEvent;
import java.util.LinkedList;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

/**
 * A TemplateGrid works as keyboard focus management and UI container of template thumbnails.
 */
@Deprecated
public class TemplateGrid extends JPanel{
    
    private LinkedList items;
    
    // pot file count
    private int itemCount = 33;
    private int columns = 3;
    
    private int rows = 1;
    
    /**
     * Default column count of template grid.
     */
    public static int defaultColumns = 3;
    
    // Size of TemplateThumbnail item
    private Dimension thumbnailSize = new Dimension(114, 100);
    
    // Size of TemplateThumbnail cell.
    private Dimension cellSize = null;
    
    private BasicStroke selectedStroke = new BasicStroke(2f);
    private BasicStroke normalStroke = new BasicStroke(1f);
    
    // Parent container reference.
    private EditorBasePane taskPane = null;
    
    // Index of selected template.
    private int selectedIndex = -1;
    
    /**
     * Constructs TemplateGrid with the taskPane.
     *
     * @param taskPane Parent container of TemplateGrid.
     */
    public TemplateGrid(EditorBasePane taskPane){
        this.taskPane = taskPane;
        // rows is the ceiling of itemCount / columns. 33 items in 3 columns give 11 full rows, and
        // 34 items would give 12.
        rows = itemCount/columns;
        if(itemCount%columns>0){
            rows++;
        }
        
        // GridLayout takes the rows computed above, so itemCount and columns must be settled
        // before this line.
        setLayout(new GridLayout(rows, columns));
        bindKeys();
        
        setBackground(getBackground().brighter());
        
        buildCells();
    }
    
    /**
     * Builds cell of template grid.
     */
    private void buildCells(){
        // Items are added to the layout and to this list in the same order. List index i therefore
        // equals grid cell i and the thumbnail index i.
        items = new LinkedList();
        for(int i=0; i<itemCount; i++){
            // Thumbnail and label are numbered by the zero-based index. For example, index 5 loads
            // "pot/pot5.png" and the key "IDS_TASK_DESIGN_POTLIST5".
            String path = ShowUtil.getResourcePath(false)+"pot/pot"; 
            Image thumbnail = ImageLoader.loadImage(path+i+".png", getClass());
            String name = TaskPaneUtils.getString("IDS_TASK_DESIGN_POTLIST"+i);
            TemplateThumbnail item = new TemplateThumbnail(this, thumbnail, i, name);
            add(item);
            items.addLast(item);
            // Only the first item's preferred size is kept, and every cell is sized from it. With
            // itemCount 0, cellSize stays null and the size computation below throws.
            if(i==0){
                cellSize = item.getPreferredSize();
            }
        }
        // For border space
        int X_SPAN = 2;
        
        // X_SPAN is added on both sides. With a 120-wide cell and 3 columns, the width is 120*3 +
        // 2*2 = 364.
        int w = cellSize.width * columns + X_SPAN*2;
        int h = cellSize.height * rows;
        this.setPreferredSize(new Dimension(w, h));
        this.setBorder(BorderFactory.createEmptyBorder());
    }
    
    private void bindKeys(){
        // WHEN_IN_FOCUSED_WINDOW lets the arrow keys reach this grid whenever any component in its
        // window has focus, not only the grid itself.
        getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW ).
                    put(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0), "UP");
        getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW ).
                    put(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0), "DOWN");
        getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW ).
                    put(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0), "LEFT");
        getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW ).
                    put(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0), "RIGHT");
        
        // The number given to TemplateAction is the direction code that moveSelection switches on:
        // 0 up, 1 down, 2 left, 3 right.
        getActionMap().put("UP", new TemplateAction(this, 0));
        getActionMap().put("DOWN", new TemplateAction(this, 1));
        getActionMap().put("LEFT", new TemplateAction(this, 2));
        getActionMap().put("RIGHT", new TemplateAction(this, 3));
    }
    
    /**
     * Returns the calculated size of each cell.
     *
     * @return Size of each cell.
     */
    public Dimension getCellSize(){
        return this.cellSize;
    }
    
    /**
     * Returns the currently selected thumbnail.
     *
     * @return Index of selected thumbnail.
     */
    public int getSelectedIndex(){
        return selectedIndex;
    }
    
    /**
     * Sets the currently selected thumbnail.
     *
     * @param index Index of thumbnail for setting.
     */
    public void setSelectedIndex(int index){
        // Moving from -1 to any valid index, or to the same index, counts as upwards.
        boolean upwards =  (index >= this.selectedIndex);
        this.selectedIndex = index;
        int size = items.size();
        
        // After this loop at most one thumbnail is selected. An index outside 0..size-1, such as
        // -1, deselects them all.
        for(int i=0; i<size; i++){
            TemplateThumbnail thumbnail = (TemplateThumbnail)items.get(i);
            if( i == index ){
                thumbnail.setSelected(true);
            } else {
                thumbnail.setSelected(false);
            }
        }
        ensureVisible(index, upwards);
    }
    
    // Computes the vertical bounds of the row holding the index; no scrolling is done.
    private void ensureVisible(int index, boolean upwards) {
        // Rows are laid out row-major. With 3 columns, index 7 is in row 2, which spans y from 2*h
        // to 3*h-1.
        int row =index / columns;
        int belowRow = row + 1;
        
        int y = row * cellSize.height;
        int belowY = (belowRow) * cellSize.height - 1;
    }
    
    /**
     * Moves select thumbnail to a seleted position from current selected thumbnail.
     *
     * @param direction Direction to move selection.
     */
    public void moveSelection(int direction){
        // -1 means nothing is selected, so arrow keys do nothing until a thumbnail is selected
        // some other way.
        if(selectedIndex==-1){
            return;
        }
        int target = -1;
        switch(direction){
            case 0: // up
                // Up and down step a whole row. Left and right step by one and run across row
                // ends, so right from index 2 reaches 3, the first cell of the next row.
                target = (selectedIndex - columns);
            break;
            case 1: // down
                target = (selectedIndex + columns);
            break;
            case 2: // left
                target = (selectedIndex - 1);
            break;
            case 3: // right
                target = (selectedIndex + 1);
            break;
        }
        // Targets outside 0..size-1 are dropped, so the selection stays put at the grid edges. An
        // unknown direction leaves target at -1 and is dropped here too.
        if(target<0 || target>items.size()-1){
            return;
        }
        setSelectedIndex(target);
    }
}
