package com.fentaro.ui.left;

import java.util.Comparator;
import java.util.Map;

/**
 * Sorts records by their "date" string, newest first, because the arguments are swapped. String
 * order matches time order only for fixed-width dates, and null maps compare as equal.
 */
public final class DateComparator implements Comparator {

	final WZCXListAct activity;

	public DateComparator(WZCXListAct wzcxlistact) {
		activity = wzcxlistact;
	}

	public final int compare(Object obj, Object obj1) {
		Map map = (Map) obj;
		Map map1 = (Map) obj1;
		if (map != null && map1 != null) {
			String date = (String) map1.get("date");
			String date1 = (String) map.get("date");
			return date.compareTo(date1);
		} else {
			return 0;
		}
	}
}
