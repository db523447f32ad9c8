/*
 * Builds the update-check query once in the constructor and turns the server's XML reply into an
 * AutoUpdate. AutoUpdateTask appends getQuery to the update URL and passes the response stream to
 * parse.
 */
package com.zalrorix.framework.autoupdate;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.InputStream;

/**
 * 版本更新的请求参数与返回解析
 */
public class AutoUpdateParse {
	private String query;

	public AutoUpdateParse(String versionCode, String appId, String companyId, String packageType) {
		// Values are joined exactly as given, with no URL encoding.
		query = "versionCode=" + versionCode + "&appid=" + appId + "&companyId=" + companyId
				+ "&packageType=" + packageType;
	}

	public String getQuery() {
		return query;
	}

	/** 解析 &lt;version update="yes" describe="..." url="..."/&gt; */
	public AutoUpdate parse(InputStream in) throws Exception {
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(in, "UTF-8");
		// nextTag moves to the root start tag, so only the root element's attributes are read.
		parser.nextTag();
		String update = parser.getAttributeValue(null, "update");
		// A reply without an update attribute becomes an exception, which AutoUpdateTask turns
		// into a null result; a missing describe or url is passed on as null.
		if (update == null) {
			throw new XmlPullParserException("no update");
		}
		return new AutoUpdate(update, parser.getAttributeValue(null, "describe"),
				parser.getAttributeValue(null, "url"));
	}
}
