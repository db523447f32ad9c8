/*
 * Builds the "more" screen from a static layout plus extra menu entries made from the ChannelList
 * passed in the launching Intent under "mChannelList". One shared listener, clickText, routes
 * every tap by view id: layout ids go to helpers that open screens, check for updates, clear the
 * image cache, share the app or log out, while numeric section ids 1 to 8 open MoreSunActivity
 * through startMyAct. Entries that need a login start LoginActivity for a result with a request
 * code, and onActivityResult reopens the chosen screen once the static Constants login fields show
 * a login. onCreate must set mChannelList and mLayout_unlogin before initListView and
 * initClickEvent use them.
 */
package com.zalrorix.portals_package3941.views.sonviews;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrorix.framework.autoupdate.AutoUpdate;
import com.zalrorix.framework.autoupdate.AutoUpdateParse;
import com.zalrorix.framework.autoupdate.AutoUpdateTask;
import com.zalrorix.framework.dialog.MyProgressDialog;
import com.zalrorix.framework.entity.BaseEntity;
import com.zalrorix.framework.net.NetTaskResultInterface;
import com.zalrorix.portals_package3941.R;
import com.zalrorix.portals_package3941.constants.Constants;
import com.zalrorix.portals_package3941.entity.channel.Channel;
import com.zalrorix.portals_package3941.entity.channel.ChannelList;
import com.zalrorix.portals_package3941.service.helper.MessageServiceHelper;
import com.zalrorix.portals_package3941.service.net.MessageListXmlHelper;
import com.zalrorix.portals_package3941.ui.GuideActivity;
import com.zalrorix.portals_package3941.ui.OpinionActivity;
import com.zalrorix.portals_package3941.utils.UrlControlUtil;
import com.zalrorix.portals_package3941.utils.image.AsyncImageLoader;
import com.zalrorix.portals_package3941.views.BaseActivity;

import java.util.Vector;

/**
 * 更多
 *
 */
