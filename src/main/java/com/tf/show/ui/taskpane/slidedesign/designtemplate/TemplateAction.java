/*
 * A Swing action that, when fired, moves a TemplateGrid's selection to the fixed index given at
 * construction.
 */
package com.tf.show.ui.taskpane.slidedesign.designtemplate;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class TemplateAction extends AbstractAction {

	final TemplateGrid grid;
	
	private int index;
	
	public TemplateAction(TemplateGrid grid, int index)
	{
		this.grid = grid;
		this.index = index;
	}
	
	public void actionPerformed(ActionEvent event)
	{
		this.grid.moveSelection(this.index);
	}
	
	
}
