package com.zenlerix.framework.widget;

import com.wiyun.engine.nodes.Button;

/**
 * A list laid out in a grid of column x row cells that fill its size; more rows scroll vertically.
 */
public class MKGridView extends MKListView {
	private int column = 1;
	private int row = 1;
	private float hSpace;

	public void setColumn(int column) {
		this.column = column;
	}

	public void setRow(int row) {
		this.row = row;
	}

	public void setH_space(float hSpace) {
		this.hSpace = hSpace;
	}

	@Override
	protected void place(Button b, int position) {
		float cellWidth = (getWidth() - (column - 1) * hSpace) / column;
		float cellHeight = (getHeight() - (row - 1) * space) / row;
		int c = position % column;
		int r = position / column;
		b.setPosition(c * (cellWidth + hSpace) + (cellWidth - b.getWidth()) / 2,
				getHeight() - (r + 1) * cellHeight - r * space + (cellHeight - b.getHeight()) / 2);
	}
}
