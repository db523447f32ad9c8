/*
 * Runs the update check off the main thread: doInBackground opens the update URL plus the parser's
 * query and parses the reply, then onPostExecute hands the AutoUpdate, or null if any exception
 * occurred, to the callback on the main thread.
 */
package com.zalrorix.framework.autoupdate;

import android.content.Context;
import android.os.AsyncTask;

import com.zalrorix.framework.entity.BaseEntity;
import com.zalrorix.framework.net.NetTaskResultInterface;

import java.io.InputStream;
import java.net.URL;

/**
 * 后台检查版本更新，结果交给回调；失败时回调 null
 */
public class AutoUpdateTask extends AsyncTask<String, Void, BaseEntity> {
	private NetTaskResultInterface back;
	private AutoUpdateParse parse;

	public AutoUpdateTask(NetTaskResultInterface back, AutoUpdateParse parse, Context context, boolean isShow) {
		this.back = back;
		this.parse = parse;
	}

	@Override
	protected BaseEntity doInBackground(String... urls) {
		// Only urls[0] is used, e.g. a base ending in update becomes update?versionCode=...;
		// try-with-resources closes the stream even when parsing throws.
		try (InputStream in = new URL(urls[0] + "?" + parse.getQuery()).openStream()) {
			return parse.parse(in);
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	protected void onPostExecute(BaseEntity result) {
		back.netTaskResultInterface(result);
	}
}
