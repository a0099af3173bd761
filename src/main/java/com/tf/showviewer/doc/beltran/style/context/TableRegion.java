package com.tf.showviewer.doc.beltran.style.context;

/** The regions of a DrawingML table style (a:tblStyle children), in schema order. */
public enum TableRegion {
	Whole_Table("wholeTbl", TablePart.Whole_Table), Band_1_Horizontal("band1H", TablePart.Band_1_Horizontal),
	Band_2_Horizontal("band2H", TablePart.Band_2_Horizontal), Band_1_Vertical("band1V", TablePart.Band_1_Vertical),
	Band_2_Vertical("band2V", TablePart.Band_2_Vertical), Last_Column("lastCol", TablePart.Last_Colume),
	First_Column("firstCol", TablePart.First_Colume), Last_Row("lastRow", TablePart.Last_Row),
	SE_Cell("seCell", null), SW_Cell("swCell", null), First_Row("firstRow", TablePart.First_Row),
	NE_Cell("neCell", null), NW_Cell("nwCell", null);

	private final String elementName;
	private final TablePart part;

	TableRegion(String elementName, TablePart part) {
		this.elementName = elementName;
		this.part = part;
	}

	public String getElementName() {
		return elementName;
	}

	/** The table part this region formats, or null for the corner cells. */
	public TablePart getPart() {
		return part;
	}

	public static TableRegion forElementName(String name) {
		for (TableRegion r : values())
			if (r.elementName.equals(name))
				return r;
		return null;
	}
}
