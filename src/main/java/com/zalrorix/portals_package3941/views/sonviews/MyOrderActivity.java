package com.zalrorix.portals_package3941.views.sonviews;

import com.zalrorix.portals_package3941.views.BaseActivity;

/**
 * 我的订单
 */
public class MyOrderActivity extends BaseActivity {
}
