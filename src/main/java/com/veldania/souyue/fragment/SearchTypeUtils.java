/*
 * Returns 1 when any value is stored under the key for user 0, and 0 when none is.
 */
package com.veldania.souyue.fragment;

import com.veldania.souyue.common.utils.PreferenceStore;

public class SearchTypeUtils {

	public static int getSearchType(String cacheKey) {
		return PreferenceStore.getInstance().getString(0L, cacheKey, null) == null ? 0 : 1;
	}
}
