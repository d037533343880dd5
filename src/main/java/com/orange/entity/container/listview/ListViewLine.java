/*
 * Creates the horizontal separator lines of an OgListView and keeps them in a list that the list
 * view clears when it rebuilds.
 */
package com.orange.entity.container.listview;

import com.orange.entity.primitive.Line;
import com.orange.util.color.Color;

import java.util.ArrayList;

class ListViewLine {
	private Color lineColor = Color.WHITE;
	private float size = 5;
	private ArrayList<Line> splitLines = new ArrayList<Line>();
	private OgListView listView;

	public ListViewLine(OgListView listView) {
		this.listView = listView;
	}

	public Line createListViewLine(float height) {
		// The line spans from x 0 to the list's content width at the given height; the caller
		// attaches the returned line.
		Line spliteLine = new Line(0, height, listView.getContendWidth(),
				height, listView.getVertexBufferObjectManager());
		spliteLine.setColor(lineColor);
		splitLines.add(spliteLine);
		return spliteLine;
	}
	
	public void clearLine() {
		// Only forgets the lines here; removing them from the scene is left to the list view.
		splitLines.clear();
	}
}
