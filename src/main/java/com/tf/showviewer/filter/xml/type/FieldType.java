package com.tf.showviewer.filter.xml.type;

/** Text field types of a:fld/@type. */
public enum FieldType {
	SLIDE_NUMBER("slidenum"), DATETIME_FIGURE_OUT("datetimeFigureOut"), DATETIME1("datetime1"), DATETIME2("datetime2"),
	DATETIME3("datetime3"), DATETIME4("datetime4"), DATETIME5("datetime5"), DATETIME6("datetime6"), DATETIME7("datetime7"),
	DATETIME8("datetime8"), DATETIME9("datetime9"), DATETIME10("datetime10"), DATETIME11("datetime11"),
	DATETIME12("datetime12"), DATETIME13("datetime13");

	private final String value;

	FieldType(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	/** The datetime field of a date format 1-13 (format n gives datetime n, as FormatUtil numbers them). */
	public static FieldType fromDateFormat(int format) {
		return values()[DATETIME1.ordinal() + Math.max(0, Math.min(format - 1, 12))];
	}
}
