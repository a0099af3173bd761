package com.tf.show.text;

/**
 * row, column 이동 task
 */
class RowColumnTask implements Runnable {
    final TextPane view;
    final int row, column;

    RowColumnTask(TextPane view, int row, int column) {
        this.view = view;
        this.row = row;
        this.column = column;
    }

    /**
     * Runs moveToRowColumn with the row and column fixed at construction.
     */
    public void run() {
        view.moveToRowColumn(row, column);
    }

}
