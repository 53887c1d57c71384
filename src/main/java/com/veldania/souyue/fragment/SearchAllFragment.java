/*
 * Top of the search screen: it holds the search box and embeds a SearchShowFragment child, which
 * calls back here to search or to set the text and hint. A search appends the keyword to a
 * comma-separated history stored for user 0, hides the child, and opens the keyword's search URL
 * under request code 10001. onResume shows the child again, so it reappears after the opened
 * screen returns.
 */
package com.veldania.souyue.fragment;

import android.app.Fragment;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.veldania.souyue.R;
import com.veldania.souyue.common.utils.CheckUtils;
import com.veldania.souyue.common.utils.PreferenceStore;
import com.veldania.souyue.module.DetailItem;
import com.veldania.souyue.utils.DetailLauncher;

import request.HttpRequest;

public class SearchAllFragment extends Fragment {

	boolean skipSearch;
	private EditText searchEdit;
	private SearchShowFragment searchShowFragment;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_search_all, container, false);
		searchEdit = v.findViewById(R.id.search_edit);
		// The child is added on every view creation and gets a back-reference, so it can call
		// searchKeyword, setSearchText and showHint.
		searchShowFragment = new SearchShowFragment();
		searchShowFragment.setSearchAllFragment(this);
		searchShowFragment.setHotModuleEnabled(true);
		getChildFragmentManager().beginTransaction()
				.add(R.id.search_show, searchShowFragment).commit();
		return v;
	}

	@Override
	public void onResume() {
		super.onResume();
		getChildFragmentManager().beginTransaction().show(searchShowFragment)
				.commit();
	}

	public void searchKeyword(String keyword) {
		PreferenceStore store = PreferenceStore.getInstance();
		// The history is appended as is, duplicates included. For example, "a,b" plus "c" gives
		// "a,b,c", and a null or empty history gives just "c".
		String history = store.getString(0L, "searchHistory", null);
		store.putString(0L, "searchHistory",
				CheckUtils.isEmpty(history) ? keyword : history + "," + keyword);
		getChildFragmentManager().beginTransaction().hide(searchShowFragment)
				.commit();
		DetailItem item = new DetailItem();
		item.setKeyword(keyword);
		// Uri.encode escapes the keyword for the query, so "a b" becomes "a%20b".
		item.setUrl(HttpRequest.getHost() + "search?keyword=" + Uri.encode(keyword));
		DetailLauncher.launch(getActivity(), item, 10001);
	}

	public void setSearchText(String text) {
		searchEdit.setText(text);
	}

	public void showHint(String text, String hint) {
		searchEdit.setHint(hint);
	}
}
