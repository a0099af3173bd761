package com.tf.showviewer.text;

import java.util.ArrayList;
import java.util.List;

/** The tab stops of a paragraph, kept in position order. */
public class TabStops {
	private final List<TabStop> stops = new ArrayList<>();

	public void add(TabStop stop) {
		int i = 0;
		while (i < stops.size() && stops.get(i).getPosition() < stop.getPosition()) i++;
		stops.add(i, stop);
	}

	public int getCount() {
		return stops.size();
	}

	public TabStop get(int index) {
		return stops.get(index);
	}
}
