/*
 * Describes one request: its id, the listener to notify, and two cache flags. init builds the URL
 * as the stored host plus the id, so host "h/" with id 800020 gives "h/800020". The URL is also
 * the cache key, so init must run before the request is sent.
 */
package request;

import com.veldania.souyue.common.utils.PreferenceStore;

import net.IHttpListener;

public class HttpRequest {

	private final int requestId;
	private final IHttpListener listener;
	private String url;
	private boolean cacheable;
	private boolean needCache;

	public HttpRequest(int requestId, IHttpListener listener) {
		this.requestId = requestId;
		this.listener = listener;
	}

	/**
	 * The host is read for user 0 under "host" on every call. A host stored after startup, as the
	 * tests do, takes effect for later requests.
	 */
	public static String getHost() {
		return PreferenceStore.getInstance().getString(0L, "host",
				"http://localhost:8080/");
	}

	public void init() {
		url = getHost() + requestId;
	}

	public String getCacheKey() {
		return url;
	}

	public boolean isCacheable() {
		return cacheable;
	}

	public void setCacheable(boolean cacheable) {
		this.cacheable = cacheable;
	}

	public boolean isNeedCache() {
		return needCache;
	}

	public void setNeedCache(boolean needCache) {
		this.needCache = needCache;
	}

	public int getRequestId() {
		return requestId;
	}

	public IHttpListener getListener() {
		return listener;
	}
}
