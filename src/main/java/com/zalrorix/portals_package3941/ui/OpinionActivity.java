package com.zalrorix.portals_package3941.ui;

import com.zalrorix.portals_package3941.views.BaseActivity;

/**
 * 意见反馈
 */
public class OpinionActivity extends BaseActivity {
}
