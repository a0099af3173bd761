package com.tf.showviewer.action;

import com.tf.common.i18n.LocaleUtil;
import com.tf.showviewer.util.ViewerUtil;

/** Names of the numbered actions (as used for access rights) and the menu/button text of action labels. */
public final class ShowActionCreater {

	private ShowActionCreater() {
	}

	/** The name an action id is known by in the access-rights settings. */
	public static String getActionName(int actionId) {
		return "SHOW_ACTION_" + actionId;
	}

	/** Same as getActionName. */
	public static String getActionId(int actionId) {
		return getActionName(actionId);
	}

	/** A menu label without its '&' mnemonic markers ("&&" stays a literal '&'). */
	public static String formatName(String label) {
		StringBuilder sb = new StringBuilder(label.length());
		for (int i = 0; i < label.length(); i++) {
			char c = label.charAt(i);
			if (c == '&' && i + 1 < label.length()) {
				c = label.charAt(++i);
			}
			sb.append(c);
		}
		return sb.toString();
	}

	/** The "(X)" mnemonic suffix East Asian menus show after a label; empty elsewhere or with plain menu text. */
	public static String toMnemonicSuffix(char mnemonic) {
		if (LocaleUtil.isEastAsian(LocaleUtil.getDefaultLocale()) && !ViewerUtil.isPlainMenuText()) {
			return "(" + Character.toUpperCase(mnemonic) + ")";
		}
		return "";
	}

	/** A label without mnemonic markers or a "(X)" mnemonic suffix, for buttons. */
	public static String stripMnemonic(String label) {
		String s = formatName(label);
		int open = s.lastIndexOf('(');
		if (open >= 0 && open + 3 <= s.length() && s.charAt(open + 2) == ')') {
			s = s.substring(0, open) + s.substring(open + 3);
		}
		return s.trim();
	}

	/** A button label: no mnemonic and no trailing "...". */
	public static String formatButtonText(String label) {
		String s = stripMnemonic(label);
		return s.endsWith("...") ? s.substring(0, s.length() - 3) : s;
	}
}
