/*
 * Lazily created singleton holding the server base address from resources; the update and message
 * endpoints are that address with a suffix appended directly, so server_url has to end with a
 * slash.
 */
package com.zalrorix.portals_package3941.utils;

import android.content.Context;

import com.zalrorix.portals_package3941.R;

/**
 * 服务器地址，取自 R.string.server_url
 */
public class UrlControlUtil {
	private static UrlControlUtil instance = null;
	private String server;

	private UrlControlUtil(Context context) {
		server = context.getString(R.string.server_url);
	}

	public static synchronized UrlControlUtil getInstance(Context context) {
		if (instance == null) {
			// The context is used only on the first call; later calls return the same instance
			// whatever context they pass.
			instance = new UrlControlUtil(context);
		}
		return instance;
	}

	public String getUpDateUrl() {
		return server + "update";
	}

	public String getMessageUrl() {
		return server + "message";
	}
}
