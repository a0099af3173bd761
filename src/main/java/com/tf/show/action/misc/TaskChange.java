/*
 * A ShowAction subclass that adds no conditions and overrides only actionPerformed.
 */
package com.tf.show.action.misc;

import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;

public class TaskChange extends ShowAction {

  /**
   * {@inheritDoc}
   */
  public void actionPerformed(ActionEvent e) {
  }
}
