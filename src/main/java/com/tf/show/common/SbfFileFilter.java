/*
 * Accepts a name when, lowercased with the app's case locale, it ends in ".sbf"; "BACKUP.SBF"
 * passes and a null name fails.
 */
package com.tf.show.common;

import java.io.File;
import java.io.FilenameFilter;

class SbfFileFilter
	implements FilenameFilter
{

	SbfFileFilter(AutoRecoverManager autorecovermanager)
	{
		owner = autorecovermanager;
	}

	public boolean accept(File file, String s)
	{
		if(s != null)
			if(s.toLowerCase(com.tf.common.i18n.LocaleConstants.CASE_LOCALE).endsWith(".sbf"))
				return true;
		return false;
	}

	final AutoRecoverManager owner;
}
