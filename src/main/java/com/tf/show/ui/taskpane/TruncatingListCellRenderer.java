/*
 * Renders each list entry with its full text as tooltip and, when the text is wider than the
 * list's parent, trims characters from the end and appends an ellipsis.
 */
package com.tf.show.ui.taskpane;

import java.awt.Component;
import java.awt.FontMetrics;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;

/** A renderer to add tool tips and make truncated labels ended with "...".
 *
 */
class TruncatingListCellRenderer extends DefaultListCellRenderer
{
    final TransitionPane owner;

    TruncatingListCellRenderer(final TransitionPane owner) {
        super();
        this.owner = owner;
    }

    @Override
    public Component getListCellRendererComponent(JList aList, Object aObject, int aIndex, boolean aIsSelected, boolean aHasFocus)
    {
	    Component result = super.getListCellRendererComponent(aList, aObject, aIndex, aIsSelected,
	        aHasFocus);
	
	    if (result instanceof JComponent)
	    {
	        ((JComponent) result).setToolTipText(aObject.toString());
	    }
	
	    if (result instanceof JLabel)
	    {
	        JList list = aList;
	
	        FontMetrics fm = list.getFontMetrics(
	            list.getFont());
	        String name = " " + aObject.toString();
	        int length = fm.stringWidth(name);
	        // Width comes from the parent, so the list must sit in a container such as a scroll
	        // viewport; aObject must not be null.
	        double width = list.getParent().getWidth();
	
	        // length is never recomputed, so once the text is too wide the ellipsis form is used:
	        // with width 60 and a 70-pixel name, characters are removed until name plus "..." is
	        // under 60, or two characters remain.
	        while (!(width > length))
	        {
	            if (name.length() <= 2)
	            {
	                break;
	            }
	            else
	            {
	                name = name.substring(0, name.length() - 1);
	
	                if (width > fm.stringWidth(name + "..."))
	                {
	                    break;
	                }
	            }
	        }
	
	        if (width > length)
	        {
	            ((JLabel) result).setText(name);
	        }
	        else
	        {
	            ((JLabel) result).setText(name + "...");
	        }
	    }
	    
	    return result;
    }
}
