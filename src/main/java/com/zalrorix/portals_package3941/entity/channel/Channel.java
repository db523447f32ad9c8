/*
 * One channel built by SplashActivity from a channel element's id, name and url attributes, any of
 * which may be null; Serializable so it can travel inside an Intent extra.
 */
package com.zalrorix.portals_package3941.entity.channel;

import java.io.Serializable;

/**
 * 频道（栏目）
 */
public class Channel implements Serializable {
	private String sectionId;
	private String sectionName;
	private String section_url;

	public Channel(String sectionId, String sectionName, String section_url) {
		this.sectionId = sectionId;
		this.sectionName = sectionName;
		this.section_url = section_url;
	}

	public String getSectionId() {
		return sectionId;
	}

	public String getSectionName() {
		return sectionName;
	}

	public String getSection_url() {
		return section_url;
	}
}
