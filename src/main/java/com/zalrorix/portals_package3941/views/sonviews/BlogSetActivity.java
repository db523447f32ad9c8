package com.zalrorix.portals_package3941.views.sonviews;

import com.zalrorix.portals_package3941.views.BaseActivity;

/**
 * 账号设置
 */
public class BlogSetActivity extends BaseActivity {
}
