/*
 * Callbacks for a finished request. Success gets parsed data, and error gets a response whose data
 * is null.
 */
package net;

public interface IHttpListener {

	void onHttpResponse(HttpResponse response);

	void onHttpError(HttpResponse response);
}
