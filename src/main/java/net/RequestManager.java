/*
 * Runs an HttpRequest on a background AsyncTask and reports to its listener on the main thread.
 * The body comes either from a cached copy in the preference store or from the request URL. Gson
 * parses it as an array of HotSearchItemData, wrapped as a list. The request URL is both the
 * address fetched and the cache key, stored under user 0.
 */
package net;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.veldania.souyue.common.utils.PreferenceStore;
import com.veldania.souyue.module.listmodule.HotSearchItemData;

import java.net.URL;
import java.util.Arrays;
import java.util.Scanner;

import request.HttpRequest;

public class RequestManager {

	private static final RequestManager instance = new RequestManager();

	public static RequestManager getInstance() {
		return instance;
	}

	public void sendRequest(final HttpRequest req) {
		final PreferenceStore store = PreferenceStore.getInstance();
		final String key = req.getCacheKey();
		// The cache is read only when the request is cacheable and needCache is false. In every
		// other case cached stays null, so the body is fetched fresh.
		final String cached = req.isCacheable() && !req.isNeedCache() ? store
				.getString(0L, key, null) : null;
		new AsyncTask<Void, Void, Object>() {

			@Override
			protected Object doInBackground(Void... params) {
				try {
					// The "\\A" delimiter makes the Scanner return the whole stream as one token.
					// An empty stream makes next() throw, which lands in the catch below.
					String body = cached != null ? cached : new Scanner(
							new URL(key).openStream(), "UTF-8").useDelimiter("\\A").next();
					Object data = Arrays.asList(new Gson().fromJson(body,
							HotSearchItemData[].class));
					// Only a freshly fetched body that parsed is stored. A failed fetch or parse
					// never overwrites the previous copy.
					if (cached == null)
						store.putString(0L, key, body);
					return data;
				} catch (Exception e) {
					// Any failure, whether a connection error, an HTTP error status or bad JSON,
					// returns null, and onPostExecute reports that as an error.
					return null;
				}
			}

			@Override
			protected void onPostExecute(Object data) {
				HttpResponse response = new HttpResponse(req.getRequestId(), data);
				// A parsed empty array such as "[]" yields an empty list, not null, so it still
				// goes to onHttpResponse.
				if (data == null)
					req.getListener().onHttpError(response);
				else
					req.getListener().onHttpResponse(response);
			}
		}.execute();
	}
}
