package com.tf.show.slideview.drawingview.beltran.handler;

/**
 * Marker type that gives TableHandler access to TableCellMerger's constructor.
 */
class EmptyTableHandler {
}
