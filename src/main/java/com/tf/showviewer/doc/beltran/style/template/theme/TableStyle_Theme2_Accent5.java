/*
 * Builds Themed Style 2 - Accent 5: forName finds the entry, and DefaultTableStyle reads series 2
 * and accent5 from that name.
 */
package com.tf.showviewer.doc.beltran.style.template.theme;

import com.tf.showviewer.doc.beltran.style.factory.TableStyleId;
import com.tf.showviewer.doc.beltran.style.template.DefaultTableStyle;

/** The built-in style Themed Style 2 - Accent 5. */
public class TableStyle_Theme2_Accent5 extends DefaultTableStyle {
	public TableStyle_Theme2_Accent5() {
		super(TableStyleId.forName("Themed Style 2 - Accent 5"));
	}
}
