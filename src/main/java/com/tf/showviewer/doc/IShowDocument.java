package com.tf.showviewer.doc;

import java.util.List;
import javax.swing.text.AttributeSet;

/** The presentation as views and debug tools see it (implemented by ShowDocument). */
public interface IShowDocument {
	MasterSlide getCurrentMaster();

	AttributeSet getTextAttributes();

	/** Prints the default text style (a debugging aid). */
	void dumpDefaultStyle();

	List<? extends MasterSlide> getMasters();

	List<? extends SlideLayout> getLayouts();
}
