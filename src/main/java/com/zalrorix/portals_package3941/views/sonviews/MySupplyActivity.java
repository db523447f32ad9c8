package com.zalrorix.portals_package3941.views.sonviews;

import com.zalrorix.portals_package3941.views.BaseActivity;

/**
 * 我的供应
 */
public class MySupplyActivity extends BaseActivity {
}
