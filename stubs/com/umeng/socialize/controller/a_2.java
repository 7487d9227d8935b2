// Stand-in for Umeng share: gives the share service.
package com.umeng.socialize.controller;

public class a_2 {
	public static UMSocialService a(String descriptor) {
		return new UMSocialService();
	}
}
