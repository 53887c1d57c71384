/*
 * Hosts the search screen. It initialises the shared preference store before any fragment can read
 * it, then fills the content area with SearchAllFragment.
 */
package com.veldania.souyue;

import android.app.Activity;
import android.os.Bundle;

import com.veldania.souyue.common.utils.PreferenceStore;
import com.veldania.souyue.fragment.SearchAllFragment;

public class SearchActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PreferenceStore.init(this);
		getFragmentManager().beginTransaction().replace(android.R.id.content,
				new SearchAllFragment()).commit();
	}
}
