package com.zalrorix.portals_package3941.views.sonviews;

import com.zalrorix.portals_package3941.views.BaseActivity;

/**
 * 我的收藏
 */
public class CollectionDetail extends BaseActivity {
}
