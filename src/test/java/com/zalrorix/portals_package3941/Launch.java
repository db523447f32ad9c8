/*
 * Starts the app the way a launcher would under Robolectric and prints the visible text of the
 * second screen. start resolves the package's launch intent, sets up that activity, then takes the
 * intent it started and sets that one up too; MoreActivityTest reuses start in its setup.
 */
package com.zalrorix.portals_package3941;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * 应用的启动（mvn -q test -Dtest=Launch）：像手机桌面一样启动 MAIN/LAUNCHER 页面，再启动它打开的页面，打印其上可见的文字
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	public static ActivityController<Activity> start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// getNextStartedActivity gives the intent this first activity started during setup, or
		// null if it started none, and build would then fail on it.
		Activity splash = build(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).get();
		return build(shadowOf(splash).getNextStartedActivity());
	}

	@SuppressWarnings("unchecked")
	private static ActivityController<Activity> build(Intent intent) throws Exception {
		// The class comes from the intent's component, so the intent has to be explicit; setup
		// runs create, start, postCreate, resume and visible.
		return Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup();
	}

	@Test
	public void run() throws Exception {
		print(start().get().getWindow().getDecorView());
	}

	/**
	 * Walks the view tree depth first and skips an invisible view with all its children; any
	 * TextView subclass, buttons and edit texts included, is printed, and a view that is also a
	 * group prints before its children.
	 */
	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
