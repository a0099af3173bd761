package com.tf.showviewer.doc.beltran;

/**
 * A table cell (a:tc). Every grid position has one: the cell where a merged area starts carries
 * gridSpan/rowSpan (0 or 1 = single), the cells it covers are flagged hMerge/vMerge.
 */
public class TableCell extends TableElement {
	private TableCellProperties properties = new TableCellProperties("tcPr");
	private TextBody textBody = new TextBody("txBody");
	private int gridSpan, rowSpan;
	private boolean horizontalMerge, verticalMerge, selected;

	public TableCell(String name) {
		super(name);
	}

	public TableCellProperties getTableCellProperties() {
		return properties;
	}

	public void setTableCellProperties(TableCellProperties properties) {
		this.properties = properties;
	}

	public TextBody getTextBody() {
		return textBody;
	}

	public void setTextBody(TextBody textBody) {
		this.textBody = textBody;
	}

	public Integer getGridSpan() {
		return gridSpan;
	}

	public void setGridSpan(int gridSpan) {
		this.gridSpan = gridSpan;
	}

	public Integer getRowSpan() {
		return rowSpan;
	}

	public void setRowSpan(int rowSpan) {
		this.rowSpan = rowSpan;
	}

	public Boolean isHorizontalMerge() {
		return horizontalMerge;
	}

	public void setHorizontalMerge(boolean b) {
		horizontalMerge = b;
	}

	public Boolean isVerticalMerge() {
		return verticalMerge;
	}

	public void setVerticalMerge(boolean b) {
		verticalMerge = b;
	}

	/** True when the cell is part of the table's cell selection. */
	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	/** A copy with its own properties; unless withText, a new unselected cell with an empty text body (keeping styles). */
	public TableCell copyCell(boolean withText) {
		TableCell c = (TableCell) super.clone();
		c.selected &= withText;
		c.properties = properties == null ? null : (TableCellProperties) properties.clone();
		c.textBody = textBody == null ? null : withText ? (TextBody) textBody.clone() : textBody.cloneWithOutText();
		return c;
	}

	public Object clone() {
		return copyCell(true);
	}
}
