package com.zalrorix.portals_package3941.views.sonviews;

import com.zalrorix.portals_package3941.views.BaseActivity;

/**
 * 关于我们
 */
public class AboutActivity extends BaseActivity {
}