public class MoreActivity extends BaseActivity {
	/**
	 * guidText and guidLine are hidden together when the is_show_guide resource is below 1.
	 */
	private View guidText;//新手指导
	private View guidLine;//新手指导
	/**
	 * initListView and startMyAct call getChannelVec on this without a null check, so the
	 * launching Intent has to carry the extra.
	 */
	private ChannelList mChannelList = null;//整个应用的动态列表（解析Xml后的结果）
	/**
	 * These request codes (11 to 17) stay apart from 5, which is used for section 5 in
	 * onActivityResult.
	 */
	private final int BLOG_SET = 11;// 社交设置
	private final int MY_COMMENT = 12;// 我的评论
	private final int MY_COLLECTION = 13;// 我的收藏
	private final int MY_ORDER = 14;// 我的订单
	private final int MY_SUPPLY = 15;//我得供应
	private final int MY_RESUME = 16;// 我的简历
	private final int MY_SUBSCRIPTION = 17;// 我的订阅
	/**
	 * Made in onCreate after the click setup, shown by detactionUpdate and closed only by the back
	 * callback.
	 */
	private MyProgressDialog myProgressDialog = null;
	private LinearLayout mLayout_unlogin = null;
	/**
	 * Dynamic channel items are inserted at the front of this layout, ahead of the children it
	 * already holds.
	 */
	private LinearLayout mLayout_list = null;//新闻版本 文章列表
	private LayoutInflater mInflater = null;
	private View myOrderLine;
	private View myOrder;
	/** 要显示的图标 */
	private int[] mIcons = new int[] { 0, R.drawable.more_news, R.drawable.more_yellowpage, R.drawable.more_opp,
				R.drawable.more_exh, R.drawable.more_circle, R.drawable.more_yellow, R.drawable.more_website, 
				R.drawable.more_job };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.more_view);
		mChannelList = (ChannelList) this.getIntent().getSerializableExtra("mChannelList");
		// This has to be assigned before initClickEvent, which attaches clickText to it.
		mLayout_unlogin = this.findViewById(R.id.logoutlayout);
		initListView();
		initClickEvent();
		myProgressDialog = new MyProgressDialog(this, getString(R.string.loading));
		// With cancel turned off, the dialog stays up until the back callback closes it after the
		// update task reports.
		myProgressDialog.setCancelable(false);
		Button back = this.findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MoreActivity.this.finish();
			}
		});
		TextView tv = this.findViewById(R.id.titlestr);
		tv.setText("更多内容");
	}

	/**
	 * 函数名称 : initClickEvent 功能描述 : 给各个按钮点击事件
	 *
	 */
	private void initClickEvent() {
		guidText = findViewById(R.id.guide);
		guidLine = findViewById(R.id.more_guid_line);
		// All static entries share clickText, which tells them apart by view id.
		findViewById(R.id.upgrade).setOnClickListener(clickText);
		findViewById(R.id.comment).setOnClickListener(clickText);
		findViewById(R.id.collection).setOnClickListener(clickText);
		findViewById(R.id.about).setOnClickListener(clickText);
		findViewById(R.id.blog_set).setOnClickListener(clickText);
		mLayout_unlogin.setOnClickListener(clickText);
		findViewById(R.id.guide).setOnClickListener(clickText);
		findViewById(R.id.my_resume).setOnClickListener(clickText);
		findViewById(R.id.my_subscription).setOnClickListener(clickText);
		findViewById(R.id.my_supply).setOnClickListener(clickText);
		findViewById(R.id.my_order).setOnClickListener(clickText);
		findViewById(R.id.clear_cache).setOnClickListener(clickText);
		findViewById(R.id.share_this_app).setOnClickListener(clickText);
		findViewById(R.id.more_opinion_text).setOnClickListener(clickText);
		// Sets the first login label; onResume resets the same label later through
		// showLoginOutBtn.
		setLoginedText();
		
		myOrder = findViewById(R.id.my_order);
		myOrderLine = findViewById(R.id.my_order_line);
		// Only the exact string "true" shows the order entry and its line; any other value hides
		// both.
		if(getString(R.string.is_show_reserve).equals("true")){
			myOrder.setVisibility(View.VISIBLE);
			myOrderLine.setVisibility(View.VISIBLE);
		}else{
			myOrder.setVisibility(View.GONE);
			myOrderLine.setVisibility(View.GONE);
		}
		int isShowGuid = 4;  //>=1就必须显示，否则总是不显示，默认值4
		// A value that does not parse keeps the default 4, so the guide stays visible; for example
		// "0" hides it but "abc" shows it.
		try {
			isShowGuid = Integer.valueOf(getString(R.string.is_show_guide));
		} catch (Exception e) {
		}
		if(isShowGuid < 1) {
			guidText.setVisibility(View.GONE);
			guidLine.setVisibility(View.GONE);
		}
	}

	/**
	 * 函数名称 : setLoginedText 功能描述 : 当手机号已登录，显示退出按钮 反之显示重新登录 参数及返回值说明：
	 */
	private TextView mLoginTextView;

	private void setLoginedText() {
		mLoginTextView = findViewById(R.id.logout);
		mLoginTextView.setText(Constants.isLogIn ? getString(R.string.login_out)
				: getString(R.string.reg_login));
	}

	/**
	 * 函数名称 : initListView 功能描述 : 给listview设置容器 参数及返回值说明：
	 */
	private void initListView() {
		// Only channels from index 4 on become items here. With 7 channels, those at indexes 4, 5
		// and 6 are inserted at list positions 0, 1 and 2.
		int menuSize = mChannelList.getChannelVec().size();
		Vector<Channel> channelVec = mChannelList.getChannelVec();
		mLayout_list = this.findViewById(R.id.listlayout);
		/** 大于4个按钮就需要动态添加 */
		if ((menuSize - 4) > 0) {
			mInflater = LayoutInflater.from(this);
			int index = 0;
			for (int i = 4; i < menuSize; i++) {
				try {
					Channel mChannel = channelVec.get(i);
					String sectionId = mChannel.getSectionId();
					// The channel with section id "7" also stores its URL in
					// Constants.official_website for use elsewhere.
					if(sectionId.equals(String.valueOf(7))){
						//ID和官网对应渠道
						Constants.official_website = mChannel.getSection_url();
					}
					LinearLayout item = (LinearLayout) mInflater.inflate(R.layout.more_view_item, null);
					TextView it = item.findViewById(R.id.item_id);
					// The view id becomes the numeric section id so the literal cases 1 to 8 in
					// clickText can match it; a non-numeric id throws here and the catch skips
					// that channel.
					it.setId(Integer.valueOf(sectionId));
					it.setText(mChannel.getSectionName());
					it.setOnClickListener(clickText);
					// mIcons is indexed directly by section id, with slot 0 holding 0; an id above
					// 8 throws before addView, so that channel is left out of the list.
					it.setCompoundDrawablesWithIntrinsicBounds(
							mIcons[Integer.valueOf(sectionId).intValue()], 0,
							R.drawable.arror, 0);
					mLayout_list.addView(item, index);
					// Only the item made from the last channel has its last child view removed.
					if(i==(menuSize - 1)){
						int childCont =  item.getChildCount();
						if (childCont > 0) {
							item.removeViewAt(childCont-1);
						}
					}
					// index advances only after a successful addView, so a skipped channel leaves
					// no gap in the inserted positions.
					index++;
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// This starts at child (menuSize - 4) and re-attaches clickText to children of the list
		// layout. With 6 channels it starts at child 2; with 4 or fewer, at child 0.
		for(int i = Math.max(0, menuSize - 4);i < mLayout_list.getChildCount();i++){
			mLayout_list.getChildAt(i).setOnClickListener(clickText);
		}
	}

	/**
	 * 按钮动态监听
	 */
	private View.OnClickListener clickText = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Before the id switch, every click on any entry starts a new background thread that
			// fetches messages with the application context.
			new Thread(){
				public void run() {
					MessageServiceHelper.getMessageByNet(getApplicationContext(), new MessageListXmlHelper(getApplicationContext()));
				}
			}.start();
			int id = v.getId();
			// Layout ids and the literal section ids share this switch; the literal cases match
			// only dynamic items, whose ids were set from section ids.
			switch (id) {
				case R.id.upgrade:
					checkUpgrade();// 软件升级
					break;
				case R.id.collection:
					myCollection();// 我的收藏
					break;
				case R.id.blog_set:
					blogSetView();// 账号设置
					break;
				case R.id.my_resume:
					myResume();
					break;
				case R.id.comment:
					myComment();// 我的评论
					break;
				case R.id.my_subscription:
					mySubscription();// 我的订阅
					break;
				case R.id.my_supply:
					mySupply();// 我的供给
					break;
				case R.id.my_order:
					myOrder();// 我的订单
					break;
				case R.id.clear_cache:
					clearCache();
					break;
				case R.id.about:
					aboutCompany();// 关于我们
					break;
				case R.id.guide:
					freshmanGuide();//新手指导
					break;
				case R.id.share_this_app:
					shareThisApp();
					break;
				case R.id.logoutlayout:
					// When logged out this starts LoginActivity without a request code, so
					// onActivityResult does not act on its return; when logged in it asks to
					// confirm the logout.
					if (!Constants.isLogIn) {
						Intent it = new Intent(MoreActivity.this, LoginActivity.class);
						MoreActivity.this.startActivity(it);
					} else {
						logout();// 登录和退出
					}
					break;
				case R.id.more_opinion_text:
					MoreActivity.this.startActivity(new Intent(MoreActivity.this,OpinionActivity.class));
					break;
				// These section ids open directly, with no login check.
				case 1:
				case 2:
				case 3:
				case 4:
				case 6:
				case 7:
				case 8:
					startMyAct(id);
					break;
				// Section 5 needs a login; otherwise login is started with request code 5, which
				// onActivityResult maps back to startMyAct(5).
				case 5:
					if (Constants.isLogIn) {
						startMyAct(id);
					}else{
						Intent intent = new Intent(MoreActivity.this, LoginActivity.class);
						startActivityForResult(intent,5); 
				
					}
					break;
				default:
					break;
			}
		}
	};
	
	/**
	 * 新手指导
	 */
	private void freshmanGuide(){
		Intent intent = new Intent();
		intent.setClass(this, GuideActivity.class);
		// Tells GuideActivity that it is opened with the isFromSplash flag set to true.
		intent.putExtra("isFromSplash", true);
		startActivity(intent);
	}
	/**
	 * 我的订单
	 */
	protected void myOrder() {
		// Needs both the login flag and a non-empty mobile number; otherwise login starts with
		// MY_ORDER so onActivityResult calls this method again and the check runs a second time.
		if (Constants.isLogIn&&!Constants.mobileNumber.equals("")) {
			Intent it = new Intent(MoreActivity.this,MyOrderActivity.class);
			it.putExtra("mChannelList",mChannelList);
			startActivity(it);
		} else {
			Intent it = new Intent(MoreActivity.this, LoginActivity.class);
			startActivityForResult(it, MY_ORDER);
		}
	}
	/**
	 * 我的供应
	 */
	protected void mySupply() {
		// Same gate as myOrder; MY_SUPPLY brings the flow back here after login.
		if (Constants.isLogIn&&!Constants.mobileNumber.equals("")) {
			Intent it = new Intent(MoreActivity.this,MySupplyActivity.class);
			it.putExtra("mChannelList",mChannelList);
			startActivity(it);
		} else {
			Intent it = new Intent(MoreActivity.this, LoginActivity.class);
			startActivityForResult(it, MY_SUPPLY);
		}
	}
	/**
	 * 函数名称 : startMyAct 功能描述 : 个人中心 参数及返回值说明：
	 */
	private void startMyAct(int id) {
		// Scans channels from index 4 for a matching section id, and the last match sets the
		// title. For id 5, a channel at index 6 with section id "5" gives its name; with no match
		// the title stays "".
		int menuSize = mChannelList.getChannelVec().size();
		Vector<Channel> channelVec = mChannelList.getChannelVec();
		String titleStr = "";
		/** 大于4个按钮就需要动态添加 */
		if ((menuSize - 4) > 0) {
			for (int i = 4; i < menuSize; i++) {
				Channel mChannel = channelVec.get(i);
				String sectionId = mChannel.getSectionId();
				if(sectionId.equals(""+id)){
					titleStr = mChannel.getSectionName();
				}
			}
		}
		Intent it = new Intent(MoreActivity.this, MoreSunActivity.class);
		it.putExtra("id", id);
		it.putExtra("title", titleStr);
		startActivity(it);
	}

	/**
	 * 函数名称 : checkUpgrade 功能描述 : 软件更新 参数及返回值说明：
	 */
	private void checkUpgrade() {
		// getVersionCode returns 0 when the package lookup fails, so the check then sends "0".
		int versionCode = this.getVersionCode();
		String appId = getString(R.string.appid);
		this.detactionUpdate("" + versionCode, appId);
	}

	/**
	 * 函数名称 : myComment 功能描述 : 我的评论 参数及返回值说明：
	 */
	private void myComment() {
		// After login, MY_COMMENT makes onActivityResult open MyAllCommentActivity directly rather
		// than re-entering this method.
		if (Constants.isLogIn&&!Constants.mobileNumber.equals("")) {
			Intent it = new Intent(MoreActivity.this,MyAllCommentActivity.class);
			startActivity(it);
		} else {
			Intent it = new Intent(MoreActivity.this, LoginActivity.class);
			startActivityForResult(it, MY_COMMENT);
		}
	}

	/**
	 * 函数名称 : myCollection 功能描述 : 我的收藏 参数及返回值说明：
	 */
	private void myCollection() {
		if (Constants.isLogIn&&!Constants.mobileNumber.equals("")) {
			Intent it = new Intent(MoreActivity.this,CollectionDetail.class);
			it.putExtra("mChannelList",mChannelList);
			startActivity(it);
		} else {
			Intent it = new Intent(MoreActivity.this, LoginActivity.class);
			startActivityForResult(it, MY_COLLECTION);
		}
	}

	/**
	 * 函数名称 : aboutCompany 功能描述 : 关于我们 参数及返回值说明：
	 */
	private void aboutCompany() {
		Intent intent = new Intent(MoreActivity.this, AboutActivity.class);
		startActivity(intent);
	}

	/**
	 * 函数名称 : blogSetView 功能描述 : 社交设置 参数及返回值说明：
	 */
	private void blogSetView() {
		// Checks only the login flag, but onActivityResult also needs a non-empty mobile number
		// before it opens BlogSetActivity.
		if (Constants.isLogIn) {
			Intent it = new Intent(MoreActivity.this, BlogSetActivity.class);
			startActivity(it);
		} else {
			Intent it = new Intent(MoreActivity.this, LoginActivity.class);
			startActivityForResult(it, BLOG_SET);
		}
	}

	/**
	 * 函数名称 : logout 功能描述 : 退出登录 参数及返回值说明：
	 */
	private void logout() {
		new AlertDialog.Builder(MoreActivity.this).setMessage("确定要退出登录么？")
		.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		}).setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				// Confirming clears the static login fields and relabels the button; the cancel
				// button's listener does nothing.
				Constants.isLogIn = false;
				Constants.mobileNumber = "";
				Constants.password = "";
				showLoginOutBtn();
			}
		}).show();
	}

	/**
	 * 函数名称 : myResume 功能描述 : 我的简历 参数及返回值说明：
	 */
	private void myResume() {
		// Like mySubscription, this checks only the login flag, so a login with an empty mobile
		// number opens the screen here but not from onActivityResult.
		if (Constants.isLogIn) {
			Intent it = new Intent(MoreActivity.this, MyResumeActivity.class);
			startActivity(it);
		} else {
			Intent it = new Intent(MoreActivity.this, LoginActivity.class);
			startActivityForResult(it, MY_RESUME);
		}
	}

	/**
	 * 函数名称 : mySubscription 功能描述 : 我的订阅 参数及返回值说明：
	 */
	private void mySubscription() {
		if (Constants.isLogIn) {
			Intent it = new Intent(MoreActivity.this, MySubscriptionActivity.class);
			startActivity(it);
		} else {
			Intent it = new Intent(MoreActivity.this, LoginActivity.class);
			startActivityForResult(it, MY_SUBSCRIPTION);
		}
	}
	
	/**
	 * 函数名称 : shareThisApp 功能描述 : 分享本应用程序
	 */
	private void shareThisApp() {
		// The share_this_app_model format gets the app name and Constants.shareUrl as its two
		// arguments.
		String sharecontent = String.format(getString(R.string.share_this_app_model), 
				getString(R.string.app_name), Constants.shareUrl
				);
		Intent it = new Intent(Intent.ACTION_SEND);
		it.putExtra(Intent.EXTRA_TEXT, sharecontent);
		it.putExtra(Intent.EXTRA_SUBJECT, "标题");
		it.setType("text/plain");
		startActivity(Intent.createChooser(it, getString(R.string.share_select)));
	}

	/**
	 * 函数名称 : clearCache 功能描述 : 清理缓存 图片文件夹下的图片全部清除
	 */
	private void clearCache() {
		// Deletes the cached image files, then shows a toast.
		AsyncImageLoader.deleteAllImageFile();
		Toast.makeText(this, "已清除缓存", Toast.LENGTH_SHORT).show();
	}

	/**
	 * 函数名称 : getVersionCode 功能描述 : 得到当前软件的版本号 参数及返回值说明：
	 */
	private int getVersionCode() {
		int i = 0;
		try {
			i = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_CONFIGURATIONS).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return i;
	}

	/**
	 * 描 述：检测版本更新 参 数：@param versionCode：版本号 appId：softwareid
	 */
	private void detactionUpdate(String versionCode, String appId) {
		// Builds the request from the version code, app id, company id and package type; the
		// dialog is tied to the task and shown before execute, and back receives the result.
		AutoUpdateParse mBaseParse = new AutoUpdateParse(versionCode,
				appId, Constants.companyId, getString(R.string.packageType));
		AutoUpdateTask task = new AutoUpdateTask(back, mBaseParse, this, true);
		this.myProgressDialog.showProgressDialog(task);
		String url = UrlControlUtil.getInstance(this).getUpDateUrl();
		task.execute(new String[] { url });
	}

	private NetTaskResultInterface back = new NetTaskResultInterface() {
		@Override
		public void netTaskResultInterface(BaseEntity myBaseEntity) {
			// A null result or one that is not an AutoUpdate shows nothing, but the dialog is
			// still closed below.
			if (myBaseEntity != null && myBaseEntity instanceof AutoUpdate) {
				AutoUpdate mUpdate = (AutoUpdate) myBaseEntity;
				String result = mUpdate.getUpdate();
				String description = mUpdate.getDescribe();
				// Only "yes" offers the update. Any other value shows the server description if it
				// is not blank, or else the update_new string.
				if (result.equals("yes")) {// 有更新
					handleResult(mUpdate);
				} else {
					if (description != null && description.trim().length() > 0) {
						Toast.makeText(MoreActivity.this, description, Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(MoreActivity.this, getString(R.string.update_new), Toast.LENGTH_SHORT).show();
					}
				}
			}
			myProgressDialog.closeProgressDialog();
		}
	};

	/**
	 * 函数名称 : handleResult 功能描述 : 增加监听，监听更新按钮和稍后更新按钮 参数及返回值说明：
	 */
	private void handleResult(final AutoUpdate mUpdate) {
		new AlertDialog.Builder(MoreActivity.this)
				.setTitle(R.string.dialogtip)
				.setMessage(mUpdate.getDescribe())
				.setPositiveButton(R.string.nowupdate,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// "Update now" opens the update URL with ACTION_VIEW; the later
								// button has no listener and only closes the dialog.
								Intent intent = new Intent(Intent.ACTION_VIEW,
										Uri.parse(mUpdate.getUrl()));
								startActivity(intent);
							}
						}).setNegativeButton(R.string.laterupdate, null).show();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Other screens can change the login state, so the label is refreshed each time this
		// screen comes back to the front.
		showLoginOutBtn();
	}

	private void showLoginOutBtn() {
		if(Constants.isLogIn){
			((TextView)findViewById(R.id.logout)).setText(getString(R.string.login_out));
		}else{
			((TextView)findViewById(R.id.logout)).setText(getString(R.string.reg_login));
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode is not used; only the static login state decides, and if login is still
		// missing nothing opens.
		if(Constants.isLogIn && !Constants.mobileNumber.equals("")){
			Intent it;
			switch (requestCode) {
			case BLOG_SET:
				it = new Intent(MoreActivity.this, BlogSetActivity.class);
				startActivity(it);
				break;
			case MY_COMMENT:
				it = new Intent(MoreActivity.this, MyAllCommentActivity.class);
				startActivity(it);
				break;
			// These cases call their helpers again, which repeat the login check before opening
			// the screen.
			case MY_COLLECTION:
				myCollection();
				break;
			case MY_ORDER:
				myOrder();
				break;
			case MY_SUPPLY:
				mySupply();
				break;
			case MY_RESUME:
				myResume();
				break;
			case MY_SUBSCRIPTION:
				mySubscription();
				break;
				
			// Matches the literal request code that clickText uses for section 5.
			case 5:
				startMyAct(5);
				break;
	
			default:
				break;
			}
		}
	}
}
