/*
 * Launch screen with no layout of its own: it reads every channel element of the bundled
 * channel_list XML into a ChannelList, hands it to MoreActivity as the mChannelList extra, and
 * finishes so that back does not return here.
 */
package com.zalrorix.portals_package3941.ui;

import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.os.Bundle;

import com.zalrorix.portals_package3941.R;
import com.zalrorix.portals_package3941.entity.channel.Channel;
import com.zalrorix.portals_package3941.entity.channel.ChannelList;
import com.zalrorix.portals_package3941.views.BaseActivity;
import com.zalrorix.portals_package3941.views.sonviews.MoreActivity;

import org.xmlpull.v1.XmlPullParser;

/**
 * 启动页：解析频道列表，打开更多页面
 */
public class SplashActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ChannelList channelList = new ChannelList();
		XmlResourceParser parser = getResources().getXml(R.xml.channel_list);
		try {
			while (parser.next() != XmlPullParser.END_DOCUMENT) {
				// Only channel start tags are collected; a missing id, name or url attribute
				// becomes a null field.
				if (parser.getEventType() == XmlPullParser.START_TAG && parser.getName().equals("channel")) {
					channelList.getChannelVec().add(new Channel(parser.getAttributeValue(null, "id"),
							parser.getAttributeValue(null, "name"), parser.getAttributeValue(null, "url")));
				}
			}
		} catch (Exception e) {
			// A parse error is only logged; the channels read so far are still passed on, so
			// MoreActivity may receive a partial or empty list.
			e.printStackTrace();
		}
		Intent it = new Intent(this, MoreActivity.class);
		it.putExtra("mChannelList", channelList);
		startActivity(it);
		finish();
	}
}
