/*
 * Robolectric tests of the search screen against a local HTTP server on a free port, which answers
 * /800020 with answer as the body and status 500 when answer is empty. The server's address
 * becomes the stored host so request URLs reach it. AsyncTasks run on the calling thread, so
 * responses arrive before the assertions. Each test seeds the stored history, builds the activity
 * through setup, and checks list rows, stored history and started intents.
 */
package com.veldania.souyue;

import static com.veldania.souyue.common.utils.PreferenceStore.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.*;
import com.sun.net.httpserver.HttpServer;
import com.veldania.souyue.module.DetailItem;
import java.net.InetSocketAddress;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class SearchPageTest {
	String answer = "[{keyword:k,srpId:s,title:A,url:a},{srpId:s,title:B,url:b}]", host;
	ActivityController<SearchActivity> page;

	@Before
	public void serve() throws Exception {
		HttpServer s = HttpServer.create(new InetSocketAddress(0), 0);
		s.createContext("/800020", x -> {
			x.sendResponseHeaders(answer.isEmpty() ? 500 : 200, 0);
			x.getResponseBody().write(answer.getBytes());
			x.close();
		});
		s.start();
		host = "http://localhost:" + s.getAddress().getPort() + "/";
		init(RuntimeEnvironment.getApplication());
		getInstance().putString(0L, "host", host);
		// The executor runs each background task at once on the calling thread, so no test waits
		// on a worker thread.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	void start(String history) {
		getInstance().putString(0L, "searchHistory", history);
		page = Robolectric.buildActivity(SearchActivity.class).setup();
	}

	<T extends View> T view(int id) {
		return page.get().findViewById(id);
	}

	/**
	 * Joins each item's toString with a trailing comma and skips footer rows, as in "a,c,b,".
	 */
	String rows(int id) {
		ListView l = view(id);
		String s = "";
		for (int i = 0; i < l.getCount() - l.getFooterViewsCount(); i++)
			s += l.getItemAtPosition(i) + ",";
		return s;
	}

	View historyRow(int i) {
		ListView l = view(R.id.search_history_list);
		// Asks the list's adapter for a row directly. A position just past the items gives the
		// footer row, as clearHistory uses.
		return l.getAdapter().getView(i, null, l);
	}

	DetailItem opened(String url) {
		ShadowActivity.IntentForResult r = shadowOf(page.get()).getNextStartedActivityForResult();
		assertEquals(10001, r.requestCode);
		assertEquals(url, r.intent.getDataString());
		return (DetailItem) r.intent.getSerializableExtra("item");
	}

	@Test
	public void history() {
		start("d,e,f,g,h,i,j,k,l,m,n,o,p,q,r,s,t,u,v,w,a,b,a,c");
		// The 24 stored entries hold 23 distinct keywords. The rows show the newest first with
		// each keyword once, c,a,b,w down to g, which is 20 rows, so d, e and f are dropped.
		assertTrue(rows(R.id.search_history_list).matches("c,a,b,w,.*,g,"));
		start(null);
		// With no stored history, the history section is not shown.
		assertFalse(view(R.id.history_search_root).isShown());
	}

	@Test
	public void tapHistory() {
		start("a,b,a,c");
		// The history "a,b,a,c" shows as c,a,b, so position 1 is "a". The search opens "a" and
		// puts it in the box.
		this.<ListView>view(R.id.search_history_list).performItemClick(null, 1, 0);
		opened(host + "search?keyword=a");
		assertEquals("a", this.<EditText>view(R.id.search_edit).getText().toString());
		page.pause().resume();
		// The search stored "a,b,a,c,a", which shows as a,c,b once resume shows the list again.
		assertEquals("a,c,b,", rows(R.id.search_history_list));
	}

	@Test
	public void removeHistory() {
		start("a,b,a,c");
		// Row 1 is "a". Removing it deletes every "a" from the stored string, leaving "b,c".
		historyRow(1).findViewById(R.id.remove).performClick();
		assertEquals("b,c", getInstance().getString(0L, "searchHistory", null));
	}

	@Test
	public void clearHistory() {
		start("a");
		// With one item, row 1 is the footer. Clicking it removes the stored history and hides the
		// section while row 0 stays VISIBLE (0).
		historyRow(1).performClick();
		assertNull(getInstance().getString(0L, "searchHistory", null));
		assertFalse(view(R.id.history_search_root).isShown());
		assertEquals(0, historyRow(0).getVisibility());
	}

	@Test
	public void hotSearches() {
		start(null);
		answer = "[{title:N}]";
		start(null);
		// The second start still lists the first answer, while the hint is built from the new
		// answer N.
		assertEquals("A,B,", rows(R.id.hot_search_list));
		assertEquals("大家都在搜:N", this.<EditText>view(R.id.search_edit).getHint());
		answer = "";
		start(null);
		// After a server error, the list keeps the last good answer but the section is hidden. An
		// empty array below also hides it.
		assertEquals("N,", rows(R.id.hot_search_list));
		assertFalse(view(R.id.hot_search_root).isShown());
		answer = "[]";
		start(null);
		assertFalse(view(R.id.hot_search_root).isShown());
	}

	@Test
	public void tapHot() {
		start(null);
		ListView l = view(R.id.hot_search_list);
		l.performItemClick(null, 0, 0);
		// The first hot item opens with its srpId "s". The second item, which has no keyword,
		// opens with a null srpId.
		assertEquals("s", opened("a").getSrpId());
		l.performItemClick(null, 1, 0);
		assertNull(opened("b").getSrpId());
	}
}
