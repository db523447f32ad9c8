package com.zalrorix.portals_package3941.views.sonviews;

import com.zalrorix.portals_package3941.views.BaseActivity;

/**
 * 我的评论
 */
public class MyAllCommentActivity extends BaseActivity {
}
