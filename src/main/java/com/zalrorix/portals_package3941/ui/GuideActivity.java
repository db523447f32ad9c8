package com.zalrorix.portals_package3941.ui;

import com.zalrorix.portals_package3941.views.BaseActivity;

/**
 * 新手指导
 */
public class GuideActivity extends BaseActivity {
}
