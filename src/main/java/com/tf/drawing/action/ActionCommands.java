package com.tf.drawing.action;

/** The action commands of the drawing menus and tool bars: a command is its upper-case name (e.g. "NUDGE"). */
public class ActionCommands {
	public static String getCommand(String name) {
		return name.toUpperCase(java.util.Locale.ROOT);
	}
}
