/*
 * Robolectric tests that enter the app through Launch.start and check the more screen's rows and
 * entries as a user would use them. The update and message cases talk to StubServer on a fixed
 * loopback port and poll while background work finishes. setUp gives each test a fresh screen and
 * resets the shared login state.
 */
package com.zalrorix.portals_package3941;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.zalrorix.portals_package3941.constants.Constants;
import com.zalrorix.portals_package3941.entity.channel.ChannelList;
import com.zalrorix.portals_package3941.service.helper.MessageServiceHelper;
import com.zalrorix.portals_package3941.service.net.MessageListXmlHelper;
import com.zalrorix.portals_package3941.ui.GuideActivity;
import com.zalrorix.portals_package3941.ui.OpinionActivity;
import com.zalrorix.portals_package3941.views.sonviews.AboutActivity;
import com.zalrorix.portals_package3941.views.sonviews.CollectionDetail;
import com.zalrorix.portals_package3941.views.sonviews.LoginActivity;
import com.zalrorix.portals_package3941.views.sonviews.MoreActivity;
import com.zalrorix.portals_package3941.views.sonviews.MoreSunActivity;
import com.zalrorix.portals_package3941.views.sonviews.MyResumeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import stubs.StubServer;

/**
 * 从启动页进入更多页面，逐项检查各功能
 */
@RunWith(RobolectricTestRunner.class)
public class MoreActivityTest {
	/**
	 * Kept so tests can drive the screen's lifecycle, e.g. pause and resume.
	 */
	private ActivityController<Activity> controller;
	private Activity more;

	@Before
	public void setUp() throws Exception {
		// Constants are static and survive between tests in one process, so the login state and
		// website are reset before launching.
		Constants.isLogIn = false;
		Constants.mobileNumber = "";
		Constants.official_website = "";
		controller = Launch.start();
		more = controller.get();
	}

	/**
	 * Clicks the view, runs pending main-looper tasks so posted work completes, and returns the
	 * next started intent, or null if the click started none; each call consumes that intent.
	 */
	private Intent click(int id) {
		more.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(more).getNextStartedActivity();
	}

	/**
	 * Compares component class names, so an intent without a component throws rather than failing
	 * the assertion.
	 */
	private static void assertOpens(Class<?> activity, Intent intent) {
		assertEquals(activity.getName(), intent.getComponent().getClassName());
	}

	/** 在登录页填好手机号和密码并登录 */
	private Activity logIn(Intent intent, String password) {
		// Robolectric does not launch started activities by itself, so the login screen is built
		// separately from the intent the more screen produced.
		Activity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
		((EditText) login.findViewById(R.id.mobile)).setText("13800000000");
		((EditText) login.findViewById(R.id.password)).setText(password);
		// performClick runs the listener synchronously, so Constants is already updated when this
		// returns.
		login.findViewById(R.id.login).performClick();
		return login;
	}

	@Test
	public void showsChannelRowsFromIndexFour() {
		assertEquals("更多内容", ((TextView) more.findViewById(R.id.titlestr)).getText().toString());
		ViewGroup list = more.findViewById(R.id.listlayout);
		assertEquals(8, list.getChildCount());
		TextView row = more.findViewById(1);
		assertEquals("新闻动态", row.getText().toString());
		Drawable[] icons = row.getCompoundDrawables();
		assertEquals(R.drawable.more_news, shadowOf(icons[0]).getCreatedFromResId());
		assertEquals(R.drawable.arror, shadowOf(icons[2]).getCreatedFromResId());
		assertEquals(2, ((ViewGroup) list.getChildAt(0)).getChildCount());
		assertEquals(1, ((ViewGroup) list.getChildAt(7)).getChildCount());
		assertEquals(View.VISIBLE, more.findViewById(R.id.my_order).getVisibility());
		assertEquals(View.VISIBLE, more.findViewById(R.id.guide).getVisibility());
		// setUp cleared this field, so the value was set while the screen was built.
		assertEquals("https://example.com/", Constants.official_website);
		ChannelList three = (ChannelList) more.getIntent().getSerializableExtra("mChannelList");
		// setSize(3) keeps only the first three channels; rebuilt with that list, the screen is
		// expected to show no rows at all.
		three.getChannelVec().setSize(3);
		Intent intent = new Intent(more.getIntent()).putExtra("mChannelList", three);
		list = Robolectric.buildActivity(MoreActivity.class, intent).setup().get().findViewById(R.id.listlayout);
		assertEquals(0, list.getChildCount());
	}

