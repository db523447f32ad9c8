/*
 * Reads a messages XML reply, posts each message newer than the stored id as a notification, and
 * keeps the highest posted id in the private message preferences. MessageServiceHelper first reads
 * getLastId for its query and then calls parse on the same instance, so the next request asks only
 * for later messages.
 */
package com.zalrorix.portals_package3941.service.net;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Xml;

import com.zalrorix.portals_package3941.R;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;

/**
 * 解析消息列表，新消息以通知显示，并记住显示过的最大 id
 */
public class MessageListXmlHelper {
	private Context mContext;
	private SharedPreferences mPrefs;

	public MessageListXmlHelper(Context context) {
		mContext = context;
		mPrefs = context.getSharedPreferences("message", Context.MODE_PRIVATE);
	}

	public int getLastId() {
		// Gives 0 when nothing has been stored yet.
		return mPrefs.getInt("lastId", 0);
	}

	/** 解析 &lt;messages&gt;&lt;message id="" title="" content=""/&gt;&lt;/messages&gt; */
	public void parse(InputStream in) throws Exception {
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(in, "UTF-8");
		NotificationManager manager = mContext.getSystemService(NotificationManager.class);
		// Re-creating a channel with an existing id only updates it, so doing this on every parse
		// is harmless; the builder below needs the channel to exist.
		manager.createNotificationChannel(new NotificationChannel("message", "消息", NotificationManager.IMPORTANCE_DEFAULT));
		// Read once before the loop, so within one reply every id above the old value is posted
		// even if the ids arrive out of order.
		int lastId = getLastId();
		while (parser.next() != XmlPullParser.END_DOCUMENT) {
			if (parser.getEventType() == XmlPullParser.START_TAG && parser.getName().equals("message")) {
				// A missing or non-numeric id throws and ends parsing; ids committed for earlier
				// messages stay stored.
				int id = Integer.parseInt(parser.getAttributeValue(null, "id"));
				if (id > lastId) {
					// The message id is also the notification id, so posting the same id again
					// replaces the notification instead of adding one.
					manager.notify(id, new Notification.Builder(mContext, "message").setSmallIcon(R.drawable.more_news)
							.setContentTitle(parser.getAttributeValue(null, "title"))
							.setContentText(parser.getAttributeValue(null, "content")).build());
					// Math.max keeps the highest id: with 2 stored and ids 5 then 3 arriving, both
					// are posted and 5 stays; commit writes synchronously before the next message.
					mPrefs.edit().putInt("lastId", Math.max(id, getLastId())).commit();
				}
			}
		}
	}
}
