/*
 * Section screen that only sets its window title from the title extra; a missing extra gives a
 * null title.
 */
package com.zalrorix.portals_package3941.views.sonviews;

import android.os.Bundle;

import com.zalrorix.portals_package3941.views.BaseActivity;

/**
 * 栏目页，标题取自 "title"
 */
public class MoreSunActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getIntent().getStringExtra("title"));
	}
}
