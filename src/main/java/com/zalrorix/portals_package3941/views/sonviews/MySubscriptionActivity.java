package com.zalrorix.portals_package3941.views.sonviews;

import com.zalrorix.portals_package3941.views.BaseActivity;

/**
 * 我的订阅
 */
public class MySubscriptionActivity extends BaseActivity {
}
