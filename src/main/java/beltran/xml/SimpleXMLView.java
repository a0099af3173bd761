package beltran.xml;

import java.awt.Font;

import javax.swing.JTextArea;

/** A read-only view of an XML string: the table pane's Dump Table shows a table's XML in it. */
public class SimpleXMLView extends JTextArea {

	private static final long serialVersionUID = 1L;

	public SimpleXMLView(String xml) {
		super(xml);
		setEditable(false);
		setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
	}
}
