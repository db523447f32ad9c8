/*
 * Holds one update-check answer, read from the server reply by AutoUpdateParse: the update flag, a
 * description and a download link, with no setters.
 */
package com.zalrorix.framework.autoupdate;

import com.zalrorix.framework.entity.BaseEntity;

/**
 * 版本更新结果
 */
public class AutoUpdate extends BaseEntity {
	private String update;// yes 表示有更新
	private String describe;
	private String url;

	public AutoUpdate(String update, String describe, String url) {
		this.update = update;
		this.describe = describe;
		this.url = url;
	}

	public String getUpdate() {
		return update;
	}

	public String getDescribe() {
		return describe;
	}

	public String getUrl() {
		return url;
	}
}
