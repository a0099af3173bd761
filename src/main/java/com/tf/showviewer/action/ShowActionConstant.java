package com.tf.showviewer.action;

/** Implemented by the toolbars and popups that fire the editor's numbered actions (ids as used with ShowActionMap.getAction). */
public interface ShowActionConstant {
}
