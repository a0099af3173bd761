package com.tf.showviewer.filter.xml;

/** Maps paragraph alignment, tab alignment and numbering scheme codes to their DrawingML values. */
public final class XmlValues {
	private static final String[] ALIGN = {"l", "ctr", "r", "just", "dist"};
	private static final String[] TAB_ALIGN = {"l", "ctr", "r", "dec"};
	private static final String[] AUTO_NUM = {"alphaLcPeriod", "alphaUcPeriod", "arabicParenR", "arabicPeriod", "romanLcParenBoth",
			"romanLcParenR", "romanLcPeriod", "romanUcPeriod", "alphaLcParenBoth", "alphaLcParenR", "alphaUcParenBoth",
			"alphaUcParenR", "arabicParenBoth", "arabicPlain", "romanUcParenBoth", "romanUcParenR"};

	private XmlValues() {
	}

	private static String of(String[] values, int i, String dflt) {
		return i >= 0 && i < values.length ? values[i] : dflt;
	}

	/** 0 left, 1 center, 2 right, 3 justified, 4 distributed. */
	public static String toAlignment(int alignment) {
		return of(ALIGN, alignment, "l");
	}

	/** 0 left, 1 center, 2 right, 3 decimal. */
	public static String toTabAlignment(int alignment) {
		return of(TAB_ALIGN, alignment, "l");
	}

	public static String toAutoNumberType(int scheme) {
		return of(AUTO_NUM, scheme, "arabicPeriod");
	}
}
