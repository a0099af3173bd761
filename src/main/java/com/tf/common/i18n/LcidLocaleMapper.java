package com.tf.common.i18n;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/** Maps Windows language ids (LCIDs, as stored in documents) to locales and back. */
public final class LcidLocaleMapper {

	private static final String TABLE = "1025 ar SA,1026 bg BG,1027 ca ES,1028 zh TW,1029 cs CZ,1030 da DK,1031 de DE,"
			+ "1032 el GR,1033 en US,1034 es ES,1035 fi FI,1036 fr FR,1037 he IL,1038 hu HU,1039 is IS,1040 it IT,"
			+ "1041 ja JP,1042 ko KR,1043 nl NL,1044 no NO,1045 pl PL,1046 pt BR,1048 ro RO,1049 ru RU,1050 hr HR,"
			+ "1051 sk SK,1053 sv SE,1054 th TH,1055 tr TR,1056 ur PK,1057 id ID,1058 uk UA,1059 be BY,1060 sl SI,"
			+ "1061 et EE,1062 lv LV,1063 lt LT,1065 fa IR,1066 vi VN,1069 eu ES,1071 mk MK,1081 hi IN,1086 ms MY,"
			+ "1110 gl ES,2049 ar IQ,2052 zh CN,2055 de CH,2057 en GB,2058 es MX,2060 fr BE,2064 it CH,2067 nl BE,"
			+ "2068 nn NO,2070 pt PT,3076 zh HK,3079 de AT,3081 en AU,3084 fr CA,4100 zh SG,4105 en CA,4108 fr CH,"
			+ "5129 en NZ,6153 en IE,7177 en ZA,11274 es AR";

	private static final Map<Integer, Locale> BY_ID = new HashMap<>();
	private static final Map<Locale, Integer> BY_LOCALE = new HashMap<>();

	static {
		for (String e : TABLE.split(",")) {
			String[] p = e.split(" ");
			Locale l = new Locale(p[1], p[2]);
			int id = Integer.parseInt(p[0]);
			BY_ID.put(id, l);
			BY_LOCALE.put(l, id);
		}
		BY_LOCALE.put(new Locale("nb", "NO"), 1044);
	}

	private LcidLocaleMapper() {
	}

	/** The locale of a language id, or null when the id is unknown. */
	public static Locale toLocale(int lcid) {
		return BY_ID.get(lcid);
	}

	/** The language id of a locale (a language alone maps to its first listed country), or 0 when unknown. */
	public static int toLcid(Locale locale) {
		Integer id = BY_LOCALE.get(locale);
		if (id == null) {
			for (Map.Entry<Integer, Locale> e : BY_ID.entrySet()) {
				if (e.getValue().getLanguage().equals(locale.getLanguage()) && (id == null || e.getKey() < id)) {
					id = e.getKey();
				}
			}
		}
		return id == null ? 0 : id;
	}
}
