/*
 * Builds the search page's idle panel, with a hot-search list loaded from request 800020 and a
 * search-history list read from PreferenceStore. setSearchAllFragment and setHotModuleEnabled need
 * to be called before the view is created: onCreateView reads hotModuleEnabled to decide whether
 * to send the request, and the click handlers and the response handler call into
 * searchAllFragment. onHttpResponse turns the returned items into the hot list and passes a hint
 * to searchAllFragment. refreshHistory rebuilds the history list from a comma-joined preference
 * string, and removing an item writes the remaining list back to that string.
 */
package com.veldania.souyue.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;

import com.veldania.souyue.R;
import com.veldania.souyue.common.utils.PreferenceStore;
import com.veldania.souyue.common.utils.CheckUtils;
import com.veldania.souyue.module.DetailItem;
import com.veldania.souyue.module.HotSearchInfo;
import com.veldania.souyue.module.listmodule.HotSearchItemData;
import com.veldania.souyue.utils.DensityUtils;
import com.veldania.souyue.utils.DetailLauncher;

import adapter.ItemListAdapter;

import request.HttpRequest;

import net.RequestManager;
import net.HttpResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索页热门搜索
 */
public class SearchShowFragment extends BaseFragment {

	private int pageOffset = 0;
	private int pageSize = 5;
	private View hotSearchRoot;
	private List<HotSearchItemData> hotSearchItems;

	private ItemListAdapter hotSearchAdapter;
	private ListView hotSearchList;
	List<HotSearchInfo> hotSearchInfos;

	private ItemListAdapter historyAdapter;
	private ListView historyList;
	List<String> historyKeywords;
	private View historySearchRoot;

	/**
	 * Receives history clicks and the hot-search hint; it is dereferenced without a null check.
	 */
	SearchAllFragment searchAllFragment;

	/**
	 * Read only in onCreateView, so changing it after the view exists has no effect until the view
	 * is created again.
	 */
	private boolean hotModuleEnabled;

