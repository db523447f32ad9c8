/*
 * Wraps the channels in one Serializable object so the whole list fits in a single Intent extra.
 */
package com.zalrorix.portals_package3941.entity.channel;

import java.io.Serializable;
import java.util.Vector;

/**
 * 整个应用的频道列表
 */
public class ChannelList implements Serializable {
	/**
	 * getChannelVec returns this live Vector, and callers add to it directly.
	 */
	private Vector<Channel> channelVec = new Vector<Channel>();

	public Vector<Channel> getChannelVec() {
		return channelVec;
	}
}
