/*
 * Pairs the id of the request that produced this response with its parsed payload, which is null
 * when the request failed.
 */
package net;

public class HttpResponse {

	private final int requestId;
	private final Object data;

	public HttpResponse(int requestId, Object data) {
		this.requestId = requestId;
		this.data = data;
	}

	public int getRequestId() {
		return requestId;
	}

	public Object getData() {
		return data;
	}
}
