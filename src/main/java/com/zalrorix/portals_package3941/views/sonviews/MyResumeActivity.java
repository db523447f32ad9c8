package com.zalrorix.portals_package3941.views.sonviews;

import com.zalrorix.portals_package3941.views.BaseActivity;

/**
 * 我的简历
 */
public class MyResumeActivity extends BaseActivity {
}