	@Test
	public void backFinishes() {
		more.findViewById(R.id.back).performClick();
		assertTrue(more.isFinishing());
	}

	@Test
	public void loginLabelFollowsStateAndLogoutClearsIt() {
		// The same label view is read again after resume, so the screen is expected to update it
		// in place.
		TextView label = more.findViewById(R.id.logout);
		assertEquals(more.getString(R.string.reg_login), label.getText().toString());
		assertOpens(LoginActivity.class, click(R.id.logoutlayout));
		// Setting Constants directly and cycling pause and resume stands in for coming back logged
		// in; the label should switch on resume.
		Constants.isLogIn = true;
		Constants.mobileNumber = "13800000000";
		controller.pause().resume();
		assertEquals(more.getString(R.string.login_out), label.getText().toString());
		click(R.id.logoutlayout);
		// Once logged in, the same row asks for confirmation instead of opening login, and the
		// positive button clears the state and restores the label.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定要退出登录么？", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling lets the work posted by the button click run before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(Constants.isLogIn);
		assertEquals("", Constants.mobileNumber);
		assertEquals(more.getString(R.string.reg_login), label.getText().toString());
	}

	@Test
	public void loginScreenRefusesEmptyFieldAndRecordsLogin() {
		// The same intent serves both attempts; the one with an empty password must show the toast
		// and leave both the state and the screen unchanged.
		Intent intent = click(R.id.logoutlayout);
		Activity refused = logIn(intent, "");
		assertEquals("请输入手机号和密码", ShadowToast.getTextOfLatestToast());
		assertFalse(Constants.isLogIn || refused.isFinishing());
		Activity login = logIn(intent, "secret");
		assertTrue(Constants.isLogIn && login.isFinishing());
		assertEquals("13800000000", Constants.mobileNumber);
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
	}

	@Test
	public void gatedEntryOpensAskedScreenAfterLogin() {
		// A gated entry opens login first; after RESULT_OK comes back, the screen is expected to
		// start the page originally asked for.
		Intent login = click(R.id.my_resume);
		assertOpens(LoginActivity.class, login);
		logIn(login, "secret");
		// receiveResult needs the exact intent the screen started, so it can find the matching
		// request code.
		shadowOf(more).receiveResult(login, Activity.RESULT_OK, null);
		assertOpens(MyResumeActivity.class, shadowOf(more).getNextStartedActivity());
		// Now logged in, collection opens directly and carries the channel list along.
		Intent collection = click(R.id.collection);
		assertOpens(CollectionDetail.class, collection);
		assertNotNull(collection.getSerializableExtra("mChannelList"));
	}

	@Test
	public void sectionRowsOpenMoreSunAndSectionFiveNeedsLogin() {
		// Row view ids match channel ids: row 1 opens the section screen with id 1 and its name as
		// the title, while row 5 first requires login and then opens with its own name.
		Intent sun = click(1);
		assertOpens(MoreSunActivity.class, sun);
		assertEquals(1, sun.getIntExtra("id", 0));
		assertEquals("新闻动态", sun.getStringExtra("title"));
		Intent login = click(5);
		assertOpens(LoginActivity.class, login);
		logIn(login, "secret");
		shadowOf(more).receiveResult(login, Activity.RESULT_OK, null);
		assertEquals("圈子", shadowOf(more).getNextStartedActivity().getStringExtra("title"));
	}

