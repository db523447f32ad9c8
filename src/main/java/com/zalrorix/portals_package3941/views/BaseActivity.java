package com.zalrorix.portals_package3941.views;

import android.app.Activity;

/**
 * 所有页面的基类
 */
public class BaseActivity extends Activity {
}
