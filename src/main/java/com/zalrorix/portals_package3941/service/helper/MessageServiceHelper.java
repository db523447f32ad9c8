/*
 * Fetches new messages: builds the message URL from the app id, the company id and the last id
 * already shown, then passes the reply stream to MessageListXmlHelper, which posts the
 * notifications.
 */
package com.zalrorix.portals_package3941.service.helper;

import android.content.Context;

import com.zalrorix.portals_package3941.R;
import com.zalrorix.portals_package3941.constants.Constants;
import com.zalrorix.portals_package3941.service.net.MessageListXmlHelper;
import com.zalrorix.portals_package3941.utils.UrlControlUtil;

import java.io.InputStream;
import java.net.URL;

/**
 * 从消息服务器取新消息
 */
public class MessageServiceHelper {

	/**
	 * static synchronized locks the class, so fetches run one after another and each reads the
	 * lastId the previous one committed.
	 */
	public static synchronized void getMessageByNet(Context context, MessageListXmlHelper helper) {
		// With nothing stored, lastId=0 asks for every message; later calls ask only for ids above
		// the stored one.
		String url = UrlControlUtil.getInstance(context).getMessageUrl() + "?appid=" + context.getString(R.string.appid)
				+ "&companyId=" + Constants.companyId + "&lastId=" + helper.getLastId();
		try (InputStream in = new URL(url).openStream()) {
			helper.parse(in);
		} catch (Exception e) {
			// 每次点击都会取消息，服务器不通或返回有误时静默跳过
		}
	}
}