	@Test
	public void aboutGuideAndOpinionOpenTheirScreens() {
		assertOpens(AboutActivity.class, click(R.id.about));
		Intent guide = click(R.id.guide);
		assertOpens(GuideActivity.class, guide);
		// The guide is expected to be opened as if from the splash screen.
		assertTrue(guide.getBooleanExtra("isFromSplash", false));
		assertOpens(OpinionActivity.class, click(R.id.more_opinion_text));
	}

	@Test
	public void shareSendsAppNameAndUrl() {
		// Sharing goes through a chooser that wraps the send intent in EXTRA_INTENT; the text is a
		// fixed sentence followed by Constants.shareUrl.
		Intent chooser = click(R.id.share_this_app);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("我在用门户，下载地址：" + Constants.shareUrl, send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void clearCacheDeletesImageFiles() throws Exception {
		// Robolectric provides a writable temporary external storage folder, so the file really
		// exists and the click has to delete it.
		File dir = new File(Environment.getExternalStorageDirectory(), "portals_package3941/image");
		dir.mkdirs();
		File image = new File(dir, "a.png");
		assertTrue(image.createNewFile());
		click(R.id.clear_cache);
		assertFalse(image.exists());
		assertEquals("已清除缓存", ShadowToast.getTextOfLatestToast());
	}

	/** 点软件升级，等进度框关闭 */
	private void upgrade() throws Exception {
		// The check finishes in the background; the loop waits up to 200 rounds of 25 ms, about
		// five seconds, idling the main looper each round so the result can be delivered and the
		// progress dialog closed.
		click(R.id.upgrade);
		Dialog progress = ShadowDialog.getLatestDialog();
		for (int i = 0; i < 200 && progress.isShowing(); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertFalse(progress.isShowing());
	}

	@Test
	public void upgradeAsksTheUpdateServer() throws Exception {
		// With no StubServer running the request fails, and the null result is expected to produce
		// no toast.
		upgrade();
		assertNull(ShadowToast.getTextOfLatestToast());
		// StubServer binds a fixed port, so the finally block stops it immediately to free the
		// port for other tests.
		HttpServer stub = StubServer.start();
		try {
			upgrade();
			// StubServer answers yes only when the sent versionCode is below LATEST_VERSION, so
			// this dialog also checks that the installed version is older; confirming should open
			// the download URL with ACTION_VIEW.
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals(StubServer.DESCRIBE, shadowOf(dialog).getMessage().toString());
			dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			Intent view = shadowOf(more).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, view.getAction());
			assertEquals(StubServer.URL, view.getDataString());
			// Raising the installed versionCode to LATEST_VERSION makes StubServer answer no,
			// which should show the already-latest toast.
			shadowOf(more.getPackageManager()).getInternalMutablePackageInfo(more.getPackageName()).versionCode = StubServer.LATEST_VERSION;
			upgrade();
			assertEquals(more.getString(R.string.update_new), ShadowToast.getTextOfLatestToast());
		} finally {
			stub.stop(0);
		}
	}

	@Test
	public void clickPostsNewMessagesOnce() throws Exception {
		Context app = more.getApplicationContext();
		NotificationManager manager = app.getSystemService(NotificationManager.class);
		HttpServer stub = StubServer.start();
		try {
			// A click on an entry is expected to start a background message fetch; StubServer's
			// messages file must yield exactly two messages above id 0, one with id 1 titled 欢迎使用.
			click(R.id.about);
			// The main looper is not idled here because the notifications are posted by the
			// fetching thread itself.
			for (int i = 0; i < 200 && shadowOf(manager).size() < 2; i++) {
				Thread.sleep(25);
			}
			assertEquals(2, shadowOf(manager).size());
			// Notification id 1 is message id 1, since the message id doubles as the notification
			// id.
			assertEquals("欢迎使用", shadowOf(manager).getNotification(1).extras.getString(Notification.EXTRA_TITLE));
			manager.cancelAll();
			// This synchronous fetch sends the lastId stored by the first one, so nothing new
			// comes back and no notification reappears after cancelAll.
			MessageServiceHelper.getMessageByNet(app, new MessageListXmlHelper(app));
			assertEquals(0, shadowOf(manager).size());
		} finally {
			stub.stop(0);
		}
	}
}
