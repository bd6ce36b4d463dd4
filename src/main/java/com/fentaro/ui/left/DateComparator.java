/*
 * Orders violation record maps newest first by comparing their "date" strings in reverse, so the
 * list screen can group records under date headers.
 */
package com.fentaro.ui.left;

import java.util.Comparator;
import java.util.Map;

public final class DateComparator implements Comparator {

	final WZCXListAct activity;

	public DateComparator(WZCXListAct activity) {
		this.activity = activity;
	}

	public final int compare(Object first, Object second) {
		Map firstRecord = (Map) first;
		Map secondRecord = (Map) second;
		// When either record is null both count as equal, and Collections.sort, being stable,
		// keeps their order.
		if (firstRecord != null && secondRecord != null) {
			String secondDate = (String) secondRecord.get("date");
			String firstDate = (String) firstRecord.get("date");
			return secondDate.compareTo(firstDate);
		} else {
			return 0;
		}
	}
}
