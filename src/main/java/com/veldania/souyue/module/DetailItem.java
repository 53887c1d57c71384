/*
 * A serializable result item (keyword, id, title, URL) that is passed whole as an intent extra.
 * toString returns the title, so adapters and string concatenation show the title, or "null" when
 * it is unset.
 */
package com.veldania.souyue.module;

import java.io.Serializable;

public class DetailItem implements Serializable {

	private String keyword;
	private String srpId;
	private String title;
	private String url;

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public String getSrpId() {
		return srpId;
	}

	public void setSrpId(String srpId) {
		this.srpId = srpId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public String toString() {
		return title;
	}
}
