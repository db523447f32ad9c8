/*
 * Process-wide mutable statics: LoginActivity writes the login fields, and MoreActivityTest resets
 * them before each case because they outlive a single screen.
 */
package com.zalrorix.portals_package3941.constants;

/**
 * 全局常量与登录状态
 */
public class Constants {
	public static boolean isLogIn = false;
	public static String mobileNumber = "";
	public static String password = "";
	/** 官网地址，由频道 7 的地址填入 */
	public static String official_website = "";
	public static String shareUrl = "https://example.com/download";
	public static String companyId = "3941";
}
