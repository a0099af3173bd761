package com.tf.showviewer.slideview.beltranview;

/** A view showing a table shape (handed to table tools that work on the table and its view). */
public interface TableView {
}
