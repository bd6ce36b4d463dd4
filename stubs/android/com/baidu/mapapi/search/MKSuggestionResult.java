// Stand-in for the Baidu search SDK's com.baidu.mapapi.search.MKSuggestionResult: the keyword
// suggestions of a suggestion search, which the stand-in search does not offer.
package com.baidu.mapapi.search;

import java.util.ArrayList;

public class MKSuggestionResult {
	private final ArrayList<String> suggestions = new ArrayList<String>();

	public ArrayList<String> getAllSuggestions() {
		return suggestions;
	}
}
