package com.tf.show.slideview.drawingview.beltran.handler;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

/** CellSplitter sorts the selected cell indices (x = column, y = row) row by row with this comparator. */
class PointComparatorTest {

	@Test
	void sortsSelectedCellsRowByRowThenByColumn() {
		List<Point> cells = new ArrayList<>(Arrays.asList(new Point(1, 1), new Point(2, 0), new Point(0, 1), new Point(0, 0)));
		Collections.sort(cells, new PointComparator(null));
		assertEquals(Arrays.asList(new Point(0, 0), new Point(2, 0), new Point(0, 1), new Point(1, 1)), cells);
	}
}