	private String hintText;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_search_show, container,
				false);
		historyList = v.findViewById(R.id.search_history_list);
		hotSearchList = v.findViewById(R.id.hot_search_list);
		hotSearchRoot = v.findViewById(R.id.hot_search_root);
		historySearchRoot = v.findViewById(R.id.history_search_root);

		Button button = new Button(getActivity());
		button.setText("清除搜索历史");
		button.setTextColor(getResources().getColor(R.color.red_d64844));
		button.setBackgroundColor(Color.TRANSPARENT);
		button.setPadding(0, DensityUtils.dip2px(getActivity(), 10), 0,
				DensityUtils.dip2px(getActivity(), 20));
		historyList.addFooterView(button);
		historyList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Resets skipSearch before the search is run from the tapped history keyword.
				searchAllFragment.skipSearch = false;
				String text = historyKeywords.get(position);
				searchAllFragment.searchKeyword(text);
				searchAllFragment.setSearchText(text);

			}
		});

		button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Empties the shown list and deletes both preference keys, so refreshHistory finds
				// nothing until new history is saved.
				historyKeywords.clear();
				PreferenceStore.getInstance().remove(0L, "searchHistroy");
				PreferenceStore.getInstance().remove(0L, "searchHistory");
				historySearchRoot.setVisibility(View.GONE);
				historyAdapter.notifyDataSetChanged();
			}
		});
		hotSearchList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				HotSearchInfo searchInfo = hotSearchInfos.get(position);
				DetailItem detailItem = new DetailItem();
				detailItem.setKeyword(searchInfo.getKeyword());
				// The srpId is copied only when the keyword is non-empty; the url and title are
				// copied in every case.
				if (searchInfo.getKeyword() != null
						&& searchInfo.getKeyword().length() > 0) {
					detailItem.setSrpId(searchInfo.getSrpId());
				}
				detailItem.setUrl(searchInfo.getUrl());
				detailItem.setTitle(searchInfo.getTitle());
				DetailLauncher.launch(getActivity(), detailItem, 10001);
			}
		});

		// Reset on each view creation so that bindHotSearchList, which builds only into an empty
		// list, fills the new view's list.
		hotSearchInfos = new ArrayList<HotSearchInfo>();
		// 800020热门搜索
		if (hotModuleEnabled) {
			HttpRequest req = new HttpRequest(800020, this);
			req.init();
			req.setCacheable(false);
			int type = SearchTypeUtils.getSearchType(req.getCacheKey());
			if (type == 2 || type == 1) {
				req.setCacheable(true);
				RequestManager.getInstance().sendRequest(req);
				req.setNeedCache(true);
			}
			RequestManager.getInstance().sendRequest(req);
		}
		refreshHistory();
		return v;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		if (!hidden) {
			// Rebuilds from preferences on becoming visible, so keywords saved while the fragment
			// was hidden appear.
			refreshHistory();
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onHttpResponse(HttpResponse response) {

		switch (response.getRequestId()) {
		case 800020:
			hotSearchItems = (List<HotSearchItemData>) response.getData();
			// An empty or missing result hides the section and breaks before the hint, because the
			// hint needs a first item.
			if (hotSearchItems == null || hotSearchItems.size() == 0) {
				hotSearchRoot.setVisibility(View.GONE);
				break;
			} else {
				hotSearchRoot.setVisibility(View.VISIBLE);
			}
			// The hint uses the first item's title, so the server's order decides which entry is
			// shown.
			hintText = "大家都在搜:" + hotSearchItems.get(0).getTitle();
			bindHotSearchList();
			searchAllFragment.showHint(null, hintText);
			break;
		default:
			break;
		}
	}

	@Override
	public void onHttpError(HttpResponse response) {
		switch (response.getRequestId()) {
		case 800020:
			// On failure the hot-search section is hidden and the history section is left as it
			// is.
			hotSearchRoot.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	private void bindHotSearchList() {
		// Returns once hotSearchInfos has entries, so a later 800020 response leaves the list as
		// it is, although the hint is still updated.
		if (hotSearchItems == null || !hotSearchInfos.isEmpty()) {
			return;
		}
		for (HotSearchItemData searchItem : hotSearchItems) {
			HotSearchInfo info = new HotSearchInfo();
			info.setKeyword(searchItem.getKeyword());
			info.setSrpId(searchItem.getSrpId());
			info.setTitle(searchItem.getTitle());
			info.setUrl(searchItem.getUrl());
			hotSearchInfos.add(info);
		}
		hotSearchAdapter = new ItemListAdapter(getActivity(), hotSearchInfos,
				R.layout.item_search_hot_list);
		hotSearchList.setAdapter(hotSearchAdapter);
		hotSearchAdapter.notifyDataSetChanged();

	}

	public final void refreshHistory() {
		historyKeywords = new ArrayList<String>();
		String history = PreferenceStore.getInstance().getString(0L, "searchHistory",
				null);
		// stored oldest first; list newest first without duplicates
		if (history != null && !CheckUtils.isEmpty(history)) {
			String keywords[] = history.split(",");
			// Walks from the end and skips repeats, so the stored value "a,b,a,c" becomes [c, a,
			// b], newest first, with the later "a" kept.
			for (int i = keywords.length - 1; i >= 0; i--) {
				String k = keywords[i];
				if (!historyKeywords.contains(k))
					historyKeywords.add(k);
			}
		}
		if (historyKeywords.size() > 20) {
			// subList returns a view backed by the full list, and removals through it go to that
			// list. Entries past the first 20 are never shown.
			historyKeywords = historyKeywords.subList(0, 20);
		}
		historyAdapter = new ItemListAdapter(getActivity(), historyKeywords,
				R.layout.item_search_list);
		historyAdapter
				.setOnItemRemoveListener(new ItemListAdapter.OnItemRemoveListener() {

					@Override
					public void onItemRemove(final int position) {
						if (historyKeywords != null) {
							historyKeywords.remove(position);
							if (historyKeywords.isEmpty()) {
								historySearchRoot.setVisibility(View.GONE);
							}
							historyAdapter.notifyDataSetChanged();

							String joined = "";
							// Joins in reverse to restore oldest-first order, so [c, a, b] is
							// stored as "b,a,c". Only the entries still shown are written, so any
							// that were cut off by the limit of 20 are dropped from storage.
							for (int i = historyKeywords.size() - 1; i >= 0; i--) {
								// Adds a comma only before the second and later entries. An
								// emptied list stores "".
								if (!CheckUtils.isEmpty(joined))
									joined += ",";
								joined += historyKeywords.get(i);
							}
							PreferenceStore.getInstance().putString(0L,
									"searchHistory", joined);
						}
					}
				});
		historyList.setAdapter(historyAdapter);
		historyAdapter.notifyDataSetChanged();
		// Visibility follows the rebuilt list, overriding any earlier setting from the clear
		// button or from showHistoryRoot.
		if (historyKeywords.isEmpty()) {
			historySearchRoot.setVisibility(View.GONE);
		} else {
			historySearchRoot.setVisibility(View.VISIBLE);
		}
	}

	public final void setSearchAllFragment(SearchAllFragment searchAllFragment) {
		this.searchAllFragment = searchAllFragment;
	}

	public final void setHotModuleEnabled(boolean hotModuleEnabled) {
		this.hotModuleEnabled = hotModuleEnabled;
	}

	public final void showHistoryRoot() {
		// Does nothing before onCreateView has run, since the root view is still null then.
		if (historySearchRoot != null
				&& historySearchRoot.getVisibility() != View.VISIBLE) {
			historySearchRoot.setVisibility(View.VISIBLE);
		}
	}
}
