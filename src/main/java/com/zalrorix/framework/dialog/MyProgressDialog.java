/*
 * A ProgressDialog whose message is fixed at construction; showProgressDialog shows it and
 * closeProgressDialog dismisses it.
 */
package com.zalrorix.framework.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

/**
 * 进度对话框
 */
public class MyProgressDialog extends ProgressDialog {

	public MyProgressDialog(Context context, String message) {
		super(context);
		setMessage(message);
	}

	public void showProgressDialog(AsyncTask<?, ?, ?> task) {
		show();
	}

	public void closeProgressDialog() {
		dismiss();
	}
}
